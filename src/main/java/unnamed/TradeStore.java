/*
 * Holds options trade settings: spread count, option type, expiration, leg count and the
 * option chain's strike and expiration intervals.
 */
package unnamed;

import java.util.Date;

public interface TradeStore {

	/**
	 * As an interface field this constant is implicitly static and final.
	 */
	public int DEFAULT_OPTIONS_SPREAD_COUNT = 20;
	public int getSpreadCount();
	public void setSpreadCount(int i);
	public void setOptionType(SpreadType optionType);
	public void setExpiration(Date expiration);
	public int getLegCount();
	public void setLegCount(int legCount);

	public Date getExpiration();
	public SpreadType getType();

	public int getStrikeInterval();
	public void setStrikeInterval(int strikeInterval);
	public int getExpirationInterval();
	public void setExpirationInterval(int expirationInterval);

}
