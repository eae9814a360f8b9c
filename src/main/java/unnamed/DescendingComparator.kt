/*
 * Sorts OrderRecord items newest first by comparing their dates in reverse order.
 */
package unnamed

import java.util.Comparator

class DescendingComparator<T> : Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        val lhsValue = (lhs as OrderRecord).date
        val rhsValue = (rhs as OrderRecord).date
        return compareValues(rhsValue, lhsValue)
    }
}
