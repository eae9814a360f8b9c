/*
 * Turns a toolbar tap into a vertical-line drawing-tool event and passes it to the object returned
 * by EventBus.getDefault().
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.view.View;

import com.ralnobex.chartlib.swig.DrawingTool;
import com.ralnobex.components.ChartDrawingToolbar;

public class VerticalLineClickListener implements View.OnClickListener {
    public final ChartDrawingToolbar toolbar;

    public VerticalLineClickListener(ChartDrawingToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        // The event is created as an inner instance of this toolbar, so it is bound to it.
        EventBus.getDefault().post(this.toolbar.new ToolSelectedEvent(DrawingTool.VerticalLine));
    }
}
