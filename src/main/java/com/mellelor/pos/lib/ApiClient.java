package com.mellelor.pos.lib;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import app.log.AppLog;

/**
 * HTTP requests of the app (Volley). Answers come back on the main thread: a JSON object to
 * onResponse, a transport error or an HTTP status of 400 and above to onErrorResponse.
 */
public abstract class ApiClient {

    public interface ApiCallback {
        void onResponse(Object response);

        void onErrorResponse(VolleyError error);
    }

    private static RequestQueue queue;
    private static RequestQueue terminalQueue;

    /**
     * POSTs to url with the given headers (none when null) and no body. Requests tagged "garroro"
     * go to the payment terminal on the local network, whose self-signed certificate is accepted.
     */
    public static void sendRequest(String tag, String url, Map<String, String> headers, ApiCallback callback) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null,
                callback::onResponse, callback::onErrorResponse) {
            @Override
            public Map<String, String> getHeaders() {
                return headers != null ? headers : Collections.emptyMap();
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
