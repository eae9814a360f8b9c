/*
 * Reads and writes the symbols of orders, positions and quotes. An option symbol is the
 * underlying root, a space, the expiration as yyMMdd, C or P and the strike, for example
 * "MSFT 240119C400" or "SPY 231215P452.5"; any other symbol is an equity, future or forex symbol
 * and is shown as it is. The screens show an option as "MSFT Jan 19 '24 400 Call".
 */
package unnamed;

import android.content.Context;

import com.ralnobex.MobileTrading.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OrderFormatter {

    private static final Pattern OPTION_SYMBOL =
            Pattern.compile("^\\s*(\\S+)\\s+(\\d{6})([CcPp])(\\d+(?:\\.\\d+)?)\\s*$");

    private OrderFormatter() {
    }

    /** The parts of an option symbol. */
    public static final class ParsedSymbol {
        private final String underlying;
        private final Date expiration;
        private final OrderType optionType;
        private final BigDecimal strike;
        private final boolean withYear;

        ParsedSymbol(String underlying, Date expiration, OrderType optionType, BigDecimal strike, boolean withYear) {
            this.underlying = underlying;
            this.expiration = expiration;
            this.optionType = optionType;
            this.strike = strike;
            this.withYear = withYear;
        }

        public String underlying() {
            return underlying;
        }

        /** The expiration as the screens show it, such as "Jan 19 '24" (or "Jan 19" without the year). */
        public String expiry() {
            return formatExpiry(expiration, withYear);
        }

        public Date expiration() {
            return expiration;
        }

        /** The strike without trailing zeros, such as "400" or "452.5". */
        public String strike() {
            return strike.stripTrailingZeros().toPlainString();
        }

        public BigDecimal strikePrice() {
            return strike;
        }

        public OrderType optionType() {
            return optionType;
        }
    }

    /** The parts of an option symbol, or null for any other symbol. */
    public static ParsedSymbol parseSymbol(Context context, String symbol, boolean withYear) {
        if (symbol == null) {
            return null;
        }
        Matcher m = OPTION_SYMBOL.matcher(symbol);
        if (!m.matches()) {
            return null;
        }
        SimpleDateFormat codeFormat = new SimpleDateFormat("yyMMdd", Locale.US);
        codeFormat.setLenient(false);
        Date expiration;
        try {
            expiration = codeFormat.parse(m.group(2));
        } catch (ParseException e) {
            return null;
        }
        OrderType type = m.group(3).equalsIgnoreCase("C") ? OrderType.CALL : OrderType.PUT;
        return new ParsedSymbol(m.group(1).toUpperCase(Locale.US), expiration, type, new BigDecimal(m.group(4)), withYear);
    }

    public static boolean isOptionSymbol(String symbol) {
        return parseSymbol(null, symbol, true) != null;
    }

    static String formatExpiry(Date date, boolean withYear) {
        return new SimpleDateFormat(withYear ? "MMM d ''yy" : "MMM d", Locale.US).format(date);
    }

    /** "Call" or "Put"; an unknown side gives an empty string. */
    public static String formatOptionSide(Context context, OrderType optionType) {
        if (optionType == OrderType.CALL) {
            return context.getString(R.string.order_type_call);
        }
        if (optionType == OrderType.PUT) {
            return context.getString(R.string.order_type_put);
        }
        return "";
    }

    /** An option as "MSFT Jan 19 '24 400 Call"; any other symbol as it is. */
    public static String formatSymbol(Context context, String symbol, boolean withYear) {
        ParsedSymbol parsed = parseSymbol(context, symbol, withYear);
        if (parsed == null) {
            return symbol == null ? "" : symbol;
        }
        return parsed.underlying() + " " + parsed.expiry() + " " + parsed.strike() + " "
                + formatOptionSide(context, parsed.optionType());
    }

    /** A position row's upper line for an option: "MSFT 400 Call". */
    public static String formatOptionTitle(Context context, String symbol) {
        ParsedSymbol parsed = parseSymbol(context, symbol, true);
        if (parsed == null) {
            return symbol == null ? "" : symbol;
        }
        return parsed.underlying() + " " + parsed.strike() + " " + formatOptionSide(context, parsed.optionType());
    }

    /** A position row's lower line for an option: its expiration, "Jan 19 '24". */
    public static String formatOptionDescription(Context context, String symbol) {
        ParsedSymbol parsed = parseSymbol(context, symbol, true);
        return parsed == null ? "" : parsed.expiry();
    }

    /** An option symbol with single spacing and upper case; any other symbol as it is. */
    public static String formatOptionSymbol(String symbol) {
        ParsedSymbol parsed = parseSymbol(null, symbol, true);
        if (parsed == null) {
            return symbol;
        }
        return normalizeSymbol(symbol);
    }

    public static BigDecimal parseStrike(Context context, String symbol) {
        ParsedSymbol parsed = parseSymbol(context, symbol, true);
        return parsed == null ? null : parsed.strikePrice();
    }

    public static Date parseExpiration(Context context, String symbol) {
        ParsedSymbol parsed = parseSymbol(context, symbol, true);
        return parsed == null ? null : parsed.expiration();
    }

    /** The same option on another expiration: "MSFT 240119C400" to Feb 16 gives "MSFT 240216C400". */
    public static String formatExpirationLabel(Context context, String symbol, Date expiration) {
        Matcher m = symbol == null ? null : OPTION_SYMBOL.matcher(symbol);
        if (m == null || !m.matches() || expiration == null) {
            return symbol;
        }
        String code = new SimpleDateFormat("yyMMdd", Locale.US).format(expiration);
        return m.group(1).toUpperCase(Locale.US) + " " + code + m.group(3).toUpperCase(Locale.US) + m.group(4);
    }

    /** An option leg's note: its readable name with the year, such as "MSFT Jan 19 '24 400 C". */
    public static String formatNotes(String symbol) {
        ParsedSymbol parsed = parseSymbol(null, symbol, true);
        if (parsed == null) {
            return symbol;
        }
        return parsed.underlying() + " " + parsed.expiry() + " " + parsed.strike() + " "
                + (parsed.optionType() == OrderType.CALL ? "C" : "P");
    }

    /** Symbol search names are shown as the server sends them, trimmed. */
    public static String formatDisplayName(String name) {
        return name == null ? null : name.trim();
    }

    /** Upper case with runs of spaces made single, so symbols typed or sent differently compare equal. */
    public static String normalizeSymbol(String symbol) {
        if (symbol == null) {
            return null;
        }
        return symbol.trim().replaceAll("\\s+", " ").toUpperCase(Locale.US);
    }

    /** A symbol must have text other than spaces. */
    public static boolean isSymbolValid(String symbol) {
        return symbol != null && !symbol.trim().isEmpty();
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("symbol");
        }
        return value;
    }

    /** Escapes a value for a quoted filter literal: each ' becomes ''. */
    public static String escape(String value) {
        return value == null ? "" : value.replace("'", "''");
    }
}
