// Stand-in for the LeanCloud REST API server (REST 1.1), which can't be had here. A small server
// on 127.0.0.1 that answers what the LeanCloud Java SDK (cn.leancloud:java-sdk) sends for the
// app's calls: sign-up, log-in, the current user, create / update / fetch / delete of objects,
// queries (equality, $gt, $lte, $in, $select, order, limit, skip, count, include one level) and
// batch requests. Data is kept in memory while it runs. Start it with CloudServer.start(0) (an
// ephemeral port) and point the app at url() with the system property cloud.server (README).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public final class CloudServer {

    private static final String USERS = "_User";

    private final HttpServer http;
    /** className -> objectId -> stored object (objectId, createdAt, updatedAt and the fields). */
    private final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private long lastId;

    private CloudServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/1.1/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static CloudServer start(int port) throws IOException {
        return new CloudServer(port);
    }

    /** The base URL the SDK is pointed at, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** An error answer: HTTP status, LeanCloud error code and message. */
    private static final class CloudError extends Exception {
        final int status;
        final int code;

        CloudError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /**
     * Request headers are never read, so the app id, app key and session token that LeanCloud
     * checks on each call are ignored here, and every request is served with no ACL check.
     */
    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            String path = exchange.getRequestURI().getRawPath().substring("/1.1/".length());
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            String body = read(exchange.getRequestBody());
            String method = exchange.getRequestMethod();
            synchronized (this) {
                answer = route(method, path, params,
                        body.isEmpty() ? new JsonObject() : new JsonParser().parse(body));
            }
        } catch (CloudError e) {
            status = e.status;
            answer = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = error(107, String.valueOf(e));
        }
        send(exchange, status, answer);
    }

    private static void send(HttpExchange exchange, int status, JsonElement answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(String method, String path, Map<String, String> params,
                              JsonElement body) throws CloudError {
        String[] parts = path.split("/");
        if (path.equals("batch") && method.equals("POST")) {
            return batch(body.getAsJsonObject().getAsJsonArray("requests"));
        }
        if (path.equals("batch/save") && method.equals("POST")) {
            return batchSave(body.getAsJsonObject().getAsJsonArray("requests"));
        }
        if (path.equals("login") && method.equals("POST")) {
            JsonObject credentials = body.getAsJsonObject();
            return logIn(string(credentials, "username"), string(credentials, "password"));
        }
        String className;
        String id = null;
        if (parts[0].equals("users")) {
            className = USERS;
            id = parts.length > 1 ? parts[1] : null;
            if (id == null && method.equals("POST")) {
                return signUp(body.getAsJsonObject());
            }
        } else if (parts[0].equals("classes") && parts.length > 1) {
            className = parts[1];
            id = parts.length > 2 ? parts[2] : null;
        } else {
            throw new CloudError(404, 404, "Unknown path " + path);
        }
        switch (method + (id == null ? "" : " id")) {
            case "POST":
                return create(className, body.getAsJsonObject());
            case "GET":
                return find(className, params);
            case "GET id":
                return fetch(className, id, params);
            case "PUT id":
                return update(className, id, body.getAsJsonObject());
            case "DELETE id":
                // the SDK deletes several objects of a class in one request: id1,id2,...
                for (String each : id.split(",")) {
                    table(className).remove(each);
                }
                return new JsonObject();
            default:
                throw new CloudError(405, 404, method + " " + path);
        }
    }

    private JsonArray batch(JsonArray requests) {
        JsonArray answers = new JsonArray();
        for (JsonElement element : requests) {
            JsonObject request = element.getAsJsonObject();
            JsonObject answer = new JsonObject();
            try {
                String path = string(request, "path").replaceFirst("^/?1\\.1/", "");
                JsonElement body = request.has("body") ? request.get("body") : new JsonObject();
                answer.add("success", route(string(request, "method"), path,
                        new HashMap<String, String>(), body));
            } catch (CloudError e) {
                answer.add("error", error(e.code, e.getMessage()));
            }
            answers.add(answer);
        }
        return answers;
    }

    /**
     * The SDK's save: the pointer fields come apart in "__children" (key, className and the
     * objectId or internal id of an object saved earlier in the same request); each object's
     * answer is keyed by its internal id or objectId. The first error fails the whole request.
     */
    private JsonObject batchSave(JsonArray requests) throws CloudError {
        JsonObject answers = new JsonObject();
        for (JsonElement element : requests) {
            JsonObject request = element.getAsJsonObject();
            JsonObject body = request.getAsJsonObject("body");
            if (body.has("__children")) {
                for (JsonElement child : body.getAsJsonArray("__children")) {
                    JsonObject ref = child.getAsJsonObject();
                    JsonObject pointer = new JsonObject();
                    pointer.addProperty("__type", "Pointer");
                    pointer.add("className", ref.get("className"));
                    JsonObject saved = answers.getAsJsonObject(string(ref, "cid"));
                    pointer.add("objectId", saved != null ? saved.get("objectId") : ref.get("cid"));
                    body.add(string(ref, "key"), pointer);
                }
            }
            String path = string(request, "path").replaceFirst("^/?1\\.1/", "");
            JsonObject answer = route(string(request, "method"), path,
                    new HashMap<String, String>(), body).getAsJsonObject();
            String key = string(body, "__internalId");
            answers.add(key != null ? key : string(answer, "objectId"), answer);
        }
        return answers;
    }

    private JsonObject signUp(JsonObject user) throws CloudError {
        // Unlike LeanCloud, which refuses a sign-up whose username or password is missing or
        // empty, this stub creates such a user; only a username already stored is refused.
        if (userNamed(string(user, "username")) != null) {
            throw new CloudError(400, 202, "Username has already been taken.");
        }
        JsonObject created = create(USERS, user);
        passwords.put(created.get("objectId").getAsString(), string(user, "password"));
        return withSession(created);
    }

    private JsonObject logIn(String username, String password) throws CloudError {
        JsonObject user = userNamed(username);
        if (user == null) {
            throw new CloudError(400, 211, "Could not find user.");
        }
        String id = user.get("objectId").getAsString();
        if (password == null || !password.equals(passwords.get(id))) {
            throw new CloudError(400, 210, "The username and password mismatch.");
        }
        return withSession(user.deepCopy());
    }

    private JsonObject userNamed(String username) {
        for (JsonObject user : table(USERS).values()) {
            if (user.has("username") && user.get("username").getAsString().equals(username)) {
                return user;
            }
        }
        return null;
    }

    /** A signed-up or logged-in user carries a new session token, which the SDK keeps. */
    private static JsonObject withSession(JsonObject user) {
        user.addProperty("sessionToken", UUID.randomUUID().toString().replace("-", ""));
        return user;
    }

    private JsonObject create(String className, JsonObject fields) {
        String now = now();
        JsonObject object = new JsonObject();
        // Ids have 24 hex digits like LeanCloud's, but here they count up from 1, so the first
        // object gets 23 zeros followed by 1.
        object.addProperty("objectId", String.format("%024x", ++lastId));
        object.addProperty("createdAt", now);
        object.addProperty("updatedAt", now);
        copyFields(fields, object);
        table(className).put(object.get("objectId").getAsString(), object);
        JsonObject answer = new JsonObject();
        answer.add("objectId", object.get("objectId"));
        answer.addProperty("createdAt", now);
        return answer;
    }

    private JsonObject update(String className, String id, JsonObject fields) throws CloudError {
        JsonObject object = stored(className, id);
        String now = now();
        object.addProperty("updatedAt", now);
        copyFields(fields, object);
        JsonObject answer = new JsonObject();
        answer.addProperty("objectId", id);
        answer.addProperty("updatedAt", now);
        return answer;
    }

    /** Copies the fields to save; the password is kept apart and never echoed. */
    private static void copyFields(JsonObject fields, JsonObject object) {
        // Values are stored as sent: an operation object with an "__op" key, such as an increment
        // or a delete, which LeanCloud applies to the stored field, is kept here as the field's
        // new value.
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            String key = field.getKey();
            if (!key.equals("password") && !key.equals("objectId") && !key.equals("createdAt")
                    && !key.equals("updatedAt") && !key.startsWith("__")) {
                object.add(key, field.getValue());
            }
        }
    }

    private JsonObject fetch(String className, String id, Map<String, String> params)
            throws CloudError {
        return withIncludes(stored(className, id), params.get("include"));
    }

    private JsonObject find(String className, Map<String, String> params) throws CloudError {
        JsonObject where = params.containsKey("where")
                ? new JsonParser().parse(params.get("where")).getAsJsonObject() : new JsonObject();
        List<JsonObject> matches = query(className, where, params.get("order"));
        JsonObject answer = new JsonObject();
        JsonArray results = new JsonArray();
        int skip = params.containsKey("skip") ? Integer.parseInt(params.get("skip")) : 0;
        int limit = params.containsKey("limit") ? Integer.parseInt(params.get("limit")) : 100;
        for (int i = skip; i < matches.size() && i < skip + limit; i++) {
            results.add(withIncludes(matches.get(i), params.get("include")));
        }
        answer.add("results", results);
        if ("1".equals(params.get("count"))) {
            answer.addProperty("count", matches.size());
        }
        return answer;
    }

    private List<JsonObject> query(String className, JsonObject where, String order)
            throws CloudError {
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject object : table(className).values()) {
            if (matches(object, where)) {
                matches.add(object);
            }
        }
        if (order != null && !order.isEmpty()) {
            Comparator<JsonObject> comparator = null;
            for (String key : order.split(",")) {
                boolean descending = key.startsWith("-");
                String name = descending ? key.substring(1) : key;
                Comparator<JsonObject> next = (a, b) -> compare(a.get(name), b.get(name));
                next = descending ? next.reversed() : next;
                comparator = comparator == null ? next : comparator.thenComparing(next);
            }
            matches.sort(comparator);
        }
        return matches;
    }

    private boolean matches(JsonObject object, JsonObject where) throws CloudError {
        for (Map.Entry<String, JsonElement> condition : where.entrySet()) {
            JsonElement value = object.get(condition.getKey());
            JsonElement wanted = condition.getValue();
            if (!isOperators(wanted)) {
                if (!same(value, wanted)) {
                    return false;
                }
                continue;
            }
            for (Map.Entry<String, JsonElement> operator : wanted.getAsJsonObject().entrySet()) {
                JsonElement operand = operator.getValue();
                // Only $gt, $lte, $in and $select are understood; other LeanCloud operators such
                // as $lt, $gte, $ne, $exists or $regex make this stub fail the query with code
                // 102.
                switch (operator.getKey()) {
                    case "$gt":
                        if (value == null || compare(value, operand) <= 0) {
                            return false;
                        }
                        break;
                    case "$lte":
                        if (value == null || compare(value, operand) > 0) {
                            return false;
                        }
                        break;
                    case "$in":
                        if (!containsSame(operand.getAsJsonArray(), value)) {
                            return false;
                        }
                        break;
                    case "$select":
                        if (!containsSame(select(operand.getAsJsonObject()), value)) {
                            return false;
                        }
                        break;
                    default:
                        throw new CloudError(400, 102, "Unsupported operator " + operator.getKey());
                }
            }
        }
        return true;
    }

    /** The values of "key" in the rows that the inner query finds ($select). */
    private JsonArray select(JsonObject select) throws CloudError {
        JsonObject inner = select.getAsJsonObject("query");
        JsonObject where = inner.has("where") ? inner.getAsJsonObject("where") : new JsonObject();
        JsonArray values = new JsonArray();
        for (JsonObject row : query(string(inner, "className"), where, null)) {
            JsonElement value = row.get(string(select, "key"));
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }

    private static boolean isOperators(JsonElement element) {
        if (!element.isJsonObject()) {
            return false;
        }
        for (String key : element.getAsJsonObject().keySet()) {
            if (!key.startsWith("$")) {
                return false;
            }
        }
        return element.getAsJsonObject().size() > 0;
    }

    private static boolean containsSame(JsonArray values, JsonElement value) {
        for (JsonElement candidate : values) {
            if (same(value, candidate)) {
                return true;
            }
        }
        return false;
    }

    /** Equality; pointers by their objectId, dates by their ISO text. */
    private static boolean same(JsonElement value, JsonElement wanted) {
        return value != null && compare(value, wanted) == 0;
    }

    private static boolean isPointer(JsonElement element) {
        JsonObject object = element.getAsJsonObject();
        return object.has("objectId") && object.has("className");
    }

    /** Order of two values of a kind: numbers, texts (dates by ISO text, pointers by objectId). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(JsonElement a, JsonElement b) {
        Comparable x = sortKey(a);
        Comparable y = sortKey(b);
        if (x.getClass() != y.getClass()) {
            return x.getClass().getName().compareTo(y.getClass().getName());
        }
        return x.compareTo(y);
    }

    private static Comparable<?> sortKey(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return Boolean.FALSE;
        }
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("iso")) {
                return object.get("iso").getAsString();
            }
            if (object.has("objectId")) {
                return object.get("objectId").getAsString();
            }
            return object.toString();
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isNumber()) {
                return primitive.getAsDouble();
            }
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            return primitive.getAsString();
        }
        return element.toString();
    }

    /** A copy of the object with each included pointer replaced by the object it points to. */
    private JsonObject withIncludes(JsonObject object, String include) {
        JsonObject copy = object.deepCopy();
        if (include == null) {
            return copy;
        }
        // Each include key is taken as one field name of this object; a dotted path, which
        // LeanCloud follows into nested pointers, matches no field here and is left as it is.
        for (String key : include.split(",")) {
            JsonElement value = copy.get(key);
            if (value != null && value.isJsonObject() && isPointer(value)) {
                JsonObject pointer = value.getAsJsonObject();
                JsonObject target = table(string(pointer, "className")).get(string(pointer, "objectId"));
                if (target != null) {
                    JsonObject full = target.deepCopy();
                    full.addProperty("__type", "Pointer");
                    full.add("className", pointer.get("className"));
                    copy.add(key, full);
                }
            }
        }
        return copy;
    }

    private JsonObject stored(String className, String id) throws CloudError {
        JsonObject object = table(className).get(id);
        if (object == null) {
            throw new CloudError(404, 101, "Object not found.");
        }
        return object;
    }

    private Map<String, JsonObject> table(String className) {
        return tables.computeIfAbsent(className, name -> new LinkedHashMap<>());
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("error", message);
        return error;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int at = pair.indexOf('=');
                if (at > 0) {
                    params.put(decode(pair.substring(0, at)), decode(pair.substring(at + 1)));
                }
            }
        }
        return params;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
