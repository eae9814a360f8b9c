/*
 * A trading account of the logged-in user: its key (what orders and requests name), id, name and
 * display name, its type (cash, margin, futures, forex) and its settings. Gson stores and restores
 * the user's default accounts through UserAccount.
 */
package unnamed;

public interface Account {
    String getKey();

    String getId();

    String getName();

    String getDisplayName();

    AccountType getAccountType();

    AccountSettings getSettings();

    boolean isAccountEnabled();

    boolean isCash();

    boolean isMargin();

    boolean isFutures();

    boolean isForex();

    boolean hasAltId();

    boolean isNotAltOrCash();

    /** A margin account whose buying-power warning setting is on. */
    boolean isMarginSettingEnabled();

    /** An account enabled for crypto trading. */
    default boolean isCrypto() { return false; }

    /** An equities (cash or margin) account. */
    default boolean isEquity() { return isCash() || isMargin(); }
}
