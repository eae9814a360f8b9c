/*
 * Holds back option-chain refreshes while the grid scrolls. When scrolling stops, any update the
 * fragment held back is applied first and then the pending flag is cleared. Starting a scroll does
 * nothing.
 */
package unnamed;

import com.ralnobex.components.grid.GridedListView;

public class GridScrollListener implements GridedListView.OnStartStopScrollListener {
    public final OptionChainFragment owner;

    public GridScrollListener(OptionChainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStopScroll() {
        if (OptionChainFragment.isUpdatePending(this.owner)) {
            OptionChainFragment.applyPendingUpdate(this.owner);
            OptionChainFragment.clearPendingUpdate(this.owner);
        }
    }

    @Override
    public void onStartScroll() {
    }
}
