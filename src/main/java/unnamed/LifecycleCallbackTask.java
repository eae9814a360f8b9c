/*
 * Calls LifecycleCallback methods in a fixed order, each gated by the value of zza.a(fragment): a
 * runs when that value is above 0, then d, c, e and b run once it reaches 2, 3, 4 and 5. The value
 * is read again before every step.
 */
package unnamed;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zza;

public final class LifecycleCallbackTask implements Runnable {

    public final LifecycleCallback callback;
    public final zza fragment;
    public final String key;

    public LifecycleCallbackTask(zza lifecycleFragment, LifecycleCallback LifecycleCallback, String key) {
        this.fragment = lifecycleFragment;
        this.callback = LifecycleCallback;
        this.key = key;
    }

    @Override
    public final void run() {
        if (zza.a(this.fragment) > 0) {
            // a gets the bundle stored under key, or null when zza.b(fragment) is null.
            this.callback.a(zza.b(this.fragment) != null ? zza.b(this.fragment).getBundle(this.key) : null);
        }

        if (zza.a(this.fragment) >= 2) {
            this.callback.d();
        }

        if (zza.a(this.fragment) >= 3) {
            this.callback.c();
        }

        if (zza.a(this.fragment) >= 4) {
            this.callback.e();
        }

        if (zza.a(this.fragment) >= 5) {
            this.callback.b();
        }
    }
}
