package scanner;

import android.app.Activity;
import android.os.Bundle;

/**
 * A scanner that reads a barcode or marking code and hands it to its callback.
 */
public interface BarcodeScanner {

    interface Callback {
        void onBarcode(String barcode);
    }

    void setCallback(Callback callback);

    /** Starts a scan; args name the field the code is for (arg_barcode_key, arg_barcode_field). */
    void start(Activity activity, Bundle args);

    /** The answer to the camera permission request (code 102) that start may make. */
    void onPermissionsResult(Activity activity, String[] permissions, int[] grantResults);
}
