/*
 * Zero-argument function that calls the fragment's reloadData when invoked.
 */
package unnamed

internal class ReloadTask(private val fragment: QuoteListManagementFragment) : () -> Unit {
    override fun invoke() {
        fragment.reloadData()
    }

}
