/*
 * Base handler that passes every uncaught exception unchanged to a wrapped handler, which must be
 * non-null; subclasses override uncaughtException, do their own work and call super to keep the
 * chain going.
 */
package android.crash;

/**
 * Forwards every uncaught exception to the wrapped handler.
 */
public class DelegatingExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler wrapped;

    public DelegatingExceptionHandler(Thread.UncaughtExceptionHandler wrapped) {
        if (wrapped == null) {
            throw new IllegalArgumentException("wrapped handler must not be null");
        }
        this.wrapped = wrapped;
    }


    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        wrapped.uncaughtException(thread, throwable);
    }

}
