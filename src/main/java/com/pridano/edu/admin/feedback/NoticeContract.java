/*
 * Pairs a notice-sending view with its presenter: the screen reports title edits through
 * onNoticeTitleChanged and submits title, content, recipient users and recipient departments
 * through submitNotice. Concrete presenters answer through the view with separate callbacks for
 * title errors, content errors, a general error tagged with the title and the final result with
 * contacts, and they can call onProgressStart beforehand to show progress.
 */
package com.pridano.edu.admin.feedback;

import android.content.Context;

import com.pridano.edu.admin.presenter.BaseContract;

public interface NoticeContract {

    interface NoticeView extends BaseContract.BaseView {
        // 显示结果
        void showNoticeResult(CharSequence title, CharSequence content, String contacts);

        // 显示错误
        void showNoticeError(CharSequence title, String message);

        // 显示标题错误
        void showTitleError(String message);

        // 显示内容错误
        void showContentError(String message);

        void showProgress();

    }

    abstract class NoticePresenter extends BaseContract.BasePresenter<NoticeView> {

        public NoticePresenter(Context context, NoticeView view) {
            super(context, view);
        }

        /**
         * 展示进度
         */
        protected final void onProgressStart() {
            // Skipped when no view is held, so a late call cannot throw a NullPointerException.
            if (view != null) {
                view.showProgress();
            }
        }

        /**
         * 通知标题
         */
        public abstract void onNoticeTitleChanged(CharSequence title);

        /**
         * 提交通知内容
         *
         * @param title 通知标题
         * @param content 通知内容
         */
        public abstract void submitNotice(CharSequence title, CharSequence content, CharSequence toUser, CharSequence toDepartment);
    }
}
