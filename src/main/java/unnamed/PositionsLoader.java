/*
 * Loads the positions of several accounts (keys comma-joined, as the session joins them) for the
 * "My Positions" list: one PositionsRequest per account, answered once with all positions
 * together, or once with the first failure. After cancel nothing is reported.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PositionsLoader {

    public interface Listener {
        void onPositionsUpdated(List<Position> positions);

        void onPositionsFailed(StreamErrors.ErrorCode errorCode, String errorMessage);
    }

    private final Object tag;
    private final List<PositionsRequest> requests = new ArrayList<>();
    private final List<Position> positions = new ArrayList<>();
    /**
     * Starts empty, so execute() before prepare() takes the no-accounts path below.
     */
    private String[] accounts = new String[0];
    private Listener listener;
    /**
     * Counts the accounts that have answered successfully. For "A,B" there are two requests, and
     * the report goes out when the second onPositions brings this to 2.
     */
    private int answered;
    private boolean done;

    public PositionsLoader(Object tag) {
        this.tag = tag;
    }

    public void prepare(String accountKeys, Listener listener) {
        // Splits on commas: "A,B" gives two accounts, and an empty key string gives none.
        this.accounts = StringUtils.isEmpty(accountKeys) ? new String[0] : accountKeys.split(",");
        this.listener = listener;
    }

    public void execute(String authToken) {
        // With no accounts there is nothing to wait for, so the empty positions list is reported
        // at once.
        if (accounts.length == 0) {
            finish(null, null);
            return;
        }
        for (String account : accounts) {
            PositionsRequest request = new PositionsRequest(tag);
            request.requestPositions(account, new PositionsRequest.PositionsCallback() {
                @Override
                public void onPositions(List<LegPosition> legs) {
                    for (LegPosition leg : legs) {
                        // Each leg becomes a Position with AssetType.Unknown and "Long" or "Short"
                        // from isLong. Legs of every account gather in the one shared list.
                        positions.add(new Position(leg.getSymbol(), AssetType.Unknown, leg.getQuantity(), leg.isLong() ? "Long" : "Short"));
                    }
                    if (++answered == accounts.length) {
                        finish(null, null);
                    }
                }

                @Override
                public void onError(ApiError.ApiErrorCode errorCode, String error) {
                    // Any API error is reported as Recoverable with its message, and the API error
                    // code is dropped. The first failure ends the load, because finish sets done.
                    finish(StreamErrors.ErrorCode.Recoverable, error);
                }
            });
            // Kept before the request is sent, so cancel reaches every request that was started.
            requests.add(request);
            request.onMessage(authToken);
        }
    }

    private void finish(StreamErrors.ErrorCode failure, String message) {
        // Only the first outcome is reported. With no listener nothing is reported, and done stays
        // false.
        if (done || listener == null) {
            return;
        }
        done = true;
        if (failure != null) {
            listener.onPositionsFailed(failure, message);
        } else {
            // The listener receives the loader's own list, not a copy.
            listener.onPositionsUpdated(positions);
        }
    }

    public void cancel() {
        // Set first, so answers that arrive during or after cancelling report nothing.
        done = true;
        for (PositionsRequest request : requests) {
            request.cancel();
        }
        requests.clear();
    }
}
