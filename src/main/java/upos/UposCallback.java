package upos;

/**
 * Receives the steps of a UPOS operation: progress texts, then a result (the terminal's JSON
 * answer) or an error.
 */
public interface UposCallback {
    void onError(String source, String msg);

    void onResult(String source, String msg);

    void onProgress(String source, String msg);
}
