package dialog.terminal;

/**
 * What the buttons of the terminal setup screen ask for: find, check and register the terminal,
 * choose the account, connect, disconnect, and the top bar's back arrow.
 */
public interface GarroroSetupActions {
    void onFindTerminal();

    void onCheckStatus();

    void onRegister();

    void onChooseAccount();

    void connect();

    void disconnect();

    void onBack();
}
