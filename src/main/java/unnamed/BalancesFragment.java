/*
 * Shows the selected account's balances as a list made of one header row followed by one row per
 * balance item; items without values are shown as group-name rows. A load starts in loadBalances
 * after a refresh, an account selection, a retry when no loader is left or, in preview mode only,
 * an account-list event. That
 * method stops any running PositionsController, starts a new one for the selected account key,
 * empties the adapter and shows the loading view. Results reach AccountBalanceCallback, are posted
 * to the UI thread and handed to BalancesViewModel. The view model's header and balances observers
 * then copy the data into fields and refresh the adapter, and onPause always stops the loader.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;

public class BalancesFragment extends AccountRefreshableFragment {
    private static final String TAG = LogHelper.makeTag(BalancesFragment.class);

    private BalancesViewModel viewModel;
    /**
     * Rows shown below the header. This is null until the view model first emits a non-null list,
     * and null again after the adapter's reset; while it is null the adapter reports no rows at
     * all, the header included.
     */
    @Nullable
    private LightSpeedBalance.Item[] balanceGroups;

    /**
     * Header values from the view model. While this is null the header row can still be created,
     * but its views are left unbound.
     */
    @Nullable
    BalancesViewModel.HeaderModel accountData;
    private RecyclerView recyclerView;
    BalancesAdapter adapter;
    private View loadingLayout;
    private TextView errorTextView;
    /**
     * Only retry events whose tag equals this string trigger refreshBalances. The tag is built
     * from TAG, so events carrying any other tag are ignored.
     */
    private static final String RETRY_TAG = TAG + ":balances_retry_tag";
    /**
     * The current loader, or null after cancelRequest. loadBalances always cancels the previous
     * loader before assigning a new one, so at most one is running.
     */
    private PositionsController balancesLoader;

    public BalancesFragment() { }

    public static BalancesFragment newInstance() {
        return new BalancesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(BalancesViewModel.class);
        // Both observers call adapter.notifyDataSetChanged, so they rely on onCreateView having
        // created the adapter before the first emission. A null emission is ignored and the
        // previous data stays on screen.
        viewModel.getHeader().observe(this, headerModel -> {
            if (headerModel != null) {
                accountData = headerModel;
                adapter.notifyDataSetChanged();
            }
        });

        viewModel.getBalances().observe(this, list -> {
            if (list != null) {
                // Copies the array. For example, a three-element
                // array gives three item rows plus the header, which is four rows in all.
                balanceGroups = list.clone();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_balances, container, false);

        recyclerView = parentView.findViewById(R.id.recycler_view);
        adapter = new BalancesAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        loadingLayout = parentView.findViewById(R.id.loading_layout);
        // Both status views start hidden; after that, showLoading, hideContent and showError
        // switch them.
        loadingLayout.setVisibility(View.GONE);
        errorTextView = parentView.findViewById(R.id.error_text_view);
        errorTextView.setVisibility(View.GONE);
        // In preview mode a demo-data notice and a message layout are shown, and the layout and
        // the sign-up button share one help click listener.
        if (TSA.globalPreferences.isPreviewMode()) {
            ToolbarHelpClickListener clickListener = new ToolbarHelpClickListener(this);
            parentView.findViewById(R.id.preview_mode_demo_data_message).setVisibility(View.VISIBLE);
            View previewMessageLayout = parentView.findViewById(R.id.preview_mode_message_layout);
            previewMessageLayout.setVisibility(View.VISIBLE);
            previewMessageLayout.setOnClickListener(clickListener);
            parentView.findViewById(R.id.signup_button).setOnClickListener(clickListener);
        }
        return parentView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // In preview mode the title is set to the balances string after the superclass has built
        // the menu.
        if (TSA.globalPreferences.isPreviewMode()) {
            getSupportActionBar().setCustomView((View) null);
            getSupportActionBar().setTitle(R.string.balances);
        }
    }

    /**
     * Called once a server result has been processed. It hides both the loading view and the error
     * view, so only the list remains visible.
     */
    private void hideContent() {
        loadingLayout.setVisibility(View.GONE);
        errorTextView.setVisibility(View.GONE);
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        errorTextView.setVisibility(View.GONE);
    }

    @Override
    public String getTagName() {
        return TAG;
    }

    /**
     * Precondition: loadBalances must already have created balancesLoader. This method only
     * resumes that loader and never builds a new one.
     */
    private void refreshBalances() {
        balancesLoader.resume();
    }

    private void loadBalances() {
        // Runs only when there is at least one account and the fragment is added; otherwise the call
        // does nothing and the current display stays as it is.
        if (!isAccountListEmpty() && isAdded()) {
            // Stops and drops the previous loader before creating its replacement, so two loaders
            // never run at the same time.
            cancelRequest();
            balancesLoader = new PositionsController();
            // start is skipped when the fragment has no context, but the loader object still
            // exists, so the resume below has something to call.
            if (getContext() != null)
                balancesLoader.start(getContext(), getSelectedAccount().getKey(), new AccountBalanceCallback(getSelectedAccount().getKey()));

            // Clears the view model and both data fields before the new account's data arrives.
            // The list therefore empties instead of showing the previous account's balances.
            adapter.reset();
            refreshBalances();
            showLoading();
        }
    }

    private void cancelRequest() {
        if (balancesLoader != null) {
            balancesLoader.stop();
            balancesLoader = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logEvent("Balances Fragment: Page View");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.balances);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and drops the loader whenever the fragment pauses, so no stream keeps delivering
        // results to a paused fragment.
        cancelRequest();
    }

    @Override
    public void onRefresh() {
        loadBalances();
    }

    @Override
    public boolean shouldShowAllAccounts() {
        return false;
    }

    @Override
    protected boolean onAccountSelected() {
        Analytics.logEvent("Balances Fragment: Account Selected");
        loadBalances();
        return true;
    }

    @Override
    public boolean isOptionsMenuEnabled() {
        return true;
    }

    /**
     * Hides the loading view and shows the given string resource in the error view; the list
     * content is left untouched.
     */
    private void showError(@StringRes int messageRes) {
        loadingLayout.setVisibility(View.GONE);
        errorTextView.setVisibility(View.VISIBLE);
        errorTextView.setText(messageRes);
    }

    @Override
    public void onEvent(TSA.AccountList account) {
        super.onEvent(account);
        // Outside preview mode, account-list events only reach the superclass; in preview mode
        // they also start a load.
        if (TSA.globalPreferences.isPreviewMode())
            loadBalances();
    }

    @SuppressWarnings("unused")
    public void onEvent(RetryDialog.RetryEvent retryEvent) {
        // Resumes the existing loader, so the account key and the callback stay the same; when
        // the loader has been dropped, a new load is started instead.
        if (retryEvent.tag.equals(RETRY_TAG)) {
            if (balancesLoader == null)
                loadBalances();
            else
                refreshBalances();
        }
    }

    /**
     * Receives loader results, which may arrive on any thread. Each method returns early when the
     * fragment has no activity, and otherwise posts its work to the UI thread before touching
     * views or the view model.
     */
    private class AccountBalanceCallback implements PositionsController.Listener {
        private final String accountId;

        AccountBalanceCallback(String accountId) {
            this.accountId = accountId;
        }

        @Override
        public void onResult(LightSpeedBalance balance) {
            if (getActivity() == null)
                return;

            getActivity().runOnUiThread(() -> {
                // The view model turns the server balance into header and list data, which reaches
                // the adapter through the observers registered in onCreate.
                viewModel.processBalanceFromServer(balance);
                hideContent();
            });
        }

        @Override
        public void onError(StreamErrors.ErrorCode code, String message) {
            if (getActivity() == null)
                return;

            getActivity().runOnUiThread(() -> {
                // Clears the displayed data as well as stopping the loader. onErrorType, by
                // contrast, keeps the last data on screen and only shows the message.
                viewModel.clear();
                cancelRequest();
                showError(StreamErrorsConverter.toStringResId(code));
            });
        }

        @Override
        public void onErrorType(ApiErrorType errorType) {
            if (getActivity() == null)
                return;

            getActivity().runOnUiThread(() -> {
                cancelRequest();
                showError(errorType.getMessageRes());
            });
        }

    }

    /**
     * Position 0 is always the header. Any position p greater than 0 maps to balanceGroups[p-1],
     * so every data lookup subtracts one.
     */
    class BalancesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final BalancesFragment fragment = BalancesFragment.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View types come from getItemViewType: 0 is the header, 1 is an item with values, and
            // any other value is a group-name row.
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_balances_header, parent, false);
                BalanceHeaderHolder balanceHeaderHolder = new BalanceHeaderHolder(view);
                // The add-funds button is made INVISIBLE, not GONE, in preview mode or when the
                // feature flag disables it, so it still takes up its space in the header.
                if (TSA.globalPreferences.isPreviewMode() || FeatureFlags.isAddFundsDisabled()) {
                    balanceHeaderHolder.topAddFundsButton.setVisibility(View.INVISIBLE);
                }  else {
                    balanceHeaderHolder.topAddFundsButton.setVisibility(View.VISIBLE);
                    balanceHeaderHolder.topAddFundsButton.setOnClickListener(new CashieringLaunchClickListener(this));
                }
                return balanceHeaderHolder;
            } else if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_balances, parent, false);
                return new BalanceItemHolder(view);
            } else {
                // A group name row has only a name and no values
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_group_name_balances, parent, false);
                return new GroupNameHolder(view);

            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof BalanceHeaderHolder) {
                // Until header data arrives the header stays blank; when the data arrives later,
                // the observer's notifyDataSetChanged rebinds the header.
                if (accountData != null) {
                    LightSpeedBalance.Item topBalance = accountData.getTopValue();
                    LightSpeedBalance.Item startBalance = accountData.getStartValue();
                    LightSpeedBalance.Item endBalance = accountData.getEndValue();
                    BalanceHeaderHolder balanceHeaderHolder = (BalanceHeaderHolder) holder;
                    balanceHeaderHolder.topTitleView.setText(topBalance.getTitle());
                    // Index 0 of each value array is the main figure, and the end balance also
                    // shows index 1 as a sub-value. getTextOrEmpty returns an empty string when an
                    // index is out of range.
                    balanceHeaderHolder.topValueView.setText(getTextOrEmpty(topBalance.getValues(), 0));

                    balanceHeaderHolder.startTitleView.setText(startBalance.getTitle());
                    balanceHeaderHolder.startValueView.setText(getTextOrEmpty(startBalance.getValues(), 0));
                    balanceHeaderHolder.startValueView.setTextColor(getValueColor(startBalance.getValues(), 0));

                    balanceHeaderHolder.endTitleView.setText(endBalance.getTitle());
                    balanceHeaderHolder.endValueView.setText(getTextOrEmpty(endBalance.getValues(), 0));
                    balanceHeaderHolder.endValueView.setTextColor(getValueColor(endBalance.getValues(), 0));

                    balanceHeaderHolder.endSubValueView.setText(getTextOrEmpty(endBalance.getValues(), 1));
                    balanceHeaderHolder.endSubValueView.setTextColor(getValueColor(endBalance.getValues(), 1));
                }
            } else if (holder instanceof BalanceItemHolder) {
                // position-1 skips the header row. For example, position 1 binds balanceGroups[0].
                LightSpeedBalance.Item item = balanceGroups[position-1];
                BalanceItemHolder balanceItemHolder = (BalanceItemHolder) holder;
                balanceItemHolder.nameView.setText(item.getTitle());
                balanceItemHolder.valueView.setText(getTextOrEmpty(item.getValues(), 0));
            } else if (holder instanceof GroupNameHolder) {
                // A group name row has only a name and no values
                LightSpeedBalance.Item item = balanceGroups[position-1];
                GroupNameHolder descHolder = (GroupNameHolder) holder;
                descHolder.nameView.setText(item.getTitle());
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0; //header
            } else if (balanceGroups[position-1].getValues() != null) {
                return 1; //summary
            } else {
                return 2; //group name
            }
        }

        @Override
        public int getItemCount() {
            // With no data there are zero rows, the header included. Otherwise there is one header
            // plus one row per item; for example, five items give six rows.
            return balanceGroups != null ? balanceGroups.length + 1  : 0;
        }

        /**
         * Called by loadBalances before each new load. Clearing the view model and both local
         * copies makes getItemCount drop to 0 until new data arrives.
         */
        @SuppressLint("NotifyDataSetChanged")
        void reset() {
            viewModel.clear();
            balanceGroups = null;
            accountData = null;
            adapter.notifyDataSetChanged();
        }

        private class BalanceHeaderHolder extends RecyclerView.ViewHolder {
            TextView topTitleView;
            TextView topValueView;
            TextView startTitleView;
            TextView startValueView;
            TextView endTitleView;
            TextView endValueView;
            TextView endSubValueView;
            Button topAddFundsButton;

            public BalanceHeaderHolder(View itemView) {
                super(itemView);

                topTitleView = itemView.findViewById(R.id.top_title_text_view);
                topValueView = itemView.findViewById(R.id.top_value_text_view);
                startTitleView = itemView.findViewById(R.id.start_title_text_view);
                startValueView = itemView.findViewById(R.id.start_value_text_view);
                endTitleView = itemView.findViewById(R.id.end_title_text_view);
                endValueView = itemView.findViewById(R.id.end_value_text_view);
                endSubValueView = itemView.findViewById(R.id.end_sub_value_text_view);
                topAddFundsButton = itemView.findViewById(R.id.top_add_funds_button);
            }
        }

        private class BalanceItemHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            TextView valueView;

            public BalanceItemHolder(View itemView) {
                super(itemView);

                nameView = itemView.findViewById(R.id.item_balances_name);
                valueView = itemView.findViewById(R.id.item_balances_value);
            }
        }

        private class GroupNameHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            public GroupNameHolder(View itemView) { super(itemView);
                nameView = itemView.findViewById(R.id.item_balances_name);
            }
        }

        /**
         * Chooses the increasing or decreasing price colour from the sign given by
         * values[0].getSigNum, but only when values has more than index entries. A zero sign or a
         * missing value falls back to gray for index 0 and to the theme's secondary body colour
         * for other indexes. Without a context it returns gray at once. For example, a negative
         * sign gives the decreasing colour.
         */
        private int getValueColor(LightSpeedBalance.Value[] values, int index) {
            if (getContext() == null)
                return getResources().getColor(R.color.gray_text);

            if (values != null && values.length > index) {
                int color = values[0].getSigNum();
                if (color > 0) {
                    return ThemeAttrs.resolveColor(getContext(), R.attr.increasing_price_color);
                } else if (color < 0) {
                    return ThemeAttrs.resolveColor(getContext(), R.attr.decreasing_price_color);
                }
            }
            if (index == 0) {
                return getResources().getColor(R.color.gray_text);
            } else {
                return ThemeAttrs.resolveColor(getContext(), R.attr.body_secondary_text_color);
            }
        }

        private String getTextOrEmpty(LightSpeedBalance.Value[] values, int index){
            if ( values !=null && values.length > index) {
                return values[index].getDisplayString();
            }

            return "";
        }
    }
}
