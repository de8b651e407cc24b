/*
 * Stand-in for the app's outside services, which can't be had here: the Parse back end (sign-in
 * service and data server) and the shop web service. A small HTTP server on this machine
 * (the JDK's com.sun.net.httpserver) that answers the Parse REST calls the Parse Android SDK
 * makes for the app's jobs - log in, sign up, password reset, fetch and save the current user,
 * the cloud function getData - the shop service's /ProductUrl/Webshops list, and the catalogue's
 * image files (plain squares). Users live in
 * memory; getData and the shop lists are computed from a catalogue data file (stubs/catalogue.json).
 * Errors carry Parse's own error codes.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.imageio.ImageIO;

public class StandInServer {

    // Parse's error codes
    static final int OBJECT_NOT_FOUND = 101, INVALID_EMAIL_ADDRESS = 125, SCRIPT_ERROR = 141,
            USERNAME_MISSING = 200, PASSWORD_MISSING = 201, USERNAME_TAKEN = 202, EMAIL_TAKEN = 203,
            EMAIL_MISSING = 204, EMAIL_NOT_FOUND = 205, INVALID_SESSION_TOKEN = 209;

    /** Catalogue tables whose rows can be removed, with the answer's key for their removed ids. */
    private static final String[][] DELTA_TABLES = {{"products", "removedProductIds"},
            {"ingredients", "removedIngredientIds"}};

    private final HttpServer server;
    private final JsonObject catalogue;
    private final Map<String, JsonObject> usersByName = new HashMap<>();
    private final Map<String, JsonObject> usersBySession = new HashMap<>();
    /** Removed catalogue ids by table, with the time of removal. */
    private final Map<String, Map<String, Long>> removed = new HashMap<>();
    public final Map<String, String> passwordResets = new HashMap<>();

    public StandInServer(File catalogueFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(catalogueFile.toPath(), StandardCharsets.UTF_8)) {
            catalogue = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public StandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to give as Parse's server and as the shop service's proxy. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    // --- changes to the catalogue, as the back end's editors make them ---

    public synchronized void addProduct(JsonObject product) {
        product.add("updatedAt", date(System.currentTimeMillis()));
        catalogue.getAsJsonArray("products").add(product);
    }

    public synchronized void removeProduct(String id) {
        JsonArray products = catalogue.getAsJsonArray("products");
        for (int i = 0; i < products.size(); i++) {
            if (id.equals(products.get(i).getAsJsonObject().get("objectId").getAsString())) {
                products.remove(i);
                removed.computeIfAbsent("products", k -> new HashMap<>()).put(id, System.currentTimeMillis());
                return;
            }
        }
    }

    // --- HTTP ---

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().endsWith(".png")) {
            image(exchange);
            return;
        }
        int status = 200;
        JsonElement answer;
        try {
            answer = route(exchange);
        } catch (ParseError e) {
            status = e.code == OBJECT_NOT_FOUND ? 404 : 400;
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("error", e.getMessage());
            answer = error;
        } catch (RuntimeException e) {
            status = 500;
            answer = new JsonPrimitive(String.valueOf(e));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The catalogue's image files: a plain square in a colour taken from the file's name. */
    private static void image(HttpExchange exchange) throws IOException {
        final BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        final Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(exchange.getRequestURI().getPath().hashCode() & 0x7f7f7f));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private synchronized JsonElement route(HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        final JsonObject params = queryParams(exchange.getRequestURI().getRawQuery());
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = JsonParser.parseReader(reader);
            if (body.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) params.add(e.getKey(), e.getValue());
            }
        }
        String method = params.has("_method") ? params.remove("_method").getAsString() : exchange.getRequestMethod();
        String session = exchange.getRequestHeaders().getFirst("X-Parse-Session-Token");

        if (path.equals("/ProductUrl/Webshops")) return shops(params);
        if (path.equals("/1/login")) return logIn(params);
        if ((path.equals("/1/users") || path.equals("/1/classes/_User")) && method.equals("POST")) return signUp(params);
        if (path.equals("/1/requestPasswordReset")) return requestPasswordReset(params);
        if (path.equals("/1/functions/getData")) return result(getData(params));
        if (path.equals("/1/users/me")) return userOut(sessionUser(session), true);
        if (path.startsWith("/1/classes/_User/") || path.startsWith("/1/users/")) {
            JsonObject user = sessionUser(session);
            if (!path.endsWith("/" + user.get("objectId").getAsString())) {
                throw new ParseError(OBJECT_NOT_FOUND, "object not found for update");
            }
            if (method.equals("PUT")) return saveUser(user, params);
            return userOut(user, false);
        }
        throw new ParseError(OBJECT_NOT_FOUND, "unknown path " + path);
    }

    private static JsonObject queryParams(String rawQuery) throws IOException {
        JsonObject params = new JsonObject();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                params.addProperty(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return params;
    }

    // --- users ---

    private JsonObject logIn(JsonObject params) {
        String username = string(params, "username");
        String password = string(params, "password");
        if (username == null || username.isEmpty()) throw new ParseError(USERNAME_MISSING, "username is required.");
        if (password == null || password.isEmpty()) throw new ParseError(PASSWORD_MISSING, "password is required.");
        JsonObject user = usersByName.get(username);
        if (user == null || !password.equals(user.get("password").getAsString())) {
            throw new ParseError(OBJECT_NOT_FOUND, "invalid login parameters");
        }
        // Each login here hands back the session token made at sign-up, unlike Parse, which
        // creates a new session with a fresh token on every login.
        return userOut(user, true);
    }

    private JsonObject signUp(JsonObject params) {
        String username = string(params, "username");
        String password = string(params, "password");
        String email = string(params, "email");
        if (username == null || username.isEmpty()) throw new ParseError(USERNAME_MISSING, "bad or missing username");
        if (password == null || password.isEmpty()) throw new ParseError(PASSWORD_MISSING, "password is required");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ParseError(INVALID_EMAIL_ADDRESS, "invalid email address");
        }
        if (usersByName.containsKey(username)) {
            throw new ParseError(USERNAME_TAKEN, "username " + username + " already taken");
        }
        for (JsonObject other : usersByName.values()) {
            if (email != null && email.equals(string(other, "email"))) {
                throw new ParseError(EMAIL_TAKEN, "the email address " + email + " has already been taken");
            }
        }
        JsonObject user = params.deepCopy();
        String now = iso(System.currentTimeMillis());
        user.addProperty("objectId", UUID.randomUUID().toString().substring(0, 10));
        user.addProperty("createdAt", now);
        user.addProperty("updatedAt", now);
        user.addProperty("sessionToken", "r:" + UUID.randomUUID());
        usersByName.put(username, user);
        usersBySession.put(user.get("sessionToken").getAsString(), user);
        JsonObject answer = new JsonObject();
        for (String key : new String[]{"objectId", "createdAt", "sessionToken"}) answer.add(key, user.get(key));
        return answer;
    }

    private JsonObject requestPasswordReset(JsonObject params) {
        String email = string(params, "email");
        if (email == null || email.isEmpty()) throw new ParseError(EMAIL_MISSING, "you must provide an email");
        for (JsonObject user : usersByName.values()) {
            if (email.equals(string(user, "email"))) {
                // A reset is only recorded here, by email with its time, in passwordResets; Parse
                // would send the user a reset email.
                passwordResets.put(email, iso(System.currentTimeMillis()));
                return new JsonObject();
            }
        }
        throw new ParseError(EMAIL_NOT_FOUND, "no user found with email " + email);
    }

    private JsonObject sessionUser(String session) {
        JsonObject user = session == null ? null : usersBySession.get(session);
        if (user == null) throw new ParseError(INVALID_SESSION_TOKEN, "invalid session token");
        return user;
    }

    /** Applies the SDK's field operations: plain values, Delete, Add, AddUnique and Remove. */
    private JsonObject saveUser(JsonObject user, JsonObject changes) {
        for (Map.Entry<String, JsonElement> change : changes.entrySet()) {
            String key = change.getKey();
            JsonElement value = change.getValue();
            // A new password in a save is skipped here, so the stored password never changes,
            // unlike Parse, which sets the user's new password.
            if (key.equals("password")) continue;
            JsonObject op = value.isJsonObject() && value.getAsJsonObject().has("__op") ? value.getAsJsonObject() : null;
            if (op == null) {
                user.add(key, value);
                continue;
            }
            String name = op.get("__op").getAsString();
            JsonArray list = user.has(key) && user.get(key).isJsonArray() ? user.getAsJsonArray(key) : new JsonArray();
            if (name.equals("Delete")) {
                user.remove(key);
                continue;
            }
            for (JsonElement item : op.getAsJsonArray("objects")) {
                if (name.equals("Remove")) {
                    while (list.remove(item)) { /* every occurrence */ }
                } else if (name.equals("Add") || !list.contains(item)) {
                    list.add(item);
                }
            }
            user.add(key, list);
        }
        user.addProperty("updatedAt", iso(System.currentTimeMillis()));
        JsonObject answer = new JsonObject();
        answer.add("updatedAt", user.get("updatedAt"));
        return answer;
    }

    private static JsonObject userOut(JsonObject user, boolean withSession) {
        JsonObject out = user.deepCopy();
        out.remove("password");
        if (!withSession) out.remove("sessionToken");
        return out;
    }

    // --- catalogue ---

    private static JsonObject result(JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add("result", value);
        return answer;
    }

    /** The whole catalogue, or with "since" what changed after that time and what was removed. */
    private JsonObject getData(JsonObject params) {
        final String sinceText = string(params, "since");
        final long since;
        try {
            since = sinceText == null ? Long.MIN_VALUE : isoFormat().parse(sinceText).getTime();
        } catch (ParseException e) {
            throw new ParseError(SCRIPT_ERROR, "since is not a date: " + sinceText);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("delta", sinceText != null);
        for (String table : new String[]{"categories", "categoryMeta", "allergens"}) {
            answer.add(table, catalogue.get(table).deepCopy());
        }
        for (String[] table : DELTA_TABLES) {
            JsonArray changed = new JsonArray();
            for (JsonElement row : catalogue.getAsJsonArray(table[0])) {
                if (updatedAt(row.getAsJsonObject()) > since) changed.add(row.deepCopy());
            }
            answer.add(table[0], changed);
            JsonArray removedIds = new JsonArray();
            for (Map.Entry<String, Long> r : removed.getOrDefault(table[0], new HashMap<>()).entrySet()) {
                if (r.getValue() > since) removedIds.add(r.getKey());
            }
            answer.add(table[1], removedIds);
        }
        return answer;
    }

    private static long updatedAt(JsonObject row) {
        try {
            return row.has("updatedAt") ? isoFormat().parse(row.getAsJsonObject("updatedAt").get("iso").getAsString()).getTime() : 0;
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shops of the product with the given EAN (and product number, when given). */
    private JsonArray shops(JsonObject params) {
        String ean = string(params, "ean");
        String productNo = string(params, "productNo");
        for (JsonElement row : catalogue.getAsJsonArray("products")) {
            JsonObject product = row.getAsJsonObject();
            if (ean != null && ean.equals(string(product, "ean"))
                    && (productNo == null || productNo.equals(string(product, "productNumber")))) {
                return product.has("shops") ? product.getAsJsonArray("shops").deepCopy() : new JsonArray();
            }
        }
        return new JsonArray();
    }

    // --- helpers ---

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value instanceof JsonNull ? null : value.getAsString();
    }

    private static SimpleDateFormat isoFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    static String iso(long time) {
        return isoFormat().format(new Date(time));
    }

    /** A date as Parse encodes it in JSON. */
    static JsonObject date(long time) {
        JsonObject date = new JsonObject();
        date.addProperty("__type", "Date");
        date.addProperty("iso", iso(time));
        return date;
    }

    static final class ParseError extends RuntimeException {
        final int code;

        ParseError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
