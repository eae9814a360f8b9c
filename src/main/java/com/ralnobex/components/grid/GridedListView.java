/*
 * A table-like list widget: a header split into a left scrolling group, a fixed center column and
 * a right scrolling group, above an ExpandableListView whose rows repeat those three groups and
 * stay horizontally aligned with the header. A caller-supplied Adapter provides the header columns
 * and each row's cell views. InternalAdapter wraps that Adapter for the ExpandableListView, and
 * getColumnsView lays out each row's cells at the header widths. The view intercepts every touch
 * and sends it either to HeaderGestureListener or to the list. HeaderGestureListener opens
 * per-column sort and resize popups and performs drag resizing. On the list side,
 * ListViewGestureListener reports row and column taps and drives header scrolling. Header scroll
 * listeners copy each header's horizontal offset to every visible row, and setAdapter has to run
 * before rows are built because row layout reads mHeaderViews.
 */
package com.ralnobex.components.grid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.components.ObservableHorizontalScrollView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.ColorResolver;
import unnamed.StyleableAttrs;
import unnamed.ThemeAttrs;

public class GridedListView extends RelativeLayout implements GridedAdapterView {

    /**
     * Driven only by setOnStartStopScrollListener: onStartScroll fires when the list enters touch
     * scrolling and onStopScroll when it returns to idle, while fling changes are ignored.
     */
    public interface OnStartStopScrollListener {
        void onStartScroll();
        void onStopScroll();
    }

    /**
     * Invoked from the SwipeRefreshLayout pull gesture, which stays disabled until a non-null
     * listener is registered through setOnRefreshListener.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnRowClickedListener {
        /**
         * Called when a row has been clicked.
         * This will not be called if the user long-presses a row.
         * @param view The view of the row.
         * @param position The position of the row in the adapter.
         * @param x The x position of where the row was clicked.
         * @param y The y position of where the row was clicked.
         */
        void onRowClicked(View view, int position, float x, float y);
        /**
         * Long-press counterpart of onRowClicked, raised from the list gesture detector's
         * onLongPress with the group position and the touch point relative to the row view.
         */
        void onRowLongPressed(View view, int position, float x, float y);

        /**
         *
         * @param view The view of the child row.
         * @param groupPosition The position in the adapter of the group.
         * @param childPosition The position in the adapter of the child.
         * @param x The x position of where the row was clicked.
         * @param y The y position of where the row was clicked.
         */
        void onChildRowClicked(View view, int groupPosition, int childPosition, float x, float y);
        /**
         * Long-press counterpart of onChildRowClicked; here position carries the group position
         * unpacked from the row's flat list position.
         */
        void onChildRowLongPressed(View view, int position, int childPosition, float x, float y);
    }

    public interface OnColumnClickedListener {
        /**
         * Here position is the flat ExpandableListView position of the row, not the group position
         * that the row listener receives, and cell is the touched child of the group's cell
         * layout.
         */
        void onColumnClicked(View row, int position, View cell, ColumnGroup columnGroup, Adapter.ColumnType columnType);
        void onColumnLongPressed(View row, int position, View cell, ColumnGroup columnGroup, Adapter.ColumnType columnType);
    }

    /**
     * Fired once, just before the next draw of the list after onListFullyRendered registers it.
     */
    public interface OnListRenderedListener {
        void onRenderComplete();
    }

    /**
     * Child-position sentinel stored in ViewHolder.childPosition for group rows, so one code path
     * can tell group rows from child rows.
     */
    public static final int NO_CHILDREN = -1;
    /**
     * Only rows whose view type equals this value get the three-group column layout and a
     * ViewHolder; every other type is built by the caller's Adapter.getView or getChildView.
     */
    public static final int ROW_VIEW_TYPE = 0;

    /**
     * Read only when a row view is first inflated: Column and None give the row a transparent
     * background, while Row leaves the layout's own background in place.
     */
    public enum SelectionMode
    {
        None,
        Row,
        Column;
    }

    /**
     * Left and Right columns live inside horizontal scroll views and can scroll sideways; the
     * single Center column sits in a fixed layout and cannot scroll.
     */
    public enum ColumnGroup
    {
        Left,
        Center,
        Right
    }

    public class OnResizeEndedEvent {}

    public class OnResizeStartedEvent {}

    /**
     * Passed to Adapter.sortBy when a non-resize popup entry is clicked; index is that entry's
     * position among the strings returned by getMenuItems for the column.
     */
    public static class SortDescriptor {
        public final Adapter.ColumnType columnType;
        public final int index;

        public SortDescriptor(Adapter.ColumnType columnType, int index) {
            this.columnType = columnType;
            this.index = index;
        }
    }

    // Sorting Adapter
    public interface Adapter {
        int getCount();
        Object getItem(int position);
        long getItemId(int position);
        int getItemViewType(int position);
        int getViewTypeCount();
        View getView(int position, View convertView, ViewGroup parent);
        Row getRow(Row convertRow, int position);
        void updateRow(Row convertRow, int position);
        void sortBy(SortDescriptor sortDescriptor);
        void columnResizeStarted();
        void columnResizeEnded();
        HeaderViews getHeader();

        long getChildId(int groupPosition, int childPosition);
        Object getChildItem(int groupPosition, int childPosition);
        int getChildType(int groupPosition, int childPosition);
        int getChildTypeCount();
        int getChildrenCount(int groupPosition);
        View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);
        Row getChildRow(Row convertRow, int groupPosition, int childPosition);
        void updateChildRow(Row convertRow, int groupPosition, int childPosition);

        void updateColumnHeaderText(ColumnType columnType, View view);
        String[] getMenuItems(ColumnType columnType);

        interface ColumnType {
            int getId();
            int getWidth();
            List<Integer> getHeaderResIds();
        }
    }

    /**
     * Width arrays here are indexed the same way as the cell arrays in Row, so cell i in a group
     * is sized from column i of that group; a null left or right array hides that header group.
     */
    public static class HeaderViews {
        public final Column[] left;
        public final Column center;
        public final Column[] right;

        /**
         * Two-argument form for tables without a left group; setAdapter then hides the left header
         * scroll view.
         */
        public HeaderViews(Column center, Column[] right) {
            left = null;
            this.center = center;
            this.right = right;
        }

        public HeaderViews(Column[] left, Column center, Column[] right) {
            this.left = left;
            this.center = center;
            this.right = right;
        }
    }

    /**
     * Width is kept in dp: makeHeaderCell and getColumnsView convert it to pixels, and a resize
     * stores the new pixel width back through pxToDp.
     */
    public static class Column {
        public final View view;
        public final Adapter.ColumnType columnType;
        /**
         * Mutable so column resizing can record the new width, which newly bound rows then pick
         * up.
         */
        public int width;

        public Column(View view, Adapter.ColumnType columnType, int width) {
            this.view = view;
            this.columnType = columnType;
            this.width = width;
        }
    }

    /**
     * Holds the cell views for one row; a null leftCells hides the row's left scroll view,
     * centerCell is optional and rightCells is iterated without a null check.
     */
    public static class Row {
        public View leftView;
        public View rightView;
        /**
         * When false, getColumnsView hides all three cell layouts but keeps the row view in the
         * list.
         */
        public boolean isVisible;
        public View rowView;
        public View[] leftCells;
        public View centerCell;
        public View[] rightCells;

        public Row() {
            rowView = null;
            leftCells = null;
            centerCell = null;
            rightCells = null;
            isVisible = true;
        }

        public Row(View rowView, View centerCell, View[] rightCells) {
            this.rowView = rowView;
            leftCells = null;
            this.centerCell = centerCell;
            this.rightCells = rightCells;
            isVisible = true;
        }

        public Row(View rowView, View[] leftCells, View centerCell, View[] rightCells) {
            this.rowView = rowView;
            this.leftCells = leftCells;
            this.centerCell = centerCell;
            this.rightCells = rightCells;
            isVisible = true;
        }
    }

    /**
     * Shared by the header gesture detector and by onTouchEvent, which reads its resize flags to
     * decide where to route events.
     */
    public final GridedListView.HeaderGestureListener mHeaderGestureListener = new HeaderGestureListener();

    public GestureDetector mHeaderGestureDetector;
    /**
     * Fed only with touches outside the header area, after they are shifted into
     * SwipeRefreshLayout coordinates.
     */
    public GestureDetector mListGestureDetector;

    public LayoutInflater mInflater;

    public SwipeRefreshLayout mSwipeRefreshLayout;
    public ObservableHorizontalScrollView mLeftHeaderScrollView;
    public LinearLayout mHeaderCenterLayout;
    public ObservableHorizontalScrollView mRightHeaderScrollView;
    public ExpandableListView mListView;

    // Adapter
    public Adapter mAdapter;
    /**
     * Created once in the constructor and handed to the list view by setAdapter; it reads mAdapter
     * lazily, so swapping adapters needs no new wrapper.
     */
    public InternalAdapter mInternalAdapter;

    // These are the views representing the headers
    public HeaderViews mHeaderViews;

    // The footer view, we need to keep a reference so we can remove it
    public View mFooterView;

    // Listeners
    public OnStartStopScrollListener mStartStopScrollListener;
    public OnColumnClickedListener mColumnClickedListener;
    public OnRowClickedListener mRowClickedListener;
    public OnRefreshListener mOnRefreshListener;

    // Local variables
    public int mSelectedPosition = -1;
    /**
     * Index -1 means no column is in resize mode; enterResizeMode sets it and deselectHeaderColumn
     * resets it.
     */
    public final ColumnIndex mSelectedColumn = new ColumnIndex();
    /**
     * When false, the constructor and each new row zero the left and right layouts' padding, and
     * the popup omits the resize entry.
     */
    public boolean mCanResizeColumns = true;
    public boolean mLeftColumnsLayoutGravityRight = false;
    public boolean mRightColumnsLayoutGravityCenter = false;
    public SelectionMode mSelectionMode = SelectionMode.Row;

    /**
     * Display density, used for every dp and pixel conversion of column widths.
     */
    public final float mScale;
    /**
     * Pixel limits that resizeColumn clamps to; at density 2.0 they are 150 and 500 pixels.
     */
    public final int mMinimumColumnWidth;
    public final int mMaximumColumnWidth;

    public GridedListView(Context context) {
        this(context, null);
    }

    public GridedListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are matched by their index in the styleable array: 2 sets mCanResizeColumns,
        // 4 the selection mode ordinal, 1 the left gravity flag and 3 the right gravity flag.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.GridedListView, defStyleAttr, 0);
        try {
            for (int i = 0; i < a.getIndexCount(); i++) {
                int attr = a.getIndex(i);

                if (attr == 2) {
                    mCanResizeColumns = a.getBoolean(attr, true);
                    continue;
                }

                if (attr == 4) {
                    // The stored integer is used as an ordinal of SelectionMode, so it must be 0,
                    // 1 or 2.
                    mSelectionMode = SelectionMode.values()[a.getInt(attr, SelectionMode.Row.ordinal())];
                    continue;
                }

                if (attr == 1) {
                    mLeftColumnsLayoutGravityRight = a.getBoolean(attr, false);
                    continue;
                }

                if (attr == 3) {
                    mRightColumnsLayoutGravityCenter = a.getBoolean(attr, false);
                    continue;
                }
            }
        } finally {
            // Recycling in finally releases the TypedArray even when reading an attribute throws.
            a.recycle();
        }

        mScale = context.getResources().getDisplayMetrics().density;
        mMinimumColumnWidth = ThemeAttrs.dpToPx(75, mScale);
        mMaximumColumnWidth = ThemeAttrs.dpToPx(250, mScale);

        // In the layout editor no child views are inflated, so later methods that touch mListView
        // or the headers cannot be used there.
        if (isInEditMode()) {
            return;
        }

        this.setHapticFeedbackEnabled(true);
        mHeaderGestureDetector = new GestureDetector(context, mHeaderGestureListener);
        mListGestureDetector = new GestureDetector(context, new ListViewGestureListener());

        mInflater = LayoutInflater.from(context);

        // With this view as the root, inflate attaches the layout's children to this view and
        // returns this view, so the findViewById calls below search this widget.
        RelativeLayout layout = (RelativeLayout) mInflater.inflate(R.layout.component_grided_list_view, this);

        // Setup the headers
        mLeftHeaderScrollView = layout.findViewById(R.id.gridedlistview_left_scrollview);
        // The same gravity gets applied to each row's left layout in getColumnsView, which keeps
        // header and cells aligned.
        if (mLeftColumnsLayoutGravityRight)
        {
            LinearLayout linearLayout = (LinearLayout) mLeftHeaderScrollView.getChildAt(0);
            setLayoutGravity(linearLayout, Gravity.RIGHT);
        }

        // Any horizontal scroll of the left header, whether from a drag or from scrollBy in
        // ListViewGestureListener, is copied to the left scroll view of every visible row except
        // the footer.
        mLeftHeaderScrollView.setOnScrollChangedListener((l, t, oldl, oldt) -> {
            ChildRowIterator iterator = new ChildRowIterator();
            while (iterator.hasNext()) {
                ViewGroup hgv = iterator.next();
                scrollScrollViewTo(l, hgv, R.id.grided_list_left_scrollview);
            }
        });

        mHeaderCenterLayout = layout.findViewById(R.id.gridedlistview_center_layout);
        mRightHeaderScrollView = layout.findViewById(R.id.gridedlistview_right_scrollview);
        if (mRightColumnsLayoutGravityCenter)
        {
            LinearLayout linearLayout = (LinearLayout) mRightHeaderScrollView.getChildAt(0);
            setLayoutGravity(linearLayout, Gravity.CENTER);
        }

        mRightHeaderScrollView.setOnScrollChangedListener((l, t, oldl, oldt) -> {
            ChildRowIterator iterator = new ChildRowIterator();
            while (iterator.hasNext()) {
                ViewGroup hgv = iterator.next();
                scrollScrollViewTo(l, hgv, R.id.grided_list_right_scrollview);
            }
        });

        // Removing the padding here has to match the padding removed from row layouts in
        // getColumnsView, or header and cell columns would drift apart.
        if (!mCanResizeColumns) {
            LinearLayout left = (LinearLayout) mLeftHeaderScrollView.getChildAt(0);
            left.setPadding(0,0,0,0);

            LinearLayout right = (LinearLayout) mRightHeaderScrollView.getChildAt(0);
            right.setPadding(0,0,0,0);
        }

        mSwipeRefreshLayout = layout.findViewById(R.id.swipe_container);
        // Default to not enabled, it will be enabled when an on refresh listener is set
        mSwipeRefreshLayout.setEnabled(false);

        mListView = layout.findViewById(R.id.gridedlistview_listview);
        // A null indicator removes the built-in expand arrow, so group rows show only the caller's
        // cells.
        mListView.setGroupIndicator(null);

        mInternalAdapter = new InternalAdapter();
    }

    /**
     * Copies both header scroll offsets to every visible row; called on each layout pass, which
     * can bring rows in that were bound before the header moved.
     */
    private void scrollItems() {
        int scrollXPosition = mLeftHeaderScrollView.getScrollX();
        int scrollXPosition1 = mRightHeaderScrollView.getScrollX();

        ChildRowIterator iterator = new ChildRowIterator();
        while (iterator.hasNext()) {
            ViewGroup vg = iterator.next();
            scrollScrollViewTo(scrollXPosition, vg, R.id.grided_list_left_scrollview);
            scrollScrollViewTo(scrollXPosition1, vg, R.id.grided_list_right_scrollview);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        scrollItems();
    }

    /**
     * The footer and rows of other view types lack the scroll view id; those return early, and
     * only column rows are moved.
     */
    private void scrollScrollViewTo(int scrollXPosition, View vg, int scrollViewId)
    {
        if (vg == mFooterView)
        {
            return;
        }

        HorizontalScrollView hgv = vg.findViewById(scrollViewId);
        if (hgv == null) {
            return;
        }

        hgv.scrollTo(scrollXPosition, 0);
    }

    /**
     * Expects the layout to sit inside a FrameLayout, such as the scroll view's direct child,
     * because its params are cast to FrameLayout.LayoutParams.
     */
    private void setLayoutGravity(LinearLayout linearLayout, int gravity) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.gravity = gravity;
        linearLayout.setLayoutParams(layoutParams);
    }

    /**
     * Posting defers the math until the list has laid out its children, since the visible range is
     * needed to compute the offset.
     */
    public void centerItem(int position) {
        if (mListView != null) {
            // Center once the list has been laid out
            mListView.post(() -> {
                // This gives the visible row count minus one; with positions 10 to 19 visible it
                // is 9, and for position 50 the list is set to start at 50 - 4 = 46, which puts 50
                // near the middle.
                int scrollPosition = mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition();
                int offPosition = position - scrollPosition / 2;

                mListView.setSelection(offPosition);
            });
        }
    }

    /**
     * Leaves resize mode for the current column and hides its resize indicator, which
     * makeHeaderCell places as child 1 of each header cell.
     */
    private void deselectHeaderColumn()
    {
        if (mSelectedColumn.index != -1) {
            View column = getHeaderColumn(mSelectedColumn.columnGroup, mSelectedColumn.index);
            if (column != null) {
                ViewGroup vgHeader = (ViewGroup) column;
                View resizeIndicator = vgHeader.getChildAt(1);
                resizeIndicator.setVisibility(View.GONE);
            }

            mSelectedColumn.index = -1;

            mHeaderGestureListener.mIsInResizeMode = false;
        }
    }

    /**
     * Returning true for every event sends all touches to onTouchEvent, which does its own hit
     * testing and forwards events to headers or list.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Every path ends by returning true, so this view keeps the whole gesture stream. While a drag
     * resize is running, events go to the selected column's header group even after the finger
     * leaves the header area.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeaderGestureListener.mIsResizing)
        {
            switch (mSelectedColumn.columnGroup){
                case Left:
                    // The offset moves the event into the content coordinates of the scroll view's
                    // inner layout: subtract the scroll view position, add its scroll offset. Hit
                    // tests against header cells then match their layout positions.
                    if (handleHeaderTouchEvent(ev, (int) -mLeftHeaderScrollView.getX() + mLeftHeaderScrollView.getScrollX(), (int) -mLeftHeaderScrollView.getY() + mLeftHeaderScrollView.getScrollY())) {
                        return true;
                    }
                    break;
                case Center:
                    if (handleHeaderTouchEvent(ev, (int) -mHeaderCenterLayout.getX(), (int) -mHeaderCenterLayout.getY())) {
                        return true;
                    }
                    break;
                case Right:
                    if (handleHeaderTouchEvent(ev, (int) -mRightHeaderScrollView.getX() + mRightHeaderScrollView.getScrollX(), (int) -mRightHeaderScrollView.getY() + mRightHeaderScrollView.getScrollY())) {
                        return true;
                    }
                    break;
            }
        }
        // We want to check to see if the touch event is on any of the headers
        else if (pointIsOnView(mLeftHeaderScrollView, ev.getX(), ev.getY())) {
            mHeaderGestureListener.setColumnGroup(ColumnGroup.Left);
            if (handleHeaderTouchEvent(ev, (int) -mLeftHeaderScrollView.getX() + mLeftHeaderScrollView.getScrollX(), (int) -mLeftHeaderScrollView.getY() + mLeftHeaderScrollView.getScrollY())) {
                return true;
            }
        }
        else if (pointIsOnView(mHeaderCenterLayout, ev.getX(), ev.getY())) {
            mHeaderGestureListener.setColumnGroup(ColumnGroup.Center);
            if (handleHeaderTouchEvent(ev, (int) -mHeaderCenterLayout.getX(), (int) -mHeaderCenterLayout.getY())) {
                return true;
            }
        }
        else if (pointIsOnView(mRightHeaderScrollView, ev.getX(), ev.getY())) {
            mHeaderGestureListener.setColumnGroup(ColumnGroup.Right);
            if (handleHeaderTouchEvent(ev, (int) -mRightHeaderScrollView.getX() + mRightHeaderScrollView.getScrollX(), (int) -mRightHeaderScrollView.getY() + mRightHeaderScrollView.getScrollY())) {
                return true;
            }
        }
        else {
            // Otherwise it is in the list view

            // If we are resizing a header column then we want to 'reset' that column
            deselectHeaderColumn();
            // Shifting the event into SwipeRefreshLayout coordinates makes the gesture detector,
            // the list and the refresh layout all see the same point.
            ev.offsetLocation(-mSwipeRefreshLayout.getX(), -mSwipeRefreshLayout.getY());
            mListGestureDetector.onTouchEvent(ev);
            mListView.dispatchTouchEvent(ev);
            if (mSwipeRefreshLayout.isEnabled()) {
                mSwipeRefreshLayout.dispatchTouchEvent(ev);
            }
        }

        return true;
    }

    /**
     * Mutates ev in place by the given offset. When the header detector does not consume the
     * event, an UP still ends a drag resize and a DOWN goes to the listener's onDown.
     */
    private boolean handleHeaderTouchEvent(MotionEvent ev, int xOffset, int yOffset) {
        ev.offsetLocation(xOffset, yOffset);
        if (mHeaderGestureDetector.onTouchEvent(ev)) {
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            mHeaderGestureListener.onUp(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mHeaderGestureListener.onDown(ev);
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();

            // Enter on a selected row reports a click on that row, converting the stored flat
            // position to its group and passing 0 for both touch coordinates.
            if (keyCode == KeyEvent.KEYCODE_ENTER && mRowClickedListener != null && mSelectedPosition != -1) {
                int group = ExpandableListView.getPackedPositionGroup(mListView.getExpandableListPosition(mSelectedPosition));

                mRowClickedListener.onRowClicked(getChild(mSelectedPosition), group, 0, 0);
            }
        }

        return super.dispatchKeyEvent(event);
    }

    private boolean pointIsOnView(View view, float x, float y) {
        return pointIsOnView(view, (int) x, (int) y);
    }

    /**
     * Hit rects are in the parent's coordinates, so x and y must be relative to the view's parent.
     */
    private boolean pointIsOnView(View view, int x, int y) {
        Rect rect = new Rect();
        view.getHitRect(rect);
        return rect.contains(x, y);
    }

    /**
     * Maps a flat list position to the on-screen child view, or null when that position is off
     * screen; with first visible 12, position 15 is child index 3.
     */
    private View getChild(int position) {
        int firstListItemPosition = mListView.getFirstVisiblePosition();
        int lastListItemPosition = mListView.getLastVisiblePosition();

        if ((position < firstListItemPosition) || (position > lastListItemPosition) ) {
            return null;
        }

        int childIndex = position - firstListItemPosition;
        return mListView.getChildAt(childIndex);
    }

    /**
     * setSelection scrolls the list to the position, and the posted step marks the child selected
     * only after the list has laid it out.
     */
    public void setSelected(int position)
    {
        clearSelected();

        mListView.setSelection(position);
        mListView.post(() -> {
            View child = GridedListView.this.getChild(position);

            if (child != null)
            {
                child.setSelected(true);
            }
        });

        // Stored as a flat list position; getColumnsView compares it against each row's position
        // while binding, so a rebound row at that position is highlighted.
        mSelectedPosition = position;
    }

    /**
     * Clears the visual state only when the selected row is on screen, but resets
     * mSelectedPosition to -1 in every case.
     */
    public void clearSelected()
    {
        if (mSelectedPosition != -1) {

            if (mSelectedPosition >= mListView.getFirstVisiblePosition() &&
                mSelectedPosition <= mListView.getLastVisiblePosition())
            {
                View child = getChild(mSelectedPosition);
                if (child != null)
                {
                    child.setSelected(false);
                }
            }
        }

        mSelectedPosition = -1;
    }

    public int getFirstVisiblePosition() {
        return mListView.getFirstVisiblePosition();
    }

    public int getLastVisiblePosition() {
        return mListView.getLastVisiblePosition();
    }

    @Override
    public void onItemChanged(int position) {
        View child = getChild(position);

        if (child != null && child.getTag(R.id.grid_view_holder_tag_id) != null) {
            ViewHolder holder = (ViewHolder) child.getTag(R.id.grid_view_holder_tag_id);

            mAdapter.updateRow(holder.views, position);
        }
    }

    @Override
    public void onChildItemChanged(int groupPosition, int positionInGroup) {
        // Converts the group and child pair to a packed position and then to a flat list position
        // before looking up the visible child.
        View child = getChild(mListView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, positionInGroup)));

        if (child != null && child.getTag(R.id.grid_view_holder_tag_id) != null) {
            ViewHolder holder = (ViewHolder) child.getTag(R.id.grid_view_holder_tag_id);

            mAdapter.updateChildRow(holder.views, groupPosition, positionInGroup);
        }
    }

    @Override
    public void onCollectionChanged() {
        // Rebuilds all rows through InternalAdapter, unlike the per-item methods above, which only
        // update views already on screen.
        mInternalAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the Row bound to a column row's view, or returns null for a view without a ViewHolder
     * tag, such as a row of another view type.
     */
    public static Row getRow(View view) {
        ViewHolder holder = (ViewHolder) view.getTag(R.id.grid_view_holder_tag_id);
        if (holder != null) {
            return holder.views;
        }

        return null;
    }

    /**
     * Only the right header group is searched, and the first column whose type matches by
     * reference gets its header view refreshed by the adapter.
     */
    public void notifyColumnHeaderChanged(Adapter.ColumnType columnType) {
        for (int i = 0; i < mHeaderViews.right.length; i++) {
            if (mHeaderViews.right[i].columnType == columnType) {
                View view = getHeaderColumn(ColumnGroup.Right, i);

                mAdapter.updateColumnHeaderText(columnType, view);

                break;
            }
        }
    }

    /**
     * Returns the cell at columnIndex inside one row's group layout; for Center the index is
     * normally 0.
     */
    private View getColumnView(ColumnGroup columnGroup, int columnIndex, ViewHolder holder) {
        if (columnGroup == ColumnGroup.Left) {
            return holder.leftLayout.getChildAt(columnIndex);
        }

        if (columnGroup == ColumnGroup.Center) {
            return holder.centerLayout.getChildAt(columnIndex);
        }

        return holder.rightLayout.getChildAt(columnIndex);
    }

    /**
     * Returns the header cell at columnIndex for the group, or null when the index is past the
     * layout's last child.
     */
    private View getHeaderColumn(ColumnGroup columnGroup, int columnIndex) {
        LinearLayout linearHeaderLayout;

        if (columnGroup == ColumnGroup.Left)
        {
            linearHeaderLayout = (LinearLayout) mLeftHeaderScrollView.getChildAt(0);
        }
        else if (columnGroup == ColumnGroup.Center)
        {
            linearHeaderLayout = mHeaderCenterLayout;
        }
        else
        {
            linearHeaderLayout = (LinearLayout) mRightHeaderScrollView.getChildAt(0);
        }

        return linearHeaderLayout.getChildAt(columnIndex);
    }

    /**
     * For Center the index is ignored because there is only one center column.
     */
    private Column getColumn(ColumnGroup columnGroup, int columnIndex)
    {
        if (columnGroup == ColumnGroup.Left) {
            return mHeaderViews.left[columnIndex];
        }
        else if (columnGroup == ColumnGroup.Center) {
            return mHeaderViews.center;
        }
        else {
            return mHeaderViews.right[columnIndex];
        }
    }

    public void setOnStartStopScrollListener(OnStartStopScrollListener onStartStopScrollListener) {
        mStartStopScrollListener = onStartStopScrollListener;

        // The registered listener dereferences mStartStopScrollListener on each scroll state
        // change, so the listener passed in should be non-null.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        mStartStopScrollListener.onStopScroll();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        mStartStopScrollListener.onStartScroll();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    public void setOnColumnClickListener(OnColumnClickedListener onColumnClickedListener) {
        mColumnClickedListener = onColumnClickedListener;
    }

    public void setOnRowClickedListener(OnRowClickedListener rowClickedListener) {
        mRowClickedListener = rowClickedListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
        // The refresh callback re-checks the field at call time, so a listener replaced later
        // still receives the refresh.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (mOnRefreshListener != null)
            {
                mOnRefreshListener.onRefresh();
            }

        });
        // Pull-to-refresh is enabled exactly when a listener is present, so passing null turns the
        // gesture off.
        mSwipeRefreshLayout.setEnabled(mOnRefreshListener != null);
    }

    public void setIsRefreshing(boolean isRefreshing)
    {
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

    /**
     * Rebuilds the header cells from the adapter's HeaderViews; the list reads mHeaderViews when
     * it binds rows, so the header has to match the cell arrays the adapter returns.
     */
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        mListView.setAdapter(mInternalAdapter);

        mHeaderViews = mAdapter.getHeader();

        if(mHeaderViews.left != null) {
            LinearLayout left = (LinearLayout) mLeftHeaderScrollView.getChildAt(0);
            left.removeAllViews();

            for (int i = 0; i < mHeaderViews.left.length; i++) {
                LinearLayout cell = makeHeaderCell(mHeaderViews.left[i]);
                left.addView(cell);
            }
        }
        else {
            mLeftHeaderScrollView.setVisibility(GONE);
        }

        // The center header is cleared on every call, and a null center column simply leaves it
        // empty.
        mHeaderCenterLayout.removeAllViews();

        if(mHeaderViews.center != null) {
            LinearLayout cell = makeHeaderCell(mHeaderViews.center);
            mHeaderCenterLayout.addView(cell);
        }

        if(mHeaderViews.right != null) {
            LinearLayout right = (LinearLayout) mRightHeaderScrollView.getChildAt(0);
            right.removeAllViews();

            for (int i = 0; i < mHeaderViews.right.length; i++) {
                LinearLayout cell = makeHeaderCell(mHeaderViews.right[i]);
                right.addView(cell);
            }
        }
        else {
            mRightHeaderScrollView.setVisibility(GONE);
        }
    }

    /**
     * Each header cell is a horizontal layout holding the column view at weight 1 and a hidden
     * resize indicator at weight 0; code elsewhere relies on the indicator being child 1.
     */
    private LinearLayout makeHeaderCell(Column column) {
        LinearLayout cell = new LinearLayout(GridedListView.super.getContext());
        // column.width is in dp, so at density 2.0 a 100 dp column becomes a 200 pixel cell.
        cell.setLayoutParams(new LinearLayout.LayoutParams(ThemeAttrs.dpToPx(column.width, mScale), ViewGroup.LayoutParams.MATCH_PARENT));
        cell.setOrientation(LinearLayout.HORIZONTAL);
        cell.setGravity(Gravity.CENTER);

        View columnCell = column.view;
        cell.addView(columnCell, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

        ImageView resizeIndicatorImageView = new ImageView(GridedListView.super.getContext());
        resizeIndicatorImageView.setImageDrawable(ColorResolver.getDrawable(getContext(), R.drawable.ic_column_resize_selected));
        resizeIndicatorImageView.setVisibility(GONE);
        cell.addView(resizeIndicatorImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f));

        return cell;
    }

    @Override
    public Pair<int[], int[]> getColumnSizes()
    {
        int [] centerColumnSizes = new int[1];
        centerColumnSizes[0] = mHeaderViews.center.width;

        int [] rightColumnSizes = new int[mHeaderViews.right.length];

        for (int i = 0; i < mHeaderViews.right.length; i++)
        {
            rightColumnSizes[i] = mHeaderViews.right[i].width;
        }

        return new Pair<>(centerColumnSizes, rightColumnSizes);
    }

    /**
     * Keeping the footer reference lets a later call remove it and lets the row iterators and
     * scroll sync skip it.
     */
    public void setFooter(View view) {
        if (mFooterView != null) {
            mListView.removeFooterView(mFooterView);
        }

        mFooterView = view;
        mListView.addFooterView(mFooterView);
    }

    /**
     * Nothing happens when the group is already in the requested state; expanding animates,
     * collapsing does not.
     */
    public void setGroupExpanded(int groupPosition, boolean isExpanded) {
        if (mListView.isGroupExpanded(groupPosition) == isExpanded) {
            return;
        }

        if (isExpanded) {
            mListView.expandGroup(groupPosition, true);
        }
        else {
            mListView.collapseGroup(groupPosition);
        }
    }

    /**
     * The pre-draw listener removes itself on its first call, so the callback runs once, and
     * returning true lets that draw go ahead.
     */
    public void onListFullyRendered(OnListRenderedListener listCompleteListener)
    {
        ViewTreeObserver pageObserver = mListView.getViewTreeObserver();
        pageObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override public boolean onPreDraw() {
                mListView.getViewTreeObserver().removeOnPreDrawListener(this);

                listCompleteListener.onRenderComplete();

                return true;
            }
        });
    }

    /**
     * Group and index of the header column in resize mode; index -1 means none, and columnGroup
     * keeps its old value after a reset.
     */
    private static class ColumnIndex
    {
        public ColumnGroup columnGroup;
        public int index = -1;
    }

    /**
     * Adapts the caller's Adapter to ExpandableListView: groups map to Adapter rows and children
     * to child rows. Rows of ROW_VIEW_TYPE get the column layout, and every other type is
     * delegated.
     */
    private class InternalAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // Reports zero groups while no adapter is set; the other methods assume mAdapter is
            // non-null because the list only calls them when there are groups.
            return mAdapter == null ? 0 : mAdapter.getCount();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mAdapter.getChildrenCount(groupPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mAdapter.getItem(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mAdapter.getChildItem(groupPosition, childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return mAdapter.getItemId(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return mAdapter.getChildId(groupPosition, childPosition);
        }

        @Override
        public boolean hasStableIds() {
            // Without stable ids the list cannot match rows across data changes by id.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            int type =  mAdapter.getItemViewType(groupPosition);

            if (type == ROW_VIEW_TYPE) {
                // Passing NO_CHILDREN tells getColumnsView to bind through Adapter.getRow instead
                // of getChildRow.
                return getColumnsView(groupPosition, NO_CHILDREN, convertView, parent);
            }
            else {
                return mAdapter.getView(groupPosition, convertView, parent);
            }
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            int type =  mAdapter.getChildType(groupPosition, childPosition);

            if (type == ROW_VIEW_TYPE) {
                return getColumnsView(groupPosition, childPosition, convertView, parent);
            }
            else {
                return mAdapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            }
        }

        /**
         * Binds one column row: inflates and tags a ViewHolder on first use, syncs the row's
         * scroll views to the headers, asks the adapter for the Row, then replaces the cells in
         * each group layout at the header widths.
         */
        private View getColumnsView(int rowPosition, int childPosition, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_grided_list, parent, false);

                holder = new ViewHolder();
                holder.leftScrollView = convertView.findViewById(R.id.grided_list_left_scrollview);
                holder.leftLayout = convertView.findViewById(R.id.grided_list_left_layout);
                // The gravity and padding settings here repeat the constructor's header setup so
                // the row cells line up with the header cells.
                if (mLeftColumnsLayoutGravityRight)
                {
                    GridedListView.this.setLayoutGravity(holder.leftLayout, Gravity.RIGHT);
                }
                holder.centerLayout = convertView.findViewById(R.id.grided_list_center_layout);
                holder.rightScrollView = convertView.findViewById(R.id.grided_list_right_scrollview);
                holder.rightLayout = convertView.findViewById(R.id.grided_list_right_layout);
                if (mRightColumnsLayoutGravityCenter)
                {
                    GridedListView.this.setLayoutGravity(holder.rightLayout, Gravity.CENTER);
                }

                if (!mCanResizeColumns) {
                    holder.leftLayout.setPadding(0,0,0,0);
                    holder.rightLayout.setPadding(0,0,0,0);
                }

                // leftView and rightView are set only on the first inflation; adapters that return
                // a new Row from getRow would not inherit them.
                holder.views = new Row();
                holder.views.leftView = holder.leftScrollView;
                holder.views.rowView = convertView;
                holder.views.rightView = holder.rightScrollView;

                // Only Column and None change the background; in Row mode the inflated layout's
                // background, and so its selected state, is kept.
                switch (mSelectionMode)
                {
                    case Column:
                    case None:
                    {
                        convertView.setBackground(new ColorDrawable(ColorResolver.getColor(getContext(), android.R.color.transparent)));
                    }
                    break;
                }

                // The holder is stored under a dedicated tag id, which getRow, onItemChanged and
                // the gesture code read back.
                convertView.setTag(R.id.grid_view_holder_tag_id, holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag(R.id.grid_view_holder_tag_id);
            }

            // Recorded so resizeCellsInBody can recheck the row's view type, and so group rows
            // (NO_CHILDREN) can be told apart from child rows.
            holder.rowPosition = rowPosition;
            holder.childPosition = childPosition;

            // Make sure the scroll views are where the user left them
            holder.leftScrollView.scrollTo(mLeftHeaderScrollView.getScrollX(), 0);
            holder.rightScrollView.scrollTo(mRightHeaderScrollView.getScrollX(),0);

            if (childPosition == NO_CHILDREN) {
                // The holder's previous Row is passed in and the returned Row replaces it, so the
                // adapter may reuse or swap the cell views.
                holder.views = mAdapter.getRow(holder.views, rowPosition);
            }
            else {
                holder.views = mAdapter.getChildRow(holder.views, rowPosition, childPosition);
            }

            if (holder.views.isVisible) {
                holder.leftLayout.setVisibility(VISIBLE);
                holder.centerLayout.setVisibility(VISIBLE);
                holder.rightLayout.setVisibility(VISIBLE);
            }
            else {
                holder.leftLayout.setVisibility(GONE);
                holder.centerLayout.setVisibility(GONE);
                holder.rightLayout.setVisibility(GONE);
            }

            convertView.setSelected(rowPosition == mSelectedPosition);

            // Cells are removed and re-added on every bind because the adapter may return
            // different cell views, and each one gets its width from the header column at the same
            // index.
            if (holder.views.leftCells != null)
            {
                holder.leftLayout.removeAllViews();
                for (int i = 0; i < holder.views.leftCells.length; i++)
                {
                    View cell = holder.views.leftCells[i];

                    // Cell i takes the width of header column i, so leftCells must not be longer
                    // than mHeaderViews.left.
                    cell.setLayoutParams(new LinearLayout.LayoutParams(ThemeAttrs.dpToPx(mHeaderViews.left[i].width, mScale), ViewGroup.LayoutParams.MATCH_PARENT));
                    holder.leftLayout.addView(cell);
                }
            }
            else {
                holder.leftScrollView.setVisibility(GONE);
            }

            if (holder.views.centerCell != null)
            {
                holder.centerLayout.removeAllViews();

                holder.views.centerCell.setLayoutParams(new LinearLayout.LayoutParams(ThemeAttrs.dpToPx(mHeaderViews.center.width, mScale), ViewGroup.LayoutParams.MATCH_PARENT));
                holder.centerLayout.addView(holder.views.centerCell);
            }

            // Right cells are rebuilt without a null check, so every column row needs a rightCells
            // array no longer than the right header array.
            holder.rightLayout.removeAllViews();
            for (int i = 0; i < holder.views.rightCells.length; i++)
            {
                View cell = holder.views.rightCells[i];

                cell.setLayoutParams(new LinearLayout.LayoutParams(ThemeAttrs.dpToPx(mHeaderViews.right[i].width, mScale), ViewGroup.LayoutParams.MATCH_PARENT));
                holder.rightLayout.addView(cell);
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning false keeps the ExpandableListView from treating child rows as selectable
            // items; child taps are still reported through the gesture listener.
            return false;
        }

        @Override
        public int getGroupType(int groupPosition) {
            mAdapter.getItemViewType(groupPosition);
            return mAdapter.getItemViewType(groupPosition);
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            return mAdapter.getChildType(groupPosition, childPosition);
        }

        @Override
        public int getGroupTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getChildTypeCount() {
            return mAdapter.getChildTypeCount();
        }
    }

    /**
     * Walks the list's current child views, which are the visible rows, from index 0 and stops
     * before the footer; each call to next must be preceded by hasNext.
     */
    private class ChildRowIterator implements Iterator<View>
    {
        public int mIndex = -1;

        @Override
        public boolean hasNext() {
            if (mIndex >= (mListView.getChildCount() - 1)) {
                return false;
            }

            // When a footer is registered, iteration ends as soon as the next child is the footer
            // view.
            if (mListView.getFooterViewsCount() == 0) {
                return true;
            }

            // Stop before the footer view
            return mListView.getChildAt(mIndex + 1) != mFooterView;
        }

        @Override
        public ViewGroup next() {
            ++mIndex;
            // The cast means every visible row, including custom view types, must be a ViewGroup.
            return (ViewGroup) mListView.getChildAt(mIndex);
        }
    }

    /**
     * Cached per column row under the holder tag id, linking the row view to its three group
     * layouts, its bound Row and the positions it was last bound for.
     */
    public static class ViewHolder {
        public LinearLayout leftLayout;
        public LinearLayout rightLayout;
        public LinearLayout centerLayout;
        public HorizontalScrollView leftScrollView;
        public HorizontalScrollView rightScrollView;
        public Row views;
        public int rowPosition;
        /**
         * NO_CHILDREN for group rows, otherwise the child index within rowPosition's group.
         */
        public int childPosition;
    }

    class HeaderGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * mIsInResizeMode turns on when the resize popup entry is chosen; mIsResizing is true only
         * during an active drag, and onTouchEvent uses it to keep routing events to the selected
         * header group.
         */
        public boolean mIsResizing = false;
        public boolean mIsInResizeMode = false;
        public boolean mIsStartingResize = false;
        public ColumnGroup mColumnGroup;

        private void setColumnGroup(ColumnGroup columnGroup) {
            mColumnGroup = columnGroup;
        }

        /**
         * Tapping a header column that is not the one in resize mode opens its popup; tapping the
         * column already in resize mode, or a point outside every column, just leaves resize mode.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Only taps by the first pointer are handled; others are consumed without effect.
            if (e.getActionIndex() != 0) {
                return true;
            }

            int headerIndex = getColumnIndexAt(GridedListView.HeaderGestureListener.this.mColumnGroup, e);

            // If the user clicked on a valid column and the column has changed then we need to select the column
            if (selectedColumnIsValid(headerIndex) && selectedColumnHasChanged(headerIndex)) {
                // Deselect the currently selected column
                deselectHeaderColumn();

                // And then show the column menu
                selectHeaderColumn(mColumnGroup, headerIndex);
            }
            else {
                // Otherwise reset things
                deselectHeaderColumn();
            }

            return true;
        }

        /**
         * Drags do nothing outside resize mode. The first drag event tells the adapter that
         * resizing has started, and each later event resizes the selected column by the horizontal
         * distance.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!mIsInResizeMode) {
                return false;
            }

            if (!mIsResizing) {
                mAdapter.columnResizeStarted();
                mIsResizing = true;
            }

            if (mSelectedColumn.index == -1) { // No column selected to resize
                return false;
            }

            if (mIsStartingResize) {
                mIsStartingResize = false;
            }

            resizeColumn(mSelectedColumn.columnGroup, mSelectedColumn.index, (int) distanceX);

            return true;
        }

        /**
         * Called from handleHeaderTouchEvent on an unhandled UP; it pairs each columnResizeStarted
         * with one columnResizeEnded.
         */
        private void onUp(MotionEvent ev)
        {
            if (mIsResizing) {
                // Stop resizing and notify the adapter
                mIsResizing = false;
                mAdapter.columnResizeEnded();
            }
        }

        /**
         * Shows the resize indicator on the chosen header cell and records the column, so drags
         * resize it until deselectHeaderColumn runs.
         */
        private void enterResizeMode(ColumnGroup columnGroup, int columnIndex) {
            View view = getHeaderColumn(columnGroup, columnIndex);

            mSelectedColumn.columnGroup = columnGroup;
            mSelectedColumn.index = columnIndex;

            if (view != null) {
                ((ViewGroup)view).getChildAt(1).setVisibility(VISIBLE);
            }
            mIsInResizeMode = true;
            mIsStartingResize = true;
        }

        /**
         * True only when both left and right groups exist; in that case a resize in one side group
         * is mirrored at the same index in the other.
         */
        private boolean isMirrored() {
            return mHeaderViews.left != null && mHeaderViews.right != null;
        }

        // Resize a single cell of a body row
        private void resizeColumnCell(ColumnGroup columnGroup, int lowerColumnIndex, int lowerColumnWidth, ViewHolder hgv) {
            // lowerColumnWidth is in pixels and is written straight into the cell's layout params.
            View view = getColumnView(columnGroup, lowerColumnIndex, hgv);

            // Resize the cell
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = lowerColumnWidth;

            view.setLayoutParams(lp);
        }

        /**
         * Applies the same pixel width to the matching header column in the opposite side group
         * and stores it in dp in that column's Column. Center and unmirrored groups return early.
         */
        private void resizeMirrorHeader(ColumnGroup columnGroup, int lowerColumnIndex, int lowerColumnWidth) {
            ColumnGroup mirroredColumnGroup = getMirroredColumnGroup(columnGroup);
            if (mirroredColumnGroup == null) {
                return;
            }

            View mirroredView = getHeaderColumn(mirroredColumnGroup, lowerColumnIndex);

            // Resize the cell
            ViewGroup.LayoutParams lp = mirroredView.getLayoutParams();
            lp.width = lowerColumnWidth;

            mirroredView.setLayoutParams(lp);

            Column mirrorColumn = getColumn(mirroredColumnGroup, lowerColumnIndex);
            mirrorColumn.width = ThemeAttrs.pxToDp(lowerColumnWidth, mScale);
        }

        private int getViewType(int groupPosition, int childPosition) {
            if (childPosition == NO_CHILDREN) {
                return mAdapter.getItemViewType(groupPosition);
            }
            else {
                return mAdapter.getChildType(groupPosition, childPosition);
            }
        }

        /**
         * Resizes the cell at the given index in every visible column row, skipping rows without a
         * holder or of another view type, and mirrors the change across side groups when
         * isMirrored holds.
         */
        private void resizeCellsInBody(ColumnGroup columnGroup, int lowerColumnIndex, int lowerColumnWidth)
        {
            ChildRowIterator iterator = new ChildRowIterator();
            while (iterator.hasNext()) {
                ViewGroup hgv = iterator.next();
                ViewHolder hrhf = (ViewHolder) hgv.getTag(R.id.grid_view_holder_tag_id);
                if (hrhf == null) {
                    continue;
                }

                int type = getViewType(hrhf.rowPosition, hrhf.childPosition);
                if (type != ROW_VIEW_TYPE) {
                    continue;
                }

                resizeColumnCell(columnGroup, lowerColumnIndex, lowerColumnWidth, hrhf);

                if (isMirrored())
                {
                    if (columnGroup == ColumnGroup.Left)
                    {
                        resizeColumnCell(ColumnGroup.Right, lowerColumnIndex, lowerColumnWidth, hrhf);
                    }
                    else if (columnGroup == ColumnGroup.Right)
                    {
                        resizeColumnCell(ColumnGroup.Left, lowerColumnIndex, lowerColumnWidth, hrhf);
                    }
                }
            }
        }

        /**
         * distanceX comes from GestureDetector.onScroll, which is the previous x minus the current
         * x, so a drag to the right gives a negative value and widens the column.
         */
        private void resizeColumn(ColumnGroup columnGroup, int lowerColumnIndex, int distanceX) {
            // Get the header LinearLayout so we can adjust its cell width
            View view = getHeaderColumn(columnGroup, lowerColumnIndex);

            if (view == null) {
                return;
            }

            // Resize the cell in the header
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int newWidth = lp.width - distanceX;

            // Clamps to the minimum and maximum widths; at density 2.0, a 480 pixel column dragged
            // 30 pixels right becomes 510 and is clamped to 500.
            newWidth = Math.min(mMaximumColumnWidth, Math.max(mMinimumColumnWidth, newWidth));

            // An unchanged width ends the call here, so the body rows, Column width and mirror
            // header are not touched.
            if (lp.width == newWidth)
            {
                return;
            }

            lp.width = newWidth;
            resizeCellsInBody(columnGroup, lowerColumnIndex, newWidth);
            view.setLayoutParams(lp);

            Column column = getColumn(columnGroup, lowerColumnIndex);
            // The new width is saved in dp so rows bound later use it through getColumnsView.
            column.width = ThemeAttrs.pxToDp(newWidth, mScale);

            resizeMirrorHeader(columnGroup, lowerColumnIndex, newWidth);
        }

        /**
         * Compares the tapped column with the one in resize mode, since only enterResizeMode
         * records mSelectedColumn.
         */
        private boolean selectedColumnHasChanged(int headerIndex) {
            // If the user has clicked on a new table column
            return mSelectedColumn.columnGroup != mColumnGroup || mSelectedColumn.index != headerIndex;
        }

        private boolean selectedColumnIsValid(int headerIndex) {
            return headerIndex != -1;
        }

        /**
         * The event has already been shifted into the header layout's content coordinates by
         * handleHeaderTouchEvent, so each cell's hit rect can be tested directly; -1 means no cell
         * was hit.
         */
        private int getColumnIndexAt(ColumnGroup columnGroup, MotionEvent e) {
            LinearLayout linearHeaderLayout;
            if (columnGroup == ColumnGroup.Left)
            {
                linearHeaderLayout = (LinearLayout) mLeftHeaderScrollView.getChildAt(0);
            }
            else if (columnGroup == ColumnGroup.Center)
            {
                linearHeaderLayout = mHeaderCenterLayout;
            }
            else
            {
                linearHeaderLayout = (LinearLayout) mRightHeaderScrollView.getChildAt(0);
            }

            for (int i = 0; i < linearHeaderLayout.getChildCount(); i++)
            {
                View view = linearHeaderLayout.getChildAt(i);

                if (pointIsOnView(view, e.getX(), e.getY()))
                {
                    return i;
                }
            }

            return -1;
        }

        private ColumnGroup getMirroredColumnGroup(ColumnGroup columnGroup) {
            if (columnGroup == ColumnGroup.Left) {
                if (mHeaderViews.right == null) {
                    return null;
                }
                else {
                    return ColumnGroup.Right;
                }
            }
            else if (columnGroup == ColumnGroup.Right) {
                if (mHeaderViews.left == null) {
                    return null;
                }
                else {
                    return ColumnGroup.Left;
                }
            }

            return null;
        }

        /**
         * Builds a popup anchored on the header cell with the adapter's entries for the column
         * plus a resize entry when resizing is allowed. It returns null only when there are no
         * entries and resizing is off.
         */
        private PopupMenu createPopupMenu(ColumnGroup columnGroup, int headerIndex, View view) {

            Column altColumns = getColumn(columnGroup, headerIndex);

            String [] altString = mAdapter.getMenuItems(altColumns.columnType);
            if (altString.length == 0) {
                if (!mCanResizeColumns) {
                    return null; // Nothing to show in the menu
                }
            }

            PopupMenu popup = new PopupMenu(getContext(), view);

            List<MenuItem> menuItems = new LinkedList<>();

            for (String anAltString : altString) {
                MenuItem item = popup.getMenu().add(anAltString);

                menuItems.add(item);
            }

            final MenuItem resizeItem;
            if (mCanResizeColumns) {
                resizeItem = popup.getMenu().add(getContext().getString(R.string.menu_resize));
            } else {
                resizeItem = null;
            }

            // Clicking resize enters resize mode for this column. Any other item sorts by its
            // index among the adapter's entries: with entries A and B, clicking B sends index 1.
            popup.setOnMenuItemClickListener(item -> {
                if ((resizeItem != null) && (item.equals(resizeItem))) {
                    mHeaderGestureListener.enterResizeMode(mHeaderGestureListener.mColumnGroup, headerIndex);
                    return true;
                }

                mAdapter.sortBy(new SortDescriptor(altColumns.columnType, menuItems.indexOf(item)));

                return true;
            });

            return popup;
        }

        /**
         * Only shows the popup; resize mode and mSelectedColumn change only if the resize entry is
         * later clicked.
         */
        private void selectHeaderColumn(ColumnGroup columnGroup, int headerIndex) {

            View view = getHeaderColumn(columnGroup, headerIndex);


            PopupMenu popup = createPopupMenu(columnGroup, headerIndex, view);
            if (popup == null) {
                return;
            }

            popup.show();
        }
    }

    /**
     * Handles gestures on the list body: drags and flings scroll the headers, whose scroll
     * listeners move the row cells, and taps and long presses are reported to the row and column
     * listeners.
     */
    class ListViewGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            mLeftHeaderScrollView.scrollBy((int) distanceX, (int) distanceY);
            mRightHeaderScrollView.scrollBy((int) distanceX, (int) distanceY);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is negated because a leftward fling has negative velocity but should move
            // the header content toward larger scroll x.
            mLeftHeaderScrollView.fling((int) -velocityX);
            mRightHeaderScrollView.fling((int) -velocityX);
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        /**
         * x and y are in SwipeRefreshLayout coordinates; subtracting the list position gives
         * coordinates in the list, where row hit rects live.
         */
        private ViewGroup getRowAtGlobalPosition(float x, float y) {
            ChildRowIterator iterator = new ChildRowIterator();
            while (iterator.hasNext()) {
                ViewGroup hgv = iterator.next();
                if (pointIsOnView(hgv, x - mListView.getX(), y - mListView.getY())) {
                    return hgv;
                }
            }

            return null;
        }

        /**
         * Returns the index of the child under the point, or -1 when none matches or the footer is
         * reached first.
         */
        private int getChildIndex(ViewGroup viewGroup, float x, float y) {
            for(int i = 0; i < viewGroup.getChildCount(); ++i) {
                View view = viewGroup.getChildAt(i);

                if (view == mFooterView) {
                    return -1;
                }

                if (pointIsOnView(view, x, y)) {
                    return i;
                }
            }

            return -1;
        }

        /**
         * Moves the point into the row's own coordinates and tests the left scroll view, center
         * layout and right scroll view in that order.
         */
        private ColumnGroup getColumnGroupAtPosition(ViewHolder hrhf, float x, float y) {
            float newX = x - hrhf.views.rowView.getX();
            float newY = y - hrhf.views.rowView.getY();

            if (pointIsOnView(hrhf.leftScrollView, newX, newY)) {
                return ColumnGroup.Left;
            }

            if (pointIsOnView(hrhf.centerLayout, newX, newY)) {
                return ColumnGroup.Center;
            }

            if (pointIsOnView(hrhf.rightScrollView, newX, newY)) {
                return ColumnGroup.Right;
            }

            return null;
        }

        /**
         * The horizontal offset from the row's left edge to the group's inner layout; for side
         * groups it adds the layout's position inside its scroll view.
         */
        private float getColumnGroupXOffset(ViewHolder hrhf, ColumnGroup columnGroup) {
            switch (columnGroup) {
                case Left:
                    return hrhf.leftLayout.getX() + hrhf.leftScrollView.getX();
                case Center:
                    return hrhf.centerLayout.getX();
                case Right:
                    return hrhf.rightLayout.getX() + hrhf.rightScrollView.getX();
            }

            return 0;
        }

        private ViewGroup getViewGroup(ViewHolder holder, ColumnGroup columnGroup) {
            switch (columnGroup) {
                case Left:
                    return holder.leftLayout;
                case Center:
                    return holder.centerLayout;
                case Right:
                    return holder.rightLayout;
            }

            return null;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return handleMotionEvent(e, false);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            handleMotionEvent(e, true);
        }

        /**
         * Reports the touched row first, converting its flat position to a group and, for child
         * rows, a child index. It then reports the touched column, returning true only when a
         * column listener received the event.
         */
        private boolean handleMotionEvent(MotionEvent e, boolean isLongPress) {
            ViewGroup viewGroup = getRowAtGlobalPosition(e.getX(), e.getY());
            if (viewGroup == null) {
                return false;
            }

            int position = mListView.getPositionForView(viewGroup);
            if (mRowClickedListener != null) {

                // Position of the touch relative to the row
                float x = e.getX() - viewGroup.getX();
                float y = e.getY() - viewGroup.getY();

                // The click sound plays before the row callback, and again before the column
                // callback when one is set.
                playSoundEffect(SoundEffectConstants.CLICK);
                long packedPosition = mListView.getExpandableListPosition(position);
                int group = ExpandableListView.getPackedPositionGroup(packedPosition);

                if (ExpandableListView.getPackedPositionType(packedPosition) == ExpandableListView.PACKED_POSITION_TYPE_CHILD)
                {
                    int child = ExpandableListView.getPackedPositionChild(packedPosition);
                    if (isLongPress) {
                        mRowClickedListener.onChildRowLongPressed(viewGroup, group, child, x, y);
                    }
                    else {
                        mRowClickedListener.onChildRowClicked(viewGroup, group, child, x, y);
                    }
                }
                else {
                    if (isLongPress) {
                        mRowClickedListener.onRowLongPressed(viewGroup, group, x, y);
                    }
                    else {
                        mRowClickedListener.onRowClicked(viewGroup, group, x, y);
                    }
                }
            }

            if (mColumnClickedListener != null) {
                ViewHolder hrhf = (ViewHolder) viewGroup.getTag(R.id.grid_view_holder_tag_id);
                if (hrhf == null) {
                    // The row has no holder attached
                    return false;
                }

                ColumnGroup columnGroup = getColumnGroupAtPosition(hrhf, e.getX(), e.getY());
                if (columnGroup == null) {
                    return false;
                }
                ViewGroup columnViewGroup = getViewGroup(hrhf, columnGroup);
                float viewGroupXOffset = getColumnGroupXOffset(hrhf, columnGroup);
                if (columnViewGroup == null) {
                    return false;
                }

                // For side groups the scroll offset is added back so that x is measured in the
                // scrolled layout's content, where its cells' hit rects are.
                float scrollOffset = 0;

                if (columnGroup == ColumnGroup.Right) {
                    scrollOffset = hrhf.rightScrollView.getScrollX();
                }
                else if (columnGroup == ColumnGroup.Left) {
                    scrollOffset = hrhf.leftScrollView.getScrollX();
                }

                int childIndex = getChildIndex(columnViewGroup, e.getX() - viewGroupXOffset + scrollOffset, e.getY() - viewGroup.getY());
                if (childIndex == -1) {
                    return false;
                }

                View columnView = columnViewGroup.getChildAt(childIndex);

                Adapter.ColumnType columnType;

                // The column type is taken from the header arrays at the hit cell's index, so row
                // cells and header columns must line up by index.
                if (columnGroup == ColumnGroup.Center) {
                    columnType = mHeaderViews.center.columnType;
                }
                else if (columnGroup == ColumnGroup.Left) {
                    columnType = mHeaderViews.left[childIndex].columnType;
                }
                else {
                    columnType = mHeaderViews.right[childIndex].columnType;
                }

                playSoundEffect(SoundEffectConstants.CLICK);

                if (isLongPress) {
                    mColumnClickedListener.onColumnLongPressed(viewGroup, position, columnView, columnGroup, columnType);
                } else {
                    mColumnClickedListener.onColumnClicked(viewGroup, position, columnView, columnGroup, columnType);
                }

                return true;
            }

            return false;
        }
    }
}
