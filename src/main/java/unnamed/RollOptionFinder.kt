/*
 * Builds a roll order for option positions. Each position is closed at its current expiration and
 * reopened at the next listed expiration, and the reopened strike is then moved to one taken from
 * the option chain. The work runs through chained asynchronous callbacks. requestRoll loads
 * expirations, ExpirationsCallback hands them to buildRollOrder, which pairs the legs and requests
 * chains, and StrikesCallback adjusts the strikes before dispatchRoll passes the legs to the
 * RollOptionListener. Every failed step ends in onError instead of onRollReady.
 */
package unnamed

import android.content.Context
import android.util.Log

import com.ralnobex.MobileTrading.R
import com.ralnobex.MobileTrading.TSA
import com.ralnobex.network.response.QuoteStub

import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet

class RollOptionFinder(private val weakContext: WeakReference<Context>
                       , private val rollQuantity: Int
                       , val options : List<PositionItem>
                       , val rollOptionListener: RollOptionListener) {

    companion object {
        /**
         * An empty list reports onError at once, so requestRoll can read options[0] unchecked.
         * Otherwise a new finder starts the callback chain, and this call returns before any
         * result arrives.
         */
        fun start(weakContext: WeakReference<Context>
                  , rollQuantity: Int, options : List<PositionItem>
                  , rollOptionListener: RollOptionListener) {
            if(options.isEmpty()) {
                rollOptionListener.onError()
                return
            }
            return RollOptionFinder(weakContext
                            , rollQuantity
                            , options
                            , rollOptionListener).requestRoll()
        }
    }

    /**
     * The first position alone supplies the quote stub and the underlying symbol for the whole
     * roll. Expirations are requested with a callback that carries both values forward, and
     * authorize is called with the session token only after that callback is registered.
     */
    private fun requestRoll() {
        val quoteStub: QuoteStub? = toQuoteStub(options[0])
        if(quoteStub != null) {
            val symbol = quoteStub.symbol
            if(symbol != null) {
                val request = ExpirationsRequest(this)
                request.load(symbol
                , ExpirationsCallback(this, quoteStub, symbol))
                val authToken = TSA.session.authToken
                request.onMessage(authToken!!)
            } else {
                rollOptionListener.onError()
            }
        } else {
            rollOptionListener.onError()
        }
    }

    private class ExpirationsCallback(private val rollOptionFinder: RollOptionFinder
                                      , private val quoteStub: QuoteStub
                                      , private val symbol: String) : ExpirationsRequest.Listener {
        /**
         * findNextExpiration picks by position in this list, so the order returned here decides
         * which expiration counts as the next one.
         */
        override fun onExpirationsLoaded(optionExpirations: List<Expiration>) {
            val expirations : List<Expiration>? = optionExpirations
            if(expirations != null) {
                rollOptionFinder.buildRollOrder(rollOptionFinder.options, expirations, quoteStub, symbol)
            } else {
                rollOptionFinder.rollOptionListener.onError()
            }
        }

        override fun onError(errorCode: StreamErrors.ErrorCode?, error: String?) {
            rollOptionFinder.rollOptionListener.onError()
        }
    }

    private class StrikesCallback(private val rollOptionFinder: RollOptionFinder
                                  , private val legPairs : ArrayList<OptionLegPair>
                                  , private val quoteStub: QuoteStub
                                  , private val optionExpirations: ArrayList<Date>
                                  , private val symbol: String) : OptionChainCollector.ChainListener {
        /**
         * After the strikes are adjusted, the roll is dispatched with the full list of expiration
         * dates, not only the dates whose chains were requested.
         */
        override fun onChainLoaded(chains: HashMap<Date, ArrayList<ArrayList<BigDecimal>>>) {
            val adjustedPairs = rollOptionFinder.filterPairsByStrikes(legPairs, chains)
            rollOptionFinder.dispatchRoll(adjustedPairs, quoteStub, optionExpirations, symbol)
        }

        /** Without the chains the legs go forward with their strikes unchanged. */
        override fun onError() {
            rollOptionFinder.dispatchRoll(legPairs, quoteStub, optionExpirations, symbol)
        }
    }

    /**
     * Builds the leg pairs for the options and requests the strikes of their new expirations.
     */
    internal fun buildRollOrder(options: List<PositionItem>
                               , list: List<Expiration>
                               , quoteStub: QuoteStub
                               , symbol: String) {
        // A null result means some position could not be paired, and the whole roll is abandoned.
        // When the cause was a missing later expiration, buildLegPair has already sent onError
        // with a message before this second onError.
        val legPairs = buildLegPairs(options, list, rollQuantity)
        if(legPairs != null) {
            // The first position's account, where the roll is traded, is what StrikesCallback
            // later passes to onRollReady.
            val positionSymbol = options[0].accountId
            if(positionSymbol != null) {
                val optionExpirations = DateFormats.toDates(list)
                //Only include the expirations of the opening legs we've added.
                val expirationsIncluded = HashSet<Date>()
                for (legPair in legPairs) {
                    expirationsIncluded.add(legPair.openingLeg?.expiration!!)
                }
                val chainCollector = OptionChainCollector(expirationsIncluded, symbol, StrikesCallback(this, legPairs, quoteStub, optionExpirations, positionSymbol))
                chainCollector.requestChains()
            } else {
                rollOptionListener.onError()
            }
        } else {
            rollOptionListener.onError()
        }
    }

    /**
     * Forwards the legs together with the roll quantity given to start. The list holds each pair's
     * closing leg followed by its opening leg, unless sortLegs reorders them.
     */
    internal fun dispatchRoll(pairs : ArrayList<OptionLegPair>
                             , quoteStub: QuoteStub, optionExpirations: ArrayList<Date>, symbol: String) {
        val legs = collectLegs(pairs)
        if(legs != null) {
            rollOptionListener.onRollReady(legs, optionExpirations, quoteStub, symbol, rollQuantity)
        } else {
            rollOptionListener.onError()
        }
    }

    /**
     * Returns the first expiration listed after the one on the same day as [previousExpiration].
     */
    fun findNextExpiration(expirations: List<Expiration>, previousExpiration: Date) : Expiration? {
        Log.d("EXPIRATION_DATE", "previousExpiration = " + previousExpiration.toGMTString())
        // Example: for expirations on days 5, 12 and 19, a previousExpiration on day 12 sets the
        // flag at 12 and returns 19. If day 12 is absent or last, the result is null. Several
        // entries on the matching day are all skipped.
        var nextExpirationFound = false
        for (expiration in expirations) {
            Log.d("EXPIRATION_DATE", "expiration = " + expiration.date.toGMTString())
            if(DateFormats.isSameDay(expiration.date, previousExpiration)) {
                Log.d("EXPIRATION_DATE", previousExpiration.toString() + " and " + expiration.date.toGMTString() + " are on the same day")
                nextExpirationFound = true
            } else if(nextExpirationFound) {
                Log.d("EXPIRATION_DATE", "next expiration is " + expiration.date.toGMTString())
                return expiration
            }
        }
        return null
    }

    private fun buildLegPairs(options: List<PositionItem>
                              , expirations: List<Expiration>
                              , rollQuantity: Int) : ArrayList<OptionLegPair>? {
        // All or nothing: the first position that cannot be paired makes the result null and
        // discards the pairs already built, so a partial roll never reaches the listener.
        val legPairs = ArrayList<OptionLegPair>()
        for(option in options) {
            val tmpPair : OptionLegPair? = buildLegPair(option, expirations, rollQuantity)
            if(tmpPair != null) {
                legPairs.add(tmpPair)
            } else {
                return null
            }
        }
        return legPairs
    }

    /**
     * Example: two pairs give closing1, opening1, closing2, opening2 before sortLegs is applied.
     */
    private fun collectLegs(pairs : List<OptionLegPair>) : ArrayList<OptionContract> {
        val legs = ArrayList<OptionContract>()
        for(tmpPair in pairs) {
            tmpPair.closingLeg?.let { legs.add(it) }
            tmpPair.openingLeg?.let { legs.add(it) }
        }
        return sortLegs(legs)
    }

    /**
     * The opening builder is kept so that setStrike can rebuild the opening leg, while the closing
     * leg stays as it was first built.
     */
    class OptionLegPair(closingLegBuilder: OptionContract.OptionContractBuilder
                        , private val openingLegBuilder: OptionContract.OptionContractBuilder) {
        var closingLeg: OptionContract = closingLegBuilder.build()
        var openingLeg: OptionContract = openingLegBuilder.build()

        /**
         * Only the opening leg changes. Its symbol is cleared, so the rebuilt leg no longer
         * carries the label set in buildLegPair.
         */
        fun setStrike(strike : BigDecimal?) {
            openingLegBuilder.setStrikePrice(strike)
            openingLegBuilder.setSymbol(null)
            openingLeg = openingLegBuilder.build()
        }
    }

    /**
     * A single pair keeps its closing-then-opening order. Longer lists are sorted in place by
     * ByNameComparator.
     */
    private fun sortLegs(legs : ArrayList<OptionContract>) : ArrayList<OptionContract> {
        if(legs.size <= 2) {
            return legs
        }
        legs.sortWith(ByNameComparator)
        return legs
    }

    /**
     * No pair is dropped. A pair whose opening expiration has no entry in the chain map stays
     * unchanged, and every other pair goes through adjustStrike. The map lookup needs a Date key
     * equal to the opening leg's expiration.
     */
    internal fun filterPairsByStrikes(legPairs: ArrayList<OptionLegPair>, mapIt : HashMap<Date, ArrayList<ArrayList<BigDecimal>>>) : ArrayList<OptionLegPair> {
        val allowedPairs = ArrayList<OptionLegPair>()
        for (legPair in legPairs) {
            val strikes = mapIt[legPair.openingLeg.expiration]
            if(strikes == null) {
                allowedPairs.add(legPair)
                continue
            }
            adjustStrike(strikes, legPair)
            allowedPairs.add(legPair)
        }
        return allowedPairs
    }

    private fun adjustStrike(strikes: java.util.ArrayList<ArrayList<BigDecimal>>, legPair: OptionLegPair): OptionLegPair {
        //Takes the first listed strike that matches or exceeds the current one, else the last one;
        //an empty strike list leaves the leg unchanged
        var adjustedStrike: BigDecimal? = null
        // Only the first value of each inner list is examined, and strikes are compared by value
        // (400 equals 400.00). Example: with inner lists starting 40, 45 and 50, a strike of 45 is
        // kept, 42.5 becomes 45, and 55 falls through to the last value, 50.
        for (arrayOfStrikes in strikes) {
            if(arrayOfStrikes.isNullOrEmpty()) {
                return legPair
            }
            adjustedStrike = arrayOfStrikes[0]
            if(legPair.openingLeg.strikePrice!!.compareTo(adjustedStrike) == 0) {
                return legPair
            } else if(legPair.openingLeg.strikePrice!! < adjustedStrike!!){
                legPair.setStrike(adjustedStrike)
                return legPair
            }
        }
        // With an empty outer list the loop never runs, so adjustedStrike is still null and the
        // leg stays unchanged.
        adjustedStrike?.let { legPair.setStrike(it) }
        return legPair
    }

    /**
     * onError carries a message only when buildLegPair finds no later expiration; every other
     * failure passes null.
     */
    interface RollOptionListener {
        /**
         * @param legs Not null
         * @param expirations May not be null
         */
        fun onRollReady(legs: ArrayList<OptionContract>, expirations: ArrayList<Date>, quoteStub: QuoteStub, symbol: String, rollQuantity: Int)

        fun onError(message: String? = null)
    }

    /**
     * A non-empty stockSymbol gives a stock-option stub on that symbol; otherwise the stub is an
     * index option on rootSymbol.
     */
    private fun toQuoteStub(option: PositionItem) : QuoteStub {
        if(!StringUtils.isEmpty(option.optionSymbol)) {
            //Stock option
            return QuoteStub(AssetType.StockOption, option.optionSymbol, "")
        } else {
            //asset type index option
            return QuoteStub(AssetType.IndexOption, option.rootSymbol, "")
        }
    }

    /**
     * Returns null, which fails the whole roll, when the context has been collected, optionSymbol
     * is empty, no later expiration exists or quantity is null. The strike and expiration are
     * parsed from the option symbol.
     */
    private fun buildLegPair(position: PositionItem, expirations: List<Expiration>, rollQuantity: Int) : OptionLegPair? {
        val context = weakContext.get()
        if(context != null) {
            if (position != null) {
                if (!StringUtils.isEmpty(position.optionSymbol)) {
                    val strikePrice = OrderFormatter.parseStrike(context, position.optionSymbol)
                    val expirationDate = OrderFormatter.parseExpiration(context, position.optionSymbol)
                    val currentExpiration: Expiration? = findExpirationOnDay(expirations, expirationDate)
                    val nextExpiration = findNextExpiration(expirations, expirationDate)
                    if (nextExpiration == null) {
                        rollOptionListener.onError(context.getString(R.string.no_further_expirations))
                        return null
                    }
                    position.quantity?.let {
                        val posQty = it
                        // Example: a position of 10 with rollQuantity 5 closes -2 and opens 1.
                        // With rollQuantity 0, a position of -3 closes 1 and opens -1. The opening
                        // quantity is only the sign of the position.
                        val closingQuantity: Int = if (rollQuantity == 0) - Math.signum(posQty.toFloat()).toInt() else posQty / rollQuantity * -1
                        val openingQuantity: Int = Math.signum(posQty.toFloat()).toInt()
                        val closingLegBuilder = OptionContract.builder()
                        closingLegBuilder.setNotes(OrderFormatter.formatNotes(position.optionSymbol))
                        closingLegBuilder.setAlternateSymbol(position.rootSymbol)
                        closingLegBuilder.setQuantity(closingQuantity)
                        closingLegBuilder.setSymbol(position.optionSymbol)
                        closingLegBuilder.setStrikePrice(strikePrice)
                        closingLegBuilder.setExpiration(expirationDate)
                        closingLegBuilder.setNotes(if (currentExpiration != null) currentExpiration.notes else null)
                        // The opening leg keeps the same strike but takes the next expiration and
                        // its notes; filterPairsByStrikes may replace the strike later.
                        val formattedSymbol = OrderFormatter.formatExpirationLabel(context, position.optionSymbol, nextExpiration.date)
                        val openingLegBuilder = OptionContract.builder()
                        openingLegBuilder.setNotes(OrderFormatter.formatNotes(position.optionSymbol))
                        openingLegBuilder.setAlternateSymbol(position.rootSymbol)
                        openingLegBuilder.setQuantity(openingQuantity)
                        openingLegBuilder.setSymbol(formattedSymbol)
                        openingLegBuilder.setStrikePrice(strikePrice)
                        openingLegBuilder.setExpiration(nextExpiration.date)
                        openingLegBuilder.setNotes(nextExpiration.notes)
                        return OptionLegPair(closingLegBuilder, openingLegBuilder)
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns the first expiration that DateFormats.isSameDay matches, or null; a null result only
     * means the closing leg gets no expiration notes.
     */
    private fun findExpirationOnDay(expirations: List<Expiration>, expirationDate: Date): Expiration? {
        for (expiration in expirations) {
            if(DateFormats.isSameDay(expiration.date, expirationDate)) {
                return expiration
            }
        }
        return null
    }
}
