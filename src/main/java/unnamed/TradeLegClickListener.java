package unnamed;

import android.view.View;

import com.ralnobex.components.TSPillTradeGroup;

/*
 * Click on a leg row of the trade pill: hands the row's leg (its tag) to the group's listener.
 */
public final class TradeLegClickListener implements View.OnClickListener {
	public final TSPillTradeGroup group;

	public TradeLegClickListener(TSPillTradeGroup group) {
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		TSPillTradeGroup.OnLegClickListener listener = TSPillTradeGroup.listenerOf(group);
		if (listener != null) {
			listener.onLegClick((OptionContract) v.getTag());
		}
	}
}
