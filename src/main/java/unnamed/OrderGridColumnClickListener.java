/*
 * Turns a tap or long press on an order grid row into an action for the fragment. Rows without an
 * order id, child orders, and taps made while an action menu is already recorded are ignored. Open
 * orders get a menu of standard actions, and cancelled rows whose clicked column shows a rejection
 * get a toast with the reason. All other rows get trade actions. All state lives in
 * OrderGroupFragment.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralnobex.components.grid.GridedListView;

/**
 * Order grid list click callbacks for an OrderGroupFragment.
 */
public class OrderGridColumnClickListener implements GridedListView.OnColumnClickedListener {

    public final OrderGroupFragment orderFragment;

    /**
     * Creates an order row selection listener.
     *
     * @param orderFragment The Order Group Fragment holding the Order Group Adapter being selected
     */
    public OrderGridColumnClickListener(final OrderGroupFragment orderFragment) {
        this.orderFragment = orderFragment;
    }

    @Override
    public void onColumnClicked(View view, int rowPosition, View columnView, GridedListView.ColumnGroup columnGroup,
            GridedListView.Adapter.ColumnType columnType) {

        Log.d(OrderGroupFragment.TAG, "onRowClicked");

        // The negative test comes first, so getItem is never called with a negative position.
        if (rowPosition < 0 || orderFragment.adapter.getItem(rowPosition).getOrderId() == null) {
            return;
        }

        Order2 order = orderFragment.adapter.getItem(rowPosition);
        // Identity comparison: only a row that is its own parent order goes further, so child
        // orders in a group are ignored.
        if (order != orderFragment.adapter.getParentOrder(order)) {
            return;
        }

        // A non-null order event blocks a second menu from opening.
        if (orderFragment.orderEvent != null) {
            return;
        }

        ActionMenu actionMenu;
        if (orderFragment.isOpenAt(rowPosition)) {

            // The selected order is stored before the menu is created and shown.
            orderFragment.selectedOrder = orderFragment.adapter.getItem(rowPosition);
            actionMenu = ActionMenu.newInstance(OrderGroupFragment.OrderAction.getStandardActions(),
                                                orderFragment.eventTag);
            orderFragment.orderEvent = actionMenu;
            orderFragment.orderEvent.show(orderFragment.getFragmentManager(), "OrderActionsDialog");

        } else if (orderFragment.isCancelledAt(rowPosition) && orderFragment.isRejectedAt(rowPosition, columnView)) {
            // Reached only when the row is cancelled and the clicked column reports a rejection; a
            // cancelled row without a rejection falls through to trade actions.
            Toast.makeText(orderFragment.getActivity(), order.getRejectReason(), Toast.LENGTH_LONG).show();
        } else {
            orderFragment.selectedOrder = orderFragment.adapter.getItem(rowPosition);
            actionMenu = ActionMenu.newInstance(OrderGroupFragment.OrderAction.getTradeActions(),
                                                orderFragment.eventTag);
            orderFragment.orderEvent = actionMenu;
            orderFragment.orderEvent.show(orderFragment.getFragmentManager(), "OrderActionsDialog");
        }
    }

    @Override
    public void onColumnLongPressed(View view, int rowPosition, View columnView, GridedListView.ColumnGroup columnGroup,
            GridedListView.Adapter.ColumnType columnType) {
        //Long press behaves the same as normal clicks.
        onColumnClicked(view, rowPosition, columnView, columnGroup, columnType);
    }
}
