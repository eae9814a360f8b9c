/*
 * Keeps the account list behind an account switcher. An account-list event replaces the list, may
 * prepend an all-accounts entry, builds the display names and restores the saved selection.
 * The restored selection loads at once. Choosing an account stores it in preferences and refreshes. onResume asks TSA to load accounts
 * before the fragment resumes.
 */
package unnamed;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class AccountRefreshableFragment extends SwitcherFragment {

    public String[] accountNames;
    public List<Account> accounts;

    public final void addAllAccountsOption() {
        List<String> accountKeys = new LinkedList();
        for (Account account : accounts) {
            accountKeys.add(account.getKey());
        }
        // The synthetic entry goes in at index 0 and holds every key joined by commas; for
        // example, keys A and B give A,B.
        accounts.add(0, new UserAccount(
                "custom",
                StringUtils.join(",", accountKeys),
                getString(R.string.all_accounts),
                getString(R.string.all_accounts)
        ));
    }

    public Account getSelectedAccount() {
        return accounts.get(getSelectedAccountIndex());
    }

    public int getSelectedAccountIndex() {
        int accountIndex = getSelectedIndex();
        // Any index out of range, including -1, falls back to 0.
        return accountIndex >= 0 && accountIndex < accounts.size() ? accountIndex : 0;
    }

    public int getSavedAccountIndex() {
        // When the default-account flag is on this is 0; otherwise indexOf gives -1 if the saved
        // account is not in the list.
        return FeatureFlags.useDefaultAccount()
                ? 0
                : accounts.indexOf(TSA.preferences.getDefaultUserAccount());
    }

    public boolean isAccountListEmpty() {
        return accounts == null || accounts.isEmpty();
    }

    /** Nothing loads before the account list has come. */
    public boolean isLoadBlocked() {
        return isAccountListEmpty();
    }

    @Override
    public void onItemSelected(int i) {
        Analytics.logEvent("Account Refreshable Fragment Account Switcher: Account Changed");

        TSA.preferences.setUserAccount(getSelectedAccount());
        refresh();
    }

    public abstract boolean shouldShowAllAccounts();

    public void onEvent(TSA.AccountList accountList) {
        // Copied into a new ArrayList so that inserting the all-accounts entry does not change the
        // event's own list.
        accounts = new ArrayList(accountList.getAccounts());

        if (!accounts.isEmpty()) {
            if (shouldShowAllAccounts()) {
                addAllAccountsOption();
            }

            accountNames = ThemeAttrs.toNames(accounts);
        } else {
            accountNames = new String[0];
        }

        setSelectedIndex(getSavedAccountIndex());
        refresh();
    }

    @Override
    public void onResume() {
        TSA.instance.loadAccounts();
        super.onResume();
    }

    @Override
    public String[] getAccountNames() {
        return accountNames;
    }
}
