/*
 * Shows a set of orders in a grid and turns action-menu selections on a chosen order into events
 * handed to EventBus.getDefault().post. The order list, quote map, day and symbol filters and an event tag live in
 * fields. a() restores them from saved state or from the arguments when it builds the view, and
 * e() writes them back; only order lists under 20 travel in a bundle. The adapter is created only
 * in ua(), so the row checks and updateSymbolRow need ua() to have run first. setOrders and
 * setQuoteMap may be called earlier; their fields are read when ua() builds the adapter.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.components.grid.GridedListView;
import com.ralnobex.components.grid.GridedUsOrdersAdapter;
import com.ralnobex.network.response.QuoteStub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class OrderGroupFragment extends BaseFragment2 {
     public static final String TAG = LogHelper.makeTag(OrderGroupFragment.class);

     private static final String ARG_ORDERS = "arg_orders";
     private static final String ARG_SHOW_FILTER = "arg_show_filter";
     private static final String ARG_DAY_FILTER = "arg_day_filter";
     private static final String ARG_SYMBOL_FILTER = "arg_symbol_filter";
     private static final String ARG_EVENT_TAG = "arg_event_tag";

     public GridedUsOrdersAdapter adapter;
     public GridedListView gridView;
     public Button filterButton;

     public ArrayList<Order2> orders = new ArrayList<>();
     public HashMap<String,QuoteDisplay> quoteMap = new HashMap<>();
     public Order2 selectedOrder;
     public ActionMenu orderEvent = null;

     public Boolean showFilter = false;
     public int dayFilter = 0;
     public String symbolFilter = "";
     /**
      * Random UUID made when the view is first built from arguments; menu select events carrying
      * any other tag are ignored, so each instance reacts only to its own menus.
      */
     public String eventTag = null;

     /**
      * Menu entries for an order, each pairing an icon attribute with a label string.
      */
     public enum OrderAction implements ActionItem {
          SymbolDetail(R.attr.positions_icon_symboldetail, R.string.order_action_symbol_detail),
          Replace(R.attr.positions_icon_trade, R.string.order_action_replace),
          Cancel(R.attr.positions_icon_close, R.string.order_action_cancel),
          Trade(R.attr.positions_icon_trade, R.string.order_action_trade)
          ;

          public final int labelResId;
          public final int iconResId;

          private OrderAction(final int iconResId, final int labelResId) {
               this.iconResId = iconResId;
               this.labelResId = labelResId;
          }

          public static final Parcelable.Creator<OrderAction> CREATOR = new OrderActionCreator();

          /**
           * Default entries are symbol detail, replace and cancel; tradeActions offers symbol
           * detail and trade instead.
           */
          public static final OrderAction[] standardActions = {
               SymbolDetail,
               Replace,
               Cancel
          };
          public static final OrderAction[] tradeActions = {
               SymbolDetail,
               Trade
          };

          public static OrderAction[] getTradeActions() {
               return tradeActions;
          }

          public static OrderAction[] getStandardActions() {
               return standardActions;
          }

          @Override public int getLabelResId() { return this.labelResId; }
          @Override public int getIconResId() { return this.iconResId; }
          @Override public int describeContents() { return 0; }
          /**
           * Only the ordinal goes into the parcel, so the order of the constants above is part of
           * the parcelled form.
           */
          @Override public void writeToParcel(Parcel dest, int flags) {
               dest.writeInt(ordinal());
          }
     }

     /**
      * The three row checks read the order from the adapter by position and group its status
      * through OrderStatusGroup.
      */
     public final boolean isCancelledAt(final int position) {
          Order2 order = adapter.getItem(position);
          return OrderStatusGroup.groupOf(order.getStatus()) == OrderStatusGroup.Group.Cancelled;
     }
     public final boolean isOpenAt(final int position) {
          Order2 order = adapter.getItem(position);
          return OrderStatusGroup.groupOf(order.getStatus()) == OrderStatusGroup.Group.Open;
     }
     /**
      * True only for a rejected order with a non-empty reject reason, and only when the view is
      * the Status column cell; a null view or any other column returns false before the order is
      * looked up.
      */
     public final boolean isRejectedAt(final int position, final View view) {
          if(view == null)
          {
               return false;
          }
          if (view.getId() != GridedUsOrdersAdapter.ColumnType.Status.getId())
          {
               return false;
          }

          Order2 order = adapter.getItem(position);

          if (order.getStatus() != OrderStatus.Rejected) {
               return false;
          }
          return !StringUtils.isEmpty(order.getRejectReason());
     }

     public void setRefreshing(boolean isRefreshing) {
          gridView.setIsRefreshing(isRefreshing);
     }

     public static class ShowAllRequest {}

     public static class FilterRequest {}

     public static class CancelRequest {
          public final Order2 order;

          public CancelRequest(final Order2 order) {
               this.order = order;
          }
     }

     @Override
     public String getLogTag() { return TAG; }

     @SuppressWarnings("unused")
     public void onEvent(ActionMenu.ActionMenuDismissEvent event) {
          orderEvent = null;
     }

     @SuppressWarnings("unused")
     public void onEvent(final ActionMenu.ActionMenuSelectEvent event) {
          if(!StringUtils.areEqual(event.tag, eventTag)) {
               return;
          }

          // Only an order that is its own parent in the adapter gets an action; for a child order
          // the event is dropped and selectedOrder is left as it was.
          final Order2 parentOrder = adapter.getParentOrder(selectedOrder);

          if(!selectedOrder.equals(parentOrder)) {
               return;
          }

          final OrderAction action = (OrderAction) event.item;

          switch (action) {
               case SymbolDetail:
                    Analytics.logEvent("Order Fragment Order Action Dialog: Symbol Detail Selected");

                    Order2 instrument = selectedOrder;
                    if (OrderFormatter.isSymbolValid(instrument.getSymbol()))
                    {
                         // Options show the detail of their underlying instrument
                         if (instrument.getAssetType() == AssetType.IndexOption)
                         {
                            // Index options become an Index instrument and stock options an Equity
                            // one, both taking the underlying symbol; other asset types, and
                            // orders whose symbol is not valid, keep the order as is.
                            Order2.OrderBuilder builder = new Order2.OrderBuilder(instrument);
                            builder.setAssetType(AssetType.Index);
                            builder.setSymbol(instrument.getUnderlyingSymbol());
                            instrument = builder.build();
                         }
                         else if (instrument.getAssetType() == AssetType.StockOption)
                         {
                            Order2.OrderBuilder builder = new Order2.OrderBuilder(instrument);
                            builder.setAssetType(AssetType.Equity);
                            builder.setSymbol(instrument.getUnderlyingSymbol());
                            instrument = builder.build();
                         }
                    }

                    EventBus.getDefault().post(new SymbolDetailEvent(Instrument.fromQuoteStub(instrument.toQuoteStub())));
                    break;
               case Replace:
                    // When preferences require login (preview mode), the preview-mode dialog is
                    // shown instead and the chosen action is dropped; selectedOrder is still
                    // cleared below.
                    if (TSA.globalPreferences.isPreviewMode()) {
                         PreviewModeDialog.newInstance().show(getActivity().getSupportFragmentManager(), "");
                         break;
                    }
                    Analytics.logEvent("Order Fragment Order Action Dialog: Replace Order Selected");
                    // Replace wraps the parent order with QuoteSource.Orders and hands it to
                    // EventBus.getDefault().post.
                    final OrdersFragment.AccountOrders replaceParams = new OrdersFragment.AccountOrders(QuoteSource.Orders, parentOrder);
                    EventBus.getDefault().post(replaceParams);
                    break;
               case Cancel:
                    if ( TSA.globalPreferences.isPreviewMode()) {
                         PreviewModeDialog.newInstance().show(getActivity().getSupportFragmentManager(), "");
                         break;
                    }

                    // Only unmanaged orders are sent on as a CancelRequest; any other order gets a
                    // long toast and nothing is cancelled.
                    if (parentOrder.isUnmanaged()) {
                         Analytics.logEvent("Order Fragment Order Action Dialog: Cancel Order Selected");
                         EventBus.getDefault().post(new CancelRequest(parentOrder));
                    } else {
                         Toast.makeText(getActivity(),
                                 R.string.advanced_options_replace_error,
                                 Toast.LENGTH_LONG).show();
                    }
                    break;
               case Trade:
                    if ( TSA.globalPreferences.isPreviewMode() ) {
                         PreviewModeDialog.newInstance().show(getActivity().getSupportFragmentManager(), "");
                         break;
                    }
                    Analytics.logEvent("Order Fragment Order Action Dialog: Trade Selected");
                    // Trade uses the parent's asset type with its underlying symbol, not its own
                    // symbol.
                    final QuoteStub gridedQuote = new QuoteStub(parentOrder.getAssetType(), parentOrder.getUnderlyingSymbol(), "");
                    final Instrument instrument2 = Instrument.fromQuoteStub(gridedQuote);
                    final OrdersFragment.TabState params = new OrdersFragment.TabState(instrument2, parentOrder);
                    EventBus.getDefault().post(params);
                    break;
          }

          // Reached after every handled action, including a login redirect, so a later select
          // event cannot reuse a stale order.
          selectedOrder = null;
     }

     public static OrderGroupFragment newInstance(ArrayList<Order2> orders) {
          OrderGroupFragment fragment = new OrderGroupFragment();
          // With null or 20 or more orders, ARG_ORDERS is absent, so a() reads null for orders and
          // the list stays null until setOrders supplies one.
          Bundle args = new Bundle();
          // Only small order lists are kept in the bundle
          if(orders != null && orders.size() < 20) {
               args.putParcelableArrayList(ARG_ORDERS, orders);
          }
          fragment.setArguments(args);
          return fragment;
     }

     public static OrderGroupFragment newInstance(ArrayList<Order2> orders, Boolean showFilter, int dayFilter, String symbolFilter) {
          OrderGroupFragment fragment = newInstance(orders);
          // Adds the filters to the bundle built by the one-argument newInstance; no event tag is
          // stored here because a() creates one.
          Bundle args = fragment.getArguments();
          if(args != null) {
               args.putBoolean(ARG_SHOW_FILTER, showFilter);
               args.putInt(ARG_DAY_FILTER, dayFilter);
               args.putString(ARG_SYMBOL_FILTER, symbolFilter);
               fragment.setArguments(args);
          }
          return fragment;
     }

     @Override
     public void onSaveInstanceState(Bundle savedInstanceState) {
          super.onSaveInstanceState(savedInstanceState);

          // Same under-20 limit as newInstance: with 25 orders nothing is saved under ARG_ORDERS,
          // and a restored view starts with null orders.
          if ( orders != null && orders.size() < 20 ) {
               savedInstanceState.putParcelableArrayList(ARG_ORDERS, orders);
          }
          savedInstanceState.putBoolean(ARG_SHOW_FILTER, showFilter);
          savedInstanceState.putInt(ARG_DAY_FILTER, dayFilter);
          savedInstanceState.putString(ARG_SYMBOL_FILTER, symbolFilter);
          // The tag is saved so a restored instance keeps matching its earlier menus, unlike the
          // argument path, which makes a new one.
          savedInstanceState.putString(ARG_EVENT_TAG, eventTag);
     }

     // Inflate the layout for this fragment
     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {

          View view = inflater.inflate(R.layout.fragment_order_group, container, false);

          // Saved state takes precedence over arguments; with neither, the field defaults stay in
          // place.
          if(savedInstanceState != null) {
               orders = savedInstanceState.getParcelableArrayList(ARG_ORDERS);
               showFilter = savedInstanceState.getBoolean(ARG_SHOW_FILTER);
               // A missing day filter reads as 0, which getDayFilterLabel shows as today.
               dayFilter = savedInstanceState.getInt(ARG_DAY_FILTER, 0);
               symbolFilter = savedInstanceState.getString(ARG_SYMBOL_FILTER);
               eventTag = savedInstanceState.getString(ARG_EVENT_TAG);
          } else if(getArguments() != null ) {
               Bundle args = getArguments();
               orders = args.getParcelableArrayList(ARG_ORDERS);
               showFilter = args.getBoolean(ARG_SHOW_FILTER);
               dayFilter = args.getInt(ARG_DAY_FILTER, 0);
               symbolFilter = args.getString(ARG_SYMBOL_FILTER);
               eventTag = UUID.randomUUID().toString();
          }

          gridView = (GridedListView)view.findViewById(R.id.grid);

          // The filter button is looked up only when showFilter is set; otherwise filterButton
          // stays null and updateFilterLabel skips the label.
          if(showFilter) {
               filterButton = (Button) view.findViewById(R.id.btnOrderHistoryFilter);
               updateFilterLabel();

               filterButton.setVisibility(View.VISIBLE);
               filterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         EventBus.getDefault().post(new FilterRequest());
                    }
               });
          }

          gridView.setOnRefreshListener(new OrdersRefreshListener(this));
          gridView.setOnColumnClickListener(new OrderGridColumnClickListener(this));
          view.findViewById(R.id.grid_column_manager_button).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                    EventBus.getDefault().post(new OrdersFragment.EmptyParams());
               }
          });
          // Each new view starts with no pending menu.
          orderEvent = null;

          return view;
     }

     /**
      * Builds the prefix, the day label and, if set, the symbol: dayFilter 7 with symbolFilter
      * "MSFT" gives the prefix, the day_7 text, then ", MSFT". The state is then written into n()
      * even when there is no button.
      */
     public final void updateFilterLabel() {
          if(filterButton != null) {
               StringBuilder builder = new StringBuilder(getString(R.string.news_filter_text_prefix) + " " + getDayFilterLabel());
               if (!StringUtils.isEmpty(symbolFilter))
               {
                    builder.append(", " + symbolFilter);
               }

               filterButton.setText(builder.toString());
          }

          // Store the current filter in the fragment arguments
          onSaveInstanceState(getArguments());
     }

     public final String getDayFilterLabel() {
          String dayTitle = "";
          // Only 0, 3, 7 and 14 have labels; any other value, such as 5, falls through default
          // into case 0 and shows today.
          switch (dayFilter) {
               default:
               case 0:
                    dayTitle = getString(R.string.today);
                    break;
               case 3:
                    dayTitle = getString(R.string.day_3);
                    break;
               case 7:
                    dayTitle = getString(R.string.day_7);
                    break;
               case 14:
                    dayTitle = getString(R.string.day_14);
                    break;
          }
          return dayTitle;
     }

     public boolean shouldRetainState() {
          return true;
     }

     public final GridedUsOrdersAdapter.Columns getColumns() {
          return TSA.preferences.getOrdersColumnsSetting();
     }

     /**
      * Reads the grid's current column sizes into the adapter's columns and stores them in
      * preferences, where getColumns reads them next time.
      */
     public final void saveColumnWidths() {
          final GridedUsOrdersAdapter.Columns columns = adapter.getColumns();
          columns.updateWidths(gridView.getColumnSizes());
          TSA.preferences.setOrdersColumns(columns);
     }

     @Override
     public void onPause() {
          // Widths are saved after the superclass call so the grid's layout at that moment is
          // kept.
          super.onPause();
          saveColumnWidths();
     }

     @Override
     public void onResume() {
          // A fresh adapter is built from the current fields each time, before the superclass
          // call, so orders and quotes set while no adapter existed are used here.
          adapter = new GridedUsOrdersAdapter(getActivity(), getColumns(), gridView, quoteMap, orders);
          gridView.setAdapter(adapter);
          super.onResume();
     }

     public void updateSymbolRow(String symbol) {
          adapter.updateRowForSymbol(symbol);
     }

     public void setQuoteMap(HashMap<String,QuoteDisplay> quoteMap) {
          // The field is always replaced; the adapter is updated only if it exists, otherwise ua()
          // picks the new map up.
          this.quoteMap = quoteMap;
          if(adapter != null) {
               adapter.setQuoteMap(quoteMap);
          }
     }

     public void setDayAndSymbolFilter(int day, String symbol){
          dayFilter = day;
          symbolFilter = symbol;
          // Refreshes the button label and stores the new filters through updateFilterLabel.
          updateFilterLabel();
     }

     public void setOrders(List<Order2> orders, HashMap<String,QuoteDisplay> quoteMap) {
          // The field holds a copy of the list, while the adapter receives the caller's list
          // itself.
          this.orders = new ArrayList<>(orders);

          setQuoteMap(quoteMap);

          if(adapter != null) {
               adapter.setOrders(orders);
          }

          if(gridView != null) {
               // After new data the grid is told the collection changed and its refresh indicator
               // is turned off.
               gridView.onCollectionChanged();
               gridView.setIsRefreshing(false);
          }
     }
}
