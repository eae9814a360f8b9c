/*
 * Receives the quote search started for a deep link. The first quote becomes an Instrument passed
 * to completionCallback. An error, a null list or an empty result instead restarts MainActivity
 * flagged as a fresh launch and finishes the current activity, so the link never leaves the user
 * on a blank screen.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.ralnobex.MobileTrading.MainActivity
import com.ralnobex.network.response.QuoteStub

class SearchResultCallback(
    private val completionCallback: (Instrument) -> Unit,
    private val activity: Activity
) : QuoteRequest.QuoteListener {

    override fun onError(type: StreamErrors.ErrorCode, error: String) {
        val launchOverwriteIntent = Intent(activity, MainActivity::class.java)
        launchOverwriteIntent.putExtra("is_fresh_app_launch", true)
        activity.startActivity(launchOverwriteIntent)
        activity.finish()
    }

    override fun onQuotes(quotes: List<QuoteRequest.QuoteResult>?) {
        if (quotes != null && quotes.isNotEmpty()) {
            // Only the first quote is used, and its asset type, symbol and description build the
            // QuoteStub.
            val inst = Instrument.fromQuoteStub(QuoteStub(quotes[0].assetType ?: AssetType.Unknown, quotes[0].symbol ?: "", quotes[0].description ?: ""))
            completionCallback.invoke(inst)
        } else {
            val launchOverwriteIntent = Intent(activity, MainActivity::class.java)
            launchOverwriteIntent.putExtra("is_fresh_app_launch", true)
            activity.startActivity(launchOverwriteIntent)
            activity.finish()
        }
    }
}
