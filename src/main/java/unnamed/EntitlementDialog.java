/*
 * Tells the user that a quote is not available to them (not entitled to its market data) and how
 * to get it.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.ralnobex.MobileTrading.R;

public class EntitlementDialog extends BaseDialogFragment {

    public static EntitlementDialog newInstance() {
        return new EntitlementDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.not_entitled_dialog_title)
                .setMessage(getString(R.string.not_entitled_dialog_content, getString(R.string.not_entitled_dialog_call)))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
