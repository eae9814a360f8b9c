/*
 * Gives access to an order together with its instrument.
 */
package unnamed;

public interface OrderSummarySource {
    OrderInterface getOrder();
    Instrument getSummary();
}
