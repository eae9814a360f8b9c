package unnamed

import java.util.Comparator

/**
 * Used to sort the child positions based on their displayId.
 */
class DisplayIdComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            ((o1 as WatchListModel.Node).displayId),
            ((o2 as WatchListModel.Node).displayId)
        )
    }
}
