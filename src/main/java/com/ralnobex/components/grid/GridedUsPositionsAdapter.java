/*
 * Builds an expandable, sortable grid of trading positions from a shared watch-list model. Group
 * rows can expand to show child positions. Option children in a single group can be ticked, which
 * adds a footer row with roll, trade and close buttons. One column controller per column type
 * formats the upper and lower cell texts and compares rows for sorting. The current sort
 * descriptor, the selection set and the expansion map are shared by the click handlers, the row
 * binders and the model's change callbacks. When a value changes on screen, the cell flashes a
 * colored background for 750 ms.
 */
package com.ralnobex.components.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.chartlib.swig.Decimal;
import com.ralnobex.chartlib.swig.DisplayType;
import com.ralnobex.chartlib.swig.DisplayTypeFormatter;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.WatchListModel;
import unnamed.LogHelper;
import unnamed.ColorResolver;
import unnamed.PercentFormatter;
import unnamed.StringUtils;
import unnamed.OrderFormatter;
import unnamed.ThemeAttrs;
import unnamed.FeatureFlags;
import unnamed.PositionItem;

/**
 * Adapter for the position grid; the model owns the rows, and this class adds sorting, selection,
 * expansion state and cell formatting on top of it.
 */
public class GridedUsPositionsAdapter extends GridedBaseAdapter {
    public static final String TAG = LogHelper.makeTag(GridedUsPositionsAdapter.class);
    /**
     * Scales a fractional profit/loss ratio to a percentage before it is rounded for display.
     */
    public static final BigDecimal ONE_HUNDRED = new BigDecimal("100");
    public final Context mContext;
    /**
     * Theme colors and drawables are resolved once in the constructor and reused for every cell,
     * so theme changes need a new adapter.
     */
    public final int PRIMARY_TEXT_COLOR;
    public final int SECONDARY_TEXT_COLOR;
    public final int WHITE_TEXT;
    public final ColorDrawable TRANSPARENT;
    public final ColorDrawable BACKGROUND_HIGHLIGHT;
    public final int GREEN_PRICE_COLOR;
    public final ColorDrawable GREEN_BACKGROUND_HIGHLIGHT;
    public final int RED_PRICE_COLOR;
    public final ColorDrawable RED_BACKGROUND_HIGHLIGHT;
    public final Columns mColumns;
    /**
     * Parent id of the group whose children are ticked; it is null whenever mSelectedPositionIds
     * is empty, which keeps selection confined to one group.
     */
    public String mSelectedGroupId;
    /**
     * Keys of the ticked child positions; populateChildRow limits this to four entries.
     */
    public HashSet<String> mSelectedPositionIds = new HashSet<>();
    /**
     * One formatter per precision value, keyed by that precision, so formatters are not rebuilt on
     * every cell bind.
     */
    public SparseArray<DisplayTypeFormatter> mFormatterCache = new SparseArray<>();
    /**
     * Parsed minimum-move values keyed by their source string, shared by all formatters.
     */
    public Map<String, Decimal> mMinMoveCache = new HashMap<>();
    public Listener mListener;
    public final WatchListModel mModel;
    /**
     * Column and header index of the active sort; mComparator reads it at compare time.
     */
    public GridedListView.SortDescriptor mSortDescriptor;
    public final Map<ColumnType, ColumnController> mColumnControllerMap = new HashMap<>();
    /**
     * Expansion state keyed by the group's display id, not its key; populateRow adds a false entry
     * the first time a parent row is bound.
     */
    public final HashMap<String, Boolean> mIsExpanded = new HashMap<>();

    /**
     * Base for the per-column strategies: subclasses supply a row comparison and the code that
     * fills a cell's two text views.
     */
    private abstract class ColumnController implements GridedBaseAdapter.ColumnController {
        public final ColumnType mColumnType;

        public ColumnController(ColumnType columnType) {
            mColumnType = columnType;
        }

        @Override
        public String[] getMenuItems() {
            // Collects the header string ids whose sortable flag is set; the loop runs over the
            // flag list, so every index flagged true must also exist in the header list.
            final List<Integer> menuItemsIds = new ArrayList<>();

            // For a one-header type such as TodayProfitLoss the flags are [true, false], so only
            // index 0 is read from the single-element header list.
            for (int i = 0; i < mColumnType.getSortableColumns().size(); i++) {
                if (mColumnType.getSortableColumns().get(i)) {
                    menuItemsIds.add(mColumnType.getHeaderResIds().get(i));
                }
            }

            return makeMenuItems(menuItemsIds);
        }

        @Override
        public boolean isAscending(int index) {
            // Sort indices come in pairs per header: 0 and 2 sort ascending, 1 and 3 sort
            // descending, which is why compare methods switch keys at index 2.
            return index % 2 == 0;
        }

        public abstract void setValues(@Nullable PositionItem data, TextView upperView, TextView lowerView, boolean forceUpdate);
    }

    /**
     * Wires the model's change callbacks to the listener and builds the column controllers; the
     * initial sort is ascending by symbol (Symbol, index 0).
     */
    public GridedUsPositionsAdapter(final Context context, final Columns columns, final Listener listener, final WatchListModel model) {
        super(context);

        mContext = context;

        PRIMARY_TEXT_COLOR = ThemeAttrs.resolveColor(mContext, R.attr.body_text_color);
        SECONDARY_TEXT_COLOR = ThemeAttrs.resolveColor(mContext, R.attr.body_secondary_text_color);
        WHITE_TEXT = ColorResolver.getColor(mContext, R.color.white);
        TRANSPARENT = new ColorDrawable(ColorResolver.getColor(mContext, android.R.color.transparent));
        BACKGROUND_HIGHLIGHT = new ColorDrawable(ThemeAttrs.resolveColor(mContext, R.attr.listview_value_changed_background_color));

        GREEN_PRICE_COLOR = ThemeAttrs.resolveColor(mContext, R.attr.green_price_color);
        GREEN_BACKGROUND_HIGHLIGHT = new ColorDrawable(ThemeAttrs.resolveColor(mContext, R.attr.green_price_background_color));
        RED_PRICE_COLOR = ThemeAttrs.resolveColor(mContext, R.attr.red_price_color);
        RED_BACKGROUND_HIGHLIGHT = new ColorDrawable(ThemeAttrs.resolveColor(mContext, R.attr.red_price_background_color));

        mColumns = columns;
        mListener = listener;
        mSortDescriptor = new GridedListView.SortDescriptor(ColumnType.Symbol, 0);
        mModel = model;
        // The sort index list must match the model's item count before any sort runs.
        initializeSortListSize(mModel.getItemCount());
        mModel.setListener(new WatchListModel.ChangeListener() {
            // Drops ticked ids whose items have left the model, so the footer and
            // getSelectedOptions never look up missing keys.
            private void pruneSelectedPositionIds() {
                Iterator<String> iterator = mSelectedPositionIds.iterator();
                while (iterator.hasNext()) {
                    final String id = iterator.next();
                    if (!mModel.containsItem(id)) {
                        iterator.remove();
                    }
                }

                // With nothing left ticked, the group lock is released so any group can be chosen
                // next.
                if (mSelectedPositionIds.isEmpty()) {
                    mSelectedGroupId = null;
                }
            }

            @Override
            public void onComplete() {
                // After a completed load, an empty model shows the no-positions message instead of
                // the grid.
                if (mModel.isEmpty()) {
                    mListener.showMessage(R.string.positions_no_positions);
                    return;
                }
                mListener.showGrid(true);
            }

            @Override
            public void onCollectionChanged() {
                // Selection is pruned first so the re-sort and redraw below see only live items.
                pruneSelectedPositionIds();
                // The message is shown only once loading is complete, so an empty but still
                // loading model keeps the grid.
                if (mModel.getComplete() && mModel.isEmpty()) {
                    mListener.showMessage(R.string.positions_no_positions);
                    mListener.onCollectionChanged(); // the grid lets go of the groups it still shows
                } else {
                    mListener.showGrid(true);
                    // Resizing before sortBy matters: the sort covers exactly getItemCount()
                    // entries, and a stale size would leave new rows out of the order.
                    initializeSortListSize(mModel.getItemCount());
                    sortBy(mSortDescriptor);
                    mListener.onCollectionChanged();
                }
            }

            @Override
            public void onFooterChanged() {
                mListener.onFooterChanged();
            }

            public void onItemChanged(int listIndex) {
                mListener.onItemChanged(listIndex);
            }

        });

        // Runs last so every controller exists before getMenuItems or sortBy look one up.
        makeColumnControllerMap();
    }

    @Override
    public void clear() {
        // Resets the model and all adapter-held selection and expansion state together, so no
        // stale group id or key survives into the next data set.
        super.clear();
        mModel.clear();
        mSelectedPositionIds.clear();
        mSelectedGroupId = null;
        mIsExpanded.clear();
    }

    /**
     * Hides or shows a view only if the footer layout contains it, so footers without the today
     * P/L views are left untouched.
     */
    private void safeChangeViewVisibilityById(View parentView, int resId, boolean isVisible) {
        View view = parentView.findViewById(resId);

        if (view != null) {
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void setTodayProfitLossVisibility(View footer, Boolean isVisible) {
        safeChangeViewVisibilityById(footer, R.id.today_pl_header, isVisible);
        safeChangeViewVisibilityById(footer, R.id.today_pl, isVisible);
        safeChangeViewVisibilityById(footer, R.id.today_pl_divider, isVisible);
    }

    /**
     * Registers one controller per column type shown in the grid; SymbolProfitLoss gets none, and
     * populateRow skips any column without a controller.
     */
    private void makeColumnControllerMap() {
        mColumnControllerMap.put(ColumnType.Symbol, new ColumnController(ColumnType.Symbol) {
            // Group headers sort by their title and ordinary rows by symbol, so both kinds can be
            // ordered in one pass.
            private String getSymbol(int position) {
                PositionItem item = mModel.getItemAt(position).getData();

                return (item.isGroupHeader()) ? item.getGroupTitle() : item.getSymbol();
            }

            @Override
            public int compare(int currentOrderIndex, int first, int second) {
                return StringUtils.compare(getSymbol(first), getSymbol(second));
            }

            @Override
            public void setValues(@Nullable PositionItem data, TextView upperView, TextView lowerView, boolean forceUpdate) {
                // Null data leaves the symbol cell unchanged.
                if (data == null) {
                    return;
                }

                String upperText;
                String lowerText;

                // Group headers show title and account, options show a formatted title and
                // description built from the symbol, and other assets show symbol and description.
                if (data.isGroupHeader()) {
                    upperText = data.getGroupTitle();
                    lowerText = data.getAccount();
                } else if (data.getAssetType().isOption()) {
                    upperText = OrderFormatter.formatOptionTitle(mContext, data.getSymbol());
                    lowerText = OrderFormatter.formatOptionDescription(mContext, data.getSymbol());
                } else {
                    upperText = data.getSymbol();
                    lowerText = data.getDescription();
                }

                // The symbol text is colored by open profit/loss sign directly, with no flash, and
                // only when there is text to color.
                if (!StringUtils.isEmpty(upperText)) {
                    upperView.setTextColor(getSymbolPriceColor(data.getOpenProfitLoss()));
                }

                upperView.setText(upperText);
                lowerView.setText(lowerText);
            }
        });

        mColumnControllerMap.put(ColumnType.Position, new ColumnController(ColumnType.Position) {
            @Override
            public int compare(int currentOrderIndex, int first, int second) {
                // Indices 0 and 1 compare position labels as nullable strings; indices 2 and 3
                // compare the integer part of the quantity.
                if (mSortDescriptor.index < 2) {
                    return ThemeAttrs.compareNullableStrings(mModel.getGroupAt(first).getPositionLabel(mContext), mModel.getGroupAt(second).getPositionLabel(mContext));
                } else {
                    return ThemeAttrs.compareInts(mModel.getGroupAt(first).getQuantity().intValue(), mModel.getGroupAt(second).getQuantity().intValue());
                }
            }

            @Override
            public void setValues(@Nullable PositionItem data, TextView upperView, TextView lowerView, boolean forceUpdate) {
                // Group headers leave the label blank and show only their quantity, if any.
                String upperText = (!data.isGroupHeader()) ? data.getPositionLabel(mContext) : "";
                String lowerText = (data.getQuantity() != null) ? String.valueOf(data.getQuantity()) : "";

                updateItem(upperView, upperText, forceUpdate, SECONDARY_TEXT_COLOR, BACKGROUND_HIGHLIGHT);
                updateItem(lowerView, lowerText, forceUpdate, PRIMARY_TEXT_COLOR, BACKGROUND_HIGHLIGHT);
            }
        });

        mColumnControllerMap.put(ColumnType.ProfitLoss, new ColumnController(ColumnType.ProfitLoss) {
            // Converts a ratio to a signed two-decimal percentage, e.g. 0.12345 becomes 12.345,
            // rounds half up to 12.35, and then "+12.35" plus the percent symbol; negative values
            // keep the minus from BigDecimal.toString.
            private String formatProfitLossPercent(BigDecimal data) {
                if (data == null) {
                    return "";
                }

                String available = data.multiply(ONE_HUNDRED).setScale(2, BigDecimal.ROUND_HALF_UP).toString();

                // The plus sign is added only when the comparison with zero returns 1.
                if (ThemeAttrs.compare(data, BigDecimal.ZERO) == 1) {
                    available = "+" + available;
                }

                return available + mContext.getString(R.string.percent_symbol);
            }

            @Override
            public int compare(int currentOrderIndex, int first, int second) {
                if (mSortDescriptor.index < 2) {
                    return ThemeAttrs.compare(mModel.getGroupAt(first).getOpenProfitLoss(), mModel.getGroupAt(second).getOpenProfitLoss());
                }else {
                    return ThemeAttrs.compare(mModel.getGroupAt(first).getOpenProfitLossPercent(), mModel.getGroupAt(second).getOpenProfitLossPercent());
                }
            }

            @Override
            public void setValues(@Nullable PositionItem data, TextView upperView, TextView lowerView, boolean forceUpdate) {
                // With no precision or min move, the amount goes through PercentFormatter rather
                // than the price formatter.
                String upperText = getDisplayPrice(null, null, data.getOpenProfitLoss());
                String lowerText = (data.getOpenProfitLossPercent() != null) ? formatProfitLossPercent(data.getOpenProfitLossPercent()) : "";

                // Both lines share one color and flash background, both chosen from the sign of
                // the open P/L amount, so the percent line follows the amount's sign.
                updateColumn(upperView,
                        upperText,
                        lowerView,
                        lowerText,
                        forceUpdate,
                        getPriceColor(data.getOpenProfitLoss()),
                        getFlashBackground(data.getOpenProfitLoss()));
            }
        });

        mColumnControllerMap.put(ColumnType.TodayProfitLoss, new ColumnController(ColumnType.TodayProfitLoss) {
            @Override
            public int compare(int currentOrderIndex, int first, int second) {
                // This column has one sortable header, so the sort index is not consulted.
                return ThemeAttrs.compare(mModel.getGroupAt(first).getTodayProfitLoss(), mModel.getGroupAt(second).getTodayProfitLoss());
            }

            @Override
            public void setValues(@Nullable final PositionItem data, final TextView upperView, final TextView lowerView, final boolean forceUpdate) {
                // Today's P/L is formatted at the fixed Decimal2 display type with the item's min
                // move and a dollar sign; a null value blanks the cell with primary color and no
                // highlight.
                if (data.getTodayProfitLoss() != null) {
                    String upperText = getDisplayPrice(DisplayType.Decimal2.swigValue(), data.getMinMove(), data.getTodayProfitLoss());

                    updateItem(upperView, upperText, forceUpdate, getPriceColor(data.getTodayProfitLoss()), getFlashBackground(data.getTodayProfitLoss()));
                } else {
                    updateItem(upperView, "", forceUpdate, PRIMARY_TEXT_COLOR, TRANSPARENT);
                }
            }
        });

        mColumnControllerMap.put(ColumnType.Cost, new ColumnController(ColumnType.Cost) {
            @Override
            public int compare(int currentOrderIndex, int first, int second) {
                if (mSortDescriptor.index < 2) {
                    // Indices 0 and 1 sort by total cost, 2 and 3 by average price.
                    return ThemeAttrs.compare(mModel.getGroupAt(first).getTotalCost(), mModel.getGroupAt(second).getTotalCost());
                }else {
                    return ThemeAttrs.compare(mModel.getGroupAt(first).getAveragePrice(), mModel.getGroupAt(second).getAveragePrice());
                }
            }

            @Override
            public void setValues(@Nullable PositionItem data, TextView upperView, TextView lowerView, boolean forceUpdate) {
                String upperText = getDisplayPrice(null, null, data.getTotalCost());
                // The average price is formatted with the item's own display type and min move,
                // without a dollar sign.
                String lowerText = getDisplayPrice(data.getDisplayType(), data.getMinMove(), data.getAveragePrice(), false);

                updateItem(upperView, upperText, forceUpdate, PRIMARY_TEXT_COLOR, BACKGROUND_HIGHLIGHT);
                updateItem(lowerView, lowerText, forceUpdate, SECONDARY_TEXT_COLOR, BACKGROUND_HIGHLIGHT);
            }
        });

        mColumnControllerMap.put(ColumnType.MarketValue_Last, new ColumnController(ColumnType.MarketValue_Last) {
            @Override
            public int compare(int currentOrderIndex, int first, int second) {
                if (mSortDescriptor.index < 2) {
                    // Indices 0 and 1 sort by market value, 2 and 3 by last price.
                    return ThemeAttrs.compare(mModel.getGroupAt(first).getMarketValue(), mModel.getGroupAt(second).getMarketValue());
                }else {
                    return ThemeAttrs.compare(mModel.getGroupAt(first).getLastPrice(), mModel.getGroupAt(second).getLastPrice());
                }
            }

            @Override
            public void setValues(@Nullable PositionItem data, TextView upperView, TextView lowerView, boolean forceUpdate) {
                String upperText = getDisplayPrice(null, null, data.getMarketValue());
                String lowerText = getDisplayPrice(data.getDisplayType(), data.getMinMove(), data.getLastPrice(), false);

                updateItem(upperView, upperText, forceUpdate, PRIMARY_TEXT_COLOR, BACKGROUND_HIGHLIGHT);
                updateItem(lowerView, lowerText, forceUpdate, SECONDARY_TEXT_COLOR, BACKGROUND_HIGHLIGHT);
            }
        });

        mColumnControllerMap.put(ColumnType.Account_Expiration, new ColumnController(ColumnType.Account_Expiration) {
            // Reformats an expiry from year-month-day to two-digit month/day/year; a missing or
            // unparseable value yields an empty string.
            private String parseContractExpirationDate(PositionItem data) {
                String contractExpiration = "";

                if (data.getContractExpiration() != null) {
                    SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yy");

                    try {
                        Date date = originalFormat.parse(data.getContractExpiration());
                        contractExpiration = outputFormat.format(date);
                    } catch (ParseException ex) {
                        // no action needed here
                    }
                }

                return contractExpiration;
            }

            @Override
            public int compare(int currentOrderIndex, int first, int second) {
                // Sorts by account only, whatever the index.
                return mModel.getGroupAt(first).getAccount().compareTo(mModel.getGroupAt(second).getAccount());
            }

            @Override
            public void setValues(@Nullable PositionItem data, TextView upperView, TextView lowerView, boolean forceUpdate) {
                String upperText = data.getAccount();
                String contractExpiration = parseContractExpirationDate(data);

                updateItem(upperView, upperText, forceUpdate, PRIMARY_TEXT_COLOR, BACKGROUND_HIGHLIGHT);
                updateItem(lowerView, contractExpiration, forceUpdate, SECONDARY_TEXT_COLOR, BACKGROUND_HIGHLIGHT);
            }
        });

        mColumnControllerMap.put(ColumnType.Margin_init_maint, new ColumnController(ColumnType.Margin_init_maint) {
            @Override
            public int compare(int currentOrderIndex, int first, int second) {
                // Indices 0 and 1 sort by initial margin, 2 and 3 by maintenance margin.
                if (mSortDescriptor.index < 2) {
                    return ThemeAttrs.compare(mModel.getGroupAt(first).getInitialMargin(), mModel.getGroupAt(second).getInitialMargin());
                }else {
                    return ThemeAttrs.compare(mModel.getGroupAt(first).getMaintenanceMargin(), mModel.getGroupAt(second).getMaintenanceMargin());
                }
            }

            @Override
            public void setValues(@Nullable PositionItem data, TextView upperView, TextView lowerView, boolean forceUpdate) {
                // Both margins pass showSign as true, so they get a dollar sign when a precision
                // and min move are present.
                String upperText = getDisplayPrice(data.getDisplayType(), data.getMinMove(), data.getInitialMargin());
                String lowerText = getDisplayPrice(data.getDisplayType(), data.getMinMove(), data.getMaintenanceMargin());

                updateColumn(upperView,
                        upperText,
                        lowerView,
                        lowerText,
                        forceUpdate,
                        SECONDARY_TEXT_COLOR,
                        BACKGROUND_HIGHLIGHT);
            }
        });

        mColumnControllerMap.put(ColumnType.Last_Size_Last_Route, new ColumnController(ColumnType.Last_Size_Last_Route) {
            @Override
            public int compare(int currentOrderIndex, int first, int second) {
                // Route and size are compared as nullable strings, so sizes order lexically, not
                // numerically.
                if (mSortDescriptor.index < 2) {
                    return ThemeAttrs.compareNullableStrings(mModel.getGroupAt(first).getLastRoute(), mModel.getGroupAt(second).getLastRoute());
                }else {
                    return ThemeAttrs.compareNullableStrings(mModel.getGroupAt(first).getLastSize(), mModel.getGroupAt(second).getLastSize());
                }
            }

            @Override
            public void setValues(@Nullable PositionItem data, TextView upperView, TextView lowerView, boolean forceUpdate) {
                // Route and size are shown as received, with no formatting.
                updateColumn(upperView,
                        data.getLastRoute(),
                        lowerView,
                        data.getLastSize(),
                        forceUpdate,
                        SECONDARY_TEXT_COLOR,
                        BACKGROUND_HIGHLIGHT);
            }
        });

        mColumnControllerMap.put(ColumnType.Bide_Price_Bid_Size, new ColumnController(ColumnType.Bide_Price_Bid_Size) {
            @Override
            public int compare(int currentOrderIndex, int first, int second) {
                // Indices 0 and 1 sort by bid price, 2 and 3 by bid size as a string.
                if (mSortDescriptor.index < 2) {
                    return ThemeAttrs.compare(mModel.getGroupAt(first).getBidPrice(), mModel.getGroupAt(second).getBidPrice());
                }else {
                    return ThemeAttrs.compareNullableStrings(mModel.getGroupAt(first).getBidSize(), mModel.getGroupAt(second).getBidSize());
                }
            }

            @Override
            public void setValues(@Nullable PositionItem data, TextView upperView, TextView lowerView, boolean forceUpdate) {
                String upperText = getDisplayPrice(data.getDisplayType(), data.getMinMove(), data.getBidPrice(), false);

                updateColumn(upperView,
                        upperText,
                        lowerView,
                        data.getBidSize(),
                        forceUpdate,
                        SECONDARY_TEXT_COLOR,
                        BACKGROUND_HIGHLIGHT);
            }
        });

        mColumnControllerMap.put(ColumnType.Ask_Price_Ask_Size, new ColumnController(ColumnType.Ask_Price_Ask_Size) {
            @Override
            public int compare(int currentOrderIndex, int first, int second) {
                // Indices 0 and 1 sort by ask price, 2 and 3 by ask size as a string.
                if (mSortDescriptor.index < 2) {
                    return ThemeAttrs.compare(mModel.getGroupAt(first).getAskPrice(), mModel.getGroupAt(second).getAskPrice());
                }else {
                    return ThemeAttrs.compareNullableStrings(mModel.getGroupAt(first).getAskSize(), mModel.getGroupAt(second).getAskSize());
                }
            }

            @Override
            public void setValues(@Nullable PositionItem data, TextView upperView, TextView lowerView, boolean forceUpdate) {
                String upperText = getDisplayPrice(data.getDisplayType(), data.getMinMove(), data.getAskPrice(), false);

                updateColumn(upperView,
                        upperText,
                        lowerView,
                        data.getAskSize(),
                        forceUpdate,
                        SECONDARY_TEXT_COLOR,
                        BACKGROUND_HIGHLIGHT);
            }
        });
    }

    /**
     * Moves a leading minus outside the dollar sign, e.g. "-12.50" becomes "-$12.50" and "12.50"
     * becomes "$12.50"; it assumes negative text starts with a single minus character.
     */
    private String addDollarSign(String blockText, boolean negative) {
        if (negative) {
            return "-$" + blockText.substring(1);
        }

        return "$" + blockText;
    }

    private void setBackground(final TextView view, final Drawable drawable) {
        // setBackground exists only from Jelly Bean on, so older devices use the deprecated call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            //noinspection deprecation
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Shows white text on the flash background, then after 750 ms restores the target color on a
     * transparent background; the view must have a handler, which updateItem checks before
     * calling.
     */
    private void flashText(final TextView view, final int toColor, final Drawable flashBackground) {
        view.setTextColor(WHITE_TEXT);
        setBackground(view, flashBackground);
        view.getHandler().postDelayed(() -> {
            view.setTextColor(toColor);
            setBackground(view, TRANSPARENT);
        }, 750);
    }

    /**
     * Builds the default layout: Symbol fixed on the left, five scrolling columns always, and five
     * more unless the limited positions view flag is on.
     */
    public static Columns getDefaultColumns() {
        // initialize columns
        Columns columns = new Columns(1, 7);
        ArrayList<GridedColumnState<ColumnType>> stationary = columns.getStationary();
        ArrayList<GridedColumnState<ColumnType>> scrolling = columns.getScrolling();

        // add initial states
        stationary.add(new GridedColumnState<>(ColumnType.Symbol, true));
        scrolling.add(new GridedColumnState<>(ColumnType.Position, true));
        scrolling.add(new GridedColumnState<>(ColumnType.ProfitLoss, true));
        scrolling.add(new GridedColumnState<>(ColumnType.TodayProfitLoss, true));
        scrolling.add(new GridedColumnState<>(ColumnType.Cost, true));
        scrolling.add(new GridedColumnState<>(ColumnType.MarketValue_Last, true));

        if (!FeatureFlags.isLimitedPositionsView()) {
            scrolling.add(new GridedColumnState<>(ColumnType.Account_Expiration, true));
            scrolling.add(new GridedColumnState<>(ColumnType.Margin_init_maint, true));
            scrolling.add(new GridedColumnState<>(ColumnType.Last_Size_Last_Route, true));
            scrolling.add(new GridedColumnState<>(ColumnType.Bide_Price_Bid_Size, true));
            scrolling.add(new GridedColumnState<>(ColumnType.Ask_Price_Ask_Size, true));
        }

        return columns;
    }

    private boolean isCheckboxPress(float x, CheckBox checkbox) {
        // A touch counts as a checkbox press only if the checkbox is enabled and the x coordinate
        // lies left of its right edge.
        return checkbox.isEnabled() && x < (checkbox.getX() + checkbox.getWidth());
    }

    private WatchListModel.Node getGroupItem(int position) {
        return (WatchListModel.Node) getItem(position);
    }

    private boolean itemIsSelected(WatchListModel.Node data) {
        return mSelectedPositionIds.contains(data.getKey());
    }

    private boolean hasSelectedGroup() {
        return !StringUtils.isEmpty(mSelectedGroupId);
    }

    private boolean itemBelongsToSelectedGroup(WatchListModel.Node data) {
        // Callers must check hasSelectedGroup first, because this dereferences mSelectedGroupId.
        return mSelectedGroupId.equals(data.getParentId());
    }

    /**
     * Child-row taps either toggle a tick, keeping all ticks within one group, or open the action
     * dialog for the row.
     */
    public void onChildRowClicked(View convertView, int groupPosition, int childPosition, float x, float y) {
        if (isGroupFooter(groupPosition, childPosition)) {
            return; // no actions for group footer
        }

        WatchListModel.Node childItem = (WatchListModel.Node) getChildItem(groupPosition, childPosition);
        GridedListView.ViewHolder rowHolder = (GridedListView.ViewHolder) convertView.getTag(R.id.grid_view_holder_tag_id);
        SymbolViewHolder holder = (SymbolViewHolder) rowHolder.centerLayout.getChildAt(0).getTag();

        if (isCheckboxPress(x, holder.checkbox)) {
            // Removing the last tick also releases the group lock, which removes that group's
            // footer row through getChildrenCount.
            if (itemIsSelected(childItem)) {
                mSelectedPositionIds.remove(childItem.getKey());

                if (mSelectedPositionIds.isEmpty()) {
                    mSelectedGroupId = null;
                }

                mListener.onCollectionChanged();
            } else {
                // The first tick locks selection to this child's group; ticks from other groups
                // are ignored until the lock is released.
                if (!hasSelectedGroup()) {
                    mSelectedGroupId = childItem.getParentId();
                    mSelectedPositionIds.add(childItem.getKey());
                    mListener.onCollectionChanged();
                } else if (itemBelongsToSelectedGroup(childItem)) {
                    mSelectedPositionIds.add(childItem.getKey());
                    mListener.onCollectionChanged();
                }
            }
        } else {
            mListener.showActionDialog(childItem);
        }
    }

    /**
     * Group rows with children toggle expansion; non-group rows open the action dialog, and groups
     * without children do nothing.
     */
    public void onRowClicked(View convertView, int groupPosition, float x, float y) {
        WatchListModel.Node groupItem = getGroupItem(groupPosition);

        if (groupItem.isGroup()) {
            if (!groupItem.getChildren().isEmpty()) {
                final GridedListView.Row row = GridedListView.getRow(convertView);
                final SymbolViewHolder viewHolder = (SymbolViewHolder) row.centerCell.getTag();

                // Expects an entry for this display id, which populateRow records when the row is
                // first bound.
                if (mIsExpanded.get(groupItem.getDisplayId())) {
                    mIsExpanded.put(groupItem.getDisplayId(), false);
                    mListener.setGroupExpanded(groupPosition, false);
                    viewHolder.expander.setImageDrawable(getExpanderState(false));

                    // Collapsing the group that holds the ticks clears the whole selection, so the
                    // hidden footer cannot act on options that are not visible.
                    if (mSelectedGroupId != null && mSelectedGroupId.equals(groupItem.getKey())) {
                        mSelectedGroupId = null;
                        mSelectedPositionIds.clear();
                    }
                } else {
                    mIsExpanded.put(groupItem.getDisplayId(), true);
                    mListener.setGroupExpanded(groupPosition, true);
                    viewHolder.expander.setImageDrawable(getExpanderState(true));
                }
            }
        } else {
            mListener.showActionDialog(groupItem);
        }
    }

    @Override
    public void sortBy(GridedListView.SortDescriptor sortDescriptor) {
        mSortDescriptor = sortDescriptor;

        final ColumnController controller = mColumnControllerMap.get(sortDescriptor.columnType);
        sort(mComparator, controller.isAscending(sortDescriptor.index));

        mListener.onCollectionChanged();
    }

    /**
     * Compares model indices by delegating to the active column's controller, passing the active
     * header index so it can pick its key.
     */
    public final Comparator<Integer> mComparator = new Comparator<Integer>() {
        @Override
        public int compare(Integer first, Integer second) {
            final ColumnController controller = mColumnControllerMap.get(mSortDescriptor.columnType);
            return controller.compare(mSortDescriptor.index, first, second);
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The grid builds its rows through populateRow, so the recycled view is returned
        // unchanged.
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return mModel.getItemCount();
    }

    @Override
    public Object getItem(int position) {
        // Maps a display position through the sorted order to the model index.
        return mModel.getItemAt(getSortedPosition(position));
    }

    @Override
    public long getItemId(int position) {
        // Group rows use their position as id; any other view type gets Integer.MAX_VALUE.
        final int viewType = getItemViewType(position);
        switch (viewType) {
            // group rows
            case 0:
                return position;

            // group footers
            case 1:
                return Integer.MAX_VALUE;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        WatchListModel.Node groupItem = getGroupItem(groupPosition);

        // The locked group gets one extra child slot for the footer while anything is ticked, e.g.
        // three children and one tick give four rows.
        if (StringUtils.areEqual(groupItem.getKey(), mSelectedGroupId) && !mSelectedPositionIds.isEmpty()) {
            return groupItem.getChildren().size() + 1;
        }

        return groupItem.getChildren().size();
    }

    @Override
    public Object getChildItem(int groupPosition, int childPosition) {
        WatchListModel.Node groupItem = getGroupItem(groupPosition);
        if (groupItem == null) {
            return null;
        }
        // The footer slot has no model node, so positions past the last child return null.
        if (childPosition < groupItem.getChildren().size()) {
            return groupItem.getChildren().get(childPosition);
        }

        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Footer rows share the Long.MAX_VALUE id; ordinary children keep the base id.
        if (getChildType(groupPosition, childPosition) != 0) {
            return Long.MAX_VALUE;
        }

        return super.getChildId(groupPosition, childPosition);
    }

    /**
     * A footer is the slot just past the last child of the selected group.
     */
    private boolean isGroupFooter(int groupPosition, int childPosition) {
        WatchListModel.Node groupItem = getGroupItem(groupPosition);

        return StringUtils.areEqual(groupItem.getKey(), mSelectedGroupId)
                && childPosition == groupItem.getChildren().size();
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Type 1 marks the footer row and type 0 an ordinary child, matching getChildTypeCount.
        if (isGroupFooter(groupPosition, childPosition)) {
            WatchListModel.Node groupItem = getGroupItem(groupPosition);

            if (childPosition == groupItem.getChildren().size()) {
                return 1;
            }
        }

        return 0;
    }

    @Override
    public String[] getMenuItems(GridedListView.Adapter.ColumnType columnType) {
        final ColumnController controller = mColumnControllerMap.get(columnType);
        return controller.getMenuItems();
    }

    @Override
    public View makeCenterView(LayoutInflater inflater, int position, GridedColumnState columnState) {
        // The symbol cell carries a holder with its checkbox, expander and two text views, and its
        // view id is the column type's ordinal.
        final View view = inflater.inflate(R.layout.item_positions_grid_symbol_column, null, false);

        final SymbolViewHolder holder = new SymbolViewHolder();
        holder.position = position;
        holder.checkbox = (CheckBox) view.findViewById(R.id.checkbox);
        holder.expander = (ImageView) view.findViewById(R.id.expander);
        holder.top = (TextView) view.findViewById(R.id.top);
        holder.bottom = (TextView) view.findViewById(R.id.bottom);
        view.setTag(holder);
        view.setId(columnState.getColumnType().getId());
        return view;
    }

    private Drawable getExpanderState(boolean isExpanded) {
        if (isExpanded) {
            return ThemeAttrs.resolveDrawable(mContext, R.attr.expandable_group_indicator_expanded);
        }

        return ThemeAttrs.resolveDrawable(mContext, R.attr.expandable_group_indicator_collapsed);
    }

    @Override
    public void populateRow(GridedListView.Row row, int groupPosition) {
        WatchListModel.Node groupItem = getGroupItem(groupPosition);
        SymbolViewHolder viewHolder = (SymbolViewHolder) row.centerCell.getTag();

        if (groupItem.isParent()) {
            viewHolder.expander.setVisibility(View.VISIBLE);
            // Parent rows hide the checkbox but keep its space so their text lines up with
            // children; rows that are not parents drop both views.
            viewHolder.checkbox.setVisibility(View.INVISIBLE);

            if (mIsExpanded.containsKey(groupItem.getDisplayId())) {
                if (mIsExpanded.get(groupItem.getDisplayId())) {
                    mListener.setGroupExpanded(groupPosition, true);
                    viewHolder.expander.setImageDrawable(getExpanderState(true));
                } else {
                    mListener.setGroupExpanded(groupPosition, false);
                    viewHolder.expander.setImageDrawable(getExpanderState(false));
                }
            } else {
                // A parent seen for the first time starts collapsed, which records the entry that
                // onRowClicked later reads.
                mIsExpanded.put(groupItem.getDisplayId(), false);
                viewHolder.expander.setImageDrawable(getExpanderState(false));
            }
        } else {
            viewHolder.expander.setVisibility(View.GONE);
            viewHolder.checkbox.setVisibility(View.GONE);
        }

        // Top-level rows can never be ticked; only populateChildRow enables the checkbox.
        viewHolder.checkbox.setEnabled(false);
        viewHolder.checkbox.setChecked(false);

        populateRow(row, groupItem);
    }

    /**
     * Reports whether the cell now shows a different row: empty top text means a fresh view,
     * otherwise the current text is compared to the group title or the trimmed symbol.
     */
    private boolean isSymbolChanged(PositionItem data, SymbolViewHolder viewHolder) {
        if (StringUtils.isEmpty(viewHolder.top.getText())) {
            return true;
        }

        if (data.isGroupHeader() && !viewHolder.top.getText().equals(data.getGroupTitle())) {
            return true;
        }

        return !data.isGroupHeader() && !viewHolder.top.getText().toString().trim().equals(data.getSymbol());
    }

    /**
     * A changed symbol is passed as forceUpdate, so a recycled row redraws at once instead of
     * flashing every cell as if its values had moved.
     */
    private void populateRow(GridedListView.Row row, WatchListModel.Node groupItem) {
        final PositionItem itemData = groupItem.getData();
        final SymbolViewHolder holder = (SymbolViewHolder) row.centerCell.getTag();

        final boolean isSymbolChanged = isSymbolChanged(itemData, holder);
        mColumnControllerMap.get(ColumnType.Symbol).setValues(itemData,
                holder.top,
                holder.bottom,
                isSymbolChanged);

        // Counts only enabled columns that have controllers, so rightCells is indexed by on-screen
        // column, not by the position in the column list.
        int columnIndex = 0;

        for (GridedColumnState<ColumnType> scrollableColumn : mColumns.getScrolling()) {
            if (!scrollableColumn.getIsEnabled() || !mColumnControllerMap.containsKey(scrollableColumn.getColumnType())) {
                continue;
            }

            final ColumnViewHolder viewHolder = (ColumnViewHolder) row.rightCells[columnIndex].getTag();
            mColumnControllerMap.get(scrollableColumn.getColumnType()).setValues(itemData,
                    viewHolder.top,
                    viewHolder.bottom,
                    isSymbolChanged);

            columnIndex++;
        }

        // The row background is reset only when the row changes identity; child rows use a themed
        // selector and other rows a fixed one.
        if (isSymbolChanged) {
            if (groupItem.isChild()) {
                row.rowView.setBackgroundResource(ThemeAttrs.getResourceId(mContext, R.attr.position_child_selector));
            } else {
                final Drawable selector = ColorResolver.getDrawable(mContext, R.drawable.listview_selection_no_focused_selector);
                row.rowView.setBackground(selector);
            }
        }
    }

    @Override
    public void populateChildRow(GridedListView.Row childRow, int groupPosition, int childPosition) {
        WatchListModel.Node childItem = (WatchListModel.Node) getChildItem(groupPosition, childPosition);
        SymbolViewHolder viewHolder = (SymbolViewHolder) childRow.centerCell.getTag();

        // A child can be ticked only if it is an option in the locked group, or no group is
        // locked, and it is either already ticked or fewer than four are ticked, e.g. with four
        // ticked the rest hide their checkboxes.
        if (childItem.getData().getAssetType().isOption() && (StringUtils.isEmpty(mSelectedGroupId)
                || mSelectedGroupId.equals(childItem.getParentId())) && (itemIsSelected(childItem)
                || mSelectedPositionIds.size() < 4)) {
            viewHolder.checkbox.setEnabled(true);
            viewHolder.checkbox.setVisibility(View.VISIBLE);
            viewHolder.checkbox.setChecked(itemIsSelected(childItem));
        } else {
            viewHolder.checkbox.setEnabled(false);
            viewHolder.checkbox.setVisibility(View.INVISIBLE);
            viewHolder.checkbox.setChecked(false);
        }

        // Children never expand, so the expander is always hidden here.
        viewHolder.expander.setVisibility(View.GONE);

        populateRow(childRow, childItem);
    }

    /**
     * Inflates the footer layout when no view is recycled and stores the roll button in the tag so
     * a reused view can reach it again.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Button tradeAction;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_position_group_footer, null, false);

            tradeAction = (Button) convertView.findViewById(R.id.roll_child_positions_button);
            // Each button reads the selection at click time, not when it is bound.
            tradeAction.setOnClickListener(v -> mListener.rollOptions(getSelectedOptions()));
            convertView.setTag(tradeAction);

            convertView.findViewById(R.id.trade_child_positions_button)
                    .setOnClickListener(v -> mListener.tradeOptions(getSelectedOptions()));
            convertView.findViewById(R.id.close_child_positions_button)
                    .setOnClickListener(v -> mListener.closeOptions(getSelectedOptions()));
        } else {
            tradeAction = (Button) convertView.getTag();
        }

        // The roll button is enabled only with one or two ticked options; trade and close stay
        // enabled.
        tradeAction.setEnabled((mSelectedPositionIds.size() == 1 || mSelectedPositionIds.size() == 2));

        return convertView;
    }

    /**
     * Resolves ticked keys to their items and sorts them by symbol, so the listener gets a stable
     * order regardless of hash-set iteration.
     */
    private ArrayList<PositionItem> getSelectedOptions() {
        ArrayList<PositionItem> selectedItems = new ArrayList<>(mSelectedPositionIds.size());

        for (String key : mSelectedPositionIds) {
            selectedItems.add(mModel.getItem(key).getData());
        }

        Collections.sort(selectedItems, (o1, o2) -> StringUtils.compare(o1.getSymbol(), o2.getSymbol()));

        return selectedItems;
    }

    /**
     * Null and zero use the secondary color, negative values red and positive values green.
     */
    private int getPriceColor(BigDecimal value) {
        if (value == null || value.signum() == 0) {
            return SECONDARY_TEXT_COLOR;
        }

        if (value.signum() == -1) {
            return RED_PRICE_COLOR;
        }

        return GREEN_PRICE_COLOR;
    }

    /**
     * Null gets no highlight, positive green, negative red, and exactly zero the neutral
     * highlight.
     */
    private Drawable getFlashBackground(BigDecimal value) {
        if (value == null) {
            return TRANSPARENT;
        }

        switch (value.compareTo(BigDecimal.ZERO)) {
            case 1:
                return GREEN_BACKGROUND_HIGHLIGHT;

            case -1:
                return RED_BACKGROUND_HIGHLIGHT;

            default:
                return BACKGROUND_HIGHLIGHT;
        }
    }

    /**
     * Same sign rule as getPriceColor, but null and zero fall back to the primary color used for
     * symbol text.
     */
    private int getSymbolPriceColor(BigDecimal value) {
        if (value == null || value.signum() == 0) {
            return PRIMARY_TEXT_COLOR;
        }

        if (value.signum() == -1) {
            return RED_PRICE_COLOR;
        }

        return GREEN_PRICE_COLOR;
    }

    /**
     * Fills the totals footer from the model and hides the whole footer when the model is empty.
     */
    public void updateFooter(View footer,
                             TextView totalNetValue,
                             TextView totalGrossValue,
                             TextView totalCashValue,
                             TextView totalMarginValue) {
        if (!mModel.isEmpty()) {
            footer.setVisibility(View.VISIBLE);

            final BigDecimal totalGross = mModel.getGrossValue();
            if (totalGross != null) {
                totalGrossValue.setText(PercentFormatter.format(totalGross));
                totalGrossValue.setTextColor(getPriceColor(totalGross));
            } else {
                totalGrossValue.setText("");
            }

            final BigDecimal totalNet = mModel.getNetValue();
            // A null net value hides the today P/L header, value and divider instead of blanking
            // them.
            if (totalNet != null) {
                setTodayProfitLossVisibility(footer, true);
                totalNetValue.setText(PercentFormatter.format(totalNet));
                totalNetValue.setTextColor(getPriceColor(totalNet));
            } else {
                setTodayProfitLossVisibility(footer, false);
            }

            final BigDecimal totalCash = mModel.getCashValue();
            totalCashValue.setText((totalCash != null) ? PercentFormatter.format(totalCash) : "");

            final BigDecimal totalMargin = mModel.getMarginValue();
            if (totalMargin != null) {
                totalMarginValue.setText(PercentFormatter.format(totalMargin));
            } else {
                totalMarginValue.setText("");
            }
        } else {
            footer.setVisibility(View.GONE);
        }
    }

    private String getDisplayPrice(@Nullable Integer displayType, String minMove, BigDecimal value) {
        return getDisplayPrice(displayType, minMove, value, true);
    }

    /**
     * Null values give an empty string; without both a precision and a min move the value goes
     * through PercentFormatter; otherwise the cached price formatter is used, and showSign adds a
     * dollar sign.
     */
    private String getDisplayPrice(@Nullable Integer precision, String minMove, BigDecimal value, boolean showSign) {
        if (value == null) {
            return "";
        }

        if (precision == null || minMove == null) {
            return PercentFormatter.format(value);
        }

        String formattedPrice = getFormattedPrice(precision, minMove, value);

        if (showSign) {
            return addDollarSign(formattedPrice, value.compareTo(BigDecimal.ZERO) == -1);
        }

        return formattedPrice;
    }

    private String getFormattedPrice(Integer precision, String minMove, BigDecimal value) {
        if (value == null) {
            return "";
        }

        // Formatter lookups reuse the instance cached for this precision.
        DisplayTypeFormatter formatter = mFormatterCache.get(precision);

        if (formatter == null) {
            formatter = new DisplayTypeFormatter(precision);
            mFormatterCache.put(precision, formatter);
        }

        Decimal moveSize = mMinMoveCache.get(minMove);

        if (moveSize == null) {
            moveSize = new Decimal(minMove);
            mMinMoveCache.put(minMove, moveSize);
        }

        // The min move is set on every call because one cached formatter serves items with
        // different min moves.
        formatter.SetMinMove(moveSize);

        // The value goes to the native Decimal by its string form, which keeps the BigDecimal
        // digits exactly.
        return formatter.StringFromNumber(new Decimal(value.toString()));
    }

    /**
     * On an attached view with isImmediate false, only a change from non-empty text flashes; the
     * color is left alone when the text is unchanged. Immediate or detached updates set the color
     * at once with no highlight.
     */
    private void updateItem(TextView view, final String text, boolean isImmediate, int textColor, Drawable flashBackground) {
        // An empty current text counts as unchanged, so the first fill of a cell never flashes.
        boolean isItemChanged = !StringUtils.isEmpty(view.getText()) && !view.getText().equals(text);

        if (!isImmediate && view.getHandler() != null) {
            if (isItemChanged) {
                flashText(view, textColor, flashBackground);
            }
        } else {
            view.setTextColor(textColor);
            setBackground(view, TRANSPARENT);
        }

        view.setText(text);
    }

    /**
     * Applies the same color and flash rule to both lines of a two-line cell.
     */
    private void updateColumn(TextView upperView,
                              String upperText,
                              TextView lowerView,
                              String lowerText,
                              boolean forceUpdate,
                              int textColor,
                              Drawable flashBackground) {
        updateItem(upperView,
                upperText,
                forceUpdate,
                textColor,
                flashBackground);
        updateItem(lowerView,
                lowerText,
                forceUpdate,
                textColor,
                flashBackground);
    }

    @Override
    public Columns getColumns() {
        return mColumns;
    }

    /**
     * Header string ids, sortable flags and widths for each column; getId returns the ordinal, so
     * reordering constants changes the view ids set in makeCenterView.
     */
    public enum ColumnType implements GridedListView.Adapter.ColumnType {
        Symbol(R.string.column_symbol, true, 140),
        Position(R.string.positions, false, R.string.quantity, false),
        TodayProfitLoss(R.string.today_pl, true),
        ProfitLoss(R.string.open_pl_account, true, R.string.open_pl_percent, true),
        SymbolProfitLoss(R.string.open_pl_symbol, false, R.string.open_pl_percent, false),
        Cost(R.string.total_cost, true, R.string.average_price, false),
        MarketValue_Last(R.string.column_market_value, true, R.string.last, false),
        Account_Expiration(R.string.account, true, R.string.contract_expiration, false),
        Last_Size_Last_Route(R.string.last_route_column, true, R.string.last_size_column, true),
        Bide_Price_Bid_Size(R.string.bid_price_column, true, R.string.bid_size_column, true),
        Ask_Price_Ask_Size(R.string.ask_price_column, true, R.string.ask_size_column, true),
        Margin_init_maint(R.string.margin_init, false, R.string.margin_maint, false);

        public final List<Integer> mHeaderResIds;
        public final List<Boolean> mSortableColumns;
        public final int mWidth;

        ColumnType(@StringRes int headerId, boolean isSortable, @StringRes int secondHeaderId, boolean secondHeaderSortable, int width) {
            this(Arrays.asList(headerId, secondHeaderId), Arrays.asList(isSortable, secondHeaderSortable), width);
        }

        ColumnType(@StringRes int headerId, boolean isSortable, @StringRes int secondHeaderId, boolean secondHeaderSortable) {
            // Two-header columns default to a width of 120.
            this(headerId, isSortable, secondHeaderId, secondHeaderSortable, 120);
        }

        ColumnType(@StringRes int headerId, boolean isSortable, int width) {
            this(Collections.singletonList(headerId), Collections.singletonList(isSortable), width);
        }

        ColumnType(@StringRes int headerId, boolean isSortable) {
            // One-header columns without a width get a second sortable flag of false, which
            // getMenuItems skips, and a width of 120.
            this(Arrays.asList(headerId), Arrays.asList(isSortable, false), 120);
        }

        ColumnType(List<Integer> headerIds, List<Boolean> sortableColumns, int width) {
            mHeaderResIds = headerIds;
            mSortableColumns = sortableColumns;
            mWidth = width;
        }

        @Override
        public List<Integer> getHeaderResIds() {
            return mHeaderResIds;
        }

        @Override
        public int getId() {
            return ordinal();
        }

        public List<Boolean> getSortableColumns() {
            return mSortableColumns;
        }

        @Override
        public int getWidth() {
            return mWidth;
        }
    }

    /**
     * Views of a symbol cell, stored as the cell view's tag by makeCenterView.
     */
    static class SymbolViewHolder {
        public int position;
        public TextView top;
        public TextView bottom;
        public CheckBox checkbox;
        public ImageView expander;
    }

    /**
     * Host callbacks for expansion, option actions on the ticked children, redraws, the empty
     * message and the row action dialog.
     */
    public interface Listener {
        void setGroupExpanded(int groupIndex, boolean isChecked);

        void rollOptions(List<PositionItem> selectedItems);

        void tradeOptions(ArrayList<PositionItem> selectedItems);

        void closeOptions(ArrayList<PositionItem> selectedItems);

        void onCollectionChanged();

        void onFooterChanged();

        void onItemChanged(int position);

        void showMessage(int messageResourceId);

        void showGrid(boolean showGrid);

        void showActionDialog(WatchListModel.Node selectedItem);
    }

    /**
     * Column layout typed to this adapter's ColumnType, built either with fixed and scrolling
     * counts or from existing state lists.
     */
    public static class Columns extends GridedColumns<ColumnType> {
        public Columns(int fixedCount, int scrollingCount) {
            super(fixedCount, scrollingCount);
        }

        public Columns(ArrayList<GridedColumnState<ColumnType>> stationary, ArrayList<GridedColumnState<ColumnType>> scrolling) {
            super(stationary, scrolling);
        }
    }
}
