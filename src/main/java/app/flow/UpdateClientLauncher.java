/*
 * Opens the update-client dialog through DialogGuard. Its callback sends the client stored under
 * "arg_object" to the server, and UpdateClientCallback then handles the reply and finishes the
 * dialog.
 */
package app.flow;

import model.Client;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;

import com.mellelor.pos.BaseActivity;
import com.mellelor.pos.R;
import com.mellelor.pos.lib.ApiClient;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class UpdateClientLauncher {
    public static final void showUpdateClientDialog(BaseActivity host, Bundle args) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(args, "args");
        DialogGuard.showDialog(host, R.id.dialog_update_client, args, (progress, finish) -> startUpdate(args, (Function2) finish));
    }

    /**
     * Finishes with the error id and the unchanged bundle, sending no request, when the bundle
     * holds no Client or its JSON is null.
     */
    private static final Unit startUpdate(Bundle bundle, Function2 finish) {
        Serializable serializable = bundle.getSerializable("arg_object");
        Client client;
        if (serializable instanceof Client) {
            client = (Client) serializable;
        } else {
            client = null;
        }
        if (client == null) {
            finish.invoke(R.id.progress_dialog_on_post_error, bundle);
            return Unit.INSTANCE;
        }
        // Marked unsynced before the request; UpdateClientCallback sets it back only when the
        // server returns an id.
        client.setSynced(false);
        JSONObject object = client.toJson();
        if (object == null) {
            finish.invoke(R.id.progress_dialog_on_post_error, bundle);
            return Unit.INSTANCE;
        }
        ApiClient.update("UpdateClient", client.getId(), object, new UpdateClientCallback(client, finish, bundle));
        return Unit.INSTANCE;
    }
}
