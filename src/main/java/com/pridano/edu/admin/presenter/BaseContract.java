/*
 * Defines the view and presenter base that every contract in these files builds on. BaseView
 * offers loading and empty states. BasePresenter holds the Context and view, forwards UI calls
 * only while the view is set, and turns server entities and request failures into display text.
 * destroy runs the subclass's onDestroy once and then drops both references, so every later
 * forwarding call does nothing.
 */
package com.pridano.edu.admin.presenter;

import android.content.Context;
import android.network.http.HttpStatus;
import android.network.resty.domain.Entity;
import android.text.TextUtils;

import com.pridano.edu.admin.R;

import retrofit2.HttpException;
import retrofit2.Response;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public interface BaseContract {

    interface BaseView {

        void showLoading();

        void hideLoading();

        void showEmpty();
    }

    abstract class BasePresenter<V extends BaseView> {
        private final String defaultErrorMessage;   // 错误信息默认值
        private final String serverErrorMessage;    // 服务端异常信息默认值
        private final String clientErrorMessage;    // 客户端异常信息默认值

        /**
         * A random UUID made once per presenter, which keeps the same value for the presenter's
         * whole life.
         */
        protected final String requestId;
        protected Context context;
        protected V view;

        /**
         * Atomic so that two concurrent destroy calls still run onDestroy only once.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);   //是否已销毁

        public BasePresenter(Context context, V view) {
            this.requestId = UUID.randomUUID().toString();

            this.context = context;
            this.view = view;

            // All three fallback texts are read from the resources here, so the Context must be
            // non-null when the presenter is built.
            this.serverErrorMessage = context.getResources().getString(R.string.error_network);
            this.clientErrorMessage = context.getResources().getString(R.string.error_network);
            this.defaultErrorMessage = context.getResources().getString(R.string.error_network);
        }

        protected final void showLoading() {
            if (view != null) {
                view.showLoading();
            }
        }

        protected final void hideLoading() {
            if (view != null) {
                view.hideLoading();
            }
        }

        /**
         * Unlike showLoading, this does nothing when condition is false, and also when destroy has
         * cleared the view.
         */
        protected void showLoadingIf(boolean condition) {
            if (view != null && condition) {
                view.showLoading();
            }
        }

        protected void hideLoadingIf(boolean condition) {
            if (view != null && condition) {
                view.hideLoading();
            }
        }

        protected final void showEmptyState() {
            if (view != null) {
                view.showEmpty();
            }
        }

        /**
         * Passes no default, so an OK entity always gets the serverErrorMessage fallback.
         */
        protected final String getMessage(Entity entity) {
            return resolveMessage(entity, null);
        }

        /**
         * For an OK entity, returns defaultMessage, or if that is empty, serverErrorMessage.
         * A failed entity gives its msg if non-empty. A null
         * entity or empty msg gives serverErrorMessage.
         */
        protected final String resolveMessage(Entity entity, String defaultMessage) {
            String message;
            if (entity != null && entity.isOK()) {
                message = defaultMessage;
                if (TextUtils.isEmpty(message)) {
                    message = serverErrorMessage;
                }
            } else if (entity != null && !TextUtils.isEmpty(entity.msg)) {
                message = entity.msg;
            } else {
                message = serverErrorMessage;
            }
            return message;
        }

        protected final String errorMessageOf(Throwable throwable) {
            // Picks the text by HTTP status. The 500 check must come before the 400 check, because
            // 500 and above also passes >= 400. For example, 503 with an empty message gives
            // serverErrorMessage, and 404 with the message "Not Found" gives "Not Found". A
            // non-HTTP failure, or a code below 400, falls through to defaultErrorMessage.
            if (throwable instanceof HttpException) {
                HttpException exception = (HttpException) throwable;
                if (exception.code() >= HttpStatus.INTERNAL_SERVER_ERROR.code()) {
                    return TextUtils.isEmpty(exception.message()) ? serverErrorMessage : exception.message();
                }
                if (exception.code() >= HttpStatus.BAD_REQUEST.code()) {
                    return TextUtils.isEmpty(exception.message()) ? clientErrorMessage : exception.message();
                }
            }

            return defaultErrorMessage;
        }

        public final boolean isDestroyed() {
            return destroyed.get();
        }

        /**
         * compareAndSet makes repeat calls return without doing anything. onDestroy runs before
         * context and view are nulled, so a subclass can still reach them there.
         */
        public final void destroy() {
            if (destroyed.compareAndSet(false, true)) {
                onDestroy();

                this.context = null;
                this.view = null;
            }
        }

        /**
         * Called at most once, from destroy, while context and view are still set.
         */
        public abstract void onDestroy();
    }
}
