/*
 * The Finish action of a WatchListsLoader's cancel/done bar: posts WatchListsLoader.LoadCompleteEvent on the event bus.
 */
package unnamed;

import android.view.View;

import de.greenrobot.event.EventBus;

public class FinishOnClickListener implements View.OnClickListener {
    public final WatchListsLoader loader;

    public FinishOnClickListener(WatchListsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new WatchListsLoader.LoadCompleteEvent());
    }
}
