/*
 * Something that sends an order to the server once it has the session's token.
 */
package unnamed;

public interface OrderPlacer {
    void placeOrder(String token);
}
