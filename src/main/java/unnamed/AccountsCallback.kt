package unnamed

import com.ralnobex.MobileTrading.TSA
import java.util.ArrayList

// --- AccountsCallback ---
/** Callback for the accounts request. Nothing happens unless the session is logged in. */
class AccountsCallback(val tsa: TSA) : AccountsTask.Callback {

    override fun onAccountsLoaded(accounts: ArrayList<out Account>?) {
        if (!TSA.session.isLoggedIn) return

        if (accounts != null) {
            TSA.updateAccountsStatic(accounts)
            EventBus.getDefault().post(TSA.AccountList(accounts))
            tsa.quoteConnection=(null)
        }
    }

    override fun onAccountsError(errorMessage: String?) {
        if (!TSA.session.isLoggedIn) return
        tsa.quoteConnection=(null)
        EventBus.getDefault().post(TSA.ErrorResult(errorMessage ?: ""))
    }
}
