/*
 * Clears the stored data of the app off the main thread: every table of the user's watch-list
 * database.
 */
package unnamed

import android.content.Context
import android.os.AsyncTask
import com.ralnobex.MobileTrading.WatchListDatabase

class ClearDataTask(context: Context) : AsyncTask<Void, Void, Void>() {
    private val context: Context = context.applicationContext

    override fun doInBackground(vararg params: Void?): Void? {
        WatchListDatabase.getDatabase(context)?.clearAllTables()
        return null
    }
}
