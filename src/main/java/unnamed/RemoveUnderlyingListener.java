/*
 * The remove button of the option chain's underlying-leg dialog: takes the leg off the pills.
 */
package unnamed;

import android.content.DialogInterface;

public class RemoveUnderlyingListener implements DialogInterface.OnClickListener {
    public final OptionChainListener owner;
    public final OptionLeg leg;

    public RemoveUnderlyingListener(OptionChainListener owner, OptionLeg leg) {
        this.owner = owner;
        this.leg = leg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.fragment.removeLeg(leg);
        if (owner.fragment.pillGroup.isEmpty()) {
            owner.fragment.hideTradeControls();
        }
    }
}
