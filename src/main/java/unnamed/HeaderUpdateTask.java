/*
 * Fills the stock header of symbol detail from its current quote (the fragment's Instrument), the
 * position held in it for the chosen account, and the accounts that can trade it. Run on the UI
 * thread by SymbolDetailStockHeaderFragment.refreshView.
 */
package unnamed;

import android.view.View;

import com.ralnobex.MobileTrading.R;

import java.math.BigDecimal;

public class HeaderUpdateTask implements Runnable {
    public final SymbolDetailStockHeaderFragment fragment;

    public HeaderUpdateTask(SymbolDetailStockHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Instrument info = fragment.symbolInfo;
        // Nothing is drawn when the fragment is not added, no quote has arrived, or the last-price
        // view is not bound. A task that runs after the fragment is detached therefore does
        // nothing.
        if (!fragment.isAdded() || info == null || SymbolDetailStockHeaderFragment.getLast(fragment) == null) {
            return;
        }
        // Only the description view is null-checked; the views used below are taken as present
        // once the last-price view is.
        if (SymbolDetailStockHeaderFragment.getDescription(fragment) != null) {
            SymbolDetailStockHeaderFragment.getDescription(fragment).setText(info.description);
        }
        SymbolDetailStockHeaderFragment.getExchange(fragment).setText(info.exchange);
        SymbolDetailStockHeaderFragment.getLast(fragment).setText(SymbolSummaryFragment.format(info, info.lastPrice));
        SymbolDetailStockHeaderFragment.getBid(fragment).setText(SymbolSummaryFragment.format(info, info.bidPrice));
        SymbolDetailStockHeaderFragment.getAsk(fragment).setText(SymbolSummaryFragment.format(info, info.askPrice));
        SymbolDetailStockHeaderFragment.getChange(fragment).setText(SymbolSummaryFragment.format(info, info.netChange));
        SymbolDetailStockHeaderFragment.getChangePercent(fragment).setText(SymbolSummaryFragment.formatPercent(info.netChangePercent));
        BigDecimal percent = info.netChangePercent;
        // A zero or missing change leaves both views' colors as they were last set. For example,
        // +1.5 gives the increasing color and -0.2 the decreasing one.
        if (percent != null && percent.signum() != 0) {
            int color = ThemeAttrs.resolveColor(fragment.requireContext(),
                    percent.signum() > 0 ? R.attr.increasing_price_color : R.attr.decreasing_price_color);
            SymbolDetailStockHeaderFragment.getChange(fragment).setTextColor(color);
            SymbolDetailStockHeaderFragment.getChangePercent(fragment).setTextColor(color);
        }
        // The spinner shows only while there is neither a last price nor status text to display.
        SymbolDetailStockHeaderFragment.getProgress(fragment).setVisibility(info.lastPrice == null && !info.hasStatusText() ? View.VISIBLE : View.GONE);
        SymbolDetailStockHeaderFragment.getIcon(fragment).setVisibility(View.GONE);
        // A Sale trade type, or none, hides the label; any other type shows its label resource.
        if (info.tradeType == null || info.tradeType == TradeType.Sale) {
            SymbolDetailStockHeaderFragment.getTradeType(fragment).setVisibility(View.GONE);
        } else {
            SymbolDetailStockHeaderFragment.getTradeType(fragment).setText(info.tradeType.getLabelRes());
            SymbolDetailStockHeaderFragment.getTradeType(fragment).setVisibility(View.VISIBLE);
        }

        // getQuote gives the position held in this symbol for the chosen account; null hides the
        // position line.
        Position position = SymbolDetailStockHeaderFragment.getQuote(fragment);
        if (position != null) {
            SymbolDetailStockHeaderFragment.getPosition(fragment).setText(
                    fragment.getString(R.string.symbol_detail_position, position.quantity, position.longShort));
            SymbolDetailStockHeaderFragment.getPosition(fragment).setVisibility(View.VISIBLE);
        } else {
            SymbolDetailStockHeaderFragment.getPosition(fragment).setVisibility(View.GONE);
        }
        // The P/L line is hidden on every run.
        SymbolDetailStockHeaderFragment.getPositionPl(fragment).setVisibility(View.GONE);

        // INVISIBLE rather than GONE keeps the spinner's space in the layout when no account can
        // trade the symbol.
        fragment.accountSpinner.setVisibility(fragment.hasAccountItems() ? View.VISIBLE : View.INVISIBLE);
        fragment.tradeButton.setVisibility(View.VISIBLE);
    }
}
