/*
 * The cancel button of the option chain's underlying-leg dialog: closes it and leaves the leg.
 */
package unnamed;

import android.content.DialogInterface;

public class CancelEditListener implements DialogInterface.OnClickListener {
    public final OptionChainListener owner;

    public CancelEditListener(OptionChainListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
