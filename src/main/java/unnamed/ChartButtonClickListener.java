package unnamed;

import android.view.View;

import com.ralnobex.components.TSPillConnectedButtonGroup;
import com.ralnobex.network.response.QuoteStub;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The pill group's chart button: opens the chart of the single selected option leg.
 */
public class ChartButtonClickListener implements View.OnClickListener {
    private final TSPillConnectedButtonGroup group;

    public ChartButtonClickListener(TSPillConnectedButtonGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        List<OptionLeg> legs = group.getSelectedLegs();
        if (legs.size() != 1) {
            return;
        }
        OptionLeg leg = legs.get(0);
        Analytics.logEvent("Option Chain: Leg Chart Pressed");
        EventBus.getDefault().post(new OptionChainFragment.QuoteHolder(Instrument.fromQuoteStub(
                new QuoteStub(AssetType.StockOption, leg.getSymbol(), leg.getDisplayName()))));
    }
}
