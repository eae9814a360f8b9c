/*
 * A tap on the toolbar's select icon: posts the select tool on the default EventBus.
 */
package unnamed;

import android.view.View;

import com.ralnobex.chartlib.swig.DrawingTool;
import com.ralnobex.components.ChartDrawingToolbar;

import de.greenrobot.event.EventBus;

public class SelectToolClickListener implements View.OnClickListener {
    public final ChartDrawingToolbar toolbar;

    public SelectToolClickListener(ChartDrawingToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(this.toolbar.new ToolSelectedEvent(DrawingTool.Select));
    }
}
