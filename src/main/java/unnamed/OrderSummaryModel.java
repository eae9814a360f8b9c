/*
 * The header of the trade and replace screens: the instrument's symbol, description, last, bid
 * and ask, and the position held in it. Tapping the position posts QuantityChangedEvent with its
 * size, which the ticket takes as the order quantity. Its setters may be called before the view
 * exists; the view shows the latest values when it is built.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralnobex.MobileTrading.R;

import java.math.BigDecimal;

public class OrderSummaryModel extends Fragment {

    /** The position was tapped: use its size as the quantity. */
    public static class QuantityChangedEvent {
        public final int quantity;

        public QuantityChangedEvent(int quantity) {
            this.quantity = quantity;
        }

        public int getQuantity() {
            return quantity;
        }
    }

    public Instrument quote;
    public Position selectedItem;
    public QuoteSource quoteSource;
    public boolean hasOptions;
    public boolean optionsOnly;

    private TextView symbolView;
    private TextView descriptionView;
    private TextView pricesView;
    private TextView positionView;

    public void setQuote(Instrument quote) {
        this.quote = quote;
        bind();
    }

    public void setPosition(Position position) {
        this.selectedItem = position;
        bind();
    }

    public void setQuoteSource(QuoteSource quoteSource) {
        this.quoteSource = quoteSource;
    }

    public void setHasOptions(boolean hasOptions) {
        this.hasOptions = hasOptions;
    }

    public void setOptionsOnly(boolean optionsOnly) {
        this.optionsOnly = optionsOnly;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_summary_header, container, false);
        symbolView = view.findViewById(R.id.order_summary_symbol);
        descriptionView = view.findViewById(R.id.order_summary_description);
        pricesView = view.findViewById(R.id.order_summary_prices);
        positionView = view.findViewById(R.id.order_summary_position);
        positionView.setOnClickListener(new SelectedItemClickListener(this));
        bind();
        return view;
    }

    private void bind() {
        if (symbolView == null) {
            return;
        }
        if (quote != null) {
            symbolView.setText(quote.symbol);
            descriptionView.setText(quote.description);
            pricesView.setText(getString(R.string.order_summary_prices,
                    format(quote.lastPrice), format(quote.bidPrice), format(quote.askPrice)));
        }
        // Option orders show the legs in the ticket, not the position in one symbol.
        if (selectedItem != null && !optionsOnly) {
            positionView.setText(selectedItem.describe(requireContext()) + " " + Math.abs(selectedItem.quantity));
            positionView.setVisibility(View.VISIBLE);
        } else {
            positionView.setVisibility(View.GONE);
        }
    }

    private static String format(BigDecimal price) {
        return price == null ? "--" : price.toPlainString();
    }
}
