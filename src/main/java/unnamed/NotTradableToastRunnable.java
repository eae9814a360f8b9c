/*
 * Shows a short toast naming the symbol from the fragment's quote as not tradable.
 */
package unnamed;

import android.widget.Toast;

import com.ralnobex.MobileTrading.R;

public class NotTradableToastRunnable implements Runnable {
    public final SymbolDetailChartFragment fragment;

    public NotTradableToastRunnable(SymbolDetailChartFragment symbolDetailChartFragment) {
        fragment = symbolDetailChartFragment;
    }

    @Override
    public void run() {
        // Skipped when the fragment is detached, since getActivity and getString need an attached
        // fragment, or when there is no quote.
        if (this.fragment.isAdded()
                && this.fragment.getQuote() != null) {
            Toast.makeText(this.fragment.getActivity(),
                    this.fragment.getString(R.string.specific_symbol_not_tradable,
                            this.fragment.getQuote().getSymbol()),
                    0).show();
        }
    }
}
