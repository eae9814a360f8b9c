/*
 * Read-only getters describing a single order; the interface extends Parcelable so implementations
 * can be written to and restored from a Parcel.
 */
package unnamed;

import android.os.Parcelable;

public interface OrderInterface extends Parcelable {
	public int getQuantity();
	public OrderAction getSide();
	public String getSymbol();
	public OrderType getType();
	public String getAccountId();
	public String getDescription();
	public Duration getDuration();
	public String getOrderId();
	public String getExchange();
	public Route getRoute();
	public OrderAction getTradeAction();
	public String getGtdDate();
	public java.util.Date getExpirationDate();
	public String getAccountKey();
	public String getLimitPrice();
	public String getStopPrice();
	public AssetType getAssetType();
}
