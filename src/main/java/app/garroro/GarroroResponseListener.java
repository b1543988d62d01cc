/*
 * Adapts ApiClient's callback to a pair of Kotlin functions. Successful responses reach onOk as
 * JSON, and Volley errors are wrapped in a GarroroException and passed to onErr.
 * GarroroRequestSender creates one listener per request.
 */
package app.garroro;

import com.android.volley.VolleyError;

import com.mellelor.pos.lib.ApiClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/** ApiClient.ApiCallback → Function1<JSONObject> / Function1<GarroroException>. */
public final class GarroroResponseListener implements ApiClient.ApiCallback {
    final Function1<? super JSONObject, ? extends Unit> onOk;
    final Function1<? super GarroroException, ? extends Unit> onErr;

    GarroroResponseListener(
        Function1<? super JSONObject, ? extends Unit> onOk,
        Function1<? super GarroroException, ? extends Unit> onErr
    ) {
        this.onOk = onOk;
        this.onErr = onErr;
    }

    public void handleResponse(JSONObject response) {
        onOk.invoke(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // When the error carries no HTTP response, the status is 0; the VolleyError becomes the
        // cause and also supplies the message.
        onErr.invoke(new GarroroException(
            error.networkResponse != null ? error.networkResponse.statusCode : 0,
            null,
            error
        ));
    }

    @Override
    public void onResponse(Object response) {
        // The cast expects ApiClient to deliver a JSONObject; any other type throws
        // ClassCastException here.
        handleResponse((JSONObject) response);
    }
}
