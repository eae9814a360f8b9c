/* Listens to a trade card group's cards; OrderCardAdapter hands it to each AdvancedTradeCard. */
package unnamed;

public interface CardListener {
}
