/*
 * The screen hosted under the trade ticket's "trade_fragment_tag": the order it has built and the
 * quote it shows, read when the ticket hands an order back to its caller.
 */
package unnamed;

public interface OrderActionListener {
    OrderInterface getOrder();

    Instrument getQuote();
}
