/*
 * Builds and refreshes the header of a quote screen from the forex header layout. The
 * view-creation method captures the header views into fields and resolves symbolInfo from the
 * QuoteStub argument when it is unset. It fills the static labels and clears the price fields.
 * Live values are applied by updateRunnable, a QuoteHeaderUpdater built with this fragment, which
 * refreshView posts to the UI thread. refreshView is called on resume and whenever
 * onSelectionChanged delivers a new Position. The static accessors expose the captured views and
 * the current quote to code outside the class.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.network.response.QuoteStub;

public class QuoteHeaderFragment extends SymbolHeaderFragment {
    public static final String TAG = LogHelper.makeTag(QuoteHeaderFragment.class);

    /**
     * Null until onSelectionChanged delivers a position.
     */
    private Position quote;
    private ProgressBar progressBar;
    private TextView changeView, forexSpreadView, lastView, bidView, askView, positionView,
                     positionPlView, forexSpreadLabelView;
    protected ImageView secondaryIcon;

    public static ImageView getSecondaryIcon(QuoteHeaderFragment fragment) {
        return fragment.secondaryIcon;
    }

    public static Position getQuote(QuoteHeaderFragment fragment) {
        return fragment.quote;
    }

    public static TextView getForexSpreadLabelView(QuoteHeaderFragment fragment) {
        return fragment.forexSpreadLabelView;
    }

    public static TextView getPositionView(QuoteHeaderFragment fragment) {
        return fragment.positionView;
    }

    public static TextView getPositionPlView(QuoteHeaderFragment fragment) {
        return fragment.positionPlView;
    }

    public static TextView getLastView(QuoteHeaderFragment fragment) {
        return fragment.lastView;
    }

    public static TextView getBidView(QuoteHeaderFragment fragment) {
        return fragment.bidView;
    }

    public static TextView getAskView(QuoteHeaderFragment fragment) {
        return fragment.askView;
    }

    public static TextView getChangeView(QuoteHeaderFragment fragment) {
        return fragment.changeView;
    }

    public static TextView getForexSpreadView(QuoteHeaderFragment fragment) {
        return fragment.forexSpreadView;
    }

    public static ProgressBar getProgressBar(QuoteHeaderFragment fragment) {
        return fragment.progressBar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_symbol_detail_forex_header, container, false);

        progressBar = (ProgressBar) v.findViewById(R.id.progress);

        changeView = (TextView) v.findViewById(R.id.symbol_detail_header_change);
        forexSpreadView = (TextView) v.findViewById(R.id.symbol_detail_header_forex_spread);
        forexSpreadLabelView = (TextView) v.findViewById(R.id.symbol_detail_header_forex_spread_label);
        // tradeButton and accountSpinner are inherited fields that this method fills from the same
        // layout.
        tradeButton = (Button) v.findViewById(R.id.trade_button);
        lastView = (TextView) v.findViewById(R.id.symbol_detail_header_last);
        bidView = (TextView) v.findViewById(R.id.symbol_detail_header_bid_value);
        askView = (TextView) v.findViewById(R.id.symbol_detail_header_ask_value);
        positionView = (TextView) v.findViewById(R.id.symbol_detail_header_position);
        positionPlView = (TextView) v.findViewById(R.id.symbol_detail_header_position_pl);
        accountSpinner = (Spinner)v.findViewById(R.id.account_spinner);

        final TextView tradeType = (TextView) v.findViewById(R.id.trade_type);
        final TextView description = (TextView) v.findViewById(R.id.symbol_detail_header_description);
        secondaryIcon = (ImageView) v.findViewById(R.id.secondary_group_icon);

        // symbolInfo may already be set before the view is built; otherwise it is rebuilt from the
        // QuoteStub that newInstance stored under "quote_stub_key".
        if (symbolInfo == null) {
            symbolInfo = Instrument.fromQuoteStub((QuoteStub) requireArguments().getParcelable("quote_stub_key"));
        }

        if (tradeType != null) {
            // A Sale trade type (or none, for a symbol known only by its stub) hides the trade type
            // label; every other type shows its own label resource.
            if (symbolInfo.tradeType == null || symbolInfo.tradeType == TradeType.Sale) {
                tradeType.setVisibility(View.GONE);
            } else {
                tradeType.setText(getResources().getString(symbolInfo.tradeType.getLabelRes()));
            }
        }

        // Both start invisible; the update runnable shows them once there is something to trade.
        tradeButton.setVisibility(View.INVISIBLE);
        accountSpinner.setVisibility(View.INVISIBLE);

        if (description != null) {
            description.setText(symbolInfo.description);
        }

        // The price fields start blank until the update runnable fills them.
        forexSpreadView.setText("");
        lastView.setText("");
        bidView.setText("");
        askView.setText("");

        tradeButton.setOnClickListener(new TradeButtonClickListener(this));
        return v;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public void refreshView() {
        // Skipped while the fragment has no host or symbolInfo is still unresolved, so early calls
        // from onSelectionChanged do nothing.
        if (getActivity() != null && symbolInfo != null) {
            getActivity().runOnUiThread(updateRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    /**
     * A single runnable instance, created with the fragment, is reused for every refresh.
     */
    protected final Runnable updateRunnable = new QuoteHeaderUpdater(this);

    public static QuoteHeaderFragment newInstance(final QuoteStub quoteStub) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("quote_stub_key", quoteStub);

        QuoteHeaderFragment fragment = new QuoteHeaderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSelectionChanged(Position quote) {
        // The position is stored first so that the posted update sees it.
        this.quote = quote;
        refreshView();
    }
}
