/*
 * Wraps Collections.singleton to build an immutable one-element set; a null element is allowed.
 */
package unnamed

import java.util.Collections

object SetUtils {
 @JvmStatic
 fun <T: Any?> singletonSet(value: T): Set<T> =
   Collections.singleton(value)
}
