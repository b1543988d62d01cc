package payment.terminal;

public interface ResponseListener {
    /**
     * Called with a token and the response that belongs to it.
     */
    void onResponse(String token, kotlin.jvm.functions.Function1<? super java.util.List<TerminalAddress>, kotlin.Unit> response);
}
