/*
 * The trade ticket's option-spread settings (spread type, leg and strike counts, expiration, the
 * chain's strike and expiration intervals),
 * kept in the user's preferences.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Date;

public class SharedPrefsTradeStore implements TradeStore {
    /**
     * Each setter writes through its own apply(), which updates the in-memory preferences at once
     * and saves to disk in the background, so a getter called right after sees the new value.
     */
    private final SharedPreferences prefs;

    public SharedPrefsTradeStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public int getSpreadCount() {
        return prefs.getInt("trade_spread_count", DEFAULT_OPTIONS_SPREAD_COUNT);
    }

    @Override
    public void setSpreadCount(int count) {
        prefs.edit().putInt("trade_spread_count", count).apply();
    }

    @Override
    public void setOptionType(SpreadType optionType) {
        // A null type stores null, which SharedPreferences treats as removing the key; getType
        // then finds no name and answers Single.
        prefs.edit().putString("trade_spread_type", optionType != null ? optionType.name() : null).apply();
    }

    @Override
    public SpreadType getType() {
        // The type is kept by name, not by ordinal; a stored name that no constant has makes
        // valueOf throw, and the catch below also answers Single.
        String name = prefs.getString("trade_spread_type", null);
        try {
            return name != null ? SpreadType.valueOf(name) : SpreadType.Single;
        } catch (IllegalArgumentException e) {
            return SpreadType.Single;
        }
    }

    @Override
    public void setExpiration(Date expiration) {
        // A null expiration is stored as -1, and getExpiration reads any negative time as no
        // expiration.
        prefs.edit().putLong("trade_expiration", expiration != null ? expiration.getTime() : -1L).apply();
    }

    @Override
    public Date getExpiration() {
        long time = prefs.getLong("trade_expiration", -1L);
        return time >= 0 ? new Date(time) : null;
    }

    @Override
    public int getLegCount() {
        // Leg count, strike interval and expiration interval all read 1 until first set.
        return prefs.getInt("trade_leg_count", 1);
    }

    @Override
    public void setLegCount(int legCount) {
        prefs.edit().putInt("trade_leg_count", legCount).apply();
    }

    @Override
    public int getStrikeInterval() {
        return prefs.getInt("trade_strike_interval", 1);
    }

    @Override
    public void setStrikeInterval(int strikeInterval) {
        prefs.edit().putInt("trade_strike_interval", strikeInterval).apply();
    }

    @Override
    public int getExpirationInterval() {
        return prefs.getInt("trade_expiration_interval", 1);
    }

    @Override
    public void setExpirationInterval(int expirationInterval) {
        prefs.edit().putInt("trade_expiration_interval", expirationInterval).apply();
    }
}
