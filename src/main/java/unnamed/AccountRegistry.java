/*
 * Fetches the account list with a RETURNACCOUNTS request once and caches it in static fields;
 * getAccountLabels clears the cache first to force a fresh request.
 */
package unnamed;

/**
 * Registry for accounts
 */
public final class AccountRegistry {
    public static int selectedAccount = 0;
    private static String[] accounts = null;
    private static String[] accountLabels = null;

    public static String[] loadAccounts() {
        if (accounts != null)
            return accounts;

        String s = Network.send(Network.createRequest(Network.baseUrl, "RETURNACCOUNTS"));
        // The reply has two '&'-separated parts, each a '|'-separated list: accounts first, then
        // labels.
        String[] parts = StringUtil.split(s, "&");
        accounts = StringUtil.split(parts[0], "|");
        accountLabels = StringUtil.split(parts[1], "|");

        return accounts;
    }

    public static String[] getAccountLabels() {
        accounts = null;
        loadAccounts();
        return accountLabels;
    }

    public static String getSelectedAccount() {
        return loadAccounts()[selectedAccount];
    }
}
