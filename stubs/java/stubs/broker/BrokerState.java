/*
 * A plain stand-in for the broker's server (test code, not the real service): its in-memory state.
 * Users, accounts, positions and settings start from stubs/broker-data.json; sign-in tokens, orders,
 * fills, cash, watch lists, alerts, topics, concierge groups, indicator job sets and device
 * subscriptions change as requests arrive. Every method runs under the object's lock, and each
 * change wakes the open streams (see BrokerServer) so they send what changed.
 */
package stubs.broker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class BrokerState {
    static final long TOKEN_SECONDS = 1200;
    /** Order times as the app's order parser reads them: UTC, month/day/year and a 12-hour clock. */
    static final DateTimeFormatter ORDER_TIME = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US).withZone(ZoneOffset.UTC);

    final JsonObject data;
    final Market market;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> tokens = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    private long nextId = 1000;
    /** Goes up by one on each change; open streams wait for it to move. */
    long version;

    static final class Session {
        User user;
        String refresh;
        long expires;
        String appType; // set once the app has logged in with the token (GET login)
    }

    static final class User {
        String id, name, password, storageMode;
        int migration;
        final Map<String, Account> accounts = new LinkedHashMap<>();
        final Map<String, JsonObject> watchLists = new LinkedHashMap<>();
        JsonObject topics = new JsonObject();
        final java.util.Set<String> groups = new java.util.LinkedHashSet<>();
        final Map<String, Map<String, JsonObject>> alerts = new LinkedHashMap<>();
        final Map<String, Map<String, JsonObject>> jobSets = new LinkedHashMap<>();
        final Map<String, JsonObject> subscriptions = new LinkedHashMap<>();
        JsonArray notices = new JsonArray();
    }

    static final class Account {
        String key, name, type, currency;
        boolean regT, bpWarning, crypto;
        double cash, realized;
        final Map<String, Position> positions = new LinkedHashMap<>();

        boolean margin() {
            return type.equalsIgnoreCase("Margin");
        }
    }

    static final class Position {
        String symbol;
        long quantity;
        double average;
    }

    static final class Order {
        String id, account, orderType, duration, status = "OPN", reason = "";
        BigDecimal limit, stop;
        double fillPrice;
        long quantity, filled, time;
        boolean confirmed; // sent again after the buying-power warning: may go over the buying power
        final java.util.List<String[]> legs = new java.util.ArrayList<>(); // symbol, action, quantity
        final java.util.List<JsonObject> sends = new java.util.ArrayList<>(); // its OSOs: placed once it fills
    }

    BrokerState(JsonObject data) {
        this.data = data;
        this.market = new Market(data);
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = new User();
            user.id = Market.str(u, "userId");
            user.name = Market.str(u, "name");
            user.password = Market.str(u, "password");
            user.storageMode = Market.str(u, "watchListStorageMode");
            user.topics = u.getAsJsonObject("notificationTopics").deepCopy();
            if (u.has("notices")) {
                user.notices = u.getAsJsonArray("notices");
            }
            u.getAsJsonArray("conciergeGroups").forEach(g -> user.groups.add(g.getAsString()));
            for (JsonElement ae : u.getAsJsonArray("accounts")) {
                JsonObject a = ae.getAsJsonObject();
                Account account = new Account();
                account.key = Market.str(a, "key");
                account.name = Market.str(a, "name");
                account.type = Market.str(a, "type");
                account.currency = Market.str(a, "currency");
                account.regT = a.get("enrolledInRegTProgram").getAsBoolean();
                account.bpWarning = a.get("requiresBuyingPowerWarning").getAsBoolean();
                account.crypto = a.get("cryptoEnabled").getAsBoolean();
                account.cash = Market.num(a, "cash");
                for (JsonElement pe : a.getAsJsonArray("positions")) {
                    Position p = new Position();
                    p.symbol = Market.str(pe.getAsJsonObject(), "symbol");
                    p.quantity = pe.getAsJsonObject().get("quantity").getAsLong();
                    p.average = Market.num(pe.getAsJsonObject(), "averagePrice");
                    account.positions.put(p.symbol, p);
                }
                user.accounts.put(account.key, account);
            }
            for (JsonElement we : u.getAsJsonArray("watchLists")) {
                JsonObject list = we.getAsJsonObject();
                JsonArray symbols = new JsonArray();
                list.getAsJsonArray("symbols").forEach(s -> symbols.add(stub(s.getAsString())));
                saveWatchList(user, null, list.get("name").getAsString(), symbols);
            }
            users.put(user.id.toLowerCase(Locale.ROOT), user);
        }
    }

    synchronized void changed() {
        version++;
        notifyAll();
    }

    synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }

    // ---- sign-in ----

    /** A token for the user name/id and password, or null when they don't match a user. */
    synchronized JsonObject signIn(String name, String password) {
        for (User u : users.values()) {
            if ((u.id.equalsIgnoreCase(name) || u.name.equalsIgnoreCase(name)) && u.password.equals(password)) {
                return issue(u);
            }
        }
        return null;
    }

    /** The preview (client_credentials) token: a user of its own with no accounts and no lists, known by no password. */
    synchronized JsonObject preview() {
        User u = new User();
        u.id = newId("preview");
        u.name = u.id;
        u.password = "";
        u.storageMode = "Server";
        return issue(u);
    }

    synchronized JsonObject refresh(String refreshToken) {
        for (Session s : tokens.values()) {
            if (!refreshToken.isEmpty() && s.refresh.equals(refreshToken)) {
                s.refresh = ""; // used once; the old access token lasts until it expires
                JsonObject r = issue(s.user);
                tokens.get(r.get("access_token").getAsString()).appType = s.appType; // the app's session goes on
                s.appType = null;
                return r;
            }
        }
        return null;
    }

    private JsonObject issue(User u) {
        Session s = new Session();
        s.user = u;
        s.refresh = UUID.randomUUID().toString();
        s.expires = System.currentTimeMillis() + TOKEN_SECONDS * 1000;
        String token = UUID.randomUUID().toString();
        tokens.put(token, s);
        JsonObject r = new JsonObject();
        r.addProperty("access_token", token);
        r.addProperty("expires_in", TOKEN_SECONDS);
        r.addProperty("refresh_token", s.refresh);
        r.addProperty("token_type", "Bearer");
        r.addProperty("userid", u.id);
        return r;
    }

    synchronized User user(String token) {
        Session s = token == null ? null : tokens.get(token);
        if (s == null || s.expires < System.currentTimeMillis()) {
            return null;
        }
        return s.user;
    }

    /** Ends every other session of the token's user; returns how many ended. */
    synchronized int disconnectOthers(String token) {
        User u = user(token);
        int n = 0;
        for (java.util.Iterator<Map.Entry<String, Session>> it = tokens.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Session> e = it.next();
            if (e.getValue().user == u && !e.getKey().equals(token)) {
                it.remove();
                n++;
            }
        }
        changed();
        return n;
    }

    // ---- accounts, positions, balances ----

    JsonObject accountJson(Account a) {
        return Market.obj("Key", a.key, "Name", a.name, "Type", a.type, "Currency", a.currency, "EnrolledInRegTProgram", a.regT,
                "CryptoEnabled", a.crypto, "RequiresBuyingPowerWarning", a.bpWarning);
    }

    /** The login reply; its Session names another app session of the user that still holds (null when none does). */
    synchronized JsonObject login(User u, String token) {
        JsonElement other = com.google.gson.JsonNull.INSTANCE;
        for (Map.Entry<String, Session> e : tokens.entrySet()) {
            Session s = e.getValue();
            if (s.user == u && s.appType != null && s.expires >= System.currentTimeMillis() && !e.getKey().equals(token)) {
                other = Market.obj("AppType", s.appType);
            }
        }
        tokens.get(token).appType = "Mobile";
        JsonArray accounts = new JsonArray();
        u.accounts.values().forEach(a -> accounts.add(accountJson(a)));
        return Market.obj("Accounts", accounts, "IsMonexUser", false, "IsNisaAccount", false, "HasPendingKtmAgreements", false,
                "Notices", u.notices, "Harmony", Market.obj("WatchListStorageMode", u.storageMode, "WatchListMigrationNumber", u.migration),
                "Session", other, "CryptoSymbols", data.get("cryptoSymbols"),
                "NotificationTopics", data.get("notificationTopics"));
    }

    JsonObject positionJson(Account a, Position p) {
        JsonObject q = market.quote(p.symbol);
        double last = market.last(p.symbol), mult = market.multiplier(p.symbol);
        Market.Option option = market.option(p.symbol);
        JsonObject row = Market.obj("Key", a.key + "|" + p.symbol, "AccountID", a.key, "Symbol", p.symbol, "Description", q.get("Description"),
                "AssetType", q.get("AssetType"), "Currency", q.get("Currency"), "Quantity", Math.abs(p.quantity),
                "LongShort", p.quantity >= 0 ? "Long" : "Short", "AveragePrice", Market.money(p.average), "LastPrice", Market.money(last),
                "BidPrice", q.get("Bid"), "AskPrice", q.get("Ask"), "MarketValue", Market.money(p.quantity * last * mult),
                "TotalCost", Market.money(p.quantity * p.average * mult), "OpenProfitLoss", Market.money(p.quantity * (last - p.average) * mult),
                "OpenProfitLossPercent", BigDecimal.valueOf(p.average == 0 ? 0 : (last - p.average) / p.average * Math.signum(p.quantity))
                        .setScale(6, RoundingMode.HALF_UP), // a fraction: the positions grid shows it times 100
                "TodayProfitLoss", Market.money(p.quantity * q.get("NetChange").getAsDouble() * mult));
        if (option != null) { // an option's symbol and root: closing, trading and rolling it read them
            row.addProperty("OptionSymbol", q.get("Symbol").getAsString());
            row.addProperty("RootSymbol", Market.str(option.root, "root"));
        }
        return row;
    }

    synchronized JsonArray positions(Account a, List<String> symbols) {
        JsonArray r = new JsonArray();
        for (Position p : a.positions.values()) {
            if (symbols.isEmpty() || symbols.contains(p.symbol.toUpperCase(Locale.ROOT))) {
                r.add(positionJson(a, p));
            }
        }
        return r;
    }

    double marketValue(Account a) {
        double mv = 0;
        for (Position p : a.positions.values()) {
            mv += p.quantity * market.last(p.symbol) * market.multiplier(p.symbol);
        }
        return mv;
    }

    double buyingPower(Account a) {
        double equity = a.cash + marketValue(a);
        return a.margin() ? Math.max(0, 2 * equity - grossValue(a)) : Math.max(0, a.cash);
    }

    private double grossValue(Account a) {
        double g = 0;
        for (Position p : a.positions.values()) {
            g += Math.abs(p.quantity * market.last(p.symbol) * market.multiplier(p.symbol));
        }
        return g;
    }

    /** The balances of an account as LightSpeedBalance reads them: items of id, title and values. */
    synchronized JsonObject balances(Account a) {
        double mv = marketValue(a), open = 0;
        for (Position p : a.positions.values()) {
            open += p.quantity * (market.last(p.symbol) - p.average) * market.multiplier(p.symbol);
        }
        JsonArray items = new JsonArray();
        Object[][] rows = {{"CashBalance", "Cash Balance", a.cash}, {"MarketValue", "Market Value", mv},
                {"Equity", "Account Equity", a.cash + mv}, {"BuyingPower", "Buying Power", buyingPower(a)},
                {"OpenPL", "Open P/L", open}, {"RealizedPL", "Realized P/L", a.realized}};
        for (Object[] row : rows) {
            double v = (Double) row[2];
            JsonArray values = new JsonArray();
            values.add(Market.obj("DisplayString", String.format(Locale.US, "%,.2f", v), "SigNum", (int) Math.signum(Math.round(v * 100))));
            items.add(Market.obj("id", row[0], "title", row[1], "values", values));
        }
        return Market.obj("AccountID", a.key, "items", items);
    }

    // ---- orders ----

    static int side(String action) {
        String a = action.replace(" ", "").toLowerCase(Locale.ROOT);
        return a.startsWith("buy") ? 1 : a.startsWith("sell") || a.equals("short") ? -1 : 0;
    }

    /** Fills the order at the last prices: market orders, limit orders the last price crosses, stops once triggered. */
    void tryFill(Account a, Order o) {
        int dir = side(o.legs.get(0)[1]);
        double price = 0;
        for (String[] leg : o.legs) {
            price += dir * side(leg[1]) * market.last(leg[0]) * Long.parseLong(leg[2]) / o.quantity;
        }
        boolean triggered = !o.orderType.startsWith("Stop") || (dir > 0 ? price >= o.stop.doubleValue() : price <= o.stop.doubleValue());
        boolean marketable = triggered && (o.orderType.endsWith("Market")
                || (dir > 0 ? price <= o.limit.doubleValue() + 1e-9 : price >= o.limit.doubleValue() - 1e-9));
        if (!o.status.equals("OPN") || !marketable) {
            return;
        }
        double cost = cost(o);
        for (String[] leg : o.legs) {
            Position p = a.positions.get(leg[0]);
            long after = (p == null ? 0 : p.quantity) + side(leg[1]) * Long.parseLong(leg[2]);
            if (!a.margin() && after < 0) {
                reject(o, "Short positions need a margin account");
                return;
            }
        }
        if (cost > 0 && cost > buyingPower(a) + 1e-6 && !o.confirmed) {
            reject(o, "Insufficient buying power");
            return;
        }
        for (String[] leg : o.legs) {
            move(a, leg[0], side(leg[1]) * Long.parseLong(leg[2]), market.last(leg[0]));
        }
        o.status = "FLL";
        o.filled = o.quantity;
        o.fillPrice = price;
    }

    /** What the order costs at the last prices (negative: what it brings in). */
    double cost(Order o) {
        double cost = 0;
        for (String[] leg : o.legs) {
            cost += side(leg[1]) * Long.parseLong(leg[2]) * market.last(leg[0]) * market.multiplier(leg[0]);
        }
        return cost;
    }

    private static void reject(Order o, String reason) {
        o.status = "REJ";
        o.reason = reason;
    }

    void move(Account a, String symbol, long delta, double price) {
        double mult = market.multiplier(symbol);
        Position p = a.positions.computeIfAbsent(symbol, s -> {
            Position n = new Position();
            n.symbol = s;
            return n;
        });
        a.cash -= delta * price * mult;
        long before = p.quantity, after = before + delta;
        if (before == 0 || Long.signum(before) == Long.signum(delta)) {
            p.average = (before * p.average + delta * price) / after;
        } else {
            long closed = Math.min(Math.abs(before), Math.abs(delta));
            a.realized += closed * Long.signum(before) * (price - p.average) * mult;
            if (Long.signum(after) != Long.signum(before) && after != 0) {
                p.average = price;
            }
        }
        p.quantity = after;
        if (after == 0) {
            a.positions.remove(symbol);
        }
    }

    /**
     * Places one order from a request body; the OrderResponse the app reads, then those of the orders it sends on filling
     * (OSOs). An order above the buying power of an account that wants the warning is soft-rejected (not placed) unless
     * the user confirmed it over the warning.
     */
    synchronized JsonArray place(User u, JsonObject body, boolean confirmed) {
        Order o = new Order();
        String account = first(body, "AccountKey", "AccountID", "Account");
        Account a = u.accounts.get(account);
        o.id = newId("");
        o.account = account;
        o.time = System.currentTimeMillis();
        String problem = read(o, body, true);
        if (a == null) {
            problem = "Unknown account " + account;
        }
        JsonArray r = new JsonArray();
        if (problem != null) {
            r.add(orderResponse(null, "Failed", problem));
            return r;
        }
        if (a.bpWarning && !confirmed && cost(o) > buyingPower(a) + 1e-6) {
            r.add(orderResponse(null, "SoftReject", String.format(Locale.US, "This order's cost of $%,.2f is above the account's"
                    + " buying power of $%,.2f. If you send it, the account may get a margin call.", cost(o), buyingPower(a))));
            return r;
        }
        o.confirmed = confirmed;
        orders.put(o.id, o);
        o.sends.addAll(osos(body));
        tryFill(a, o);
        changed();
        r.add(orderResponse(o.id, o.status.equals("REJ") ? "Failed" : "Ok", describe(o)));
        r.addAll(sendOsos(u, o));
        return r;
    }

    /** The orders of a body's OSO groups ({"OSOs":[{"Orders":[...],"Type":...}]}). */
    private static java.util.List<JsonObject> osos(JsonObject body) {
        java.util.List<JsonObject> r = new java.util.ArrayList<>();
        JsonArray groups = body.has("OSOs") && body.get("OSOs").isJsonArray() ? body.getAsJsonArray("OSOs") : new JsonArray();
        for (JsonElement g : groups) {
            if (g.isJsonObject() && g.getAsJsonObject().has("Orders")) {
                g.getAsJsonObject().getAsJsonArray("Orders").forEach(e -> r.add(e.getAsJsonObject()));
            }
        }
        return r;
    }

    /** Places the orders a filled order sends; their responses. */
    private JsonArray sendOsos(User u, Order o) {
        JsonArray r = new JsonArray();
        if (o.status.equals("FLL")) {
            o.sends.forEach(s -> r.addAll(place(u, s, o.confirmed)));
            o.sends.clear();
        }
        return r;
    }

    /** The confirmations of an order not yet placed and of the orders it sends (OSOs): legs and estimated cost at the last prices, or the problem. */
    synchronized JsonArray confirm(User u, JsonObject body) {
        Order o = new Order();
        o.account = first(body, "AccountKey", "AccountID", "Account");
        String problem = u.accounts.containsKey(o.account) ? read(o, body, true) : "Unknown account " + o.account;
        JsonArray all = new JsonArray();
        if (problem != null) {
            all.add(Market.obj("Error", "Failed", "Message", problem));
            return all;
        }
        double cost = cost(o);
        JsonArray legs = new JsonArray();
        for (String[] leg : o.legs) {
            long qty = Long.parseLong(leg[2]);
            legs.add(Market.obj("Symbol", leg[0], "TradeAction", leg[1], "Quantity", qty));
        }
        String[] leg = o.legs.get(0);
        JsonObject r = Market.obj("Summary", describe(o).replace(", open", ""), "TradeAction", leg[1], "Symbol", leg[0],
                "Quantity", o.quantity, "Account", o.account, "Duration", o.duration, "Route", first(body, "Route").isEmpty() ? "Intelligent" : first(body, "Route"),
                "EstimatedCost", Market.money(cost), "OrderID", "", "ConfirmToken", newId("C"), "Message", "",
                "AssetType", first(body, "AssetType"));
        // a margin account puts up half of a stock purchase (Reg T); options are paid in full
        boolean options = o.legs.stream().anyMatch(l -> market.option(l[0]) != null);
        r.addProperty("InitialMargin", u.accounts.get(o.account).margin() ? String.format(Locale.US, "$%,.2f", Math.max(0, cost) / (options ? 1 : 2)) : "");
        r.add("Legs", legs);
        r.addProperty("TotalCost", String.format(Locale.US, "%,.2f", cost)); // the text the close-all summary shows
        all.add(r);
        osos(body).forEach(s -> all.addAll(confirm(u, s)));
        return all;
    }

    synchronized JsonObject replace(User u, String id, JsonObject body) {
        Order o = orders.get(id);
        if (o == null || !u.accounts.containsKey(o.account)) {
            return null;
        }
        if (!o.status.equals("OPN")) {
            return orderResponse(id, "Failed", "Order " + id + " is not open");
        }
        String problem = read(o, body, false);
        if (problem != null) {
            return orderResponse(id, "Failed", problem);
        }
        tryFill(u.accounts.get(o.account), o);
        sendOsos(u, o);
        changed();
        return orderResponse(id, o.status.equals("REJ") ? "Failed" : "Ok", "Replaced: " + describe(o));
    }

    synchronized JsonObject cancel(User u, String id) {
        Order o = orders.get(id);
        if (o == null || !u.accounts.containsKey(o.account)) {
            return null;
        }
        if (!o.status.equals("OPN")) {
            return orderResponse(id, "Failed", "Order " + id + " is not open");
        }
        o.status = "CAN";
        changed();
        return orderResponse(id, "Ok", "Cancel request sent for order " + id);
    }

    /** Reads the order fields of a request body into o; returns a problem, or null. */
    private String read(Order o, JsonObject b, boolean fresh) {
        if (fresh || b.has("Quantity")) {
            o.quantity = b.has("Quantity") ? b.get("Quantity").getAsLong() : 0;
        }
        if (fresh || b.has("OrderType")) {
            o.orderType = first(b, "OrderType").replace(" ", "");
            o.orderType = o.orderType.isEmpty() ? "" : o.orderType.substring(0, 1).toUpperCase(Locale.ROOT) + o.orderType.substring(1);
            o.orderType = o.orderType.equalsIgnoreCase("stoplimit") ? "StopLimit" : o.orderType.equalsIgnoreCase("stopmarket") ? "StopMarket" : o.orderType;
        }
        if (fresh || b.has("LimitPrice")) {
            o.limit = decimal(first(b, "LimitPrice"));
        }
        if (fresh || b.has("StopPrice")) {
            o.stop = decimal(first(b, "StopPrice"));
        }
        if (fresh || b.has("Duration")) {
            o.duration = first(b, "Duration").isEmpty() ? "DAY" : first(b, "Duration");
        }
        if (fresh) {
            JsonArray legs = b.has("Legs") && b.get("Legs").isJsonArray() ? b.getAsJsonArray("Legs") : new JsonArray();
            if (legs.size() == 0) {
                o.legs.add(new String[] {first(b, "Symbol"), first(b, "TradeAction", "Type"), Long.toString(o.quantity)});
            }
            for (JsonElement e : legs) {
                JsonObject l = e.getAsJsonObject();
                o.legs.add(new String[] {first(l, "Symbol"), first(l, "TradeAction", "Type"), Long.toString(l.get("Quantity").getAsLong())});
            }
        } else if (o.legs.size() == 1) {
            o.legs.get(0)[2] = Long.toString(o.quantity);
        }
        for (String[] leg : o.legs) {
            if (!market.known(leg[0])) {
                return "Unknown symbol " + leg[0];
            }
            if (side(leg[1]) == 0) {
                return "Unknown trade action " + leg[1];
            }
            leg[0] = market.quote(leg[0]).get("Symbol").getAsString();
        }
        if (o.quantity <= 0) {
            return "Quantity must be positive";
        }
        if (!List.of("Market", "Limit", "StopMarket", "StopLimit").contains(o.orderType)) {
            return "Unknown order type " + o.orderType;
        }
        if (o.orderType.endsWith("Limit") && o.limit == null || o.orderType.startsWith("Stop") && o.stop == null) {
            return "Price missing for a " + o.orderType + " order";
        }
        return null;
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            if (o.has(k) && o.get(k).isJsonPrimitive()) {
                return o.get(k).getAsString();
            }
        }
        return "";
    }

    private static BigDecimal decimal(String s) {
        try {
            return s.isEmpty() ? null : new BigDecimal(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String describe(Order o) {
        String[] leg = o.legs.get(0);
        String price = o.orderType.equals("Market") ? "Market" : o.orderType + " " + (o.limit != null ? o.limit : o.stop);
        String state = o.status.equals("FLL") ? "filled at " + Market.money(o.fillPrice) : o.status.equals("REJ") ? "rejected: " + o.reason : "open";
        return leg[1] + " " + o.quantity + " " + leg[0] + " @ " + price + ", " + state;
    }

    static JsonObject orderResponse(String id, String status, String message) {
        return Market.obj("OrderID", id == null ? "" : id, "OrderStatus", status, "Message", message);
    }

    private static String text(BigDecimal d) {
        return d == null ? "" : d.toPlainString();
    }

    /** An order in the form OrderJsonParser reads. */
    JsonObject orderJson(Order o) {
        String[] first = o.legs.get(0);
        JsonObject q = market.quote(first[0]);
        Market.Option option = market.option(first[0]);
        boolean filled = o.status.equals("FLL");
        JsonArray legs = new JsonArray();
        for (String[] leg : o.legs) {
            Market.Option lo = market.option(leg[0]);
            JsonObject lq = market.quote(leg[0]);
            legs.add(Market.obj("OrderType", o.orderType, "LimitPrice", text(o.limit), "StopPrice", text(o.stop),
                    "ExecPrice", filled ? Market.money(market.last(leg[0])).toPlainString() : "", "OpenOrClose", "", "Symbol", leg[0],
                    "Quantity", Long.parseLong(leg[2]), "Type", leg[1], "Side", side(leg[1]) > 0 ? "Buy" : "Sell",
                    "Bid", lq.get("Bid").getAsString(), "Ask", lq.get("Ask").getAsString(),
                    "BaseSymbol", lo == null ? leg[0] : Market.str(lo.root, "underlying"), "PutOrCall", lo == null ? "" : lo.call ? "Call" : "Put",
                    "StrikePrice", lo == null ? "0" : Market.money(lo.strike).toPlainString(), "ExpireDate", lo == null ? "" : lo.expiry.toString()));
        }
        return Market.obj("Legs", legs, "AccountID", o.account, "AssetType", option != null ? "OP" : q.get("AssetType").getAsString(),
                "CommissionFee", "0", "ContractExpireDate", option == null ? "" : option.expiry.toString(), "ConversionRate", "1",
                "Country", q.get("Country"), "Denomination", q.get("Currency"), "Duration", o.duration, "ExecuteQuantity", o.filled,
                "FilledCanceled", filled || o.status.equals("CAN") ? ORDER_TIME.format(Instant.ofEpochMilli(o.time)) : "",
                "FilledPriceText", filled ? Market.money(o.fillPrice).toPlainString() : "", "GroupName", "", "LimitPriceText", text(o.limit),
                "OrderID", o.id, "Originator", o.account, "Quantity", o.quantity, "QuantityLeft", o.status.equals("OPN") ? o.quantity - o.filled : 0,
                "RejectReason", o.reason, "Routing", "Intelligent", "Spread", o.legs.size() > 1 ? "Spread" : "", "Status", o.status,
                "StatusDescription", Map.of("OPN", "Sent", "FLL", "Filled", "CAN", "Cancelled", "REJ", "Rejected").get(o.status),
                "StopPriceText", text(o.stop), "Symbol", first[0], "TimeStamp", ORDER_TIME.format(Instant.ofEpochMilli(o.time)), "Type", first[1],
                "UnbundledRouteFee", "0", "AdvancedOptions", "", "TriggeredBy", "", "DisplayType", 0);
    }

    synchronized JsonArray orders(Account a, long since, List<String> symbols) {
        JsonArray r = new JsonArray();
        for (Order o : orders.values()) {
            if (o.account.equals(a.key) && o.time >= since
                    && (symbols.isEmpty() || symbols.contains(o.legs.get(0)[0].toUpperCase(Locale.ROOT)))) {
                r.add(orderJson(o));
            }
        }
        return r;
    }

    // ---- watch lists ----

    /** A list entry as the app saves one (its QuoteStub through Gson: asset type, symbol, description, metadata). */
    JsonObject stub(String symbol) {
        JsonObject q = market.quote(symbol);
        return Market.obj("mAssetType", q != null ? Market.str(q, "AssetType") : "Equity", "Symbol", symbol,
                "mDescription", q != null ? Market.str(q, "Description") : "", "MetaData", new JsonObject());
    }

    /** Creates (id null or unknown) or replaces a watch list; the revision goes up by one on each save. */
    synchronized JsonObject saveWatchList(User u, String id, String name, JsonArray symbols) {
        JsonObject old = id == null ? null : u.watchLists.get(id);
        JsonObject w = new JsonObject();
        w.addProperty("WatchListID", old != null ? id : newId("WL"));
        w.addProperty("Name", name);
        w.add("Symbols", symbols == null ? new JsonArray() : symbols.deepCopy());
        w.addProperty("Revision", old == null ? 1 : old.get("Revision").getAsInt() + 1);
        w.addProperty("sortPosition", old != null ? old.get("sortPosition").getAsInt() : u.watchLists.size());
        u.watchLists.put(w.get("WatchListID").getAsString(), w);
        changed();
        return w;
    }

    synchronized boolean deleteWatchList(User u, String id) {
        boolean removed = u.watchLists.remove(id) != null;
        changed();
        return removed;
    }

    synchronized JsonArray migrate(User u, JsonArray lists) {
        JsonArray r = new JsonArray();
        for (JsonElement e : lists) {
            JsonObject w = e.getAsJsonObject();
            r.add(saveWatchList(u, null, Market.str(w, "Name"), w.has("Symbols") ? w.getAsJsonArray("Symbols") : null));
        }
        u.migration++;
        changed();
        return r;
    }

    // ---- alerts, topics, groups, job sets, subscriptions ----

    synchronized JsonObject saveAlert(User u, String alertId, JsonObject alert) {
        Map<String, JsonObject> jobs = u.alerts.computeIfAbsent(alertId, k -> new LinkedHashMap<>());
        JsonObject a = alert.deepCopy();
        a.addProperty("AlertID", alertId);
        String id = Market.str(a, "JobID");
        if (id.isEmpty()) {
            id = newId("AJ");
            a.addProperty("JobID", id);
        }
        if (!a.has("ExpirationStyle")) {
            a.addProperty("ExpirationStyle", "ThirtyDays");
            a.addProperty("ExpirationDate", Instant.now().plusSeconds(30L * 86400).toString());
        }
        jobs.put(id, a);
        changed();
        return a;
    }

    synchronized JsonArray alertGroups(User u) {
        JsonArray r = new JsonArray();
        u.alerts.forEach((id, jobs) -> {
            JsonArray list = new JsonArray();
            jobs.values().forEach(list::add);
            r.add(Market.obj("Id", id, "Jobs", list));
        });
        return r;
    }

    synchronized JsonObject renewAlert(User u, String alertId, String jobId, String style) {
        JsonObject job = u.alerts.getOrDefault(alertId, Map.of()).get(jobId);
        if (job == null) {
            return null;
        }
        long days = style.equalsIgnoreCase("NinetyDays") ? 90 : style.equalsIgnoreCase("SevenDays") ? 7 : 30;
        job.addProperty("ExpirationStyle", style);
        job.addProperty("ExpirationDate", Instant.now().plusSeconds(days * 86400).toString());
        changed();
        return Market.obj("ExpirationStyle", style);
    }

    synchronized JsonObject saveTopics(User u, JsonObject topics) {
        topics.entrySet().forEach(e -> u.topics.add(e.getKey(), e.getValue()));
        changed();
        return u.topics.deepCopy();
    }

    synchronized JsonArray groups(User u) {
        JsonArray r = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("conciergeGroups")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("subscribed", u.groups.contains(Market.str(g, "groupId")));
            r.add(g);
        }
        return r;
    }

    synchronized void saveGroups(User u, JsonArray ids) {
        u.groups.clear();
        ids.forEach(id -> u.groups.add(id.getAsString()));
        changed();
    }

    synchronized String newJobSet(User u) {
        String id = newId("JS");
        u.jobSets.put(id, new LinkedHashMap<>());
        changed();
        return id;
    }

    synchronized JsonArray addJobs(User u, String jobSetId, JsonArray jobs) {
        Map<String, JsonObject> set = u.jobSets.get(jobSetId);
        if (set == null) {
            return null;
        }
        JsonArray ids = new JsonArray();
        for (JsonElement e : jobs) {
            JsonObject job = e.getAsJsonObject().deepCopy();
            String id = Market.str(job, "Id").isEmpty() ? newId("J") : Market.str(job, "Id");
            job.addProperty("Id", id);
            set.put(id, job);
            ids.add(id);
        }
        changed();
        return ids;
    }

    synchronized JsonObject jobSetOwner(String jobSetId) {
        for (User u : users.values()) {
            if (u.jobSets.containsKey(jobSetId)) {
                JsonObject r = new JsonObject();
                u.jobSets.get(jobSetId).forEach(r::add);
                return r;
            }
        }
        return null;
    }
}
