/*
 * Runs a filtering pass for a SymbolAdapter that takes the adapter's whole current item list and
 * writes it back, then tells observers the data changed or was invalidated.
 */
package unnamed;

import android.widget.Filter;

import java.util.ArrayList;

public class ItemListFilter extends Filter {
	
	public final SymbolAdapter adapter;
	
	public ItemListFilter(SymbolAdapter adapter) { 
		super(); 
		this.adapter = adapter;
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see android.widget.Filter#performFiltering(java.lang.CharSequence)
	 */
	@Override
	public FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();

		// The constraint is never read, so the result is always the adapter's full list as it
		// stands.
		results.values = SymbolAdapter.getItems(adapter);
		results.count = SymbolAdapter.getItems(adapter).size();
		return results;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Filter#publishResults(java.lang.CharSequence, android.widget.Filter.FilterResults)
	 */
	@Override
	public void publishResults(CharSequence constraint, FilterResults results) {
		SymbolAdapter.setItems(adapter, (ArrayList) results.values);

		// A count of zero invalidates observers instead of reporting a change.
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
