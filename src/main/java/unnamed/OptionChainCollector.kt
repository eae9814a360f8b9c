/*
 * Fans out one strikes request per expiration date, each with its own callback that writes into a
 * shared map and bumps a shared counter. The listener gets the whole map once the counter reaches
 * the expiration count. An error on any request cancels the rest and reports failure.
 */
package unnamed

import com.ralnobex.MobileTrading.TSA
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Requests the strikes of every expiration and hands them all to the listener once every request has returned.
 */
class OptionChainCollector (private val expirations: Set<Date>, private val symbol: String, private val listener: ChainListener?)  {

    val strikesByExpiration = HashMap<Date, ArrayList<ArrayList<BigDecimal>>>()

    var completedCount: Int = 0

    var totalCount: Int = expirations.size

    inner class ExpirationListener(private val expiration: Date): StrikesRequest.Callback {

        override fun onSuccess(strikes: ArrayList<ArrayList<BigDecimal>>?) {
            // Counted even when strikes is null, so a null reply fills its slot but adds no map
            // entry; with 3 expirations, onChainLoaded fires on the third successful reply.
            completedCount++
            strikes?.let { strikesByExpiration[expiration] = it }

            if (completedCount == totalCount)
                listener?.onChainLoaded(strikesByExpiration)
        }

        override fun onError4(code: StreamErrors.ErrorCode?, desc: String?) {
            BaseRequest.cancelAll(this@OptionChainCollector)

            listener?.onError()
        }
    }

    fun requestChains() {
        if (totalCount == 0) {
            listener?.onChainLoaded(strikesByExpiration)
            return
        }
        for (expiration in expirations) {
            val dateRequest = StrikesRequest(this)
            dateRequest.configure(ExpirationListener(expiration), symbol, SpreadType.Single, expiration, null, null, null)
            // Throws if the session has no auth token.
            dateRequest.onMessage(TSA.session.authToken!!)
        }
    }

    interface ChainListener {

        fun onChainLoaded(chainsByExpiration: HashMap<Date, ArrayList<ArrayList<BigDecimal>>>)

        fun onError()
    }
}
