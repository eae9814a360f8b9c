package unnamed

import de.greenrobot.event.EventBus

import androidx.fragment.app.FragmentActivity
import com.ralnobex.MobileTrading.R

internal class NotEntitledRunnable(private val owner: MatrixFragment.QuoteLoadCallback, private val response: OrderDetails) : Runnable {
    override fun run() {
        owner.fragment.ordersLoader.update(response)

        if (!owner.fragment.isPreviewMode()) {
            val quote = owner.fragment.getQuote()
            if (quote != null && quote.delayed && FeatureFlags.isDelayedQuoteAlertEnabled()) {
                owner.fragment.setPreviewMode(true)
                val fragment = AlertDialogFragment
                        .newInstance(owner.fragment.getString(R.string.matrix_useq_not_entitled_title))
                val activity: FragmentActivity? = owner.fragment.activity
                fragment.show(activity?.supportFragmentManager,
                        owner.fragment.getDialogTag())
                EventBus.getDefault().post(MatrixEvents.RefreshEvent())
            }
        }
    }
}
