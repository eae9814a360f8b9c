/*
 * On click, reads the stored default order values for stock options and opens
 * AssetTypeOrderDefaultsActivity with them attached under the "default_values" extra.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.ralnobex.MobileTrading.AssetTypeOrderDefaultsActivity
import com.ralnobex.MobileTrading.TSA
import com.ralnobex.MobileTrading.activity.OrderEntryDefaultsActivity

class StockOptionDefaultsClickListener(private val activity: OrderEntryDefaultsActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val prefs: DefaultOrderValues? = TSA.preferences.getDefaultOrderValues(AssetType.StockOption)
        val intent: Intent = Intent(activity, AssetTypeOrderDefaultsActivity::class.java)
        // The extra is attached even when no defaults are stored and prefs is null.
        intent.putExtra("default_values", prefs)
        activity.startActivity(intent)
    }
}
