// Stand-in for a Garroro payment terminal on the local network: its /v2 HTTP(S) API on port 8080
// (deviceinfo, register, revoke, payment, refund, status, actualize), answering from its own state.
// It listens on 127.0.0.1 only; tests start it in process, the start command for the terminal
// screen starts it too. A process waits for the card for `waitPolls` status requests, then succeeds
// with a cheque built from its amount and method.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Runs a fake terminal whose state lives in this object: token maps, a process table keyed by
 * random processId, and a table of completed payments keyed by transaction id. Each request goes
 * through handle, which parses the query, checks the accesstoken header on all paths except
 * register and revoke, and passes the rest to the synchronized answer method, which switches on
 * the path. Register issues a new access and refresh token pair; revoke uses up a refresh token
 * and issues a new pair under the same name. Payment and refund only record a Process. Status and
 * actualize advance it. A refund is marked to fail when its transactionId is unknown or its amount
 * exceeds the original payment's.
 */
public final class GarroroTerminal {
    public static final int PORT = 8080;

    public final String terminalId = "GT" + (100000 + (int) (Math.random() * 900000));
    public final String serialNum = "SN-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.US);
    /** Status requests that answer "wait" before a process succeeds. */
    public volatile int waitPolls = 2;
    /** How long an access token issued now stays valid. */
    public volatile long tokenLifetimeMs = 24 * 3600_000L;
    /** Method of the next payments: "card" or "qr". */
    public volatile String method = "card";
    /** When set, requests without a valid access token are refused (as in HTTPS mode). */
    public volatile boolean secured;
    /** When set, the next processes end with status "fail". */
    public volatile boolean declineNext;

    private final boolean https;
    private final HttpServer server;
    private final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, Process> processes = new ConcurrentHashMap<>();
    private final Map<String, Process> transactions = new ConcurrentHashMap<>();
    private int nextTransaction = 1000;

    private static final class Process {
        final long amountTiyn;
        final boolean refund;
        final String method;
        final boolean fails;
        final String failure;
        int polls;
        String transactionId;
        String date;

        Process(long amountTiyn, boolean refund, String method, boolean fails, String failure) {
            this.amountTiyn = amountTiyn;
            this.refund = refund;
            this.method = method;
            this.fails = fails;
            this.failure = failure;
        }
    }

    private GarroroTerminal(boolean https) throws IOException, GeneralSecurityException {
        this.https = https;
        this.secured = https;
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", PORT);
        if (https) {
            HttpsServer tls = HttpsServer.create(address, 0);
            tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
            server = tls;
        } else {
            server = HttpServer.create(address, 0);
        }
        server.createContext("/v2/", this::handle);
        server.start();
    }

    /** Starts a terminal on 127.0.0.1:8080, over HTTPS with a self-signed certificate when https is set. */
    public static GarroroTerminal start(boolean https) {
        try {
            return new GarroroTerminal(https);
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("Garroro stand-in: " + e, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Lets every issued access token expire, as time passing would. */
    public void expireTokens() {
        accessTokens.replaceAll((token, expiry) -> System.currentTimeMillis() - 1);
    }

    public boolean isHttps() {
        return https;
    }

    private static SSLContext tlsContext() throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = GarroroTerminal.class.getResourceAsStream("garroro.p12")) {
            store.load(in, "garroro".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(store, "garroro".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> query = parse(uri.getRawQuery());
        String path = uri.getPath();
        int status = 200;
        JSONObject body;
        try {
            if (!path.equals("/v2/register") && !path.equals("/v2/revoke")) {
                status = checkToken(exchange.getRequestHeaders().getFirst("accesstoken"));
            }
            body = status != 200 ? new JSONObject().put("statusCode", status) : answer(path, query);
        } catch (JSONException e) {
            status = 500;
            body = new JSONObject();
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** 401 for a missing or unknown token while secured, 403 for an expired one, else 200. */
    private int checkToken(String token) {
        if (token == null || token.isEmpty()) return secured ? 401 : 200;
        Long expiry = accessTokens.get(token);
        if (expiry == null) return 401;
        return expiry < System.currentTimeMillis() ? 403 : 200;
    }

    private synchronized JSONObject answer(String path, Map<String, String> query) throws JSONException {
        switch (path) {
            case "/v2/deviceinfo":
                return ok(new JSONObject().put("terminalId", terminalId).put("serialNum", serialNum));
            case "/v2/register": {
                String name = query.getOrDefault("name", "");
                if (name.trim().isEmpty()) return error(105, "Не удалось зарегистрировать кассу");
                return ok(issueTokens(name));
            }
            case "/v2/revoke": {
                String name = refreshTokens.remove(query.getOrDefault("refreshToken", ""));
                if (name == null) return error(401, "Неизвестный refresh-токен");
                return ok(issueTokens(name));
            }
            case "/v2/payment":
            case "/v2/refund": {
                long amount;
                try {
                    amount = Long.parseLong(query.getOrDefault("amount", ""));
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (amount <= 0) return error(2, "Неверная сумма");
                boolean refund = path.equals("/v2/refund");
                String failure = declineNext ? "Операция отклонена банком" : null;
                String processMethod = method;
                if (refund) {
                    Process original = transactions.get(query.getOrDefault("transactionId", ""));
                    if (original == null) failure = "Транзакция не найдена";
                    else if (amount > original.amountTiyn) failure = "Сумма возврата больше суммы оплаты";
                    processMethod = query.getOrDefault("method", method);
                }
                String processId = UUID.randomUUID().toString();
                processes.put(processId, new Process(amount, refund, processMethod, failure != null, failure));
                return ok(new JSONObject().put("processId", processId));
            }
            case "/v2/status":
            case "/v2/actualize": {
                Process process = processes.get(query.getOrDefault("processId", ""));
                if (process == null) return error(101, "Процесс не найден");
                return ok(status(process));
            }
            default:
                return error(404, "Неизвестный метод " + path);
        }
    }

    private JSONObject status(Process process) throws JSONException {
        if (process.transactionId == null && process.polls < waitPolls) {
            process.polls++;
            String subStatus = process.polls == 1 ? "WaitUser" : "WaitForPinCode";
            return new JSONObject().put("status", "wait").put("subStatus", subStatus);
        }
        if (process.fails) return new JSONObject().put("status", "fail").put("message", process.failure);
        if (process.transactionId == null) {
            process.transactionId = String.valueOf(nextTransaction++);
            process.date = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.US).format(new Date());
            if (!process.refund) transactions.put(process.transactionId, process);
        }
        JSONObject cheque = new JSONObject()
                .put("method", process.method)
                .put("storeName", "Магазин")
                .put("status", process.refund ? "ВОЗВРАТ ОДОБРЕН" : "ОДОБРЕНО")
                .put("amount", String.format(Locale.US, "%d.%02d ₸", process.amountTiyn / 100, process.amountTiyn % 100))
                .put("date", process.date)
                .put("terminalId", terminalId);
        if ("card".equals(process.method)) {
            cheque.put("rrn", process.transactionId).put("cardMask", "4400 43** **** 1234")
                    .put("authorizationCode", "A" + process.transactionId);
            if (!process.refund) cheque.put("icc", "A0000000031010").put("hostResponseCode", "00");
        } else {
            cheque.put("orderNumber", process.transactionId);
        }
        return new JSONObject().put("status", "success").put("subStatus", "")
                .put("transactionId", process.transactionId).put("chequeInfo", cheque);
    }

    private JSONObject issueTokens(String name) throws JSONException {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        long expiry = System.currentTimeMillis() + tokenLifetimeMs;
        accessTokens.put(access, expiry);
        refreshTokens.put(refresh, name);
        return new JSONObject().put("accessToken", access).put("refreshToken", refresh)
                .put("expirationDate", new SimpleDateFormat("MMM d, yyyy HH:mm:ss", Locale.US).format(new Date(expiry)));
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("statusCode", 0).put("data", data).put("errorText", "");
    }

    private static JSONObject error(int code, String text) throws JSONException {
        return new JSONObject().put("statusCode", code).put("errorText", text);
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }
}
