/*
 * A tap on the toolbar's trendline icon: posts that drawing tool on the default EventBus.
 */
package unnamed;

import android.view.View;

import com.ralnobex.chartlib.swig.DrawingTool;
import com.ralnobex.components.ChartDrawingToolbar;

import de.greenrobot.event.EventBus;

public class TrendlineClickListener implements View.OnClickListener {
    public final ChartDrawingToolbar toolbar;

    public TrendlineClickListener(ChartDrawingToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(this.toolbar.new ToolSelectedEvent(DrawingTool.TrendLine));
    }
}
