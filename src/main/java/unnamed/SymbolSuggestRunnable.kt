/*
 * Runs on the UI thread and starts a symbol-suggestion request for the owner's current search
 * text, unless the owner is busy.
 */
package unnamed

import android.view.View
import com.ralnobex.MobileTrading.TSA
import com.ralnobex.network.SymbolSuggestTask

internal class SymbolSuggestRunnable(val holder: ActivityPostTask) : Runnable
{
    override fun run()
    {
        val owner = holder.owner.owner
        if (!owner.isBusy)
        {
            val searchText = owner.searchText()
            owner.adapter?.clear()
            // Empty text leaves the list cleared and the progress bar hidden, and sends no
            // request.
            if (StringUtils.isEmpty(searchText))
            {
                owner.progressBar?.visibility = View.GONE
                return
            }

            owner.progressBar?.visibility = View.VISIBLE
            owner.task = SymbolSuggestTask(this)
            owner.task?.setRequest(searchText, owner.requestParams)
            owner.task?.onMessage(TSA.session.authToken)
        }
    }
}
