// Stand-in for the app's back end (the server behind ApiClient.serverUrl): an HTTP server on
// 127.0.0.1 that answers the app's /api paths from what it holds in memory. It is given registers,
// accounts, payment methods, shifts (positions) and a table of marking codes; it keeps the orders
// and clients it is sent, with new ids for new ones. Replies are {status: true, data} or
// {status: false, error: "<code>"}. Tests start it in process; more paths are added with route().
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackEnd {

    /** Answers one request: the path's last part (an id, or "" for a list) and the body. */
    public interface Handler {
        JSONObject answer(String id, String body, HttpExchange exchange) throws JSONException;
    }

    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** Everything it holds, by kind ("registers", "accounts", "orders", "clients", ...), in order. */
    private final Map<String, List<JSONObject>> data = new ConcurrentHashMap<>();
    /** Marking codes it knows: code to {found, sold, isBlocked, expireDate, mrp, smp}. */
    private final Map<String, JSONObject> codes = new ConcurrentHashMap<>();
    private final Map<String, String> requestIds = new ConcurrentHashMap<>();
    private int nextId = 1;

    private BackEnd() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::handle);
        for (String kind : new String[]{"registers", "accounts", "payment_methods", "positions"}) {
            route("GET /api/" + kind, (id, body, ex) -> id.isEmpty() ? ok(new JSONArray(list(kind))) : found(kind, id));
        }
        route("POST /api/orders", (id, body, ex) -> saveOrders(body));
        route("POST /api/clients", (id, body, ex) -> createClient(body, ex.getRequestHeaders().getFirst("X-Request-Id")));
        route("GET /api/clients", (id, body, ex) -> found("clients", id));
        route("PUT /api/clients", (id, body, ex) -> updateClient(id, body));
        route("POST /api/truesign/codes/check", (id, body, ex) -> checkCodes(body, ex.getRequestHeaders().getFirst("X-API-KEY")));
        server.start();
    }

    /** Starts a back end on a free port of 127.0.0.1. */
    public static BackEnd start() {
        try {
            return new BackEnd();
        } catch (IOException e) {
            throw new IllegalStateException("back end stand-in: " + e, e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers "METHOD /path" and "METHOD /path/<id>". */
    public void route(String methodAndPath, Handler handler) {
        routes.put(methodAndPath, handler);
    }

    /** What it holds of a kind, in the order it was given or sent. */
    public List<JSONObject> list(String kind) {
        return data.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>());
    }

    /** Gives it an item of a kind (a register, an account, a shift, ...). */
    public BackEnd add(String kind, JSONObject item) {
        list(kind).add(item);
        return this;
    }

    public BackEnd addCode(String code, JSONObject check) {
        codes.put(code, check);
        return this;
    }

    public synchronized String newId() {
        return String.format("%024x", nextId++);
    }

    public JSONObject find(String kind, String id) {
        for (JSONObject item : list(kind)) if (id.equals(item.optString("_id"))) return item;
        return null;
    }

    public static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("status", true).put("data", data);
    }

    public static JSONObject error(String code) throws JSONException {
        return new JSONObject().put("status", false).put("error", code);
    }

    private JSONObject found(String kind, String id) throws JSONException {
        JSONObject item = find(kind, id);
        return item != null ? ok(item) : error("404");
    }

    /** One order or an array of them; an order whose uuid it has already is refused with 409. */
    private synchronized JSONObject saveOrders(String body) throws JSONException {
        JSONArray orders = body.trim().startsWith("[") ? new JSONArray(body) : new JSONArray().put(new JSONObject(body));
        JSONArray saved = new JSONArray();
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (!order.has("type") || !order.has("store") || !order.has("sum")) return error("400");
            for (JSONObject known : list("orders")) {
                if (known.optString("uuid").equals(order.optString("uuid"))) return error("409");
            }
        }
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i).put("_id", newId());
            list("orders").add(order);
            saved.put(new JSONObject().put("_id", order.get("_id")));
        }
        return ok(saved.length() == 1 ? saved.get(0) : saved);
    }

    /** A repeated request id gives the client made the first time. */
    private synchronized JSONObject createClient(String body, String requestId) throws JSONException {
        JSONObject client = new JSONObject(body);
        if (client.optString("name").isEmpty()) return error("400");
        String id = requestId != null ? requestIds.get(requestId) : null;
        if (id == null) {
            id = newId();
            list("clients").add(client.put("_id", id));
            if (requestId != null) requestIds.put(requestId, id);
        }
        return ok(new JSONObject().put("_id", id));
    }

    private synchronized JSONObject updateClient(String id, String body) throws JSONException {
        JSONObject client = find("clients", id);
        if (client == null) return error("404");
        JSONObject changes = new JSONObject(body);
        for (java.util.Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("_id")) client.put(key, changes.get(key));
        }
        return ok(new JSONObject().put("_id", id));
    }

    /** The True Sign check: each code's entry in the table, or not found; without a token, 401. */
    private JSONObject checkCodes(String body, String token) throws JSONException {
        if (token == null || token.isEmpty()) return error("401");
        JSONArray asked = new JSONObject(body).getJSONArray("codes");
        JSONArray answers = new JSONArray();
        for (int i = 0; i < asked.length(); i++) {
            JSONObject known = codes.get(asked.getString(i));
            JSONObject answer = known != null ? new JSONObject(known.toString()) : new JSONObject().put("found", false);
            answers.put(answer.put("cis", asked.getString(i)).put("errorCode", answer.optInt("errorCode", 0)));
        }
        return new JSONObject().put("codes", answers).put("reqId", UUID.randomUUID().toString())
                .put("reqTimestamp", System.currentTimeMillis());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Handler handler = routes.get(method + " " + path);
        String id = "";
        if (handler == null && path.lastIndexOf('/') > 0) {
            handler = routes.get(method + " " + path.substring(0, path.lastIndexOf('/')));
            id = path.substring(path.lastIndexOf('/') + 1);
        }
        int status = 200;
        JSONObject reply;
        try {
            if (handler == null) {
                status = 404;
                reply = error("404");
            } else {
                reply = handler.answer(id, body, exchange);
            }
        } catch (JSONException e) {
            status = 400;
            reply = new JSONObject();
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
