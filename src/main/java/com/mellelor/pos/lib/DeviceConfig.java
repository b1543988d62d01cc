package com.mellelor.pos.lib;

/**
 * The fiscal channel this device registers its documents on, kept in the app's preferences
 * ("fiscal_mode"): 0 fiscal printer, 1 fiscal module, 2 fiscal recorder, 3 cloud cash register,
 * 4 Checkbox, 5 Webkassa, 6 tax service, 7 online cash register, 8 OFD24, 9 POS.az, 10 the KKM
 * app, 11 the connected fiscal device, 12 the mkassa app, 13 the cloud printer; -1 (no setting)
 * is no fiscal channel.
 */
public abstract class DeviceConfig {
    private static final String[] NAMES = {"Фискальный принтер", "Фискальный модуль", "Фискальный регистратор",
            "Облачная касса", "Checkbox", "Webkassa", "Налоговый сервис", "Онлайн-касса", "OFD24", "POS.az",
            "Приложение ККМ", "Фискальное устройство", "mkassa", "Облачный принтер"};

    /**
     * Answer of a fiscal channel to a document it was sent: registered, with the channel's fiscal
     * data, or refused with an error code, text and details. It may arrive on any thread.
     */
    public interface Action {
        void onSuccess(String fiscalData);

        void onError(int code, String text, String details);
    }

    public static int getFiscalMode() {
        return LibApp.getPrefs().getInt("fiscal_mode", -1);
    }

    /** The name of the configured channel; "" with none. */
    public static String getFiscalName() {
        int mode = getFiscalMode();
        return mode >= 0 && mode < NAMES.length ? NAMES[mode] : "";
    }
}
