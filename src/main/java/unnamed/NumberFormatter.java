/*
 * Formats numbers for display: formatAbbreviated scales a value by a thousands, millions or
 * billions unit and appends a localized suffix, switching to units of ten thousand, hundred
 * million and trillion when the theme check reports myriad grouping. formatString parses text into
 * that path, and formatDecimal prints plain numbers without a zero fraction.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatter {

    public static final BigDecimal TRILLION = new BigDecimal("1000000000000");
    public static final BigDecimal BILLION = new BigDecimal("1000000000");
    public static final BigDecimal HUNDRED_MILLION = new BigDecimal("100000000");
    public static final BigDecimal MILLION = new BigDecimal("1000000");
    public static final BigDecimal TEN_THOUSAND = new BigDecimal("10000");
    public static final BigDecimal THOUSAND = new BigDecimal("1000");
    public static final BigDecimal HUNDRED = new BigDecimal("100");
    /**
     * Shared formatter giving exactly two decimals, rounded half up, with grouping separators of
     * the default locale; e.g. 1234.5 becomes "1,234.50" in an English locale.
     */
    public static final DecimalFormat FORMATTER = new DecimalFormat();

    static {
        FORMATTER.setMinimumFractionDigits(2);
        FORMATTER.setMaximumFractionDigits(2);
        FORMATTER.setRoundingMode(RoundingMode.HALF_UP);
        FORMATTER.setGroupingUsed(true);
    }

    public static String formatString(CharSequence value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // Non-numeric text makes parseDouble throw NumberFormatException.
        double doubleValue = Double.parseDouble(value.toString());
        BigDecimal decimalValue = BigDecimal.valueOf(doubleValue);

        return formatAbbreviated(decimalValue);
    }

    public static String formatAbbreviated(BigDecimal value) {
        Context context = TSA.context;
        // Without an application context no suffix string can be loaded, so an empty string is
        // returned.
        if (context == null) {
            return "";
        }

        // some locales group large numbers by ten thousands instead of thousands
        boolean myriadUnits = ThemeAttrs.usesMyriadUnits(context);
        BigDecimal thousandsUnit = myriadUnits ? TEN_THOUSAND : THOUSAND;
        BigDecimal millionsUnit = myriadUnits ? HUNDRED_MILLION : MILLION;
        BigDecimal billionsUnit = myriadUnits ? TRILLION : BILLION;

        // Example: 1234567 without myriad units is at least 1000000 and below 1000000000, so it
        // prints "1.23" plus the millions suffix; with myriad units it is below 100000000, so it
        // prints "123.46" plus the thousands suffix.
        if (value.abs().compareTo(thousandsUnit) == -1) {
            return FORMATTER.format(value);
        } else if (value.abs().compareTo(millionsUnit) == -1) {
            // Dividing by a power of ten always has an exact quotient, so divide without a scale
            // cannot throw here.
            return FORMATTER.format(value.divide(thousandsUnit)) + TSA.context.getString(R.string.number_format_indicator_thousands);
        } else if (value.abs().compareTo(billionsUnit) == -1) {
            return FORMATTER.format(value.divide(millionsUnit)) + TSA.context.getString(R.string.number_format_indicator_millions);
        } else {
            return FORMATTER.format(value.divide(billionsUnit)) + TSA.context.getString(R.string.number_format_indicator_billions);
        }
    }

    public static String formatDecimal(BigDecimal bigDecimal) {
        if (bigDecimal == null) {
            return "";
        }
        // Whole values drop their fraction, e.g. 5.00 gives "5" while 2.5 gives "2.5".
        if (bigDecimal.doubleValue() == Math.floor(bigDecimal.doubleValue())) {
            return String.valueOf((long) Math.floor(bigDecimal.doubleValue()));
        }
        return String.valueOf(bigDecimal.doubleValue());
    }
}
