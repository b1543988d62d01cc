package com.mellelor.pos.sberbank;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.mellelor.pos.R;

import sberpay.SberPayCallback;
import upos.UposCallback;
import upos.UposClient;

/**
 * The app's bound service in front of the Sber UPOS client app: connects SberPay and refunds
 * card payments, and reports the steps to the caller (from the UPOS client's thread).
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

    /**
     * Refunds sum on the payment with the given transaction key (or RRN). The terminal's JSON
     * reply goes to onResult; a UPOS client that cannot be reached gives onError.
     */
    public void refund(double sum, String transactionKey, UposCallback callback) {
        UposClient.refund(sum, transactionKey, new UposClient.RefundListener() {
            @Override
            public void onProgress(String message) {
                callback.onProgress("UPOS", message);
            }

            @Override
            public void onReply(String json) {
                callback.onResult("UPOS", json);
            }

            @Override
            public void onError(String message) {
                callback.onError("UPOS", message);
            }
        });
    }
}
