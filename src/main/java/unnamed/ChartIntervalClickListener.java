package unnamed;

import android.view.View;

import com.ralnobex.network.response.ChartInterval;

/**
 * Switches the chart fragment to the interval this listener was built with. The choice is stored
 * in the order display settings, and then the chart is reloaded and its drawing data reapplied, in
 * that order.
 */
public class ChartIntervalClickListener implements android.view.View.OnClickListener {
    public final ChartInterval chartInterval;
    public final SymbolDetailChartFragment presenter;

    public ChartIntervalClickListener(SymbolDetailChartFragment presenter, ChartInterval chartInterval) {
        this.presenter = presenter;
        this.chartInterval = chartInterval;
    }

    @Override
    public void onClick(View view) {
        // Compares by reference, so clicking the interval that is already active does nothing.
        if (SymbolDetailChartFragment.getInterval(this.presenter) != this.chartInterval) {
            SymbolDetailChartFragment.applyInterval(this.presenter, this.chartInterval);
            (new OrderDisplaySettings(this.presenter.getActivity())).setDefaultInterval(this.chartInterval);
            SymbolDetailChartFragment.reloadChartOf(this.presenter);
            SymbolDetailChartFragment.applyDrawingDataOf(this.presenter);
        }

    }
}
