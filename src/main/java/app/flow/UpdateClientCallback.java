/*
 * Handles the server reply to a client update. A reply with a true status stores any non-empty
 * returned "_id" on the client, marks it synced and logs an analytics event. It then fetches the
 * client again through UpdateClientFallbackCallback, which finishes the dialog. Other replies
 * finish with the error id and the original bundle.
 */
package app.flow;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import analytics.Analytics;

import android.os.Bundle;
import android.text.TextUtils;

import app.log.AppLog;
import app.pos.util.ErrorLogger;

import com.android.volley.VolleyError;

import com.mellelor.pos.R;
import com.mellelor.pos.lib.ApiClient;

import model.Client;

import org.json.JSONObject;

public final class UpdateClientCallback implements ApiClient.ApiCallback {

    final Client client;
    final Function2 finish;
    final Bundle bundle;

    UpdateClientCallback(Client client, Function2 finish, Bundle bundle) {
        this.client = client;
        this.finish = finish;
        this.bundle = bundle;
    }

    public void handleResponse(JSONObject response) {
        // A null response, or a missing or false status, counts as failure.
        if (response != null && response.optBoolean("status", false)) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                String id = data.optString("_id", "");
                if (!TextUtils.isEmpty(id)) {
                    this.client.setId(id);
                    this.client.setSynced(true);
                    Analytics.logEvent("papp_client_updated", "name", this.client.getName());
                }
            }
            // Runs even when data or "_id" is absent, using the client's existing id.
            ApiClient.getClient("UpdateClient", this.client.getId(), new UpdateClientFallbackCallback(this.client, this.finish));
            return;
        }
        ErrorLogger.logResponse(response);
        this.finish.invoke(R.id.progress_dialog_on_post_error, this.bundle);
    }

    @Override // com.mellelor.pos.lib.ApiClient.ApiCallback
    public void onErrorResponse(VolleyError volleyError) {
        Intrinsics.checkNotNullParameter(volleyError, "volleyError");
        AppLog.logVolleyError(volleyError);
        // A network error still finishes with the normal post id, passing a new bundle that holds
        // only the client.
        Bundle errorBundle = new Bundle();
        errorBundle.putSerializable("arg_object", this.client);
        this.finish.invoke(R.id.progress_dialog_on_post, errorBundle);
    }

    @Override // com.mellelor.pos.lib.ApiClient.ApiCallback
    public void onResponse(Object obj) {
        handleResponse((JSONObject) obj);
    }
}
