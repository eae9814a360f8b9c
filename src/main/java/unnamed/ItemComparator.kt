/*
 * Sorts NotificationRow items by title, with null titles first; any other item type fails the
 * cast.
 */
package unnamed

import java.util.Comparator

class ItemComparator<T> : Comparator<T> {
    override fun compare(obj1: T, obj2: T): Int =
            compareValues((obj1 as PushNotificationSettingsFragment.NotificationRow).title,
                    (obj2 as PushNotificationSettingsFragment.NotificationRow).title)
}
