/*
 * Adapts a QuoteListModel to a grid with one stationary symbol column and a configurable row of
 * scrolling columns, and builds the header views, row cells and per-column sort menus. The model's
 * listener passes changes to the grided view, re-sorting first when a sort is active, and holds
 * back all updates while a column resize is in progress. Sorting works on model indices: each
 * sortable ColumnType has a controller whose menu index picks ascending or descending order, a
 * second field, or a return to user order, and getItem maps display positions through the sorted
 * order. populateColumns fills the cells, colors prices by direction and briefly flashes values
 * that changed.
 */
package com.ralnobex.components.grid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AssetType;
import unnamed.ColorResolver;
import unnamed.LogHelper;
import unnamed.OrderFormatter;
import unnamed.PriceFormatter;
import unnamed.QuoteDisplay;
import unnamed.QuoteListModel;
import unnamed.StreamQuoteListModel;
import unnamed.StringUtils;
import unnamed.ThemeAttrs;

/**
 * Column order and enabled flags come from mColumns; the adapter also keeps the active sort
 * descriptor and a resize flag, and together they decide how model changes reach mView.
 */
public class QuoteGridAdapter extends GridedBaseAdapter {
    public static final String TAG = LogHelper.makeTag(QuoteGridAdapter.class);

    /**
     * Each constant carries one or two header string ids and a width; the second id becomes the
     * bottom header line. Constants built without ids hold a single -1 entry rather than an empty
     * list.
     */
    public enum ColumnType implements GridedListView.Adapter.ColumnType {
        Symbol(R.string.column_symbol),
        Custom,
        Last(R.string.grided_column_last),
        NetChange(R.string.column_net_change),
        Bid(R.string.grided_column_bid),
        Ask(R.string.grided_column_ask),
        DayHiLow(R.string.day_high, R.string.day_low),
        YearHiLow(R.string.year_high, R.string.year_low),
        OpenClose(R.string.open, R.string.close),
        Volume(R.string.grided_column_volume),
        Description(R.string.grided_column_description, -1, 150),
        Spread,
        LastPercentage(R.string.grided_column_last_percentage),
        Expiration(R.string.expiration, R.string.quotes_column_days_to_expiration);

        /**
         * Holds one id, or two when the second constructor argument is not -1; lists from
         * Arrays.asList are fixed-size.
         */
        public final List<Integer> mHeaderResIds;
        public final int mWidth;

        ColumnType() {
            this(-1, -1);
        }

        ColumnType(int headerRes) {
            this(headerRes, -1);
        }

        ColumnType(int headerResId1, int headerResId2) {
            this(headerResId1, headerResId2, 100);
        }

        /**
         * Width defaults to 100 through the shorter constructors; only Description passes its own
         * width, 150.
         */
        ColumnType(int headerResId1, int headerResId2, int width) {
            if (headerResId2 != -1) {
                mHeaderResIds = Arrays.asList(headerResId1, headerResId2);
            } else {
                mHeaderResIds = Arrays.asList(headerResId1);
            }
            mWidth = width;
        }

        @Override
        public int getId() {
            // Ids follow declaration order, so inserting or reordering constants changes the id of
            // every constant after the change.
            return ordinal();
        }

        @Override
        public int getWidth() {
            return mWidth;
        }

        @Override
        public List<Integer> getHeaderResIds() {
            return mHeaderResIds;
        }

        /**
         * Every constructor stores at least one entry, so the empty branch does not run for these
         * constants; Custom and Spread yield -1 from their stored entry.
         */
        public Integer getTopHeaderResId() {
            if (mHeaderResIds.isEmpty()) {
                return -1;
            }
            return mHeaderResIds.get(0);
        }

        /**
         * Returns -1 for single-header columns, so callers must check the header count before
         * resolving the id to a string, as getHeader does.
         */
        public Integer getBottomHeaderResId() {
            if (mHeaderResIds.size() == 1) {
                return -1;
            }
            return mHeaderResIds.get(1);
        }

    }

    /**
     * Pairs the stationary and scrolling column-state lists; the int constructor passes the two
     * counts to the base class.
     */
    public static class Columns extends GridedColumns<ColumnType> {
        public Columns(int stationaryColumnsCount, int scrollingColumnsCount) {
            super(stationaryColumnsCount, scrollingColumnsCount);
        }

        public Columns(ArrayList<GridedColumnState<ColumnType>> stationary, ArrayList<GridedColumnState<ColumnType>> scrolling) {
            super(stationary, scrolling);
        }
    }

    /**
     * Current sort; null means the model's own order. mComparator reads it on every comparison, so
     * sortBy sets it before sorting starts.
     */
    public GridedListView.SortDescriptor mSortDescriptor;
    /**
     * While true, model change events are not forwarded to mView; columnResizeEnded clears it and
     * refreshes once.
     */
    public boolean mIsResizing = false;
    /**
     * Sort index stored together with a null column when the last sort was not on Symbol.
     */
    public static final int EMPTY = -1;

    public final Context mContext;
    public final QuoteListModel mModel;
    public final GridedAdapterView mView;
    public final Columns mColumns;

    /**
     * Colors are resolved once from theme attributes in the constructor; stable prices reuse the
     * primary text color.
     */
    public final int PRIMARY_TEXT_COLOR;
    public final int SECONDARY_TEXT_COLOR;
    public final int STABLE_PRICE_COLOR;
    public final int DECREASING_PRICE_COLOR;
    public final int INCREASING_PRICE_COLOR;
    /**
     * The highlight drawables are shown briefly when a value changes; BACKGROUND_COLOR is the
     * transparent resting background they revert to.
     */
    public final ColorDrawable BACKGROUND_HIGHLIGHT;
    public final ColorDrawable BACKGROUND_COLOR;
    public final ColorDrawable INCREASING_BACKGROUND_HIGHLIGHT;
    public final ColorDrawable DECREASING_BACKGROUND_HIGHLIGHT;


    public QuoteGridAdapter(Context context, Columns columns, GridedAdapterView view, QuoteListModel model) {
        super(context);

        mContext = context;
        mColumns = columns;
        mView = view;

        // Model.

        mModel = model;
        // Each collection change first calls initializeSortListSize(0); an active sort is then
        // rebuilt through sortBy against the model's new contents.
        mModel.addListener(new QuoteListModel.ModelListener() {
            @Override
            public void onCollectionChanged() {
                initializeSortListSize(0);

                // During a resize the view is not told and the sort is not rebuilt;
                // columnResizeEnded does both once the resize finishes.
                if (!mIsResizing) {
                    if (mSortDescriptor != null) { // re-apply current sorting
                        sortBy(mSortDescriptor);
                    }

                    mView.onCollectionChanged();
                }

            }

            @Override
            public void onItemChanged(int index) {
                // Single-item changes pass the model's index straight to the view unless a resize
                // is active.
                if (!mIsResizing)
                    mView.onItemChanged(index);
            }
        });

        // Controllers must exist before any header menu or sortBy call, since both look up columns
        // in this map.
        makeColumnControllerMap();

        // Render settings.

        PRIMARY_TEXT_COLOR = ThemeAttrs.resolveColor(mContext, R.attr.body_text_color);
        SECONDARY_TEXT_COLOR = ThemeAttrs.resolveColor(mContext, R.attr.body_secondary_text_color);

        STABLE_PRICE_COLOR = PRIMARY_TEXT_COLOR;
        DECREASING_PRICE_COLOR = ThemeAttrs.resolveColor(mContext, R.attr.decreasing_price_color);
        INCREASING_PRICE_COLOR = ThemeAttrs.resolveColor(mContext, R.attr.increasing_price_color);

        BACKGROUND_HIGHLIGHT = new ColorDrawable(ThemeAttrs.resolveColor(mContext, R.attr.listview_value_changed_background_color));
        BACKGROUND_COLOR = new ColorDrawable(ColorResolver.getColor(mContext, android.R.color.transparent));
        INCREASING_BACKGROUND_HIGHLIGHT = new ColorDrawable(ThemeAttrs.resolveColor(mContext, R.attr.increasing_price_background_color));
        DECREASING_BACKGROUND_HIGHLIGHT = new ColorDrawable(ThemeAttrs.resolveColor(mContext, R.attr.decreasing_price_background_color));
    }

    public static Columns getDefaultQuoteListColumns() {
        return getDefaultColumns(true);
    }

    public static Columns getDefaultHotListColumns() {
        return getDefaultColumns(false);
    }

    /**
     * Quote lists get a disabled Expiration column and no Custom column; hot lists get Custom at
     * the front of the scrolling list and no Expiration.
     */
    public static Columns getDefaultColumns(boolean isQuoteList) {
        // Either variant ends with 11 scrolling entries: quote lists add Expiration, hot lists add
        // Custom in its place.
        Columns columns = new Columns(1, 11);

        // The stationary list holds only Symbol; getHeader reads just its first entry.
        columns.getStationary().add(new GridedColumnState<>(ColumnType.Symbol, true));

        if (!isQuoteList) {
            columns.getScrolling().add(new GridedColumnState<>(ColumnType.Custom, true));
        }

        columns.getScrolling().add(new GridedColumnState<>(ColumnType.Last, true));
        // LastPercentage, NetChange and Expiration start disabled; a disabled column gets no
        // header view or cell.
        columns.getScrolling().add(new GridedColumnState<>(ColumnType.LastPercentage, false));
        columns.getScrolling().add(new GridedColumnState<>(ColumnType.NetChange, false));
        columns.getScrolling().add(new GridedColumnState<>(ColumnType.Bid, true));
        columns.getScrolling().add(new GridedColumnState<>(ColumnType.Ask, true));
        columns.getScrolling().add(new GridedColumnState<>(ColumnType.DayHiLow, true));
        columns.getScrolling().add(new GridedColumnState<>(ColumnType.YearHiLow, true));
        columns.getScrolling().add(new GridedColumnState<>(ColumnType.OpenClose, true));
        columns.getScrolling().add(new GridedColumnState<>(ColumnType.Volume, true));
        if (isQuoteList) {
            columns.getScrolling().add(new GridedColumnState<>(ColumnType.Expiration, false));
        }
        columns.getScrolling().add(new GridedColumnState<>(ColumnType.Description, true));

        return columns;
    }

    /**
     * The Custom column's header text comes from the model and can change at runtime;
     * updateColumnHeaderText refreshes it.
     */
    private String getTopHeaderString(ColumnType columnType) {
        if (columnType == ColumnType.Custom) {
            return mModel.getCustomHeader();
        }

        return mContext.getString(columnType.getTopHeaderResId());
    }

    /**
     * Meaningful only for columns with two header ids; for the others the id is -1.
     */
    private String getBottomHeaderString(ColumnType columnType) {
        if (columnType == ColumnType.Custom) {
            return mModel.getCustomHeader();
        }

        return mContext.getString(columnType.getBottomHeaderResId());
    }

    @Override
    public int getChildType(int groupPos, int childPos) {
        // Every row and child uses one view type, which matches getViewTypeCount returning 1.
        return 0;
    }

    @Override
    public int getCount() {
        return mModel.size();
    }

    @Override
    public Object getItem(int position) {
        // getSortedPosition from the base class maps the display position to a model index, so
        // rows appear in the current sort order.
        int japPos = getSortedPosition(position);
        return this.mModel.get(japPos);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Builds one header view per enabled scrolling column, in list order, plus the stationary
     * Symbol header, whose bottom line is hidden.
     */
    @Override
    public GridedListView.HeaderViews getHeader() {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        final ArrayList<GridedColumnState<ColumnType>> stationary = mColumns.getStationary();

        GridedColumnState<ColumnType> symbolColumn = stationary.get(0);
        View symbolHeaderView = inflater.inflate(R.layout.grided_list_dual_header, null);

        ((TextView) symbolHeaderView.findViewById(R.id.top)).setText(getTopHeaderString(symbolColumn.getColumnType()));
        GridedListView.Column stationaryColumn = new GridedListView.Column(symbolHeaderView, symbolColumn.getColumnType(),
                symbolColumn.getWidth());

        symbolHeaderView.findViewById(R.id.bottom).setVisibility(View.GONE);

        int currentIndex = 0;
        // The array is sized by getScrollingEnabledCount and filled by walking the same list while
        // skipping disabled entries, so the two must agree; e.g. the default quote list has 11
        // entries with 3 disabled, giving 8 slots.
        GridedListView.Column[] scrolling = new GridedListView.Column[mColumns.getScrollingEnabledCount()];
        for (GridedColumnState<ColumnType> columnState : mColumns.getScrolling()) {

            if (!columnState.getIsEnabled()) {
                continue;
            }

            View view = inflater.inflate(R.layout.grided_list_dual_header, null);
            TextView top = (TextView) view.findViewById(R.id.top);
            top.setText(getTopHeaderString(columnState.getColumnType()));

            TextView bottom = (TextView) view.findViewById(R.id.bottom);
            // Single-header columns hide the bottom line, which also keeps getBottomHeaderResId's
            // -1 away from getString.
            if (columnState.getColumnType().getHeaderResIds().size() == 1) {
                bottom.setVisibility(View.GONE);
            } else {
                bottom.setText(getBottomHeaderString(columnState.getColumnType()));
            }

            scrolling[currentIndex++]
            = new GridedListView.Column(view, columnState.getColumnType(), columnState.getWidth());
        }

        return new GridedListView.HeaderViews(stationaryColumn, scrolling);
    }

    @Override
    public String[] getMenuItems(GridedListView.Adapter.ColumnType type) {
        // Columns without a controller, such as Spread, get an empty menu. The controllers read
        // the index in a SortDescriptor as a position in the array returned here.
        ColumnType columnType = (ColumnType) type;
        if (!mColumnControllerMap.containsKey(columnType)) {
            return new String[]{};
        }

        return mColumnControllerMap.get(columnType).getMenuItems();
    }

    @Override
    public GridedListView.Row getRow(GridedListView.Row row, int position) {
        if (row.centerCell == null) {
            // The center cell shows the symbol on top and the description below; the holder kept
            // in its tag spares repeated findViewById calls.
            final View rowView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_symbol_column, null);
            LeftViewHolder holder = new LeftViewHolder();
            holder.symbol = (TextView) rowView.findViewById(R.id.top);
            holder.description = (TextView) rowView.findViewById(R.id.bottom);
            rowView.setTag(holder);
            row.centerCell = rowView;
        }

        if (row.rightCells == null) {
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            // Cells are created once per row object, one per enabled scrolling column in list
            // order; populateColumns indexes them by walking the same order.
            View[] cells = new View[mColumns.getScrollingEnabledCount()];

            int currentIndex = 0;
            for (GridedColumnState<ColumnType> columnState : mColumns.getScrolling()) {
                if (!columnState.getIsEnabled())
                    continue;

                final View cellView = inflater.inflate(R.layout.grided_list_dual_item, null);

                if (columnState.getColumnType() == ColumnType.Description) {
                    configureDescriptionColumn(cellView);
                } else if (columnState.getColumnType() == ColumnType.Ask || columnState.getColumnType() == ColumnType.Bid) {
                    TextView bottom = ((TextView) cellView.findViewById(R.id.bottom));
                    bottom.setTextColor(SECONDARY_TEXT_COLOR);
                }

                cells[currentIndex++] = cellView;
            }

            row.rightCells = cells;
        }

        populateColumns(row, position);
        return row;
    }

    /**
     * Description shows up to two lines of text in the top view and hides the bottom one.
     */
    private void configureDescriptionColumn(View cellView) {
        TextView top = ((TextView) cellView.findViewById(R.id.top));
        top.setSingleLine(false);
        top.setLines(2);

        TextView bottom = ((TextView) cellView.findViewById(R.id.bottom));
        bottom.setVisibility(View.GONE);
    }

    public GridedListView.SortDescriptor getSortDescriptor() {
        return mSortDescriptor;
    }

    @Override
    public void populateRow(GridedListView.Row row, int position) {
        populateColumns(row, position);
    }

    @Override
    public void sortBy(GridedListView.SortDescriptor sortDescriptor) {
        if (!mColumnControllerMap.containsKey(sortDescriptor.columnType)) {
            return;
        }

        UserSortableColumnController columnController = mColumnControllerMap.get(sortDescriptor.columnType);

        if (columnController.isUserSort(sortDescriptor.index)) {
            mSortDescriptor = null;
            initializeSortListSize(0);
        } else {
            mSortDescriptor = sortDescriptor;
            initializeSortListSize(mModel.size());
            sort(mComparator, columnController.isAscending(sortDescriptor.index));
        }

        // Runs for user sort too; only Symbol sorts keep their index in preferences.
        saveLastUsedSortTypeToPreferences(sortDescriptor.columnType, sortDescriptor.index);

        mView.onCollectionChanged();
    }

    @Override
    public void updateColumnHeaderText(GridedListView.Adapter.ColumnType columnType, View columnView) {
        // Only the Custom header is refreshed, because its text comes from the model rather than a
        // string resource.
        if (columnView != null && columnType == ColumnType.Custom) {
            TextView headerView = (TextView) columnView.findViewById(R.id.top);
            headerView.setText(mModel.getCustomHeader());
        }
    }

    @Override
    public void updateRow(GridedListView.Row row, int position) {
        populateColumns(row, position);
    }

    @Override
    public void columnResizeEnded() {
        Log.i(TAG, "OnResizeEndedEvent");
        mIsResizing = false;
        if (mSortDescriptor != null) { // re-apply current sorting
            sortBy(mSortDescriptor);
        }
        mView.onCollectionChanged();
    }

    @Override
    public void columnResizeStarted() {
        Log.i(TAG, "OnResizeStartedEvent");
        mIsResizing = true;
    }

    /**
     * Maps each sortable column to the controller that supplies its menu, direction and
     * comparison; Spread has no entry.
     */
    public final Map<ColumnType, UserSortableColumnController> mColumnControllerMap = new HashMap<ColumnType, UserSortableColumnController>();
    /**
     * Compares model indices, not quotes, and the direction is passed separately to sort. Returns
     * 0 for every pair when the descriptor's column has no controller.
     */
    public final Comparator<Integer> mComparator = new Comparator<Integer>() {
        @Override
        public int compare(Integer lhs, Integer rhs) {
            if (!mColumnControllerMap.containsKey(mSortDescriptor.columnType)) {
                return 0;
            }
            return mColumnControllerMap.get(mSortDescriptor.columnType)
                                 .compare(mSortDescriptor.index, lhs, rhs);
        }
    };

    /**
     * Two menu layouts occur. Single-field columns use 0 ascending, 1 descending and 2 user sort.
     * Two-field columns use 0 and 1 for the first field up and down, 2 and 3 for the second field,
     * and 4 for user sort, and compare picks the field by testing index < 2.
     */
    private void makeColumnControllerMap() {

        mColumnControllerMap.put(ColumnType.Custom, new UserSortableColumnController() {

            @Override
            public String[] getMenuItems() {
                return new String[]{asc(getTopHeaderString(ColumnType.Custom)),
                        desc(getTopHeaderString(ColumnType.Custom)), userSort()};
            }

            @Override
            public boolean isAscending(int columnSortIndex) {
                return columnSortIndex == 0;
            }

            @Override
            public boolean isUserSort(int columnSortIndex) {
                return columnSortIndex == 2;
            }

            // A null custom value compares lower than any value, so an ascending sort puts those
            // rows first.
            @Override
            public int compare(int columnSortIndex, int lhs, int rhs) {
                PriceFormatter left = mModel.get(lhs).getCustomColumn();
                PriceFormatter right = mModel.get(rhs).getCustomColumn();

                if (left == null && right == null) {
                    return 0;
                }

                if (left == null) {
                    return -1;
                }

                if (right == null) {
                    return 1;
                }

                return left.compareValue(right);
            }
        });

        mColumnControllerMap.put(ColumnType.Symbol, new UserSortableColumnController() {

            @Override
            public String[] getMenuItems() {
                return new String[]{asc(R.string.symbol), desc(R.string.symbol), userSort()};
            }

            @Override
            public boolean isAscending(int columnSortIndex) {
                return columnSortIndex == 0;
            }

            @Override
            public boolean isUserSort(int columnSortIndex) {
                return columnSortIndex == 2;
            }

            @Override
            public int compare(int columnSortIndex, int lhs, int rhs) {
                // Compares getSymbol3 with String.compareTo, which orders by character code and is
                // case-sensitive; e.g. 'ZZ' sorts before 'aa'.
                return mModel.get(lhs).getSymbol3().compareTo(mModel.get(rhs).getSymbol3());
            }
        });

        mColumnControllerMap.put(ColumnType.OpenClose, new UserSortableColumnController() {

            @Override
            public String[] getMenuItems() {
                return new String[]{asc(R.string.open), desc(R.string.open), asc(R.string.close),
                        desc(R.string.close), userSort()};
            }

            @Override
            public boolean isAscending(int columnSortIndex) {
                return columnSortIndex == 0 || columnSortIndex == 2;
            }

            @Override
            public boolean isUserSort(int columnSortIndex) {
                return columnSortIndex == 4;
            }

            @Override
            public int compare(int columnSortIndex, int lhs, int rhs) {
                // Indices 0 and 1 compare open prices; 2 and 3 compare close prices.
                if (columnSortIndex < 2) {
                    return ThemeAttrs.compareNumeric(mModel.get(lhs).getQuote().openPrice, mModel.get(rhs).getQuote().openPrice);
                }

                return ThemeAttrs.compareNumeric(mModel.get(lhs).getQuote().closePrice, mModel.get(rhs).getQuote().closePrice);
            }
        });

        mColumnControllerMap.put(ColumnType.LastPercentage, new UserSortableColumnController() {

            @Override
            public String[] getMenuItems() {
                return new String[]{asc(R.string.last_percent_last),
                        desc(R.string.last_percent_last),
                        asc(R.string.column_net_change_percent),
                        desc(R.string.column_net_change_percent), userSort()};
            }

            @Override
            public boolean isAscending(int columnSortIndex) {
                return columnSortIndex == 0 || columnSortIndex == 2;
            }

            @Override
            public boolean isUserSort(int columnSortIndex) {
                return columnSortIndex == 4;
            }

            @Override
            public int compare(int columnSortIndex, int lhs, int rhs) {
                // LastPercentage sorts by last price for 0–1 and by net change percent for 2–3,
                // matching the two lines it displays.
                if (columnSortIndex < 2) {
                    return ThemeAttrs.compare(mModel.get(lhs).getQuote().lastPrice, mModel.get(rhs).getQuote().lastPrice);
                }

                return ThemeAttrs.compare(mModel.get(lhs).getQuote().netChangePercent, mModel.get(rhs).getQuote().netChangePercent);
            }
        });

        mColumnControllerMap.put(ColumnType.Last, new UserSortableColumnController() {

            @Override
            public String[] getMenuItems() {
                return new String[]{asc(R.string.last), desc(R.string.last),
                        asc(R.string.column_net_change), desc(R.string.column_net_change),
                        userSort()};
            }

            @Override
            public boolean isAscending(int columnSortIndex) {
                return columnSortIndex == 0 || columnSortIndex == 2;
            }

            @Override
            public boolean isUserSort(int columnSortIndex) {
                return columnSortIndex == 4;
            }

            @Override
            public int compare(int columnSortIndex, int lhs, int rhs) {
                // Last's second menu pair sorts by net change, the value shown on its bottom line.
                if (columnSortIndex < 2) {
                    return ThemeAttrs.compare(mModel.get(lhs).getQuote().lastPrice, mModel.get(rhs).getQuote().lastPrice);
                }

                return ThemeAttrs.compareNumeric(mModel.get(lhs).getQuote().netChange, mModel.get(rhs).getQuote().netChange);
            }
        });

        mColumnControllerMap.put(ColumnType.Description, new UserSortableColumnController() {

            @Override
            public String[] getMenuItems() {
                return new String[]{asc(R.string.description), desc(R.string.description),
                        userSort()};
            }

            @Override
            public boolean isAscending(int columnSortIndex) {
                return columnSortIndex == 0;
            }

            @Override
            public boolean isUserSort(int columnSortIndex) {
                return columnSortIndex == 2;
            }

            @Override
            public int compare(int columnSortIndex, int lhs, int rhs) {
                // Description order is the same case-sensitive String order, applied to
                // getDescription2.
                return mModel.get(lhs).getDescription2().compareTo(mModel.get(rhs).getDescription2());
            }
        });

        mColumnControllerMap.put(ColumnType.DayHiLow, new UserSortableColumnController() {

            @Override
            public String[] getMenuItems() {
                return new String[]{asc(R.string.day_high), desc(R.string.day_high),
                        asc(R.string.day_low), desc(R.string.day_low), userSort()};
            }

            @Override
            public boolean isAscending(int columnSortIndex) {
                return columnSortIndex == 0 || columnSortIndex == 2;
            }

            @Override
            public boolean isUserSort(int columnSortIndex) {
                return columnSortIndex == 4;
            }

            @Override
            public int compare(int columnSortIndex, int lhs, int rhs) {
                // DayHiLow sorts by the day high for its first pair and by the day low for its
                // second.
                if (columnSortIndex < 2) {
                    return ThemeAttrs.compare(mModel.get(lhs).getQuote().highPrice,
                                               mModel.get(rhs).getQuote().highPrice);
                }

                return ThemeAttrs.compare(mModel.get(lhs).getQuote().lowPrice, mModel.get(rhs).getQuote().lowPrice);
            }
        });

        mColumnControllerMap.put(ColumnType.YearHiLow, new UserSortableColumnController() {

            @Override
            public String[] getMenuItems() {
                return new String[]{asc(R.string.year_high), desc(R.string.year_high),
                        asc(R.string.year_low), desc(R.string.year_low), userSort()};
            }

            @Override
            public boolean isAscending(int columnSortIndex) {
                return columnSortIndex == 0 || columnSortIndex == 2;
            }

            @Override
            public boolean isUserSort(int columnSortIndex) {
                return columnSortIndex == 4;
            }

            @Override
            public int compare(int columnSortIndex, int lhs, int rhs) {
                if (columnSortIndex < 2) {
                    return ThemeAttrs.compare(mModel.get(lhs).getQuote().high52Week, mModel.get(rhs).getQuote().high52Week);
                }

                return ThemeAttrs.compare(mModel.get(lhs).getQuote().low52Week, mModel.get(rhs).getQuote().low52Week);
            }
        });

        mColumnControllerMap.put(ColumnType.Bid, new UserSortableColumnController() {

            @Override
            public String[] getMenuItems() {
                return new String[]{asc(R.string.bid), desc(R.string.bid),
                        asc(R.string.bid_size), desc(R.string.bid_size), userSort()};
            }

            @Override
            public boolean isAscending(int columnSortIndex) {
                return columnSortIndex == 0 || columnSortIndex == 2;
            }

            @Override
            public boolean isUserSort(int columnSortIndex) {
                return columnSortIndex == 4;
            }

            @Override
            public int compare(int columnSortIndex, int lhs, int rhs) {
                if (columnSortIndex < 2) {
                    // Price for 0–1, size for 2–3; Ask below follows the same split.
                    return ThemeAttrs.compare(mModel.get(lhs).getQuote().bidPrice, mModel.get(rhs).getQuote().bidPrice);
                }

                return ThemeAttrs.compareNumeric(mModel.get(lhs).getQuote().bidSize, mModel.get(rhs).getQuote().bidSize);
            }
        });

        mColumnControllerMap.put(ColumnType.Ask, new UserSortableColumnController() {

            @Override
            public String[] getMenuItems() {
                return new String[]{asc(R.string.ask), desc(R.string.ask),
                        asc(R.string.ask_size), desc(R.string.ask_size), userSort()};
            }

            @Override
            public boolean isAscending(int columnSortIndex) {
                return columnSortIndex == 0 || columnSortIndex == 2;
            }

            @Override
            public boolean isUserSort(int columnSortIndex) {
                return columnSortIndex == 4;
            }

            @Override
            public int compare(int columnSortIndex, int lhs, int rhs) {
                if (columnSortIndex < 2) {
                    return ThemeAttrs.compare(mModel.get(lhs).getQuote().askPrice, mModel.get(rhs).getQuote().askPrice);
                }

                return ThemeAttrs.compareNumeric(mModel.get(lhs).getQuote().askSize, mModel.get(rhs).getQuote().askSize);
            }
        });

        mColumnControllerMap.put(ColumnType.Volume, new UserSortableColumnController() {

            @Override
            public String[] getMenuItems() {
                return new String[]{asc(R.string.volume), desc(R.string.volume), userSort()};
            }

            @Override
            public boolean isAscending(int columnSortIndex) {
                return columnSortIndex == 0;
            }

            @Override
            public boolean isUserSort(int columnSortIndex) {
                return columnSortIndex == 2;
            }

            @Override
            public int compare(int columnSortIndex, int lhs, int rhs) {
                // A null tradeVolume becomes a null string. Values that StringUtils.isEmpty
                // reports as empty order before all others, and only two non-empty strings reach
                // compareNumeric.
                String v1s = java.util.Objects.toString(mModel.get(lhs).getQuote().tradeVolume, null);
                String v2s = java.util.Objects.toString(mModel.get(rhs).getQuote().tradeVolume, null);

                if (StringUtils.isEmpty(v1s) && StringUtils.isEmpty(v2s)) {
                    return 0;
                }

                if (StringUtils.isEmpty(v1s)) {
                    return -1;
                }

                if (StringUtils.isEmpty(v2s)) {
                    return 1;
                }

                return ThemeAttrs.compareNumeric(v1s, v2s);
            }
        });

        mColumnControllerMap.put(ColumnType.NetChange, new UserSortableColumnController() {

            @Override
            public String[] getMenuItems() {
                return new String[]{asc(R.string.column_net_change),
                        desc(R.string.column_net_change), asc(R.string.column_net_change_percent),
                        desc(R.string.column_net_change_percent), userSort()};
            }

            @Override
            public boolean isAscending(int columnSortIndex) {
                return columnSortIndex == 0 || columnSortIndex == 2;
            }

            @Override
            public boolean isUserSort(int columnSortIndex) {
                return columnSortIndex == 4;
            }

            @Override
            public int compare(int columnSortIndex, int lhs, int rhs) {
                // Net change for 0–1, net change percent for 2–3.
                if (columnSortIndex < 2) {
                    return ThemeAttrs.compareNumeric(mModel.get(lhs).getQuote().netChange,
                            mModel.get(rhs).getQuote().netChange);
                }

                return ThemeAttrs.compare(mModel.get(lhs).getQuote().netChangePercent,
                        mModel.get(rhs).getQuote().netChangePercent);
            }
        });

        mColumnControllerMap.put(ColumnType.Expiration, new UserSortableColumnController() {
            @Override
            public String[] getMenuItems() {
                return new String[]{asc(R.string.expiration),
                        desc(R.string.expiration),
                        asc(R.string.quotes_column_days_to_expiration),
                        desc(R.string.quotes_column_days_to_expiration),
                        userSort()};
            }

            @Override
            public boolean isAscending(int columnSortIndex) {
                return columnSortIndex == 0 || columnSortIndex == 2;
            }

            @Override
            public boolean isUserSort(int columnSortIndex) {
                return columnSortIndex == 4;
            }

            @Override
            public int compare(int columnSortIndex, int lhs, int rhs) {
                // Contract dates for 0–1 and days to expiration for 2–3, both compared through
                // compareOrdered.
                if (columnSortIndex < 2) {
                    return ThemeAttrs.compareOrdered(mModel.get(lhs).getContractExpirationDate2(), mModel.get(rhs).getContractExpirationDate2());
                }

                return ThemeAttrs.compareOrdered(mModel.get(lhs).getQuote().daysToExpiration,
                        mModel.get(rhs).getQuote().daysToExpiration);
            }
        });

    }

    private void setBackground(TextView view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * Label for the last menu item: streaming quote lists call it user sort, other models call it
     * reset sort. In sortBy both clear the sort.
     */
    private String userSort() {
        if (mModel instanceof StreamQuoteListModel) {
            return mContext.getString(R.string.user_sort);
        } else {
            return mContext.getString(R.string.hotlist_grid_reset_sort);
        }
    }

    /**
     * Only a Symbol sort is remembered, with its menu index; any other column clears the stored
     * descriptor to null and EMPTY.
     */
    private void saveLastUsedSortTypeToPreferences(final GridedListView.Adapter.ColumnType columnType, int sortType) {
        if (columnType == ColumnType.Symbol) {
            TSA.preferences.setLastSortDescriptor(ColumnType.Symbol, sortType);
        } else {
            TSA.preferences.setLastSortDescriptor(null, EMPTY);
        }
    }

    /**
     * Fills one row for a display position: the center cell first, then each enabled scrolling
     * cell in column order. The direction color and highlight come from getSignum2 and apply only
     * to Last, LastPercentage and NetChange.
     */
    private void populateColumns(final GridedListView.Row row, final int position) {

        final QuoteDisplay quote = (QuoteDisplay) getItem(position);

        // Symbol

        final LeftViewHolder holder = (LeftViewHolder) row.centerCell.getTag();

        final CharSequence symbolLabel;
        final CharSequence descriptionLabel;
        // Option symbols show the text before the first space as the label, e.g. 'ABC XYZ' gives
        // 'ABC', and the formatted full symbol as the description; the symbol must contain a
        // space.
        if (quote.getType() == AssetType.StockOption) {
            symbolLabel = quote.getSymbol3().substring(0, quote.getSymbol3()
                    .indexOf(" "));
            descriptionLabel = OrderFormatter.formatSymbol(mContext, quote.getSymbol3(), false);
        } else {
            symbolLabel = quote.getSymbolDisplay2();
            descriptionLabel = quote.getDescription2();
        }

        // True when the row is shown for the first time or now shows another symbol; no change flash then.
        boolean isNewSymbol = StringUtils.isEmpty(holder.symbol.getText())
                || !TextUtils.equals(holder.symbol.getText(), symbolLabel)
                || !TextUtils.equals(holder.description.getText(), descriptionLabel);

        holder.symbol.setText(symbolLabel);
        holder.description.setText(descriptionLabel);

        int color;
        Drawable backgroundHighlight;
        // 0 means unchanged and -1 means down; any other value counts as up, e.g. 1 picks the
        // increasing color and highlight.
        int signum2 = quote.getSignum2();
        if (signum2 == 0) {
            color = STABLE_PRICE_COLOR;
            backgroundHighlight = BACKGROUND_HIGHLIGHT;
        } else if (signum2 == -1) {
            color = DECREASING_PRICE_COLOR;
            backgroundHighlight = DECREASING_BACKGROUND_HIGHLIGHT;
        } else {
            color = INCREASING_PRICE_COLOR;
            backgroundHighlight = INCREASING_BACKGROUND_HIGHLIGHT;
        }

        // Only the symbol's text color changes here; its background is not flashed.
        holder.symbol.setTextColor(color);

        // Rest of the columns

        int currentIndex = 0;

        // Walks the enabled columns in the same order getRow used to create cells, so currentIndex
        // lines up with rightCells.
        for (GridedColumnState<ColumnType> column : mColumns.getScrolling()) {

            if (!column.getIsEnabled()) {
                continue;
            }

            View cell = row.rightCells[currentIndex++];

            switch (column.getColumnType()) {
                // Reached only when Symbol is configured as a scrolling column; the stationary
                // Symbol is filled above.
                case Symbol: {
                    updateColumn(cell, quote.getSymbolDisplay2(), quote.getDescription2(), isNewSymbol);
                    break;
                }
                case Last: {
                    updateColumn(cell, quote.getLast2(), quote.getNetChange2(), isNewSymbol, color, backgroundHighlight);
                    break;
                }
                case LastPercentage: {
                    updateColumn(cell, quote.getLast2(), quote.getNetChangePercentSigned2(), isNewSymbol, color, backgroundHighlight);
                    break;
                }
                // Bid and Ask ignore direction: the price uses the primary color and the size the
                // secondary, each with the neutral highlight.
                case Ask: {
                    final TextView topText = (TextView) cell.findViewById(R.id.top);
                    updateItem(topText, quote.getAskPrice2(), isNewSymbol, PRIMARY_TEXT_COLOR, BACKGROUND_HIGHLIGHT);

                    final TextView bottomText = (TextView) cell.findViewById(R.id.bottom);
                    updateItem(bottomText, quote.getAskSize2(), isNewSymbol, SECONDARY_TEXT_COLOR, BACKGROUND_HIGHLIGHT);
                    break;
                }
                case Bid: {
                    final TextView topText = (TextView) cell.findViewById(R.id.top);
                    updateItem(topText, quote.getBidPrice2(), isNewSymbol, PRIMARY_TEXT_COLOR, BACKGROUND_HIGHLIGHT);

                    final TextView bottomText = (TextView) cell.findViewById(R.id.bottom);
                    updateItem(bottomText, quote.getBidSize2(), isNewSymbol, SECONDARY_TEXT_COLOR, BACKGROUND_HIGHLIGHT);
                    break;
                }
                case DayHiLow: {
                    updateColumn(cell, quote.getDayHighPrice2(), quote.getDayLowPrice2(), isNewSymbol);
                    break;
                }
                case Description: {
                    updateColumn(cell, quote.getDescription2(), "", isNewSymbol);
                    break;
                }
                case YearHiLow: {
                    updateColumn(cell, quote.getYearHighPrice2(), quote.getYearLowPrice2(), isNewSymbol);
                    break;
                }
                case OpenClose: {
                    updateColumn(cell, quote.getOpenPrice2(), quote.getClosePrice2(), isNewSymbol);
                    break;
                }
                case Volume: {
                    updateColumn(cell, quote.getVolume2(), "", isNewSymbol);
                    break;
                }
                case NetChange: {
                    updateColumn(cell, quote.getNetChange2(), quote.getNetChangePercentSigned2(), isNewSymbol, color, backgroundHighlight);
                    break;
                }
                case Expiration: {
                    // A days value starting with '-' is shown as the expired string instead, e.g.
                    // '-3' becomes the expired label; the date stays on the top line.
                    String daysToExpirationString = quote.getDaysToExpiration2().startsWith("-")
                            ? mContext.getString(R.string.expired)
                            : quote.getDaysToExpiration2();
                    updateColumn(cell, quote.getContractExpirationString2(), daysToExpirationString, isNewSymbol);
                    break;
                }
                case Custom: {
                    // A null custom value shows as empty text, and because the old text is then
                    // empty, the next value that arrives does not flash.
                    updateColumn(cell, quote.getCustomColumn() == null ? "" : quote.getCustomColumn().toString(), "", isNewSymbol);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Applies the same color and highlight to both lines of a dual cell.
     */
    private void updateColumn(View v, String top, String bottom, boolean isNewSymbol, int color,
            Drawable backgroundHighlight) {
        final TextView topText = (TextView) v.findViewById(R.id.top);
        updateItem(topText, top, isNewSymbol, color, backgroundHighlight);

        final TextView bottomText = (TextView) v.findViewById(R.id.bottom);
        updateItem(bottomText, bottom, isNewSymbol, color, backgroundHighlight);
    }

    /**
     * Neutral variant that uses the primary text color and the general change highlight.
     */
    private void updateColumn(View v, String top, String bottom, boolean isNewSymbol) {
        updateColumn(v, top, bottom, isNewSymbol, PRIMARY_TEXT_COLOR, BACKGROUND_HIGHLIGHT);
    }

    /**
     * Writes newValue and picks the styling from the old text, so setText must stay last. New
     * symbols, and views with no handler because they are not attached to a window, get plain
     * colors; a changed non-empty value flashes white on the highlight for 750 ms; an unchanged
     * value keeps its current styling.
     */
    private void updateItem(final TextView textView, String newValue, boolean isNewSymbol,
            final int color, final Drawable backgroundHighlight) {

        // Empty old text counts as no change, so the first value in a cell does not flash; e.g. ''
        // to '12.5' is not animated, while '12.4' to '12.5' is.
        boolean toAnimate = !StringUtils.isEmpty(textView.getText()) && !textView.getText()
                                             .equals(newValue);

        if (isNewSymbol || textView.getHandler() == null) {
            textView.setTextColor(color);
            setBackground(textView, BACKGROUND_COLOR);
        } else if (toAnimate) {
            textView.setTextColor(Color.WHITE);
            setBackground(textView, backgroundHighlight);

            // The reset is posted to the view's handler; if the view is rebound within 750 ms, the
            // pending reset still restores the color and the transparent background.
            textView.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    textView.setTextColor(color);
                    setBackground(textView, BACKGROUND_COLOR);
                }
            }, 750);
        }

        textView.setText(newValue);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Columns getColumns() {
        return mColumns;
    }


    /**
     * Tag object for the center cell; getRow creates it and populateColumns reads it.
     */
    static class LeftViewHolder {
        public TextView symbol;
        public TextView description;
    }
}
