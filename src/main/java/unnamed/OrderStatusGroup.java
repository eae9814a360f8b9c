/*
 * Sorts order statuses into the groups the order screens and the chart show: open (working)
 * orders, filled orders and cancelled ones (cancelled, expired, rejected and the like). Status
 * names the order list's tabs. An instance holds an account's orders and hands each tab its part.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusGroup {

    private final ArrayList<Order2> orders = new ArrayList<>();

    public enum Group {
        Open,
        Filled,
        Cancelled
    }

    public enum Status {
        Open,
        Filled,
        Cancelled,
        History
    }

    /**
     * Sent, received, queued, cancel-pending and partially filled orders are still working; a
     * full fill or a partial fill whose rest is out counts as filled; everything else ended
     * without a fill. A null status has no group.
     */
    public static Group groupOf(OrderStatus status) {
        if (status == null) {
            return null;
        }
        switch (status) {
            case Open:
            case Ack:
            case Queued:
            case UserCancelPending:
            case PartiallyFilled:
                return Group.Open;
            case Filled:
            case MultiFill:
                return Group.Filled;
            default:
                return Group.Cancelled;
        }
    }

    public void setOrders(List<Order2> newOrders) {
        orders.clear();
        if (newOrders != null) {
            orders.addAll(newOrders);
        }
    }

    public void removeOrder(String orderId) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).getOrderId() != null && orders.get(i).getOrderId().equals(orderId)) {
                orders.remove(i);
            }
        }
    }

    /** The orders of a tab: History takes every order, the others the orders of their group. */
    public ArrayList<Order2> getOrders(Status status) {
        ArrayList<Order2> result = new ArrayList<>();
        for (Order2 order : orders) {
            Group group = groupOf(order.getStatus());
            if (status == Status.History || (group != null && group.name().equals(status.name()))) {
                result.add(order);
            }
        }
        return result;
    }

    /** Every order, or only those in the symbol when one is given. */
    public ArrayList<Order2> getHistory(String symbol) {
        ArrayList<Order2> result = new ArrayList<>();
        for (Order2 order : orders) {
            if (StringUtils.isEmpty(symbol) || symbol.equalsIgnoreCase(order.getSymbol())) {
                result.add(order);
            }
        }
        return result;
    }

    /** The tab a name asks for ("open", "Filled", "canceled" ...), or null. */
    public Status statusForName(String name) {
        if (StringUtils.isEmpty(name)) {
            return null;
        }
        for (Status status : Status.values()) {
            if (status.name().equalsIgnoreCase(name)) {
                return status;
            }
        }
        return "canceled".equalsIgnoreCase(name) ? Status.Cancelled : null;
    }
}
