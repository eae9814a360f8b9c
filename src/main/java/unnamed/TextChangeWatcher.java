/*
 * Reacts to edits of the symbol field in an AlertEditDialog. Only when isSymbolDifferent reports a
 * change does it drop the old suggestions and quote, refresh the view, and then search for the new
 * symbol.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public class TextChangeWatcher implements TextWatcher
{
	public final AlertEditDialog owner;

	public TextChangeWatcher(AlertEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        String symbol = s.toString();
        if (AlertEditDialog.accessIsSymbolDifferent(owner, symbol)) {
            AlertEditDialog.accessSuggestAdapter(owner).clear();
            AlertEditDialog.accessSetQuote(owner, (Instrument) null);
            AlertEditDialog.accessUpdateViewState(owner);

            // Empty text drops a running search (searchSymbol starts no new one for it).
            AlertEditDialog.accessSearchSymbol(owner);
        }
    }
}
