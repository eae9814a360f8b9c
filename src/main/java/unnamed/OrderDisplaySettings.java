/*
 * The chart tab's own settings, kept on the device: the interval last chosen, the trading range
 * (regular or extended session), the plot type, the display type and scale of the options dialog,
 * the indicators on the chart, and whether open and filled orders are drawn on it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnobex.chartlib.swig.OHLCPlotType;
import com.ralnobex.network.response.ChartInterval;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Each setting is its own key in one private preferences file. The setters use apply(), so a
 * getter sees the new value at once, while the write to disk happens later.
 */
public class OrderDisplaySettings {
    public static final String PREFS_NAME = "chart_display_settings";
    public final SharedPreferences prefs;
    public final Gson gson = new Gson();

    public OrderDisplaySettings(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The interval last chosen on the chart; daily until one is chosen. */
    public ChartInterval getDefaultInterval() {
        // With no stored value, Gson returns null for the null string. That case, and a stored
        // interval with no unit, both fall back to daily.
        ChartInterval interval = gson.fromJson(prefs.getString("chart_default_interval_key", null), ChartInterval.class);
        return interval != null && interval.getUnit() != null ? interval : ChartInterval.Companion.getDaily();
    }

    public void setDefaultInterval(ChartInterval interval) {
        prefs.edit().putString("chart_default_interval_key", gson.toJson(interval)).apply();
    }

    public SessionType getTradingRange() {
        // valueOf throws IllegalArgumentException if the stored name no longer matches a
        // SessionType constant. The same holds for the plot type below.
        return SessionType.valueOf(prefs.getString("chart_trading_range_key", SessionType.Regular.name()));
    }

    public void setTradingRange(SessionType range) {
        prefs.edit().putString("chart_trading_range_key", range.name()).apply();
    }

    public OHLCPlotType getPlotType() {
        return OHLCPlotType.valueOf(prefs.getString("chart_plot_type_key", OHLCPlotType.Candle.name()));
    }

    public void setPlotType(OHLCPlotType type) {
        prefs.edit().putString("chart_plot_type_key", type.name()).apply();
    }

    public int getDisplayType() {
        return prefs.getInt("chart_display_type_key", 0);
    }

    public void setDisplayType(int type) {
        prefs.edit().putInt("chart_display_type_key", type).apply();
    }

    public double getDisplayScale() {
        // SharedPreferences has no double type, so the scale is stored as its raw long bits. The
        // default is the bits of 1.0, and a scale such as 1.5 reads back exactly.
        return Double.longBitsToDouble(prefs.getLong("chart_display_scale_key", Double.doubleToLongBits(1)));
    }

    public void setDisplayScale(double scale) {
        prefs.edit().putLong("chart_display_scale_key", Double.doubleToLongBits(scale)).apply();
    }

    public List<PlotGroupSpec> getIndicators() {
        // With nothing stored, "[]" gives an empty list. A stored JSON null gives null, which is
        // replaced by a new empty list.
        List<PlotGroupSpec> indicators = gson.fromJson(prefs.getString("chart_indicators_key", "[]"),
                new TypeToken<List<PlotGroupSpec>>() {}.getType());
        return indicators != null ? indicators : new ArrayList<>();
    }

    public void saveIndicators(Collection<PlotGroupSpec> indicators) {
        // The indicators are copied into an ArrayList so Gson writes a JSON array whatever
        // collection is passed, matching the List type that getIndicators reads.
        prefs.edit().putString("chart_indicators_key", gson.toJson(new ArrayList<>(indicators))).apply();
    }

    public boolean showsOpenOrders() {
        // Defaults to true while no value is stored under this key; the same default holds for
        // filled orders.
        return prefs.getBoolean("chart_show_open_orders_key", true);
    }

    public boolean showsFilledOrders() {
        return prefs.getBoolean("chart_show_filled_orders_key", true);
    }

    public void clear() {
        // Removes every key in this file, so each getter returns its default afterwards.
        prefs.edit().clear().apply();
    }
}
