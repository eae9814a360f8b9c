/*
 * Handles the add-symbol button: it logs the press, then opens the add dialog unless the list is
 * full.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;

public class AddSymbolClickListener implements View.OnClickListener {
	
	public final SymbolEditorFragment activity;
	
	public AddSymbolClickListener(SymbolEditorFragment activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View v) {
		Analytics.logEvent("Symbol List Manager Activity: Add Symbol Button Pressed");
		// The cap is 50 symbols: 49 opens the dialog, while 50 or more shows a long toast instead.
		if (activity.viewModel.getQuotes().size() < TSA.MAX_QUOTE_LIST_SIZE) {
			activity.showAddSymbolDialog();
		} else {
			Toast.makeText(activity.getContext(), activity.getString(R.string.too_many_items_quote_list), Toast.LENGTH_LONG).show();
		}
		
	}

}
