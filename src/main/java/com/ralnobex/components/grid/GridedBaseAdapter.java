/*
 * Provides shared machinery for a grid adapter whose rows have one stationary cell and a run of
 * horizontally scrolling cells. Subclasses supply the column layout through getColumns and fill
 * cells in populateRow. getRow and getChildRow first call makeViews, which reuses cells already in
 * the row and otherwise inflates one per enabled column, then hand the row to the populate step.
 * getHeader builds matching header views from the same column states, and a SortList maps display
 * positions to data positions for the sort helpers.
 */
package com.ralnobex.components.grid;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralnobex.MobileTrading.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import unnamed.ThemeAttrs;

/**
 * @param <T> ColumnType Enum specifying columns/column contents
 */
public abstract class GridedBaseAdapter<T extends GridedListView.Adapter.ColumnType>
        implements GridedListView.Adapter {

    public final Context mContext;
    /**
     * Screen density, read once; getHeader passes it with dp column widths to ThemeAttrs.dpToPx.
     */
    public final float mScale;

    /**
     * Maps display positions to data positions. Until it is filled, getSortedPosition returns
     * every position unchanged.
     */
    public SortList mSortList = new SortList();

    public GridedBaseAdapter(Context context) {
        mContext = context;
        mScale = mContext.getResources().getDisplayMetrics().density;
    }

    /**
     * Inheritors populate the row's cells using the columns from getColumns().
     */
    public abstract void populateRow(GridedListView.Row row, int position);

    /**
     * Called anew by each getHeader and makeViews, so header and cell order follow the current
     * scrolling list, skipping disabled states.
     */
    public abstract GridedColumns<T> getColumns();

    /**
     * Hook for updating the text of a column header view; does nothing by default.
     *
     * @param columnType Column whose header text is being set.
     * @param columnNameTextView TextView of the column whose text is being set.
     */
    @Override
    public void updateColumnHeaderText(GridedListView.Adapter.ColumnType columnType, View columnNameTextView) {
    }

    @Override
    public void updateRow(GridedListView.Row row, int position) {
        // Refills cells without building views, so the row must already hold cells from getRow.
        populateRow(row, position);
    }

    @Override
    public GridedListView.Row getRow(GridedListView.Row row, int position) {
        // Cells must exist before populateRow runs, hence makeViews first.
        row = makeViews(row, position);
        populateRow(row, position);
        return row;
    }

    @Override
    public long getItemId(int key) {
        // Packs key as a group position, in the same encoding getChildId uses for children.
        return ExpandableListView.getPackedPositionForGroup(key);
    }

    @Override
    public void columnResizeStarted() {
    }

    @Override
    public void columnResizeEnded() {
    }

    @Override
    public GridedListView.HeaderViews getHeader() {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final int headerTextColor = ThemeAttrs.resolveColor(mContext, R.attr.header_text_color);
        final int bgColor = ThemeAttrs.resolveColor(mContext, R.attr.grided_header_background_color);

        final GridedColumns<T> columns = getColumns();

        // since we have only one stationary column, get it directly
        final GridedColumnState stationary = columns.getStationary().get(0);
        TextView header0 = (TextView) inflater.inflate(R.layout.grided_list_header_text_view, null);
        // Only the first header resource of the stationary type is used; an empty stationary list
        // throws on the line above.
        header0.setText(mContext.getString(stationary.getColumnType().getHeaderResIds().get(0)));
        setupHeaderText(header0, headerTextColor, bgColor);
        // Width is kept in dp and converted to pixels here, while the Column below keeps the
        // unconverted width.
        header0.setLayoutParams(new ViewGroup.LayoutParams(
                ThemeAttrs.dpToPx(stationary.getWidth(), mScale),
                ViewGroup.LayoutParams.MATCH_PARENT));
        header0.setGravity(Gravity.LEFT);

        final GridedListView.Column stationaryColumn = new GridedListView.Column(header0,
                stationary.getColumnType(), stationary.getWidth());

        // get headers for scrolling columns
        final ArrayList<GridedColumnState<T>> scrolling = columns.getScrolling();
        // Sized to the enabled count, matching the loop that skips disabled states, so every slot
        // is filled exactly once.
        final GridedListView.Column[] scrollingColumns =
                new GridedListView.Column[columns.getScrollingEnabledCount()];
        int idx = 0;
        for (GridedColumnState scrollState : scrolling) {
            if (!scrollState.getIsEnabled()) {
                continue;
            }
            View dualHeaderView = inflater.inflate(R.layout.grided_list_dual_header, null);

            TextView text0 = (TextView) dualHeaderView.findViewById(R.id.top);
            TextView text1 = (TextView) dualHeaderView.findViewById(R.id.bottom);

            List<String> headerTexts = new LinkedList<>();
            for (int headerResId : scrollState.getColumnType().getHeaderResIds()) {
                headerTexts.add(mContext.getString(headerResId));
            }

            text0.setText(headerTexts.get(0));
            setupHeaderText(text0, headerTextColor, bgColor);

            // A second line appears only with exactly two header strings. With one, or with three
            // or more, the bottom view is hidden and only the first string shows.
            if (headerTexts.size() == 2) {
                text1.setText(headerTexts.get(1));
                setupHeaderText(text1, headerTextColor, bgColor);
            } else {
                text1.setVisibility(View.GONE);
            }

            // The whole two-line view becomes the column header, not the single text views.
            scrollingColumns[idx++] = new GridedListView.Column(dualHeaderView,
                    scrollState.getColumnType(), scrollState.getWidth());
        }
        return new GridedListView.HeaderViews(stationaryColumn, scrollingColumns);
    }

    private void setupHeaderText(TextView textView, int textColor, int bgColor) {
        textView.setTextColor(textColor);
        // A null family with BOLD gives the default family in bold.
        textView.setTypeface(null, Typeface.BOLD);
        textView.setBackgroundColor(bgColor);
    }

    /**
     * Builds the view(s) for this row, re-using those already present in the row,
     * and sets each cell's Android id.
     */
    public GridedListView.Row makeViews(GridedListView.Row row, int position) {
        // A fresh row has no cells, so both branches below build them.
        if (row == null) {
            row = new GridedListView.Row();
        }

        final LayoutInflater inflater = LayoutInflater.from(mContext);

        final GridedColumns<T> columns = getColumns();

        if (row.centerCell == null) {
            row.centerCell = makeCenterView(inflater, position,
                    columns.getStationary().get(0));
        }

        int idx;
        // Right cells are built only when the row has none. An existing array is reused as is, so
        // the enabled layout is read only at first build.
        if (row.rightCells == null) {
            idx = 0;
            final ArrayList<GridedColumnState<T>> scrolling = columns.getScrolling();
            final View[] rightCells = new View[columns.getScrollingEnabledCount()];
            for (GridedColumnState scrollState : scrolling) {
                if (!scrollState.getIsEnabled()) {
                    continue;
                }
                View dualItemView = inflater.inflate(R.layout.grided_list_dual_item, null);
                // The holder tag lets populateRow reach the two text views without searching the
                // view tree each time.
                ColumnViewHolder holder = new ColumnViewHolder();
                holder.top = (TextView) dualItemView.findViewById(R.id.top);
                holder.bottom = (TextView) dualItemView.findViewById(R.id.bottom);
                dualItemView.setTag(holder);

                // the view id identifies the column type
                dualItemView.setId(scrollState.getColumnType().getId());
                rightCells[idx++] = dualItemView;
            }
            row.rightCells = rightCells;
        }
        return row;
    }

    /**
     * Creates the default center view (i.e. the symbol cell view). Overriding this
     * will allow creating any center view (i.e. a view with more than two lines of
     * information).
     */
    public View makeCenterView(LayoutInflater inflater, int position,
                                        GridedColumnState symbolState) {

        // The position argument is ignored here, so every row gets the same layout, with the id of
        // the stationary column type.
        View centerView = inflater.inflate(R.layout.item_grid_symbol_column, null, false);

        ColumnViewHolder holder = new ColumnViewHolder();
        holder.top = (TextView) centerView.findViewById(R.id.top);
        holder.bottom = (TextView) centerView.findViewById(R.id.bottom);
        centerView.setTag(holder);

        centerView.setId(symbolState.getColumnType().getId());

        return centerView;
    }

    public void initializeSortListSize(int size) {
        // SortList rebuilds an identity order only when the size differs, so an existing sort
        // survives an unchanged size.
        mSortList.initialize(size);
    }

    public int getSortedPosition(int position) {
        // Positions at or beyond the sort list's size come back unchanged.
        return mSortList != null ? mSortList.getSortedPosition(position) : position;
    }

    public void addToSortList(int position, int groupPosition) {
        // Inserts groupPosition at index position, shifting later entries right.
        this.mSortList.add(position, groupPosition);
    }

    public void sort(Comparator<Integer> sortComparator, boolean isAscending) {
        mSortList.sort(sortComparator, isAscending);
    }

    public int getSortListSize() {
        return mSortList.size();
    }

    public String[] makeMenuItems(List<Integer> headerResIds) {
        // Builds two entries per header: ascending at the even index and descending at the next
        // odd one. For headers A and B, the result is up-arrow A, down-arrow A, up-arrow B,
        // down-arrow B.
        String[] sortMenuItems = new String[headerResIds.size() * 2];

        for (int i = 0; i < headerResIds.size(); i++) {
            final String headerText = mContext.getString(headerResIds.get(i));
            sortMenuItems[i * 2] = asc(headerText);
            sortMenuItems[(i * 2) + 1] = desc(headerText);
        }
        return sortMenuItems;
    }

    /**
     * Clears the sort list.
     */
    public void clear() {
        mSortList.clear();
    }

    /**
     * Removes child items from the sort order and returns their positions.
     */
    public SortList removeChildrenFromSortList(List<Item> data) {
        // Walks from the end so that removing an entry never shifts an index still to visit. With
        // order [2, 0, 1] and data items 0 and 1 as children, it returns [1, 0] and leaves [2].
        SortList children = new SortList();
        for (int idx = mSortList.size() - 1; idx >= 0; idx--) {
            if (data.get(mSortList.getSortedPosition(idx)).isChild()) {
                children.add(mSortList.getSortedPosition(idx));
                mSortList.remove(idx);
            }
        }
        return children;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
    }

    @Override
    public void updateChildRow(GridedListView.Row row, int groupPosition, int childPosition) {
        populateChildRow(row, groupPosition, childPosition);
    }

    @Override
    public GridedListView.Row getChildRow(GridedListView.Row row, int groupPosition, int childPosition) {
        // The child position goes to makeViews as the row position, which the default center view
        // ignores.
        row = makeViews(row, childPosition);
        populateChildRow(row, groupPosition, childPosition);
        return row;
    }

    /**
     * Does nothing by default; subclasses with child rows override it to fill the cells.
     */
    public void populateChildRow(GridedListView.Row row, int groupPosition,
                                 int childPosition) {
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public Object getChildItem(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public View getView(int key, View view, ViewGroup parent) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // These defaults describe a grid with no children and a single row and child view type.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getChildTypeCount() {
        return 1;
    }

    public String asc(int headerResId) {
        // Resolves the string resource, then adds the arrow prefix through the String overload.
        return asc(mContext.getString(headerResId));
    }

    public String desc(int headerResId) {
        return desc(mContext.getString(headerResId));
    }

    public String asc(String headerText) {
        final String upArrow = "\u25B2";
        return upArrow + " " + headerText;
    }

    public String desc(String headerText) {
        final String downArrow = "\u25BC";
        return downArrow + " " + headerText;
    }

    /**
     * removeChildrenFromSortList reads only isChild from each data item.
     */
    public interface Item {
        boolean isParent();

        boolean isChild();
    }

    interface ColumnController {
        int compare(int lhs, int rhs, int idx);

        boolean isAscending(int idx);

        String[] getMenuItems();
    }

    interface UserSortableColumnController extends ColumnController {
        boolean isUserSort(int idx);
    }

    /**
     * Set as the tag of every cell made by makeViews and makeCenterView, holding the top and
     * bottom lines of its two-line layout.
     */
    static class ColumnViewHolder {
        public TextView top;
        public TextView bottom;
    }
}
