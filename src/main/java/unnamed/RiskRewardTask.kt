/*
 * Asks the server for the risk and reward of an order and passes the StrategyRisk or a mapped
 * error to a Listener. prepareRequest must run first: it stores the listener and fills the body
 * with one leg per order leg and a signed spread price. requestRiskReward then sends that body
 * with auth headers to orders/options/riskreward, and both outcomes return through
 * ResponseHandler.
 */
package unnamed

import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.gson.annotations.SerializedName
import com.ralnobex.chartlib.swig.TradingOrderType
import com.ralnobex.network.TSNetwork
import java.math.BigDecimal

class RiskRewardTask(networkTag: Any) : BaseRequest(networkTag) {

    private var listener: Listener? = null

    private var body = RiskRewardBody()

    private inner class ResponseHandler : Response.Listener<StrategyRisk>, Response.ErrorListener {

        override fun onResponse(result: StrategyRisk) {
            listener?.onSuccess(result)
        }

        override fun onErrorResponse(error: VolleyError) {

            // Without a listener the error is dropped; the code comes from mapping the network
            // response and converting its name to a StreamErrors code, the message from mapping
            // the whole error.
            val current = listener ?: return

            val errorCode = ErrorMapper.map(error.networkResponse).name
            val errorCode2 = StreamErrors.ErrorCode.fromString(errorCode)

            current.onError(errorCode2, StreamErrors.getMessage(ErrorMapper.map(error)))
        }
    }

    fun requestRiskReward(authToken: String?) {

        val uri = TSNetwork.getApiV2Builder()
            .appendEncodedPath("orders/options/riskreward")
            .build()
    
        val handler = ResponseHandler()
    
        val request = JsonRequest(uri.toString(), StrategyRiskTypeToken().type,
            TSNetwork.buildHeaders(authToken), null, body, handler, handler)
    
        request.setRetryPolicy(RequestRetryPolicy())
    
        enqueue(request)
    }

    fun prepareRequest(
        pendingOrder: Order2,
        spreadPrice: BigDecimal?,
        side: Int,
        listener: Listener
    ) {

        this.listener = listener

        val legs: Array<RiskRewardLeg?>

        // An order without legs is sent as one leg built from the order's own symbol, action and
        // quantity; otherwise each leg is copied in order.
        if (pendingOrder.legs.size == 0) {

            legs = arrayOfNulls(1)

            var i = 0
            val length = legs.size

            while (i < length) {
                val leg = RiskRewardLeg()
                leg.symbol = pendingOrder.symbol
                leg.tradeAction = tradeActionName(pendingOrder.tradeAction)
                leg.quantity = pendingOrder.quantity
                legs[i] = leg
                i++
            }

        } else {

            legs = arrayOfNulls(pendingOrder.legs.size)

            var i = 0
            val length = legs.size

            while (i < length) {
                val pendingLeg = pendingOrder.legs[i]
                val leg = RiskRewardLeg()
                leg.symbol = pendingLeg.symbol
                leg.tradeAction = tradeActionName(pendingLeg.tradeAction)
                leg.quantity = pendingLeg.quantity
                legs[i] = leg
                i++
            }
        }

        val pendingOrderType: BigDecimal?
        val orderType = pendingOrder.orderType

        if (orderType == null) {

            pendingOrderType = null

        } else {

            // Limit and StopLimit use the limit price, StopMarket the stop price, Market the
            // spreadPrice argument; other types, or no type, send no spread price.
            pendingOrderType = when (orderType) {
                OrderType.Limit, OrderType.StopLimit -> BigDecimal(pendingOrder.limitPrice)
                OrderType.StopMarket -> BigDecimal(pendingOrder.stopPrice)
                OrderType.Market -> spreadPrice
                else -> null
            }
        }

        body.spreadPrice = if (pendingOrderType != null) signedPrice(pendingOrderType, side) else null
        body.legs = legs
    }

    /**
     * TradingOrderType.Buy maps to BUY; every other type maps to SELL.
     */
    fun tradeActionName(action: OrderAction): String {

        return when (OrderAction.Companion.toTradingOrderType(action)) {

            TradingOrderType.Buy -> "BUY"
            else -> "SELL"
        }
    }

    fun signedPrice(price: BigDecimal, side: Int): BigDecimal {

        // A side below 1 forces a negative price: 2.50 with side 0 gives -2.50, while -3 with side
        // 1 gives 3.
        return if (side < 1) price.abs().multiply(BigDecimal(-1)) else price.abs()
    }

    interface Listener {
        fun onSuccess(risk: StrategyRisk)
        fun onError(code: StreamErrors.ErrorCode, message: String)
    }

    /**
     * Gson names give the JSON keys SpreadPrice and Legs.
     */
    private class RiskRewardBody {
        @SerializedName("SpreadPrice")
        var spreadPrice: BigDecimal? = null
        @SerializedName("Legs")
        var legs: Array<RiskRewardLeg?>? = null
    }

    private class RiskRewardLeg {
        @SerializedName("Symbol")
        var symbol: String? = null
        @SerializedName("Quantity")
        var quantity = 0;
        @SerializedName("TradeAction")
        var tradeAction: String? = null
    }

    companion object {
        val TAG = LogHelper.makeTag(RiskRewardTask::class.java)
    }
}
