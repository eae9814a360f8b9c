/*
 * The order-entry rules shared by the trade ticket's views: which price fields the selected order
 * type shows and enables, and whether the ticket may be sent (a quantity, and the prices the order type needs,
 * on the instrument's tick). A refused ticket shows why in a toast.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.components.NumberPicker;
import com.ralnobex.components.PrecisionNumberPicker;

import java.math.BigDecimal;

public class OrderEntryController {

    /** The order-entry views the controller reads; the ticket's own views extend it. */
    public static class OrderEntryViews {
        public NumberPicker quantityPicker;
        public PrecisionNumberPicker limitPricePicker;
        public PrecisionNumberPicker stopPricePicker;
        public PrecisionNumberPicker trailingAmountPicker;
        public PrecisionNumberPicker trailingPercentPicker;
        public View limitPriceLayout;
        public View stopPriceLayout;
        public View trailingAmountLayout;
        public View trailingPercentLayout;
        public View limitButtonContainer;
        public View stopButtonContainer;
        public Button limitBidButton;
        public Button limitAskButton;
        public Button stopBidButton;
        public Button stopAskButton;
    }

    private final Context context;
    private final OrderEntryViews views;
    private boolean multipleAccounts;

    public OrderEntryController(Context context, OrderEntryViews views) {
        this.context = context;
        this.views = views;
    }

    public void setMultipleAccounts(boolean multipleAccounts) {
        this.multipleAccounts = multipleAccounts;
    }

    /** Shows and enables the price fields the order type needs; the bid/ask shortcuts only for a single account. */
    public void setOrderType(OrderType type) {
        boolean limit = type == OrderType.Limit || type == OrderType.StopLimit;
        boolean stop = type == OrderType.StopMarket || type == OrderType.StopLimit;
        show(views.limitPriceLayout, limit);
        show(views.stopPriceLayout, stop);
        show(views.trailingAmountLayout, type == OrderType.TrailingStopAmount);
        show(views.trailingPercentLayout, type == OrderType.TrailingStopPercent);
        show(views.limitButtonContainer, limit && !multipleAccounts);
        show(views.stopButtonContainer, stop && !multipleAccounts);
        if (views.limitPricePicker != null) {
            views.limitPricePicker.setEnabled(limit);
        }
        if (views.stopPricePicker != null) {
            views.stopPricePicker.setEnabled(stop);
        }
    }

    /** True when the ticket may be sent; otherwise tells the user what is missing. orderSide is not checked. */
    public boolean validate(OrderType type, Boolean orderSide, BigDecimal minTick) {
        if (views.quantityPicker == null || views.quantityPicker.isEmpty() || views.quantityPicker.getValue() <= 0) {
            return refuse(R.string.order_entry_quantity_required);
        }
        if ((type == OrderType.Limit || type == OrderType.StopLimit) && !validPrice(views.limitPricePicker, minTick)) {
            return refuse(R.string.order_entry_limit_price_required);
        }
        if ((type == OrderType.StopMarket || type == OrderType.StopLimit) && !validPrice(views.stopPricePicker, minTick)) {
            return refuse(R.string.order_entry_stop_price_required);
        }
        if (type == OrderType.TrailingStopAmount && !validPrice(views.trailingAmountPicker, null)
                || type == OrderType.TrailingStopPercent && !validPrice(views.trailingPercentPicker, null)) {
            return refuse(R.string.order_entry_trailing_required);
        }
        return true;
    }

    /** A positive price, a whole number of ticks when the tick is known. */
    private static boolean validPrice(PrecisionNumberPicker picker, BigDecimal minTick) {
        if (picker == null || picker.isEmpty()) {
            return false;
        }
        BigDecimal price;
        try {
            price = new BigDecimal(picker.getValue().trim());
        } catch (NumberFormatException e) {
            return false;
        }
        if (price.signum() <= 0) {
            return false;
        }
        return minTick == null || minTick.signum() <= 0 || price.remainder(minTick).signum() == 0;
    }

    private boolean refuse(int message) {
        Toast.makeText(context, context.getString(message), Toast.LENGTH_SHORT).show();
        return false;
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
