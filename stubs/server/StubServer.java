// Stand-in for the services the app calls: its backend (api.backend.example), exchange rates
// (api.coinbase.com), coin tickers (api.coinmarketcap.com) and price history (www.coincap.io).
// Plain JDK, one process: HTTPS on 127.0.0.1:443 and HTTP on 127.0.0.1:80, dispatching on the
// Host header, answering from a JSON data file; backend users live in memory while it runs.
// Run: java stubs/server/StubServer.java [DATAFILE [KEYSTORE [PASSWORD]]]
// (defaults stubs/server/data.json, target/stub-keystore.p12, changeit).

import com.sun.net.httpserver.*;

import java.io.*;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

@SuppressWarnings("unchecked")
public class StubServer {

    /**
     * Status code plus a body that handle turns into JSON with Json.write; the body is built from
     * maps, lists, strings, numbers, booleans or null.
     */
    record Answer(int status, Object body) {}

    /**
     * Fixes the key order of each ticker answer; a field absent from the data file comes out as an
     * empty string through str.
     */
    static final String[] TICKER_FIELDS = {"id", "name", "symbol", "rank", "price_usd", "price_btc",
            "24h_volume_usd", "market_cap_usd", "available_supply", "total_supply", "percent_change_1h",
            "percent_change_24h", "percent_change_7d", "last_updated"};
    /**
     * Only these day counts are served, so a path such as /history/2day/x gets a 404.
     */
    static final List<String> SPANS = List.of("1", "7", "30", "90", "180", "365");
    /**
     * matches() must fit the whole path; group 1 is the coin id and a trailing slash is optional.
     */
    static final Pattern TICKER = Pattern.compile("/v1/ticker/([^/]+)/?");
    /**
     * Group 1 is the span in days and group 2 the coin id.
     */
    static final Pattern HISTORY = Pattern.compile("/history/(\\d+)day/([^/]+)/?");
    static final String BACKEND = "/android/api/appcode/app/";
    /**
     * Milliseconds per day, because history points are compared by their millisecond timestamps.
     */
    static final long DAY = 86_400_000L;

    /**
     * Set once by main before either server starts, and only read afterwards.
     */
    static Map<String, Object> data;
    /**
     * Seeded from the data file and grown by login; after startup every read and write happens
     * inside the synchronized backend method, because both servers run requests on pooled threads.
     */
    static final Map<String, Map<String, Object>> users = new LinkedHashMap<>(); // by user_id
    /**
     * Kept one above the highest seeded id so new ids never clash with loaded ones; seeded ids 1
     * and 7 leave it at 8.
     */
    static long nextUserId = 1;
    static final Random random = new Random();

    public static void main(String[] args) throws Exception {
        String dataFile = args.length > 0 ? args[0] : "stubs/server/data.json";
        String keystore = args.length > 1 ? args[1] : "target/stub-keystore.p12";
        char[] password = (args.length > 2 ? args[2] : "changeit").toCharArray();
        data = obj(Json.parse(Files.readString(Path.of(dataFile))));
        for (Object u : list(data.get("users"))) {
            // A copy, so balance changes and new keys such as referred_by never touch the parsed
            // data.
            Map<String, Object> user = new LinkedHashMap<>(obj(u));
            users.put(str(user, "user_id"), user);
            // A user_id that is not a whole number throws here and stops startup.
            nextUserId = Math.max(nextUserId, Long.parseLong(str(user, "user_id")) + 1);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Null trust managers and random source select the JDK defaults.
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        // Both servers share the one handler but each gets its own cached pool, so requests can
        // run at the same time.
        for (HttpServer server : List.of(https, http)) {
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.out.println("StubServer: 127.0.0.1:443 (https) and :80 (http) answering from " + dataFile);
    }

    static void handle(HttpExchange ex) throws IOException {
        // Strips any port and lower-cases, so "API.Backend.Example:443" still matches; a missing
        // Host header becomes the text "null" through String.valueOf and falls to the 404 branch.
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
        String path = ex.getRequestURI().getPath();
        Answer answer;
        try {
            switch (host) {
                case "api.backend.example" -> answer = backend(path,
                        new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                case "api.coinbase.com" -> answer = rates(path, ex.getRequestURI().getRawQuery());
                case "api.coinmarketcap.com" -> answer = ticker(path);
                case "www.coincap.io" -> answer = history(path);
                default -> answer = notFound();
            }
        } catch (RuntimeException e) {
            // Any runtime failure in a route, such as an unparsable number, is answered as a 500
            // whose body names the exception.
            answer = new Answer(500, map("error", e.toString()));
        }
        byte[] body = Json.write(answer.body()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The length comes from the encoded bytes rather than the string, so non-ASCII text is
        // counted correctly.
        ex.sendResponseHeaders(answer.status(), body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** exchange-rates?currency=X: every rate of the USD table divided by X's. */
    static Answer rates(String path, String query) {
        // Only this exact path is served; the currency comes from the raw query.
        if (!path.equals("/v2/exchange-rates")) return notFound();
        // Upper-casing lets currency=eur match the EUR key.
        String currency = param(query, "currency").toUpperCase();
        Map<String, Object> usd = obj(data.get("rates_usd"));
        if (!usd.containsKey(currency)) {
            return new Answer(400, map("errors", List.of(map("id", "invalid_request",
                    "message", "Invalid currency (" + currency + ")"))));
        }
        // Each rate is the code's table value over the base's; with EUR 0.9 and GBP 0.8,
        // currency=EUR gives GBP 0.8/0.9 = 0.8888888888888889 (16 significant digits under
        // DECIMAL64) and EUR 1. A zero base throws and ends as a 500.
        BigDecimal base = new BigDecimal(str(usd, currency));
        Map<String, Object> rates = new LinkedHashMap<>();
        for (String code : usd.keySet()) {
            // plain drops trailing zeros, so 1.000 is sent as "1".
            rates.put(code, plain(new BigDecimal(str(usd, code)).divide(base, MathContext.DECIMAL64)));
        }
        return new Answer(200, map("data", map("currency", currency, "rates", rates)));
    }

    /** ticker/ID/: the coin's fields, with price_btc and market_cap_usd worked out. */
    static Answer ticker(String path) {
        Matcher m = TICKER.matcher(path);
        if (!m.matches()) return notFound();
        for (Map.Entry<String, Object> e : obj(data.get("tickers")).entrySet()) {
            // The id is matched ignoring case, but the answer uses the data file's spelling of the
            // key, written below.
            if (!e.getKey().equalsIgnoreCase(m.group(1))) continue;
            Map<String, Object> t = obj(e.getValue());
            Map<String, Object> out = new LinkedHashMap<>();
            // Copying every field first fixes the output order; the computed values below then
            // overwrite their slots in place.
            for (String field : TICKER_FIELDS) out.put(field, str(t, field));
            BigDecimal price = new BigDecimal(str(t, "price_usd"));
            // The BTC entry of the USD table is bitcoins per dollar, so price_btc is price_usd
            // times it: 2 USD at 0.00005 gives 0.0001.
            BigDecimal btcPerUsd = new BigDecimal(str(obj(data.get("rates_usd")), "BTC"));
            out.put("id", e.getKey());
            out.put("price_btc", plain(price.multiply(btcPerUsd)));
            // Market cap is price times available supply; total_supply is not used.
            out.put("market_cap_usd", plain(price.multiply(new BigDecimal(str(t, "available_supply")))));
            // The coin's fields go out wrapped in a one-element list.
            return new Answer(200, List.of(out));
        }
        // An unknown coin gets its own 404 body, not the notFound one.
        return new Answer(404, map("error", "id not found"));
    }

    /** history/SPANday/COIN: the coin's points within SPAN days of its newest one. */
    static Answer history(String path) {
        Matcher m = HISTORY.matcher(path);
        // A span outside SPANS answers 404 even when the path matches.
        if (!m.matches() || !SPANS.contains(m.group(1))) return notFound();
        for (Map.Entry<String, Object> e : obj(data.get("history")).entrySet()) {
            if (!e.getKey().equalsIgnoreCase(m.group(2))) continue;
            // Sorting a copy leaves the data untouched and puts the newest point last.
            List<Object> points = new ArrayList<>(list(e.getValue()));
            points.sort(Comparator.comparingLong(StubServer::time));
            // The window is measured back from the newest point; newest at 10 days with span 7
            // keeps points from 3 days on. An empty list keeps nothing to filter and answers an
            // empty price list.
            long from = points.isEmpty() ? 0 : time(points.get(points.size() - 1)) - Long.parseLong(m.group(1)) * DAY;
            // The cutoff is inclusive: a point exactly span days older than the newest is kept.
            points.removeIf(p -> time(p) < from);
            return new Answer(200, map("price", points));
        }
        return notFound();
    }

    /**
     * A point is an array whose first element is the timestamp; anything else there throws and
     * ends as a 500.
     */
    static long time(Object point) {
        return ((Number) list(point).get(0)).longValue();
    }

    /**
     * Synchronized so balance updates, nextUserId and the uniqueness check on new codes are never
     * interleaved between requests.
     */
    static synchronized Answer backend(String path, String body) {
        if (!path.startsWith(BACKEND)) return notFound();
        Map<String, Object> req;
        try {
            // A body that parses but is not a JSON object becomes an empty map through obj, so
            // later lookups yield empty strings.
            req = obj(Json.parse(body));
        } catch (RuntimeException e) {
            return fail("Bad request");
        }
        // The action is the rest of the path, so .../app/login gives login, while a trailing slash
        // gives an unknown action and a 404.
        String action = path.substring(BACKEND.length());
        switch (action) {
            case "login": return login(req);
            case "appMaster": return done("App settings", data.get("app"));
            case "offerList": return done("Offers", data.get("offers"));
            case "allPayment": return done("Payment options", data.get("payments"));
            // These four need an existing user, so they fall through to the lookup below.
            case "balance": case "userVisitOffer": case "withdraw": case "referCode": break;
            default: return notFound();
        }
        Map<String, Object> user = users.get(str(req, "user_id"));
        // Application failures still use HTTP 200; the flag field carries the outcome.
        if (user == null) return fail("Unknown user");
        switch (action) {
            case "balance": return done("Balance", map("balance", str(user, "balance")));
            case "userVisitOffer": return visitOffer(user, req);
            case "withdraw": return withdraw(user, req);
            default: return referCode(user, req);
        }
    }

    static Answer login(Map<String, Object> req) {
        // Emails are trimmed and compared ignoring case; a returning user gets their stored
        // record, and name and avatar in the request are ignored.
        String email = str(req, "email").trim();
        if (email.isEmpty()) return fail("Please enter your e-mail address");
        for (Map<String, Object> u : users.values()) {
            if (str(u, "email").equalsIgnoreCase(email)) return done("Welcome back", publicUser(u));
        }
        String code;
        do {
            code = "";
            // Six draws from a 32-character alphabet, repeated until no user holds the code.
            for (int i = 0; i < 6; i++) code += "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32));
        } while (userByCode(code) != null);
        String id = String.valueOf(nextUserId++);
        // Balances are kept as decimal text and start at "0".
        Map<String, Object> user = map("user_id", id, "user_code", code, "name", str(req, "name"),
                "email", email, "avatar", str(req, "avatar"), "balance", "0");
        users.put(id, user);
        // publicUser leaves out balance and referred_by.
        return done("Account created", publicUser(user));
    }

    static Answer visitOffer(Map<String, Object> user, Map<String, Object> req) {
        // Ids are compared as text, so a numeric 5 in the data matches "5" in the request.
        Map<String, Object> offer = find(data.get("offers"), "offer_id", str(req, "offer_id"));
        if (offer == null) return fail("Unknown offer");
        // The status must read true in any case; a JSON true also passes because str renders it as
        // "true".
        if (!str(offer, "status").equalsIgnoreCase("true")) return fail("This offer is closed");
        // The offer's point value must be a whole number, or parsing throws and the answer is a
        // 500.
        addCoins(user, Long.parseLong(str(offer, "point")));
        return done(str(offer, "title") + " done.", map("balance", str(user, "balance")));
    }

    static Answer withdraw(Map<String, Object> user, Map<String, Object> req) {
        Map<String, Object> option = find(data.get("payments"), "payment_id", str(req, "payment_id"));
        if (option == null) return fail("Unknown payment option");
        String type = str(option, "type");
        if (!str(option, "status").equalsIgnoreCase("true")) return fail(type + " withdrawals are closed for now");
        if (str(req, "withdraw_id").trim().isEmpty()) return fail("Please enter your " + type + " id");
        String text = str(req, "point").trim();
        // One to fifteen digits keeps the value within a long and rejects signs and decimals such
        // as -5 or 1.5.
        if (!text.matches("\\d{1,15}")) return fail("Points must be a whole number");
        long points = Long.parseLong(text);
        long min = Long.parseLong(str(option, "min_coin"));
        long balance = Long.parseLong(str(user, "balance"));
        // The minimum is checked before the balance: with minimum 100, balance 50 and a request of
        // 80, the reply is the minimum message.
        if (points < min) return fail("The minimum withdrawal is " + min + " coins");
        if (points > balance) return fail("Not enough coins: your balance is " + balance);
        addCoins(user, -points);
        return done("Withdrawal of " + points + " coins to " + type + " requested.",
                map("balance", str(user, "balance")));
    }

    static Answer referCode(Map<String, Object> user, Map<String, Object> req) {
        // Trimmed and matched ignoring case by userByCode, which never matches an empty code.
        Map<String, Object> referrer = userByCode(str(req, "refer_code").trim());
        if (referrer == null) return fail("Unknown refer code");
        // An identity check is enough because both maps come from the users collection.
        if (referrer == user) return fail("You can't use your own refer code");
        // Each user may redeem once, but a referrer's code can be used by any number of users.
        if (user.containsKey("referred_by")) return fail("You have already used a refer code");
        long coins = Long.parseLong(str(obj(data.get("app")), "refer_coin"));
        addCoins(user, coins);
        // Both sides get the app's refer_coin amount.
        addCoins(referrer, coins);
        user.put("referred_by", str(referrer, "user_code"));
        return done("You and your friend each got " + coins + " coins", map("balance", str(user, "balance")));
    }

    static Map<String, Object> userByCode(String code) {
        for (Map<String, Object> u : users.values()) {
            // The empty check keeps a blank request from matching a user whose stored code is
            // blank.
            if (!code.isEmpty() && str(u, "user_code").equalsIgnoreCase(code)) return u;
        }
        return null;
    }

    /**
     * Only these five fields, all as text, go back to the client.
     */
    static Map<String, Object> publicUser(Map<String, Object> u) {
        return map("user_id", str(u, "user_id"), "user_code", str(u, "user_code"), "name", str(u, "name"),
                "email", str(u, "email"), "avatar", str(u, "avatar"));
    }

    /**
     * The balance is parsed, adjusted and stored back as text; a negative amount debits.
     */
    static void addCoins(Map<String, Object> user, long coins) {
        user.put("balance", String.valueOf(Long.parseLong(str(user, "balance")) + coins));
    }

    /**
     * Returns the first item whose field text equals the value exactly, or null when none does or
     * items is not a list.
     */
    static Map<String, Object> find(Object items, String key, String value) {
        for (Object item : list(items)) {
            if (str(obj(item), key).equals(value)) return obj(item);
        }
        return null;
    }

    static Answer done(String message, Object data) {
        // The success envelope: flag "true", a message and a data payload, with no data key on
        // failure.
        return new Answer(200, map("flag", "true", "message", message, "data", data));
    }

    static Answer fail(String message) {
        return new Answer(200, map("flag", "false", "message", message));
    }

    static Answer notFound() {
        return new Answer(404, map("error", "Not found"));
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments alternate key and value; a later duplicate key overwrites an earlier one.
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    static Map<String, Object> obj(Object o) {
        // Anything that is not a map, null included, becomes a fresh empty map, so a missing data
        // section reads as empty instead of throwing.
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    static List<Object> list(Object o) {
        // Anything that is not a list becomes a fresh empty list.
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        // Missing or null values give an empty string, and BigDecimal is written without an
        // exponent.
        return v == null ? "" : v instanceof BigDecimal d ? d.toPlainString() : v.toString();
    }

    static String plain(BigDecimal d) {
        // For example 0.00010 becomes "0.0001", and 1E+2 becomes "100".
        return d.stripTrailingZeros().toPlainString();
    }

    static String param(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            // Returns the first pair with this name that has a value; the name is compared
            // undecoded while the value is URL-decoded, so '+' becomes a space.
            if (kv[0].equals(name) && kv.length == 2) return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
        }
        return "";
    }

    /** Minimal JSON: objects to LinkedHashMap, arrays to ArrayList, whole numbers to Long, others to BigDecimal. */
    static final class Json {
        /**
         * The text being read; i is the cursor that every reading method advances.
         */
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.ws();
            // Anything but whitespace after the first value is rejected.
            if (j.i != text.length()) throw j.error();
            return v;
        }

        private Object value() {
            ws();
            if (i >= s.length()) throw error();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (take('}')) return m;
                do {
                    ws();
                    String key = string();
                    ws();
                    expect(':');
                    // A repeated key keeps the last value.
                    m.put(key, value());
                    ws();
                } while (take(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (take(']')) return l;
                do {
                    l.add(value());
                    ws();
                } while (take(','));
                expect(']');
                return l;
            }
            if (c == '"') return string();
            // true, false and null are recognised by their spelling at the cursor and returned as
            // Boolean or null.
            for (Object literal : new Object[]{true, false, null}) {
                if (s.startsWith(String.valueOf(literal), i)) {
                    i += String.valueOf(literal).length();
                    return literal;
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            // No number characters at the cursor means an unexpected character.
            if (n.isEmpty()) throw error();
            // Up to 18 digits always fits a long, so 42 becomes a Long; 4.2 or a 19-digit number
            // becomes a BigDecimal, whose constructor rejects malformed text such as 1-2.
            return n.matches("-?\\d{1,18}") ? (Object) Long.valueOf(n) : new BigDecimal(n);
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                if (i >= s.length()) throw error();
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') {
                    b.append(c);
                } else if (s.charAt(i) == 'u') {
                    // The four hex digits after u give one UTF-16 unit; the cursor then skips the
                    // u and those digits.
                    b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                    i += 5;
                } else {
                    char e = s.charAt(i++);
                    int k = "nrtbf".indexOf(e);
                    // n, r, t, b and f map to control characters; any other escaped character,
                    // such as a quote, slash or backslash, is kept as it is.
                    b.append(k < 0 ? e : "\n\r\t\b\f".charAt(k));
                }
            }
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private boolean take(char c) {
            boolean found = i < s.length() && s.charAt(i) == c;
            if (found) i++;
            return found;
        }

        private void expect(char c) {
            if (!take(c)) throw error();
        }

        /**
         * The message reports the cursor position where reading stopped.
         */
        private IllegalArgumentException error() {
            return new IllegalArgumentException("Bad JSON at " + i);
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v instanceof Map<?, ?> m) {
                String sep = "{";
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    b.append(sep);
                    quote(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                // For an empty map the opening separator was never written, so the whole "{}" goes
                // here.
                b.append(m.isEmpty() ? "{}" : "}");
            } else if (v instanceof List<?> l) {
                String sep = "[";
                for (Object item : l) {
                    b.append(sep);
                    write(item, b);
                    sep = ",";
                }
                b.append(l.isEmpty() ? "[]" : "]");
            } else if (v instanceof String str) {
                quote(str, b);
            } else if (v instanceof BigDecimal d) {
                b.append(d.toPlainString());
            } else {
                b.append(v); // Long, Boolean or null
            }
        }

        private static void quote(String str, StringBuilder b) {
            b.append('"');
            for (char c : str.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
