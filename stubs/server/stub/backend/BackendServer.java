// Stand-in for the app's REST backend, which can't be had. It serves every route of
// api/service/* from an in-memory state (users, tokens, purchases) seeded by stubs/catalogue.json,
// plus placeholder PNG files from stubs/images/ for every thumb and photo URL it hands out.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Catalogue fields that hold image paths relative to the server's base URL. */
    private static final Set<String> IMAGE_FIELDS = Set.of("thumb", "photo", "cover", "image");
    private static final Pattern CELEBRITY_ROUTE =
            Pattern.compile("api/v3/celebrities/(\\d{1,18})/(articles|photos|images|purchases)");
    private static final Pattern IMAGE_ROUTE = Pattern.compile("images/([A-Za-z0-9_-]+\\.png)");
    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter[] BIRTHDAY_INPUTS = {
            DateTimeFormatter.ofPattern("d/M/uuuu").withResolverStyle(ResolverStyle.STRICT),
            DateTimeFormatter.ofPattern("uuuu-M-d").withResolverStyle(ResolverStyle.STRICT)};

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final JsonObject catalogue;
    private final Path imageDir;

    /** Users as User_ JSON plus their "password", which never leaves the server. */
    private final Map<String, JsonObject> usersByEmail = new HashMap<>();
    private final Map<String, JsonObject> usersByToken = new HashMap<>();
    /** user id -> android_purchasing_id -> CelebrityPurchase JSON */
    private final Map<Long, Map<String, JsonObject>> purchases = new HashMap<>();
    private long nextUserId = 1;
    private long nextPurchaseId = 1;

    /** Thrown by a route to answer with an error JSON {"message", "status_code"}. */
    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private BackendServer(int port) throws IOException {
        Path cataloguePath = Path.of(System.getProperty("backend.catalogue", "stubs/catalogue.json"));
        catalogue = JsonParser.parseString(Files.readString(cataloguePath)).getAsJsonObject();
        imageDir = cataloguePath.toAbsolutePath().getParent().resolve("images");
        for (JsonElement e : catalogue.getAsJsonArray("users")) {
            addUser(e.getAsJsonObject().deepCopy());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("Backend stand-in could not start: " + e, e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(backend.getUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String method = exchange.getRequestMethod().toUpperCase();
            String path = exchange.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseForm(body));
            }

            Matcher image = IMAGE_ROUTE.matcher(path);
            if (method.equals("GET") && image.matches() && Files.isRegularFile(imageDir.resolve(image.group(1)))) {
                send(exchange, 200, "image/png", Files.readAllBytes(imageDir.resolve(image.group(1))));
                return;
            }
            int status = 200;
            JsonElement answer;
            try {
                answer = route(method, path, params);
            } catch (HttpError e) {
                status = e.status;
                answer = message(e.status, e.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                answer = message(500, "Server error: " + e);
            }
            send(exchange, status, "application/json; charset=utf-8",
                    GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (!nameValue[0].isEmpty()) {
                fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static JsonObject message(int status, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        o.addProperty("status_code", status);
        return o;
    }

    // ---------------------------------------------------------------- routes

    private synchronized JsonElement route(String method, String path, Map<String, String> p) {
        switch (path) {
            case "api/v3/auth":
                expect(method, "POST");
                return signIn(p.get("email"), p.get("password"));
            case "api/v3/auth/facebook":
                expect(method, "POST");
                return socialSignIn(p.get("access_token"));
            case "api/users/forgot":
                expect(method, "POST");
                if (findByEmail(p.get("email")) == null) {
                    throw new HttpError(404, "We can't find a user with that e-mail address.");
                }
                return message(200, "We have e-mailed your password reset link.");
            case "api/v3/users":
                if (method.equals("PATCH") || (method.equals("POST") && "patch".equalsIgnoreCase(p.get("_method")))) {
                    return updateUser(p);
                }
                expect(method, "POST");
                return register(p);
            case "api/v3/celebrities":
                expect(method, "GET");
                userFor(p);
                return absolute(catalogue.get("celebrities"));
            case "api/v3/celebrities/teams":
                expect(method, "GET");
                userFor(p);
                return absolute(catalogue.get("teams"));
            case "api/v3/celebrities/corinthians":
                expect(method, "GET");
                userFor(p);
                return absolute(catalogue.get("card"));
            case "api/v3/purchases":
                expect(method, "POST");
                return recordPurchase(userFor(p), buyable(p.get("android_purchasing_id")));
            case "api/v3/purchases/payload":
                expect(method, "GET");
                JsonObject buyer = userFor(p);
                if (!text(buyer, "api_token").equals(p.get("payload"))) {
                    throw new HttpError(403, "Invalid payload.");
                }
                return recordPurchase(buyer, buyable(p.get("android_purchasing_id")));
            default:
                break;
        }
        Matcher m = CELEBRITY_ROUTE.matcher(path);
        if (!m.matches()) {
            throw new HttpError(404, "Not found.");
        }
        expect(method, "GET");
        JsonObject user = userFor(p);
        String id = String.valueOf(Long.parseLong(m.group(1)));
        if (!celebrityExists(id)) {
            throw new HttpError(404, "Celebrity not found.");
        }
        switch (m.group(2)) {
            case "articles":
                return absolute(listFor("articles", id));
            case "images":
                return absolute(listFor("gallery", id));
            case "photos":
                return templates(user, id, "true".equalsIgnoreCase(p.get("get_store_item")), false);
            default:
                return templates(user, id, true, true);
        }
    }

    private static void expect(String method, String wanted) {
        if (!method.equals(wanted)) {
            throw new HttpError(405, "Method not allowed.");
        }
    }

    /** The user owning the request's api_token, or a 401 with exactly "Unauthorized". */
    private JsonObject userFor(Map<String, String> p) {
        JsonObject user = usersByToken.get(p.get("api_token"));
        if (user == null) {
            throw new HttpError(401, "Unauthorized");
        }
        return user;
    }

    private JsonObject signIn(String email, String password) {
        JsonObject user = findByEmail(email);
        if (user == null || password == null || !password.equals(text(user, "password"))) {
            throw new HttpError(401, "Invalid e-mail or password.");
        }
        return wrap(user);
    }

    /** The access token stands for one social account; its user is made on first sight. */
    private JsonObject socialSignIn(String accessToken) {
        if (accessToken == null || accessToken.isBlank()) {
            throw new HttpError(401, "Invalid access token.");
        }
        UUID digest = UUID.nameUUIDFromBytes(accessToken.getBytes(StandardCharsets.UTF_8));
        String socialId = Long.toUnsignedString(digest.getMostSignificantBits());
        String email = "social-" + socialId + "@users.example";
        JsonObject user = findByEmail(email);
        if (user == null) {
            user = newUser("Social user", email, null, null);
            user.addProperty("facebook_id", socialId);
        }
        return wrap(user);
    }

    private JsonObject register(Map<String, String> p) {
        for (String field : new String[]{"name", "email", "password"}) {
            if (p.get(field) == null || p.get(field).isBlank()) {
                throw new HttpError(422, "The " + field + " field is required.");
            }
        }
        if (!p.get("email").contains("@")) {
            throw new HttpError(422, "The email must be a valid email address.");
        }
        if (findByEmail(p.get("email")) != null) {
            throw new HttpError(422, "The email has already been taken.");
        }
        return wrap(newUser(p.get("name").trim(), p.get("email").trim(), p.get("password"), p.get("gender")));
    }

    /** Changes only the fields the form carries; answers the bare User_ object. */
    private JsonObject updateUser(Map<String, String> p) {
        JsonObject user = userFor(p);
        if (p.get("name") != null && !p.get("name").isBlank()) {
            user.addProperty("name", p.get("name").trim());
        }
        if (p.containsKey("gender")) {
            user.addProperty("gender", emptyToNull(p.get("gender")));
        }
        if (p.containsKey("phone")) {
            user.addProperty("phone", emptyToNull(p.get("phone")));
        }
        if (p.containsKey("bday")) {
            user.addProperty("birthday", birthday(emptyToNull(p.get("bday"))));
        }
        return withoutPassword(user);
    }

    /** "dd/MM/yyyy" or "yyyy-MM-dd" become "yyyy-MM-dd"; anything else is kept as given. */
    private static String birthday(String given) {
        if (given == null) {
            return null;
        }
        for (DateTimeFormatter format : BIRTHDAY_INPUTS) {
            try {
                return LocalDate.parse(given.trim(), format).toString();
            } catch (DateTimeParseException ignored) {
                // try the next format
            }
        }
        return given;
    }

    /** A celebrity's templates; ones this user bought come back with "purchase_item": false. */
    private JsonArray templates(JsonObject user, String celebrityId, boolean withStoreItems, boolean onlyBuyable) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : listFor("photos", celebrityId)) {
            JsonObject photo = e.getAsJsonObject().deepCopy();
            boolean forSale = photo.has("purchase_item") && photo.get("purchase_item").getAsBoolean();
            boolean owned = forSale && owns(user, text(photo, "android_purchasing_id"));
            if ((onlyBuyable && !forSale) || (forSale && !owned && !withStoreItems)) {
                continue;
            }
            if (owned) {
                photo.addProperty("purchase_item", false);
            }
            makeAbsolute(photo);
            answer.add(photo);
        }
        return answer;
    }

    /** The catalogue template sold under this purchasing id, or a 404. */
    private JsonObject buyable(String purchasingId) {
        for (Map.Entry<String, JsonElement> celebrity : catalogue.getAsJsonObject("photos").entrySet()) {
            for (JsonElement e : celebrity.getValue().getAsJsonArray()) {
                JsonObject photo = e.getAsJsonObject();
                if (purchasingId != null && purchasingId.equals(text(photo, "android_purchasing_id"))) {
                    return photo;
                }
            }
        }
        throw new HttpError(404, "Item not found.");
    }

    /** Returns the user's purchase of this template, recording it first when absent. */
    private JsonObject recordPurchase(JsonObject user, JsonObject template) {
        String purchasingId = text(template, "android_purchasing_id");
        Map<String, JsonObject> owned = purchases.computeIfAbsent(user.get("id").getAsLong(), k -> new HashMap<>());
        JsonObject purchase = owned.get(purchasingId);
        if (purchase == null) {
            String now = LocalDateTime.now().format(TIMESTAMP);
            purchase = new JsonObject();
            purchase.addProperty("id", nextPurchaseId++);
            purchase.addProperty("success", true);
            purchase.addProperty("created_at", now);
            purchase.addProperty("updated_at", now);
            owned.put(purchasingId, purchase);
        }
        return purchase.deepCopy();
    }

    private boolean owns(JsonObject user, String purchasingId) {
        return purchases.getOrDefault(user.get("id").getAsLong(), Map.of()).containsKey(purchasingId);
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject newUser(String name, String email, String password, String gender) {
        JsonObject user = new JsonObject();
        user.addProperty("id", nextUserId);
        user.addProperty("name", name);
        user.addProperty("email", email);
        user.addProperty("password", password);
        user.addProperty("gender", gender);
        user.addProperty("api_token", "token-" + UUID.randomUUID());
        for (String field : new String[]{"facebook_id", "phone", "birthday"}) {
            user.add(field, JsonNull.INSTANCE);
        }
        addUser(user);
        return user;
    }

    private void addUser(JsonObject user) {
        usersByEmail.put(text(user, "email").toLowerCase(), user);
        usersByToken.put(text(user, "api_token"), user);
        nextUserId = Math.max(nextUserId, user.get("id").getAsLong() + 1);
    }

    private JsonObject findByEmail(String email) {
        return email == null ? null : usersByEmail.get(email.trim().toLowerCase());
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static JsonObject wrap(JsonObject user) {
        JsonObject o = new JsonObject();
        o.add("user", withoutPassword(user));
        return o;
    }

    private boolean celebrityExists(String id) {
        for (String group : new String[]{"celebrities", "teams"}) {
            for (JsonElement e : catalogue.getAsJsonArray(group)) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A per-celebrity list from the catalogue ("articles", "photos", "gallery"); empty when absent. */
    private JsonArray listFor(String group, String celebrityId) {
        JsonElement list = catalogue.getAsJsonObject(group).get(celebrityId);
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    /** A copy of the catalogue element with every relative image path turned into a full URL. */
    private JsonElement absolute(JsonElement element) {
        JsonElement copy = element.deepCopy();
        makeAbsolute(copy);
        return copy;
    }

    private void makeAbsolute(JsonElement element) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(this::makeAbsolute);
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                JsonElement value = field.getValue();
                if (IMAGE_FIELDS.contains(field.getKey()) && value.isJsonPrimitive()
                        && !value.getAsString().matches("(?i)https?://.*")) {
                    field.setValue(new JsonPrimitive(baseUrl + value.getAsString()));
                } else {
                    makeAbsolute(value);
                }
            }
        }
    }

    private static String text(JsonObject o, String name) {
        JsonElement value = o.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String emptyToNull(String s) {
        return s == null || s.isBlank() ? null : s;
    }
}
