/*
 * Sorts order statuses into the groups the order screens and the chart show: open (working)
 * orders, filled orders and cancelled ones (cancelled, expired, rejected and the like). Status
 * names the order list's tabs.
 */
package unnamed;

public class OrderStatusGroup {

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
}
