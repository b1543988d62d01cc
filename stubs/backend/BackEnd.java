// Stand-in for the app's back end (the server behind ApiClient.serverUrl): an HTTP server on
// 127.0.0.1 that answers the app's /api paths from what it holds in memory. It is given registers,
// accounts, payment methods, shifts (positions) and a table of marking codes; it keeps the orders
// and clients it is sent, with new ids for new ones; it gives the payments of the sales it holds,
// keeps the sales documents (returns) and log entries it is sent. Replies are {status: true, data} or
// {status: false, error: "<code>"}. Tests start it in process; more paths are added with route().
// It also stands for the Webkassa-style fiscal register FiscalClient sends returns to
// (/api/fiscal/check and /api/fiscal/ticket/<uuid>, answering {Data} or {Errors}).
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
        for (String kind : new String[]{"registers", "accounts", "payment_methods", "positions", "taxes", "stores", "invoices", "goods"}) {
            route("GET /api/" + kind, (id, body, ex) -> id.isEmpty() ? ok(new JSONArray(list(kind))) : found(kind, id));
        }
        route("POST /api/orders", (id, body, ex) -> saveOrders(body));
        route("POST /api/clients", (id, body, ex) -> createClient(body, ex.getRequestHeaders().getFirst("X-Request-Id")));
        route("GET /api/clients", (id, body, ex) -> found("clients", id));
        route("PUT /api/clients", (id, body, ex) -> updateClient(id, body));
        route("POST /api/payments/list", (id, body, ex) -> salePayments(new JSONObject(body).optString("doc_id")));
        route("POST /api/documents", (id, body, ex) -> saveDocument(id, body));
        route("POST /api/logs", (id, body, ex) -> ok(add("logs", new JSONObject(body)).list("logs").size()));
        route("POST /api/truesign/codes/check", (id, body, ex) -> checkCodes(body, ex.getRequestHeaders().getFirst("X-API-KEY")));
        route("POST /api/fiscal/check", (id, body, ex) -> fiscalCheck(new JSONObject(body)));
        route("GET /api/fiscal/ticket", (id, body, ex) -> fiscalTicket(id));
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

    /** The payments it holds ("payments") whose "sale" is the sale's id; 404 for a sale it does not know ("sales"). */
    private JSONObject salePayments(String saleId) throws JSONException {
        if (find("sales", saleId) == null) return error("404");
        JSONArray payments = new JSONArray();
        for (JSONObject payment : list("payments")) if (saleId.equals(payment.optString("sale"))) payments.put(payment);
        return ok(payments);
    }

    /** A sales document of a kind ("return_sale", ...) with a new id; one whose uuid it has is refused with 409. */
    private synchronized JSONObject saveDocument(String kind, String body) throws JSONException {
        JSONObject document = new JSONObject(body);
        if (document.optString("uuid").isEmpty() || !document.has("lines")) return error("400");
        for (JSONObject known : list("documents")) {
            if (known.optString("uuid").equals(document.optString("uuid"))) return error("409");
        }
        list("documents").add(document.put("_id", newId()).put("kind", kind));
        return ok(new JSONObject().put("_id", document.get("_id")));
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

    private static JSONObject fiscalError(int code, String text) throws JSONException {
        return new JSONObject().put("Errors", new JSONArray().put(new JSONObject().put("Code", code).put("Text", text)));
    }

    /**
     * The Webkassa-style fiscal register: registers a check {ExternalCheckNumber, OperationType,
     * Positions [{PositionName, Count, Price, Discount}], Payments [{Sum, PaymentType}],
     * ReturnDetails (a return names its sale)} under the next check number and answers {Data:
     * {CheckNumber, CheckOrderNumber, TicketUrl, DateTime, ShiftNumber, EmployeeName, OfflineMode,
     * Cashbox {...}, TicketPrintFormat: []}}; the ticket is fetched from /api/fiscal/ticket/<uuid>.
     * A check it cannot register gets {Errors: [{Code, Text}]}.
     */
    private synchronized JSONObject fiscalCheck(JSONObject check) throws JSONException {
        JSONArray positions = check.optJSONArray("Positions"), payments = check.optJSONArray("Payments");
        if (positions == null || positions.length() == 0) return fiscalError(2, "Чек без позиций");
        if (check.optInt("OperationType") == 3 && check.optString("ReturnDetails", "").isEmpty()) {
            return fiscalError(1013, "Не указаны данные чека продажи для возврата");
        }
        double total = 0, paid = 0;
        JSONArray lines = new JSONArray().put(new JSONObject().put("Order", 1).put("Type", 0).put("Value", "ВОЗВРАТ ПРОДАЖИ"));
        for (int i = 0; i < positions.length(); i++) {
            JSONObject position = positions.getJSONObject(i);
            double sum = Math.round((position.getDouble("Count") * position.getDouble("Price") - position.optDouble("Discount", 0)) * 100) / 100.0;
            total += sum;
            lines.put(new JSONObject().put("Order", lines.length() + 1).put("Type", 0)
                    .put("Value", position.optString("PositionName") + " " + position.get("Count") + " x " + position.get("Price") + " = " + sum));
        }
        for (int i = 0; payments != null && i < payments.length(); i++) paid += payments.getJSONObject(i).getDouble("Sum");
        if (Math.abs(total - paid) > 0.005) return fiscalError(3, "Сумма оплат " + paid + " не равна сумме чека " + total);
        List<JSONObject> checks = list("fiscal_checks");
        String number = String.valueOf(1000 + checks.size() + 1);
        lines.put(new JSONObject().put("Order", lines.length() + 1).put("Type", 0).put("Value", "ИТОГО: " + total));
        lines.put(new JSONObject().put("Order", lines.length() + 1).put("Type", 0).put("Value", "ФП: " + number + Math.abs(check.optString("ExternalCheckNumber").hashCode())));
        checks.add(new JSONObject().put("uuid", check.optString("ExternalCheckNumber")).put("check", check).put("lines", lines));
        JSONObject cashbox = new JSONObject().put("UniqueNumber", "SWK00000001").put("RegistrationNumber", "600000000001")
                .put("IdentityNumber", "100").put("Address", "")
                .put("Ofd", new JSONObject().put("Name", "OFD").put("Host", url()));
        return new JSONObject().put("Data", new JSONObject().put("CheckNumber", number).put("CheckOrderNumber", checks.size())
                .put("TicketUrl", url() + "/api/fiscal/ticket/" + check.optString("ExternalCheckNumber"))
                .put("DateTime", new java.text.SimpleDateFormat("dd.MM.yyyy HH:mm:ss", java.util.Locale.US).format(new java.util.Date()))
                .put("ShiftNumber", 1).put("EmployeeName", "Кассир").put("OfflineMode", false).put("Cashbox", cashbox)
                .put("TicketPrintFormat", new JSONArray()));
    }

    private JSONObject fiscalTicket(String uuid) throws JSONException {
        for (JSONObject check : list("fiscal_checks")) {
            if (check.optString("uuid").equals(uuid)) return new JSONObject().put("Data", new JSONObject().put("Lines", check.get("lines")));
        }
        return fiscalError(404, "Чек не найден");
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
