/*
 * Runs tasks one at a time on a HandlerThread that it starts on demand, and schedules that thread
 * to quit after a delay. The fields thread, handler and refCount are guarded by lock. post creates
 * the thread and its Handler when none exists, cancels any pending quit message (what 0) and
 * queues the task as message 1. runThenScheduleQuit re-arms the delayed quit, and quitIfIdle stops
 * the thread unless task messages are still queued. executeAsync and executeBlocking wrap a
 * Callable into a runnable and post it this way.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class BackgroundWorker {
    public final String threadName;
    public final int threadPriority;
    public final int quitDelay;
    public final Object lock = new Object();
    public HandlerThread thread;
    public Handler handler;
    public int refCount;
    public Handler.Callback callback = new WorkerHandlerCallback(this);

    public BackgroundWorker(String threadName, int threadPriority, int quitDelay) {
        this.threadName = threadName;
        this.threadPriority = threadPriority;
        this.quitDelay = quitDelay;
        this.refCount = 0;
    }

    public <T> void executeAsync(Callable<T> callable, ResultCallback<T> resultCallback) {
        // The no-argument Handler binds to the calling thread's Looper, so executeAsync must be
        // called from a thread that has one. It is handed to the runnable together with the result
        // callback.
        Handler responseHandler = new Handler();
        post(new AsyncCallRunnable(this, callable, responseHandler, resultCallback));
    }

    public final void post(Runnable action) {
        synchronized (lock) {
            if (thread == null) {
                thread = new HandlerThread(threadName, threadPriority);
                thread.start();
                handler = new Handler(thread.getLooper(), callback);
                ++refCount;
            }

            // 0 schedules a quit, 1 runs a posted task
            handler.removeMessages(0);

            // The runnable travels as the message obj under what 1, which quitIfIdle checks for
            // before it stops the thread.
            Message msg = handler.obtainMessage(1, action);
            handler.sendMessage(msg);
        }
    }

    public <T> T executeBlocking(Callable<T> callable, int timeoutMillis) throws InterruptedException {
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();

        final AtomicReference<T> result = new AtomicReference<>();
        final AtomicBoolean waiting = new AtomicBoolean(true);

        Runnable r = new BlockingCallRunnable(this, result, callable, lock, waiting, condition);

        post(r);

        // The lock is taken only after posting. If the task has already cleared waiting by then,
        // the result is returned without waiting.
        lock.lock();
        try {
            if (!waiting.get()) {
                return result.get(); // ended quickly
            }

            // awaitNanos returns the time still left, so early wakeups keep the original deadline.
            // With 500 ms, a wakeup after 200 ms leaves about 300,000,000 ns for the next wait,
            // and the loop ends once that reaches zero or less.
            long timeout = TimeUnit.MILLISECONDS.toNanos(timeoutMillis);
            do {
                timeout = condition.awaitNanos(timeout);

                // Even if we timed out, the result may have arrived, so check before throwing
                if (!waiting.get()) {
                    return result.get();
                }
            } while (timeout > 0);

            // A timeout is reported with the same exception type as a real interrupt, which
            // awaitNanos can also throw. Callers can only tell them apart by the message.
            throw new InterruptedException("timeout");
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs the runnable on the calling thread, then replaces any pending quit message with a new
     * one delayed by quitDelay ms. Each call therefore pushes the quit back by a full delay.
     */
    public void runThenScheduleQuit(final Runnable runnable) {
        runnable.run();

        synchronized (lock) {
            handler.removeMessages(0);

            Message msg = handler.obtainMessage(0);
            handler.sendMessageDelayed(msg, quitDelay);
        }
    }

    /**
     * If no task message is queued, quits the looper and clears both fields, so the next post
     * builds a new thread and handler.
     */
    public void quitIfIdle() {
        synchronized (lock) {
            if (handler.hasMessages(1)) {
                return;
            }

            thread.quit();
            thread = null;
            handler = null;
        }
    }

    public interface ResultCallback<T> {
        void onResult(T result);
    }
}
