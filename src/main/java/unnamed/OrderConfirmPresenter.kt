/*
 * Confirms a pending order over the network and, for some option orders, follows with a
 * risk/reward request before reporting back. Callers set the order and the listeners, then call
 * submitOrder. The confirm callback stores the responses so the risk callback can pass them on
 * later. Confirm errors go to the error listener, but a failed risk request still reports success.
 */
package unnamed

import com.ralnobex.MobileTrading.TSA
import java.math.BigDecimal

class OrderConfirmPresenter (private val networkTag:Any) {
    private lateinit var pendingOrder: Order2
    private var amount: BigDecimal? = null
    private var riskCheckEnabled = false
    private lateinit var orderConfirmResponses: List<OrderConfirmResponse>

    interface SuccessListener {
        fun onSuccess(orderConfirmResponse: List<OrderConfirmResponse?>?, strategyRisk: StrategyRisk?)
    }

    private var errorListener: ErrorListener? = null

    interface ErrorListener {
        fun onError(errorType: StreamErrors.ErrorCode?, message: String?)
    }

    /**
     * Must be called before submitOrder, because pendingOrder is lateinit and reading it earlier
     * throws.
     */
    fun setPendingOrder(order: Order2, quantity: BigDecimal?, riskCheckEnabled: Boolean) {
        pendingOrder = order
        amount = quantity
        this.riskCheckEnabled = riskCheckEnabled
    }

    /**
     * True only for opening (non-close), non-market option orders, and only when the caller
     * enabled risk checks.
     */
    private val isRiskCheckNeeded: Boolean
        get() = !OrderAction.isCloseAction(pendingOrder.tradeAction) && pendingOrder.assetType.isOption() && !pendingOrder.orderType.isMarket && riskCheckEnabled

    private var successListener: SuccessListener? = null
    fun setSuccessListener(listener: SuccessListener) {
        successListener = listener
    }

    fun setErrorListener(listener: ErrorListener) {
        errorListener = listener
    }

    fun submitOrder() {
        val orderConfirmRequest = AlertRequestFactory.createOrderConfirm(networkTag)
        orderConfirmRequest.confirm(pendingOrder, ConfirmResponseCallback())
        orderConfirmRequest.setAuthToken(TSA.session.authToken)
    }

    private inner class ConfirmResponseCallback : OrderConfirmTask.Callback
    {
        override fun onSuccess(orderConfirmResponses: List<OrderConfirmResponse>)
        {
            // Kept so that RiskRewardCallback can report these same responses along with its
            // result.
            this@OrderConfirmPresenter.orderConfirmResponses = orderConfirmResponses
            if (isRiskCheckNeeded)
            {
                val riskRewardTask = RiskRewardTask(networkTag)
                // The third argument is 1 when the first response's estimated cost is zero or
                // more, and -1 when it is negative; for example, a cost of -250 gives -1.
                riskRewardTask.prepareRequest(pendingOrder,
                                              amount,
                                              if (orderConfirmResponses[0].estimatedCost.compareTo(BigDecimal.ZERO) != -1) 1 else -1,
                                              RiskRewardCallback())
                riskRewardTask.requestRiskReward(TSA.session.authToken)
            }
            else if (successListener != null)
            {
                successListener?.onSuccess(orderConfirmResponses, null)
            }
        }

        override fun onError(errorCode: StreamErrors.ErrorCode?, message: String?)
        {
            var errorCode = errorCode
            // Null and Recoverable codes are both reported as GenericFailure, so listeners never
            // receive either one.
            if (errorCode == null || errorCode === StreamErrors.ErrorCode.Recoverable) errorCode = StreamErrors.ErrorCode.GenericFailure
            if (errorListener != null) {
                // A null message is passed on as an empty string.
                errorListener!!.onError(errorCode, message ?: "")
            }
        }
    }

    private inner class RiskRewardCallback : RiskRewardTask.Listener {
        override fun onSuccess(result: StrategyRisk) {
            successListener?.onSuccess(orderConfirmResponses, result)
        }

        /**
         * A failed risk request does not fail the order: the responses are still reported, with
         * null risk.
         */
        override fun onError(errorCode: StreamErrors.ErrorCode, message: String) {
            successListener?.onSuccess(orderConfirmResponses, null)
        }
    }
}
