package app.garroro;

import com.mellelor.pos.lib.ApiClient;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/** Отправляет запросы через {@link ApiClient#sendRequest}. */
public final class GarroroRequestSender implements RequestSender {
    @Override
    public void send(
        String url,
        Map<String, String> headers,
        Function1<? super JSONObject, ? extends Unit> onOk,
        Function1<? super GarroroException, ? extends Unit> onErr
    ) {
        // Every request goes through ApiClient with "garroro" as the first argument; the listener
        // turns Volley callbacks into onOk or onErr.
        ApiClient.sendRequest(
            "garroro",
            url,
            headers,
            new GarroroResponseListener(onOk, onErr)
        );
    }
}
