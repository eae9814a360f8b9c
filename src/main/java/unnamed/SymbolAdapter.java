/*
 * The suggestion list of a symbol search field (the order ticket's search, the alert editor): one
 * row per QuoteStub with its symbol and description. Filtering keeps the list as the last
 * suggestion answer left it (ItemListFilter), since the server already matched the typed text.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.network.response.QuoteStub;

import java.util.ArrayList;
import java.util.List;

public class SymbolAdapter extends BaseAdapter implements Filterable {
    private final LayoutInflater inflater;
    private ArrayList<QuoteStub> items = new ArrayList<>();

    public SymbolAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public static ArrayList<QuoteStub> getItems(SymbolAdapter adapter) {
        return adapter.items;
    }

    public static void setItems(SymbolAdapter adapter, ArrayList<QuoteStub> items) {
        adapter.items = items != null ? items : new ArrayList<QuoteStub>();
    }

    public void setItems(List<QuoteStub> stubs) {
        items = new ArrayList<>(stubs);
        notifyDataSetChanged();
    }

    public QuoteStub getQuoteStub(int position) {
        return items.get(position);
    }

    public void clear() {
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_symbol_search, parent, false);
        }
        QuoteStub stub = items.get(position);
        ((TextView) view.findViewById(R.id.item_symbol_search_symbol)).setText(stub.getSymbolDisplay());
        ((TextView) view.findViewById(R.id.item_symbol_search_description)).setText(stub.getDescription());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new ItemListFilter(this);
    }
}
