/*
 * The option side, strike and expiration of a position's option symbol ("MSFT 240119C400"), read
 * through OrderFormatter's parser; any other symbol gives UNKNOWN and nulls.
 */
package unnamed;

import android.content.Context;

import java.math.BigDecimal;
import java.util.Date;

public final class SymbolHelper {
    private SymbolHelper() {
    }

    public static OptionType parseOptionType(String symbol) {
        OrderFormatter.ParsedSymbol parsed = OrderFormatter.parseSymbol(null, symbol, true);
        if (parsed == null) {
            return OptionType.UNKNOWN;
        }
        return parsed.optionType() == OrderType.CALL ? OptionType.CALL : OptionType.PUT;
    }

    public static BigDecimal parseStrike(Context context, String symbol) {
        OrderFormatter.ParsedSymbol parsed = OrderFormatter.parseSymbol(context, symbol, true);
        return parsed == null ? null : parsed.strikePrice();
    }

    public static Date parseExpiration(Context context, String symbol) {
        OrderFormatter.ParsedSymbol parsed = OrderFormatter.parseSymbol(context, symbol, true);
        return parsed == null ? null : parsed.expiration();
    }
}
