/*
 * Receives callbacks from the positions grid adapter and turns them into actions on the owning
 * PositionsFragment, reading and writing its public fields directly. List and footer changes are
 * forwarded to the fragment's list and views, an item tap opens an action menu, and the close,
 * roll and trade buttons each log an analytics event and start the matching fragment flow. The
 * three button handlers first check preview mode, and in that mode they only show a
 * PreviewModeDialog.
 */
package unnamed;

import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.components.grid.GridedUsPositionsAdapter;

import java.util.ArrayList;
import java.util.List;

public class PositionsFooterListener implements GridedUsPositionsAdapter.Listener {
    public final PositionsFragment fragment;

    public PositionsFooterListener(PositionsFragment positionsFragment) {
        this.fragment = positionsFragment;
    }

    @Override
    public void onCollectionChanged() {
        // With no activity the fragment is detached, so the change is dropped; otherwise the
        // options menu is rebuilt before the list refreshes.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().invalidateOptionsMenu();
            this.fragment.positionsList.onCollectionChanged();
        }
    }

    @Override
    public void onItemChanged(int position) {
        this.fragment.positionsList.onItemChanged(position);
    }

    @Override
    public void showActionDialog(WatchListModel.Node item) {
        // Both checks keep the dialog off a fragment that has no activity or is not attached.
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            // The chosen item is kept on the fragment so later menu actions know which position
            // they apply to.
            this.fragment.selectedPosition = item.getData();
            // Option symbols are formatted through OrderFormatter; any other asset type shows its
            // display id unchanged.
            String title = item.getData().getAssetType().isOption() ? OrderFormatter.formatSymbol(this.fragment.getContext(), item.getDisplayId(), true) : item.getDisplayId();
            // The menu's actions depend on whether the position is an option, and the dialog is
            // stored in pendingRequest before it is shown.
            this.fragment.pendingRequest = ActionMenu.newInstance(title, PositionsFragment.PositionAction.actionsFor(this.fragment.selectedPosition.getAssetType().isOption()));
            this.fragment.pendingRequest.show(this.fragment.getActivity().getSupportFragmentManager(), "positions_dialog_tag");
        }
    }

    @Override
    public void showGrid(boolean visible) {
        // True reveals the footer; false switches the fragment to its loading state.
        if (visible) {
            this.fragment.showFooter();
        } else {
            this.fragment.showLoadingState();
        }
    }

    @Override
    public void onFooterChanged() {
        // The adapter writes the totals into the footer and its four value views held by the
        // fragment.
        this.fragment.positionsAdapter.updateFooter(this.fragment.footerView, this.fragment.todayPlView, this.fragment.openPlView, this.fragment.totalCostView, this.fragment.marketValueView);
    }

    @Override
    public void setGroupExpanded(int position, boolean isExpanded) {
        this.fragment.positionsList.setGroupExpanded(position, isExpanded);
    }

    @Override
    public void showMessage(int resId) {
        this.fragment.showError(resId);
    }

    @Override
    public void closeOptions(ArrayList<PositionItem> items) {
        // Preview mode stops here after showing the dialog, so no event is logged and no close
        // runs.
        if (TSA.globalPreferences.isPreviewMode()) {
            PreviewModeDialog.newInstance().show(this.fragment.getActivity().getSupportFragmentManager(), "");
            return;
        }
        Analytics.logEventWithParam("Positions Fragment Group Footer: Close Button Pressed", "Selected Item Count", String.valueOf(items.size()));
        // The selected items are stored on the fragment before cancelPositions runs, so the
        // fragment holds them when the cancel starts.
        this.fragment.positions = items;
        this.fragment.cancelPositions();
    }

    @Override
    public void rollOptions(List<PositionItem> currentPositions) {
        if (TSA.globalPreferences.isPreviewMode()) {
            PreviewModeDialog.newInstance().show(this.fragment.getActivity().getSupportFragmentManager(), "");
            return;
        }
        Analytics.logEvent("Positions Fragment Group Footer: Roll Option Button Pressed");
        // The current positions go to loadExpirations, which begins the roll flow.
        this.fragment.loadExpirations(currentPositions);
    }

    @Override
    public void tradeOptions(ArrayList<PositionItem> items) {
        if (TSA.globalPreferences.isPreviewMode()) {
            PreviewModeDialog.newInstance().show(this.fragment.getActivity().getSupportFragmentManager(), "");
            return;
        }
        Analytics.logEventWithParam("Positions Fragment Group Footer: Trade Button Pressed", "Selected Item Count", String.valueOf(items.size()));
        // The selected items are passed straight to the trade dialog; the event records how many
        // were selected.
        this.fragment.openTradeDialog(items);
    }
}
