/*
 * Receives the suggestions for a SymbolSearchFragment's query and shows them in its result list
 * (the typed symbol comes first as "Unknown" when nothing leads with it). A recoverable error goes
 * to the hosting screen's error handler with the fragment's retry tag, so a retry runs the search
 * again; any other is posted as the fragment's ErrorEvent for the host to show.
 */
package unnamed;

import com.ralnobex.network.SymbolSuggestTask;
import de.greenrobot.event.EventBus;
import com.ralnobex.network.response.QuoteStub;

import java.util.List;

public class SuggestResultListener implements SymbolSuggestTask.SymbolSuggestCallback {
    public final SymbolSearchFragment fragment;

    public SuggestResultListener(SymbolSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String query, List<QuoteStub> suggestions) {
        // An answer for an earlier query is dropped.
        if (!fragment.isAdded() || !query.equals(SymbolSearchFragment.getQuery(fragment))) {
            return;
        }
        SymbolSearchFragment.getAdapter(fragment).clear();
        SymbolSearchFragment.getAdapter(fragment).addAll(suggestions);
    }

    @Override
    public void onError(StreamErrors.ErrorCode error, String message) {
        if (!fragment.isAdded()) {
            return;
        }
        if (error.isRecoverable()) {
            fragment.getPresenter().onResult(error, message, SymbolSearchFragment.getRetryTag());
        } else {
            EventBus.getDefault().post(new SymbolSearchFragment.ErrorEvent(message));
        }
    }
}
