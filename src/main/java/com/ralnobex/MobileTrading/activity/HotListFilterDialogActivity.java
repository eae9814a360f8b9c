/*
 * A dialog-style activity that edits a hot-list filter and returns the edited copy as its result.
 * start() passes in the list of exchange sets and the current filter. onCreate sorts the exchange
 * sets and fills the exchange-set spinner and four enum spinners, preselecting each from the
 * filter, and it hides the market-cap, turnover and business rows. The activity stays on the
 * EventBus from onCreate to onDestroy. A WatchListsLoader LoadCompleteEvent makes buildFilter read
 * every spinner into a new HotlistFilter, which is returned with RESULT_OK. LoadFailedEvent
 * finishes with RESULT_CANCELED.
 */
package com.ralnobex.MobileTrading.activity;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralnobex.MobileTrading.MinorActivity;
import com.ralnobex.MobileTrading.R;

import java.util.ArrayList;
import java.util.Collections;

import androidx.fragment.app.Fragment;
import unnamed.Recipe;
import unnamed.HotlistFilter;
import unnamed.HotListItemComparator;
import unnamed.LogHelper;
import unnamed.ThemeAttrs;
import unnamed.WatchListsLoader;

public class HotListFilterDialogActivity extends MinorActivity {


    public static final String TAG = LogHelper.makeTag(HotListFilterDialogActivity.class);

    /** The bundle key for the passing the hotlist filter */
    public static final String ARGS_HOTLIST_FILTER = "args_hotlist_filter";
    
    public TextView titleView;
    public ProgressBar progressBar;
    public ViewGroup formView;
    public Spinner exchangeSetSpinner;
    public Spinner marketCapSpinner;
    public Spinner turnoverSpinner;
    public Spinner businessSpinner;
    public Spinner numResultsSpinner;
    /**
     * Supplies the names shown in the exchange-set spinner and is indexed by spinner position in
     * buildFilter. It is sorted before binding so that both share one order.
     */
    public ArrayList<Recipe.HotList> exchangeSets;
    /**
     * The incoming filter. It is only used to preselect spinner entries; buildFilter creates a new
     * object instead of changing this one.
     */
    public HotlistFilter filter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_hotlist_filter);

        // The unregister is in onDestroy, not onStop, so events still reach this activity while it
        // is stopped.
        EventBus.getDefault().register(this);

        WatchListsLoader editor = new WatchListsLoader(this);
        editor.inflateActions();

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            exchangeSets = bundle.getParcelableArrayList("args_hotlist_exchange_sets");
            filter = bundle.getParcelable(ARGS_HOTLIST_FILTER);
        }

        // Sort the exchange sets by name
        Collections.sort(exchangeSets, new HotListItemComparator(this));

        ImageView icon = (ImageView) findViewById(android.R.id.icon);
        icon.setImageResource(ThemeAttrs.getResourceId(this, R.attr.hotlist_news_filter_actionbar_icon));
        icon.setVisibility(View.VISIBLE);

        titleView = (TextView) findViewById(R.id.title);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        formView = (ViewGroup) findViewById(R.id.form);
        exchangeSetSpinner = (Spinner) findViewById(R.id.hotlist_filter_exchangeset);
        marketCapSpinner = (Spinner) findViewById(R.id.hotlist_filter_marketcap);
        turnoverSpinner = (Spinner) findViewById(R.id.hotlist_filter_turnover);
        businessSpinner = (Spinner) findViewById(R.id.hotlist_filter_business);
        numResultsSpinner = (Spinner) findViewById(R.id.hotlist_filter_numresults);
        
        // hide the market cap, turnover and business filters
        marketCapSpinner.setVisibility(View.GONE);
        // The hidden rows' spinners still get adapters and selections below, so buildFilter can
        // read their values.
        findViewById(R.id.hotlist_filter_marketcap_label).setVisibility(View.GONE);
        findViewById(R.id.hotlist_filter_marketcap_divider).setVisibility(View.GONE);

        turnoverSpinner.setVisibility(View.GONE);
        findViewById(R.id.hotlist_filter_turnover_label).setVisibility(View.GONE);
        findViewById(R.id.hotlist_filter_turnover_divider).setVisibility(View.GONE);

        businessSpinner.setVisibility(View.GONE);
        findViewById(R.id.hotlist_filter_business_label).setVisibility(View.GONE);
        findViewById(R.id.hotlist_filter_business_divider).setVisibility(View.GONE);


        titleView.setText(R.string.hotlist_filter_edit);

        // Must run after the findViewById calls above, because bindFilter returns early when
        // exchangeSetSpinner is null and setupSpinner skips null spinners.
        bindFilter(filter);
        setupSpinner(filter.marketCap, marketCapSpinner, HotlistFilter.MarketCap.values());
        setupSpinner(filter.turnover, turnoverSpinner, HotlistFilter.Turnover.values());
        setupSpinner(filter.industry, businessSpinner, HotlistFilter.Industry.values());
        // ResultCount supplies its options through allValues() rather than values().
        setupSpinner(filter.resultCount, numResultsSpinner, HotlistFilter.ResultCount.allValues());
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    public void onEvent(WatchListsLoader.LoadFailedEvent event) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void onEvent(WatchListsLoader.LoadCompleteEvent doneEvent) {
        // The result goes into the intent under ARGS_HOTLIST_FILTER, the same key start() used for
        // the input, so the caller reads it back with that key.
        HotlistFilter filter = buildFilter();
        if(filter != null) {
            Intent intent = new Intent();
            intent.putExtra(ARGS_HOTLIST_FILTER, filter);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Fills the exchange-set spinner with the exchangeSet names in the sorted order and selects
     * the index whose name equals filter.exchange.exchangeSet. The loop does not break, so with
     * duplicate names the last match wins. For example, names A, B, B and a filter naming B select
     * index 2.
     */
    public final void bindFilter(HotlistFilter filter) {
        if(filter == null || exchangeSetSpinner == null) {
          return;
        }

        ArrayList<String> names = new ArrayList<String>(exchangeSets.size());
        for(Recipe.HotList exchangeSet : exchangeSets) {
            names.add(exchangeSet.exchangeSet);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(HotListFilterDialogActivity.this, R.layout.dialog_hotlist_filter_spinner_header, names);
        adapter.setDropDownViewResource(R.layout.dialog_hotlist_filter_spinner);


        exchangeSetSpinner.setAdapter(adapter);

        for(int i = 0; i < names.size(); i++) {

            if(filter.exchange.exchangeSet.equals(names.get(i))) {
                exchangeSetSpinner.setSelection(i);
            }
        }

        // Set an OnItemSelectedListener on the spinner
        exchangeSetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                exchangeSets.get(pos);
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Another interface callback
            }
        });
    }

    public final HotlistFilter buildFilter() {
        HotlistFilter filter = new HotlistFilter();

        // The spinner position maps straight into exchangeSets because bindFilter built the
        // adapter from that list in the same order.
        filter.exchange = exchangeSets.get(exchangeSetSpinner.getSelectedItemPosition());

        // getSelectedItem returns the FilterOption that setupSpinner added, so each cast depends
        // on the matching enum's values having been passed for that spinner.
        filter.marketCap = (HotlistFilter.MarketCap)marketCapSpinner.getSelectedItem();
        filter.turnover = (HotlistFilter.Turnover)turnoverSpinner.getSelectedItem();
        filter.industry = (HotlistFilter.Industry)businessSpinner.getSelectedItem();
        filter.resultCount = (HotlistFilter.ResultCount)numResultsSpinner.getSelectedItem();

        return filter;
    }

    /**
     * Fills the spinner with items through FilterSpinnerAdapter and records the preselected enum's
     * name, or null, as the spinner's tag. It then selects the position whose item equals
     * selectedEnum. When selectedEnum is null or matches nothing, the spinner keeps its default
     * position of 0.
     */
    public final void setupSpinner(Enum selectedEnum, Spinner spinner, HotlistFilter.FilterOption[] items) {
        if(spinner == null) {
            return;
        }
        ArrayAdapter adapter = new FilterSpinnerAdapter(HotListFilterDialogActivity.this, R.layout.dialog_hotlist_filter_spinner_header, R.layout.dialog_hotlist_filter_spinner);
        adapter.addAll((Object[])items);
        spinner.setAdapter(adapter);
        spinner.setTag(selectedEnum != null ? selectedEnum.name() : null);
        if(items != null) {
            for(int i = 0; i < items.length; i++) {
                if(selectedEnum != null && selectedEnum.equals(items[i])) {
                    spinner.setSelection(i);
                }
            }
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Another interface callback
            }
        });

    } 

    /**
     * Shows each FilterOption in two layouts: getView uses headerLayoutRes for the closed spinner
     * and getDropDownView uses itemLayoutRes for the open list. Both write the option's label into
     * text1.
     */
    private class FilterSpinnerAdapter extends ArrayAdapter<HotlistFilter.FilterOption> {

        /**
         * The constructor overwrites these defaults with the layouts it is given.
         */
        public int headerLayoutRes = R.layout.dialog_hotlist_filter_spinner_header;
        public int itemLayoutRes = R.layout.dialog_hotlist_filter_spinner;

        public FilterSpinnerAdapter(Context context, int headerResource, int itemResource) {
            super(context, headerResource, itemResource);
            headerLayoutRes = headerResource;
            itemLayoutRes = itemResource;
        }
        
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            
            ViewHolder holder;
            
            // The view is only inflated when there is no recycled one. The ViewHolder stored in
            // the view's tag saves calling findViewById again on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(itemLayoutRes, null);
                holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.text1);
                convertView.setTag(holder);
            } else {
                holder =  (ViewHolder) convertView.getTag();
            }

            HotlistFilter.FilterOption item = getItem(position);

            // A label resource of -1 means the option has no string resource, so its toString() is
            // shown instead.
            if(item.getLabelRes() != -1) {
                holder.label.setText(getContext().getString(item.getLabelRes()));
            } else {
                holder.label.setText(item.toString());
            }
            
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            
            ViewHolder holder;
            
            // Same recycling as the drop-down view, but it inflates the header layout used for the
            // collapsed spinner.
            if (convertView == null) {
               convertView = LayoutInflater.from(getContext()).inflate(headerLayoutRes, null);
               holder = new ViewHolder();
               holder.label = (TextView) convertView.findViewById(R.id.text1);
               convertView.setTag(holder);
            } else {
               holder =  (ViewHolder) convertView.getTag();
            }

            HotlistFilter.FilterOption item = getItem(position);
            
            if(item.getLabelRes() != -1) {
                holder.label.setText(getContext().getString(item.getLabelRes()));
            } else {
                holder.label.setText(item.toString());
            }

            return convertView;
        }

        private class ViewHolder {
            public TextView label;
        }

    }

    /**
     * Launches the dialog for a result. The fragment's onActivityResult receives requestCode
     * together with either RESULT_OK and the edited filter under ARGS_HOTLIST_FILTER, or
     * RESULT_CANCELED.
     */
    public static void start(Fragment fragment, int requestCode, ArrayList<Recipe.HotList> exchangeSets, HotlistFilter filter) {
        Intent intent = new Intent(fragment.requireContext(), HotListFilterDialogActivity.class);
        intent.putExtra("args_hotlist_exchange_sets", exchangeSets);
        intent.putExtra(ARGS_HOTLIST_FILTER, filter);
        fragment.startActivityForResult(intent, requestCode);
    }
}
