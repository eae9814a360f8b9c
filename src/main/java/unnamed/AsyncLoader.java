/*
 * Holds a lazily computed value that it exposes as LiveData, with subclasses supplying compute().
 * invalidate() hands a shared invalidation runnable to the AppExecutors singleton, and the stored
 * executor runs other work.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncLoader<T> {
    public final LiveData<T> liveData;
    /**
     * Starts true while computing starts false; both are atomic because the runnables may flip
     * them from different threads.
     */
    public final AtomicBoolean invalid = new AtomicBoolean(true);
    public final AtomicBoolean computing = new AtomicBoolean(false);
    public final Runnable refreshRunnable = new RefreshRunnable3(this);
    public final Runnable invalidationRunnable = new InvalidationRunnable(this);
    public final Executor executor;

    public AsyncLoader(Executor executor) {
        this.executor = executor;
        this.liveData = new ComputedLiveData(this);
    }

    public LiveData<T> getLiveData() {
        return this.liveData;
    }

    /**
     * Returns at once; the invalidation runnable runs on whichever thread the AppExecutors
     * singleton uses.
     */
    public void invalidate() {
        AppExecutors.getInstance().execute(this.invalidationRunnable);
    }

    public abstract T compute();
}
