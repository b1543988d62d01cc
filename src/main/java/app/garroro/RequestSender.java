package app.garroro;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/** Отправляет запрос к терминалу; ответ или ошибка передаются в колбэки. */
public interface RequestSender {
    /**
     * Implementations pass the JSON response to onOk or a GarroroException to onErr.
     */
    void send(
        String url,
        Map<String, String> headers,
        Function1<? super JSONObject, ? extends Unit> onOk,
        Function1<? super GarroroException, ? extends Unit> onErr
    );
}
