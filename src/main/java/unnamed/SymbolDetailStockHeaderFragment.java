/*
 * Builds and refreshes the stock quote header of a symbol detail screen. newInstance stores a
 * QuoteStub in the fragment arguments. onCreateView inflates the layout, binds the view fields,
 * builds symbolInfo from that stub when none is set, and blanks the price fields. Later,
 * onSelectionChanged stores the chosen Position, and refreshView posts the shared refreshTask to
 * run on the UI thread. The static getters hand the view fields and the quote to code that holds
 * only a fragment reference.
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

public class SymbolDetailStockHeaderFragment extends SymbolHeaderFragment {
	public static final String TAG = LogHelper.makeTag(SymbolDetailStockHeaderFragment.class);

	public TextView last;
	public TextView change;
	public TextView changePercent;
	public TextView bid;
	public TextView ask;
	public TextView description;
	public TextView tradeType;
    public TextView exchange;
	public ProgressBar progress;
	public ImageView icon;
	public Position quote;
	public TextView position;
	public TextView positionPl;

	/**
	 * One task instance is created per fragment and reused on every refresh, so repeated
	 * refreshView calls post the same Runnable, which is bound to this fragment.
	 */
	public final Runnable refreshTask = new HeaderUpdateTask(this);

    /**
     * Static accessors return the fields as they currently stand: view fields stay null until
     * onCreateView has run, and quote stays null until onSelectionChanged supplies one.
     */
    public static TextView getExchange(SymbolDetailStockHeaderFragment fragment) {
        return fragment.exchange;
    }

    public static TextView getChange(SymbolDetailStockHeaderFragment fragment) {
        return fragment.change;
    }

    public static TextView getAsk(SymbolDetailStockHeaderFragment fragment) {
        return fragment.ask;
    }

    public static TextView getDescription(SymbolDetailStockHeaderFragment fragment) {
        return fragment.description;
    }

    public static ProgressBar getProgress(SymbolDetailStockHeaderFragment fragment) {
        return fragment.progress;
    }

    public static Position getQuote(SymbolDetailStockHeaderFragment fragment) {
        return fragment.quote;
    }

    public static TextView getPosition(SymbolDetailStockHeaderFragment fragment) {
        return fragment.position;
    }

    public static TextView getPositionPl(SymbolDetailStockHeaderFragment fragment) {
        return fragment.positionPl;
    }

    public static TextView getTradeType(SymbolDetailStockHeaderFragment fragment) {
        return fragment.tradeType;
    }

    public static ImageView getIcon(SymbolDetailStockHeaderFragment fragment) {
        return fragment.icon;
    }

    public static TextView getLast(SymbolDetailStockHeaderFragment fragment) {
        return fragment.last;
    }

    public static TextView getChangePercent(SymbolDetailStockHeaderFragment fragment) {
        return fragment.changePercent;
    }

    public static TextView getBid(SymbolDetailStockHeaderFragment fragment) {
        return fragment.bid;
    }

    @Override
    public void refreshView() {
        // The task is posted only when the fragment is added and the activity is there; otherwise this refresh is
        // dropped rather than queued for later.
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(refreshTask);
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public void onStop() {
        super.onStop();
        refreshView();
    }

    public static SymbolDetailStockHeaderFragment newInstance(QuoteStub quoteStub) {
        Bundle args = new Bundle();
        // This key must match the one read in onCreateView, or symbolInfo cannot be rebuilt from
        // the arguments.
        args.putParcelable("quote_stub_key", quoteStub);

        SymbolDetailStockHeaderFragment fragment = new SymbolDetailStockHeaderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSelectionChanged(Position quote) {
        // The Position is stored before the refresh is posted, so refreshTask can see it when it
        // runs.
        this.quote = quote;
        refreshView();
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_symbol_detail_stock_header, container,
				false);

		description = (TextView) view.findViewById(R.id.symbol_detail_header_description);
		last = (TextView) view.findViewById(R.id.symbol_detail_header_last);
		change = (TextView) view.findViewById(R.id.symbol_detail_header_change);
		changePercent = (TextView) view.findViewById(R.id.symbol_detail_header_change_percent);
		tradeButton = (Button) view.findViewById(R.id.trade_button);
		bid = (TextView) view.findViewById(R.id.symbol_detail_header_bid_value);
		ask = (TextView) view.findViewById(R.id.symbol_detail_header_ask_value);
		progress = (ProgressBar) view.findViewById(R.id.progress);
		position = (TextView) view.findViewById(R.id.symbol_detail_header_position);
		positionPl = (TextView) view.findViewById(R.id.symbol_detail_header_position_pl);
        accountSpinner = (Spinner) view.findViewById(R.id.account_spinner);
		tradeType = (TextView) view.findViewById(R.id.trade_type);
	    exchange = (TextView) view.findViewById(R.id.symbol_detail_header_exchange);
		icon = (ImageView) view.findViewById(R.id.secondary_group_icon);

		// symbolInfo is derived from the stored stub only when it is not already set, so an
		// existing value is kept across view re-creation.
		if (symbolInfo == null) {
			symbolInfo = Instrument.fromQuoteStub((QuoteStub) requireArguments()
                    .getParcelable("quote_stub_key"));
		}

		// The description view may be absent from the layout; in that case no text is set.
		if (description != null) {
			description.setText(symbolInfo.description);
		}

		// The trade button and account spinner start invisible in every newly created view.
		tradeButton.setVisibility(View.INVISIBLE);
		accountSpinner.setVisibility(View.INVISIBLE);

		// The price fields start empty so that no layout placeholder text shows before the first
		// refresh fills them.
		last.setText("");
		bid.setText("");
		ask.setText("");

		// The listener receives this fragment so that a tap can act on the fragment's current
		// state.
		tradeButton.setOnClickListener(new TradeButtonClickListener(this));

		return view;
	}

}
