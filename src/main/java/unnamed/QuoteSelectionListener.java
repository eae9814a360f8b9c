/*
 * Reacts to a symbol picked in the host's list by turning the chosen QuoteStub into an Instrument.
 * SymbolDetailActivity is launched for it only when its symbol differs from the one the host's
 * view model holds, so reselecting the current symbol does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnobex.MobileTrading.SymbolDetail.SymbolDetailActivity;
import com.ralnobex.network.response.QuoteStub;

public class QuoteSelectionListener implements AdapterView.OnItemSelectedListener {

    public final SymbolDetailFragment host;

    public QuoteSelectionListener(SymbolDetailFragment symbolDetailFragment) {
        this.host = symbolDetailFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        QuoteStub stub = (QuoteStub) SymbolDetailFragment.getSymbolAdapterOf(host).getItem(position);
        Instrument instrument = Instrument.fromQuoteStub(stub);

        if (!StringUtils.areEqual(instrument.getSymbol(), SymbolDetailFragment.getViewModelOf(host).getQuote().getSymbol())) {
            SymbolDetailActivity.builderFor(instrument).launch(host.requireActivity());
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // ignore
    }

}
