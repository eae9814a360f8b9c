/*
 * On manual pull-to-refresh of the orders list, logs an analytics event and posts a ShowAllRequest
 * to the shared EventBus.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import com.ralnobex.components.grid.GridedListView;

public class OrdersRefreshListener implements GridedListView.OnRefreshListener {
	
	public final OrderGroupFragment ordersFragment;
	
	public OrdersRefreshListener(OrderGroupFragment orderGroupFragment) {
		ordersFragment = orderGroupFragment;
	}
	
	@Override
	public void onRefresh() {
		Analytics.logEvent("Orders Fragment: Manual Refresh");
		EventBus.getDefault().post(new OrderGroupFragment.ShowAllRequest());
	}
}
