/*
 * Continues a RollOptionFinder search once an option chain's strikes are known. On success, the
 * list is first filtered against the strikes map. On error, the unfiltered list goes forward. Both
 * paths call dispatchRoll with the same stub, dates and label.
 */
package unnamed

import com.ralnobex.network.response.QuoteStub
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class StrikesCallback(
    private val owner: RollOptionFinder,
    private val list: ArrayList<RollOptionFinder.OptionLegPair>,
    private val stub: QuoteStub,
    private val expirationDates: ArrayList<Date>,
    private val label: String
) : OptionChainCollector.ChainListener {

    override fun onChainLoaded(strikesMap: HashMap<Date, ArrayList<ArrayList<BigDecimal>>>) {
        val filtered = owner.filterPairsByStrikes(list, strikesMap)
        owner.dispatchRoll(filtered, stub, expirationDates, label)
    }

    override fun onError() {
        owner.dispatchRoll(list, stub, expirationDates, label)
    }
}
