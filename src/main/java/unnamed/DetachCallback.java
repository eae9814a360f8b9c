/*
 * Attach listener that dismisses the owner's popups when the content frame is detached from its
 * window; attaching does nothing.
 */
package unnamed;

import androidx.appcompat.widget.ContentFrameLayout;

public class DetachCallback implements ContentFrameLayout.OnAttachListener {
    public final CompatDelegate owner;

    public DetachCallback(CompatDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onDetachedFromWindow() {
        owner.dismissPopups();
    }

    @Override
    public void onAttachedFromWindow() {
    }
}
