// Stand-in for the PAX payment SDK (README: stubs/pax): what every request to the PAX payment app
// carries (the original operation's rrn, the app's action and package).
package pax.model;

import android.content.Intent;

public abstract class PaxRequest {
    private String originalRrn;
    private String action;
    private String packageName;

    public void setOriginalRrn(String originalRrn) {
        this.originalRrn = originalRrn;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** The Intent that starts the PAX payment app for this request. */
    public Intent toIntent() {
        return new Intent(action).setPackage(packageName).putExtra("originalRrn", originalRrn);
    }
}
