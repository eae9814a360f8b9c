/*
 * On swipe-to-refresh, logs an analytics event, then calls host.refreshNews and host.loadNews in
 * that order.
 */
package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class NewsRefreshListener(private val host: CardClickHost) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        Analytics.logEvent("News Fragment: Manual Refresh")
        host.refreshNews()
        host.loadNews()
    }
}
