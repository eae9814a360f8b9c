/*
 * Shows an options chain for one instrument as a grid with call columns on the left, strikes in
 * the center and put columns on the right, and lets the user collect legs into a pill group and
 * start a trade from them. Loading runs in stages: a fresh quote sets priceFormatter and triggers
 * an expirations request, the expirations fill a horizontal date list, the selected expiration
 * drives a strikes request, and the strikes start a streamed chain whose orders go into
 * optionsModel and are redrawn row by row. The stream covers only rows around the visible center,
 * so a handler poll and the grid's scroll-stop callback restart it whenever visible rows leave
 * that range. Spread type, intervals and the chosen expiration persist in the shared trade store,
 * EventBus events feed quote, account, leg and settings changes back in, and preview mode swaps
 * the network path for fixed sample rows.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.MobileTrading.TradeActivity;
import com.ralnobex.chartlib.swig.Decimal;
import com.ralnobex.chartlib.swig.DisplayTypeFormatter;
import com.ralnobex.components.TSPillConnectedButtonGroup;
import com.ralnobex.components.grid.GridedColumnState;
import com.ralnobex.components.grid.GridedColumns;
import com.ralnobex.components.grid.GridedListView;
import com.ralnobex.components.grid.columns.OptionsColumnType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

/**
 * Lifecycle hooks tie the stages together: onAttach resolves colors, onCreate builds the model,
 * onCreateView wires the views, onResume binds a fresh adapter and either restarts streaming or
 * begins the first load, and onPause stops streaming and polling and saves column widths.
 */
public class OptionChainFragment extends BaseTradeFragment {
    public static final String TAG = LogHelper.makeTag(OptionChainFragment.class);

    /**
     * Scales fractional values into percentages before formatting, e.g. 0.2534 × 100 = 25.34,
     * which is then shown as "25.34%".
     */
    public static final BigDecimal HUNDRED = new BigDecimal(100);

    /**
     * Delay between pollRunnable checks; at 100 ms the visible range is compared with the streamed
     * range about ten times a second while a chain request is live.
     */
    private static final int POLL_INTERVAL = 100; // ms

    /**
     * Resolved once in onAttach and kept as color ints, so binding cells on every stream update
     * never has to look up resources.
     */
    public int whiteColor, grayColor, redColor, blueColor, inTheMoneyBackground, normalBackground, strikeBackground;
    public int increasingColor, decreasingColor, increasingLightColor, decreasingLightColor;
    public GridedListView gridView;
    public OptionChainAdapter chainAdapter;
    public Instrument quote;
    public DisplayTypeFormatter priceFormatter;
    public TextView lastText;
    public TextView changeText;
    public TextView changePercentText;
    public TextView bidText;
    public TextView askText;
    public ProgressBar quoteProgress;
    public TSPillConnectedButtonGroup pillGroup;
    public Button tradeButton;
    public RecyclerView expirationList;
    public ExpirationAdapter expirationAdapter;
    public LinearLayoutManager expirationLayoutManager;
    public View overlayView;
    public ProgressBar overlayProgress;
    public TextView overlayLabel;
    public TextView spreadTypeText;
    public TextView strikeIntervalText;
    public TextView expirationIntervalText;
    /**
     * Holds the first strike of every non-empty strikes row and is rebuilt on each strikes
     * response; streamed orders whose first amount is not in it are dropped. Being a TreeSet,
     * lookups use BigDecimal.compareTo, so 105.0 and 105.00 count as the same key, which a HashSet
     * using equals would not.
     */
    public TreeSet<BigDecimal> selectedLegKeys = new TreeSet<>();


    /**
     * Receives results and errors from one OptionChainLoader; loadChain creates a new instance per
     * request so that cancelling an old stream cannot silence a new one.
     */
    private class ChainStreamListener implements OptionChainLoader.Listener {
        /**
         * Guards cancelled against the UI-thread runnables that check it, so a result already
         * queued on the main thread still sees a cancel that happened before it ran.
         */
        public final Object lock = new Object();
        public volatile Boolean cancelled = false;

        public ChainStreamListener() {
        }

        /**
         * Called from cancelChainRequest before the loader itself is cancelled; once set it is
         * never cleared, so this listener stays dead for good.
         */
        public void cancel() {
            synchronized (lock) {
                cancelled = true;
            }
        }

        @Override
        public synchronized void onResult(final Order order) {
            // requireActivity throws when the fragment is not attached, so the detached case
            // returns before reaching it.
            if (!isAdded()) {
                return;
            }
            requireActivity().runOnUiThread(() -> {
                // The fragment can be detached between posting and running, so attachment is
                // checked again on the UI thread.
                if (!isAdded()) {
                    return;
                }
                synchronized (lock) {
                    if (!cancelled) {
                        // The first accepted result ends the loading state, which hides the
                        // overlay and unlocks the trade button.
                        if (loading) {
                            onLoadFinished();
                        }
                        // Only orders whose first amount matches a strike from the current strikes
                        // list reach the model; anything else, or an order with no amounts, is
                        // ignored.
                        if (order.amounts != null &&
                                order.amounts.size() > 0 &&
                                selectedLegKeys.contains(order.amounts.get(0))) {
                            optionsModel.update(order);
                        }
                    }
                }
            });
        }

        @Override
        public void onFailure(final StreamErrors.ErrorCode apiErrorCode, final String reason) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                if (!isAdded()) {
                    return;
                }
                hideOverlay();
                if (apiErrorCode == StreamErrors.ErrorCode.Fatal) {
                    NetworkErrorHandler errorHandler = getPresenter();
                    // The tag passed here is the one onEvent(RetryEvent) matches to call
                    // chainRequest.retry(); with no presenter the overlay is simply hidden and
                    // nothing else is shown.
                    if (errorHandler != null) {
                        Analytics.logEvent("OPTION_CHAIN:LOADING_FAILED");
                        errorHandler.onResult(apiErrorCode, reason, "option_stream_retry_tag");
                    }
                } else {
                    cancelChainRequest();
                    showMessageRes(R.string.options_not_available);
                }
            });
        }

        @Override
        public void onRequestError(final ApiErrorType orderStatus) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                if (!isAdded()) {
                    return;
                }
                cancelChainRequest();
                if (orderStatus == ApiErrorType.NotEntitled) {
                    NotEntitledDialog.newInstance().show(getParentFragmentManager(), "");
                    showMessageRes(R.string.not_entitled_dialog_title);
                } else {
                    showMessageRes(R.string.options_not_available);
                }
            });
        }
    }

    /**
     * Immutable wrapper that carries one Instrument as a single object.
     */
    public static class QuoteHolder {
        public final Instrument quote;

        public QuoteHolder(Instrument quote) {
            this.quote = quote;
        }
    }

    /**
     * Supplies the grid's headers and rows from optionsModel; each row has the same enabled
     * scrolling columns on both sides, calls bound on the left and puts on the right.
     */
    private class OptionChainAdapter implements GridedListView.Adapter {
        public final LayoutInflater inflater = LayoutInflater.from(getContext());
        public final GridedColumns<OptionsColumnType> columns;

        public OptionChainAdapter() {
            // Preview mode always uses the fixed five-column layout; otherwise the user's saved
            // column settings are used, so column changes take effect when onResume builds a new
            // adapter.
            if (TSA.globalPreferences.isPreviewMode()) {
                columns = previewColumns();
            } else {
                columns = (GridedColumns<OptionsColumnType>) TSA.preferences.getOptionsColumnsSetting();
            }
        }

        /**
         * Returns one header per enabled scrolling column, in the order the columns are stored;
         * disabled columns are skipped and leave no gap.
         */
        public final GridedListView.Column[] buildDualHeaders() {
            GridedListView.Column[] columnDefs = new GridedListView.Column[columns.getScrollingEnabledCount()];
            int idx = 0;
            for (GridedColumnState<OptionsColumnType> state : columns.getScrolling()) {
                if (!state.getIsEnabled()) continue;
                View header = inflater.inflate(R.layout.grided_list_dual_header, null);
                TextView topText = (TextView) header.findViewById(R.id.top);
                TextView bottomText = (TextView) header.findViewById(R.id.bottom);
                String text = headerText(state.getColumnType());
                // A header string is split on its first newline into two lines, e.g. "Open\nInt"
                // gives top "Open" and bottom "Int"; a single-line header leaves the bottom text
                // as inflated, and any third line is ignored.
                String[] split = text.split("\n");
                topText.setText(split[0].trim());
                if (split.length == 2) {
                    bottomText.setText(split[1].trim());
                }
                // idx only advances for enabled states, so the array, sized by the enabled count,
                // is filled exactly.
                columnDefs[idx++] = new GridedListView.Column(header, state.getColumnType(), state.getWidth());
            }
            return columnDefs;
        }

        public final GridedListView.Column buildCenterHeader() {
            TextView textView = (TextView) inflater.inflate(R.layout.grided_list_header_text_view_centered, null);
            textView.setText(OptionsColumnType.Strike.getHeaderResId());
            // The center column is always the strike column at its default width, independent of
            // the user's column settings.
            return new GridedListView.Column(textView, OptionsColumnType.Strike, OptionsColumnType.Strike.getWidth());
        }

        public final String headerText(OptionsColumnType columnType) {
            return OptionChainFragment.this.requireContext().getString(columnType.getHeaderResId());
        }

        @Override
        public void updateColumnHeaderText(ColumnType columnType, View column) {
            // Do nothing
        }

        /**
         * Left and right headers are built by two separate calls because an Android View can have
         * only one parent, so the same header views cannot sit on both sides.
         */
        @Override
        public GridedListView.HeaderViews getHeader() {
            GridedListView.Column[] leftHeaders = buildDualHeaders();
            GridedListView.Column[] rightHeaders = buildDualHeaders();
            GridedListView.Column centerHeader = buildCenterHeader();
            return new GridedListView.HeaderViews(leftHeaders, centerHeader, rightHeaders);
        }

        @Override
        public int getCount() {
            return optionsModel.getCount();
        }

        @Override
        public Object getItem(int i) {
            return optionsModel.getRow(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are simply positions; rows have no stable identity across chain reloads.
            return i;
        }

        @Override
        public void sortBy(GridedListView.SortDescriptor sortDescriptor) {
            // Do nothing
        }

        @Override
        public String[] getMenuItems(ColumnType columnType) {
            return new String[0];
        }

        @Override
        public int getItemViewType(int i) {
            return 0; // No row view type differentiation
        }

        @Override
        public int getViewTypeCount() {
            return 1; // No row view type differentiation
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The convertView is returned unchanged because this grid builds its rows through
            // getRow, not getView.
            return view;
        }

        @Override
        public GridedListView.Row getRow(GridedListView.Row row, int i) {
            if (row.leftCells == null || row.leftCells.length != columns.getScrollingEnabledCount()) {
                row.leftCells = new View[columns.getScrollingEnabledCount()];
                for (int indx = 0; indx < columns.getScrollingEnabledCount(); indx++) {
                    View view = inflater.inflate(R.layout.options_option_cell, null);
                    // Every option cell shares cellClickListener; the holder is stored as the
                    // plain tag while bindRow adds keyed tags, which are separate slots and do not
                    // overwrite it.
                    view.setOnClickListener(cellClickListener);
                    view.setTag(new OptionCellHolder(view));
                    row.leftCells[indx] = view;
                }
            }
            // The strike cell is created once per row object and keeps its background; only its
            // text changes on rebinding.
            if (row.centerCell == null){
                row.centerCell = inflater.inflate(R.layout.options_strike_cell, null);
                row.centerCell.setBackgroundColor(strikeBackground);
                row.centerCell.setTag(new StrikeViewHolder(row.centerCell));
            }
            if (row.rightCells == null || row.rightCells.length != columns.getScrollingEnabledCount()) {
                row.rightCells = new View[columns.getScrollingEnabledCount()];
                for (int indx = 0; indx < columns.getScrollingEnabledCount(); indx++) {
                    View view = inflater.inflate(R.layout.options_option_cell, null);
                    view.setOnClickListener(cellClickListener);
                    view.setTag(new OptionCellHolder(view));
                    row.rightCells[indx] = view;
                }
            }
            // New and reused rows both go through updateRow, so a recycled row never shows values
            // from its previous position.
            updateRow(row, i);
            return row;
        }

        @Override
        public void updateRow(GridedListView.Row row, int i) {
            // Called both from getRow and directly by the grid when a single row changes, e.g. via
            // refreshItem after a stream update.
            OptionChainModel.Row option = optionsModel.getRow(i);
            ArrayList<BigDecimal> strike = OptionChainFragment.this.getRowValues(i);
            StrikeViewHolder holder = (StrikeViewHolder)row.centerCell.getTag();
            // A position without strikes shows "--"; text is only set when it differs, so frequent
            // rebinding does not reset unchanged views.
            if (strike == null) {
                if (!holder.strikeText.getText().toString().equals("--")) {
                    holder.strikeText.setText("--");
                }
            } else {
                String strikeStr = joinPrices(strike);
                if (!holder.strikeText.getText().equals(strikeStr)) {
                    holder.strikeText.setText(strikeStr);
                }
            }
            // The call side of the row binds into the left cells and the put side into the right;
            // either order may be null and is then shown as dashes.
            bindRow(option.call, OrderType.CALL, row.leftView, row.leftCells, i);
            bindRow(option.put, OrderType.PUT, row.rightView, row.rightCells, i);
        }

        /**
         * Fills one side of a row: background by in-the-money state, then each enabled column's
         * text and colors from the order.
         */
        public final void bindRow(Order order, OrderType orderType, View rowView, View[] cells, int rowNumber) {
            if (OptionChainFragment.this.isInTheMoney(order, orderType, rowNumber)) {
                rowView.setBackgroundColor(inTheMoneyBackground);
            } else {
                rowView.setBackgroundColor(normalBackground);
            }

            int cellIdx = 0;
            for (GridedColumnState<OptionsColumnType> state : columns.getScrolling()) {
                if (!state.getIsEnabled()) continue;
                // Cells are indexed in the same enabled-column order as the headers, so cell n
                // always matches header n.
                View cell = cells[cellIdx++];
                OptionCellHolder cellHolder = (OptionCellHolder)cell.getTag();
                // These keyed tags let cellClickListener rebuild the row position, side and column
                // type when the cell is tapped; they are refreshed on every bind because cells are
                // reused across rows.
                cell.setTag(R.id.tag_group_position, rowNumber);
                cell.setTag(R.id.tag_column_group, orderType == OrderType.CALL ? GridedListView.ColumnGroup.Left : GridedListView.ColumnGroup.Right);
                cell.setTag(R.id.tag_column_type, state.getColumnType());
                String big, small;
                // Black unless the column sets a color; bid and ask columns use red and blue, net
                // change uses the light increasing or decreasing color.
                int textColor = Color.BLACK;
                // Without an order every cell shows "--" in black on a transparent background, and
                // selection is never applied.
                if (order == null) {
                    cellHolder.bigText.setText("--");
                    setCellText(cellHolder, "--", "");
                    setCellColors(cellHolder, Color.BLACK, 0);
                } else {
                    ColumnSide side = resolveSide(state.getColumnType(), orderType);
                    switch (state.getColumnType()) {
                        // Bid column: order.code is formatted with the quote's price formatter as
                        // the large text and order.description is shown as the small text.
                        case Bid:
                            textColor = redColor;
                            big = priceFormatter.StringFromNumber(new Decimal(order.code));
                            small = order.description;
                            setCellText(cellHolder, big, small);
                            break;
                        // Ask column: order.title is formatted as the large text and
                        // order.subtitle is shown as the small text.
                        case Ask:
                            textColor = blueColor;
                            big = priceFormatter.StringFromNumber(new Decimal(order.title));
                            small = order.subtitle;
                            setCellText(cellHolder, big, small);
                            break;
                        case Last:
                            big = priceFormatter.StringFromNumber(new Decimal(order.discount.toString()));
                            small = "";
                            setCellText(cellHolder, big, small);
                            break;
                        case NetChange:
                            // A zero change keeps black; e.g. price -0.25 has signum -1 and takes
                            // decreasingLightColor, 0.40 takes increasingLightColor.
                            if (order.price.signum() != 0) {
                                textColor = order.price.signum() == -1 ? decreasingLightColor : increasingLightColor;
                            }
                            big = priceFormatter.StringFromNumber(new Decimal(order.price.toString()));
                            // originalPrice is formatted as-is with "%" appended, with no scaling
                            // by HUNDRED.
                            small = priceFormatter.StringFromNumber(new Decimal(order.originalPrice.toString()))+"%";
                            setCellText(cellHolder, big, small);
                            break;
                        case Delta:
                            // The Delta, Gamma and Theta columns each show a single value (tax,
                            // shipping, fee) through PercentFormatter.formatValue with no small
                            // text.
                            big = PercentFormatter.formatValue(order.tax);
                            small = "";
                            setCellText(cellHolder, big, small);
                            break;
                        case Gamma:
                            big = PercentFormatter.formatValue(order.shipping);
                            small = "";
                            setCellText(cellHolder, big, small);
                            break;
                        case Theta:
                            big = PercentFormatter.formatValue(order.fee);
                            small = "";
                            setCellText(cellHolder, big, small);
                            break;
                        case Volume:
                            big = order.currency;
                            small = "";
                            setCellText(cellHolder, big, small);
                            break;
                        case OpenInterest:
                            // Open interest writes straight to the text views, bypassing
                            // setCellText's change check; a null quantity shows "0".
                            big = order.quantity != null ? order.quantity.toString() : "0";
                            small = "";
                            cellHolder.bigText.setText(big);
                            cellHolder.smallText.setText(small);
                            break;
                        case ImpliedVolatility:
                            // A null balance leaves the cell blank; otherwise e.g. balance 0.2534
                            // becomes 25.34 and is shown rounded to two places as "25.34%".
                            if (order.balance == null) {
                                big = "";
                                small = "";
                                setCellText(cellHolder, big, small);
                            } else {
                                big = PercentFormatter.formatRounded(order.balance.multiply(HUNDRED),2) + "%";
                                small = "";
                                setCellText(cellHolder, big, small);
                            }
                            break;
                        case RhoVega:
                            // Two-value columns put the first value in the large text and the
                            // second in the small text.
                            big = PercentFormatter.formatValue(order.subtotal);
                            small = PercentFormatter.formatValue(order.deposit);
                            setCellText(cellHolder, big, small);
                            break;
                        case IntrinsicExtrinsic:
                            big = PercentFormatter.formatValue(order.credit);
                            small = PercentFormatter.formatValue(order.refund);
                            setCellText(cellHolder, big, small);
                            break;
                        case Probability_Otm_Theoretical:
                            // Each value falls back to "--" when null; volume is scaled by 100
                            // with "%" appended, while depth is rounded without scaling or a
                            // percent sign.
                            big = order.volume != null ? PercentFormatter.formatRounded(order.volume.multiply(HUNDRED),2) + "%" : "--";
                            small = order.depth != null ? PercentFormatter.formatRounded(order.depth.toString(),2) : "--";
                            cellHolder.bigText.setText(big);
                            cellHolder.smallText.setText(small);
                            break;
                        case Probability_Itm_Be:
                            // Both values are scaled by 100 and shown with "%", or "--" when null.
                            big = order.weight != null ?  PercentFormatter.formatRounded(order.weight.multiply(HUNDRED),2) + "%" : "--";
                            small = order.height != null ?  PercentFormatter.formatRounded(order.height.multiply(HUNDRED),2) + "%": "--";
                            cellHolder.bigText.setText(big);
                            cellHolder.smallText.setText(small);
                            break;
                        default:
                            // Any column type without a case shows "--" and keeps the default text
                            // color.
                            setCellText(cellHolder, "--", "");
                            break;
                    }
                    // A selected bid or ask cell swaps to white text on a background of the
                    // column's own color, e.g. white on redColor for a selected bid; other columns
                    // resolve to OTHER and never count as selected.
                    if (OptionChainFragment.this.isSelected(order, side)) {
                        setCellColors(cellHolder, whiteColor, textColor);
                    } else {
                        setCellColors(cellHolder, textColor, 0);
                    }
                }
            }
        }

        /**
         * Updates each text view only when ProgressDialogs.sameText reports a difference, so
         * rebinding on every stream tick leaves unchanged text alone.
         */
        public final void setCellText(OptionCellHolder cell, String big, String small) {
            if (!ProgressDialogs.sameText(big, cell.bigText.getText().toString())) {
                cell.bigText.setText(big);
            }
            if (!ProgressDialogs.sameText(small, cell.smallText.getText().toString())) {
                cell.smallText.setText(small);
            }
        }

        /**
         * Maps a column and side of the chain to a ColumnSide; only Bid and Ask columns get a
         * specific side, every other column maps to OTHER.
         */
        public final ColumnSide resolveSide(OptionsColumnType columnType, OrderType orderType) {
            ColumnSide side;
            if (columnType == OptionsColumnType.Bid) {
                side = orderType == OrderType.CALL ? ColumnSide.CALLS_BID : ColumnSide.PUTS_BID;
            } else if (columnType == OptionsColumnType.Ask) {
                side = orderType == OrderType.CALL ? ColumnSide.CALLS_ASK : ColumnSide.PUTS_ASK;
            } else {
                side = ColumnSide.OTHER;
            }
            return side;
        }

        public final void setCellColors(OptionCellHolder cellHolder, int textColor, int bgColor) {
            // A background of 0 is fully transparent, which is how unselected cells let the row's
            // in-the-money or normal background show through.
            cellHolder.itemView.setBackgroundColor(bgColor);
            cellHolder.bigText.setTextColor(textColor);
            cellHolder.smallText.setTextColor(textColor);
        }

        /**
         * Formats up to four strikes, two per line, e.g. [105.0, 110.0] gives "105 / 110" and
         * [100.0, 105.0, 110.0, 115.0] gives "100 / 105" then "110 / 115" on the next line. The
         * list must hold at least one value; entries past the fourth are not shown.
         */
        public final String joinPrices(ArrayList<BigDecimal> strikes) {
            StringBuilder sb = new StringBuilder();
            sb.append(trimTrailingZero(strikes.get(0).toPlainString()));
            if (strikes.size() == 1) {
                return sb.toString();
            }
            sb.append(" / ");
            sb.append(trimTrailingZero(strikes.get(1).toPlainString()));
            if (strikes.size() == 2) {
                return sb.toString();
            }
            sb.append("\n");
            sb.append(trimTrailingZero(strikes.get(2).toPlainString()));
            if (strikes.size() == 3) {
                return sb.toString();
            }
            sb.append(" / ");
            sb.append(trimTrailingZero(strikes.get(3).toPlainString()));
            return sb.toString();
        }

        /**
         * Only an exact ".0" suffix is removed, so "105.0" becomes "105" while "105.50" and
         * "105.00" are left unchanged.
         */
        public final String trimTrailingZero(String string) {
            if (string.endsWith(".0")) {
                return string.substring(0, string.length() - 2);
            }
            return string;
        }

        /**
         * Exposes the live column state so saveColumnWidths can write the grid's current widths
         * back into it.
         */
        public GridedColumns<OptionsColumnType> getColumns() {
            return columns;
        }

        @Override
        public void columnResizeStarted() {

        }

        @Override
        public void columnResizeEnded() {

        }

        @Override
        public int getChildTypeCount() {
            return 1; // No row view type differentiation
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 0;
        }

        @Override
        public Object getChildItem(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView,
                                 ViewGroup parent) {
            return null;
        }

        @Override
        public GridedListView.Row getChildRow(GridedListView.Row previous, int groupPosition, int
                childPosition) {
            return null;
        }

        @Override
        public void updateChildRow(GridedListView.Row row, int groupPosition, int childPosition) {

        }
    }

    /**
     * Posted on the default EventBus by openColumnManager; it carries no data, the receiver only
     * needs to know the column manager was requested.
     */
    public static class ChainEventEmpty {
    }

    /**
     * Concrete options column set, built either with capacities or from existing fixed and
     * scrolling lists.
     */
    public static class OptionsColumns extends GridedColumns<OptionsColumnType> {
        public OptionsColumns(int fixedCapacity, int scrollingCapacity) {
            super(fixedCapacity, scrollingCapacity);
        }

        public OptionsColumns(ArrayList<GridedColumnState<OptionsColumnType>> fixed,
                              ArrayList<GridedColumnState<OptionsColumnType>> scrolling) {
            super(fixed,scrolling);
        }
    }

    public static class ChainSettingsEmpty {
    }

    /**
     * Number of extra rows requested beyond each visible edge when sizing the streamed range in
     * leftVisibleOffset and rightVisibleOffset.
     */
    public final int visibleColumnCount = 5;

    /**
     * Set from the account list event; while false the trade button only shows a
     * retrieving-accounts toast.
     */
    public boolean hasAccounts = false;
    /**
     * True from showLoading until the first stream result; the trade button ignores taps while it
     * is set.
     */
    public volatile boolean loading = true;
    /**
     * Set by markAdapterDirty and consumed by the expiration list's next completed layout, which
     * then centers the selected item once.
     */
    public volatile boolean scrollPending;

    public OptionChainModel optionsModel;
    /**
     * The live stream loader, or null when none is running; cancelChainRequest nulls it, and a
     * null value stops hasHiddenRows from ever reporting hidden rows.
     */
    public OptionChainLoader chainRequest;
    public ChainStreamListener streamListener;
    /**
     * Strike rows from the last strikes response, one list of strikes per grid row; null until the
     * first response, and never holds an empty row.
     */
    public ArrayList<ArrayList<BigDecimal>> strikes;

    /**
     * Set once content is revealed and cleared by showNoOptions; while false hideTradeControls
     * keeps the trade button disabled.
     */
    public boolean contentShown = false;

    /**
     * Grid position of the center row when the current stream was requested; added to the loader's
     * relative range to get absolute grid positions.
     */
    public int scrollOffset = 0;
    /**
     * Adapter position of the expiration to center in the date list; only a tap on a date item
     * changes it from its initial -1.
     */
    public int selectedRow = -1;
    public ExpirationsRequest optionsRequest;
    /**
     * The expiration whose chain is shown; rebuildExpirations may swap it for a new object with
     * the same start date, and selectExpiration compares by reference.
     */
    public ExpirationDate selectedExpiration;

    public LinearLayout spreadArea;
    public View friendZoneStrip;
    public ImageView spreadIcon;

    /**
     * Posts pollRunnable on the thread that created the fragment; cancelChainRequest removes it
     * from here.
     */
    public final Handler handler = new Handler();

    /**
     * Starts loading the first time a fresh quote is available while attached; setting
     * priceFormatter acts as a latch, so later calls do nothing.
     */
    public void loadExpirationsIfReady() {
        if (priceFormatter == null && isAdded()) {
            if (quote != null && quote.isFresh()) {
                priceFormatter = quote.getFormatter();
                if (TSA.globalPreferences.isPreviewMode()) {
                    loadSampleRows();
                } else {
                    requestStreamedChain();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_options, container, false);
        Analytics.logEvent("Option Chain: Page View");
        Log.d(TAG, "Options Page View");
        if (getArguments() != null) {
            // The initial quote comes from the arguments written by newInstance under the same
            // key.
            quote = ((Instrument)getArguments().getParcelable("initial_quote_key"));
        }
        setHasOptionsMenu(true);
        final boolean previewMode = TSA.globalPreferences.isPreviewMode();
        lastText = (TextView) view.findViewById(R.id.symbol_detail_header_last);
        changeText = (TextView) view.findViewById(R.id.symbol_detail_header_change);
        changePercentText = (TextView) view.findViewById(R.id.symbol_detail_header_change_percent);
        bidText = (TextView) view.findViewById(R.id.symbol_detail_header_bid_value);
        askText = (TextView) view.findViewById(R.id.symbol_detail_header_ask_value);
        quoteProgress = (ProgressBar) view.findViewById(R.id.quote_progress);
        ImageButton columnManagerButton = (ImageButton) view.findViewById(R.id.options_column_manager);
        columnManagerButton.setOnClickListener(v -> openColumnManager());
        tradeButton = (Button) view.findViewById(R.id.trade_button);
        tradeButton.setOnClickListener(v -> {
            // Taps are ignored while detached or while the chain is still loading.
            if (!isAdded() || loading) {
                return;
            }
            // Checks run in order and the first match wins: preview dialog, accounts not yet
            // known, no legs selected, untradable instrument with an unknown-type leg, a lone
            // unknown-type leg, and only then a trade is started.
            if (TSA.globalPreferences.isPreviewMode()) {
                PreviewModeDialog.newInstance().show(getParentFragmentManager(), "");
            } else if (!hasAccounts) {
                Toast.makeText(getActivity(), getString(R.string.retrieving_accounts), Toast.LENGTH_LONG).show();
            } else if (pillGroup.isEmpty()) {
                Toast.makeText(getActivity(), getString(R.string.select_a_strike_to_trade), Toast.LENGTH_LONG).show();
            }else if (!quote.isTradable2() && hasUnknownType(pillGroup.getSelectedLegs())) {
                Toast.makeText(getActivity(), getString(R.string.specific_symbol_not_tradable, quote.getSymbol()), Toast.LENGTH_SHORT).show();
            } else if (pillGroup.getLegCount() == 1 && pillGroup.getSelectedLegs().get(0).getOptionType() == OrderType.UNKNOWN) {
                Toast.makeText(getActivity(), getString(R.string.options_unable_to_trade_underlying), Toast.LENGTH_LONG).show();
            } else {
                TradeActivity.Builder builder = TradeActivity.newBuilder(0);
                builder.setOrigin(QuoteSource.OptionChain);
                // The trade's instrument is built from the quote as a stock option with blank name
                // and description and no strike, since the strikes travel in the legs.
                Instrument.InstrumentBuilder instrumentBuilder = new Instrument.InstrumentBuilder(quote);
                instrumentBuilder.setAssetType(AssetType.StockOption);
                instrumentBuilder.setName("");
                instrumentBuilder.setDescription("");
                instrumentBuilder.setStrikePrice((BigDecimal) null);
                builder.setInstrument(instrumentBuilder.build());
                ArrayList<OptionContract> legs = new ArrayList<>();
                // Each pill leg is turned back into a contract; toContract reads the expiration
                // from the leg's symbol.
                for (OptionLeg leg : pillGroup.getSelectedLegs()) {
                    legs.add(toContract(requireContext(), leg));
                }
                // The trade carries the current spread type, a copy of the loaded expiration dates
                // and the converted legs.
                builder.setLegs(new AccountList(getSpreadType(),new ArrayList<Date>(expirationDates),legs));
                builder.start(getContext());
            }
        });
        // The trade button starts disabled and half transparent; onLoadFinished or a leg selection
        // later re-enables it.
        hideTradeControls();
        expirationList = (RecyclerView) view.findViewById(R.id.expiration_list);
        // Horizontal date list whose layout manager can center the selected date after a layout
        // pass, which is the first point at which child widths are known.
        expirationLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void onLayoutCompleted (RecyclerView.State state) {
                super.onLayoutCompleted(state);
                // Centering only happens once per markAdapterDirty call; later layouts leave the
                // scroll position alone.
                if (!scrollPending) {
                    return;
                }
                scrollPending = false;
                // center the selected expiration once the list has been laid out
                View selected = expirationLayoutManager.findViewByPosition(selectedRow);
                if (selected != null) {
                    // Offset centers the child, e.g. a 1080 px list and a 200 px item give 540 -
                    // 100 = 440, so the item's middle lands at 540.
                    int offset = (expirationLayoutManager.getWidth() / 2) - (selected.getWidth() / 2);
                    expirationLayoutManager.scrollToPositionWithOffset(selectedRow, offset);
                }
            }
        };
        expirationList.setLayoutManager(expirationLayoutManager);
        expirationAdapter = new ExpirationAdapter();
        expirationList.setAdapter(expirationAdapter);
        overlayView = view.findViewById(R.id.info_overlay);
        overlayProgress = (ProgressBar) view.findViewById(R.id.progress);
        overlayLabel = (TextView) view.findViewById(R.id.overlay_label);
        spreadArea = (LinearLayout)view.findViewById(R.id.option_spread_friendzone_area);
        friendZoneStrip = view.findViewById(R.id.friend_zone_color_strip);
        pillGroup = (TSPillConnectedButtonGroup) view.findViewById(R.id.options_pill_group);
        // Invisible, not gone, so it keeps its space until showContent reveals it.
        pillGroup.setVisibility(View.INVISIBLE);
        pillGroup.setListener(new OptionChainListener(this));
        SpreadType spreadType = TSA.preferences.getTradeStore().getType();
        spreadTypeText = (TextView) view.findViewById(R.id.options_spread_type_text_view);
        spreadIcon = (ImageView) view.findViewById(R.id.options_spread_icon);
        // Needs spreadIcon and spreadTypeText, which is why both are looked up before this call.
        updateSpreadType(spreadType);

        strikeIntervalText = (TextView) view.findViewById(R.id.options_spread_strike_interval_text_view);
        // Labels are filled from the stored intervals but kept hidden; showContent decides
        // visibility from the spread type.
        setStrikeIntervalLabel(TSA.preferences.getTradeStore().getStrikeInterval());
        strikeIntervalText.setVisibility(View.GONE);

        expirationIntervalText = (TextView) view.findViewById(R.id.options_spread_expiration_interval_text_view);
        setExpIntervalLabel(TSA.preferences.getTradeStore().getExpirationInterval());
        expirationIntervalText.setVisibility(View.GONE);

        // In preview mode the settings controls get no click listeners, so spread settings cannot
        // be opened.
        if (!previewMode) {
            View spreadSettingsButton = view.findViewById(R.id.options_settings_button);
            spreadSettingsButton.setOnClickListener(v -> showSettingsDialog());
            View wideTouchArea = view.findViewById(R.id.options_settings_row);
            wideTouchArea.setOnClickListener(v -> showSettingsDialog());
        }

        gridView = (GridedListView) view.findViewById(R.id.options_gridview);
        // Header and cell taps both end in onColumnClicked; long presses are ignored.
        gridView.setOnColumnClickListener(new GridedListView.OnColumnClickedListener() {
            @Override
            public void onColumnClicked(View cell, int groupPosition, View v, GridedListView.ColumnGroup columnGroup, GridedListView.Adapter.ColumnType columnType) {
                OptionChainFragment.this.onColumnClicked(cell, groupPosition, v, columnGroup, columnType);
            }

            @Override
            public void onColumnLongPressed(View cell, int groupPosition, View v, GridedListView.ColumnGroup columnGroup, GridedListView.Adapter.ColumnType columnType) {
            }
        });
        gridView.setOnStartStopScrollListener(new GridedListView.OnStartStopScrollListener() {
            @Override
            public void onStartScroll() {
            }

            @Override
            public void onStopScroll() {
                // Preview rows are static, so there is no stream to move.
                if (TSA.globalPreferences.isPreviewMode()) {
                    return;
                }
                // reload when the visible rows leave the streamed range
                if (hasHiddenRows()) {
                    cancelChainRequest();
                    scrollToCurrent();
                }
            }
        });
        // Picks the settings icon variant that matches the light or dark theme; any other theme
        // keeps the layout's icon.
        switch (TSA.preferences.getTheme()) {
            case Light:
                ImageView imageView = (ImageView) view.findViewById(R.id.options_column_manager);
                imageView.setImageResource(R.drawable.ic_action_settings_light);
                break;
            case Dark:
                imageView = (ImageView) view.findViewById(R.id.options_column_manager);
                imageView.setImageResource(R.drawable.ic_action_settings);
                break;
            default:
                break;
        }
        View signupButton = view.findViewById(R.id.learn_more_button);
        signupButton.setOnClickListener(view15 -> {
            Analytics.logEvent("Preview Mode: Learn More Clicked");
            ThemeAttrs.openLearnMore(getContext());
        });

        // Preview mode shows its own layout and drops the loading overlay, since no network load
        // will finish it.
        if (previewMode) {
            view.findViewById(R.id.preview_mode_options_chain_layout).setVisibility(View.VISIBLE);
            hideOverlay();
        }
        return view;
    }

    /**
     * Runs while a chain streams: reposts itself every POLL_INTERVAL until visible rows leave the
     * streamed range, then cancels (which removes this callback) and loadChain posts it again for
     * the new stream.
     */
    public final Runnable pollRunnable = new Runnable(){
        @Override
        public void run(){
            if (hasHiddenRows()) {
                cancelChainRequest();
                scrollToCurrent();
            } else {
                handler.postDelayed(this, POLL_INTERVAL);
            }
        }
    };

    /**
     * Reads the keyed tags set by bindRow, so a tap reports the row, side and column the cell was
     * last bound to.
     */
    public final View.OnClickListener cellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int groupPosition = (Integer)view.getTag(R.id.tag_group_position);
            GridedListView.ColumnGroup colGroup = (GridedListView.ColumnGroup)view.getTag(R.id.tag_column_group);
            GridedListView.Adapter.ColumnType colType = (GridedListView.Adapter.ColumnType)view.getTag(R.id.tag_column_type);
            onColumnClicked(view, groupPosition, view, colGroup, colType);
        }
    };

    /**
     * Used only to keep a cell's two text views in the view's tag, never with a RecyclerView.
     */
    private static class OptionCellHolder extends RecyclerView.ViewHolder {
        public final TextView bigText;
        public final TextView smallText;

        public OptionCellHolder(View itemView) {
            super(itemView);
            bigText = (TextView) itemView.findViewById(R.id.bignum_textview);
            smallText = (TextView) itemView.findViewById(R.id.smallnum_textview);
        }
    }

    public final void refreshItem(int groupPosition) {
        // Asks the grid to rebind one row; does not scroll.
        gridView.onItemChanged(groupPosition);
    }

    /**
     * Keeps the strike cell's text view in the cell's tag for updateRow.
     */
    private static class StrikeViewHolder extends RecyclerView.ViewHolder {
        public final TextView strikeText;

        public StrikeViewHolder(View itemView) {
            super(itemView);
            strikeText = (TextView) itemView.findViewById(R.id.strikes_textview);
        }
    }

    /**
     * Starts a stream for the selected expiration centered on the given strike; does nothing when
     * no expiration is selected.
     */
    public final void loadChain(BigDecimal strike) {
        if (selectedExpiration == null) {
            return;
        }
        // A fresh listener per stream keeps a cancelled listener from affecting the new request.
        streamListener = new ChainStreamListener();
        SpreadType spreadType = getSpreadType();
        chainRequest = new OptionChainLoader();
        // The end date is sent only for spread types with an expiration interval and the strike
        // interval only for types with one (0 otherwise); the offsets set how many rows around the
        // center are streamed.
        chainRequest.start(requireContext(),
                quote.getSymbol(),
                getSpreadType(),
                selectedExpiration.date,
                spreadType.hasExpirationInterval() ? selectedExpiration.endDate : null ,
                spreadType.hasStrikeInterval() ? TSA.preferences.getTradeStore().getStrikeInterval() : 0,
                strike,
                leftVisibleOffset(),
                rightVisibleOffset(),
                streamListener
        );
        chainRequest.resumeStream();
        // selectExpiration does nothing when the item at this index is the same object as
        // selectedExpiration; if only an equal copy is found there, it switches to it and triggers
        // refreshChain.
        int selectedExpIndex = expirations.indexOf(selectedExpiration);
        if (selectedExpIndex >= 0) {
            selectExpiration(selectedExpIndex);
        }
        // Starts the range poll for this stream; cancelChainRequest stops it.
        handler.postDelayed(pollRunnable, POLL_INTERVAL);
    }

    /**
     * Rows before the center to stream, e.g. visible positions 10 to 20 give center 15 and 10 - 15
     * - 5 = -10.
     */
    public final int leftVisibleOffset() {
        return (gridView.getFirstVisiblePosition() - ((gridView.getLastVisiblePosition() + gridView.getFirstVisiblePosition())/2))-visibleColumnCount;
    }

    /**
     * Rows after the center to stream; with the same positions 10 to 20 this gives 20 - 15 + 5 =
     * 10.
     */
    public final int rightVisibleOffset() {
        return (gridView.getLastVisiblePosition() - ((gridView.getLastVisiblePosition() + gridView.getFirstVisiblePosition())/2))+visibleColumnCount;
    }

    /**
     * True when part of the visible rows lies outside the streamed range. Example: scrollOffset 15
     * with a loader range of -10 to 10 covers 5 to 25; visible 10 to 20 gives false, visible 3 to
     * 13 gives true because 5 > 3.
     */
    public final boolean hasHiddenRows() {
        if (strikes != null) {
            // Before strikes exist or while the loader has no range, nothing counts as hidden and
            // no reload is triggered.
            if (chainRequest == null || chainRequest.getRangeStart() == null || chainRequest.getRangeEnd() == null) {
                return false;
            }
            final int streamStart = scrollOffset + chainRequest.getRangeStart();
            final int streamEnd = scrollOffset + chainRequest.getRangeEnd();
            return (streamStart > gridView.getFirstVisiblePosition() || streamEnd < gridView.getLastVisiblePosition());
        }
        return false;
    }

    /**
     * Builds the preview rows from fixed JSON quote records; each is parsed independently.
     */
    public final ArrayList<Order> buildSampleOrders() {
        ArrayList<Order> orders = new ArrayList<>();
        OptionQuoteParser parser = new OptionQuoteParser();
        for (String json : new String[]{"{\"Ask\":0.01,\"Strikes\":[104.0],\"Bid\":0.0,\"AskSize\":4,\"BidSize\":0,\"Close\":0.009999,\"High\":0.009999,\"Last\":0.01,\"Low\":0.009999,\"NetChange\":0.000001,\"NetChangePct\":0.0001000100010001000100010001,\"Open\":0.009999,\"PreviousClose\":0.009999,\"Volume\":47,\"Side\":\"Put\",\"Legs\":[{\"Symbol\":\"AAPL 161028P104\",\"Ratio\":1,\"StrikePrice\":104.0,\"Expiration\":\"\\/Date(1477627200000-0400)\\/\",\"OptionType\":\"Put\",\"MinMove\":-3.010499}]}",
                "{\"Ask\":11.15,\"Strikes\":[104.0],\"Bid\":10.9,\"AskSize\":274,\"BidSize\":584,\"Close\":11.199999,\"High\":11.199999,\"Last\":11.2,\"Low\":11.199999,\"NetChange\":0.400000,\"NetChangePct\":0.037037037037037037037037037,\"Open\":11.199999,\"PreviousClose\":10.800000,\"Volume\":1,\"Side\":\"Call\",\"Legs\":[{\"Symbol\":\"AAPL 161028C104\",\"Ratio\":1,\"StrikePrice\":104.0,\"Expiration\":\"\\/Date(1477627200000-0400)\\/\",\"OptionType\":\"Call\",\"MinMove\":-3.010499}]}",
                "{\"Ask\":10.1,\"Strikes\":[105.0],\"Bid\":9.9,\"AskSize\":103,\"BidSize\":769,\"Close\":10.199999,\"High\":10.420000,\"Last\":10.2,\"Low\":10.199999,\"NetChange\":-0.249999,\"NetChangePct\":-0.0239233515716125905849368981,\"Open\":10.369999,\"PreviousClose\":10.449999,\"Volume\":31,\"Side\":\"Call\",\"Legs\":[{\"Symbol\":\"AAPL 161028C105\",\"Ratio\":1,\"StrikePrice\":105.0,\"Expiration\":\"\\/Date(1477627200000-0400)\\/\",\"OptionType\":\"Call\",\"MinMove\":-3.010499}]}",
                "{\"Ask\":0.01,\"Strikes\":[105.0],\"Bid\":0.0,\"AskSize\":41,\"BidSize\":0,\"Close\":0.009999,\"High\":0.009999,\"Last\":0.01,\"Low\":0.009999,\"NetChange\":0.000001,\"NetChangePct\":0.0001000100010001000100010001,\"Open\":0.009999,\"PreviousClose\":0.009999,\"Volume\":1110,\"Side\":\"Put\",\"Legs\":[{\"Symbol\":\"AAPL 161028P105\",\"Ratio\":1,\"StrikePrice\":105.0,\"Expiration\":\"\\/Date(1477627200000-0400)\\/\",\"OptionType\":\"Put\",\"MinMove\":-3.010499}]}",
                "{\"Ask\":9.1,\"Strikes\":[106.0],\"Bid\":8.9,\"AskSize\":101,\"BidSize\":740,\"Close\":9.350000,\"High\":0.0,\"Last\":9.35,\"Low\":0.0,\"NetChange\":0.000000,\"NetChangePct\":0.0,\"Open\":0.0,\"PreviousClose\":9.350000,\"Volume\":0,\"Side\":\"Call\",\"Legs\":[{\"Symbol\":\"AAPL 161028C106\",\"Ratio\":1,\"StrikePrice\":106.0,\"Expiration\":\"\\/Date(1477627200000-0400)\\/\",\"OptionType\":\"Call\",\"MinMove\":-3.010499}]}",
                "{\"Ask\":0.01,\"Strikes\":[106.0],\"Bid\":0.0,\"AskSize\":19,\"BidSize\":0,\"Close\":0.029999,\"High\":0.029999,\"Last\":0.03,\"Low\":0.009999,\"NetChange\":0.010001,\"NetChangePct\":0.5000750037501875093754687734,\"Open\":0.009999,\"PreviousClose\":0.019999,\"Volume\":1735,\"Side\":\"Put\",\"Legs\":[{\"Symbol\":\"AAPL 161028P106\",\"Ratio\":1,\"StrikePrice\":106.0,\"Expiration\":\"\\/Date(1477627200000-0400)\\/\",\"OptionType\":\"Put\",\"MinMove\":-3.010499}]}",
                "{\"Ask\":8.15,\"Strikes\":[107.0],\"Bid\":7.9,\"AskSize\":234,\"BidSize\":740,\"Close\":8.189999,\"High\":8.489999,\"Last\":8.19,\"Low\":8.050000,\"NetChange\":-0.160000,\"NetChangePct\":-0.0191616766467065868263473054,\"Open\":8.489999,\"PreviousClose\":8.350000,\"Volume\":12,\"Side\":\"Call\",\"Legs\":[{\"Symbol\":\"AAPL 161028C107\",\"Ratio\":1,\"StrikePrice\":107.0,\"Expiration\":\"\\/Date(1477627200000-0400)\\/\",\"OptionType\":\"Call\",\"MinMove\":-3.010499}]}",
                "{\"Ask\":0.02,\"Strikes\":[107.0],\"Bid\":0.01,\"AskSize\":162,\"BidSize\":111,\"Close\":0.009999,\"High\":0.019999,\"Last\":0.01,\"Low\":0.009999,\"NetChange\":-0.009999,\"NetChangePct\":-0.4999749987499374968748437422,\"Open\":0.019999,\"PreviousClose\":0.019999,\"Volume\":384,\"Side\":\"Put\",\"Legs\":[{\"Symbol\":\"AAPL 161028P107\",\"Ratio\":1,\"StrikePrice\":107.0,\"Expiration\":\"\\/Date(1477627200000-0400)\\/\",\"OptionType\":\"Put\",\"MinMove\":-3.010499}]}",
                "{\"Ask\":0.02,\"Strikes\":[107.0],\"Bid\":0.01,\"AskSize\":162,\"BidSize\":111,\"Close\":0.009999,\"High\":0.019999,\"Last\":0.01,\"Low\":0.009999,\"NetChange\":-0.009999,\"NetChangePct\":-0.4999749987499374968748437422,\"Open\":0.019999,\"PreviousClose\":0.019999,\"Volume\":384,\"Side\":\"Put\",\"Legs\":[{\"Symbol\":\"AAPL 161028P107\",\"Ratio\":1,\"StrikePrice\":107.0,\"Expiration\":\"\\/Date(1477627200000-0400)\\/\",\"OptionType\":\"Put\",\"MinMove\":-3.010499}]}",
                "{\"Ask\":7.05,\"Strikes\":[108.0],\"Bid\":6.8,\"AskSize\":1037,\"BidSize\":735,\"Close\":7.0,\"High\":7.440000,\"Last\":7.0,\"Low\":6.949999,\"NetChange\":-0.300000,\"NetChangePct\":-0.0410958904109589041095890411,\"Open\":7.440000,\"PreviousClose\":7.300000,\"Volume\":34,\"Side\":\"Call\",\"Legs\":[{\"Symbol\":\"AAPL 161028C108\",\"Ratio\":1,\"StrikePrice\":108.0,\"Expiration\":\"\\/Date(1477627200000-0400)\\/\",\"OptionType\":\"Call\",\"MinMove\":-3.010499}]}",
                "{\"Ask\":0.02,\"Strikes\":[108.0],\"Bid\":0.01,\"AskSize\":100,\"BidSize\":81,\"Close\":0.019999,\"High\":0.029999,\"Last\":0.02,\"Low\":0.009999,\"NetChange\":0.010001,\"NetChangePct\":1.0002000200020002000200020002,\"Open\":0.009999,\"PreviousClose\":0.009999,\"Volume\":870,\"Side\":\"Put\",\"Legs\":[{\"Symbol\":\"AAPL 161028P108\",\"Ratio\":1,\"StrikePrice\":108.0,\"Expiration\":\"\\/Date(1477627200000-0400)\\/\",\"OptionType\":\"Put\",\"MinMove\":-3.010499}]}",
                "{\"Ask\":0.02,\"Strikes\":[109.0],\"Bid\":0.01,\"AskSize\":200,\"BidSize\":136,\"Close\":0.019999,\"High\":0.05,\"Last\":0.02,\"Low\":0.009999,\"NetChange\":0.000001,\"NetChangePct\":0.0000500025001250062503125156,\"Open\":0.05,\"PreviousClose\":0.019999,\"Volume\":506,\"Side\":\"Put\",\"Legs\":[{\"Symbol\":\"AAPL 161028P109\",\"Ratio\":1,\"StrikePrice\":109.0,\"Expiration\":\"\\/Date(1477627200000-0400)\\/\",\"OptionType\":\"Put\",\"MinMove\":-3.010499}]}",
                "{\"Ask\":6.0,\"Strikes\":[109.0],\"Bid\":5.8,\"AskSize\":647,\"BidSize\":699,\"Close\":5.900000,\"High\":6.130000,\"Last\":5.9,\"Low\":5.900000,\"NetChange\":-0.35,\"NetChangePct\":-0.056,\"Open\":6.030000,\"PreviousClose\":6.25,\"Volume\":15,\"Side\":\"Call\",\"Legs\":[{\"Symbol\":\"AAPL 161028C109\",\"Ratio\":1,\"StrikePrice\":109.0,\"Expiration\":\"\\/Date(1477627200000-0400)\\/\",\"OptionType\":\"Call\",\"MinMove\":-3.010499}]}",
                "{\"Ask\":0.02,\"Strikes\":[110.0],\"Bid\":0.01,\"AskSize\":200,\"BidSize\":242,\"Close\":0.019999,\"High\":0.029999,\"Last\":0.02,\"Low\":0.009999,\"NetChange\":0.000001,\"NetChangePct\":0.0000500025001250062503125156,\"Open\":0.009999,\"PreviousClose\":0.019999,\"Volume\":1795,\"Side\":\"Put\",\"Legs\":[{\"Symbol\":\"AAPL 161028P110\",\"Ratio\":1,\"StrikePrice\":110.0,\"Expiration\":\"\\/Date(1477627200000-0400)\\/\",\"OptionType\":\"Put\",\"MinMove\":-3.010499}]}",
                "{\"Ask\":5.0,\"Strikes\":[110.0],\"Bid\":4.8,\"AskSize\":818,\"BidSize\":740,\"Close\":4.880000,\"High\":5.449999,\"Last\":4.88,\"Low\":4.849999,\"NetChange\":-0.650000,\"NetChangePct\":-0.1175406871609403254972875226,\"Open\":5.139999,\"PreviousClose\":5.530000,\"Volume\":846,\"Side\":\"Call\",\"Legs\":[{\"Symbol\":\"AAPL 161028C110\",\"Ratio\":1,\"StrikePrice\":110.0,\"Expiration\":\"\\/Date(1477627200000-0400)\\/\",\"OptionType\":\"Call\",\"MinMove\":-3.010499}]}",
                "{\"Ask\":4.05,\"Strikes\":[111.0],\"Bid\":3.8,\"AskSize\":872,\"BidSize\":1034,\"Close\":4.199999,\"High\":4.25,\"Last\":4.2,\"Low\":4.0,\"NetChange\":-0.149999,\"NetChangePct\":-0.034482536662652106356806059,\"Open\":4.25,\"PreviousClose\":4.349999,\"Volume\":56,\"Side\":\"Call\",\"Legs\":[{\"Symbol\":\"AAPL 161028C111\",\"Ratio\":1,\"StrikePrice\":111.0,\"Expiration\":\"\\/Date(1477627200000-0400)\\/\",\"OptionType\":\"Call\",\"MinMove\":-3.010499}]}",
                "{\"Ask\":0.03,\"Strikes\":[111.0],\"Bid\":0.02,\"AskSize\":267,\"BidSize\":335,\"Close\":0.029999,\"High\":0.039999,\"Last\":0.03,\"Low\":0.019999,\"NetChange\":0.010001,\"NetChangePct\":0.5000750037501875093754687734,\"Open\":0.029999,\"PreviousClose\":0.019999,\"Volume\":1608,\"Side\":\"Put\",\"Legs\":[{\"Symbol\":\"AAPL 161028P111\",\"Ratio\":1,\"StrikePrice\":111.0,\"Expiration\":\"\\/Date(1477627200000-0400)\\/\",\"OptionType\":\"Put\",\"MinMove\":-3.010499}]}"}) {
            try {
                orders.add(parser.parse2(new JsonObjectWrapper(json)));
            } catch (Converter.ParseException2 ex) {
                Log.d(TAG, "failed to parse option: " + json);
            }
        }
        return orders;
    }

    /**
     * Offered when the pill group is full: confirming clears every selected leg, then adds the new
     * one animated from the tapped header; cancelling leaves the selection untouched.
     */
    public final void showTooManyPillsDialog(final OptionLeg leg, final View columnHeader) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.options_too_many_pills_title)
                .setMessage(R.string.options_too_many_pills_message)
                .setPositiveButton(R.string.options_clear_selected_legs, (dialog, id) -> {
                    clearSelectedLegs();
                    // Rebinds the new leg's row so its cell shows as selected.
                    scrollToLeg(leg);
                    pillGroup.addLeg(leg, getScreenLocation(columnHeader), getSpreadType());
                })
                .setNegativeButton(R.string.cancel, (dialog, id) -> {
                });
        builder.create().show();
        Log.d(TAG, "Too many pills");
        Analytics.logEvent("Option Chain: Too Many Pills Alert");

    }

    /**
     * Matches with isSameContract, a different test from the isSameAs used by isLegSelected; the
     * Custom path uses the match to replace an existing pill instead of adding another for that
     * contract.
     */
    public final OptionLeg findMatchingLeg(OptionLeg leg) {
        for (OptionLeg selected : pillGroup.getSelectedLegs()) {
            if (leg.isSameContract(selected)) {
                return selected;
            }
        }
        return null;
    }

    /**
     * Reveals pills, labels and the spread area, marks content shown, and moves on to the strikes
     * request.
     */
    public final void showContent() {
        pillGroup.setVisibility(View.VISIBLE);
        spreadTypeText.setVisibility(View.VISIBLE);
        SpreadType spreadType = getSpreadType();
        // Interval labels appear only for spread types that use them.
        strikeIntervalText.setVisibility(spreadType.hasStrikeInterval() ? View.VISIBLE : View.GONE);
        expirationIntervalText.setVisibility(spreadType.hasExpirationInterval() ? View.VISIBLE : View.GONE);
        spreadArea.setVisibility(View.VISIBLE);
        contentShown = true;
        requestChain();
    }

    public final void hideTradeControls() {
        Button button = tradeButton;
        // Disabling is applied only when currently enabled, so repeated calls do not redo alpha
        // and color.
        if (button != null && button.isEnabled()) {
            tradeButton.setEnabled(false);
            tradeButton.setAlpha(0.5F);
            tradeButton.setTextColor(grayColor);
        }
        // Before content is shown the button stays disabled even if the first branch did nothing.
        if (tradeButton != null && !contentShown) {
            tradeButton.setEnabled(false);
        }
        LinearLayout layout = pillGroup;
        // Hides the pills only when visible; showTradeControls brings them back once legs exist.
        if (layout != null && layout.getVisibility() == View.VISIBLE) {
            pillGroup.setVisibility(View.GONE);
        }
    }

    public final void showTradeControls() {
        Button button = tradeButton;
        // Enables, restores alpha and shows the button only when it is currently disabled.
        if (button != null && !button.isEnabled()) {
            tradeButton.setEnabled(true);
            tradeButton.setAlpha(1.0F);
            tradeButton.setVisibility(View.VISIBLE);
            tradeButton.setTextColor(whiteColor);
        }
        // Pills return only when at least one leg is selected and they were hidden by
        // hideTradeControls.
        if (pillGroup != null && pillGroup.getLegCount() > 0 && pillGroup.getVisibility() == View.GONE) {
            pillGroup.setVisibility(View.VISIBLE);
        }
    }

    public final void cancelChainRequest() {
        // Does nothing when no stream is running, including leaving any posted poll in place.
        if (chainRequest != null) {
            // The listener is cancelled first so UI runnables already queued drop their results,
            // then the loader stops, the reference is cleared and polling ends.
            streamListener.cancel();
            chainRequest.cancel();
            chainRequest = null;
            handler.removeCallbacks(pollRunnable);
        }
    }

    /**
     * Binds the expirations list to the horizontal date strip.
     */
    private class ExpirationAdapter extends RecyclerView.Adapter<ExpirationViewHolder> {
        public ExpirationAdapter() {
        }

        @Override
        public ExpirationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expiration_list, parent, false);
            return new ExpirationViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ExpirationViewHolder holder, int position) {
            ExpirationDate expiration = expirations.get(position);
            holder.dateText.setText(expiration.formatLabel());
            // Highlighting uses equals, so a rebuilt item with the same start and end dates still
            // shows as selected.
            holder.dateText.setSelected(expiration.equals(selectedExpiration));
        }

        @Override
        public int getItemCount() {
            return expirations.size();
        }

        /**
         * Used by isReadyToLoad to require at least one expiration.
         */
        public boolean isEmpty() {
            return expirations.isEmpty();
        }
    }

    /**
     * The item view itself is the date TextView, and taps on it select that expiration.
     */
    private class ExpirationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView dateText;

        public ExpirationViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView)itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only attached children can be deselected here; offscreen items get their state from
            // onBindViewHolder when they are rebound.
            for (int i=0; i<expirationList.getChildCount();i++){
                expirationList.getChildAt(i).setSelected(false);
            }
            v.setSelected(true);
            // Remembers the tapped position so markAdapterDirty can center it again later.
            selectedRow = getAdapterPosition();
            int offset = ((expirationLayoutManager.getWidth()/2)-(v.getWidth()/2));
            expirationLayoutManager.scrollToPositionWithOffset(selectedRow, offset);
            selectExpiration(getAdapterPosition());
        }
    }

    /**
     * Switches the chain to the expiration at the given index, logs analytics, persists its date
     * and reloads; choosing the current object again does nothing.
     */
    public final void selectExpiration(int index) {
        ExpirationDate expiration = expirations.get(index);
        if (selectedExpiration != expiration) {
            selectedExpiration = expiration;
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("Symbol", quote.getSymbol());
            parameters.put("Date", expiration.formatLabel());
            Log.d(TAG, "Expiration Changed " + quote.getSymbol() + " date " + expiration.formatLabel());
            Analytics.logEvent("Option Chain: Expiration Date Changed", parameters);
            // Persisting the date lets rebuildExpirations pick this expiration again on a later
            // load.
            TSA.preferences.getTradeStore().setExpiration(selectedExpiration.date);
            refreshChain();
        }
    }

    public final int[] getScreenLocation(View view) {
        int[] outputLocation = new int[2];
        // Returns the view's on-screen x and y, used as the origin for the pill-add animation.
        view.getLocationOnScreen(outputLocation);
        return outputLocation;
    }

    /**
     * Uses isSameAs against each selected pill; because reverseIfBid flips quantity, the bid and
     * ask version of one contract are looked up as different legs.
     */
    public final boolean isLegSelected(OptionLeg leg) {
        for (OptionLeg selectedLeg : pillGroup.getSelectedLegs()) {
            if (leg.isSameAs(selectedLeg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Identifies which tapped column a selection came from; isCall chooses the call or put order
     * and isBid decides whether the leg's quantity is reversed.
     */
    public enum ColumnSide {
        CALLS_BID, CALLS_ASK, STRIKE, PUTS_BID, PUTS_ASK, OTHER;

        public boolean isCall() {
            return this == CALLS_BID || this == CALLS_ASK;
        }

        public boolean isBid() {
            return this == CALLS_BID || this == PUTS_BID;
        }

        /**
         * True for the two ask sides, so isSelected treats any bid or ask side as selectable.
         */
        public boolean hasOnlyCalls() {
            return this == CALLS_ASK || this == PUTS_ASK;
        }
    }

    public final void scrollToCurrent() {
        // Restarts the stream around the row currently in the middle of the grid.
        loadChain(currentStrike());
    }

    /**
     * Clears all legs and hides the trade controls.
     */
    public void resetSelection() {
        clearSelectedLegs();
        hideTradeControls();
    }

    /**
     * Strike at the grid's center row, e.g. visible 10 to 20 gives row 15 and that row's first
     * strike, with scrollOffset set to 15. With no strike there, it returns 0 and leaves
     * scrollOffset unchanged.
     */
    public final BigDecimal currentStrike() {
        int firstVisiblePosition = gridView.getFirstVisiblePosition();
        int lastVisiblePosition = gridView.getLastVisiblePosition();
        int centerHeight = (lastVisiblePosition + firstVisiblePosition) / 2;
        BigDecimal first = getFirstRowValue(centerHeight);
        if (first == null) {
            return new BigDecimal(0);
        }
        scrollOffset = (gridView.getLastVisiblePosition() + gridView.getFirstVisiblePosition())/2;
        return first;
    }

    /**
     * First strike of a row, or null for an out-of-range position or a row with no strikes.
     */
    public final BigDecimal getFirstRowValue(int groupPosition) {
        ArrayList<BigDecimal> rowValues = getRowValues(groupPosition);
        if (rowValues == null || rowValues.size() == 0) {
            return null;
        }
        return rowValues.get(0);
    }

    public final ArrayList<BigDecimal> getRowValues(int groupPosition) {
        // Negative, too large and not-yet-loaded positions all return null instead of throwing.
        if (groupPosition < 0 || strikes == null || groupPosition >= strikes.size()) {
            return null;
        }
        return strikes.get(groupPosition);
    }

    public final void setStrikeIntervalLabel(int value) {
        strikeIntervalText.setText(labelWithValue(getString(R.string.options_strike_interval), value));
    }

    public final void setExpIntervalLabel(int value) {
        expirationIntervalText.setText(labelWithValue(getString(R.string.options_exp_interval), value));
    }

    /**
     * Convenience overload for integer values such as the strike and expiration intervals.
     */
    public final SpannableString labelWithValue(CharSequence label, int value) {
        return labelWithValue(label, String.valueOf(value));
    }

    /**
     * Builds "label value" with only the label colored in the theme's secondary text color, e.g.
     * "Bid 10.90" with just "Bid" tinted, leaving the value in the view's own color.
     */
    public final SpannableString labelWithValue(CharSequence label, String value) {
        SpannableString string = new SpannableString(label + " " + value);
        string.setSpan(new ForegroundColorSpan(ThemeAttrs.resolveColor(requireContext(),
                R.attr.body_secondary_text_color)), 0, label.length(), 33);
        return string;
    }

    /**
     * Rebinds the row holding the leg's strike; the option type is passed on but not used there.
     */
    public final void selectLegRow(OptionLeg leg) {
        onItemChangedOrSelect(optionsModel.indexOf(leg.getStrikePrice()), leg.getOptionType());
    }

    /**
     * Shading applies only to Single and Custom spreads: a call is in the money when strike < last
     * price, a put when strike > last, e.g. last 107.50 shades the 105 call and the 110 put.
     * Without a last price, or without any strike, it returns false.
     */
    public final boolean isInTheMoney(Order order, OrderType orderType, int i) {
        if (quote == null || quote.lastPrice == null) {
            return false;
        }
        if (order == null && strikes == null) {
            return false;
        }
        BigDecimal strike = null;
        // The order's first amount is preferred as the strike; rows without an order fall back to
        // the row's first strike.
        if (order != null && order.amounts != null && order.amounts.size() > 0) {
            strike = order.amounts.get(0);
        } else {
            strike = getFirstRowValue(i);
        }
        if (strike == null) {
            return false;
        }
        SpreadType spreadType = getSpreadType();

        if (spreadType == SpreadType.Single || spreadType == SpreadType.Custom) {
            if (orderType == OrderType.CALL) {
                return strike.compareTo(quote.lastPrice) < 0;
            }

            if (orderType == OrderType.PUT) {
                return strike.compareTo(quote.lastPrice) > 0;
            }
        }

        return false;
    }

    /**
     * True when the legs this order and side would produce are all selected; always false for a
     * null order or for columns other than bid and ask.
     */
    public final boolean isSelected(Order order, ColumnSide side) {
        if (order == null) {
            return false;
        }
        if (!side.isBid() && !side.hasOnlyCalls()) {
            return false;
        }
        boolean bid = side.isBid();
        SpreadType spreadType = getSpreadType();
        // In Custom mode each cell stands for one leg, so only the order's first contract is
        // checked.
        boolean singleLeg = spreadType == SpreadType.Custom;
        if (singleLeg) {
            OptionLeg key = reverseIfBid(toLeg(order.items.get(0)), bid);
            return isLegSelected(key);
        } else {
            // In other spread types the whole order must match the selection exactly, e.g. a
            // two-leg order is selected only when two pills are present and both are its legs.
            if (order.items.size() != pillGroup.getLegCount()) {
                return false;
            }
            for (OptionContract contract : order.items) {
                OptionLeg option = toLeg(contract);
                OptionLeg key = reverseIfBid(option, bid);
                if (!isLegSelected(key)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Toggles selection for a bid or ask tap. Center taps only log, other columns do nothing, and
     * a tap on a side with no order is ignored.
     */
    public final void onColumnClicked(View cell, int modelPosition, View view, GridedListView.ColumnGroup columnGroup, GridedListView.Adapter.ColumnType columnType) {
        // -1 means the tap could not be matched to a row.
        if (modelPosition == -1) {
            return;
        }
        ColumnSide side;
        if (columnGroup == GridedListView.ColumnGroup.Center) {
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("Row",Integer.toString(modelPosition));
            Log.d(TAG, "Row changed " + modelPosition);
            Analytics.logEvent("Option Chain: Strike Column Pressed", parameters);
            return;

        } else if (columnGroup == GridedListView.ColumnGroup.Left) {
            // Left columns belong to calls and right columns to puts.
            if (columnType == OptionsColumnType.Bid) {
                side = ColumnSide.CALLS_BID;
            } else if (columnType == OptionsColumnType.Ask) {
                side = ColumnSide.CALLS_ASK;
            } else {
                return;
            }
        } else {
            if (columnType == OptionsColumnType.Bid) {
                side = ColumnSide.PUTS_BID;
            } else if (columnType == OptionsColumnType.Ask) {
                side = ColumnSide.PUTS_ASK;
            } else {
                return;
            }
        }
        SpreadType spreadType = getSpreadType();
        // Looks up the row through the adapter at tap time rather than using the cell's stored
        // data.
        OptionChainModel.Row row = (OptionChainModel.Row) chainAdapter.getItem(modelPosition);
        Order order;
        if (side.isCall()) {
            order = row.call;
        } else {
            order = row.put;
        }
        boolean bid = side.isBid();
        if (order == null) {
            return;
        }
        // Tapping a selected cell deselects it: only that leg in Custom mode, the whole selection
        // in other spread types.
        if (isSelected(order, side)) {
            if (spreadType == SpreadType.Custom) {
                removeLeg(reverseIfBid(toLeg(order.items.get(0)), bid));
            } else {
                clearSelectedLegs();
            }
        } else {
            if (spreadType == SpreadType.Custom) {
                // Custom mode replaces a pill for the same contract, else adds a new one unless
                // the group is full, where the too-many-pills dialog takes over and the rest of
                // the method is skipped.
                OptionLeg leg = reverseIfBid(toLeg(order.items.get(0)), side.isBid());
                OptionLeg existing = findMatchingLeg(leg);
                if (existing != null) {
                    pillGroup.replaceLeg(existing, leg);
                } else {
                    if (pillGroup.isFull()) {
                        showTooManyPillsDialog(leg, view);
                        return;
                    }
                    pillGroup.addLeg(leg, getScreenLocation(view), spreadType);
                }
            } else {
                // Other spread types replace the selection with all of this order's legs, each
                // animated from the tapped cell.
                clearSelectedLegs();
                int[] animationSourceCoordinates = getScreenLocation(view);
                for (OptionContract contract : order.items) {
                    OptionLeg option = toLeg(contract);
                    OptionLeg leg = reverseIfBid(option, side.isBid());
                    pillGroup.addLeg(leg, animationSourceCoordinates, spreadType);
                }
            }
            // Rebinds the row so the new selection colors appear.
            onItemChangedOrSelect(modelPosition, toOrderType(order.type));
        }
        // Strip color follows the pills' option type, and the trade controls follow whether any
        // pill is left.
        friendZoneStrip.setBackgroundColor(pillGroup.getOptionTypeColor());
        if (pillGroup.isEmpty()) {
            hideTradeControls();
        } else {
            showTradeControls();
        }
    }

    public final void onItemChangedOrSelect(int modelPosition, OrderType type) {
        // Only rebinds the row; the order type argument is not used.
        refreshItem(modelPosition);
    }

    // the chain's rows carry their legs as contracts, the pills take them as legs
    public static OptionLeg toLeg(OptionContract contract) {
        // A null expiration stays null instead of being formatted; the contract symbol is passed
        // for both the first two arguments.
        String expiration = contract.expiration == null ? null : DateFormats.formatMonthDayYear(contract.expiration);
        return new OptionLeg(contract.symbol, contract.symbol, toOrderType(contract.optionType),
                contract.strikePrice, expiration, null, contract.quantity);
    }

    public static OptionContract toContract(Context context, OptionLeg leg) {
        // Reverses toLeg for the trade screen: call and put map across, anything else becomes
        // UNKNOWN, and the expiration is parsed from the leg's symbol rather than taken from the
        // leg.
        OptionContract.OptionContractBuilder builder = OptionContract.builder();
        builder.setSymbol(leg.getSymbol());
        builder.setStrikePrice(leg.getStrikePrice());
        builder.setOptionType(leg.getOptionType() == OrderType.CALL ? OptionType.CALL
                : leg.getOptionType() == OrderType.PUT ? OptionType.PUT : OptionType.UNKNOWN);
        builder.setQuantity(leg.getQuantity());
        builder.setExpiration(OrderFormatter.parseExpiration(context, leg.getSymbol()));
        return builder.build();
    }

    /**
     * Any type other than CALL or PUT, including null, maps to UNKNOWN.
     */
    public static OrderType toOrderType(OptionType type) {
        if (type == OptionType.CALL) {
            return OrderType.CALL;
        } else if (type == OptionType.PUT) {
            return OrderType.PUT;
        }
        return OrderType.UNKNOWN;
    }

    // bid columns select the leg with the opposite quantity
    public final OptionLeg reverseIfBid(OptionLeg option, boolean bid) {
        // Only bid legs change, e.g. quantity 2 becomes -2; the built leg replaces the input and
        // ask legs pass through unchanged.
        if (bid) {
            OptionLeg.Builder rebuilder = OptionLeg.toBuilder(option);
            rebuilder.setQuantity(option.getQuantity() * -1);
            option = rebuilder.build();
        }
        return option;
    }

    /**
     * A null list counts as having no unknown legs.
     */
    public boolean hasUnknownType(ArrayList<OptionLeg> legs) {
        if (legs == null) {
            return false;
        }
        for (OptionLeg leg : legs) {
            if (leg.getOptionType() == OrderType.UNKNOWN) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requests the strike rows for the selected expiration and spread settings; the result fills
     * strikes, selectedLegKeys and the model and then starts the stream.
     */
    public final void requestChain() {
        StrikesRequest strikesRequest = new StrikesRequest(TAG);
        // The overlay shows before any check, so the early return below turns it into a message
        // instead of leaving it blank.
        showLoading();
        final SpreadType spreadType = getSpreadType();
        // Without a selected expiration, or when the quote carries status text, no request is
        // sent.
        if (selectedExpiration == null || quote.hasStatusText()) {
            showMessageRes(R.string.options_not_available);
            return;
        }
        strikesRequest.configure(
                new StrikesRequest.Callback() {
                    @Override
                    public void onSuccess(ArrayList<ArrayList<BigDecimal>> result) {
                        if (!isAdded()) {
                            return;
                        }
                        // A null result is treated as no strikes, which clears the grid and starts
                        // no stream.
                        if (result == null) {
                            result = new ArrayList<>();
                        }
                        ArrayList<ArrayList<BigDecimal>> chain = new ArrayList<>(result.size());
                        // Keys are rebuilt from scratch so results for the previous strike list
                        // are filtered out.
                        selectedLegKeys.clear();
                        for (ArrayList<BigDecimal> row : result) {
                            // Empty rows are dropped, which keeps every strikes row safe for
                            // get(0) in joinPrices and getFirstRowValue.
                            if (row.isEmpty()) {
                                continue;
                            }
                            chain.add(row);
                            selectedLegKeys.add(row.get(0));
                        }
                        strikes = chain;
                        optionsModel.setStrikes(chain);
                        notifyGridChanged();
                        // The stream starts only when there is at least one strike row.
                        if (strikes.size() > 0) {
                            scrollToCurrent();
                        }
                    }

                    @Override
                    public void onError4(StreamErrors.ErrorCode orderStatus, String message) {
                        // A fatal code here is shown as not entitled; any other code as not
                        // available.
                        if (isAdded()) {
                            if (orderStatus == StreamErrors.ErrorCode.Fatal) {
                                NotEntitledDialog.newInstance().show(getParentFragmentManager(), "");
                                showMessageRes(R.string.not_entitled_dialog_title);
                            } else {
                                showMessageRes(R.string.options_not_available);
                            }
                        }
                    }
                },
                quote.getSymbol(),
                getSpreadType(),
                selectedExpiration.date,
                spreadType.hasExpirationInterval() ? selectedExpiration.endDate : null ,
                spreadType.hasStrikeInterval() ? Integer.valueOf(TSA.preferences.getTradeStore().getStrikeInterval()) : null,
                Integer.valueOf(TSA.preferences.getTradeStore().getExpirationInterval())
        );
        // Sends the configured request with the current session token.
        strikesRequest.onMessage(TSA.session.getAuthToken());
    }

    /**
     * Despite the name, this loads the instrument's expirations; the chain itself follows through
     * showContent and requestChain.
     */
    public final void requestStreamedChain() {
        showLoading();
        optionsRequest = new ExpirationsRequest(this);
        optionsRequest.load(quote.getSymbol(), new ExpirationsRequest.Listener() {
            @Override
            public void onExpirationsLoaded(List<Expiration> expirations) {
                if (!isAdded()) {
                    return;
                }
                // The date list is replaced, not merged, on every response.
                expirationDates.clear();
                expirationDates.addAll(DateFormats.toDates(expirations));
                // No expirations means no options for this symbol, shown as a message instead of
                // the grid.
                if (expirationDates.isEmpty()) {
                    showNoOptions();
                    return;
                }
                rebuildExpirations();
                // Centers the selected date on the strip's next layout.
                markAdapterDirty();
                showContent();
            }

            @Override
            public void onError(StreamErrors.ErrorCode apiErrorCode, String reason) {
                if (!isAdded()) {
                    return;
                }
                hideOverlay();
                // With a presenter the error becomes a retry prompt tagged for onEvent(RetryEvent)
                // to resend this request; otherwise a fixed message is shown.
                NetworkErrorHandler networkErrorHandler = getPresenter();
                if (networkErrorHandler != null) {
                    Analytics.logEvent("OPTION_CHAIN:LOADING_FAILED");
                    networkErrorHandler.onResult(apiErrorCode, reason, "options_retry_tag");
                } else {
                    showMessageRes(R.string.options_not_available);
                }
            }
        });
        optionsRequest.onMessage(TSA.session.getAuthToken());
    }

    /**
     * Rebuilds the date strip items from expirationDates and keeps a selection on them; with an
     * expiration interval each item pairs a date with the one N places later.
     */
    public final void rebuildExpirations() {
        ArrayList<ExpirationDate> newExpirations = new ArrayList<>();
        Date selectedDate = TSA.preferences.getTradeStore().getExpiration();
        SpreadType spreadType = getSpreadType();
        int expirationIndex = 0;
        for (Date expiration : expirationDates) {
            ExpirationDate expirationDate = new ExpirationDate();
            expirationDate.date = expiration;
            if (spreadType.hasExpirationInterval()) {
                // With interval N, item i ends at date i + N and the loop stops once that index
                // runs past the end, e.g. 5 dates and N = 2 give (d0, d2), (d1, d3), (d2, d4).
                int endIndex = TSA.preferences.getTradeStore().getExpirationInterval() + expirationIndex;
                expirationIndex++;
                if (endIndex >= expirationDates.size()) {
                    break;
                }
                expirationDate.endDate = expirationDates.get(endIndex);
            }
            newExpirations.add(expirationDate);
            // With nothing selected, the item matching the stored date becomes the selection; the
            // continue only skips the second check.
            if (selectedExpiration == null && expiration.equals(selectedDate)) {
                selectedExpiration = expirationDate;
                continue;
            }
            // An existing selection is moved to the new item with the same start date, so its end
            // date follows the current interval; if no item starts on that date, the old object
            // stays selected.
            if (selectedExpiration != null && expirationDate.date.equals(selectedExpiration.date)){
                selectedExpiration = expirationDate;
            }
        }
        // Falls back to the first item when nothing matched.
        if (selectedExpiration == null && !newExpirations.isEmpty()) {
            selectedExpiration = newExpirations.get(0);
        }
        expirations = newExpirations;
        expirationAdapter.notifyDataSetChanged();
    }

    /**
     * Raw expiration dates from the last expirations response, in the order given; also passed to
     * the trade screen.
     */
    public final List<Date> expirationDates = new LinkedList<>();
    /**
     * Items shown in the date strip, rebuilt by rebuildExpirations.
     */
    public List<ExpirationDate> expirations = new ArrayList<>();

    /**
     * Full default column set: 14 scrolling columns, of which 11 start enabled and RhoVega,
     * IntrinsicExtrinsic and Probability_Itm_Be start disabled.
     */
    public static OptionsColumns defaultColumns() {
        OptionsColumns columns = new OptionsColumns(0, 9);
        columns.getScrolling().add(new GridedColumnState<>(OptionsColumnType.Bid, true));
        columns.getScrolling().add(new GridedColumnState<>(OptionsColumnType.Ask, true));
        columns.getScrolling().add(new GridedColumnState<>(OptionsColumnType.Last, true));
        columns.getScrolling().add(new GridedColumnState<>(OptionsColumnType.NetChange, true));
        columns.getScrolling().add(new GridedColumnState<>(OptionsColumnType.Volume, true));
        columns.getScrolling().add(new GridedColumnState<>(OptionsColumnType.Delta, true));
        columns.getScrolling().add(new GridedColumnState<>(OptionsColumnType.Gamma, true));
        columns.getScrolling().add(new GridedColumnState<>(OptionsColumnType.Theta, true));
        columns.getScrolling().add(new GridedColumnState<>(OptionsColumnType.ImpliedVolatility, true));
        columns.getScrolling().add(new GridedColumnState<>(OptionsColumnType.RhoVega, false));
        columns.getScrolling().add(new GridedColumnState<>(OptionsColumnType.IntrinsicExtrinsic, false));
        columns.getScrolling().add(new GridedColumnState<>(OptionsColumnType.OpenInterest, true));
        columns.getScrolling().add(new GridedColumnState<>(OptionsColumnType.Probability_Itm_Be, false));
        columns.getScrolling().add(new GridedColumnState<>(OptionsColumnType.Probability_Otm_Theoretical, true));

        return columns;
    }

    /**
     * Fixed five-column set for preview mode, all enabled.
     */
    public final OptionsColumns previewColumns() {
        OptionsColumns columns = new OptionsColumns(0, 5);
        columns.getScrolling().add(new GridedColumnState<>(OptionsColumnType.Bid, true));
        columns.getScrolling().add(new GridedColumnState<>(OptionsColumnType.Ask, true));
        columns.getScrolling().add(new GridedColumnState<>(OptionsColumnType.Last, true));
        columns.getScrolling().add(new GridedColumnState<>(OptionsColumnType.NetChange, true));
        columns.getScrolling().add(new GridedColumnState<>(OptionsColumnType.Volume, true));
        return columns;
    }

    public final void saveColumnWidths() {
        // Preview columns are fixed and never saved.
        if (TSA.globalPreferences.isPreviewMode()) {
            return;
        }
        if (chainAdapter != null && gridView != null) {
            GridedColumns grid  = chainAdapter.getColumns();
            // Copies the grid's current widths into the column state before persisting it, so
            // resizes survive a reload.
            grid.updateWidths(gridView.getColumnSizes());
            TSA.preferences.setOptionsColumns(grid);
        }
    }

    /**
     * Fills the model with the sample rows only when it is empty, so repeated loads do not add
     * them twice.
     */
    public final void loadSampleRows() {
        OptionChainModel model = optionsModel;
        if (model != null && model.isEmpty()) {
            for (Order order : buildSampleOrders()) {
                optionsModel.update(order);
            }
            notifyGridChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        optionsModel = new OptionChainModel();
        optionsModel.setListener((order, idx, rebuild) -> {
            // A rebuild notification redraws the whole grid, any other update rebinds just the
            // changed row.
            if (rebuild) {
                gridView.onCollectionChanged();
            } else {
                onItemChangedOrSelect(idx, toOrderType(order.type));
            }
        });
    }

    @Override
    public void onPause() {
        // Stops streaming and polling while not in the foreground; onResume restarts them.
        super.onPause();
        cancelChainRequest();
        saveColumnWidths();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Accounts are loaded only outside preview and for a quote whose asset type is known; the
        // result arrives as an account list event.
        if (!TSA.globalPreferences.isPreviewMode()) {
            if (quote != null && quote.assetType != AssetType.Unknown) {
                TSA.instance.loadAccounts();
            }
        }
        updateQuoteHeader();
        // A new adapter each time picks up column settings changed while paused.
        bindAdapter();
        // With everything already loaded the stream simply restarts at the current center;
        // otherwise the first load is attempted.
        if (isReadyToLoad()) {
            scrollToCurrent();
        } else {
            loadExpirationsIfReady();
        }
    }

    public final void bindAdapter() {
        chainAdapter = new OptionChainAdapter();
        gridView.setAdapter(chainAdapter);
    }

    /**
     * True only when expirations, a selection, a formatter, at least one strike row, attachment
     * and a fresh quote are all present.
     */
    public boolean isReadyToLoad() {
        return !expirationAdapter.isEmpty() &&
                selectedExpiration != null &&
                priceFormatter != null &&
                strikes != null &&
                strikes.size() > 0 &&
                isAdded() &&
                quote != null &&
                quote.isFresh();
    }

    public final SpreadType getSpreadType() {
        // Always read from the shared trade store, so a settings change takes effect on the next
        // call.
        return TSA.preferences.getTradeStore().getType();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        whiteColor = ColorResolver.getColor(activity,android.R.color.white);
        grayColor = ColorResolver.getColor(activity, R.color.gray40);
        redColor = ColorResolver.getColor(activity, R.color.ts_red);
        blueColor = ColorResolver.getColor(activity, R.color.ts_blue);
        inTheMoneyBackground = ColorResolver.getColor(activity, R.color.options_grid_in_the_money_background);
        normalBackground = ColorResolver.getColor(activity, R.color.options_grid_normal_background);
        strikeBackground = ColorResolver.getColor(activity, R.color.options_grid_strike_background);
        increasingColor = ThemeAttrs.resolveColor(activity, R.attr.increasing_price_color);
        decreasingColor = ThemeAttrs.resolveColor(activity, R.attr.decreasing_price_color);
        increasingLightColor = ColorResolver.getColor(activity, R.color.ts_price_increasing_light);
        decreasingLightColor = ColorResolver.getColor(activity, R.color.ts_price_decreasing_light);
    }

    public final void onLoadFinished() {
        // Does nothing before the views exist.
        if (gridView == null || overlayProgress == null) {
            return;
        }
        loading = false;
        hideOverlay();
        // Trade controls come back only if legs were selected before or during the load.
        if (!pillGroup.isEmpty()) {
            showTradeControls();
        }
    }

    public final void openColumnManager() {
        // The column manager itself is opened by whoever receives this event.
        EventBus.getDefault().post(new ChainEventEmpty());
    }

    /**
     * Marks loading and shows the spinning overlay; does nothing before the views exist.
     */
    public final void showLoading() {
        if (gridView == null || overlayProgress == null) {
            return;
        }
        loading = true;
        overlayView.setVisibility(View.VISIBLE);
        overlayProgress.setVisibility(View.VISIBLE);
        overlayLabel.setText(R.string.loading);
    }

    public final void hideOverlay() {
        overlayView.setVisibility(View.GONE);
        overlayProgress.setVisibility(View.GONE);
    }

    /**
     * Clearing contentShown keeps the trade button disabled by hideTradeControls.
     */
    public final void showNoOptions() {
        Log.d(TAG, "No Options");
        Analytics.logEvent("OPTION_CHAIN:NO_OPTIONS");
        contentShown = false;
        showMessage(getString(R.string.no_options_found, quote.getSymbol()));
    }

    public final void showMessageRes(int messageResId) {
        showMessage(getString(messageResId));
    }

    /**
     * Shows the overlay with text and without a spinner.
     */
    public final void showMessage(String message) {
        overlayView.setVisibility(View.VISIBLE);
        overlayProgress.setVisibility(View.GONE);
        overlayLabel.setText(message);
    }

    public final void notifyGridChanged() {
        // Safe to call before the view exists; the model then simply waits for the next binding.
        GridedListView view = gridView;
        if (view == null) {
            return;
        }
        view.onCollectionChanged();
    }

    /**
     * Fills the quote header from a fresh quote and colors the change by its sign; while detached
     * or with no fresh quote it blanks the fields and shows the spinner.
     */
    public final void updateQuoteHeader() {
        if (isAdded()) {
            Instrument quote = this.quote;
            if (quote != null && quote.isFresh()) {
                tradeButton.setVisibility(View.VISIBLE);
                QuoteDisplay display = QuoteDisplay.Factory.create(this.quote);
                lastText.setText(display.getLast2());
                changeText.setText(display.getNetChange2());
                changePercentText.setText(display.getNetChangePercent2());
                bidText.setText(labelWithValue(getString(R.string.bid_), display.getBidPrice2()));
                askText.setText(labelWithValue(getString(R.string.ask_), display.getAskPrice2()));
                // e.g. netChange "-0.25" colors both change fields decreasing, "0" keeps them
                // black, and a blank value also keeps black.
                if (!StringUtils.isEmpty(this.quote.netChange)) {
                    BigDecimal change = new BigDecimal(this.quote.netChange);
                    if (change.signum() == 0) {
                        changePercentText.setTextColor(Color.BLACK);
                        changeText.setTextColor(Color.BLACK);
                    } else if (change.signum() == -1) {
                        changePercentText.setTextColor(decreasingColor);
                        changeText.setTextColor(decreasingColor);
                    } else {
                        changePercentText.setTextColor(increasingColor);
                        changeText.setTextColor(increasingColor);
                    }
                } else {
                    changePercentText.setTextColor(Color.BLACK);
                    changeText.setTextColor(Color.BLACK);
                }
                quoteProgress.setVisibility(View.GONE);
                return;
            }
        }
        lastText.setText("");
        askText.setText("");
        bidText.setText("");
        changeText.setText("");
        changePercentText.setText("");
        quoteProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the quote, refreshes the header, reloads accounts on an asset type change, repaints
     * shading when the price moved, and lets a first fresh quote start loading.
     */
    public void updateQuote(Instrument newQuote) {
        boolean priceChanged;
        if (newQuote != null && newQuote.isFresh()) {
            Instrument current = this.quote;
            // Only a fresh quote can count as a price change; it does when there was no usable
            // previous quote or the last price differs by compareTo.
            priceChanged = current == null || !current.isFresh() || newQuote.lastPrice.compareTo(current.lastPrice) != 0;
        } else {
            priceChanged = false;
        }
        SpreadType spreadType = getSpreadType();
        // False when either quote is null, so the first quote never triggers an account reload
        // here.
        boolean assetTypeChanged = !(newQuote == null || this.quote == null || newQuote.assetType == this.quote.assetType);
        this.quote = newQuote;
        if (isAdded()) {
            updateQuoteHeader();
            if (assetTypeChanged) {
                TSA.instance.loadAccounts();
            }
        }
        OptionChainModel model = this.optionsModel;
        // The grid is repainted only when rows exist and in-the-money shading depends on the
        // price, i.e. for Single and Custom spreads.
        if (model != null && !model.isEmpty() && priceChanged && (spreadType == SpreadType.Single || spreadType == SpreadType.Custom)) {
            notifyGridChanged();
        }
        if (isAdded()) {
            loadExpirationsIfReady();
        }
    }

    /**
     * Stores the quote as a parcelable argument, which onCreateView reads back under the same key.
     */
    public static OptionChainFragment newInstance(Instrument quote) {
        OptionChainFragment fragment = new OptionChainFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("initial_quote_key", quote);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public String getTitle() {
        // The tag string doubles as the title.
        return TAG;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Pills are redrawn for the new configuration and the selected date is centered again
        // after the next layout.
        super.onConfigurationChanged(newConfig);
        pillGroup.refreshButtons();
        markAdapterDirty();
    }

    public final void markAdapterDirty() {
        // The scroll first brings the selected item on screen so onLayoutCompleted can find its
        // view and center it.
        scrollPending = true;
        expirationLayoutManager.scrollToPosition(selectedRow);
    }

    /**
     * EventBus dispatches to methods named onEvent by parameter type; a new symbol quote goes
     * through updateQuote.
     */
    public void onEvent(SymbolDetailFragment.SymbolEvent event) {
        updateQuote(event.instrument);
    }

    public void onEvent(TSA.AccountList event) {
        // Only accounts matching the quote's asset type count, and hasAccounts gates the trade
        // button.
        List accounts = ThemeAttrs.filterAccounts(TSA.session.getAccounts(), quote.assetType);
        hasAccounts = accounts != null && !accounts.isEmpty();
    }

    public void onEvent(final PillEvents.LegReplacedEvent event) {
        // Both old and new legs' rows are rebound so the old cell loses and the new one gains
        // selection coloring.
        pillGroup.replaceLeg(event.oldLeg, event.newLeg);
        scrollToLeg(event.oldLeg);
        scrollToLeg(event.newLeg);
    }

    public void onEvent(OptionLegEditDialog.OptionLegDeleteEvent event) {
        // The deleted contract is converted to a leg so the pill group can match it; the trade
        // controls hide once no leg is left.
        OptionLeg leg = toLeg(event.leg);
        pillGroup.removeLeg(leg);
        if (pillGroup.isEmpty()) {
            hideTradeControls();
        }
        scrollToLeg(leg);
    }

    public final void scrollToLeg(OptionLeg leg) {
        // Only rebinds the row at the leg's strike; nothing is scrolled.
        refreshItem(optionsModel.indexOf(leg.getStrikePrice()));
    }

    public final void removeLeg(OptionLeg leg) {
        // Removes the pill and rebinds its row so the cell loses selection coloring.
        pillGroup.removeLeg(leg);
        scrollToLeg(leg);
    }

    public final void clearSelectedLegs() {
        // Removes each selected leg one by one, rebinding each leg's row.
        for (OptionLeg leg : pillGroup.getSelectedLegs()) {
            removeLeg(leg);
        }
    }

    public void onEvent(RetryRequestEvents.RetryEvent event) {
        // Each tag resends the request that failed with it: the stream through retry, the
        // expirations request with a fresh token.
        if (event.tag.equals("option_stream_retry_tag")) {
            chainRequest.retry();
        }
        if (event.tag.equals("options_retry_tag")) {
            optionsRequest.onMessage(TSA.session.getAuthToken());
        }
    }

    /**
     * Persists the new spread type and, only when that type uses them, the intervals, then
     * relabels, rebuilds the date strip and reloads the chain.
     */
    public void onEvent(SpreadSettingsDialog.SettingsChangedEvent event) {
        TSA.preferences.getTradeStore().setOptionType(event.spreadType);
        updateSpreadType(event.spreadType);
        Drawable drawable = ThemeAttrs.resolveDrawable(requireContext(), event.spreadType.getIconAttr());
        spreadIcon.setImageDrawable(drawable);
        spreadTypeText.setText(event.spreadType.toString());
        if (event.spreadType.hasStrikeInterval()) {
            TSA.preferences.getTradeStore().setStrikeInterval(event.strikeInterval);
            setStrikeIntervalLabel(event.strikeInterval);
            strikeIntervalText.setVisibility(View.VISIBLE);
        } else {
            strikeIntervalText.setVisibility(View.GONE);
        }
        if (event.spreadType.hasExpirationInterval()) {
            TSA.preferences.getTradeStore().setExpirationInterval(event.expirationInterval);
            setExpIntervalLabel(event.expirationInterval);
            expirationIntervalText.setVisibility(View.VISIBLE);
        } else {
            expirationIntervalText.setVisibility(View.GONE);
        }
        // Items are rebuilt because end dates depend on the expiration interval, then recentered,
        // then the chain reloads for the new settings.
        rebuildExpirations();
        markAdapterDirty();
        refreshChain();
    }

    public final void updateSpreadType(SpreadType spreadType){
        // Sets the icon from the spread type's theme attribute and the label from its toString.
        Drawable drawable = ThemeAttrs.resolveDrawable(requireContext(), spreadType.getIconAttr());
        spreadIcon.setImageDrawable(drawable);
        spreadTypeText.setText(spreadType.toString());
    }

    public final void refreshChain() {
        // Preview rows are static and never reloaded.
        if (TSA.globalPreferences.isPreviewMode()) {
            return;
        }
        // Order matters: the stream stops before the model clears, so no late result refills the
        // cleared grid, and the overlay shows before the new strikes request.
        cancelChainRequest();
        optionsModel.clear();
        notifyGridChanged();
        requestChain();
    }

    public final void showSettingsDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        // An existing dialog with the tag is reused; otherwise a new one starts from the stored
        // spread type and intervals.
        DialogFragment spreadSettingsDialogFragment = (SpreadSettingsDialog) fm.findFragmentByTag("options_settings_dialog_tag");
        if (spreadSettingsDialogFragment == null) {
            TradeStore tradePreferences = TSA.preferences.getTradeStore();
            SpreadSettingsDialog.Builder builder = new SpreadSettingsDialog.Builder(getSpreadType());
            builder.setStrikeInterval(tradePreferences.getStrikeInterval());
            builder.setExpirationInterval(tradePreferences.getExpirationInterval());
            spreadSettingsDialogFragment = builder.build();
        }
        // Shown only when not already showing, so repeated taps do not stack dialogs.
        if (spreadSettingsDialogFragment.getDialog() == null || !spreadSettingsDialogFragment.getDialog().isShowing()) {
            spreadSettingsDialogFragment.show(fm, "options_settings_dialog_tag");
        }
    }

    /**
     * One date strip item: a start date, plus an end date only for spread types with an expiration
     * interval.
     */
    class ExpirationDate {
        public Date date = null;
        public Date endDate = null;

        public ExpirationDate() {
        }

        /**
         * Omits the year for dates in the current calendar year in the default time zone and joins
         * the end date after " / " when present, each part formatted independently.
         */
        public final String formatLabel() {
            String label;
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getDefault());
            Date now = new Date();
            cal.setTime(now);
            int thisYear = cal.get(Calendar.YEAR);
            cal.setTime(date);
            int year = cal.get(Calendar.YEAR);
            if (year == thisYear) {
                label = DateFormats.formatMonthDay(date);
            } else {
                label = DateFormats.formatMonthDayYear(date);
            }
            if (endDate != null) {
                cal.setTime(endDate);
                year = cal.get(Calendar.YEAR);
                String endDateLabel = null;
                if (year == thisYear) {
                    endDateLabel = DateFormats.formatMonthDay(endDate);
                } else {
                    endDateLabel = DateFormats.formatMonthDayYear(endDate);
                }
                label += " / " + endDateLabel;
            }
            return label;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ExpirationDate that = (ExpirationDate) o;
            if (date != null ? !date.equals(that.date) : that.date != null) return false;
            return (endDate != null ? endDate.equals(that.endDate) : that.endDate == null);
        }
    }

}
