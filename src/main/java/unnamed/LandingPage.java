/*
 * Lists the screens the app can open on, each with the string resource that LabeledItem uses as
 * its label. visibleTabs returns every value except News, in declaration order, as a new array on
 * each call.
 */
package unnamed;

import com.ralnobex.MobileTrading.R;

public enum LandingPage implements SpinnerItem {
    QuoteList(R.string.quotes),
    Balances(R.string.balances),
    Positions(R.string.positions),
    Orders(R.string.orders),
    HotLists(R.string.hotlists),
    News(R.string.news);
    
    public final int labelRes;

    private LandingPage(int name) {
        this.labelRes = name;
    }

    public static LandingPage[] visibleTabs() {
        return new LandingPage[]{QuoteList, Balances, Positions, Orders, HotLists};
    }

    @Override // unnamed.SpinnerItem
    public int getLabelRes() {
        return this.labelRes;
    }
}
