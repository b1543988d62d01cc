package com.mellelor.pos.lib;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

import app.log.AppLog;

/**
 * HTTP requests of the app (Volley). Answers come back on the main thread: a JSON object to
 * onResponse, a transport error or an HTTP status of 400 and above to onErrorResponse.
 */
public abstract class ApiClient {

    /**
     * Implementers take the reply either as an Object or as a JSONObject; each form hands it on to
     * the other, so whichever one an implementer writes gets it.
     */
    public interface ApiCallback {
        default void onResponse(Object response) {
            onResponse((JSONObject) response);
        }

        default void onResponse(JSONObject response) {
            onResponse((Object) response);
        }

        void onErrorResponse(VolleyError error);
    }

    /** The back end's base URL, without a trailing "/": the "server_url" setting, read at start. */
    public static String serverUrl = "";

    private static RequestQueue queue;
    private static RequestQueue terminalQueue;

    /**
     * POSTs to url with the given headers (none when null) and no body. Requests tagged "garroro"
     * go to the payment terminal on the local network, whose self-signed certificate is accepted.
     */
    public static void sendRequest(String tag, String url, Map<String, String> headers, ApiCallback callback) {
        send(tag, Request.Method.POST, url, null, headers, callback::onResponse, callback::onErrorResponse);
    }

    /** The register with this id: {status, data: {_id, name, account}}. */
    public static void getRegister(String tag, String registerId, ApiCallback callback) {
        call(tag, Request.Method.GET, "/api/registers/" + registerId, null, null, callback);
    }

    /** The business's accounts: {status, data: [{_id, name}]}. */
    public static void getAccounts(String tag, ApiCallback callback) {
        call(tag, Request.Method.GET, "/api/accounts", null, null, callback);
    }

    /** Sends cash documents given as a JSON array in one request. */
    public static void sendJsonArray(String tag, String jsonArray, ApiCallback callback) {
        call(tag, Request.Method.POST, "/api/orders", jsonArray, null, callback);
    }

    /** Sends one cash document; uuid names the request, so a repeat is not booked twice. */
    public static void sendJsonObject(String tag, JSONObject body, String uuid, ApiCallback callback) {
        call(tag, Request.Method.POST, "/api/orders", body.toString(), Collections.singletonMap("X-Request-Id", uuid), callback);
    }

    /** Creates a client: {status, data: {_id}}; uuid names the request, so a repeat makes no second client. */
    public static void createClient(String tag, JSONObject body, String uuid, ApiCallback callback) {
        call(tag, Request.Method.POST, "/api/clients", body.toString(), Collections.singletonMap("X-Request-Id", uuid), callback);
    }

    /** The back end's copy of a client: {status, data: client}. */
    public static void getClient(String tag, String clientId, ApiCallback callback) {
        call(tag, Request.Method.GET, "/api/clients/" + clientId, null, null, callback);
    }

    public static void update(String tag, String clientId, JSONObject body, ApiCallback callback) {
        call(tag, Request.Method.PUT, "/api/clients/" + clientId, body.toString(), null, callback);
    }

    /** Checks marking codes ({"codes": [...]}) in True Sign with the token of the settings. */
    public static void checkMarkingCodes(String tag, JSONObject payload, ApiCallback callback) {
        call(tag, Request.Method.POST, "/api/truesign/codes/check", payload.toString(),
                Collections.singletonMap("X-API-KEY", AppUtils.getTrueSignToken()), callback);
    }

    /**
     * The same request made and waited for off the main thread (the background sync): the reply,
     * or the error as an exception.
     */
    public static JSONObject load(String tag, int method, String path, String body) throws Exception {
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        send(tag, method, serverUrl + path, body, null, future, future);
        try {
            return future.get(20, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    private static void call(String tag, int method, String path, String body, Map<String, String> headers, ApiCallback callback) {
        send(tag, method, serverUrl + path, body, headers, callback::onResponse, callback::onErrorResponse);
    }

    private static void send(String tag, int method, String url, String body, Map<String, String> headers,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JsonObjectRequest request = new JsonObjectRequest(method, url, null, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                return headers != null ? headers : Collections.emptyMap();
            }

            @Override
            public byte[] getBody() {
                return body != null ? body.getBytes(StandardCharsets.UTF_8) : null;
            }
        };
        request.setTag(tag);
        request.setShouldCache(false);
        // No automatic retry: a repeated POST could start a second payment.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
        queue(tag).add(request);
    }

    private static synchronized RequestQueue queue(String tag) {
        if (!"garroro".equals(tag)) {
            if (queue == null) queue = Volley.newRequestQueue(LibApp.getInstance());
            return queue;
        }
        if (terminalQueue == null) {
            terminalQueue = Volley.newRequestQueue(LibApp.getInstance(), new HurlStack(null, terminalSocketFactory()) {
                @Override
                protected HttpURLConnection createConnection(URL url) throws IOException {
                    HttpURLConnection connection = super.createConnection(url);
                    if (connection instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) connection).setHostnameVerifier((host, session) -> true);
                    }
                    return connection;
                }
            });
        }
        return terminalQueue;
    }

    private static SSLSocketFactory terminalSocketFactory() {
        TrustManager acceptTerminal = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{acceptTerminal}, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            AppLog.logError("terminal TLS: " + e.getMessage());
            return null;
        }
    }
}
