/*
 * Checks how SymbolHelper reads an option symbol such as "SPY 231215P452.5". The letter after the
 * six date digits gives PUT or CALL, the number after it gives the strike, and in "MSFT
 * 240119C400" the digits 240119 give the expiration 2024-01-19. Plain symbols such as "MSFT" or
 * "EURUSD" give UNKNOWN and null parts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;

/** The legs of a closing or rolling order take side, strike and expiration from the position's option symbol. */
public class SymbolHelperTest {
    @Test
    public void optionSymbolGivesSideStrikeAndExpiration() {
        assertEquals(OptionType.PUT, SymbolHelper.parseOptionType("SPY 231215P452.5"));
        assertEquals(OptionType.CALL, SymbolHelper.parseOptionType("MSFT 240119C400"));
        // compareTo ignores scale, unlike BigDecimal.equals, so a strike returned as 452.50 still
        // matches 452.5.
        assertEquals(0, new BigDecimal("452.5").compareTo(SymbolHelper.parseStrike(null, "SPY 231215P452.5")));
        // The fixed pattern and Locale.US keep the text independent of the machine's locale,
        // though the Date is still formatted in the JVM's default time zone.
        assertEquals("2024-01-19", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(SymbolHelper.parseExpiration(null, "MSFT 240119C400")));
    }

    @Test
    public void otherSymbolsGiveNoOptionParts() {
        assertEquals(OptionType.UNKNOWN, SymbolHelper.parseOptionType("MSFT"));
        assertNull(SymbolHelper.parseStrike(null, "MSFT"));
        assertNull(SymbolHelper.parseExpiration(null, "EURUSD"));
    }
}
