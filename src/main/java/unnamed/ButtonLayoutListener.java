/*
 * Slides a newly added leg pill from the tapped chain cell into its place once the pill has been
 * laid out, then stops listening.
 */
package unnamed;

import android.view.View;

import com.ralnobex.components.TSButton;
import com.ralnobex.components.TSPillConnectedButtonGroup;

public class ButtonLayoutListener implements View.OnLayoutChangeListener {
    public final TSPillConnectedButtonGroup group;
    public final int insertIndex;
    public final int[] origin;

    public ButtonLayoutListener(TSPillConnectedButtonGroup group, int insertIndex, int[] origin) {
        this.group = group;
        this.insertIndex = insertIndex;
        this.origin = origin;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        TSPillConnectedButtonGroup.animateButton(group, (TSButton) v,
                TSPillConnectedButtonGroup.scrollContentOf(group), insertIndex, origin);
    }
}
