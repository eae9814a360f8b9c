/*
 * Reloads the option chain when a scroll of the grid stops with rows outside the streamed range:
 * the running chain request is cancelled and the chain is loaded again around the current strike.
 * Starting a scroll does nothing.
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
        if (this.owner.hasHiddenRows()) {
            this.owner.cancelChainRequest();
            this.owner.scrollToCurrent();
        }
    }

    @Override
    public void onStartScroll() {
    }
}
