/*
 * Lists the accounts that can trade the chart's symbol (by asset type, enabled only); picking one
 * makes it the user's account for that asset type and the chart's account.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.ralnobex.MobileTrading.TSA;

import java.util.ArrayList;
import java.util.List;

public class AccountSelectDialog extends BaseDialogFragment {

    public static final String TAG = LogHelper.makeTag(AccountSelectDialog.class);

    public SymbolDetailChartFragment owner;

    /**
     * The owner is a plain field rather than an argument, so a fragment the system rebuilds has it
     * null and takes the dismiss path below.
     */
    public static AccountSelectDialog instantiate(SymbolDetailChartFragment owner) {
        AccountSelectDialog dialog = new AccountSelectDialog();
        dialog.owner = owner;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With nothing to list, the dialog dismisses itself but must still return a Dialog from
        // this method.
        if (owner == null || owner.getQuote() == null || TSA.session.getAccounts() == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }
        final AssetType assetType = owner.getQuote().assetType;
        // The names and the click index both come from this one list, so which is a direct index
        // into accounts.
        final List<Account> accounts = new ArrayList<>(SymbolHeaderFragment.filterByAssetType(TSA.session.getAccounts(), assetType));
        return new AlertDialog.Builder(getActivity())
                .setItems(ThemeAttrs.toNames(accounts), (d, which) -> {
                    Account account = accounts.get(which);
                    // The choice is saved for the asset type first, then the chart switches to the
                    // account's key.
                    TSA.preferences.setUserAccountFor(assetType, account);
                    owner.setAccountKey(account.getKey());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
