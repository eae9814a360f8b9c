/*
 * A tap on the toolbar's delete icon: asks the chart, through the default EventBus, to delete the
 * symbol's drawings.
 */
package unnamed;

import android.view.View;

import com.ralnobex.components.ChartDrawingToolbar;

import de.greenrobot.event.EventBus;

public class DeleteToolClickListener implements View.OnClickListener {
    public final ChartDrawingToolbar toolbar;

    public DeleteToolClickListener(ChartDrawingToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(this.toolbar.new DeleteDrawingsEvent());
    }
}
