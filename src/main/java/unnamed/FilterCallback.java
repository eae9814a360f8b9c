/*
 * The hot list's results arrived (or failed) for the hot-list screen: the grid shows the ranked
 * quotes with their criteria values; a not-entitled answer shows its message and, once, the not-entitled dialog; other
 * failures offer a retry of the results request.
 */
package unnamed;

import android.view.View;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.components.grid.QuoteGridAdapter;

import java.util.List;

public class FilterCallback implements HotlistResultsRequest.Callback {
    public final RefreshFragment fragment;

    public FilterCallback(RefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResults(List<String> symbols) {
        fragment.stopRefreshing();
        RefreshFragment.getErrorTextView(fragment).setVisibility(View.GONE);
        RefreshFragment.getColumnStore(fragment).setSymbols(symbols);
    }

    @Override
    public void onList(BalanceRow list) {
        fragment.stopRefreshing();
        RefreshFragment.getErrorTextView(fragment).setVisibility(View.GONE);
        RefreshFragment.getColumnStore(fragment).setQuotes(list.getItems(), list.getDisplayText());
        RefreshFragment.getGridView(fragment).notifyColumnHeaderChanged(QuoteGridAdapter.ColumnType.Custom);
    }

    @Override
    public void onError(StreamErrors.ErrorCode errorCode, String message) {
        // the request stays: the retry resends it
        fragment.stopRefreshing();
        if (fragment.getActivity() == null) return;
        if (errorCode == StreamErrors.ErrorCode.Fatal) {
            RefreshFragment.getErrorTextView(fragment).setText(message);
            RefreshFragment.getErrorTextView(fragment).setVisibility(View.VISIBLE);
            if (!RefreshFragment.isNotEntitledDialogShown(fragment)) {
                RefreshFragment.setNotEntitledDialogShown(fragment, true);
                AlertDialogs.builder(fragment.getString(R.string.not_entitled_dialog_title), message)
                        .setPositiveText(fragment.getString(android.R.string.ok))
                        .build()
                        .show(fragment.getParentFragmentManager(), RefreshFragment.getNotEntitledDialogTag(fragment));
            }
        } else {
            new RetryDialog(message, RefreshFragment.getResultsRetryTag())
                    .show(fragment.getActivity(), fragment.getParentFragmentManager());
        }
    }
}
