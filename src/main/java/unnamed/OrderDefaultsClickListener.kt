/*
 * On click, reads the stored equity order defaults from preferences and opens the per-asset-type
 * defaults screen with them attached under the "default_values" extra.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.ralnobex.MobileTrading.AssetTypeOrderDefaultsActivity
import com.ralnobex.MobileTrading.TSA
import com.ralnobex.MobileTrading.activity.OrderEntryDefaultsActivity

internal class OrderDefaultsClickListener(private val activity: OrderEntryDefaultsActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // Always equity, whatever view was clicked.
        val defaults = TSA.preferences.getDefaultOrderValues(AssetType.Equity)

        val intent = Intent(activity, AssetTypeOrderDefaultsActivity::class.java)

        intent.putExtra("default_values", defaults)

        activity.startActivity(intent)
    }
}
