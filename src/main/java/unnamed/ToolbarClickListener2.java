/*
 * Click handler that posts a ToolSelectedEvent for the segment-line drawing tool on the default
 * event bus, whichever view was clicked. The event is created as an inner instance of the given
 * toolbar.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.view.View;

import com.ralnobex.chartlib.swig.DrawingTool;
import com.ralnobex.components.ChartDrawingToolbar;

import de.greenrobot.event.EventBus;

public class ToolbarClickListener2 implements View.OnClickListener {
    public final ChartDrawingToolbar toolbar;

    public ToolbarClickListener2(ChartDrawingToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(this.toolbar.new ToolSelectedEvent(DrawingTool.SegmentLine));
    }
}
