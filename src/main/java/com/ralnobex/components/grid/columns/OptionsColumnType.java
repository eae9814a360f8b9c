/*
 * Lists the columns of an options chain grid, each pairing a header string resource with a width,
 * and serves them to the grid adapter through its column-type interface. All fifteen constants use
 * the one-argument constructor, so every column starts at width 75.
 */
package com.ralnobex.components.grid.columns;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.components.grid.GridedListView;

import java.util.Collections;
import java.util.List;

public enum OptionsColumnType implements GridedListView.Adapter.ColumnType {
    Strike(R.string.grided_column_strikes),
    Bid(R.string.grided_column_bid),
    Ask(R.string.grided_column_ask),
    Volume(R.string.grided_column_volume),
    Last(R.string.column_last),
    NetChange(R.string.column_net_change),
    Delta(R.string.column_delta),
    Gamma(R.string.column_gamma),
    Theta(R.string.column_theta),
    ImpliedVolatility(R.string.column_implied_volatility),
    RhoVega(R.string.options_column_rho_vega),
    IntrinsicExtrinsic(R.string.options_column_intrinsic_extrinsic),
    Probability_Itm_Be(R.string.options_column_probability_itm_be),
    Probability_Otm_Theoretical(R.string.options_column_probability_otm_theoretical),
    OpenInterest(R.string.options_column_open_interest);

    public final int mHeaderResId;
    public final int mWidth;

    OptionsColumnType(int header) {
        this(header, 75);
    }

    OptionsColumnType(int header, int initialWidth) {
        mHeaderResId = header;
        mWidth = initialWidth;
    }

    public int getHeaderResId() {
        return mHeaderResId;
    }

    @Override
    public List<Integer> getHeaderResIds() {
        // Each column has exactly one header, returned as an immutable one-element list.
        return Collections.singletonList(getHeaderResId());
    }

    @Override
    public int getId() {
        // The id is the declaration position, so Strike is 0 and OpenInterest is 14; inserting or
        // reordering constants changes the ids of every column after them.
        return ordinal();
    }

    @Override
    public int getWidth() {
        return mWidth;
    }
}
