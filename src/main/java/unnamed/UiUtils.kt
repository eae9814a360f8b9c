/*
 * Short texts for the matrix: an order as its action, quantity and order type.
 */
package unnamed

import android.content.Context

object UiUtils {

    @JvmStatic
    fun formatOrder(order: Order2, context: Context): String {
        val action = order.tradeAction?.let { context.getString(it.labelRes) } ?: ""
        val type = order.orderType?.let { context.getString(it.labelRes) } ?: ""
        return "$action ${order.quantity} $type".trim()
    }
}
