/*
 * Keeps the terminal API access token, refresh token and expiry time in shared preferences,
 * writing and clearing all three in a single edit. isTokenValid combines a non-empty access token
 * with the expiry check in Companion. Companion's parseExpiration turns the server's date text
 * into the millisecond value that saveTokens stores.
 */
package app.garroro;

import android.content.SharedPreferences;

import com.mellelor.pos.lib.LibApp;

/**
 * Хранит access/refresh-токены Garroro Terminal API.
 */
public final class TokenStore {
    public static final Companion Companion = new Companion();

    /**
     * A missing preferences object and an unset key both give an empty string, which hasToken
     * reads as no token.
     */
    public final String getAccessToken() {
        SharedPreferences p = LibApp.getPrefs();
        String v = p != null ? p.getString("pref_garroro_access_token", "") : null;
        return v != null ? v : "";
    }
    public final void clearTokens() {
        SharedPreferences p = LibApp.getPrefs();
        // All three keys are removed in one editor and applied once, so they are cleared together
        // rather than left half-removed.
        if (p != null) { SharedPreferences.Editor ed = p.edit(); if (ed != null) { SharedPreferences.Editor r = ed.remove("pref_garroro_access_token"); if (r != null) { SharedPreferences.Editor r2 = r.remove("pref_garroro_refresh_token"); if (r2 != null) { SharedPreferences.Editor r3 = r2.remove("pref_garroro_token_expiration"); if (r3 != null) r3.apply(); } } } }
    }
    public final long getExpiration() {
        SharedPreferences p = LibApp.getPrefs();
        // 0 stands for no stored expiry, the same value returned when preferences are unavailable.
        return p != null ? p.getLong("pref_garroro_token_expiration", 0L) : 0L;
    }
    public final boolean hasToken() {
        // Only the access token decides this; an empty access token counts as absent whatever the
        // refresh token holds.
        return getAccessToken().length() > 0;
    }
    public final boolean isTokenValid(long now) {
        return hasToken() && Companion.isNotExpired(getExpiration(), now);
    }
    public static Long parseExpiration(String value) {
        return Companion.parseExpiration(value);
    }

    public final String getRefreshToken() {
        SharedPreferences p = LibApp.getPrefs();
        String v = p != null ? p.getString("pref_garroro_refresh_token", "") : null;
        return v != null ? v : "";
    }
    public final void saveTokens(String accessToken, String refreshToken, long expirationMillis) {
        SharedPreferences p = LibApp.getPrefs();
        // Both tokens and the expiry are written in one editor with one apply, so a reader never
        // sees a new token paired with an old expiry.
        if (p != null) { SharedPreferences.Editor ed = p.edit(); if (ed != null) { SharedPreferences.Editor r = ed.putString("pref_garroro_access_token", accessToken); if (r != null) { SharedPreferences.Editor r2 = r.putString("pref_garroro_refresh_token", refreshToken); if (r2 != null) { SharedPreferences.Editor r3 = r2.putLong("pref_garroro_token_expiration", expirationMillis); if (r3 != null) r3.apply(); } } } }
    }

    /**
     * Проверка срока действия токена и разбор даты истечения.
     */
    public static final class Companion {
        public final boolean isNotExpired(long expirationMillis, long now) {
            return expirationMillis > 0 && now > expirationMillis - 3_600_000L;
        }
        /** "MMM d, yyyy HH:mm:ss" (Locale.US); на ошибке парса — null. */
        public final Long parseExpiration(String value) {
            // An empty string returns null without attempting a parse.
            if (value.length() == 0) return null;
            try {
                // Locale.US fixes English month abbreviations regardless of device language, and
                // the text is read in the device's default time zone.
                java.util.Date d = new java.text.SimpleDateFormat("MMM d, yyyy HH:mm:ss",
                        java.util.Locale.US).parse(value);
                return d != null ? d.getTime() : null;
            } catch (java.text.ParseException ex) {
                // Text that does not match the pattern yields null instead of an exception, the
                // same result as empty input.
                return null;
            }
        }

        private Companion() {}
    }
}
