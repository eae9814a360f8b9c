/*
 * Holds a pending result, a ListenerRegistry and a binder through weak references, and calls
 * release either when the result becomes available or when the binder dies. release passes
 * result.e() to the registry's onEvent when both objects are still reachable. It then unlinks this
 * callback from the binder, if the binder is still reachable.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.lang.ref.WeakReference;
import java.util.NoSuchElementException;

/**
 * Passes the result's value to the listener when the result is released or the
 * binder dies, then unlinks itself from the binder.
 */
public final class DeathLinkedCallback implements IBinder.DeathRecipient, DeathRecipientTarget {

  /**
   * Weak references mean this callback never keeps the binder, the result or the listener alive.
   * Any of them may already have been collected when release runs, and the step that needs it is
   * then skipped.
   */
  private final WeakReference<IBinder> binderRef;
  private final WeakReference<BasePendingResult<?>> resultRef;
  private final WeakReference<ListenerRegistry> listenerRef;

  private DeathLinkedCallback(BasePendingResult<?> result, ListenerRegistry listener, IBinder binder) {
    this.listenerRef = new WeakReference<>(listener);
    this.resultRef = new WeakReference(result);
    this.binderRef = new WeakReference(binder);
  }

  public final void onResultAvailable(BasePendingResult<?> result) {
    this.release();
  }

  public final void binderDied() {
    this.release();
  }

  private void release() {
    BasePendingResult result = (BasePendingResult)this.resultRef.get();
    ListenerRegistry listenerHolder = (ListenerRegistry)this.listenerRef.get();
    if(listenerHolder != null && result != null) {
      listenerHolder.onEvent(result.e());
    }

    IBinder iBinder = (IBinder)this.binderRef.get();
    if(iBinder != null) {
      try {
        // unlinkToDeath throws NoSuchElementException when this recipient is not linked, for
        // example after release has already run once. Catching it lets release run more than once
        // without failing.
        iBinder.unlinkToDeath(this, 0);
      } catch (NoSuchElementException ignored) {
      }
    }

  }

}
