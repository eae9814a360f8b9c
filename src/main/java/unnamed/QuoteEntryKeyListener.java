/*
 * Listens to key events for an AlertEditDialog and passes the chosen QuoteStub to applyQuote.
 * The suggestion count is checked first, so index 0 is read only when it exists.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.ralnobex.network.response.QuoteStub;

/**
 * Applies the first suggestion, or the typed symbol, when Enter is pressed.
 */

public class QuoteEntryKeyListener implements View.OnKeyListener
{
    public final AlertEditDialog entryView;

    public QuoteEntryKeyListener(AlertEditDialog entryView)
    {
        this.entryView = entryView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if(AlertEditDialog.accessSuggestAdapter(entryView).getCount() > 0)
            {
                AlertEditDialog.accessApplyQuote(entryView, AlertEditDialog.accessSuggestAdapter(entryView).getQuoteStub(0));
            }
            else
            {
                // The fallback stub sets the asset type to Unknown, uses the typed text as is and
                // leaves the third field empty.
                AlertEditDialog.accessApplyQuote(entryView, new QuoteStub(AssetType.Unknown, AlertEditDialog.accessSearchEditText(entryView).getText().toString(), ""));
            }
        }

        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false;
    }
}
