/*
 * Converts a JSON quote object with Bid and Ask strings into a SpreadQuote whose mid price is the
 * average of the two.
 */
package unnamed;

import android.util.Log;

import java.math.BigDecimal;

public class QuoteParser implements Converter<SpreadQuote> {
    public static final String TAG = LogHelper.makeTag(QuoteParser.class);

    @Override
    public SpreadQuote parse2(JsonObjectWrapper json) throws Converter.ParseException2 {
        SpreadQuote.Builder result = new SpreadQuote.Builder();
        try {
            // A non-numeric string makes the BigDecimal constructor throw; only JsonReadException
            // is turned into ParseException2.
            BigDecimal Bid = new BigDecimal(json.getString("Bid"));
            BigDecimal Ask = new BigDecimal(json.getString("Ask"));
            // Example: Bid 1.10 and Ask 1.15 sum to 2.25, and dividing by 2 gives exactly 1.125.
            BigDecimal Mid = Bid.add(Ask).divide(new BigDecimal(2));
            result.setAsk(Ask);
            result.setBid(Bid);
            result.setMid(Mid);
            return result.build();
        } catch (JsonReadException jsonEx) {
            jsonEx.printStackTrace();
            Log.e(TAG, "parse_exception " + jsonEx.toString());
            throw new Converter.ParseException2("parse_exception " + jsonEx.toString(), jsonEx);
        }
    }
}
