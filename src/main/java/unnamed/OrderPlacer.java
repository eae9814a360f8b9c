/*
 * Places the order a request object holds, against the given API root's auth token.
 */
package unnamed;

public interface OrderPlacer {
    void placeOrder(String apiRoot);
}
