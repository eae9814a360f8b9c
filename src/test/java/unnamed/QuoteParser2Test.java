/*
 * Feeds JSON strings through JsonObjectWrapper into QuoteParser2.parse2 and checks the Instrument
 * it returns. One quote is complete; the other carries an Error field next to a description and a
 * price.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

/** A quote as the server's data/quote answer holds it, read by QuoteParser2 into an Instrument. */
@RunWith(RobolectricTestRunner.class)
public class QuoteParser2Test {

    @Test
    public void quoteReadFromServerJson() throws Exception {
        // The symbol is lowercase here and expected uppercase after parsing.
        String json = "{\"Symbol\":\"msft\",\"Description\":\"Microsoft Corp\",\"AssetType\":\"Equity\",\"Exchange\":\"NASDAQ\","
                + "\"Country\":\"US\",\"Currency\":\"USD\",\"Last\":412.5,\"Bid\":412.45,\"Ask\":412.55,\"BidSize\":350,"
                + "\"AskSize\":200,\"High\":415.0,\"Low\":410.1,\"PreviousClose\":410.0,\"Volume\":1234567,\"NetChange\":2.5,"
                + "\"NetChangePct\":0.609756,\"Restrictions\":[]}";

        Instrument quote = new QuoteParser2().parse2(new JsonObjectWrapper(json));

        assertEquals("MSFT", quote.getSymbol());
        assertEquals("Microsoft Corp", quote.description);
        assertEquals(AssetType.Equity, quote.assetType);
        // BigDecimal is compared with compareTo because equals also compares scale, so 412.5 and
        // 412.50 would differ under equals.
        assertEquals(0, new BigDecimal("412.5").compareTo(quote.lastPrice));
        assertEquals(0, new BigDecimal("412.45").compareTo(quote.bidPrice));
        assertEquals(0, new BigDecimal("412.55").compareTo(quote.askPrice));
        // Ask size and net change come back as strings even though the JSON holds numbers.
        assertEquals("200", quote.askSize);
        assertEquals(0, new BigDecimal("1234567").compareTo(quote.tradeVolume));
        assertEquals("2.5", quote.netChange);
        assertEquals(0, new BigDecimal("0.609756").compareTo(quote.netChangePercent));
        assertEquals("USD", quote.currency);
        assertNull(quote.error);
    }

    @Test
    public void quoteWithErrorShowsTheErrorAsStatus() throws Exception {
        // With Error present, the error text takes the description's place, and Last = 1 leaves
        // lastPrice null.
        Instrument quote = new QuoteParser2().parse2(new JsonObjectWrapper(
                "{\"Symbol\":\"zzzz\",\"Error\":\"FAILED, NOT ENTITLED\",\"Description\":\"x\",\"Last\":1}"));
        assertEquals("ZZZZ", quote.getSymbol());
        assertEquals("FAILED, NOT ENTITLED", quote.description);
        assertTrue(quote.hasStatusText());
        assertTrue(quote.isNotEntitled());
        assertFalse(quote.isFresh());
        assertNull(quote.lastPrice);
    }
}
