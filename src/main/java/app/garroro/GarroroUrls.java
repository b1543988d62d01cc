/*
 * Builds the terminal's local API URLs as a base of scheme, IP and port 8080, followed by a /v2
 * path and query. Callers first obtain the base from baseUrl and pass it to the other builders.
 * Text parameters are percent-encoded with Uri.encode, while numbers and booleans are appended as
 * written.
 */
package app.garroro;

import android.net.Uri;

/** Локальные API Garroro Terminal: «{baseUrl}/path?query», сборка и URL-encode. */
public final class GarroroUrls {
    public static final GarroroUrls INSTANCE = new GarroroUrls();
    private GarroroUrls() {}

    /** Базовый URL терминала: "http(s)://ip:8080" */
    public final String baseUrl(String ip, boolean httpsUsed) {
        // The IP is inserted unencoded and the port is always 8080; only the scheme changes with
        // httpsUsed.
        return (httpsUsed ? "https" : "http") + "://" + ip + ":8080";
    }

    // ---- API ----

    public final String deviceInfoUrl(String base) {
        return base + "/v2/deviceinfo";
    }

    public final String registerUrl(String base, String cashName) {
        return base + "/v2/register?name=" + Uri.encode(cashName);
    }

    public final String revokeUrl(String base, String cashName, String refreshToken) {
        return base + "/v2/revoke?name=" + Uri.encode(cashName)
            + "&refreshToken=" + Uri.encode(refreshToken);
    }

    public final String paymentUrl(String base, long amountTiyn, boolean ownCheque) {
        // The amount is appended as a whole number, so 1500 gives amount=1500, and ownCheque
        // appears as true or false.
        return base + "/v2/payment?amount=" + amountTiyn + "&owncheque=" + ownCheque;
    }

    public final String refundUrl(String base, long amountTiyn, String method, String transactionId, boolean ownCheque) {
        // A null method becomes an empty parameter, method=, rather than the text null; the
        // transaction id is always encoded.
        return base + "/v2/refund?amount=" + amountTiyn
            + "&method=" + Uri.encode(method != null ? method : "")
            + "&transactionId=" + Uri.encode(transactionId)
            + "&owncheque=" + ownCheque;
    }

    public final String statusUrl(String base, String processId) {
        return base + "/v2/status?processId=" + Uri.encode(processId);
    }

    public final String actualizeUrl(String base, String processId) {
        return base + "/v2/actualize?processId=" + Uri.encode(processId);
    }
}
