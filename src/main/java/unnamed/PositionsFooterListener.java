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
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().invalidateOptionsMenu();
            PositionsFragment.getPositionsList(this.fragment).onCollectionChanged();
        }
    }

    @Override
    public void onItemChanged(int position) {
        PositionsFragment.getPositionsList(this.fragment).onItemChanged(position);
    }

    @Override
    public void showActionDialog(PositionTree.Node item) {
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            PositionsFragment.setSelectedPosition(this.fragment, item.getData());
            String title = item.getData().getAssetType().isOption() ? OrderFormatter.formatSymbol(this.fragment.getContext(), item.getDisplayId(), true) : item.getDisplayId();
            PositionsFragment.setPendingRequest(this.fragment, ActionMenu.newInstance(title, PositionsFragment.PositionAction.actionsFor(PositionsFragment.getSelectedPosition(this.fragment).getAssetType().isOption())));
            PositionsFragment.getPendingRequest(this.fragment).show(this.fragment.getActivity().getSupportFragmentManager(), "positions_dialog_tag");
        }
    }

    @Override
    public void showGrid(boolean visible) {
        if (visible) {
            PositionsFragment.runShowFooter(this.fragment);
        } else {
            PositionsFragment.runShowLoadingState(this.fragment);
        }
    }

    @Override
    public void onFooterChanged() {
        PositionsFragment.getAdapter(this.fragment).updateFooter(PositionsFragment.getFooterView(this.fragment), PositionsFragment.getTodayPlView(this.fragment), PositionsFragment.getOpenPlView(this.fragment), PositionsFragment.getTotalCostView(this.fragment), PositionsFragment.getMarketValueView(this.fragment));
    }

    @Override
    public void setGroupExpanded(int position, boolean isExpanded) {
        PositionsFragment.getPositionsList(this.fragment).setGroupExpanded(position, isExpanded);
    }

    @Override
    public void showMessage(int resId) {
        PositionsFragment.runShowError(this.fragment, resId);
    }

    @Override
    public void closeOptions(ArrayList<PositionItem> items) {
        if (TSA.globalPreferences.isTradingDisabled()) {
            TradingDisabledDialog.newInstance().show(this.fragment.getActivity().getSupportFragmentManager(), "");
            return;
        }
        Analytics.logEventWithParam("Positions Fragment Group Footer: Close Button Pressed", "Selected Item Count", String.valueOf(items.size()));
        PositionsFragment.setPositions(this.fragment, items);
        PositionsFragment.runCancelPositions(this.fragment);
    }

    @Override
    public void rollOptions(List<PositionItem> currentPositions) {
        if (TSA.globalPreferences.isTradingDisabled()) {
            TradingDisabledDialog.newInstance().show(this.fragment.getActivity().getSupportFragmentManager(), "");
            return;
        }
        Analytics.logEvent("Positions Fragment Group Footer: Roll Option Button Pressed");
        PositionsFragment.runLoadExpirations(this.fragment, currentPositions);
    }

    @Override
    public void tradeOptions(ArrayList<PositionItem> items) {
        if (TSA.globalPreferences.isTradingDisabled()) {
            TradingDisabledDialog.newInstance().show(this.fragment.getActivity().getSupportFragmentManager(), "");
            return;
        }
        Analytics.logEventWithParam("Positions Fragment Group Footer: Trade Button Pressed", "Selected Item Count", String.valueOf(items.size()));
        PositionsFragment.runOpenTradeDialog(this.fragment, items);
    }
}
