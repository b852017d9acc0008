package com.pridano.edu.admin.feedback;

import android.content.Context;

import com.pridano.edu.admin.presenter.BaseContract;

/**
 * 反馈接口
 */
public interface FeedbackContract {

    /**
     * The result echoes description as CharSequence and contact as String. The type given to
     * submitFeedback is not echoed.
     */
    interface FeedbackView extends BaseContract.BaseView {

        /**
         * 展示反馈错误
         */
        void showFeedbackError(String message);

        /**
         * 展示反馈结果
         *
         * @param description 反馈说明
         * @param contact     联系方式
         */
        void showFeedbackResult(CharSequence description, String contact);
    }

    /**
     * submitFeedback takes all three inputs as CharSequence.
     */
    abstract class FeedbackPresenter extends BaseContract.BasePresenter<FeedbackView> {

        public FeedbackPresenter(Context context, FeedbackView view) {
            super(context, view);
        }

        /**
         * 提交反馈
         *
         * @param type        故障类型
         * @param description 故障说明
         * @param contact     联系方式
         */
        public abstract void submitFeedback(CharSequence type, CharSequence description, CharSequence contact);
    }
}
