/*
 * Loads the orders of an account on the symbols of the positions being closed or reversed, so that
 * their open orders can be cancelled first. An OrdersRequest narrowed by a symbol filter; its
 * answer goes to the Listener.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PositionsCancelRequest extends OrdersRequest {

    public interface Listener {
        void onOrdersLoaded(ArrayList<Order2> orders);

        void onFailure(StreamErrors.ErrorCode errorCode, String message);
    }

    public PositionsCancelRequest(Object owner) {
        super(owner);
    }

    public void start(String accountKey, List<String> symbols, Listener listener) {
        configureBySymbols(accountKey, symbols, relay(listener));
    }

    public void start(String accountKey, String symbol, Listener listener) {
        configureBySymbol(accountKey, symbol, relay(listener));
    }

    private static OrdersCallback relay(final Listener listener) {
        return new OrdersCallback() {
            @Override
            public void onSuccess(ArrayList<Order2> orders) {
                listener.onOrdersLoaded(orders);
            }

            @Override
            public void onError(StreamErrors.ErrorCode errorCode, String message) {
                listener.onFailure(errorCode, message);
            }
        };
    }
}
