/*
 * Asks whether to cancel one order. Yes posts a CancelOrderEvent with the order on the event bus;
 * the orders screen and the replace screen send the cancel when they receive it. No posts a
 * CancelEvent (CancelButtonListener).
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.ralnobex.MobileTrading.R;

import de.greenrobot.event.EventBus;

public class CancelOrderDialog extends BaseDialogFragment {
    private static final String ORDER_KEY = "cancel_order_dialog_order";

    public static class CancelOrderEvent {
        public final OrderInterface order;

        public CancelOrderEvent(OrderInterface order) {
            this.order = order;
        }
    }

    /** Posted by the No button (CancelButtonListener): the order is not cancelled. */
    public class CancelEvent {
        public final OrderInterface order;

        public CancelEvent(OrderInterface order) {
            this.order = order;
        }
    }

    public static CancelOrderDialog newInstance(OrderInterface order) {
        Bundle args = new Bundle();
        args.putParcelable(ORDER_KEY, order);
        CancelOrderDialog dialog = new CancelOrderDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final OrderInterface order = requireArguments().getParcelable(ORDER_KEY);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.cancel_order_dialog_title)
                .setMessage(getString(R.string.cancel_order_dialog_message,
                        String.valueOf(order.getSide()), order.getQuantity(), order.getSymbol()))
                .setPositiveButton(android.R.string.yes, (d, which) -> {
                    Analytics.logEvent("Order Cancel Dialog: Confirm Button Click");
                    EventBus.getDefault().post(new CancelOrderEvent(order));
                })
                .setNegativeButton(android.R.string.no, (d, which) -> new CancelButtonListener(this).onClick(null))
                .create();
    }
}
