package unnamed;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.ralnobex.MobileTrading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** OrderConfirmDialog and BuyingPowerUpdater find the confirmation's views by the numbers in ResourceIds (J23). */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmLayoutTest {
    private View inflate(int layout) {
        Application app = RuntimeEnvironment.getApplication();
        return LayoutInflater.from(new ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat)).inflate(layout, null);
    }

    private static void has(View root, int... ids) {
        for (int id : ids) {
            assertNotNull(Integer.toHexString(id), root.findViewById(id));
        }
    }

    @Test
    public void confirmationViewsAreFoundByTheirPinnedNumbers() {
        has(inflate(R.layout.order_confirm_dialog), ResourceIds.toolbar, ResourceIds.place_order_button,
                ResourceIds.buying_power_warning_container, ResourceIds.order_summary_container, ResourceIds.summary_message,
                ResourceIds.advanced_summary_message, ResourceIds.option_leg_group, ResourceIds.risk_reward_group,
                ResourceIds.max_profit_value, ResourceIds.max_loss_value, ResourceIds.breakeven_container,
                ResourceIds.symbolSnapShots, ResourceIds.symbol_snapshot_container, ResourceIds.advanced_order_card_container,
                ResourceIds.orderDetailContainer, ResourceIds.option_leg_container, ResourceIds.open_positions_container,
                ResourceIds.open_positions, ResourceIds.total_cost_group, ResourceIds.footer_total_cost_value,
                ResourceIds.account_value, ResourceIds.route_value, ResourceIds.duration_value, ResourceIds.duration_expiration_date,
                ResourceIds.initial_margin_group, ResourceIds.initial_margin_value, ResourceIds.buying_power_value,
                ResourceIds.buying_power_value_indicator);
        has(inflate(R.layout.order_confirm_advanced_order_row), ResourceIds.summary, ResourceIds.total_cost_value,
                ResourceIds.details_group, ResourceIds.bottom_spacer);
        has(inflate(R.layout.order_confirm_symbol_snapshot_row), ResourceIds.symbol, ResourceIds.description,
                ResourceIds.lastValue, ResourceIds.lastSize, ResourceIds.bidValue, ResourceIds.bidSize, ResourceIds.askValue,
                ResourceIds.askSize);
        has(inflate(R.layout.order_confirm_option_leg_row), ResourceIds.option_leg);
        has(inflate(R.layout.break_even_row), ResourceIds.break_even_header, ResourceIds.break_even_value);
    }
}
