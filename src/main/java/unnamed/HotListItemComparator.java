/*
 * Orders hot lists ascending by the natural ordering of exchangeSet; a null exchangeSet on the
 * first argument throws.
 */
package unnamed;

import com.ralnobex.MobileTrading.activity.HotListFilterDialogActivity;

import java.util.Comparator;

public class HotListItemComparator
        implements Comparator<Recipe.HotList> {
    public final HotListFilterDialogActivity activity;

    public HotListItemComparator(HotListFilterDialogActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int compare(Recipe.HotList hotList, Recipe.HotList hotList2) {
        return hotList.exchangeSet.compareTo(hotList2.exchangeSet);
    }
}
