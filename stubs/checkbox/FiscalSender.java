// Stand-in for the Checkbox fiscal service client (README: stubs/fiscal). It stands for a cash
// register signed in to the service, with its cashbox, cashier, open shift and the seller's tax
// number, address and name (the fields below), registers each document in the in-memory fiscal
// register (fiscal.FiscalRegister) and answers on the main thread with the registered receipt:
// {id, serial, fiscal_code, fiscal_date, total_sum (kopecks), tax_url}. showQrCode shows the
// receipt's link in a dialog, as the client shows its QR code.
package checkbox;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

import fiscal.FiscalRegister;
import model.Order;

public final class FiscalSender {
    public interface Callback {
        void onFailure(String title, String message);

        void onSuccess(JSONObject resp);
    }

    public static volatile String cashboxId = UUID.randomUUID().toString();
    public static volatile String cashierName = "Касир";
    public static volatile String shiftNumber = "1";
    public static volatile String taxNumber = "1234567890";
    public static volatile String address = "м. Київ, вул. Тестова, 1";
    public static volatile String companyName = "ФОП Тестовий";

    private FiscalSender() {
    }

    public static void send(Order order, List payments, Callback callback) {
        FiscalRegister.onWorker(() -> {
            try {
                FiscalRegister.Receipt receipt = FiscalRegister.register("checkbox", order, payments, null, false);
                JSONObject resp = new JSONObject().put("id", UUID.randomUUID().toString()).put("serial", receipt.number)
                        .put("fiscal_code", receipt.fiscalSign).put("fiscal_date", System.currentTimeMillis())
                        .put("total_sum", Math.round(receipt.total * 100)).put("tax_url", receipt.link());
                FiscalRegister.onMain(() -> callback.onSuccess(resp));
            } catch (FiscalRegister.Refusal e) {
                FiscalRegister.onMain(() -> callback.onFailure(String.valueOf(e.code), e.getMessage()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static String getCashboxId() {
        return cashboxId;
    }

    public static String getCashierName() {
        return cashierName;
    }

    public static String getShiftNumber() {
        return shiftNumber;
    }

    public static String getTaxNumber() {
        return taxNumber;
    }

    public static String getAddress() {
        return address;
    }

    public static String getCompanyName() {
        return companyName;
    }

    public static String extractQr(JSONObject resp) {
        return resp != null ? resp.optString("tax_url", "") : "";
    }

    public static void showQrCode(Activity activity, String qr) {
        if (TextUtils.isEmpty(qr) || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle("QR").setMessage(qr).setPositiveButton(android.R.string.ok, null).show();
    }
}
