/*
 * When clicked, it reads the plot type, interval, volume and grid choices from the option
 * controls. It posts them together as one ChartSettingsEvent on the app event bus, then closes the
 * options.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.ralnobex.chartlib.swig.OHLCPlotType;

/**
 * Publishes the chosen chart settings and closes the options.
 */

public class ChartOptionsClickListener implements View.OnClickListener
{
    public final ChartHost chartHost;
    public final RadioGroup plotTypeGroup;
    public final RadioGroup intervalGroup;
    public final CheckBox volumeCheckBox;
    public final CheckBox gridCheckBox;

    public ChartOptionsClickListener(ChartHost chartHost, RadioGroup plotTypeGroup, RadioGroup intervalGroup, CheckBox volumeCheckBox, CheckBox gridCheckBox)
    {
        this.chartHost = chartHost;
        this.plotTypeGroup = plotTypeGroup;
        this.intervalGroup = intervalGroup;
        this.volumeCheckBox = volumeCheckBox;
        this.gridCheckBox = gridCheckBox;
    }

    @Override
    public void onClick(View view)
    {
        // ChartHost helpers turn the checked radio button IDs into chart values. If a group has
        // nothing checked, getCheckedRadioButtonId returns -1, and that value is passed on
        // unchanged.
        OHLCPlotType type = ChartHost.toPlotType(chartHost, plotTypeGroup.getCheckedRadioButtonId());
        SessionType interval = ChartHost.toInterval(chartHost, intervalGroup.getCheckedRadioButtonId());
        AppEventBus.getDefault().post(new ChartHost.ChartSettingsEvent(type, interval, volumeCheckBox.isChecked(), gridCheckBox.isChecked()));
        chartHost.closeOptions();
    }
}
