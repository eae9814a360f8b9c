package unnamed;

/** A screen that, once shown, brings the order with the given id into view. */
public interface FocusedOrderHolder {
    void setFocusedOrderId(String orderId);
}
