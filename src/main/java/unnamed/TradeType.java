/*
 * Lists trading states, from sale and itayose through suspension and interruption and their
 * removal, each tied to a string resource for its label.
 */
package unnamed;

import com.ralnobex.MobileTrading.R;

public enum TradeType {

    Sale(R.string.trade_type_sale),
    Itayose(R.string.trade_type_itayose),
    EOD(R.string.trade_type_eod),
    Suspension(R.string.trade_type_suspension),
    SuspensionDontReceiveOrder(R.string.trade_type_suspension_dont_receive),
    RemoveSuspension(R.string.trade_type_remove_suspension),
    Interruption(R.string.trade_type_interruption),
    RemoveInterruption(R.string.trade_type_remove_interruption),
    InSystemFailure(R.string.trade_type_in_system_failure),
    ;

    /**
     * Resource id of the label text, resolved by the caller.
     */
    public final int labelRes;

    TradeType(final int labelRes) {
        this.labelRes = labelRes;
    }

    public int getLabelRes() { return this.labelRes; }

}
