/*
 * Turns a tap on a toolbar button into an event selecting the Fib retracements drawing tool,
 * posted to the default EventBus for its subscribers.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.view.View;

import com.ralnobex.chartlib.swig.DrawingTool;
import com.ralnobex.components.ChartDrawingToolbar;

import de.greenrobot.event.EventBus;

public class FibRetracementsClickListener implements View.OnClickListener {

    public final ChartDrawingToolbar toolbar;

    public FibRetracementsClickListener(final ChartDrawingToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(final View view) {
        // The event is an inner instance bound to this toolbar.
        EventBus.getDefault().post(this.toolbar.new ToolSelectedEvent(DrawingTool.FibRetracements));
    }

}
