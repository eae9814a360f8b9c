/*
 * Searches as the user types in the add-symbol dialog: each change clears the suggestions and,
 * SEARCH_DELAY_MS after the last keystroke, starts one suggest request for the trimmed query (none
 * when it is empty). Answers to older queries are dropped by the dialog's SuggestListener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.network.SymbolSuggestTask;

public class SymbolQueryWatcher implements TextWatcher {
    public static final long SEARCH_DELAY_MS = 300;

    public final SymbolAddDialog dialog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable search = this::search;

    public SymbolQueryWatcher(SymbolAddDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        handler.removeCallbacks(search);
        dialog.mAdapter.clear();
        if (dialog.mSuggestTask != null) {
            dialog.mSuggestTask.cancel();
        }
        if (StringUtils.isEmpty(dialog.getQueryText())) {
            dialog.mProgressBar.setVisibility(View.GONE);
            return;
        }
        dialog.mProgressBar.setVisibility(View.VISIBLE);
        handler.postDelayed(search, SEARCH_DELAY_MS);
    }

    private void search() {
        dialog.mSuggestTask = new SymbolSuggestTask(SymbolAddDialog.TAG);
        dialog.mSuggestTask.setRequest(dialog.getQueryText(), dialog.suggestCallback);
        dialog.mSuggestTask.onMessage(TSA.session.getAuthToken());
    }
}
