/*
 * Adapts a ViewGroup's overlay to the zm interface, forwarding add and remove calls for drawables
 * and views: the a overloads add and the b overloads remove.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

public class ViewGroupOverlayWrapper implements zm {
    public final ViewGroupOverlay overlay;

    public ViewGroupOverlayWrapper(ViewGroup group) {
        // The overlay is fetched once and reused; anything added to it draws above the group's
        // children without taking part in layout.
        this.overlay = group.getOverlay();
    }

    @Override
    public void a(Drawable drawable) {
        this.overlay.add(drawable);
    }

    @Override
    public void b(Drawable drawable) {
        this.overlay.remove(drawable);
    }

    @Override
    public void a(View view) {
        this.overlay.add(view);
    }

    @Override
    public void b(View view) {
        this.overlay.remove(view);
    }
}
