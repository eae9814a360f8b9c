/*
 * Turns on the host's refresh spinner; does nothing if swipeRefreshLayout() is null.
 */
package unnamed

internal class RefreshRunnable2(private val host: CardClickHost) : Runnable {
    override fun run() {
        host.swipeRefreshLayout()?.isRefreshing = true
    }
}
