/*
 * The trade an option pill offers for a leg, given the position already held in it: buying or
 * selling to open, or closing a long or short holding. Each has the label of the matching order
 * action.
 */
package unnamed;

import com.ralnobex.MobileTrading.R;

public enum TradeAction {
    Buy(R.string.buy),
    Sell(R.string.sell),
    BuyToCover(R.string.buy_to_cover),
    SellShort(R.string.sell_short),
    BuyToOpen(R.string.buy_to_open),
    BuyToClose(R.string.buy_to_close),
    SellToOpen(R.string.sell_to_open),
    SellToClose(R.string.sell_to_close);

    private final int labelRes;

    TradeAction(int labelRes) {
        this.labelRes = labelRes;
    }

    public int getLabelRes() {
        return labelRes;
    }
}
