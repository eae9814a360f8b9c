/*
 * The legs of an option order handed to the trade ticket: the spread type, the expirations the
 * legs were picked from, and the legs themselves (entries is the same list). The ticket swaps legs
 * in place when the user edits one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AccountList {
    public final SpreadType spreadType;
    public final ArrayList<Date> expirations;
    public final ArrayList<OptionContract> legs;
    public final List<OptionContract> entries;

    public AccountList(SpreadType spreadType, ArrayList<Date> expirations, List<OptionContract> legs) {
        this.spreadType = spreadType;
        this.expirations = expirations;
        this.legs = legs == null ? new ArrayList<>() : new ArrayList<>(legs);
        this.entries = this.legs;
    }

    /** True when every leg is an option (no leg on the underlying). */
    public boolean hasOptions() {
        for (OptionContract leg : legs) {
            if (leg.getOptionType() == OptionType.UNKNOWN) {
                return false;
            }
        }
        return true;
    }
}
