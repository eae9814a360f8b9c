/*
 * Handles a spinner selection only while the global TSA session reports that it has timed out. In
 * that case it records the chosen position on the owning listener and then calls selectPosition
 * with it. Otherwise selections are ignored, and clearing the selection does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnobex.MobileTrading.TSA;

public class SubscriptionSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final SubscriptionCompleteListener owner;

    public SubscriptionSpinnerListener(SubscriptionCompleteListener subscriptionCompleteListener) {
        this.owner = subscriptionCompleteListener;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        if (TSA.session.isTimedOut()) {
            SubscriptionCompleteListener subscriptionCompleteListener = this.owner;
            subscriptionCompleteListener.selectedPosition = pos;
            subscriptionCompleteListener.selectPosition(pos);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
