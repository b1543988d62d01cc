// Stand-in for the PAX payment SDK (README: stubs/pax). The PAX payment app is not rebuilt: send
// starts it for a result with the request's Intent (request code REQUEST_CODE), and parseResult
// reads its answer: extra "result" 0 is a transaction (extra "rrn"), any other value a refusal
// with extra "message"; a cancelled activity is a refusal too. Other request codes are not its own.
package pax;

import android.app.Activity;
import android.content.Intent;

import pax.model.PaxRequest;
import pax.model.PaxResponse;
import pax.model.PaxTransResponse;

public class PaymentClient {
    public static final int REQUEST_CODE = 0x5041;

    public void send(Activity activity, PaxRequest request) {
        activity.startActivityForResult(request.toIntent(), REQUEST_CODE);
    }

    public PaxResponse parseResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            return new PaxResponse("Операция отменена");
        }
        String message = data.getStringExtra("message");
        if (data.getIntExtra("result", -1) == 0) {
            String rrn = data.getStringExtra("rrn");
            return new PaxTransResponse(message != null ? message : "", rrn != null ? rrn : "");
        }
        return new PaxResponse(message != null ? message : "Ошибка " + data.getIntExtra("result", -1));
    }
}
