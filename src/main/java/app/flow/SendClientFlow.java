/*
 * Creates a client on the server from the Client in the bundle and then fetches it again. show
 * runs sendClient inside a guarded dialog, and sendClient posts the client's JSON.
 * SendClientHandler stores the server's id on the client and requests that client, and
 * SendClientResultHandler finishes with the server's copy when it parses. After a successful
 * create, every later path finishes with R.id.account_chosen and a new bundle holding a client
 * under "arg_object", falling back to the local client.
 */
package app.flow;

import com.mellelor.pos.R;

import android.os.Bundle;
import android.text.TextUtils;

import analytics.Analytics;
import com.android.volley.VolleyError;
import com.mellelor.pos.BaseActivity;
import com.mellelor.pos.lib.ApiClient;

import dialog.harness.ProgressDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.log.AppLog;

import model.Client;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONObject;

import app.pos.util.ErrorLogger;

public abstract class SendClientFlow {

    public static final void show(BaseActivity host, Bundle args) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(args, "args");
        DialogGuard.showDialog(host, R.id.dialog_send_client, args,

                (dialog, finish) -> SendClientFlow.sendClient(args, (ProgressDialog) dialog, (Function2) finish));
    }

    /**
     * A missing or non-Client "arg_object", or a client that yields no JSON, finishes with
     * R.id.result_failed and the original bundle. The client is marked unsynced before sending and stays
     * unsynced unless the server returns an id. Each call sends a new random UUID.
     */
    private static final Unit sendClient(Bundle bundle, ProgressDialog dialog, Function2 finish) {
        Intrinsics.checkNotNullParameter(dialog, "<unused var>");
        Intrinsics.checkNotNullParameter(finish, "finish");
        Serializable serializable = bundle.getSerializable("arg_object");
        Client client = null;
        // getSerializable gives null for a missing key, and the instanceof check also rejects any
        // other type, leaving client null.
        if (serializable instanceof Client) {
            client = (Client) serializable;
        }
        if (client == null) {
            finish.invoke(R.id.result_failed, bundle);
        } else {
            client.setSynced(false);
            JSONObject payload = client.toJson();
            if (payload == null) {
                finish.invoke(R.id.result_failed, bundle);
            } else {
                // The handler keeps the original bundle so that a failed create can return it.
                ApiClient.createClient("SendClient", payload, UUID.randomUUID().toString(),
                        new SendClientFlow.SendClientHandler(client, finish, bundle));
            }
        }
        return Unit.INSTANCE;
    }

    public static final class SendClientHandler implements ApiClient.ApiCallback {
        final Client client;

        final Function2 finish;

        final Bundle bundle;

        SendClientHandler(Client client, Function2 finish, Bundle bundle) {
            this.client = client;
            this.finish = finish;
            this.bundle = bundle;
        }

        public void onResponse(JSONObject response) {
            if (response == null || !response.optBoolean("status", false)) {
                ErrorLogger.logResponse(response);
                // A rejected create hands back the original bundle, unlike the later steps, which
                // build a new one.
                finish.invoke(R.id.result_failed, this.bundle);
            } else {
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    // A missing or empty "_id" leaves the client's id as it was and keeps the
                    // client unsynced; the analytics event fires only when an id was set.
                    String id = data.optString("_id", "");
                    if (!TextUtils.isEmpty(id)) {
                        client.setId(id);
                        client.setSynced(true);

                        Analytics.logEvent("papp_client_created", "name", client.getName());
                    }
                }

                // The fetch runs even when no id came back, using whatever id the client already
                // had.
                ApiClient.getClient("SendClient", client.getId(),

                        new SendClientFlow.SendClientResultHandler(client, finish));
            }
        }

        /**
         * A network failure here finishes with R.id.account_chosen, the same code as success, and carries
         * the client still marked unsynced.
         */
        public void onErrorResponse(VolleyError volleyError) {
            Intrinsics.checkNotNullParameter(volleyError, "volleyError");
            AppLog.logVolleyError(volleyError);
            Bundle result = new Bundle();
            result.putSerializable("arg_object", client);
            finish.invoke(R.id.account_chosen, result);
        }
    }

    public static final class SendClientResultHandler implements ApiClient.ApiCallback {
        final Client client;

        final Function2 finish;

        SendClientResultHandler(Client client, Function2 finish) {
            this.client = client;
            this.finish = finish;
        }

        public void onResponse(JSONObject response) {
            // The local client is stored first, so any failed or unparseable reply still finishes
            // with it.
            Bundle result = new Bundle();
            result.putSerializable("arg_object", client);
            if (response != null && response.optBoolean("status", false)) {
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    // A parsed copy replaces the local client under the same key.
                    Client updated = Client.fromJson(data);
                    if (updated != null) {
                        result.putSerializable("arg_object", updated);
                    }
                }
            }

            finish.invoke(R.id.account_chosen, result);
        }

        /**
         * Network errors here also finish with R.id.account_chosen and the local client.
         */
        public void onErrorResponse(VolleyError error) {
            Intrinsics.checkNotNullParameter(error, "error");
            AppLog.logVolleyError(error);
            Bundle result = new Bundle();
            result.putSerializable("arg_object", client);
            finish.invoke(R.id.account_chosen, result);
        }
    }
}
