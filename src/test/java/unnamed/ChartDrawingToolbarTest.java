/*
 * Builds a ChartDrawingToolbar on the application context and clicks each of its nine icons in a
 * fixed order. Its own onEvent methods are subscribed on the default EventBus and record the tool
 * from each ToolSelectedEvent, or "delete" for a DeleteDrawingsEvent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.chartlib.swig.DrawingTool;
import com.ralnobex.components.ChartDrawingToolbar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** Each icon of the drawing toolbar tells the chart its own tool; the delete icon asks for deletion. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChartDrawingToolbarTest {
    /**
     * Mixes DrawingTool values and the "delete" marker, in the order the events arrived.
     */
    public final List<Object> events = new ArrayList<>();

    public void onEvent(ChartDrawingToolbar.ToolSelectedEvent event) {
        events.add(event.tool);
    }

    public void onEvent(ChartDrawingToolbar.DeleteDrawingsEvent event) {
        events.add("delete");
    }

    /**
     * Pairs with the register at the start of the test, so the default bus does not keep this
     * instance.
     */
    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void iconsPostTheirTools() {
        EventBus.getDefault().register(this);
        ChartDrawingToolbar toolbar = new ChartDrawingToolbar(RuntimeEnvironment.getApplication());
        int[] ids = {R.id.chart_drawing_select_tool, R.id.chart_drawing_horizontal_line_tool, R.id.chart_drawing_vertical_line_tool,
                R.id.chart_drawing_trendline_tool, R.id.chart_drawing_segment_tool, R.id.chart_drawing_pitchfork_tool,
                R.id.chart_drawing_fibb_tool, R.id.chart_drawing_text_tool, R.id.chart_drawing_delete_tool};
        // The ids and the expected list share one order, so a wrong mapping shows at its position.
        for (int id : ids) {
            toolbar.findViewById(id).performClick();
        }
        // Nine entries, one per id: eight tools, then the string added by the DeleteDrawingsEvent
        // handler.
        assertEquals(List.of(DrawingTool.Select, DrawingTool.HorizontalLine, DrawingTool.VerticalLine, DrawingTool.TrendLine,
                DrawingTool.SegmentLine, DrawingTool.AndrewsPitchfork, DrawingTool.FibRetracements, DrawingTool.Text, "delete"), events);
    }
}
