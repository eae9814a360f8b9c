/*
 * The rows of the option chain grid, one per strike row (its strikes ascending by the first one):
 * each row holds the streamed call side and put side. The strike rows come from the strikes
 * request; a streamed option row for a strike not listed yet adds its row in order. The listener
 * hears of each change, with rebuild set when a row was added.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OptionChainModel {

    public interface Listener {
        void onRowChanged(Order order, int index, boolean rebuild);
    }

    public static class Row {
        public final ArrayList<BigDecimal> strikes;
        public Order call;
        public Order put;

        public Row(ArrayList<BigDecimal> strikes) {
            this.strikes = strikes;
        }
    }

    private final ArrayList<Row> rows = new ArrayList<>();
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setStrikes(List<ArrayList<BigDecimal>> strikes) {
        rows.clear();
        for (ArrayList<BigDecimal> row : strikes) {
            rows.add(new Row(row));
        }
    }

    public int getCount() {
        return rows.size();
    }

    public boolean isEmpty() {
        return rows.isEmpty();
    }

    public Row getRow(int index) {
        if (index < 0 || index >= rows.size()) {
            return null;
        }
        return rows.get(index);
    }

    public int indexOf(BigDecimal strike) {
        if (strike == null) {
            return -1;
        }
        for (int i = 0; i < rows.size(); i++) {
            ArrayList<BigDecimal> strikes = rows.get(i).strikes;
            if (!strikes.isEmpty() && strikes.get(0).compareTo(strike) == 0) {
                return i;
            }
        }
        return -1;
    }

    public void update(Order order) {
        if (order.amounts == null || order.amounts.isEmpty()) {
            return;
        }
        BigDecimal strike = order.amounts.get(0);
        int index = indexOf(strike);
        boolean rebuild = false;
        if (index == -1) {
            index = 0;
            while (index < rows.size() && rows.get(index).strikes.get(0).compareTo(strike) < 0) {
                index++;
            }
            rows.add(index, new Row(order.amounts));
            rebuild = true;
        }
        Row row = rows.get(index);
        if (order.type == OptionType.PUT) {
            row.put = order;
        } else {
            row.call = order;
        }
        if (listener != null) {
            listener.onRowChanged(order, index, rebuild);
        }
    }

    public void clear() {
        rows.clear();
    }
}
