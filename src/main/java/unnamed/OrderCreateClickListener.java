/*
 * Returns the trade fragment's order and quote to whoever started TradeActivity. It looks up the
 * fragment by its tag. If the order or quote is missing, or the quote has status text or is not
 * fresh, it shows a toast and stays open. Otherwise it sets result code 1 with both objects and
 * the cardPosition extra, then finishes the activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TradeActivity;

public class OrderCreateClickListener implements View.OnClickListener {
    public final TradeActivity activity;

    public OrderCreateClickListener(TradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        OrderActionListener tradeFragment = (OrderActionListener) activity.getSupportFragmentManager().findFragmentByTag("trade_fragment_tag");
        OrderInterface order = tradeFragment.getOrder();
        Instrument quote = tradeFragment.getQuote();

        if (order == null || quote == null || quote.hasStatusText() || !quote.isFresh()) {
            Toast.makeText(activity, activity.getString(R.string.unable_to_create_order), Toast.LENGTH_SHORT).show();
            return;
        }

        Intent data = new Intent();
        data.putExtra("bundle_extra_order", order);
        data.putExtra("bundle_extra_quote", quote);
        // Reads cardPosition from the extras that started the activity; Bundle.getInt gives 0 when
        // the key is absent.
        data.putExtra("cardPosition", activity.getIntent().getExtras().getInt("cardPosition"));
        activity.setResult(1, data);
        activity.finish();
    }
}
