package dialog.terminal;

/**
 * Gives the name shown for an account id, or "" when the account is unknown.
 */
public interface AccountNameMapper {
    String map(String accountId);
}
