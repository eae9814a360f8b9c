/*
 * Called once every list change has been saved: closes the list manager.
 */
package unnamed

class SyncProvider(private val fragment: QuoteListManagementFragment) : () -> Unit {
    override fun invoke() {
        fragment.finishActivity()
    }
}
