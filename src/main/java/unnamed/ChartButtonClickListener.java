/*
 * The chart button beside a single leg pill: the group's listener hears the leg as deselected,
 * which opens that leg's chart.
 */
package unnamed;

import android.view.View;

import com.ralnobex.components.TSPillConnectedButtonGroup;

import java.util.List;

public class ChartButtonClickListener implements View.OnClickListener {
    public final TSPillConnectedButtonGroup group;

    public ChartButtonClickListener(TSPillConnectedButtonGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        TSPillConnectedButtonGroup.OnLegSelectionListener listener = TSPillConnectedButtonGroup.listenerOf(group);
        List<OptionLeg> legs = group.getSelectedLegs();
        if (listener != null && !legs.isEmpty()) {
            listener.onLegDeselected(legs.get(0));
        }
    }
}
