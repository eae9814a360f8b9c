/*
 * The trade sheet opened from a quote. Its ViewOrderRequest asks the symbol detail screen to
 * refresh its content after the user chose to view the order they placed.
 */
package unnamed;

public class QuoteTradeSheet {

    public static class ViewOrderRequest {
    }
}
