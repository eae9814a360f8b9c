/*
 * A tap on the toolbar's pitchfork icon: posts the Andrews pitchfork tool on the default EventBus.
 */
package unnamed;

import android.view.View;

import com.ralnobex.chartlib.swig.DrawingTool;
import com.ralnobex.components.ChartDrawingToolbar;

import de.greenrobot.event.EventBus;

public class PitchforkClickListener implements View.OnClickListener {
    public final ChartDrawingToolbar toolbar;

    public PitchforkClickListener(ChartDrawingToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(this.toolbar.new ToolSelectedEvent(DrawingTool.AndrewsPitchfork));
    }
}
