/*
 * Shows the list manager's loading view while its changes are being saved (true) and hides it
 * when the save is over (false); WatchListFailureObserver reports failures.
 */
package unnamed

import android.view.View
import androidx.lifecycle.Observer

class ResultStateObserver(private val fragment: QuoteListManagementFragment) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        fragment.loadingView?.visibility = if (value == true) View.VISIBLE else View.GONE
    }
}
