/*
 * Turns the accounts request result into TSA updates and EventBus posts, but only while the
 * session is logged in.
 */
package unnamed

import de.greenrobot.event.EventBus

import com.ralnobex.MobileTrading.TSA
import java.util.ArrayList

// --- AccountsCallback ---
/** Callback for the accounts request. Nothing happens unless the session is logged in. */
class AccountsCallback(val tsa: TSA) : AccountsTask.AccountsCallback {

    override fun onSuccess(accounts: ArrayList<out Account>?) {
        if (!TSA.session.isLoggedIn()) return

        // A null list on success changes nothing, not even the quote connection.
        if (accounts != null) {
            TSA.updateAccounts(accounts)
            EventBus.getDefault().post(TSA.AccountList(accounts))
            tsa.quoteConnection=(null)
        }
    }

    override fun onError(errorMessage: String?) {
        if (!TSA.session.isLoggedIn()) return
        tsa.quoteConnection=(null)
        // A null error message is posted as an empty string.
        EventBus.getDefault().post(TSA.ErrorResult(errorMessage ?: ""))
    }
}
