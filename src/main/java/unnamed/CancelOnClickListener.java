/*
 * The Cancel action of a WatchListsLoader's cancel/done bar: posts WatchListsLoader.LoadFailedEvent on the event bus.
 */
package unnamed;

import android.view.View;

import de.greenrobot.event.EventBus;

public class CancelOnClickListener implements View.OnClickListener {
    public final WatchListsLoader loader;

    public CancelOnClickListener(WatchListsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new WatchListsLoader.LoadFailedEvent());
    }
}
