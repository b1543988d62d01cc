package app.flow;

import model.Client;

import Y6.s_2;

import android.os.Bundle;

import app.log.AppLog;

import com.android.volley.VolleyError;

import com.mellelor.pos.R;
import com.mellelor.pos.lib.ApiClient;

import org.json.JSONObject;

public final class UpdateClientFallbackCallback implements ApiClient.ApiCallback {
    final Client client;
    final X6.p_2 finish;

    UpdateClientFallbackCallback(Client client, X6.p_2 finish3) {
        this.client = client;
        this.finish = finish3;
    }

    /**
     * This always finishes on progress_dialog_on_post, whatever the response.
     */
    public void handleResponse(JSONObject response) {
        Bundle postBundle = new Bundle();
        // The local client is the default when the response can't supply one.
        postBundle.putSerializable("arg_object", this.client);
        if (response != null && response.optBoolean("status", false)) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                Client updated = Client.fromJson(data);
                if (updated != null) {
                    // The server copy replaces the local one only if status is true, data is
                    // present and fromJson returns non-null.
                    postBundle.putSerializable("arg_object", updated);
                }
            }
        }
        this.finish.p(R.id.progress_dialog_on_post, postBundle);
    }

    @Override // com.mellelor.pos.lib.ApiClient.ApiCallback
    public void onErrorResponse(VolleyError volleyError) {
        s_2.f(volleyError, "error");
        AppLog.logVolleyError(volleyError);
        // On a network error the local client is passed on unchanged.
        Bundle postBundle = new Bundle();
        postBundle.putSerializable("arg_object", this.client);
        this.finish.p(R.id.progress_dialog_on_post, postBundle);
    }

    @Override // com.mellelor.pos.lib.ApiClient.ApiCallback
    public void onResponse(Object obj) {
        handleResponse((JSONObject) obj);
    }
}
