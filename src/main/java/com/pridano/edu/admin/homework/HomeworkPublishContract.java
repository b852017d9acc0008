/*
 * Governs publishing homework to classes. The presenter holds a publishing flag, updates publish
 * state per class with a reset flag, and publishes a topic for a subject to a list of classes,
 * taking both existing attachments and new image Uris. The view receives the layout config, the
 * selectable classes with a message and the resulting homework, plus errors for publishing, upload
 * and layout.
 */
package com.pridano.edu.admin.homework;

import android.content.Context;
import android.edu.admin.business.domain.Clazz;
import android.edu.admin.business.domain.Homework;
import android.edu.admin.business.domain.Image;
import android.edu.admin.business.domain.LayoutHomeworkConfig;
import android.edu.admin.business.domain.Subject;
import android.net.Uri;
import com.pridano.edu.admin.presenter.BaseContract;

import java.util.List;

/**
 * 发布作业契约
 *
 */
public interface HomeworkPublishContract {

    interface View2 extends BaseContract.BaseView {
        void showLayoutConfig(LayoutHomeworkConfig data);
        void showPublishClazzes(List<Clazz> array, String message);
        void showHomework(Homework data);
        void showPublishError(String message);
        void showUploadError(String message);
        void showLayoutError(String message);

        void showUploadStart();
        void showUploadEnd();
    }

    abstract class Presenter extends BaseContract.BasePresenter<View2> {

        public Presenter(Context context, View2 view) {
            super(context, view);
        }

        public abstract void setPublishing(boolean isPublishing);
        public abstract void updatePublishState(String clazzId, boolean reset);
        public abstract void publishHomework(String clazzId, List<Clazz> clazzes, Subject subj, String topic,
                                             List<Image> oldAtts, List<Uri> uris);

        // 通知界面上传开始/结束

        protected final void notifyUploadStart() {
            // Subclasses call these final helpers to bracket an upload; each does nothing when the
            // view is null.
            if (view != null) view.showUploadStart();
        }

        protected final void notifyUploadEnd() {
            if (view != null) view.showUploadEnd();
        }
    }

}
