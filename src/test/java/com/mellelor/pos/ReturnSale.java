package com.mellelor.pos;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.mellelor.pos.sberbank.SberAIDLService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import testutil.Await;
import testutil.ReturnSales;
import testutil.Screen;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the return-by-sale screen on a sale of two lines (2 x 30 and 1 x 40, 100 in all) paid by
 * the given payments, set up as the start command does, and returns the whole sale the way a
 * user does.
 */
final class ReturnSale {
    static final String KEY_RETURNED = "com.mellelor.pos.ActReturnBySale.KEY_ZPOS_RETURNED_RRN";

    private ReturnSale() {
    }

    static JSONObject payment(String id, double amount, String meta) throws Exception {
        JSONObject payment = new JSONObject().put("_id", id).put("amount", amount).put("cash", meta == null)
                .put("account", new JSONObject().put("_id", "acc-" + id).put("name", id));
        return meta == null || meta.isEmpty() ? payment : payment.put("meta", new JSONObject(meta));
    }

    static JSONObject sale(JSONObject... payments) throws Exception {
        return new JSONObject().put("_id", "sale-1").put("number", "15").put("shift", "shift-7")
                .put("store", new JSONObject().put("_id", "store-1").put("name", "Магазин").put("address", "ул. Ленина, 1"))
                .put("lines", new JSONArray()
                        .put(new JSONObject().put("uuid", "l1").put("price", 30).put("quantity", 2)
                                .put("goods", new JSONObject().put("_id", "g1").put("name", "Молоко")))
                        .put(new JSONObject().put("uuid", "l2").put("price", 40).put("quantity", 1)
                                .put("goods", new JSONObject().put("_id", "g2").put("name", "Сыр"))))
                .put("payments", new JSONArray(Arrays.asList(payments)));
    }

    static ActReturnBySale open(JSONObject sale, String... returned) throws Exception {
        Intent intent = ReturnSales.intent(sale, true);
        if (returned.length > 0) intent.putExtra(KEY_RETURNED, new HashSet<>(Arrays.asList(returned)));
        // Android binds the app's own service; under Robolectric the test host hands its binder over.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), SberAIDLService.class),
                Robolectric.setupService(SberAIDLService.class).onBind(null));
        ActReturnBySale screen = Robolectric.buildActivity(ActReturnBySale.class, intent).setup().visible().get();
        Screen.idle();
        return screen;
    }

    /** Raises every line to its sold quantity with the row's buttons, then confirms. */
    static void returnAll(Activity screen) {
        RecyclerView rows = screen.findViewById(R.id.rv_products);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            for (int n = 0; n < 2; n++) {
                Screen.idle();
                rows.getLayoutManager().findViewByPosition(i).findViewById(R.id.img_minus).performClick();
            }
        }
        Screen.idle();
        screen.findViewById(R.id.btn_confirm).performClick();
        Screen.idle();
    }

    /** Makes an app that answers the Intent installed. */
    static void install(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = intent.getPackage() != null ? intent.getPackage() : "external.app";
        info.activityInfo.name = info.activityInfo.packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Waits for the external app the screen starts for a result and gives its Intent. */
    static Intent awaitStarted(Activity screen) {
        Await.until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    /** Waits for the screen to close; the return the back end was sent. */
    static JSONObject awaitSaved(Activity screen) {
        Await.until(() -> screen.isFinishing() && !ReturnSales.backEnd.list("documents").isEmpty());
        return ReturnSales.backEnd.list("documents").get(0);
    }

    static boolean shows(Activity screen, String text) {
        return Screen.all(screen).contains(text);
    }
}
