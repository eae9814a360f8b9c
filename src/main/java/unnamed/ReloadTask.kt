/*
 * Zero-argument function that calls the fragment's reloadData when invoked.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class ReloadTask(private val fragment: QuoteListManagementFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        fragment.reloadData()
    }

}
