/*
 * Pulling the hot-list grid: reloads the results when the definitions are there, otherwise asks
 * for the definitions again.
 */
package unnamed;

import com.ralnobex.components.grid.GridedListView;

public class GridRefreshListener implements GridedListView.OnRefreshListener {
    public final RefreshFragment fragment;

    public GridRefreshListener(RefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (RefreshFragment.definitionsLoaded(fragment)) {
            RefreshFragment.refreshFilterRequestsFor(fragment);
        } else {
            RefreshFragment.requestEntitlementFor(fragment);
        }
    }
}
