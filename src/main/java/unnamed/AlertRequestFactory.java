/*
 * Makes the request objects the screens send, each tied to its owner for cancellation.
 */
package unnamed;

public class AlertRequestFactory {
    /** The confirmation of an order before it is placed. */
    public static OrderConfirmTask createOrderConfirm(Object owner) {
        return new OrderConfirmTask(owner);
    }

    /** The buying power the order confirmation shows and refreshes. */
    public static BuyingPowerRequest createRenewer(Object owner) {
        return new BuyingPowerRequest(owner);
    }
}
