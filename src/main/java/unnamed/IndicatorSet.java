/*
 * The indicator definitions the server offers (automation/definitions/indicators), kept in the
 * session as PlotGroupSpecs. The add-indicator dialog lists them in two groups: indicators drawn
 * on the price axis (top) and those drawn on an axis of their own (bottom), each as a pair of the
 * definition id and its label.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class IndicatorSet {
    public final ArrayList<PlotGroupSpec> items = new ArrayList<>();

    public void add(PlotGroupSpec spec) {
        items.add(spec);
    }

    public List<PlotGroupSpec> getItems() {
        return items;
    }

    /** No definitions loaded yet: the dialog asks the server for them. */
    public boolean needsRefresh() {
        return items.isEmpty();
    }

    public ArrayList<Pair<String, String>> getTopIndicators() {
        return pairs(true);
    }

    public ArrayList<Pair<String, String>> getBottomIndicators() {
        return pairs(false);
    }

    private ArrayList<Pair<String, String>> pairs(boolean sameAxis) {
        ArrayList<Pair<String, String>> result = new ArrayList<>();
        for (PlotGroupSpec spec : items) {
            if (spec.isSameAxis() == sameAxis) {
                result.add(new Pair<>(spec.name, spec.label));
            }
        }
        return result;
    }
}
