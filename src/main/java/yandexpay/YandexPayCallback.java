package yandexpay;

import org.json.JSONObject;

/**
 * Receives the answer of a Yandex Pay terminal operation: the operation name with its JSON answer,
 * or an error.
 */
public interface YandexPayCallback {
    void onError(String code, String msg);

    void onResult(String operation, JSONObject json);
}
