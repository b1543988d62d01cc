// Stand-in for the camera barcode scanner behind scanner.BarcodeScanner; README: stubs/scanner. There
// is no camera here, so a scan reads the code last put in front of it with show() (by a test or a
// run). Like the real scanner it needs the camera permission and asks for it with request code 102.
package scanner;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class CameraBarcodeScanner implements BarcodeScanner {
    private static volatile String inFront = "";
    private Callback callback;

    /** Puts a code in front of the camera. */
    public static void show(String code) {
        inFront = code;
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void start(Activity activity, Bundle args) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 102);
            return;
        }
        String code = inFront;
        if (!code.isEmpty() && callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onBarcode(code));
        }
    }

    @Override
    public void onPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) start(activity, null);
    }
}
