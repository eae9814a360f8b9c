/*
 * Runnable that calls the Callable when run and passes its return value to the sink's setResult,
 * or any thrown Exception to setException instead.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * 运行Callable并将结果或异常交给回调
 */
public final class CallbackTask2 implements Runnable {
    public final ResultSink callback;
    public final Callable callable;

    public CallbackTask2(ResultSink callback, Callable callable) {
        this.callback = callback;
        this.callable = callable;
    }

    @Override
    public final void run() {
        try {
            // setResult sits inside the try, so an Exception it throws is also sent to
            // setException.
            callback.setResult(callable.call());
        } catch (Exception e) {
            callback.setException(e);
        }
    }
}
