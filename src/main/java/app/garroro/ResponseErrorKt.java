package app.garroro;

import com.mellelor.pos.lib.R;

public abstract class ResponseErrorKt {
    /** errorText или строка ошибки по умолчанию, если он пуст. */
    public static String errorTextOrDefault(GarroroResponse resp) {
        String t = resp.getErrorText();
        // An empty errorText falls back to the localized unknown-Garroro error string.
        return t.length() == 0
            ? StringRes.formatString(R.string.error_unknown_garroro)
            : t;
    }
}
