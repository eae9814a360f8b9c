/*
 * Order states, each tied to a string resource for its display message. The companion maps a state
 * to the chart library's TradingOrderStatus by way of OrderStatusGroup.
 */
package unnamed

import com.ralnobex.MobileTrading.R
import com.ralnobex.chartlib.swig.TradingOrderStatus

enum class OrderStatus(val messageResId: Int) {
    Open(R.string.order_status_sent),
    Filled(R.string.order_status_filled),
    Cancelled(R.string.order_status_canceled),
    Queued(R.string.order_status_queued),
    Rejected(R.string.order_status_rejected),
    MultiFill(R.string.order_status_partial_fill_urout),
    UserCancelPending(R.string.order_status_cancel_pending),
    PartiallyFilled(R.string.order_status_partial_fill_alive),
    Ack(R.string.order_status_received),
    Expired(R.string.order_status_expired),
    UROut(R.string.order_status_urout),
    TradeServerCancelled(R.string.order_status_ts_cancelled),
    Broken(R.string.ordre_status_broken),
    TooLateToCancel(R.string.order_status_too_late),
    UnspecifiedCancelled(R.string.unknown); // enum value 14

    companion object {
        /**
         * Only the Open and Filled groups have a chart counterpart. Every other group, and
         * whatever groupOf returns for null, gives null.
         */
        @JvmStatic
        fun toTradingOrderStatus(status: OrderStatus?): TradingOrderStatus? {
            when (OrderStatusGroup.groupOf(status)) {
                OrderStatusGroup.Group.Open -> return TradingOrderStatus.Open
                OrderStatusGroup.Group.Filled -> return TradingOrderStatus.Filled
                else -> return null
            }
        }
    }
}
