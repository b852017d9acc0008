/*
 * Creates a new event with an optional image. uploadEventImage sends a picked Uri and returns the
 * uploaded Image through showEventImage or an error through showUploadError, while addEvent
 * submits an EventAddParams and returns the created EventAdd through showEventAdded or an error
 * through showAddError. Upload errors and add errors arrive on separate callbacks, so the screen
 * can tell which step failed.
 */
package com.pridano.edu.admin.psychology;

import android.content.Context;
import android.edu.admin.business.domain.Image;
import android.edu.admin.business.domain.psy.EventAdd;
import android.edu.admin.business.params.EventAddParams;
import android.net.Uri;

import com.pridano.edu.admin.presenter.BaseContract;

/**
 * 新增接口
 */
public interface EventAddContract {

    interface EventAddView extends BaseContract.BaseView {

        /**
         * 显示添加事件
         */
        void showEventAdded(EventAdd eventAdd);

        /**
         * 显示添加错误
         */
        void showAddError(String message);

        /**
         * 显示上传错误
         */
        void showUploadError(String message);

        /**
         * 显示事件图像
         */
        void showEventImage(Image image);
    }

    abstract class EventAddPresenter extends BaseContract.BasePresenter<EventAddView> {

        public EventAddPresenter(Context context, EventAddView view) {
            super(context, view);
        }

        /**
         * 添加事件
         */
        public abstract void addEvent(EventAddParams params);

        /**
         * 上传图片
         */
        public abstract void uploadEventImage(Uri uri);
    }
}
