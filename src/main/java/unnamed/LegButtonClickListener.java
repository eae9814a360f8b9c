/*
 * A tap on a leg pill: the group's listener hears that the pill's leg was selected.
 */
package unnamed;

import android.view.View;

import com.ralnobex.components.TSPillConnectedButtonGroup;

public class LegButtonClickListener implements View.OnClickListener {
    public final TSPillConnectedButtonGroup group;

    public LegButtonClickListener(TSPillConnectedButtonGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        TSPillConnectedButtonGroup.OnLegSelectionListener listener = TSPillConnectedButtonGroup.listenerOf(group);
        if (listener != null) {
            listener.onLegSelected((OptionLeg) v.getTag());
        }
    }
}
