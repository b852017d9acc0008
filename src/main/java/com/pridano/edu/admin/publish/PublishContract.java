/*
 * Publishes a post in a single call: publish takes the title and content, the checkedParent flag,
 * the class id, lists of student ids and teacher ids, a list of Image objects and a list of Uris.
 * The presenter reports the outcome back to the view as a success message or an error message.
 */
package com.pridano.edu.admin.publish;

import android.content.Context;
import android.edu.admin.business.domain.Image;
import android.net.Uri;

import com.pridano.edu.admin.presenter.BaseContract;

import java.util.List;

/**
 * 发布接口
 */
public interface PublishContract {

    interface PublishView extends BaseContract.BaseView {

        /**
         * 展示发布成功
         */
        void showPublishSuccess(String message);

        /**
         * 展示发布错误
         */
        void showPublishError(String message);
    }

    abstract class PublishPresenter extends BaseContract.BasePresenter<PublishView> {

        public PublishPresenter(Context context, PublishView view) {
            super(context, view);
        }

        /**
         * 发布
         */
        public abstract void publish(String title, String content, boolean checkedParent,
                                     long classId, List<String> studentIdList, List<String> teacherIdList,
                                     List<Image> imageList, List<Uri> uriList);
    }
}
