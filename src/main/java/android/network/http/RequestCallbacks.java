/*
 * Each execute() takes the CompositeDisposable for its tag, adds a DisposableObserver to it, and
 * subscribes on the io scheduler with delivery on the main thread. Observers delete themselves
 * from the group on completion or error, so a group only holds running work. clear(tag) removes
 * and disposes the group, and the next execute() with that tag gets a fresh one. A null tag shares
 * the group of the empty string.
 */
package android.network.http;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.CacheControl;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 数据仓库的基类: 在 io 线程发起请求，在主线程回调，并按请求标签(tag)管理请求，
 * 界面销毁时以同一个 tag 调用 {@link #clear(String)} 取消.
 * <p>
 * 一个 HTTP 结果到达 {@link ResultCallback} 的哪个方法:
 * <ul>
 * <li>2xx 且有响应体: onSuccess(start, end, body)。业务是否成功(Entity.isOK()/msg)由调用方判断。</li>
 * <li>2xx 但没有响应体(204、空 body)，或 304 Not Modified: onEmpty(start, end)。</li>
 * <li>401 Unauthorized: onEmpty(start, end)，界面据此提示重新登录。</li>
 * <li>其他 4xx/5xx: onError(retrofit2.HttpException)，code()/message() 为 HTTP 状态。</li>
 * <li>无网络、连接失败、超时及其他异常: onError(该异常，如 IOException)。</li>
 * </ul>
 * start 为发起请求的时间，end 为收到结果的时间。clear(tag) 之后该 tag 的请求不再回调.
 */
public abstract class RequestCallbacks {

    /**
     * Maps each tag key to its group; every access holds this map's lock.
     */
    private final Map<String, CompositeDisposable> requests = new HashMap<>();

    /**
     * 发起一个 HTTP 请求，结果按上面的规则分发到 callback(可以为 null).
     */
    protected <T> void execute(String tag, Observable<Response<T>> call, final ResultCallback<T> callback) {
        // Taken before subscribing, so start includes any wait for the io thread.
        final Date start = new Date();
        final CompositeDisposable group = group(tag);
        DisposableObserver<Response<T>> observer = new DisposableObserver<Response<T>>() {
            @Override
            public void onNext(Response<T> response) {
                // With no callback the response is dropped, yet the observer stays in the group
                // until completion.
                if (callback == null) {
                    return;
                }
                Date end = new Date();
                int code = response.code();
                // isSuccessful() covers 200 to 299. Example: 204 with no body goes to onEmpty, and
                // 200 with a body goes to onSuccess.
                if (response.isSuccessful()) {
                    T body = response.body();
                    if (body != null) {
                        callback.onSuccess(start, end, body);
                    } else {
                        callback.onEmpty(start, end);
                    }
                } else if (code == HttpStatus.NOT_MODIFIED.code() || code == HttpStatus.UNAUTHORIZED.code()) {
                    callback.onEmpty(start, end);
                } else {
                    // Example: a 404 or 500 arrives here as an HttpException carrying the same
                    // code.
                    callback.onError(new HttpException(response));
                }
            }

            @Override
            public void onError(Throwable e) {
                // delete() only removes the observer without disposing it, since the observer has
                // already terminated.
                group.delete(this);
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onComplete() {
                group.delete(this);
            }
        };
        // Added before subscribing, so clear(tag) can dispose it even before the first emission.
        group.add(observer);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 在 io 线程执行一个本地任务(如读写数据库)，结果在主线程回调.
     */
    protected <T> void execute(String tag, Observable<T> task, final NetworkJsonEncoder.Callback<T> callback) {
        final CompositeDisposable group = group(tag);
        DisposableObserver<T> observer = new DisposableObserver<T>() {
            @Override
            public void onNext(T result) {
                // Every emitted item is passed on, so a task that emits several values calls
                // onSuccess several times, and one that completes without an item calls nothing.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                group.delete(this);
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onComplete() {
                group.delete(this);
            }
        };
        group.add(observer);
        task.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 请求头 Cache-Control 的值: true 时强制走网络(no-cache)，false 时不设置(null)，交给缓存拦截器处理.
     */
    protected CacheControl cacheControl(boolean force) {
        return force ? CacheControl.FORCE_NETWORK : null;
    }

    /**
     * 取消 tag 下所有未完成的请求，之后它们不再回调.
     */
    public void clear(String tag) {
        CompositeDisposable group;
        synchronized (requests) {
            // The group is removed under the lock but disposed outside it; disposing stops
            // delivery to every observer in the group.
            group = requests.remove(key(tag));
        }
        if (group != null) {
            group.dispose();
        }
    }

    private CompositeDisposable group(String tag) {
        synchronized (requests) {
            CompositeDisposable group = requests.get(key(tag));
            // A missing or already disposed group is replaced with a new one, so new requests are
            // never added to a dead group.
            if (group == null || group.isDisposed()) {
                group = new CompositeDisposable();
                requests.put(key(tag), group);
            }
            return group;
        }
    }

    private static String key(String tag) {
        // Null and the empty string share one key.
        return tag == null ? "" : tag;
    }

    /**
     * 请求结果回调，规则见 {@link RequestCallbacks}.
     */
    public abstract static class ResultCallback<T> {

        /**
         * 2xx 且有响应体
         */
        public abstract void onSuccess(Date start, Date end, T result);

        /**
         * 没有内容(204/空 body/304)或未授权(401). 不处理这种情况的回调(只关心成功与失败)
         * 会收到 onError(IllegalStateException).
         */
        public void onEmpty(Date start, Date end) {
            // Subclasses that handle empty or 401 results override this; if they don't, those
            // results land in onError.
            onError(new IllegalStateException("Empty or unauthorized response"));
        }

        /**
         * 其他 HTTP 错误(HttpException)、网络错误或异常
         */
        public abstract void onError(Throwable throwable);
    }
}
