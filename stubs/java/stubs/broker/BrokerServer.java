/*
 * A plain stand-in for the broker's server (test code, not the real service): a small HTTP server on
 * 127.0.0.1 that answers the paths the app builds (see README, "Stand-ins") from its in-memory state
 * (BrokerState) and stubs/broker-data.json. The app reaches it only through its custom-endpoint
 * setting; baseUrl() is the value for that setting. Streams are plain chunked responses of JSON
 * objects, one a line, with {"Heartbeat":...} objects while nothing changes.
 *
 * Tests: BrokerServer s = BrokerServer.start(0); s.baseUrl(); ...; s.close();
 * Command line: java -cp target/test-classes:<gson jar> stubs.broker.BrokerServer [port] [data file]
 */
package stubs.broker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BrokerServer implements AutoCloseable {
    static final long HEARTBEAT_MS = 3000;
    /** Legs of each spread type: ratio, kind (0 the row's side, 1 call, 2 put), strike index, expiration index. */
    static final Map<String, int[][]> SPREADS = Map.ofEntries(
            Map.entry("single", new int[][] {{1, 0, 0, 0}}),
            Map.entry("vertical", new int[][] {{1, 0, 0, 0}, {-1, 0, 1, 0}}),
            Map.entry("butterfly", new int[][] {{1, 0, 0, 0}, {-2, 0, 1, 0}, {1, 0, 2, 0}}),
            Map.entry("condor", new int[][] {{1, 0, 0, 0}, {-1, 0, 1, 0}, {-1, 0, 2, 0}, {1, 0, 3, 0}}),
            Map.entry("calendar", new int[][] {{-1, 0, 0, 0}, {1, 0, 0, 1}}),
            Map.entry("diagonal", new int[][] {{-1, 0, 0, 0}, {1, 0, 1, 1}}),
            Map.entry("straddle", new int[][] {{1, 1, 0, 0}, {1, 2, 0, 0}}),
            Map.entry("strangle", new int[][] {{1, 2, 0, 0}, {1, 1, 1, 0}}),
            Map.entry("collar", new int[][] {{1, 2, 0, 0}, {-1, 1, 1, 0}}),
            Map.entry("ironbutterfly", new int[][] {{1, 2, 0, 0}, {-1, 2, 1, 0}, {-1, 1, 1, 0}, {1, 1, 2, 0}}),
            Map.entry("ironcondor", new int[][] {{1, 2, 0, 0}, {-1, 2, 1, 0}, {-1, 1, 2, 0}, {1, 1, 3, 0}}));

    final BrokerState state;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Route> routes = new ArrayList<>();
    private volatile boolean running = true;

    /** Starts a server on 127.0.0.1 (port 0: a free one) with the data file found on the class path or in stubs/. */
    public static BrokerServer start(int port) throws IOException {
        return start(port, null);
    }

    public static BrokerServer start(int port, Path dataFile) throws IOException {
        InputStream in = dataFile != null ? Files.newInputStream(dataFile) : BrokerServer.class.getResourceAsStream("/broker-data.json");
        if (in == null) {
            in = Files.newInputStream(Path.of("stubs", "broker-data.json"));
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new BrokerServer(port, JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    public static void main(String[] args) throws IOException {
        BrokerServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Path.of(args[1]) : null);
        System.out.println("Broker stand-in listening on " + s.baseUrl());
    }

    private BrokerServer(int port, JsonObject data) throws IOException {
        state = new BrokerState(data);
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The value for the app's custom endpoint, e.g. http://127.0.0.1:40123 (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        running = false;
        state.changed();
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- plumbing ----

    interface Handler {
        JsonElement handle(Call c) throws IOException;
    }

    private static final class Route {
        final Pattern methods, path;
        final boolean open;
        final Handler handler;

        Route(String methods, String path, boolean open, Handler handler) {
            this.methods = Pattern.compile(methods);
            this.path = Pattern.compile(path);
            this.open = open;
            this.handler = handler;
        }
    }

    static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: the path after <root>[/sim|/live][/v2], its groups, query, body and signed-in user. */
    final class Call {
        final HttpExchange exchange;
        final Map<String, String> query = new LinkedHashMap<>();
        Matcher path;
        BrokerState.User user;
        String token, body = "";
        boolean streamed;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }

        String group(int i) {
            return path.group(i);
        }

        JsonElement json() {
            try {
                return JsonParser.parseString(body);
            } catch (RuntimeException e) {
                throw new Failure(400, "Body is not JSON");
            }
        }

        JsonObject object() {
            JsonElement e = json();
            if (!e.isJsonObject()) {
                throw new Failure(400, "Body is not a JSON object");
            }
            return e.getAsJsonObject();
        }

        BrokerState.Account account(String key) {
            BrokerState.Account a = user.accounts.get(key);
            if (a == null) {
                throw new Failure(404, "No account " + key + " for this user");
            }
            return a;
        }

        void self(String userId) {
            if (!user.id.equalsIgnoreCase(userId)) {
                throw new Failure(403, "Token belongs to another user");
            }
        }

        /** Values of "<field> eq '<value>'" clauses in $filter, upper-cased. */
        List<String> filter(String field) {
            List<String> values = new ArrayList<>();
            Matcher m = Pattern.compile("(?i)\\b" + field + " eq '([^']*)'").matcher(query.getOrDefault("$filter", ""));
            while (m.find()) {
                values.add(m.group(1).toUpperCase(Locale.ROOT));
            }
            return values;
        }

        /** Streams the keyed objects of snapshot, then what changes in it, with heartbeats, until the client leaves. */
        JsonElement stream(Supplier<Map<String, JsonElement>> snapshot, java.util.function.Function<String, JsonElement> deleted, Object afterFirst)
                throws IOException {
            streamed = true;
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, 0);
            Map<String, String> sent = new HashMap<>();
            long lastWrite = 0;
            try (OutputStream out = exchange.getResponseBody()) {
                while (running) {
                    long seen;
                    synchronized (state) {
                        seen = state.version;
                        if (!state.tokens.containsKey(token)) { // another session disconnected this one
                            out.write((Market.obj("Error", "DualLogon", "Message", "Signed in elsewhere") + "\n").getBytes(StandardCharsets.UTF_8));
                            return null;
                        }
                    }
                    Map<String, JsonElement> now = snapshot.get();
                    StringBuilder text = new StringBuilder();
                    Map<String, String> next = new HashMap<>();
                    now.forEach((k, v) -> {
                        next.put(k, v.toString());
                        if (!v.toString().equals(sent.get(k))) {
                            text.append(v).append('\n');
                        }
                    });
                    for (String k : sent.keySet()) {
                        if (!next.containsKey(k) && deleted != null) {
                            text.append(deleted.apply(k)).append('\n');
                        }
                    }
                    if (afterFirst != null && lastWrite == 0) {
                        text.append(afterFirst).append('\n');
                    }
                    if (text.length() == 0 && System.currentTimeMillis() - lastWrite >= HEARTBEAT_MS) {
                        text.append("{\"Heartbeat\":\"").append(java.time.Instant.now()).append("\"}\n");
                    }
                    if (text.length() > 0) {
                        out.write(text.toString().getBytes(StandardCharsets.UTF_8));
                        out.flush();
                        lastWrite = System.currentTimeMillis();
                    }
                    sent.clear();
                    sent.putAll(next);
                    synchronized (state) {
                        long until = System.currentTimeMillis() + HEARTBEAT_MS;
                        while (running && state.version == seen && System.currentTimeMillis() < until) {
                            state.wait(Math.max(1, until - System.currentTimeMillis()));
                        }
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return null;
        }

        /** A stream that reports one error object, then ends. */
        JsonElement streamError(String error, String message) throws IOException {
            streamed = true;
            byte[] bytes = (Market.obj("Error", error, "Message", message) + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return null;
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Call c = new Call(exchange);
            List<String> segments = new ArrayList<>(Arrays.asList(exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/+")));
            if (!segments.isEmpty() && (segments.get(0).equals("sim") || segments.get(0).equals("live"))) {
                segments.remove(0);
            }
            if (!segments.isEmpty() && segments.get(0).equals("v2")) {
                segments.remove(0);
            }
            String rest = String.join("/", segments);
            Route route = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                Matcher m = r.path.matcher(rest);
                if (m.matches()) {
                    pathKnown = true;
                    if (r.methods.matcher(exchange.getRequestMethod()).matches()) {
                        route = r;
                        c.path = m;
                        break;
                    }
                }
            }
            if (route == null) {
                throw new Failure(pathKnown ? 405 : 404, (pathKnown ? "Method not allowed: " : "Not found: ") + rest);
            }
            if (!route.open) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                c.token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
                c.user = state.user(c.token);
                if (c.user == null) {
                    throw new Failure(401, "Missing, unknown or expired token");
                }
            }
            JsonElement result = route.handler.handle(c);
            if (!c.streamed) {
                if (result == null) {
                    throw new Failure(404, "Not found: " + rest);
                }
                send(exchange, 200, result);
            }
        } catch (Failure f) {
            send(exchange, f.status, Market.obj("Message", f.getMessage(), "StatusCode", Integer.toString(f.status)));
        } catch (IOException | RuntimeException e) {
            if (running) {
                try {
                    send(exchange, 500, Market.obj("Message", e.toString(), "StatusCode", "500"));
                } catch (IOException | RuntimeException ignored) {
                    // the client has gone
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private void on(String methods, String path, Handler h) {
        routes.add(new Route(methods, path, false, h));
    }

    /** The order inside the app's ConfirmRequest body ({"Order": {...}, "ConfirmID": ...}), else the body itself. */
    private static JsonObject unwrap(JsonObject b) {
        return b.has("Order") && b.get("Order").isJsonObject() ? b.getAsJsonObject("Order") : b;
    }

    // ---- the paths ----

    private void routes() {
        routes.add(new Route("POST", "oauth/token", true, c -> {
            Map<String, String> form = new HashMap<>(c.query);
            if (c.body.trim().startsWith("{")) {
                c.object().entrySet().forEach(e -> form.put(e.getKey(), e.getValue().getAsString()));
            } else if (!c.body.isBlank()) {
                for (String pair : c.body.split("&")) {
                    int eq = pair.indexOf('=');
                    form.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            JsonObject token = "refresh_token".equals(form.get("grant_type"))
                    ? state.refresh(form.getOrDefault("refresh_token", ""))
                    : "client_credentials".equals(form.get("grant_type")) ? state.preview()
                    : state.signIn(form.getOrDefault("username", form.getOrDefault("userid", "")), form.getOrDefault("password", ""));
            if (token == null) {
                throw new Failure(401, "invalid_grant: wrong user name, password or refresh token");
            }
            return token;
        }));
        on("GET", "login", c -> {
            String id = c.exchange.getRequestHeaders().getFirst("X-TS-Auth-User-ID");
            if (id != null) {
                c.self(id);
            }
            return state.login(c.user, c.token);
        });
        on("POST|PUT|DELETE", "sessions", c -> Market.obj("Disconnected", state.disconnectOthers(c.token)));
        on("GET", "users/([^/]+)/accounts", c -> {
            c.self(c.group(1));
            JsonArray r = new JsonArray();
            synchronized (state) {
                c.user.accounts.values().forEach(a -> r.add(state.accountJson(a)));
            }
            return r;
        });
        on("PUT", "accounts/([^/]+)/settings", c -> {
            JsonObject b = c.object();
            synchronized (state) {
                BrokerState.Account a = c.account(c.group(1));
                if (b.has("RequiresBuyingPowerWarning")) {
                    a.bpWarning = b.get("RequiresBuyingPowerWarning").getAsBoolean();
                }
                state.changed();
                return state.accountJson(a);
            }
        });
        on("GET", "data/symbols/suggest/([^/]+)", this::suggest);
        on("GET", "data/quote/([^/]+)", c -> {
            JsonArray r = new JsonArray();
            for (String s : c.group(1).split(",")) {
                r.add(quoteOrError(s));
            }
            return r;
        });
        // A symbol's trading session in ms after midnight: the regular stock session, round the clock otherwise.
        on("GET", "data/symbols/([^/]+)/tradinghours", c -> {
            JsonObject q = state.market.quote(c.group(1));
            if (q == null) {
                throw new Failure(404, "unknown symbol " + c.group(1));
            }
            boolean allDay = !q.get("AssetType").getAsString().toUpperCase(Locale.ROOT).matches("EQUITY|STOCK|STOCKOPTION|INDEX");
            return Market.obj("Symbol", c.group(1).toUpperCase(Locale.ROOT), "StartMillis", allDay ? 0 : 34200000,
                    "EndMillis", allDay ? 86400000 : 57600000);
        });
        on("GET", "stream/quote/changes/([^/]+)", c -> c.stream(() -> {
            Map<String, JsonElement> m = new LinkedHashMap<>();
            for (String s : c.group(1).split(",")) {
                m.put(s, quoteOrError(s));
            }
            return m;
        }, null, null));
        on("GET", "data/news/([^/]+)", c -> {
            JsonArray r = new JsonArray();
            for (JsonElement e : state.data.getAsJsonArray("news")) {
                for (JsonElement s : e.getAsJsonObject().getAsJsonArray("symbols")) {
                    if (s.getAsString().equalsIgnoreCase(c.group(1))) {
                        r.add(e);
                        break;
                    }
                }
            }
            return r;
        });
        on("GET", "accounts/([^/]+)/buyingpower", c -> {
            synchronized (state) {
                BrokerState.Account a = c.account(c.group(1));
                double bp = state.buyingPower(a);
                // options are bought with cash, not on margin
                return Market.obj("BuyingPower", Market.money(bp), "EquityBuyingPower", Market.money(bp),
                        "OptionBuyingPower", Market.money(Math.min(bp, Math.max(0, a.cash))));
            }
        });
        on("GET", "accounts/([^/]+)/positions", c -> state.positions(c.account(c.group(1)), c.filter("symbol")));
        on("GET", "accounts/([^/]+)/orders", c -> state.orders(c.account(c.group(1)), since(c.query.get("since")), c.filter("symbol")));
        on("POST", "orders", c -> {
            JsonElement b = c.json();
            // "Confirmed": sent again over the buying-power warning
            boolean confirmed = b.isJsonObject() && "\"Confirmed\"".equals(String.valueOf(b.getAsJsonObject().get("OrderConfirmation")));
            b = b.isJsonObject() ? unwrap(b.getAsJsonObject()) : b;
            JsonArray orders = b.isJsonArray() ? b.getAsJsonArray() : new JsonArray(), r = new JsonArray();
            if (b.isJsonObject()) { // one order, or a group of them under "Orders"
                orders = b.getAsJsonObject().has("Orders") ? b.getAsJsonObject().getAsJsonArray("Orders") : orders;
                if (orders.size() == 0) {
                    orders.add(b);
                }
            }
            orders.forEach(o -> r.addAll(state.place(c.user, o.getAsJsonObject(), confirmed)));
            return r;
        });
        on("POST", "orders/confirm", c -> state.confirm(c.user, unwrap(c.object())));
        on("PUT", "orders/([^/]+)", c -> state.replace(c.user, c.group(1), unwrap(c.object())));
        on("DELETE", "orders/([^/]+)", c -> state.cancel(c.user, c.group(1)));
        on("POST", "orders/options/riskreward", this::riskReward);
        on("GET", "options/underlying/([^/]+)/strikes", c -> {
            JsonObject root = root(c.group(1));
            JsonArray rows = new JsonArray();
            for (double[] row : strikeRows(root, c.query.getOrDefault("spreadType", "Single"), interval(c), c.query.get("expiration"))) {
                JsonArray strikes = new JsonArray(); // plain strikes ("400", "402.5"), as option symbols write them
                for (double v : row) {
                    strikes.add(java.math.BigDecimal.valueOf(v).stripTrailingZeros().toPlainString());
                }
                rows.add(strikes);
            }
            return Market.obj("Strikes", rows);
        });
        on("GET", "options/underlying/([^/]+)/expirations", c -> {
            JsonArray r = new JsonArray();
            for (JsonElement e : root(c.group(1)).getAsJsonArray("expirations")) {
                LocalDate d = LocalDate.parse(e.getAsString()); // a date alone: the app's Gson reads it as local midnight
                boolean monthly = d.getDayOfWeek() == java.time.DayOfWeek.FRIDAY && d.getDayOfMonth() >= 15 && d.getDayOfMonth() <= 21;
                r.add(Market.obj("Date", d.toString(), "Notes", monthly ? "Monthly" : "Weekly"));
            }
            return Market.obj("Expirations", r);
        });
        on("GET", "optionschain", this::optionChain);
        on("GET", "stream/optionspread/quote", this::spreadQuote);
        on("GET", "stream/matrix/changes/([^/]+)", this::matrix);
        on("GET", "positiongroups", c -> {
            // One group per account (OrderID = account, a header row titled with its name, Positions with PositionID); a position gone since the
            // last message comes as {"PositionID":..,"Deleted":true}, a group gone as {"OrderID":..,"Deleted":true};
            // the ".TOTAL" row sums today's P/L (NetValue), open P/L (GrossValue), cost (CashValue), market value (MarginValue).
            List<BrokerState.Account> accounts = accounts(c);
            Map<String, Set<String>> known = new HashMap<>();
            return c.stream(() -> {
                Map<String, JsonElement> m = new LinkedHashMap<>();
                double[] total = new double[4];
                synchronized (state) {
                    for (BrokerState.Account a : accounts) {
                        JsonArray rows = new JsonArray();
                        Set<String> ids = new HashSet<>();
                        for (BrokerState.Position p : a.positions.values()) {
                            JsonObject row = state.positionJson(a, p);
                            row.addProperty("PositionID", a.key + "|" + p.symbol);
                            ids.add(a.key + "|" + p.symbol);
                            String[] sums = {"TodayProfitLoss", "OpenProfitLoss", "TotalCost", "MarketValue"};
                            for (int i = 0; i < 4; i++) {
                                total[i] += row.get(sums[i]).getAsDouble();
                            }
                            rows.add(row);
                        }
                        for (String gone : known.getOrDefault(a.key, Set.of())) {
                            if (!ids.contains(gone)) {
                                rows.add(Market.obj("PositionID", gone, "Deleted", true));
                            }
                        }
                        known.put(a.key, ids);
                        if (!ids.isEmpty()) {
                            m.put(a.key, Market.obj("OrderID", a.key, "AccountID", a.key, "IsGroupHeader", true, "GroupTitle", a.name,
                                    "Account", a.key, "Positions", rows));
                        }
                    }
                }
                m.put(".TOTAL", Market.obj("OrderID", ".TOTAL", "NetValue", Market.money(total[0]), "GrossValue", Market.money(total[1]),
                        "CashValue", Market.money(total[2]), "MarginValue", Market.money(total[3])));
                return m;
            }, k -> Market.obj("OrderID", k, "Deleted", true), Market.obj("OrderID", ".TOTAL", "Complete", true));
        });
        on("GET", "balances", c -> {
            List<BrokerState.Account> accounts = accounts(c);
            return c.stream(() -> {
                Map<String, JsonElement> m = new LinkedHashMap<>();
                accounts.forEach(a -> m.put(a.key, state.balances(a)));
                return m;
            }, null, null);
        });
        on("GET", "watchlist/stream", c -> c.stream(() -> {
            Map<String, JsonElement> m = new LinkedHashMap<>();
            synchronized (state) {
                c.user.watchLists.forEach((id, w) -> m.put(id, Market.obj("ID", id, "WatchList", w.deepCopy())));
            }
            return m;
        }, k -> Market.obj("ID", k, "Deleted", true), Market.obj("Done", true)));
        on("GET", "watchlist/lists", c -> {
            JsonArray r = new JsonArray();
            synchronized (state) {
                c.user.watchLists.values().forEach(r::add);
            }
            return r;
        });
        on("POST|PUT", "watchlist/lists", c -> saveList(c, Market.str(c.object(), "WatchListID")));
        on("GET", "watchlist/lists/([^/]+)", c -> c.user.watchLists.get(c.group(1)));
        on("PUT|POST", "watchlist/lists/([^/]+)", c -> {
            if (!c.user.watchLists.containsKey(c.group(1))) {
                throw new Failure(404, "No watch list " + c.group(1));
            }
            return saveList(c, c.group(1));
        });
        on("DELETE", "watchlist/lists/([^/]+)", c -> state.deleteWatchList(c.user, c.group(1)) ? new JsonObject() : null);
        on("POST", "watchlist/migrate", c -> {
            JsonObject b = c.object();
            return Market.obj("WatchLists", state.migrate(c.user, b.has("WatchLists") ? b.getAsJsonArray("WatchLists") : new JsonArray()));
        });
        on("GET", "data/hotlist/definitions", c -> Market.obj("HotlistDefinitions", state.data.get("hotlistDefinitions")));
        on("GET", "data/hotlist/([^/]+)/results", c -> hotListResults(c.group(1), c.query.getOrDefault("count", "25")));
        on("GET", "stream/barchart/([^/]+)/(\\d+)/([^/]+)/(\\d+)(?:/([^/]+))?", this::barChart);
        on("GET", "automation/definitions/indicators", c -> state.data.get("indicatorDefinitions"));
        on("POST", "users/([^/]+)/automation/jobsets", c -> {
            c.self(c.group(1));
            return new com.google.gson.JsonPrimitive(state.newJobSet(c.user));
        });
        on("POST|PUT", "users/([^/]+)/automation/jobsets/([^/]+)/jobs", c -> {
            c.self(c.group(1));
            JsonElement b = c.json();
            JsonArray jobs = b.isJsonArray() ? b.getAsJsonArray() : new JsonArray();
            if (b.isJsonObject()) {
                jobs.add(b);
            }
            return state.addJobs(c.user, c.group(2), jobs);
        });
        on("DELETE", "users/([^/]+)/automation/jobsets/([^/]+)/jobs/([^/]+)", c -> {
            c.self(c.group(1));
            synchronized (state) {
                Map<String, JsonObject> set = c.user.jobSets.get(c.group(2));
                if (set == null || set.remove(c.group(3)) == null) {
                    return null;
                }
                state.changed();
            }
            return new com.google.gson.JsonPrimitive(c.group(3));
        });
        on("GET", "stream/automation/jobsets/([^/]+)", this::jobSet);
        on("GET", "automation/definitions/alerts", c -> state.data.get("alertDefinitions"));
        on("GET", "automation/alerts", c -> state.alertGroups(c.user));
        on("GET", "automation/alerts/([^/]+)/jobs", c -> {
            JsonArray r = new JsonArray();
            synchronized (state) {
                c.user.alerts.getOrDefault(c.group(1), Map.of()).values().forEach(r::add);
            }
            return r;
        });
        on("POST", "users/([^/]+)/automation/alerts", c -> {
            c.self(c.group(1));
            String alertId = state.newId("AL");
            state.saveAlert(c.user, alertId, c.object());
            return new com.google.gson.JsonPrimitive(alertId);
        });
        on("POST|PUT", "automation/alerts/([^/]+)/jobs", c -> state.saveAlert(c.user, c.group(1), c.object()));
        on("DELETE", "automation/alerts/([^/]+)/jobs/([^/]+)", c -> {
            synchronized (state) {
                JsonObject removed = c.user.alerts.getOrDefault(c.group(1), new HashMap<>()).remove(c.group(2));
                c.user.alerts.remove(c.group(1), Map.of());
                state.changed();
                return removed;
            }
        });
        on("PUT|POST", "automation/alerts/([^/]+)/jobs/([^/]+)/expiration", c ->
                state.renewAlert(c.user, c.group(1), c.group(2), Market.str(c.object(), "ExpirationStyle")));
        on("GET", "notification/topics", c -> {
            synchronized (state) {
                return c.user.topics.deepCopy();
            }
        });
        on("POST|PUT", "notification/topics", c -> state.saveTopics(c.user, c.object()));
        on("GET", "concierge/groups", c -> state.groups(c.user));
        on("PUT|POST", "concierge/groups", c -> {
            JsonElement b = c.json();
            if (!b.isJsonArray()) {
                throw new Failure(400, "Expected an array of group ids");
            }
            state.saveGroups(c.user, b.getAsJsonArray());
            return state.groups(c.user);
        });
        on("GET", "notification/subscriptions", c -> {
            JsonArray r = new JsonArray();
            synchronized (state) {
                c.user.subscriptions.values().forEach(r::add);
            }
            return r;
        });
        on("POST", "notification/subscriptions", c -> {
            JsonObject b = c.object();
            synchronized (state) {
                String id = Market.str(b, "Type") + "|" + Market.str(b, b.has("Token") ? "Token" : b.has("DeviceId") ? "DeviceId" : "Id");
                b.addProperty("SubscriptionId", id);
                c.user.subscriptions.put(id, b);
                state.changed();
            }
            c.exchange.sendResponseHeaders(204, -1); // no body: the app reads the answer as Void
            c.streamed = true;
            return null;
        });
        on("DELETE", "notification/subscriptions/([^/]+)", c -> {
            synchronized (state) {
                return c.user.subscriptions.remove(c.group(1));
            }
        });
    }

    private JsonElement saveList(Call c, String id) {
        JsonObject b = c.object();
        synchronized (state) {
            JsonObject old = c.user.watchLists.get(id);
            if (old != null && b.has("Revision") && b.get("Revision").getAsInt() < old.get("Revision").getAsInt()) {
                throw new Failure(409, "Watch list " + id + " has changed on the server (revision " + old.get("Revision") + ")");
            }
            return state.saveWatchList(c.user, old == null ? null : id, Market.str(b, "Name"), b.has("Symbols") ? b.getAsJsonArray("Symbols") : null);
        }
    }

    private List<BrokerState.Account> accounts(Call c) {
        List<BrokerState.Account> r = new ArrayList<>();
        for (String key : c.query.getOrDefault("accounts", "").split(",")) {
            r.add(c.account(key));
        }
        return r;
    }

    /** A hot list as HotlistParser reads it: Parent.Hotlist, then Results, its definition's stocks on its exchange set
     * ranked by the definition's list type, each quote with its CriteriaValue (volume, or net change as a fraction). */
    private JsonElement hotListResults(String hotListId, String count) {
        for (JsonElement d : state.data.getAsJsonArray("hotlistDefinitions")) {
            for (JsonElement h : d.getAsJsonObject().getAsJsonArray("Hotlists")) {
                if (!Market.str(h.getAsJsonObject(), "Id").equals(hotListId)) {
                    continue;
                }
                String exchange = Market.str(h.getAsJsonObject(), "ExchangeSet");
                String type = Market.str(d.getAsJsonObject(), "ListType");
                List<JsonObject> quotes = new ArrayList<>();
                for (JsonObject s : state.market.symbols.values()) {
                    if ("Stock".equals(Market.str(s, "category")) && ("ALL".equals(exchange) || exchange.equals(Market.str(s, "exchange")))) {
                        quotes.add(state.market.quote(Market.str(s, "symbol")));
                    }
                }
                String key = type.equals("Volume") ? "Volume" : "NetChangePercent";
                Comparator<JsonObject> rank = Comparator.comparingDouble(q -> q.get(key).getAsDouble());
                quotes.sort(type.equals("Losers") ? rank : rank.reversed());
                JsonArray r = new JsonArray();
                quotes.stream().limit(Integer.parseInt(count)).forEach(q -> {
                    q.addProperty("CriteriaValue", q.get(key).getAsString());
                    r.add(q);
                });
                JsonObject hotlist = Market.obj("Id", hotListId, "Name", Market.str(d.getAsJsonObject(), "Name"), "ExchangeSet", exchange,
                        "Criteria", key.equals("Volume") ? "Volume" : "% Change", "CriteriaType", key.equals("Volume") ? "Integer" : "Percent");
                return Market.obj("Parent", Market.obj("Hotlist", hotlist), "Results", r);
            }
        }
        return null;
    }

    static long since(String s) {
        if (s == null || s.isEmpty()) {
            return 0;
        }
        for (String pattern : new String[] {"yyyy-MM-dd", "MM-dd-yyyy", "M/d/yyyy", "MM/dd/yyyy"}) {
            try {
                return LocalDate.parse(s, DateTimeFormatter.ofPattern(pattern)).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
            } catch (RuntimeException ignored) {
                // next pattern
            }
        }
        throw new Failure(400, "Unreadable since date " + s);
    }

    private JsonElement suggest(Call c) {
        String q = c.group(1).trim().toUpperCase(Locale.ROOT);
        List<String> countries = c.filter("Country");
        int top = Integer.parseInt(c.query.getOrDefault("$top", "20"));
        List<JsonObject> exact = new ArrayList<>(), prefix = new ArrayList<>(), rest = new ArrayList<>();
        for (JsonObject s : state.market.symbols.values()) {
            String sym = Market.str(s, "symbol").toUpperCase(Locale.ROOT);
            boolean match = sym.startsWith(q) || Market.str(s, "description").toUpperCase(Locale.ROOT).contains(q);
            if (match && (countries.isEmpty() || countries.contains(Market.str(s, "country").toUpperCase(Locale.ROOT)))) {
                (sym.equals(q) ? exact : sym.startsWith(q) ? prefix : rest).add(Market.obj("Name", Market.str(s, "symbol"), "Category", Market.str(s, "category"),
                        "Description", Market.str(s, "description"), "Country", Market.str(s, "country"), "Currency", Market.str(s, "currency"),
                        "Exchange", Market.str(s, "exchange"), "ExchangeID", Market.str(s, "exchangeId"), "IsPreferredExchange", "true"));
            }
        }
        exact.addAll(prefix);
        exact.addAll(rest);
        JsonArray r = new JsonArray();
        exact.stream().limit(top).forEach(r::add);
        return r;
    }

    /** A symbol's quote, or the server's answer for a symbol it does not know (which carries an asset type too). */
    private JsonObject quoteOrError(String symbol) {
        JsonObject q = state.market.quote(symbol);
        return q != null ? q : Market.obj("Symbol", symbol.toUpperCase(Locale.ROOT), "AssetType", "Unknown", "Error", "InvalidSymbol");
    }

    private JsonObject root(String symbol) {
        Market.Option option = state.market.option(symbol); // an option names its root
        JsonObject root = option != null ? option.root : state.market.roots.get(symbol.toUpperCase(Locale.ROOT));
        if (root == null) {
            throw new Failure(404, "No options for " + symbol);
        }
        return root;
    }

    private static int interval(Call c) {
        return Math.max(1, Integer.parseInt(c.query.getOrDefault("strikeInterval", "1")));
    }

    private static int[][] spread(String type) {
        int[][] legs = SPREADS.get(type.toLowerCase(Locale.ROOT).replace(" ", ""));
        if (legs == null) {
            throw new Failure(400, "Unknown spread type " + type);
        }
        return legs;
    }

    /** Rows of strikes for a spread type: each row holds one strike per distinct strike index, interval strikes apart. */
    private static List<double[]> strikeRows(JsonObject root, String spreadType, int interval, String expiration) {
        if (expiration != null && !root.getAsJsonArray("expirations").contains(new com.google.gson.JsonPrimitive(expiration))) {
            throw new Failure(404, "No expiration " + expiration + " for " + Market.str(root, "root"));
        }
        int n = 0;
        for (int[] leg : spread(spreadType)) {
            n = Math.max(n, leg[2] + 1);
        }
        JsonArray strikes = root.getAsJsonArray("strikes");
        List<double[]> rows = new ArrayList<>();
        for (int i = 0; i + (n - 1) * interval < strikes.size(); i++) {
            double[] row = new double[n];
            for (int j = 0; j < n; j++) {
                row[j] = strikes.get(i + j * interval).getAsDouble();
            }
            rows.add(row);
        }
        return rows;
    }

    /** Quote values of a combination of option legs, as OptionQuoteParser reads them. */
    private JsonObject combination(List<String> symbols, List<Integer> ratios) {
        double bid = 0, ask = 0, last = 0, prev = 0, intrinsic = 0;
        double[] greeks = new double[6];
        JsonArray legs = new JsonArray();
        long volume = 0;
        for (int i = 0; i < symbols.size(); i++) {
            JsonObject q = state.market.quote(symbols.get(i));
            Market.Option opt = state.market.option(symbols.get(i));
            int r = ratios.get(i);
            bid += r * (r > 0 ? q.get("Bid") : q.get("Ask")).getAsDouble();
            ask += r * (r > 0 ? q.get("Ask") : q.get("Bid")).getAsDouble();
            last += r * q.get("Last").getAsDouble();
            prev += r * q.get("Close").getAsDouble();
            volume += q.get("Volume").getAsLong();
            JsonObject leg = Market.obj("Symbol", q.get("Symbol"), "Ratio", r, "Bid", q.get("Bid"), "Ask", q.get("Ask"), "Last", q.get("Last"));
            if (opt != null) {
                double s = state.market.underlyingLast(opt);
                Market.Greeks g = opt.greeks(s);
                double[] values = {g.delta, g.theta, g.gamma, g.rho, g.vega, g.itm};
                for (int k = 0; k < 6; k++) {
                    greeks[k] += (k == 5 ? (i == 0 ? 1 : 0) : r) * values[k];
                }
                intrinsic += r * opt.intrinsic(s);
                leg.addProperty("ContractExpiration", opt.expiry.toString());
                leg.addProperty("StrikePrice", Market.money(opt.strike));
                leg.addProperty("OptionType", opt.call ? "Call" : "Put");
            }
            legs.add(leg);
        }
        JsonObject o = Market.obj("Bid", Market.money(bid), "Ask", Market.money(ask), "Last", Market.money(last), "BidSize", 10 + volume % 90,
                "AskSize", 10 + volume / 3 % 90, "Volume", volume, "NetChange", Market.money(last - prev),
                "NetChangePct", prev == 0 ? 0 : Math.round((last - prev) / Math.abs(prev) * 1e6) / 1e6,
                "ProbabilityOTM_IV", Math.round((1 - greeks[5]) * 1e4) / 1e4, "ProbabilityBE_IV", Math.round(greeks[5] * 1e4) / 1e4,
                "IntrinsicValue", Market.money(intrinsic), "ExtrinsicValue", Market.money(last - intrinsic), "TheoreticalValue", Market.money(last),
                "DailyOpenInterest", volume * 3, "Legs", legs);
        String[] names = {"Delta", "Theta", "Gamma", "Rho", "Vega", "ProbabilityITM_IV"};
        for (int k = 0; k < 6; k++) {
            o.addProperty(names[k], Math.round(greeks[k] * 1e4) / 1e4);
        }
        return o;
    }

    private JsonElement optionChain(Call c) throws IOException {
        JsonObject root = root(c.query.getOrDefault("symbol", ""));
        String type = c.query.getOrDefault("spreadType", "Single");
        int[][] legs = spread(type);
        List<double[]> rows = strikeRows(root, type, interval(c), c.query.get("expiration"));
        LocalDate[] expirations = {LocalDate.parse(c.query.getOrDefault("expiration", root.getAsJsonArray("expirations").get(0).getAsString())),
                LocalDate.parse(c.query.getOrDefault("expiration2", c.query.getOrDefault("expiration", root.getAsJsonArray("expirations").get(0).getAsString())))};
        double center = Double.parseDouble(c.query.getOrDefault("priceCenter", Double.toString(state.market.last(Market.str(root, "underlying")))));
        int mid = 0;
        for (int i = 0; i < rows.size(); i++) {
            mid = Math.abs(rows.get(i)[0] - center) < Math.abs(rows.get(mid)[0] - center) ? i : mid;
        }
        int from = Math.max(0, mid - Math.abs(Integer.parseInt(c.query.getOrDefault("rangeStart", "10"))));
        int to = Math.min(rows.size() - 1, mid + Math.abs(Integer.parseInt(c.query.getOrDefault("rangeEnd", "10"))));
        boolean both = Arrays.stream(legs).noneMatch(l -> l[1] == 0);
        Map<String, JsonElement> snapshot = new LinkedHashMap<>();
        for (int i = from; i <= to; i++) {
            for (String side : both ? new String[] {"Both"} : new String[] {"Call", "Put"}) {
                List<String> symbols = new ArrayList<>();
                List<Integer> ratios = new ArrayList<>();
                for (int[] leg : legs) {
                    boolean call = leg[1] == 1 || leg[1] == 0 && side.equals("Call");
                    symbols.add(Market.optionSymbol(Market.str(root, "root"), expirations[leg[3]], call, rows.get(i)[leg[2]]));
                    ratios.add(leg[0]);
                }
                JsonObject row = combination(symbols, ratios);
                row.addProperty("Side", side);
                row.addProperty("ImpliedVolatility", Market.num(root, "volatility"));
                row.add("Strikes", Market.array(rows.get(i)));
                snapshot.put(side + i, row);
            }
        }
        return c.stream(() -> snapshot, null, null);
    }

    private JsonElement spreadQuote(Call c) throws IOException {
        List<String> symbols = new ArrayList<>();
        List<Integer> ratios = new ArrayList<>();
        for (int i = 0; c.query.containsKey("legs[" + i + "].Symbol"); i++) {
            String s = c.query.get("legs[" + i + "].Symbol");
            if (!state.market.known(s)) {
                return c.streamError("InvalidSymbol", "Unknown symbol " + s);
            }
            symbols.add(s);
            ratios.add(Integer.parseInt(c.query.getOrDefault("legs[" + i + "].Ratio", "1")));
        }
        if (symbols.isEmpty()) {
            throw new Failure(400, "No legs");
        }
        return c.stream(() -> Map.of("spread", combination(symbols, ratios)), null, null);
    }

    private JsonElement matrix(Call c) throws IOException {
        String symbol = c.group(1);
        JsonObject q = state.market.quote(symbol);
        if (q == null) {
            return c.streamError("InvalidSymbol", "Unknown symbol " + symbol);
        }
        double tick = 0.01, last = q.get("Last").getAsDouble(), bid = q.get("Bid").getAsDouble(), ask = q.get("Ask").getAsDouble();
        int limit = Integer.parseInt(c.query.getOrDefault("limit", "50"));
        long hi = c.query.containsKey("max") ? Math.round(Double.parseDouble(c.query.get("max")) / tick) : Math.round(last / tick) + limit / 2;
        long lo = c.query.containsKey("min") ? Math.round(Double.parseDouble(c.query.get("min")) / tick) : hi - limit + 1;
        lo = Math.max(Math.max(lo, hi - limit + 1), 1);
        Map<String, JsonElement> snapshot = new LinkedHashMap<>();
        for (long t = hi; t >= lo; t--) {
            double price = t * tick;
            snapshot.put(Long.toString(t), Market.obj("Price", Market.money(price),
                    "BidSize", price <= bid + 1e-9 ? (int) (100 + (t * 37) % 900) : 0, "AskSize", price >= ask - 1e-9 ? (int) (100 + (t * 53) % 900) : 0,
                    "IsLast", Math.round(last / tick) == t, "IsOpen", false, "IsHigh", Math.round(q.get("High").getAsDouble() / tick) == t,
                    "IsLow", Math.round(q.get("Low").getAsDouble() / tick) == t, "IsClose", Math.round(q.get("Close").getAsDouble() / tick) == t,
                    "InDayRange", price >= q.get("Low").getAsDouble() - 1e-9 && price <= q.get("High").getAsDouble() + 1e-9,
                    "IsCenter", Math.round(last / tick) == t));
        }
        return c.stream(() -> snapshot, null, Market.obj("Done", true));
    }

    private JsonElement barChart(Call c) throws IOException {
        String symbol = c.group(1);
        if (!state.market.known(symbol)) {
            return c.streamError("InvalidSymbol", "Unknown symbol " + symbol);
        }
        long minutes = Market.minutesPerBar(Integer.parseInt(c.group(2)), c.group(3));
        int count = Math.min(5000, Integer.parseInt(c.group(4)));
        Long end = c.group(5) == null ? null : since(c.group(5)) + 86_400_000L - 1;
        return c.stream(() -> {
            Map<String, JsonElement> m = new LinkedHashMap<>();
            List<double[]> bars = state.market.bars(symbol, minutes, count, end != null ? end : System.currentTimeMillis());
            for (int i = 0; i < bars.size(); i++) {
                double[] b = bars.get(i);
                m.put(Long.toString((long) b[0]), Market.obj("TimeStamp", Market.epoch((long) b[0]), "Open", Market.money(b[1]),
                        "High", Market.money(b[2]), "Low", Market.money(b[3]), "Close", Market.money(b[4]), "TotalVolume", (long) b[5],
                        "Status", end == null && i == bars.size() - 1 ? 2 : 0));
            }
            return m;
        }, null, null);
    }

    private JsonElement jobSet(Call c) throws IOException {
        String id = c.group(1);
        if (!c.user.jobSets.containsKey(id)) {
            throw new Failure(404, "No job set " + id);
        }
        // a job set with no jobs has nothing to stream: it says END (a bare line, as the app reads it)
        return c.stream(() -> {
            Map<String, JsonElement> m = new LinkedHashMap<>();
            JsonObject jobs = state.jobSetOwner(id);
            if (jobs == null) {
                return m;
            }
            for (Map.Entry<String, JsonElement> e : jobs.entrySet()) {
                plots(e.getKey(), e.getValue().getAsJsonObject(), m);
            }
            return m;
        }, null, state.jobSetOwner(id).size() == 0 ? "END" : null);
    }

    /** The Plot packets of one indicator job on its bars, then its EndOfHistory packet. */
    private void plots(String jobId, JsonObject job, Map<String, JsonElement> out) {
        JsonObject def = null;
        for (JsonElement d : state.data.getAsJsonArray("indicatorDefinitions")) {
            def = Market.str(d.getAsJsonObject(), "Id").equals(Market.str(job, "DefinitionId")) ? d.getAsJsonObject() : def;
        }
        JsonObject settings = job.has("Settings") ? job.getAsJsonObject("Settings") : new JsonObject();
        String symbol = Market.str(settings, "Symbol");
        if (def != null && state.market.known(symbol)) {
            int length = 0;
            for (JsonElement in : def.getAsJsonArray("Inputs")) {
                length = Market.str(in.getAsJsonObject(), "Name").equals("Length") ? in.getAsJsonObject().get("DefaultValue").getAsInt() : length;
            }
            if (job.has("Inputs")) {
                for (JsonElement in : job.getAsJsonArray("Inputs")) {
                    length = Market.str(in.getAsJsonObject(), "Key").equals("Length") ? Integer.parseInt(Market.str(in.getAsJsonObject(), "Value")) : length;
                }
            }
            List<String> names = new ArrayList<>(), colors = new ArrayList<>();
            def.getAsJsonArray("Plots").forEach(p -> {
                names.add(Market.str(p.getAsJsonObject(), "Name"));
                colors.add(Market.str(p.getAsJsonObject(), "ForegroundColor"));
            });
            long minutes = Market.minutesPerBar(settings.has("BarSize") ? settings.get("BarSize").getAsInt() : 1, Market.str(settings, "BarUnit"));
            int barsBack = settings.has("BarsBack") ? Math.min(5000, settings.get("BarsBack").getAsInt()) : 100;
            List<double[]> bars = state.market.bars(symbol, minutes, barsBack, System.currentTimeMillis());
            List<double[]> values = Market.indicator(Market.str(def, "Kind"), length, bars);
            for (int i = 0; i < bars.size(); i++) {
                List<String> v = new ArrayList<>();
                for (double x : values.get(i)) {
                    v.add(Market.money(x).toPlainString());
                }
                out.put(jobId + "#" + (long) bars.get(i)[0], Market.obj("Type", "Plot", "JobId", jobId, "TimeStamp", Market.epoch((long) bars.get(i)[0]),
                        "Name", String.join(",", names), "Value", String.join(",", v), "BackgroundColor", "", "ForegroundColor", String.join(",", colors)));
            }
        }
        out.put(jobId + "#end", Market.obj("Type", "System", "Name", "EndOfHistory", "JobId", jobId));
    }

    /** P/L at expiry of option (and stock) legs on one underlying, less the spread price paid. */
    private JsonElement riskReward(Call c) {
        JsonObject b = c.object();
        double paid = Market.num(b, "SpreadPrice");
        List<Market.Option> options = new ArrayList<>();
        List<Double> weights = new ArrayList<>();
        double stock = 0, mult = 1, unit = 0;
        List<Double> points = new ArrayList<>(List.of(0.0));
        for (JsonElement e : b.getAsJsonArray("Legs")) {
            JsonObject l = e.getAsJsonObject();
            String s = Market.str(l, "Symbol");
            double q = BrokerState.side(Market.str(l, "TradeAction")) * Math.abs(Market.num(l, "Quantity"));
            Market.Option o = state.market.option(s);
            if (o == null && !state.market.known(s)) {
                throw new Failure(400, "Unknown symbol " + s);
            }
            if (o == null) {
                stock += q;
            } else {
                options.add(o);
                weights.add(q * Market.num(o.root, "multiplier"));
                mult = Market.num(o.root, "multiplier");
                unit = unit == 0 ? Math.abs(q) : gcd(unit, Math.abs(q));
                points.add(o.strike);
            }
        }
        double cost = paid * mult * Math.max(1, unit), shares = stock;
        java.util.function.DoubleUnaryOperator pl = s -> {
            double v = -cost + shares * s;
            for (int i = 0; i < options.size(); i++) {
                v += weights.get(i) * options.get(i).intrinsic(s);
            }
            return v;
        };
        points.sort(Double::compare);
        double top = points.get(points.size() - 1) * 2 + 1;
        points.add(top);
        double slope = stock;
        for (int i = 0; i < options.size(); i++) {
            slope += options.get(i).call ? weights.get(i) : 0;
        }
        double max = Double.NEGATIVE_INFINITY, min = Double.POSITIVE_INFINITY;
        JsonArray breakevens = new JsonArray();
        for (int i = 0; i < points.size(); i++) {
            double x = points.get(i), y = pl.applyAsDouble(x);
            max = Math.max(max, y);
            min = Math.min(min, y);
            if (i > 0) {
                double px = points.get(i - 1), py = pl.applyAsDouble(px);
                if (py != 0 && y != 0 && Math.signum(py) != Math.signum(y) || y == 0 && py != 0) {
                    breakevens.add(Market.money(px + (x - px) * (-py) / (y - py)).toPlainString());
                }
            }
        }
        double yTop = pl.applyAsDouble(top);
        if (slope != 0 && Math.signum(yTop) != Math.signum(slope) && yTop != 0) {
            breakevens.add(Market.money(top - yTop / slope).toPlainString());
        }
        return Market.obj("BreakevenPoints", breakevens, "AdjustedMaxGain", Market.money(max).toPlainString(),
                "AdjustedMaxLoss", Market.money(min).toPlainString(), "MaxGainIsInfinite", slope > 0, "MaxLossIsInfinite", slope < 0);
    }

    private static double gcd(double a, double b) {
        return b == 0 ? a : gcd(b, a % b);
    }
}
