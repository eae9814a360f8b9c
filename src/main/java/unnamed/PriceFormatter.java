/*
 * Turns a BigDecimal into display text chosen by a ValueFormat, using the instrument's formatter
 * where the format needs it. toString formats lazily and caches the text. compareValue orders
 * instances by raw value, not by formatted text.
 */
package unnamed;

import com.ralnobex.chartlib.swig.Decimal;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class PriceFormatter {

    public static final BigDecimal HUNDRED = new BigDecimal("100");
    public final BigDecimal value;
    public final BalanceRow.ValueFormat format;
    public final Instrument quote;
    public String cached;
    /**
     * Constructor PriceFormatter.
     *
     * @param quote  {@link Instrument}
     * @param format {@link unnamed.BalanceRow.ValueFormat}
     * @param value  {@link java.math.BigDecimal}
     */
    public PriceFormatter(Instrument quote, BalanceRow.ValueFormat format, BigDecimal value) {
        this.format = format;
        this.value = value;
        this.quote = quote;
    }

    /**
     * Method formatValue.
     *
     * @return String
     */
    public final String formatValue() {
        return QuoteDisplay.Factory.formatString(quote.getFormatter(), value.toString());
    }

    /**
     * Method formatByType.
     *
     * @return String
     */
    public final String formatByType() {
        String result;
        switch (format) {
            // Integer hands the value to the chart library's Decimal and uses the instrument
            // formatter's abbreviated form.
            case Integer:
                Decimal decimal = new Decimal(value.toString());
                result = quote.getFormatter().AbbreviatedString(decimal);
                break;
            case Default:
                result = formatValue();
                break;
            case Decimal2:
                // Rounds half up using the default locale, for example 1.005 becomes 1.01.
                result = String.format("%.2f", value);
                break;
            case Decimal4:
                result = String.format("%.4f", value);
                break;
            case Percent:
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                // Treats the value as a fraction: 0.1234 times 100 is 12.34, shown as 12.34%. The
                // #.## pattern drops trailing zeros, so 0.5 gives 50%.
                result = decimalFormat.format(value.multiply(HUNDRED)) + "%";
                break;
            case Currency:
                String prefix = "$";
                // A JPY feed code switches the prefix to the yen sign. A null or any other code
                // keeps the dollar sign.
                if (quote.feedCode != null && quote.feedCode.equals("JPY")) {
                    prefix = "\u00a5";
                }
                result = prefix + formatValue();
                break;
            default:
                result = value.toString();
                break;
        }

        return result;
    }

    @Override
    public String toString() {
        // An empty formatted result does not count as cached, so it is recomputed on later calls.
        if (StringUtils.isEmpty(cached)) {
            cached = formatByType();
        }

        return cached;
    }

    /**
     * Method compareValue.
     *
     * @param other PriceFormatter
     *
     * @return int
     */
    public int compareValue(PriceFormatter other) {
        return value.compareTo(other.value);
    }
}
