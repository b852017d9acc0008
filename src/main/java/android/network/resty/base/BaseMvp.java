/*
 * Provides the MVP base types: a marker view interface, a presenter base that holds a Context and
 * view until it is destroyed, and a view that receives a selected date range. A presenter uses the
 * message helpers to turn server entities and failures into display text. It is released once
 * through destroy(), which runs the subclass hook and then drops both references, and isDestroyed
 * lets asynchronous callbacks check that state before they touch the view.
 */
package android.network.resty.base;

import android.content.Context;
import android.network.http.HttpStatus;
import android.network.resty.domain.Entity;
import android.text.TextUtils;

import retrofit2.HttpException;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Android MVP 架构
 */

public interface BaseMvp {

    /**
     * 标记接口
     */
    interface BaseView {

    }

    /**
     * Presenter 基类，持有 Context 与 View，销毁后释放
     */
    abstract class BasePresenter<V extends BaseMvp.BaseView> {

        protected Context context;
        protected V view;
        /**
         * Random for each presenter instance, so each presenter carries its own identifier from
         * construction.
         */
        protected final String requestId = UUID.randomUUID().toString();
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        public BasePresenter(Context context, V view) {
            this.context = context;
            this.view = view;
        }

        protected final String getMessageOrDefault(Entity entity, String defMessage) {
            return entity != null && !TextUtils.isEmpty(entity.msg) ? entity.msg : defMessage;
        }

        /**
         * Only an HttpException is inspected. A code at or above INTERNAL_SERVER_ERROR uses the
         * exception message or else serverMsg, and a code from BAD_REQUEST up to that uses the
         * message or else nullMsg. Any other code, any other exception type, or null gives defMsg.
         */
        protected final String resolveErrorMessage(Throwable e, String nullMsg, String serverMsg, String defMsg) {
            String errMsg = defMsg;
            if (e != null && e instanceof HttpException) {
                if (((HttpException) e).code() >= HttpStatus.INTERNAL_SERVER_ERROR.code()) {
                    // 服务器错误
                    errMsg = !TextUtils.isEmpty(((HttpException) e).message()) ? ((HttpException) e).message() : serverMsg;
                } else if (((HttpException) e).code() >= HttpStatus.BAD_REQUEST.code()) {
                    // 客户端错误
                    errMsg = !TextUtils.isEmpty(((HttpException) e).message()) ? ((HttpException) e).message() : nullMsg;
                }
            }
            return errMsg;
        }

        protected final boolean isDestroyed() {
            return destroyed.get();
        }

        protected abstract void onDestroy();

        /**
         * 销毁实例
         */
        public final void destroy() {
            // compareAndSet makes destroy run its body once even under concurrent calls, and
            // onDestroy runs before context and view are cleared, so the hook can still use them.
            if(destroyed.compareAndSet(false, true)) {
                onDestroy();

                this.context = null;
                this.view = null;
            }
        }
    }

    /**
     * 接收所选日期范围的 View
     */
    interface RangeView extends BaseView {
        void onDateRangeSelected(Date start, Date end);
    }
}
