/*
 * The option chain's default column layout: the strike stays put; prices, change, volume and open
 * interest scroll beside it, and the greeks and probabilities are there but switched off.
 */
package unnamed;

import com.ralnobex.components.grid.GridedColumnState;
import com.ralnobex.components.grid.GridedColumns;
import com.ralnobex.components.grid.columns.OptionsColumnType;

public final class OptionsColumnDefaults {
    private OptionsColumnDefaults() {
    }

    public static GridedColumns<OptionsColumnType> buildDefaultColumns() {
        GridedColumns<OptionsColumnType> columns = new GridedColumns<>(1, OptionsColumnType.values().length - 1);
        columns.getStationary().add(new GridedColumnState<>(OptionsColumnType.Strike, true));
        for (OptionsColumnType type : OptionsColumnType.values()) {
            if (type == OptionsColumnType.Strike) {
                continue;
            }
            boolean shown = type.ordinal() <= OptionsColumnType.NetChange.ordinal() || type == OptionsColumnType.OpenInterest;
            columns.getScrolling().add(new GridedColumnState<>(type, shown));
        }
        return columns;
    }
}
