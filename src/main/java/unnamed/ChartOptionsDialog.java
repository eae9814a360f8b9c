/*
 * Shows a single-choice list of every OHLC plot type. On OK, it posts the selection on the default
 * EventBus along with the other three settings, which pass through unchanged. The Builder writes
 * the four values onto a new dialog, and build copies them into its arguments. onCreateDialog
 * reads them back from there, so a dialog the framework recreates from its arguments starts with
 * the same values.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.chartlib.swig.OHLCPlotType;

import de.greenrobot.event.EventBus;

/**
 * The chart's options: the user picks the plot type; OK posts a ChartOptionsEvent carrying it with
 * the session range, display type and scale the dialog was opened with.
 */
public class ChartOptionsDialog extends BaseDialogFragment {
    /**
     * Changed by each tap in the list; the other three fields only ride through to the event.
     */
    private OHLCPlotType plotType;
    private SessionType tradingRange;
    private int displayType;
    private double displayScale;

    private static final String ARG_PLOT_TYPE = "plotType";
    private static final String ARG_TRADING_RANGE = "tradingRange";
    private static final String ARG_DISPLAY_TYPE = "displayType";
    private static final String ARG_DISPLAY_SCALE = "displayScale";

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments the fields keep their current values, which for a bare new instance
        // are null and zero.
        Bundle args = getArguments();
        if (args != null) {
            plotType = (OHLCPlotType) args.getSerializable(ARG_PLOT_TYPE);
            tradingRange = (SessionType) args.getSerializable(ARG_TRADING_RANGE);
            displayType = args.getInt(ARG_DISPLAY_TYPE);
            displayScale = args.getDouble(ARG_DISPLAY_SCALE);
        }
        final OHLCPlotType[] types = OHLCPlotType.values();
        String[] names = new String[types.length];
        // Stays 0, the first type, when plotType is null or equals none of the values.
        int checked = 0;
        for (int i = 0; i < types.length; i++) {
            // Constant names are shown with underscores as spaces, so a constant written A_B is
            // listed as A B.
            names[i] = types[i].name().replace('_', ' ');
            if (types[i] == plotType) {
                checked = i;
            }
        }
        // Picking an item only records it in plotType. Nothing is posted until OK, and Cancel
        // posts nothing.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.chart_options)
                .setSingleChoiceItems(names, checked, (dialog, which) -> plotType = types[which])
                .setPositiveButton(R.string.ok, (dialog, which) -> EventBus.getDefault().post(
                        new ChartOptionsEvent(plotType, tradingRange, displayType, displayScale)))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * Each setter writes straight onto the dialog that build returns, so one Builder yields one
     * dialog. build must come last because the arguments are captured at that moment.
     */
    public static class Builder {
        private final ChartOptionsDialog dialog = new ChartOptionsDialog();

        public void setPlotType(OHLCPlotType plotType) {
            dialog.plotType = plotType;
        }

        public void setTradingRange(SessionType tradingRange) {
            dialog.tradingRange = tradingRange;
        }

        public void setDisplayType(int displayType) {
            dialog.displayType = displayType;
        }

        public void setDisplayScale(double displayScale) {
            dialog.displayScale = displayScale;
        }

        public ChartOptionsDialog build() {
            Bundle args = new Bundle();
            args.putSerializable(ARG_PLOT_TYPE, dialog.plotType);
            args.putSerializable(ARG_TRADING_RANGE, dialog.tradingRange);
            args.putInt(ARG_DISPLAY_TYPE, dialog.displayType);
            args.putDouble(ARG_DISPLAY_SCALE, dialog.displayScale);
            dialog.setArguments(args);
            return dialog;
        }
    }

    public static class ChartOptionsEvent {
        public final OHLCPlotType plotType;
        public final SessionType tradingRange;
        public final int displayType;
        public final double displayScale;

        public ChartOptionsEvent(OHLCPlotType plotType, SessionType tradingRange, int displayType, double displayScale) {
            this.plotType = plotType;
            this.tradingRange = tradingRange;
            this.displayType = displayType;
            this.displayScale = displayScale;
        }
    }
}
