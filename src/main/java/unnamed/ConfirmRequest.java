/*
 * The body that places or replaces an order the server has confirmed: the order itself, the
 * confirmation id the confirm step returned and how the order was confirmed (Order2.OrderConfirmation
 * labels such as "Confirmed" or "Enforce"). A Builder copies a request to change the symbol, the
 * order group or the confirmation.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ConfirmRequest {
    /** The last confirmation id per screen that confirmed an order. */
    private static final Map<QuoteSource, String> lastConfirmations = new EnumMap<>(QuoteSource.class);

    @SerializedName("Order")
    public final Order2 order;

    @SerializedName("ConfirmID")
    public final String confirmId;

    @SerializedName("OrderConfirmation")
    public final String confirmation;

    public ConfirmRequest(Order2 order, String confirmId) {
        this(order, confirmId, null);
    }

    public ConfirmRequest(Order2 order, String confirmId, String confirmation) {
        this.order = order;
        this.confirmId = confirmId;
        this.confirmation = confirmation;
    }

    public String getSymbol() {
        return order.getSymbol();
    }

    public String getOrderId() {
        return order.getOrderId();
    }

    public String getAccountId() {
        return order.getAccountId();
    }

    public List<Order2.OrderGroup> getOrderGroups() {
        return order.getOrderGroups();
    }

    public static synchronized void recordConfirmation(QuoteSource source, String confirmId) {
        lastConfirmations.put(source == null ? QuoteSource.NA : source, confirmId);
    }

    public static synchronized String lastConfirmation(QuoteSource source) {
        return lastConfirmations.get(source == null ? QuoteSource.NA : source);
    }

    public static class Builder {
        private Order2.OrderBuilder order;
        private final String confirmId;
        private String confirmation;

        public Builder(ConfirmRequest request) {
            this.order = new Order2.OrderBuilder(request.order);
            this.confirmId = request.confirmId;
            this.confirmation = request.confirmation;
        }

        public Builder setSymbol(String symbol) {
            order.setSymbol(symbol);
            return this;
        }

        /** The order's group (its bracket, OSO or OCO orders) and the group's type. */
        public Builder setOrderGroup(List<Order2> orders, OrderType2 type) {
            order.setOrderGroups(orders, type);
            return this;
        }

        public Builder setConfirmation(String confirmation) {
            this.confirmation = confirmation;
            return this;
        }

        public ConfirmRequest build() {
            return new ConfirmRequest(order.build(), confirmId, confirmation);
        }
    }
}
