package unnamed;

import android.view.View;

import com.ralnobex.components.TSButton;
import com.ralnobex.components.TSPillConnectedButtonGroup;

/**
 * Animates a leg button into the pill group once it has been laid out, then stops listening.
 */
public class ButtonLayoutListener implements View.OnLayoutChangeListener {
    private final TSPillConnectedButtonGroup group;
    private final int insertIndex;
    private final int[] origin;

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
