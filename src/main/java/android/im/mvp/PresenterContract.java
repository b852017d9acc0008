/*
 * Base contract that the other contracts here build on: views add loading control to BaseMvp's
 * range view, and presenters wrap BaseMvp's presenter with null-checked view calls and error text
 * lookup.
 */
package android.im.mvp;

import android.content.Context;
import android.im.chat.R;
import android.network.resty.base.BaseMvp;
import android.network.resty.domain.Entity;
import android.text.TextUtils;

import java.util.Date;

public interface PresenterContract {

    interface BaseView extends BaseMvp.RangeView {

        void showLoading();

        void hideLoading();
    }

    abstract class BasePresenter<V extends BaseView> extends BaseMvp.BasePresenter<V> {

        private final String fallbackErrorText;
        private final String networkErrorText;
        private final String unknownErrorText;

        public BasePresenter(Context context, V view) {
            super(context, view);
            // All three texts are read from the im_error_network string when the presenter is
            // built.
            networkErrorText = context.getResources().getString(R.string.im_error_network);
            fallbackErrorText = context.getResources().getString(R.string.im_error_network);
            unknownErrorText = context.getResources().getString(R.string.im_error_network);
        }

        /**
         * The loading and date helpers skip the call when view is null.
         */
        protected final void requestShowLoading() {
            if (view != null) {
                view.showLoading();
            }
        }

        protected final void requestHideLoading() {
            if (view != null) {
                view.hideLoading();
            }
        }

        protected final void notifyDateChanged(Date since, Date until) {
            if (view != null) {
                view.onDateRangeSelected(since, until);
            }
        }

        protected final String errorMessageFor(Entity response) {
            // Uses the response's own msg when it is non-empty; otherwise, including when the
            // response is null, it defers to the inherited getMessageOrDefault with the fallback
            // text.
            return response != null && !TextUtils.isEmpty(response.msg) ?
                    response.msg : getMessageOrDefault(response, this.fallbackErrorText);
        }

        protected final String throwableMessageFor(Throwable error) {
            // Throwables go to the inherited resolver, with the network, fallback and unknown
            // texts as its choices.
            return resolveErrorMessage(error, networkErrorText, this.fallbackErrorText, this.unknownErrorText);
        }

    }

}
