/*
 * When the view it is registered on leaves the window, removes the owning DropdownPopup's global
 * layout listener from the stored view tree observer, then unregisters itself so this cleanup runs
 * once per registration.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public class GlobalLayoutDetachListener implements View.OnAttachStateChangeListener {
    public final DropdownPopup owner;

    public GlobalLayoutDetachListener(DropdownPopup dropdownPopup) {
        this.owner = dropdownPopup;
    }

    @Override
    public void onViewAttachedToWindow(View v) {}

    @Override
    public void onViewDetachedFromWindow(View v) {
        ViewTreeObserver observer = this.owner.viewTreeObserver;
        if (observer != null) {
            // A dead observer can't remove listeners, so the view's current observer is fetched
            // and stored back on the owner before the removal.
            if (!observer.isAlive()) {
                this.owner.viewTreeObserver = v.getViewTreeObserver();
            }
            this.owner.viewTreeObserver.removeGlobalOnLayoutListener(this.owner.globalLayoutListener);
        }
        v.removeOnAttachStateChangeListener(this);
    }
}
