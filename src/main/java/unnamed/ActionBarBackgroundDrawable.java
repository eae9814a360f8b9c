/*
 * Drawable that paints an ActionBarContainer's background by delegating to the container's own
 * drawables, read again on every call. In split mode only the split background is used; otherwise
 * the normal background is drawn, and the stacked one goes over it when stacking is on. The
 * outline follows the same choice.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public class ActionBarBackgroundDrawable extends Drawable {
    public final ActionBarContainer container;

    public ActionBarBackgroundDrawable(ActionBarContainer container) {
        this.container = container;
    }

    @Override
    public void draw(Canvas canvas) {
        ActionBarContainer container = this.container;
        if (container.mIsSplit) {
            if (container.mSplitBackground != null) {
                container.mSplitBackground.draw(canvas);
            }
        } else {
            if (container.mBackground != null) {
                container.mBackground.draw(canvas);
            }
            // Drawn after mBackground so it sits on top; skipped when mIsStacked is false, even if
            // a stacked drawable is set.
            if (this.container.mStackedBackground != null && this.container.mIsStacked) {
                this.container.mStackedBackground.draw(canvas);
            }
        }
    }

    /**
     * Alpha and color filter are ignored; the delegated drawables keep their own settings.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void getOutline(Outline outline) {
        ActionBarContainer container = this.container;
        if (container.mIsSplit) {
            if (container.mSplitBackground != null) {
                container.mSplitBackground.getOutline(outline);
            }
        } else if (container.mBackground != null) {
            container.mBackground.getOutline(outline);
        }
    }
}
