/*
 * Reports a binding result to a RemoteServiceRegistry held only weakly, together with a request
 * and an autoManage flag. a(pr) checks the calling looper, then works under the registry's lock.
 * If the RemoteServiceRegistry.a(registry, 0) check passes, it passes an unsuccessful result on,
 * then calls k when l holds.
 */
package unnamed;

import android.os.Looper;

import java.lang.ref.WeakReference;

public final class ServiceBindingListener implements Rt.c {

    public final WeakReference<RemoteServiceRegistry> owner;
    public final Br<?> request;
    public final boolean autoManage;

    public ServiceBindingListener(RemoteServiceRegistry registry, Br<?> request,
                                  boolean autoManage) {
        this.owner = new WeakReference<RemoteServiceRegistry>(registry);
        this.request = request;
        this.autoManage = autoManage;
    }

    @Override
    public final void a(pr connectionResult) {
        RemoteServiceRegistry registry = owner.get();
        // If the registry has been garbage-collected, the result is ignored.
        if (registry == null) {
            return;
        }
        // Checks through hu.b that the current looper is the one reached via d(registry).n.g(),
        // with a message naming the required thread.
        hu.b(Looper.myLooper() == RemoteServiceRegistry.d(registry).n.g(),
                "onReportServiceBinding must be called on the GoogleApiClient handler thread");
        RemoteServiceRegistry.c(registry).lock();
        // The lock is released in finally, including on the early return below.
        try {
            if (!RemoteServiceRegistry.a(registry, 0)) {
                return;
            }
            if (!connectionResult.P()) {
                RemoteServiceRegistry.a(registry, connectionResult, request, autoManage);
            }
            if (RemoteServiceRegistry.l(registry)) {
                RemoteServiceRegistry.k(registry);
            }
        } finally {
            RemoteServiceRegistry.c(registry).unlock();
        }
    }
}
