/*
 * Fills the forex header of symbol detail from its current quote: last, change, bid, ask and the
 * spread between them, the position held for the chosen account, and the account spinner and Trade
 * button once accounts can trade the symbol. Run on the UI thread by QuoteHeaderFragment.refreshView.
 */
package unnamed;

import android.view.View;

import com.ralnobex.MobileTrading.R;

public class QuoteHeaderUpdater implements Runnable {
    public final QuoteHeaderFragment fragment;

    public QuoteHeaderUpdater(QuoteHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Instrument info = fragment.symbolInfo;
        if (!fragment.isAdded() || info == null || QuoteHeaderFragment.getLastView(fragment) == null) {
            return;
        }
        QuoteHeaderFragment.getLastView(fragment).setText(SymbolSummaryFragment.format(info, info.lastPrice));
        QuoteHeaderFragment.getBidView(fragment).setText(SymbolSummaryFragment.format(info, info.bidPrice));
        QuoteHeaderFragment.getAskView(fragment).setText(SymbolSummaryFragment.format(info, info.askPrice));
        QuoteHeaderFragment.getChangeView(fragment).setText(SymbolSummaryFragment.format(info, info.netChange));
        QuoteHeaderFragment.getForexSpreadView(fragment).setText(info.bidPrice == null || info.askPrice == null
                ? "--" : info.askPrice.subtract(info.bidPrice).toPlainString());
        QuoteHeaderFragment.getProgressBar(fragment).setVisibility(info.lastPrice == null ? View.VISIBLE : View.GONE);
        QuoteHeaderFragment.getSecondaryIcon(fragment).setVisibility(View.GONE);

        Position position = QuoteHeaderFragment.getQuote(fragment);
        if (position != null) {
            QuoteHeaderFragment.getPositionView(fragment).setText(
                    fragment.getString(R.string.symbol_detail_position, position.quantity, position.longShort));
            QuoteHeaderFragment.getPositionView(fragment).setVisibility(View.VISIBLE);
        } else {
            QuoteHeaderFragment.getPositionView(fragment).setVisibility(View.GONE);
        }
        QuoteHeaderFragment.getPositionPlView(fragment).setVisibility(View.GONE);

        fragment.accountSpinner.setVisibility(fragment.hasAccountItems() ? View.VISIBLE : View.INVISIBLE);
        fragment.tradeButton.setVisibility(View.VISIBLE);
    }
}
