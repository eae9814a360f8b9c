/*
 * A plain stand-in for the broker's server (test code, not the real service): market values for the
 * stand-in, computed from the symbols and option roots of stubs/broker-data.json. Quotes come from
 * the data file; option prices from a Black-Scholes value on the underlying's last price; bars from
 * a seeded walk that ends at the last price; indicator plots from those bars.
 */
package stubs.broker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Market {
    /** Option symbols look like "MSFT 270115C400": root, expiry yyMMdd, C or P, strike. */
    static final Pattern OPTION = Pattern.compile("^(\\S+) (\\d{6})([CP])(\\d+(?:\\.\\d+)?)$");
    static final DateTimeFormatter YYMMDD = DateTimeFormatter.ofPattern("yyMMdd");

    final Map<String, JsonObject> symbols = new LinkedHashMap<>();
    final Map<String, JsonObject> roots = new LinkedHashMap<>();

    Market(JsonObject data) {
        for (JsonElement e : data.getAsJsonArray("symbols")) {
            symbols.put(str(e.getAsJsonObject(), "symbol").toUpperCase(Locale.ROOT), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("optionRoots")) {
            roots.put(str(e.getAsJsonObject(), "root").toUpperCase(Locale.ROOT), e.getAsJsonObject());
        }
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static double num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
    }

    static BigDecimal money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP);
    }

    static String optionSymbol(String root, LocalDate expiry, boolean call, double strike) {
        return root + " " + expiry.format(YYMMDD) + (call ? "C" : "P") + money(strike).stripTrailingZeros().toPlainString();
    }

    /** The parts of an option symbol whose root is in the data file, or null. */
    Option option(String symbol) {
        Matcher m = OPTION.matcher(symbol.trim().toUpperCase(Locale.ROOT));
        if (!m.matches() || !roots.containsKey(m.group(1))) {
            return null;
        }
        JsonObject root = roots.get(m.group(1));
        LocalDate expiry = LocalDate.parse(m.group(2), YYMMDD);
        boolean listed = false;
        for (JsonElement e : root.getAsJsonArray("expirations")) {
            listed |= LocalDate.parse(e.getAsString()).equals(expiry);
        }
        return listed ? new Option(root, expiry, m.group(3).equals("C"), Double.parseDouble(m.group(4))) : null;
    }

    boolean known(String symbol) {
        return symbols.containsKey(symbol.toUpperCase(Locale.ROOT)) || option(symbol) != null;
    }

    double multiplier(String symbol) {
        Option o = option(symbol);
        return o != null ? num(o.root, "multiplier") : 1;
    }

    double last(String symbol) {
        Option o = option(symbol);
        return o != null ? o.greeks(underlyingLast(o)).price : num(symbols.get(symbol.toUpperCase(Locale.ROOT)), "last");
    }

    double underlyingLast(Option o) {
        return num(symbols.get(str(o.root, "underlying").toUpperCase(Locale.ROOT)), "last");
    }

    /** The quote of a symbol, or null when the symbol isn't in the data file. */
    JsonObject quote(String symbol) {
        Option o = option(symbol);
        JsonObject s = o != null ? symbols.get(str(o.root, "underlying").toUpperCase(Locale.ROOT)) : symbols.get(symbol.toUpperCase(Locale.ROOT));
        if (s == null) {
            return null;
        }
        double last = num(s, "last"), bid = num(s, "bid"), ask = num(s, "ask"), high = num(s, "high"), low = num(s, "low");
        double prev = num(s, "previousClose"), open = num(s, "open"), high52 = num(s, "high52Week"), low52 = num(s, "low52Week");
        long volume = (long) num(s, "volume");
        JsonObject q = obj("Symbol", str(s, "symbol"), "Description", str(s, "description"), "AssetType", str(s, "assetType"));
        if (o != null) {
            last = o.greeks(num(s, "last")).price;
            prev = o.greeks(prev).price;
            // In this stub an option's bid and ask are its model price plus or minus a fixed 2% of
            // that price (at least one cent), and its day and 52-week high and low are fixed at 5%
            // above and below it; the broker's server reports such values from the option's own
            // trading.
            double spread = Math.max(0.01, last * 0.02);
            bid = Math.max(0, last - spread);
            ask = last + spread;
            high = last * 1.05;
            low = last * 0.95;
            open = o.greeks(open).price;
            high52 = high;
            low52 = low;
            // An option's volume here is the underlying's volume divided by 1000, not a count of
            // the option's own trades as the broker's server would report; the bid and ask sizes
            // below come from this same number.
            volume /= 1000;
            q = obj("Symbol", optionSymbol(str(o.root, "root"), o.expiry, o.call, o.strike),
                    "Description", str(s, "description") + " " + o.expiry + " " + money(o.strike) + (o.call ? " Call" : " Put"),
                    "AssetType", str(o.root, "assetType"), "Underlying", str(s, "symbol"), "StrikePrice", money(o.strike),
                    "ExpirationDate", o.expiry.toString(), "OptionType", o.call ? "Call" : "Put");
        }
        for (String k : new String[] {"Exchange", "Country", "Currency"}) {
            q.addProperty(k, str(s, k.toLowerCase(Locale.ROOT)));
        }
        q.addProperty("MinMove", "0.01"); // the price tick; the app builds its price formatter from it
        JsonObject prices = obj("Last", money(last), "Bid", money(bid), "Ask", money(ask), "BidSize", 100 + volume % 900, "AskSize", 100 + (volume / 7) % 900,
                "Open", money(open), "High", money(high), "Low", money(low), "Close", money(prev), "High52Week", money(high52), "Low52Week", money(low52), "Volume", volume, "NetChange", money(last - prev),
                "NetChangePercent", prev == 0 ? BigDecimal.ZERO : BigDecimal.valueOf((last - prev) / prev).setScale(6, RoundingMode.HALF_UP));
        for (Map.Entry<String, JsonElement> e : prices.entrySet()) {
            q.add(e.getKey(), e.getValue());
        }
        return q;
    }

    /** count bars of minutes each, ending with the bar that holds endMillis; the last close is the last price. */
    List<double[]> bars(String symbol, long minutes, int count, long endMillis) {
        double last = last(symbol);
        double prev = symbols.containsKey(symbol.toUpperCase(Locale.ROOT)) ? num(symbols.get(symbol.toUpperCase(Locale.ROOT)), "previousClose") : last;
        long barMs = minutes * 60_000L;
        long end = endMillis / barMs * barMs;
        Random random = new Random(symbol.hashCode() * 31L + minutes);
        double sigma = last * 0.002 * Math.sqrt(Math.min(minutes, 390));
        double[] closes = new double[count];
        double c = prev;
        for (int i = 0; i < count; i++) {
            c = Math.max(0.01, c + random.nextGaussian() * sigma);
            closes[i] = c;
        }
        double drift = count > 0 ? (last - closes[count - 1]) : 0;
        List<double[]> bars = new ArrayList<>();
        double open = prev;
        for (int i = 0; i < count; i++) {
            double close = Math.max(0.01, closes[i] + drift * (i + 1) / count);
            double high = Math.max(open, close) + Math.abs(random.nextGaussian()) * sigma / 2;
            double low = Math.max(0.01, Math.min(open, close) - Math.abs(random.nextGaussian()) * sigma / 2);
            long volume = 1000 + (long) (Math.abs(random.nextGaussian()) * 10000);
            bars.add(new double[] {end - (count - 1 - i) * barMs, open, high, low, close, volume});
            open = close;
        }
        return bars;
    }

    static long minutesPerBar(int quantity, String unit) {
        String u = unit.toLowerCase(Locale.ROOT);
        long base = u.startsWith("month") ? 43200 : u.startsWith("week") ? 10080 : u.startsWith("da") ? 1440 : u.startsWith("hour") ? 60 : 1;
        return Math.max(1, quantity) * base;
    }

    static String epoch(long millis) {
        return "/Date(" + millis + ")/";
    }

    /** Values of an indicator ("Kind" in its definition) on the bars, one array of plot values per bar. */
    static List<double[]> indicator(String kind, int length, List<double[]> bars) {
        List<double[]> out = new ArrayList<>();
        int n = Math.max(1, length);
        for (int i = 0; i < bars.size(); i++) {
            int from = Math.max(0, i - n + 1);
            double sum = 0, sq = 0;
            for (int j = from; j <= i; j++) {
                sum += bars.get(j)[4];
                sq += bars.get(j)[4] * bars.get(j)[4];
            }
            double mean = sum / (i - from + 1);
            double sd = Math.sqrt(Math.max(0, sq / (i - from + 1) - mean * mean));
            switch (kind) {
                case "Volume": out.add(new double[] {bars.get(i)[5]}); break;
                case "Momentum": out.add(new double[] {bars.get(i)[4] - bars.get(Math.max(0, i - n))[4]}); break;
                case "Bollinger": out.add(new double[] {mean + 2 * sd, mean, mean - 2 * sd}); break;
                default: out.add(new double[] {mean});
            }
        }
        return out;
    }

    static double cdf(double x) {
        double t = 1 / (1 + 0.3275911 * Math.abs(x) / Math.sqrt(2));
        double y = 1 - (((((1.061405429 * t - 1.453152027) * t) + 1.421413741) * t - 0.284496736) * t + 0.254829592) * t
                * Math.exp(-x * x / 2);
        return x >= 0 ? (1 + y) / 2 : (1 - y) / 2;
    }

    static final class Greeks {
        double price, delta, gamma, theta, vega, rho, itm;
    }

    static final class Option {
        final JsonObject root;
        final LocalDate expiry;
        final boolean call;
        final double strike;

        Option(JsonObject root, LocalDate expiry, boolean call, double strike) {
            this.root = root;
            this.expiry = expiry;
            this.call = call;
            this.strike = strike;
        }

        Greeks greeks(double s) {
            Greeks g = new Greeks();
            double t = Math.max(1, ChronoUnit.DAYS.between(LocalDate.now(ZoneOffset.UTC), expiry)) / 365.0;
            double v = num(root, "volatility");
            double k = strike;
            double d1 = (Math.log(s / k) + v * v * t / 2) / (v * Math.sqrt(t));
            double d2 = d1 - v * Math.sqrt(t);
            double pdf = Math.exp(-d1 * d1 / 2) / Math.sqrt(2 * Math.PI);
            g.price = call ? s * cdf(d1) - k * cdf(d2) : k * cdf(-d2) - s * cdf(-d1);
            g.delta = call ? cdf(d1) : cdf(d1) - 1;
            g.gamma = pdf / (s * v * Math.sqrt(t));
            g.theta = -s * pdf * v / (2 * Math.sqrt(t)) / 365;
            g.vega = s * pdf * Math.sqrt(t) / 100;
            g.rho = (call ? k * t * cdf(d2) : -k * t * cdf(-d2)) / 100;
            g.itm = call ? cdf(d2) : cdf(-d2);
            return g;
        }

        double intrinsic(double s) {
            return Math.max(0, call ? s - strike : strike - s);
        }
    }

    /** A JSON object from key, value pairs (strings, numbers, booleans or JSON). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    static JsonArray array(double... values) {
        JsonArray a = new JsonArray();
        for (double v : values) {
            a.add(money(v));
        }
        return a;
    }
}
