package com.mellelor.pos.lib;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import analytics.AnalyticsClientHolder;
import app.log.AppLog;
import fiscaldevice.FiscalDevice;
import reporting.AnalyticsClient;

/**
 * The application: gives the app context and its preferences to code without a context, and
 * tracks whether a screen of the app is in front.
 */
public class LibApp extends Application {
    private static LibApp instance;
    private static boolean activityVisible;
    private static FiscalDevice fiscalDevice;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ApiClient.serverUrl = getPrefs().getString("server_url", "");
        // One analytics client per process; AnalyticsReporter keeps the first one it is given.
        if (AnalyticsClientHolder.getInstance().getClient() == null) {
            AnalyticsClientHolder.getInstance().setClient(new AnalyticsClient());
        }
    }

    public static LibApp getInstance() {
        return instance;
    }

    /**
     * The application context, for strings and resources.
     */
    public static Context getContext() {
        return instance;
    }

    public static Resources getRes() {
        return instance.getResources();
    }

    public static SharedPreferences getPrefs() {
        return instance.getSharedPreferences("pos", Context.MODE_PRIVATE);
    }

    /** A screen at least 600dp wide at its narrowest. */
    public static boolean isTablet() {
        return getRes().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * The fiscal device attached to this terminal (at the register port of the settings) when it
     * is the fiscal channel (mode 11); null otherwise.
     */
    public static synchronized FiscalDevice getFiscalDevice() {
        if (DeviceConfig.getFiscalMode() != 11) {
            return null;
        }
        if (fiscalDevice == null) {
            fiscalDevice = new FiscalDevice(DeviceConfig.getFiscalName() + " " + AppUtils.getKktPort());
        }
        return fiscalDevice;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * A session exists once the back end has issued a token.
     */
    public static boolean isAuthorized() {
        return !getPrefs().getString("auth_token", "").isEmpty();
    }

    public static void setActivityVisible(boolean visible) {
        activityVisible = visible;
    }

    /**
     * App-wide events; nothing in this part of the program subscribes yet, so they are logged.
     */
    public static void post(Object event) {
        AppLog.logDebug("event: " + event.getClass().getSimpleName() + (activityVisible ? " (visible)" : ""));
    }
}
