/*
 * Shows the detail for one instrument, or a symbol search when it is launched with ACTION_SEARCH.
 * For a search, onCreate installs a SymbolSearchFragment. Otherwise it restores the quote from
 * saved state, or reads it from the intent, and installs a SymbolDetailFragment into
 * fragment_framelayout. Between onStart and onStop the activity is registered on the default
 * EventBus, and its onEvent handlers send child-fragment events to one of three places: error
 * dialogs, new launches of this activity, or calls on detailFragment. Recoverable network errors
 * are queued by request tag in errorQueue, and they are re-posted as RetryEvents when the retry
 * dialog answers with this activity's tag.
 */
package com.ralnobex.MobileTrading.SymbolDetail;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import com.ralnobex.MobileTrading.FullScreenDialogActivity;
import com.ralnobex.MobileTrading.MinorActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.network.response.QuoteStub;

import unnamed.SymbolSearchFragment;
import unnamed.Analytics;
import unnamed.StreamErrors;
import unnamed.ClearAlertEvent;
import unnamed.JsonErrors;
import unnamed.JsonParser2;
import unnamed.LogHelper;
import androidx.core.app.NavUtils;
import unnamed.NetworkErrorHandler;
import unnamed.OptionChainFragment;
import unnamed.Instrument;
import unnamed.QuoteTradeSheet;
import unnamed.RetryRequestEvents;
import unnamed.RetryTagQueue;
import unnamed.StringUtils;
import unnamed.SymbolDetailChartFragment;
import unnamed.SymbolDetailFragment;
import unnamed.SymbolSummaryEvents;
import androidx.fragment.app.FragmentTransaction;

/**
 * This activity is used to display a summary of a symbol. The symbol is passed in
 * as a bundle extra: {@link com.ralnobex.MobileTrading.SymbolDetail.SymbolDetailActivity#BUNDLE_EXTRA_QUOTE}
 */
public class SymbolDetailActivity extends MinorActivity implements NetworkErrorHandler {

    public static final String TAG = LogHelper.makeTag(SymbolDetailActivity.class);

    public static final String BUNDLE_GO_TO_TAB = "bundle_go_to_tab";
    public static final String CHART_TAG = "chart_tag";
    public static final String TAB = "extras_tab";

    /**
     * The bundle key for the quote associated with this activity.
     */
    public static final String BUNDLE_EXTRA_QUOTE = "bundle_extra_quote";

    /**
     * Holds the tags of requests that failed in a recoverable way. onResult shows a retry dialog
     * only when offer returns true, and postPendingErrors drains the queue.
     */
    public final RetryTagQueue errorQueue = new RetryTagQueue();

    /** The symbol to display quote information for. */
    public Instrument quote;

    /**
     * Only the non-search path of onCreate assigns this. After recreation it is looked up in the
     * fragment manager instead of being built again.
     */
    public SymbolDetailFragment detailFragment;
    
    /**
     * Class for acting as a a builder for this class:
     */
    public static class Builder {
        /**
         * Both are copied into the launch intent. tab is optional and is only added when it is
         * non-empty.
         */
        public Instrument quote;
        public String tab;

        public Builder(Instrument quote) {
            this.quote = quote;
        }

        public Builder withTab(String savedTabIndex) {
            this.tab = savedTabIndex;
            return this;
        }

        /**
         * The tab extra is skipped when it is empty, so onCreate's null check on BUNDLE_GO_TO_TAB
         * falls back to SymbolDetailFragment.newInstance.
         */
        public void launch(Context context) {
            Intent intent = new Intent(context, SymbolDetailActivity.class);
            intent.putExtra(BUNDLE_EXTRA_QUOTE, quote);
            if(!StringUtils.isEmpty(tab)) {
                intent.putExtra(BUNDLE_GO_TO_TAB, tab);
            }
            context.startActivity(intent);
        }

    }

    /**
     * Example: builderFor(q).withTab(CHART_TAG).launch(ctx) opens the detail screen for q on the
     * chart tab, as the QuoteHolder handler does.
     */
    public static Builder builderFor(Instrument quote) {
        return new Builder(quote);
    }

    /**
     * Start the symbol detail activity.
     * @param context Context used to start the activity.
     * @param symbol Quote to display.
     */
    public static void start(Context context, Instrument symbol) {
        // Equivalent to builderFor(symbol).launch(context) without a tab.
        Intent i = new Intent(context, SymbolDetailActivity.class);
        i.putExtra(BUNDLE_EXTRA_QUOTE, symbol);
        context.startActivity(i);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // analytics call
        Analytics.logEvent("Symbol Detail Activity: Page View");

        setContentView(R.layout.activity_singlefragment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        String action = getIntent().getAction();

        // The call is made on the constant, so a null action gives false and intents without an
        // action take the detail path.
        if (Intent.ACTION_SEARCH.equalsIgnoreCase(action)) {
            // Search called for the Activity.  Lets do the lookup.
            String query = getIntent().getStringExtra("query").trim().toUpperCase();

            // The query is trimmed and upper-cased first, so " aapl " is searched as "AAPL".
            SymbolSearchFragment fragment = SymbolSearchFragment.newInstance(query);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_framelayout, fragment);
            transaction.commit();
        } else {

            // On recreation the fragment manager has already restored the detail fragment. Only
            // the reference is recovered here, because replacing it would throw away the restored
            // fragment's state.
            if (savedInstanceState != null) {
                quote = savedInstanceState.getParcelable(BUNDLE_EXTRA_QUOTE);
                detailFragment = (SymbolDetailFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_framelayout);
            } else {
                quote = quoteFromIntent(getIntent());

                // A tab name in the intent opens the fragment on that tab. Without one, the
                // fragment uses its default.
                if (getIntent().getStringExtra(BUNDLE_GO_TO_TAB) != null) {
                    detailFragment = SymbolDetailFragment.newInstanceWithTab(quote, getIntent().getStringExtra(BUNDLE_GO_TO_TAB));
                } else {
                    detailFragment = SymbolDetailFragment.newInstance(quote);
                }

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_framelayout, detailFragment);
                transaction.commit();
            }
        }

    }

    /**
     * An ACTION_VIEW intent carries the quote as JSON in its data string. That JSON is parsed into
     * a QuoteStub and converted to an Instrument, and a parse error is logged and returns null.
     * Any other intent reads the parcelable BUNDLE_EXTRA_QUOTE extra.
     */
    public final Instrument quoteFromIntent(Intent intent) {
        if (Intent.ACTION_VIEW.equalsIgnoreCase(intent.getAction())) {
            try {
                String dataString = intent.getDataString();
                JsonParser2 quoteParser = new JsonParser2(QuoteStub.class);
                QuoteStub responseObject = (QuoteStub) quoteParser.parse(dataString);
                return Instrument.fromQuoteStub(responseObject);
            } catch (JsonErrors.ParseError e) {
                Log.e(TAG, e.getMessage());
                return null;
            }
        } else {
            return (Instrument) getIntent().getExtras().get(BUNDLE_EXTRA_QUOTE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ids it does not handle, after the superclass has
        // seen the item.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home: {
                // analytics call
                Analytics.logEvent("Symbol Detail Activity: Home Selected");
                // Goes up to the parent activity declared for this activity, not just back in the
                // task stack.
                NavUtils.navigateUpTo(this, NavUtils.getParentActivityIntent(this));
                return true;
            }
            default: {
                return true;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This pairs with the restore in onCreate, where the same key brings the quote back after
        // recreation.
        outState.putParcelable(BUNDLE_EXTRA_QUOTE, quote);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus calls the public onEvent methods below by parameter type. Registering in
        // onStart and unregistering in onStop means events are only delivered while the activity
        // is visible, and the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    public void onEvent(SymbolSearchFragment.ErrorEvent event) {
        showError(event.message);
    }

    public void onEvent(SymbolSearchFragment.SymbolClickEvent event) {
        // Starts a fresh detail screen for the chosen symbol on top of this one instead of reusing
        // this instance.
        restartWithQuote(event.quote);
    }

    public void onEvent(SymbolSummaryEvents.ErrorEvent errorEvent) {
        showError(errorEvent.message);
    }

    public void onEvent(SymbolDetailChartFragment.FullScreenEvent content) {
        // The chart's full-screen flag is passed straight to detailFragment as its loading state.
        detailFragment.setLoadingState(content.fullScreen);
    }

    public void onEvent(SymbolDetailChartFragment.NativeSignalErrorEvent event) {
        showError(event.message);
    }

    public void onEvent(OptionChainFragment.ChainEventEmpty event) {
        openColumnEditor();
    }

    public void onEvent(OptionChainFragment.ChainSettingsEmpty event) {
        detailFragment.onSummaryChartClick();
    }

    public void onEvent(SymbolSummaryEvents.ChartClickEvent event) {
        detailFragment.onSummaryChartClick();
    }

    public void onEvent(OptionChainFragment.QuoteHolder quoteHolder) {
        // A quote taken from the option chain opens another detail screen, already on the chart
        // tab.
        SymbolDetailActivity.builderFor(quoteHolder.quote).withTab(CHART_TAG).launch(this);
    }

    public void onEvent(ClearAlertEvent event) {
        showErrorDialog("", "");
    }

    public void onEvent(QuoteTradeSheet.ViewOrderRequest event) {
        detailFragment.refreshContentFrame();
    }

    public void onEvent(RetryRequestEvents.RetryEvent event) {
        // Only acts on RetryEvents that carry this activity's tag, which is the tag given to the
        // retry dialog in onResult. The RetryEvents re-posted by postPendingErrors carry request
        // tags, so they do not come back here unless a request tag equals this string.
        if (event.tag.equals("symbol_detail_activity_retry_tag")) {
            postPendingErrors();
        }
    }

    @Override
    public void onResult(StreamErrors.ErrorCode errorCode, String message, String requestTag) {
        // When isAlive() is false the result is dropped, and no dialog or analytics event follows.
        if (!isAlive()) {
            return;
        }
        // Fatal errors show the disconnected dialog with the message. Error codes other than Fatal
        // and Recoverable do nothing.
        if (errorCode == StreamErrors.ErrorCode.Fatal) {
            Analytics.logEvent("Symbol Detail Activity Network Error: Fatal");
            showErrorDialog(getString(R.string.disconnected), message);
        } else if (errorCode == StreamErrors.ErrorCode.Recoverable) {
            Analytics.logEvent("Symbol Detail Activity Network Error: Recoverable");
            // When offer rejects the tag, the error is logged to analytics but no further retry
            // dialog appears.
            if (errorQueue.offer(requestTag)) {
                Analytics.logEvent("Symbol Detail Activity Network Dialog: Page View");
                RetryRequestEvents dialog = new RetryRequestEvents(message, "symbol_detail_activity_retry_tag");
                dialog.show(this, getSupportFragmentManager());
            }
        }
    }

    /**
     * Helper method to display errors:
     * @param errorMessage Error message to display.
     */
    public final void showError(String errorMessage) {
        // Every error event above goes through here with the generic error title.
        showErrorDialog(getString(R.string.error), errorMessage);
    }

    /**
     * Helper method to follow-up on any pending errors:
     */
    public final void postPendingErrors() {
        // Polls until the queue is empty, posting one RetryEvent per stored request tag so that
        // handlers matching that tag can resend their request.
        while (true) {
            String resource = errorQueue.poll();
            if (resource == null) {
                break;
            }

            EventBus.getDefault().post(new RetryRequestEvents.RetryEvent(resource));
        }
    }

    public final void openColumnEditor() {
        Intent intent = new Intent(this, FullScreenDialogActivity.class);
        // The dialog is chosen by the enum constant's name string, under the key that
        // FullScreenDialogActivity reads.
        intent.putExtra("full_screen_dialog_activity_dialog_name", FullScreenDialogActivity.DialogName.OptionsColumnEditor.name());
        startActivity(intent);
    }

    public final void restartWithQuote(Instrument quote) {
        // No intent flags are set, so a new instance stacks above this one.
        Intent restartIntent = new Intent(this, SymbolDetailActivity.class);
        restartIntent.putExtra(BUNDLE_EXTRA_QUOTE, quote);
        startActivity(restartIntent);
    }

}
