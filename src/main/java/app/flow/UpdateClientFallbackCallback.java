/*
 * Finishes the update dialog after a client is fetched again. It always uses the normal post id
 * and a new bundle whose "arg_object" holds a client. A successful reply whose data parses through
 * Client.fromJson replaces the local client. Any other reply, or a network error, keeps the local
 * one.
 */
package app.flow;

import model.Client;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;

import app.log.AppLog;

import com.android.volley.VolleyError;

import com.mellelor.pos.R;
import com.mellelor.pos.lib.ApiClient;

import org.json.JSONObject;

public final class UpdateClientFallbackCallback implements ApiClient.ApiCallback {
    final Client client;
    final Function2 finish;

    UpdateClientFallbackCallback(Client client, Function2 finish) {
        this.client = client;
        this.finish = finish;
    }

    public void handleResponse(JSONObject response) {
        Bundle postBundle = new Bundle();
        // The local client goes in first, so it stays in the bundle when the reply fails or
        // doesn't parse.
        postBundle.putSerializable("arg_object", this.client);
        if (response != null && response.optBoolean("status", false)) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                Client updated = Client.fromJson(data);
                if (updated != null) {
                    postBundle.putSerializable("arg_object", updated);
                }
            }
        }
        this.finish.invoke(R.id.progress_dialog_on_post, postBundle);
    }

    @Override // com.mellelor.pos.lib.ApiClient.ApiCallback
    public void onErrorResponse(VolleyError volleyError) {
        Intrinsics.checkNotNullParameter(volleyError, "error");
        AppLog.logVolleyError(volleyError);
        Bundle postBundle = new Bundle();
        postBundle.putSerializable("arg_object", this.client);
        this.finish.invoke(R.id.progress_dialog_on_post, postBundle);
    }

    @Override // com.mellelor.pos.lib.ApiClient.ApiCallback
    public void onResponse(Object obj) {
        handleResponse((JSONObject) obj);
    }
}
