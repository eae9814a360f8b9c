/*
 * The positions of one symbol in one account, streamed: the account's position stream
 * (PositionsStreamManager) is read and the listener hears, on each update, the positions held in
 * the symbol.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PositionsStream {

    public interface Listener {
        void onQuotesUpdated(List<Position> positionList);

        void onError(StreamErrors.ErrorCode errorCode, String errorMessage);
    }

    public final Context context;
    /**
     * Each stream owns its manager; start and stop pass straight to it.
     */
    public final PositionsStreamManager manager = new PositionsStreamManager();
    /**
     * Holds the symbol's positions by positionId, or by symbol when a row has no id. Insertion
     * order keeps the list order steady across updates.
     */
    public final Map<String, Position> positions = new LinkedHashMap<>();
    public String account;
    public String symbol;
    public Listener listener;

    public PositionsStream(Context context) {
        this.context = context;
    }

    /**
     * Only stores the target; start() must follow for anything to be read.
     */
    public void subscribe(String account, String symbol, Listener listener) {
        this.account = account;
        this.symbol = symbol;
        this.listener = listener;
    }

    public void start() {
        // Emptied so that a restart builds the positions from fresh rows only.
        positions.clear();
        manager.start(context, account, new ManagerListener());
    }

    public void stop() {
        manager.stop();
    }

    /**
     * Walks nested rows depth-first, children before the row itself, and keeps only rows whose
     * symbol equals the subscribed one.
     */
    public final void collect(PositionItem item) {
        if (item.positions != null) {
            for (PositionItem child : item.positions) {
                collect(child);
            }
        }
        if (item.symbol == null || !item.symbol.equals(symbol)) {
            return;
        }
        // Two "MSFT" rows without ids share the key "MSFT", so the later row replaces the earlier.
        String key = item.positionId != null ? item.positionId : item.symbol;
        // Only an explicit true removes the entry; a null deleted counts as not deleted.
        if (Boolean.TRUE.equals(item.deleted)) {
            positions.remove(key);
        } else {
            // A missing quantity is stored as 0.
            positions.put(key, new Position(item.symbol, item.assetType,
                    item.quantity != null ? item.quantity : 0, item.longShort));
        }
    }

    private class ManagerListener implements PositionsStreamManager.Listener {
        @Override
        public void onFailure(StreamErrors.ErrorCode code, String message) {
            listener.onError(code, message);
        }

        @Override
        public void onRequestError(ApiErrorType error) {
            // Retryable request errors become Recoverable, all others Fatal, with the message text
            // taken from the error's string resource.
            listener.onError(error.isRetryable() ? StreamErrors.ErrorCode.Recoverable : StreamErrors.ErrorCode.Fatal,
                    context.getString(error.getMessageRes()));
        }

        @Override
        public void onResult(PositionItem result) {
            collect(result);
            // Hands the listener a snapshot copy, so later updates to the map don't change a list
            // already delivered.
            listener.onQuotesUpdated(new ArrayList<>(positions.values()));
        }
    }
}
