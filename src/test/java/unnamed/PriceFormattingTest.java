package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.Locale;

/** Prices, amounts and percentages as the position grid, the option chain and the alert editor show them. */
public class PriceFormattingTest {
    private Locale saved;

    @Before
    public void useUsLocale() {
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void pricesShowGroupedWithTwoDecimals() {
        // The position grid's totals and prices without a display type.
        assertEquals("1,234.50", PercentFormatter.format(new BigDecimal("1234.5")));
        assertEquals("412.46", PercentFormatter.format(new BigDecimal("412.455")));
        assertEquals("-0.13", PercentFormatter.format(new BigDecimal("-0.125")));
        assertEquals("", PercentFormatter.format(null));
        // Dollar amounts put the sign before the dollar.
        assertEquals("-$1,234.50", PercentFormatter.formatCurrency(new BigDecimal("-1234.5")));
        assertEquals("$0.05", PercentFormatter.formatCurrency(new BigDecimal("0.049")));
    }

    @Test
    public void percentagesAndGreeksShowAsTheOptionChainDoes() {
        // Implied volatility 0.23456 shows as a percentage with two decimals.
        assertEquals("23.46", PercentFormatter.formatRounded(new BigDecimal("0.23456").multiply(new BigDecimal(100)), 2));
        assertEquals("12.30", PercentFormatter.formatRounded("12.3", 2));
        assertEquals("0.0457", PercentFormatter.formatValue(new BigDecimal("0.045678")));
        assertEquals("--", PercentFormatter.formatValue(null));
    }
}
