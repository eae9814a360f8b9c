/*
 * Applies a quote response to the fragment's store. For a delayed quote, with the feature flag on,
 * it also switches the fragment to preview mode, shows a not-entitled dialog and posts a refresh
 * event.
 */
package unnamed

import de.greenrobot.event.EventBus

import androidx.fragment.app.FragmentActivity
import com.ralnobex.MobileTrading.R

internal class NotEntitledRunnable(private val owner: MatrixFragment.QuoteLoadCallback, private val response: QuoteRecord) : Runnable {
    override fun run() {
        owner.fragment.mStore.update(response)

        if (!owner.fragment.isPreviewMode) {
            val quote = owner.fragment.getQuote()
            if (quote != null && quote.delayed && FeatureFlags.isDelayedQuoteAlertEnabled() && owner.fragment.activity != null) {
                // Set before the dialog is shown, so later responses skip this branch while
                // preview mode lasts.
                owner.fragment.isPreviewMode = true
                val fragment = AlertDialogs
                        .builder(owner.fragment.getString(R.string.matrix_useq_not_entitled_title), null).build()
                val activity: FragmentActivity? = owner.fragment.activity
                fragment.show(activity!!.supportFragmentManager,
                        owner.fragment.TAG)
                EventBus.getDefault().post(SymbolDetailFragment.RefreshEvent())
            }
        }
    }
}
