/*
 * Forwards a child Drawable's invalidate and schedule callbacks to the owning DrawableHost's own
 * self methods, ignoring which drawable asked, so the child's redraws and scheduled work run
 * through the owner.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class DrawableCallbackAdapter implements Drawable.Callback {
    public final DrawableHost owner;

    public DrawableCallbackAdapter(DrawableHost owner) {
        this.owner = owner;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        owner.invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        owner.scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        owner.unscheduleSelf(what);
    }
}
