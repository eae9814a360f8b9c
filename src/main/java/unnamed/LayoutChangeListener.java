/*
 * Redraws an OnOffSwitch in its current state when its inner switch layout changes size.
 */
package unnamed;

import android.view.View;

import com.ralnobex.components.OnOffSwitch;

public class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final OnOffSwitch switchView;

    public LayoutChangeListener(OnOffSwitch switchView) {
        this.switchView = switchView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            switchView.animateToState(false);
        }
    }
}
