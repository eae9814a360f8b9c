/*
 * Wipes the app's local data off the main thread: every table of the watch-list and news
 * databases.
 */
package unnamed

import android.content.Context
import android.os.AsyncTask
import com.ralnobex.MobileTrading.SymbolDetail.BenzingaNewsDatabase
import com.ralnobex.MobileTrading.WatchListDatabase

class ClearDataTask(context: Context) : AsyncTask<Void, Void, Void>() {
    private val context: Context = context.applicationContext

    override fun doInBackground(vararg params: Void?): Void? {
        WatchListDatabase.getDatabase(context)?.clearAllTables()
        BenzingaNewsDatabase.getDatabase(context)?.clearAllTables()
        return null
    }
}
