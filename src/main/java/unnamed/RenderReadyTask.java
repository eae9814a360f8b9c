/*
 * Runs on the main thread once the chart's GL surface exists: the first time, it creates the
 * price plot, its group and area, marks the chart ready, and draws the watermark set before the
 * surface was there, then tells the chart's fragment (TSChartView.ViewHolder) so it starts its bars.
 */
package unnamed;

import com.ralnobex.components.TSChartView;

import de.greenrobot.event.EventBus;

public class RenderReadyTask implements Runnable {
    public final TSChartView view;

    public RenderReadyTask(TSChartView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (TSChartView.chartLibOf(view) == null || TSChartView.isChartReadyOf(view)) {
            return;
        }
        TSChartView.createPlotsFor(view);
        TSChartView.setChartReady(view, true);
        view.setWatermark(TSChartView.watermarkTopOf(view), TSChartView.watermarkBottomOf(view));
        view.requestRender();
        EventBus.getDefault().post(new TSChartView.ViewHolder(view));
    }
}
