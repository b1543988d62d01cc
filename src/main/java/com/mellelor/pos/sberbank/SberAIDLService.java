package com.mellelor.pos.sberbank;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.mellelor.pos.R;

import sberpay.SberPayCallback;
import upos.UposClient;

/**
 * The app's bound service in front of the Sber UPOS client app: connects SberPay and reports the
 * steps to the caller (from the UPOS client's thread).
 */
public class SberAIDLService extends Service {
    public static boolean isRunning;

    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public SberAIDLService getService() {
            return SberAIDLService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void connect(SberPayCallback callback) {
        UposClient.connect(new UposClient.Listener() {
            private String session = "";

            @Override
            public void onStatus(String status) {
                callback.onStatus(session, status);
            }

            @Override
            public void onConnected(String sessionId) {
                session = sessionId;
                callback.onSuccess(sessionId, getString(R.string.msg_sber_pay_connected));
            }

            @Override
            public void onError(String message) {
                callback.onFailure(session, message);
            }
        });
    }
}
