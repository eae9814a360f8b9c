/*
 * Lists order types, each pairing a string resource for its label with one for its description,
 * and maps short text codes to some of them.
 */
package unnamed;

import com.ralnobex.MobileTrading.R;

public enum OrderType2 {

    /**
     * A descriptionResId of 0 marks no description; only OSOWithBracket has one.
     */
    StandardTrade     (R.string.standard_trade, 0),
    OrderSendsOrder   (R.string.oso, 0),
    OSOWithBracket    (R.string.oso_with_bracket_label, R.string.oso_with_bracket_description),
    OrderCancelsOrder (R.string.order_cancels_order, 0),
    Bracket           (R.string.bracket, 0);

    public final int labelResId;
    public final int descriptionResId;

    OrderType2(int labelResId, int descriptionResId) {
        this.labelResId = labelResId;
        this.descriptionResId = descriptionResId;
    }

    public int getDescriptionResId() {
        return descriptionResId;
    }

    public int getLabelResId() {
        return labelResId;
    }

    /**
     * Matching ignores case, so "BRK" gives Bracket; any other code, including one for
     * StandardTrade or OSOWithBracket, gives null, and a null code throws NullPointerException.
     */
    public static OrderType2 fromCode(String code) {

        if (code.equalsIgnoreCase("brk")) {
            return Bracket;
        }
        else if (code.equalsIgnoreCase("oso")) {
            return OrderSendsOrder;
        }
        else if (code.equalsIgnoreCase("oco")) {
            return OrderCancelsOrder;
        }

        return null;
    }
}
