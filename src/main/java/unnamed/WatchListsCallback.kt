/*
 * Receives loaded watch lists and strips their ids through QuoteListUtils. It then hands the
 * result to LoginActivity.onWatchListsReceived together with the group name and index fixed at
 * construction.
 */
package unnamed

import com.ralnobex.MobileTrading.login.LoginActivity

class WatchListsCallback(
    private val activity: LoginActivity,
    private val groupName: String,
    private val index: Int
) : (List<WatchList?>) -> Unit {
    override fun invoke(lists: List<WatchList?>) {
        handleWatchLists(lists)
    }

    private fun handleWatchLists(watchLists: List<WatchList?>?) {
        val copy = QuoteListUtils.copyAccounts(watchLists)
        LoginActivity.onWatchListsReceived(this.activity, this.groupName, this.index, copy)
    }
}
