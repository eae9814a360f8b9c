/*
 * Loads the strikes listed for one expiration of an underlying, for the leg editor's strike picker:
 * GET <v2>/options/underlying/{symbol}/strikes?spreadType=Single&expiration=yyyy-MM-dd through a
 * StrikesRequest. The listener gets the expiration asked for and one ExpiryDate per strike, or the
 * error code and message.
 */
package unnamed;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExpiryDatesLoader extends BaseRequest2 {

    public interface ExpiryDatesListener {
        void onExpiryDatesLoaded(String expDate, List<ExpiryDate> expDates);

        void onRequestFailed(StreamErrors.ErrorCode error, String errorMessage);
    }

    public static class ExpiryDate {
        public final Date expiration;
        public final BigDecimal strikePrice;

        public ExpiryDate(Date expiration, BigDecimal strikePrice) {
            this.expiration = expiration;
            this.strikePrice = strikePrice;
        }
    }

    /**
     * Set by load. onMessage reads them, and the callback reads count, expiration and listener
     * again when the strikes arrive.
     */
    public String symbol;
    public boolean call;
    public Date expiration;
    public int count;
    public ExpiryDatesListener listener;

    public ExpiryDatesLoader(Object tag) {
        super(tag);
    }

    public void load(String symbol, boolean call, Date expiration, int count, ExpiryDatesListener listener) {
        this.symbol = symbol;
        this.call = call;
        this.expiration = expiration;
        this.count = count;
        this.listener = listener;
    }

    @Override
    public void onMessage(String token) {
        // This text goes only back to the listener with the strikes. The request itself gets the
        // Date. It is formatted in the device's default time zone, and Locale.ENGLISH keeps its
        // digits the same whatever the device locale.
        final String expDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(expiration);
        // A new StrikesRequest with the same tag does the network work. This loader only trims its
        // answer and wraps each strike.
        StrikesRequest request = new StrikesRequest(tag);
        request.configure(new StrikesRequest.Callback() {
            @Override
            public void onSuccess(ArrayList<ArrayList<BigDecimal>> strikes) {
                ArrayList<ExpiryDate> dates = new ArrayList<>();
                if (strikes != null) {
                    for (ArrayList<BigDecimal> row : strikes) {
                        // Each row's first value is its strike. Empty rows are skipped, and at
                        // most count strikes are kept in server order. For example, count 3 with
                        // rows [100], [], [105], [110], [115] keeps 100, 105 and 110; count 0
                        // keeps none.
                        if (!row.isEmpty() && dates.size() < count) {
                            dates.add(new ExpiryDate(expiration, row.get(0)));
                        }
                    }
                }
                // A null strikes answer still reports success, with an empty list.
                listener.onExpiryDatesLoaded(expDate, dates);
            }

            @Override
            public void onError4(StreamErrors.ErrorCode code, String message) {
                listener.onRequestFailed(code, message);
            }
        }, symbol, SpreadType.Single, expiration, null, null, null);
        // Calling onMessage directly hands the inner request the token this loader received.
        request.onMessage(token);
    }
}
