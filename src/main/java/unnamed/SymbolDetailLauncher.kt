/*
 * Callable that opens the symbol detail screen for an instrument and then finishes the current
 * activity. The router turns the tab into a tag, and the tag is added to the intent only when it
 * is non-null.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.ralnobex.MobileTrading.SymbolDetail.SymbolDetailActivity

class SymbolDetailLauncher(private val interactor: DeepLinkRouter, private val activity: Activity, private val tab: String?) : (Instrument) -> Unit {
    
    override operator fun invoke(quote: Instrument) {
        launchSymbolDetail(quote)
    }

    private fun launchSymbolDetail(quote: Instrument) {
        val intent = Intent(this.activity, SymbolDetailActivity::class.java)
        intent.putExtra("bundle_extra_quote", quote)
        val goToTab = interactor.sectionToTag(this.tab)
        if (goToTab != null) {
            intent.putExtra("bundle_go_to_tab", goToTab)
        }
        this.activity.startActivity(intent)
        // Finishing removes the launching screen, so the new screen replaces it rather than
        // stacking on top of it.
        this.activity.finish()
    }

}
