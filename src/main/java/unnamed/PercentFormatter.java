/*
 * String helpers for display. formatCurrency and formatNumber go through formatDecimal, which
 * prints a BigDecimal with thousands grouping and a fixed number of decimals. The class also maps
 * full-width and other listed characters to half-width and capitalizes names.
 */
package unnamed;

import java.math.BigDecimal;

public class PercentFormatter {
    public static String formatCurrency(BigDecimal value) {
        String currency = formatDecimal(value, 2);
        // A negative value formats with a leading '-', which substring(1) removes so the sign goes
        // before the dollar: -1234.5 gives "-1,234.50", then "-$1,234.50", in a locale that groups
        // with commas.
        if (ThemeAttrs.compare(value, BigDecimal.ZERO) == -1) {
            // negative value, put minus sign in front of the currency label.
            return "-$".concat(currency.substring(1));
        }

        return "$".concat(currency);
    }

    /** A money or other value with thousands grouping and two decimals: 1234.5 gives "1,234.50". */
    public static String format(BigDecimal value) {
        return formatDecimal(value, 2);
    }

    /** A value with the given number of decimals, half-up: 12.3456 with 2 gives "12.35". */
    public static String format(BigDecimal value, int decimals) {
        return formatDecimal(value, decimals);
    }

    /** A percentage already multiplied by 100, rounded half-up to the given decimals. */
    public static String formatRounded(BigDecimal value, int decimals) {
        return formatDecimal(value, decimals);
    }

    public static String formatRounded(String value, int decimals) {
        return formatDecimalString(value, decimals);
    }

    /** An option greek with four decimals; a missing value shows "--". */
    public static String formatValue(BigDecimal value) {
        return value == null ? "--" : formatDecimal(value, 4);
    }

    public static String formatNumber(BigDecimal value) {
        return formatDecimal(value, 2);
    }

    public static String normalizeFullWidth(String value) {
        // Characters are replaced in place, so the output always has the same length as the input.
        final char[] fullToHalfArray = value.toCharArray();
        int length = fullToHalfArray.length;
        for (int i = 0; i < length; i++) {
            if (fullToHalfArray[i] == '\u3000') {
                fullToHalfArray[i] = ' ';
            } else if (fullToHalfArray[i] == '\u309b') {
                fullToHalfArray[i] = '\"';
            } else if (fullToHalfArray[i] == '\u3001') {
                fullToHalfArray[i] = ',';
            } else if (fullToHalfArray[i] == '\u30fc') {
                fullToHalfArray[i] = '-';
            } else if (fullToHalfArray[i] == '\u3002') {
                fullToHalfArray[i] = '.';
            } else if (fullToHalfArray[i] == '\u3008') {
                fullToHalfArray[i] = '<';
            } else if (fullToHalfArray[i] == '\u3009') {
                fullToHalfArray[i] = '>';
            } else if (fullToHalfArray[i] == '\u2018') {
                fullToHalfArray[i] = '`';
            } else if (fullToHalfArray[i] >= '\uff01' && fullToHalfArray[i] <= '\uff5e') {
                fullToHalfArray[i] = (char) (fullToHalfArray[i] - 65248);
            }
        }
        return String.valueOf(fullToHalfArray);
    }

    public static String formatDecimalString(String value, int decimals) {
        if (!StringUtils.isEmpty(value)) {
            // decimals is spliced into the pattern, so 2 gives "%1$,.2f" and "1234.567" becomes
            // "1,234.57" with half-up rounding. Text that is not a number makes the BigDecimal
            // constructor throw NumberFormatException.
            return String.format("%1$,." + decimals + "f", new BigDecimal(value));
        } else {
            return "";
        }
    }

    public static String formatDecimal(BigDecimal value, int decimals) {
        if (value == null) {
            return "";
        }

        return formatDecimalString(value.toString(), decimals);
    }

    public static String capitalize(String name) {
        if (name == null || name.length() == 0) {
            return name;
        }
        // null and "" are returned unchanged; "hELLO" becomes "Hello", using the default locale's
        // case rules.
        return name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
    }
}
