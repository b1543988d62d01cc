package marking;

import android.os.Bundle;

/**
 * What the product dialog ended with.
 */
public abstract class DialogResult {

    private DialogResult() {
    }

    /** A marking code was entered: arg_marking_code and arg_product_id. */
    public static final class Success extends DialogResult {
        private final Bundle data;

        public Success(Bundle data) {
            this.data = data;
        }

        public Bundle getData() {
            return data;
        }
    }
}
