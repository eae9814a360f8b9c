/*
 * Refreshes symbol suggestions in an AddSymbolDialog reached through the owner holder, clearing
 * old results and starting a new suggest task for a nonempty query.
 */
package unnamed;

import android.view.View;

import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.network.SymbolSuggestTask;

public class SymbolSuggestRunnable2 implements Runnable {

    public final SymbolSearchHolder owner;

    public SymbolSuggestRunnable2(SymbolSearchHolder listener) {
        this.owner = listener;
    }

    @Override
    public void run() {

        String query = AddSymbolDialog.getQuery(owner.parent.dialog);
        // Cleared first, so an empty query leaves no stale suggestions.
        AddSymbolDialog.getAdapter(owner.parent.dialog).clear();

        if (!StringUtil.isEmpty(query)) {

            AddSymbolDialog.getProgressBar(owner.parent.dialog).setVisibility(View.VISIBLE);

            // The new task is stored on the dialog before it is configured and started, since the
            // next two steps fetch it back.
            AddSymbolDialog.setSuggestTask(owner.parent.dialog, new SymbolSuggestTask(this));

            AddSymbolDialog.getSuggestTask(owner.parent.dialog).setRequest(query, AddSymbolDialog.getSuggestCallback(owner.parent.dialog));
            // Starts the request with the session's current auth token.
            AddSymbolDialog.getSuggestTask(owner.parent.dialog).start(TSA.session.getAuthToken());
        }
    }
}
