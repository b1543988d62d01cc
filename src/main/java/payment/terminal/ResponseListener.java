package payment.terminal;

public interface ResponseListener {
    /**
     * Called with a token and the response that belongs to it.
     */
    void onResponse(String token, X6.l_2 response);
}
