/*
 * Checks how option symbols such as "AAPL 161028P104" become readable titles, strikes and rolled
 * symbols, and that escaping doubles a single quote for a quoted filter. It also checks that an
 * option leg built with the builder comes back equal after a Parcel round trip. Robolectric
 * supplies the Context the formatter takes and a working Parcel.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Option symbols as the order and position screens show them, and option legs kept across a Parcel. */
@RunWith(RobolectricTestRunner.class)
public class OrderFormatterTest {

    @Test
    public void optionSymbolShowsAsReadableName() {
        // The formatter calls take a Context, and Robolectric's application supplies one.
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("AAPL Oct 28 '16 104 Put", OrderFormatter.formatSymbol(context, "AAPL 161028P104", true));
        // The strike "452.50" shows as 452.5, and this title carries no date.
        assertEquals("SPY 452.5 Call", OrderFormatter.formatOptionTitle(context, "SPY 231215C452.50"));
        // Anything that is not an option symbol shows as it is.
        assertEquals("MSFT", OrderFormatter.formatSymbol(context, "MSFT", true));
        // A plain stock symbol parses to null instead of to a contract.
        assertNull(OrderFormatter.parseSymbol(context, "MSFT", true));
    }

    @Test
    public void rollKeepsStrikeAndSideOnTheNextExpiration() throws Exception {
        // The strike call takes a null context. compareTo ignores scale, so 452.5 and 452.50 count
        // as the same strike.
        assertEquals(0, new BigDecimal("452.5").compareTo(OrderFormatter.parseStrike(null, "SPY 231215P452.5")));
        // With a new date, "msft 240119C400" becomes "MSFT 240216C400": the root is upper-cased,
        // the date 2024-02-16 becomes 240216, and side and strike stay as they were.
        String next = OrderFormatter.formatExpirationLabel(null, "msft 240119C400",
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2024-02-16"));
        assertEquals("MSFT 240216C400", next);
        // O'NEIL becomes O''NEIL, so the name fits inside single quotes.
        assertEquals("symbol eq 'O''NEIL'", "symbol eq '" + OrderFormatter.escape("O'NEIL") + "'");
    }

    @Test
    public void optionContractSurvivesParcel() {
        OptionContract leg = OptionContract.builder().setSymbol("AAPL 161028P104").setQuantity(-2)
                .setOptionType(OptionType.PUT).setStrikePrice(new BigDecimal("104"))
                .setAlternateSymbol("AAPL").setNotes("weekly").build();
        Parcel parcel = Parcel.obtain();
        leg.writeToParcel(parcel, 0);
        // Reading starts at the current data position, so the Parcel is rewound to 0 after the
        // write.
        parcel.setDataPosition(0);
        OptionContract back = OptionContract.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Equality covers the fields the builder set. The expiration was never set and stays null,
        // and the short quantity of -2 stays negative.
        assertEquals(leg, back);
        assertNull(back.getExpiration());
        assertFalse(back.getQuantity() > 0);
    }
}
