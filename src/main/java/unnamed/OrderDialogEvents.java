/*
 * Shows the server's result for placed, replaced or cancelled orders: each response's display
 * text, a Done button and, for newly placed orders, a View Order button. The buttons post
 * ViewOrderEvent (Done, with the responses) and OrderDialogAction (View Order) on the EventBus.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.ralnobex.MobileTrading.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderDialogEvents extends DialogFragment {
    private static final String ARG_RESPONSES = "order_dialog_responses";
    private static final String ARG_SHOW_VIEW_ORDER = "order_dialog_show_view_order";

    /** Done was pressed; the responses the dialog showed. */
    public static class ViewOrderEvent {
        public final List<? extends OrderResponse> orders;

        public ViewOrderEvent(List<? extends OrderResponse> orders) {
            this.orders = orders;
        }
    }

    /** View Order was pressed: the orders, focused on the placed order, are its target. */
    public static class OrderDialogAction {
        public final OrdersFragment target = new OrdersFragment();

        public OrderDialogAction(String orderId) {
            target.setFocusedOrderId(orderId);
        }
    }

    public static OrderDialogEvents newInstance(List<? extends OrderResponse> responses, boolean showViewOrder) {
        OrderDialogEvents dialog = new OrderDialogEvents();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_RESPONSES, new ArrayList<OrderResponse>(responses));
        args.putBoolean(ARG_SHOW_VIEW_ORDER, showViewOrder);
        dialog.setArguments(args);
        return dialog;
    }

    public static OrderDialogEvents newInstance(OrderResponse response, boolean showViewOrder) {
        return newInstance(Collections.singletonList(response), showViewOrder);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<OrderResponse> responses = requireArguments().getParcelableArrayList(ARG_RESPONSES);
        final StringBuilder message = new StringBuilder();
        for (OrderResponse response : responses) {
            if (message.length() > 0) {
                message.append("\n\n");
            }
            message.append(response.getDisplayText(requireContext()));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.order_result_title)
                .setMessage(message.toString())
                .setPositiveButton(R.string.order_result_done,
                        (dialog, which) -> EventBus.getDefault().post(new ViewOrderEvent(responses)));
        if (requireArguments().getBoolean(ARG_SHOW_VIEW_ORDER)) {
            builder.setNeutralButton(R.string.order_result_view_order,
                    (dialog, which) -> EventBus.getDefault().post(new OrderDialogAction(responses.get(0).getId())));
        }
        setCancelable(false);
        return builder.create();
    }
}
