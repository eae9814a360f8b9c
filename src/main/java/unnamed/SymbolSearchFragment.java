/*
 * Lists symbol suggestions for a query passed in the fragment arguments. newInstance stores the
 * query under QUERY_KEY, onCreate reads it back, and onCreateView inflates the list. Each onResume
 * calls loadSearch, which builds a new adapter and starts a SymbolSuggestTask with a
 * SuggestResultListener and the session's auth token. Tapping a row posts a SymbolClickEvent,
 * built from the tapped QuoteStub, on the EventBus. A RetryEvent carrying RETRY_TAG runs the
 * existing task again.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.network.SymbolSuggestTask;
import com.ralnobex.network.response.QuoteStub;

public class SymbolSearchFragment extends BaseFragment2 implements AdapterView.OnItemClickListener {
   public static final String TAG = LogHelper.makeTag(SymbolSearchFragment.class);
   /**
    * The key is built from TAG, so it is specific to this class.
    */
   public static final String QUERY_KEY = "com.ralnobex.MobileTrading." + TAG + ".query_key";
   /**
    * Retry events are matched against this tag in onEvent.
    */
   public static final String RETRY_TAG = TAG + ":retry_tag";
   public String query;

   public ListView listView;

   public SymbolSuggestTask suggestTask;
   public SymbolResultsAdapter adapter;

   public SymbolSearchFragment() {
   }

   /**
    * Static accessors give other classes access to the query and the adapter.
    */
   public static String getQuery(SymbolSearchFragment fragment) {
      return fragment.query;
   }

   public static SymbolResultsAdapter getAdapter(SymbolSearchFragment fragment) {
      return fragment.adapter;
   }

   public static SymbolSearchFragment newInstance(String instrument) {
      SymbolSearchFragment fragment = new SymbolSearchFragment();
      Bundle args = new Bundle();
      args.putString(QUERY_KEY, instrument);
      fragment.setArguments(args);
      return fragment;
   }

   public static String getRetryTag() {
      return RETRY_TAG;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = getArguments();
      // A fragment built without arguments keeps a null query, so loadSearch then does nothing.
      if (arguments != null) {
         query = arguments.getString(QUERY_KEY);
      }
   }

   @Override
   public String getLogTag() {
      return TAG;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.list, container, false);
      listView = (ListView) view.findViewById(android.R.id.list);
      listView.setOnItemClickListener(this);
      Analytics.logEvent("Symbol Search Result Fragment: Page View");
      return view;
   }

   public void onEvent(RetryRequestEvents.RetryEvent event) {
      // Only retry events with this fragment's tag act here. They run the task from the last
      // loadSearch again with a fresh auth token.
      if (event.tag.equals(RETRY_TAG)) {
         suggestTask.onMessage(TSA.session.getAuthToken());
      }
   }

   @Override
   public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
      getActivity().getSupportFragmentManager().popBackStack();
      // The row position is used directly as the adapter index, because the list has no header
      // rows.
      EventBus.getDefault().post(new SymbolClickEvent(Instrument.fromQuoteStub(adapter.getItem(position))));
      Analytics.logEvent("Symbol Search Result Fragment Search Result Cell: Cell Pressed");
   }

   @Override
   public void onResume() {
      // Every resume rebuilds the adapter and sends the request again, so results are refetched
      // each time the page returns.
      super.onResume();
      loadSearch();
   }

   public final void loadSearch() {
      // A null or empty query skips the search, leaving any previous adapter and task in place.
      if (!StringUtils.isEmpty(query)) {
         adapter = new SymbolResultsAdapter(getActivity());
         listView.setAdapter(adapter);
         // Each load makes a new task, and that new task is the one onEvent runs again on retry.
         suggestTask = new SymbolSuggestTask(this);
         suggestTask.setRequest(query, new SuggestResultListener(this));
         suggestTask.onMessage(TSA.session.getAuthToken());
      }
   }

   public boolean hasBackNavigation() {
      return true;
   }

   class SymbolResultsAdapter extends ArrayAdapter<QuoteStub> {
      public final LayoutInflater inflater;

      public SymbolResultsAdapter(Context context) {
         super(context, 0);
         this.inflater = LayoutInflater.from(context);
      }

      @Override
      public View getView(int i, View view, ViewGroup viewGroup) {
         ResultViewHolder viewHolder;
         // Inflates a row and stores its holder in the view tag only when no view is recycled.
         // Otherwise it reuses the holder already in the tag.
         if(view == null) {
            view = inflater.inflate(R.layout.item_symbol_search, viewGroup, false);
            viewHolder = new ResultViewHolder();
            viewHolder.symbolView = (TextView) view.findViewById(R.id.item_symbol_search_symbol);
            viewHolder.descriptionView = (TextView) view.findViewById(R.id.item_symbol_search_description);
            view.setTag(viewHolder);
         } else {
            viewHolder = (ResultViewHolder) view.getTag();
         }

         // Each row shows the stub's display symbol and description.
         QuoteStub stub = getItem(i);
         viewHolder.symbolView.setText(stub.getSymbolDisplay());
         viewHolder.descriptionView.setText(stub.getDescription());
         return view;
      }

      class ResultViewHolder {
         public TextView symbolView;
         public TextView descriptionView;

         public ResultViewHolder() {
         }
      }
   }

   /**
    * A failed search that a retry won't mend; the hosting activity shows its message.
    */
   public static class ErrorEvent {
      public final String message;

      public ErrorEvent(String message) {
         this.message = message;
      }
   }

   /**
    * Lets listeners know that the symbol details page should be pushed onto the stack.
    */
   public class SymbolClickEvent {
      /**
       * Holds the tapped symbol as an Instrument, even though the field is named quote.
       */
      public final Instrument quote;

      public SymbolClickEvent(Instrument actualSymbol) {
         quote = actualSymbol;
      }
   }
}
