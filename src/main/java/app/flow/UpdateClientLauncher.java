package app.flow;

import model.Client;

import Y6.s_2;

import android.os.Bundle;

import com.mellelor.pos.BaseActivity;
import com.mellelor.pos.R;
import com.mellelor.pos.lib.ApiClient;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class UpdateClientLauncher {
    public static final void showUpdateClientDialog(BaseActivity host, Bundle args) {
        s_2.f(host, "host");
        s_2.f(args, "args");
        DialogGuard.showDialog(host, R.id.dialog_update_client, args, (progress, finish) -> startUpdate(args, (X6.p_2) finish));
    }

    /**
     * A missing or non-Client arg_object finishes with the error id and the original bundle.
     */
    private static final K6.F_2 startUpdate(Bundle bundle, X6.p_2 finish) {
        Serializable serializable = bundle.getSerializable("arg_object");
        Client client;
        if (serializable instanceof Client) {
            client = (Client) serializable;
        } else {
            client = null;
        }
        if (client == null) {
            finish.p(R.id.progress_dialog_on_post_error, bundle);
            return K6.F_2.a;
        }
        // The client stays unsynced unless the update response returns a non-empty id.
        client.setSynced(false);
        JSONObject object = client.toJson();
        // A null JSON result also ends on the error id without a request being sent.
        if (object == null) {
            finish.p(R.id.progress_dialog_on_post_error, bundle);
            return K6.F_2.a;
        }
        ApiClient.update("UpdateClient", client.getId(), object, new UpdateClientCallback(client, finish, bundle));
        return K6.F_2.a;
    }
}
