package payment.terminal;

public interface TerminalScanner {
    /**
     * Scans the network of address for terminals and hands the addresses found to callback.
     */
    void scanTerminals(String address, kotlin.jvm.functions.Function1<? super java.util.List<TerminalAddress>, kotlin.Unit> callback);
}
