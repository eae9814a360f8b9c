/*
 * On a timer refresh, restarts orders if needed, then reloads fragment data.
 */
package unnamed

class ScreenRefreshCallback(private val fragment: MatrixFragment) : RetryTimer.Listener {
    override fun onRefreshRequested() {
        fragment.restartOrdersIfNeeded()
        fragment.reloadData()
    }
}
