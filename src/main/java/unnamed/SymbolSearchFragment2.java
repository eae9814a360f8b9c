/*
 * Lets the user search for a symbol while building an order. An autocomplete field drives
 * suggestion requests, and picking a suggestion updates the order leg held by a nested
 * TradeFragment. onCreateView reads the quote, order and origin from the arguments, adds the
 * TradeFragment if it is absent, and wires key, click and item listeners to the search field.
 * searchSymbols keeps at most one suggestion task; SuggestCallback either fills the adapter or
 * reports an error with a retry tag, and a retry event carrying that tag runs the search again.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentTransaction;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.components.TSSearchAutoComplete;
import com.ralnobex.network.SymbolSuggestTask;
import com.ralnobex.network.response.QuoteStub;

import java.util.List;

public class SymbolSearchFragment2 extends BaseTradeFragment implements OrderActionListener {

    public static final String TAG = LogHelper.makeTag(SymbolSearchFragment2.class);
    /**
     * Tag attached to errors from the suggestion request; onEvent reruns the search only for
     * events carrying exactly this tag.
     */
    public static final String RETRY_TAG = TAG + ":retry_tag";

    // Network variables
    public SymbolSuggestTask suggestTask;
    public final SuggestCallback suggestListener = new SuggestCallback();

    // UI Variables
    public SymbolAdapter adapter;
    public ProgressBar progressBar;
    public TSSearchAutoComplete searchEdit;

    // State Variables
    public String symbol;

    public static String getRetryTag() {
        return RETRY_TAG;
    }

    @Override
    public OrderLeg getOrderLeg() {
        // Order and leg lookups delegate to the child TradeFragment, so they need it to be present
        // in the container.
        return findTradeFragment().getOrderLeg();
    }

    @Override
    public Order2 getOrder() {
        return findTradeFragment().getOrder();
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    public void onEvent(RetryRequestEvents.RetryEvent event) {
        // Retry events with any other tag are ignored here.
        if (event.tag.equals(RETRY_TAG)) {
            searchSymbols();
        }
    }

    public final TradeFragment findTradeFragment() {
        // Looks the child up by its container id on every call instead of keeping it in a field.
        return (TradeFragment) getChildFragmentManager().findFragmentById(R.id.fragment_framelayout);
    }

    /**
     * Cancels the previous Symbol Suggestion request, clears the symbol adapter and reads the
     * user entered symbol string. If the symbol is not empty, sends a new Symbol Suggestion
     * request and shows the progress bar.
     */
    public final void searchSymbols() {
        // Only one request is kept at a time: the previous task is cancelled and dropped before
        // the adapter is cleared.
        if (suggestTask != null) {
            suggestTask.cancel();
            suggestTask = null;
        }

        adapter.clear();
        symbol = searchEdit.getText().toString();

        // With an empty field the adapter stays cleared, no request is sent and the progress bar
        // is left as it was.
        if (!StringUtils.isEmpty(this.symbol)) {
            suggestTask = new SymbolSuggestTask(this);
            suggestTask.setRequest(symbol, suggestListener);
            // The current session's auth token is passed when the task runs.
            suggestTask.onMessage(TSA.session.getAuthToken());
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the TradeFragment inside this one, built from the given arguments, if it is not there yet.
     */
    public final void showTradeFragment(OrderLeg quote, Order2 order, OrderOrigin origin) {
        TradeFragment tradeFragment = findTradeFragment();
        // Checking first keeps a second TradeFragment from being added to the container when one
        // is already there.
        if (tradeFragment == null) {
            TradeFragment.TradeFragmentBuilder builder = TradeFragment.builder();
            builder.setOrderLeg(quote);
            builder.setOrigin(origin);
            builder.setOrder(order);
            tradeFragment = builder.build(getContext());

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_framelayout, tradeFragment);
            transaction.commit();
        }
    }


    /**
     * Creates a new instance of a SymbolSearchFragment2 with given parameters.
     *
     * @param quote      First leg of the order
     * @param order      The current order
     * @param origin     Which view the trade console was called from
     *
     * @return           Instance of SymbolSearchFragment2
     */
    public static SymbolSearchFragment2 newInstance(OrderLeg quote, Order2 order,
                                                   OrderOrigin origin) {
        SymbolSearchFragment2 fragment = new SymbolSearchFragment2();
        Bundle args = new Bundle();
        args.putParcelable("quote_key", quote);
        args.putParcelable("order_key", order);
        args.putSerializable("trade_originator_key", origin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        OrderLeg quote = null;
        Order2 order = null;
        OrderOrigin origin = OrderOrigin.NA;
        Bundle args = getArguments();

        // Without arguments the child is built with a null quote and order and the NA origin.
        if (args != null) {
            quote = (OrderLeg) getArguments().getParcelable("quote_key");
            order = (Order2) getArguments().getParcelable("order_key");
            origin = (OrderOrigin) getArguments().getSerializable("trade_originator_key");
        }

        View rootView = inflater
                .inflate(R.layout.fragment_symbol_search_trade_view, container, false);
        showTradeFragment(quote, order, origin);

        // Set up UI variables
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        this.searchEdit = (TSSearchAutoComplete) rootView.findViewById(R.id.symbol_search_edit_text);
        this.adapter = new SymbolAdapter(getActivity());
        this.searchEdit.setAdapter(adapter);
        this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        // This manages the 'enter' key presses when performing a search.
        this.searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter picks the first suggestion, and only when at least one exists; returning
                // false lets the field still handle the key itself.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && adapter.getCount() > 0) {
                    selectQuote(adapter.getQuoteStub(0));
                }
                return false;
            }
        });


        // This manages the search bar click callback
        this.searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the dropdown on click only when there is text to match.
                if (searchEdit.getText().length() > 0) {
                    searchEdit.showDropDown();
                }
            }
        });

        // This creates a new symbol suggestion task with this fragment.
        suggestTask = new SymbolSuggestTask(this);

        // This is for when a specific item (quote) is selected from the drop down on screen
        this.searchEdit.setOnItemClickListener(new SearchItemClickListener(this));

        // Hide the progress bar
        this.progressBar.setVisibility(View.GONE);

        return rootView;
    }

    /**
     * Callback given to the symbol suggest task.
     */
    private class SuggestCallback implements SymbolSuggestTask.SymbolSuggestCallback {

        /**
         * On success the adapter is set to the returned quote stubs and the progress bar is hidden.
         */
        @Override
        public void onSuccess(String s, List<QuoteStub> stubs) {
            // Replaces the dropdown contents with the returned stubs and ends the loading state
            // started in searchSymbols.
            adapter.setItems(stubs);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onError(StreamErrors.ErrorCode errorCode, String s) {
            // Passing the retry tag lets a later retry event reach onEvent and rerun
            // searchSymbols.
            progressBar.setVisibility(View.GONE);
            getPresenter().showError(errorCode, s, getRetryTag());
        }


    }

    /**
     * Posted on each selection; enabled is true when the chosen asset type is an option.
     */
    public class SelectionEvent {

        public final boolean enabled;

        public SelectionEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public final void selectQuote(QuoteStub quoteStub) {
        OrderLeg selectedQuote = OrderLeg.fromQuoteStub(quoteStub);
        // Subscribers learn whether the chosen asset is an option before the TradeFragment
        // receives the new leg.
        EventBus.getDefault().post(new SelectionEvent(selectedQuote.assetType.isOption()));
        findTradeFragment().updateOrderLeg(selectedQuote);
        searchEdit.dismissDropDown();

        // Setting empty text also triggers the field's text watchers; the field then loses focus
        // for the next search.
        searchEdit.setText("");
        searchEdit.clearFocus();

    }
}
