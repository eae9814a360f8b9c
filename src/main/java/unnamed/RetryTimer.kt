/*
 * Calls its listener once, the given delay after start; start again restarts the wait and cancel
 * drops it.
 */
package unnamed

import android.os.Handler
import android.os.Looper

class RetryTimer(private val delay: Long, private val listener: Listener) {

    interface Listener {
        fun onRefreshRequested()
    }

    private val handler = Handler(Looper.getMainLooper())
    private val fire = Runnable { listener.onRefreshRequested() }

    fun start() {
        handler.removeCallbacks(fire)
        handler.postDelayed(fire, delay)
    }

    fun cancel() {
        handler.removeCallbacks(fire)
    }
}
