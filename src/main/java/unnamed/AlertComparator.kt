/*
 * Sorts user alerts by comparing fields in turn, where each later key is used only when all
 * earlier keys tie.
 */
package unnamed

import com.ralnobex.MobileTrading.AlertManagerActivity
import java.util.Comparator

// Orders alerts by symbol, description, condition and then numeric target value
class AlertComparator(@JvmField val loadListener: AlertManagerActivity.LoadListener) : Comparator<UserAlert> {

  override fun compare(lhs: UserAlert, rhs: UserAlert): Int {
    val symbolOrder: Int = ThemeAttrs.compareOrdered(lhs.getSymbol(), rhs.getSymbol())
    var descriptionOrder: Int = symbolOrder
    if (symbolOrder == 0) {
      // Both descriptions are resolved through the activity held by the load listener, so each
      // side is read with the same context.
      descriptionOrder = ThemeAttrs.compareOrdered(lhs.describe(this.loadListener.activity), rhs.describe(this.loadListener.activity))
    }

    var result: Int = descriptionOrder
    if (descriptionOrder == 0) {
      // Conditions are compared by their string form, so ties on description fall back to textual
      // order of the condition text.
      result = ThemeAttrs.compareOrdered(lhs.getOperator().toString(), rhs.getOperator().toString())
    }

    if (result == 0) {
      // Target values are parsed to numbers first, so 9.5 sorts before 10, where plain text order
      // would put 10 first.
      result = ThemeAttrs.compareOrdered(AlertManagerActivity.displayFormatter.NumberFromString(lhs.getThreshold()).ToDouble(), AlertManagerActivity.displayFormatter.NumberFromString(rhs.getThreshold()).ToDouble())
    }

    return result
  }
}
