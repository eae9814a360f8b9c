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

        String query = owner.parent.dialog.getQueryText();
        // Cleared first, so an empty query leaves no stale suggestions.
        owner.parent.dialog.mAdapter.clear();

        if (!StringUtils.isEmpty(query)) {

            owner.parent.dialog.mProgressBar.setVisibility(View.VISIBLE);

            // The new task is stored on the dialog before it is configured and started, since the
            // next two steps fetch it back.
            owner.parent.dialog.mSuggestTask = new SymbolSuggestTask(this);

            owner.parent.dialog.mSuggestTask.setRequest(query, owner.parent.dialog.suggestCallback);
            // Starts the request with the session's current auth token.
            owner.parent.dialog.mSuggestTask.onMessage(TSA.session.getAuthToken());
        }
    }
}
