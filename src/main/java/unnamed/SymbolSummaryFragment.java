/*
 * The Summary tab of symbol detail: the symbol's header (quote, account spinner and Trade button,
 * SymbolDetailStockHeaderFragment, or QuoteHeaderFragment for forex), its description and its day's values (last, change,
 * bid, ask, open, high, low, previous close, volume, 52-week range), refreshed by each quote the
 * detail screen streams (SymbolDetailFragment.SymbolEvent). Its chart button opens the Chart tab.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnobex.MobileTrading.R;

import de.greenrobot.event.EventBus;

public class SymbolSummaryFragment extends BaseTradeFragment {
    public static final String TAG = LogHelper.makeTag(SymbolSummaryFragment.class);

    public TextView descriptionText;
    public TextView lastText;
    public TextView changeText;
    public TextView bidText;
    public TextView askText;
    public TextView openText;
    public TextView highText;
    public TextView lowText;
    public TextView closeText;
    public TextView volumeText;
    public TextView rangeText;

    public static SymbolSummaryFragment newInstance(Instrument quote) {
        SymbolSummaryFragment f = new SymbolSummaryFragment();
        Bundle args = new Bundle();
        args.putParcelable("quote_key", quote);
        f.setArguments(args);
        return f;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_symbol_summary, container, false);
        descriptionText = view.findViewById(R.id.summary_description);
        lastText = view.findViewById(R.id.summary_last);
        changeText = view.findViewById(R.id.summary_change);
        bidText = view.findViewById(R.id.summary_bid);
        askText = view.findViewById(R.id.summary_ask);
        openText = view.findViewById(R.id.summary_open);
        highText = view.findViewById(R.id.summary_high);
        lowText = view.findViewById(R.id.summary_low);
        closeText = view.findViewById(R.id.summary_close);
        volumeText = view.findViewById(R.id.summary_volume);
        rangeText = view.findViewById(R.id.summary_range_52_week);
        view.findViewById(R.id.summary_chart_button).setOnClickListener(v -> {
            Analytics.logEvent("Symbol Summary: Chart Click");
            EventBus.getDefault().post(new SymbolSummaryEvents.ChartClickEvent());
        });
        if (getArguments() != null) {
            setQuote(getArguments().getParcelable("quote_key"));
        }
        // A quote that came after the tab was made (its transaction runs later) is not heard again: take the detail's own.
        if (getParentFragment() instanceof SymbolDetailFragment && ((SymbolDetailFragment) getParentFragment()).viewModel.getQuote() != null) {
            setQuote(((SymbolDetailFragment) getParentFragment()).viewModel.getQuote());
        }
        bindQuote(getQuote());
        if (getQuote() != null && getChildFragmentManager().findFragmentById(R.id.summary_header) == null) {
            SymbolHeaderFragment header = getQuote().assetType == AssetType.Forex
                    ? QuoteHeaderFragment.newInstance(getQuote().toQuoteStub())
                    : SymbolDetailStockHeaderFragment.newInstance(getQuote().toQuoteStub());
            // The header starts from the quote already streamed (the stub carries no prices).
            header.symbolInfo = getQuote();
            getChildFragmentManager().beginTransaction().replace(R.id.summary_header, header).commit();
        }
        return view;
    }

    public void onEvent(SymbolDetailFragment.SymbolEvent event) {
        if (!isAdded() || event.instrument == null) return;
        requireActivity().runOnUiThread(() -> {
            if (!isAdded()) return;
            setQuote(event.instrument);
            bindQuote(event.instrument);
        });
    }

    public final void bindQuote(Instrument quote) {
        if (quote == null || lastText == null) return;
        descriptionText.setText(quote.description);
        lastText.setText(format(quote, quote.lastPrice));
        changeText.setText(StringUtils.isEmpty(quote.netChange) ? "--"
                : format(quote, quote.netChange) + " (" + formatPercent(quote.netChangePercent) + ")");
        bidText.setText(format(quote, quote.bidPrice));
        askText.setText(format(quote, quote.askPrice));
        openText.setText(format(quote, quote.openPrice));
        highText.setText(format(quote, quote.highPrice));
        lowText.setText(format(quote, quote.lowPrice));
        closeText.setText(format(quote, quote.closePrice));
        volumeText.setText(quote.tradeVolume == null ? "--" : NumberFormatter.formatAbbreviated(quote.tradeVolume));
        rangeText.setText(format(quote, quote.low52Week) + " - " + format(quote, quote.high52Week));
    }

    /** A price as the quote grid shows it, through the quote's own price formatter: "415.20". */
    public static String format(Instrument quote, Object value) {
        String text = value == null ? null : new QuoteDisplay(quote).formatString(value.toString());
        return text == null ? "--" : text;
    }

    /** A percent change as the quote grid shows it, with two decimals: "0.63%". */
    public static String formatPercent(java.math.BigDecimal value) {
        return value == null ? "--" : PercentFormatter.format(value, 2) + "%";
    }
}
