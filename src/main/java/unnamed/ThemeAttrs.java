package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Adapter;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;

import com.ralnobex.MobileTrading.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Theme attribute look-ups (colours, drawables, style and drawable ids given by the current theme),
 * unit conversions, null-safe comparisons for the grids' sorting, argument checks, the account
 * switcher's names and the outside links.
 */
public final class ThemeAttrs {
    private static final String TAG = LogHelper.makeTag(ThemeAttrs.class);

    private ThemeAttrs() {
    }

    // ---- Theme attributes ----

    /** The resource id that the theme gives to attr (a drawable, colour or style reference). */
    public static int getResourceId(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            throw new Resources.NotFoundException("Theme attribute not set: 0x" + Integer.toHexString(attr));
        }
        return value.resourceId;
    }

    /** The colour that the theme gives to attr, whether set as a colour or as a colour resource. */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            throw new Resources.NotFoundException("Theme attribute not set: 0x" + Integer.toHexString(attr));
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return ContextCompat.getColor(context, value.resourceId);
    }

    public static Drawable resolveDrawable(Context context, int attr) {
        return ContextCompat.getDrawable(context, getResourceId(context, attr));
    }

    /** The theme's drawable for attr, or fallback when the theme leaves it unset. */
    public static Drawable resolve(Context context, int attr, Drawable fallback) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true) || value.resourceId == 0) {
            return fallback;
        }
        return ContextCompat.getDrawable(context, value.resourceId);
    }

    /** Perceived brightness (0-255) of a colour. */
    public static int getBrightness(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return (int) Math.sqrt(r * r * .241 + g * g * .691 + b * b * .068);
    }

    // ---- Units ----

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(float dp, float scale) {
        return Math.round(dp * scale);
    }

    public static int pxToDp(float px, float scale) {
        return Math.round(px / scale);
    }

    // ---- Locale and formats ----

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /** Japanese shows large numbers in units of 10,000 (man). */
    public static boolean usesMyriadUnits(Context context) {
        return Locale.JAPANESE.getLanguage().equals(getLocale(context).getLanguage());
    }

    public static SimpleDateFormat dateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }

    /** A size or quantity with thousands separators; text that isn't a number is shown as it is. */
    public static String formatQuantity(String quantity) {
        if (StringUtils.isEmpty(quantity)) {
            return "";
        }
        try {
            return new DecimalFormat("#,##0.##").format(new BigDecimal(quantity.trim().replace(",", "")));
        } catch (NumberFormatException e) {
            return quantity;
        }
    }

    // ---- Comparisons (nulls first) ----

    public static int compare(BigDecimal first, BigDecimal second) {
        if (first == null || second == null) {
            return first == second ? 0 : (first == null ? -1 : 1);
        }
        return first.compareTo(second);
    }

    public static boolean decimalEquals(BigDecimal first, BigDecimal second) {
        return compare(first, second) == 0;
    }

    /** Compares numbers given as text; text that isn't a number sorts before any number. */
    public static int compareNumeric(String first, String second) {
        return compare(parseDecimal(first), parseDecimal(second));
    }

    public static int compareInts(int first, int second) {
        return Integer.compare(first, second);
    }

    public static int compareLongs(Long first, Long second) {
        if (first == null || second == null) {
            return first == second ? 0 : (first == null ? -1 : 1);
        }
        return Long.compare(first, second);
    }

    public static int compareNullableStrings(String first, String second) {
        if (first == null || second == null) {
            return first == second ? 0 : (first == null ? -1 : 1);
        }
        return first.compareToIgnoreCase(second);
    }

    public static <T extends Comparable<? super T>> int compareOrdered(T first, T second) {
        if (first == null || second == null) {
            return first == second ? 0 : (first == null ? -1 : 1);
        }
        return first.compareTo(second);
    }

    private static BigDecimal parseDecimal(String text) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        try {
            return new BigDecimal(text.trim().replace(",", "").replace("%", "").replace("+", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- Spinners ----

    /** Position of the adapter item equal to value (or showing the same text), or 0 when none is. */
    public static int indexOf(AdapterView<?> view, Object value) {
        Adapter adapter = view.getAdapter();
        if (adapter == null || value == null) {
            return 0;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (value.equals(item) || (item != null && value.toString().equals(item.toString()))) {
                return i;
            }
        }
        return 0;
    }

    // ---- Checks ----

    public static void check(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void require(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    // ---- Accounts ----

    /** The accounts' display names, in order, for an account switcher. */
    public static String[] toNames(java.util.List<Account> accounts) {
        String[] names = new String[accounts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = accounts.get(i).getDisplayName();
        }
        return names;
    }

    // ---- Outside links ----

    public static void openHelp(Context context) {
        openUrl(context, context.getString(R.string.help_url));
    }

    public static void openLearnMore(Context context) {
        openUrl(context, context.getString(R.string.learn_more_url));
    }

    public static void openSignUp(Context context) {
        openUrl(context, context.getString(R.string.sign_up_url));
    }

    static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No browser for " + url, e);
        }
    }
    // The colour of an order's line on the chart: buy side green, sell side red, as "#RRGGBB".
    public static String describe(Order2 order, Context context) {
        boolean buy = OrderAction.Companion.toTradingOrderType(order.getTradeAction()) == com.ralnobex.chartlib.swig.TradingOrderType.Buy;
        int color = ContextCompat.getColor(context, buy ? R.color.options_trade_bid_color : R.color.options_trade_ask_color);
        return String.format("#%06X", color & 0xFFFFFF);
    }

    /**
     * The accounts that trade the asset type: futures in futures accounts, forex in forex
     * accounts, everything else in the cash and margin accounts.
     */
    public static List<? extends Account> filterAccounts(List<? extends Account> accounts, AssetType assetType) {
        ArrayList<Account> result = new ArrayList<>();
        if (accounts == null) {
            return result;
        }
        for (Account account : accounts) {
            boolean fits;
            if (assetType == AssetType.Future) {
                fits = account.isFutures();
            } else if (assetType == AssetType.Forex) {
                fits = account.isForex();
            } else {
                fits = !account.isFutures() && !account.isForex();
            }
            if (fits) {
                result.add(account);
            }
        }
        return result;
    }
}
