/*
 * Builds the order a matrix cell starts: the bid side buys and the ask side sells, the action
 * follows the position held (1 long, -1 short, 0 none), and a price on the far side of the market
 * makes it a stop order instead of a limit order.
 */
package unnamed

import java.math.BigDecimal

class TicketBuilder {

    enum class PriceSide {
        Bid,
        Ask
    }

    private var side = 0
    private var askBid = PriceSide.Bid
    private var quote: Instrument? = null
    private var price: BigDecimal? = null

    fun setSide(side: Int) {
        this.side = side
    }

    fun setAskBid(askBid: PriceSide) {
        this.askBid = askBid
    }

    fun setQuote(quote: Instrument?) {
        this.quote = quote
    }

    fun setPrice(price: BigDecimal?) {
        this.price = price
    }

    fun build(): MatrixTradeArguments {
        val assetType = quote?.assetType
        val last = quote?.lastPrice
        val price = this.price
        return if (askBid == PriceSide.Bid) {
            val stop = price != null && last != null && price > last
            MatrixTradeArguments(if (stop) OrderType.StopMarket else OrderType.Limit,
                OrderAction.buyFor(assetType, side >= 0))
        } else {
            val stop = price != null && last != null && price < last
            MatrixTradeArguments(if (stop) OrderType.StopMarket else OrderType.Limit,
                OrderAction.sellFor(assetType, side > 0))
        }
    }
}
