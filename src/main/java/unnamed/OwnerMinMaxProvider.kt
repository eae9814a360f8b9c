/*
 * Supplies StreamRouter's min and max bounds by reading them from the owning MatrixFragment's
 * mStore on each call, so the values are always current.
 */
package unnamed

import java.math.BigDecimal

class OwnerMinMaxProvider(private val owner: MatrixFragment) : StreamRouter.MinMaxProvider {
    override fun getMinValue(): BigDecimal? {
        return owner.mStore.getMinValue()
    }
    override fun getMaxValue(): BigDecimal? {
        return owner.mStore.getMaxValue()
    }
}
