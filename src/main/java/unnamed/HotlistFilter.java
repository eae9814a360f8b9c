/*
 * Holds a hotlist query's filter settings (exchange, market cap, turnover, industry and result
 * count) and carries them between components as a Parcelable. Each setting except the exchange is
 * an enum implementing FilterOption, so a picker can map a stored code string back to a constant
 * with fromCode and show it with getLabelRes. describe turns the active settings into one readable
 * summary, and isUnfiltered reports whether any narrowing setting is chosen; both treat null like
 * ALL and ignore the result count. writeToParcel and the Parcel constructor must stay in step,
 * since fields are stored by position and enums by ordinal.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralnobex.MobileTrading.R;

import java.util.ArrayList;
import java.util.Arrays;

public class HotlistFilter implements Parcelable {

    /**
     * Platform hook for rebuilding instances from a Parcel; it pairs with writeToParcel and the
     * Parcel constructors below.
     */
    public static final Creator<HotlistFilter> CREATOR = new HotlistFilterCreator();

    /**
     * Common shape of the selectable options. fromCode is an instance method, so callers invoke it
     * on any constant of the enum to find the constant matching a code string; the receiver's own
     * value plays no part.
     */
    public static interface FilterOption {
        FilterOption fromCode(String code);

        /**
         * String resource for the option's display text; ResultCount has none and returns -1.
         */
        int getLabelRes();
    }

    /**
     * Market-cap ranges and rank bands. Declaration order is part of the parcel format because
     * writeToParcel stores ordinal(), so inserting or reordering constants changes what an
     * existing parcel decodes to.
     */
    public static enum MarketCap implements FilterOption {
        ALL(R.string.hotlist_all, "ALL"),
        GreaterOrEqualTo1000Billion(R.string.hotlist_filter_dialog_1000_billion, "GreaterEqual1000Billion"),
        GreaterOrEqualTo700Billion(R.string.hotlist_filter_dialog_700_billion, "GreaterEqual700Billion"),
        GreaterOrEqualTo500Billion(R.string.hotlist_filter_dialog_500_billion, "GreaterEqual500Billion"),
        GreaterOrEqualTo300Billion(R.string.hotlist_filter_dialog_300_billion, "GreaterEqual300Billion"),
        GreaterOrEqualTo50Billion(R.string.hotlist_filter_dialog_50_billion, "GreaterEqual50Billion"),
        GreaterOrEqualTo10Billion(R.string.hotlist_filter_dialog_10_billion, "GreaterEqual10Billion"),
        LessThan10Billion(R.string.hotlist_filter_dialog_less_10_billion, "Less10Billion"),
        Top100(R.string.hotlist_filter_dialog_top_100, "Top100"),
        Top300(R.string.hotlist_filter_dialog_top_300, "Top300"),
        Top500(R.string.hotlist_filter_dialog_top_500, "Top500"),
        Top1000(R.string.hotlist_filter_dialog_top_1000, "Top1000"),
        Top2000(R.string.hotlist_filter_dialog_top_2000, "Top2000"),
        Top3000(R.string.hotlist_filter_dialog_top_3000, "Top3000"),
        Bottom100(R.string.hotlist_filter_dialog_bottom_100, "Bottom100"),
        Bottom300(R.string.hotlist_filter_dialog_bottom_300, "Bottom300");

        public final int labelRes;
        public final String code;

        MarketCap(int labelRes, String code) {
            this.labelRes = labelRes;
            this.code = code;
        }

        public String getCode() {
            return this.code;
        }

        /**
         * Linear, case-sensitive scan of the codes; an unknown code or null falls back to ALL. For
         * example fromCode("Top500") returns Top500, while fromCode("top500") returns ALL.
         */
        @Override
        public MarketCap fromCode(String code) {
            for (MarketCap cap : values()) {
                if (cap.getCode().equals(code)) {
                    return cap;
                }
            }
            return ALL;
        }

        @Override
        public int getLabelRes() {
            return this.labelRes;
        }

        /**
         * Every constant returns the same title resource; describe prints it before the constant's
         * label.
         */
        public int getTitleRes() {
            return R.string.hotlist_filter_marketcap_type;
        }
    }

    /**
     * Turnover thresholds and rank bands, also stored by ordinal. ALL's code is "All", so only
     * that exact spelling matches it, though any unmatched code yields ALL anyway.
     */
    public static enum Turnover implements FilterOption {
        ALL(R.string.hotlist_all, "All"),
        GreaterOrEqualTo5Billion(R.string.hotlist_filter_dialog_5_billion, "GreaterEqual5Billion"),
        GreaterOrEqualTo3Billion(R.string.hotlist_filter_dialog_3_billion, "GreaterEqual3Billion"),
        GreaterOrEqualTo2Billion(R.string.hotlist_filter_dialog_2_billion, "GreaterEqual2Billion"),
        GreaterOrEqualTo1Billion(R.string.hotlist_filter_dialog_1_billion, "GreaterEqual1Billion"),
        GreaterOrEqualTo500Million(R.string.hotlist_filter_dialog_500_million, "GreaterEqual500Million"),
        LessThan500Million(R.string.hotlist_filter_dialog_less_500_million, "Less500Million"),
        Top100(R.string.hotlist_filter_dialog_top_100, "Top100"),
        Top300(R.string.hotlist_filter_dialog_top_300, "Top300"),
        Top500(R.string.hotlist_filter_dialog_top_500, "Top500"),
        Top1000(R.string.hotlist_filter_dialog_top_1000, "Top1000"),
        Top2000(R.string.hotlist_filter_dialog_top_2000, "Top2000"),
        Top3000(R.string.hotlist_filter_dialog_top_3000, "Top3000"),
        Bottom100(R.string.hotlist_filter_dialog_bottom_100, "Bottom100"),
        Bottom300(R.string.hotlist_filter_dialog_bottom_300, "Bottom300");

        public final int labelRes;
        public final String code;

        Turnover(int labelRes, String code) {
            this.labelRes = labelRes;
            this.code = code;
        }

        public String getCode() {
            return this.code;
        }

        /**
         * Same lookup as MarketCap.fromCode over the turnover codes, defaulting to ALL; for
         * example "Less500Million" maps to LessThan500Million.
         */
        @Override
        public Turnover fromCode(String code) {
            for (Turnover tov : values()) {
                if (tov.getCode().equals(code)) {
                    return tov;
                }
            }
            return ALL;
        }

        @Override
        public int getLabelRes() {
            return this.labelRes;
        }

        public int getTitleRes() {
            return R.string.hotlist_filter_turnover_type;
        }
    }

    /**
     * Industry sectors, also stored by ordinal. Codes are matched exactly and may differ from the
     * constant name: WholesaleTrade answers to "WholeSaleTrade".
     */
    public static enum Industry implements FilterOption {
        ALL(R.string.hotlist_all, "All"),
        FisheryAndAgricultureAndForestry(R.string.hotlist_filter_dialog_forestry, "FisheryAndAgricultureAndForestry"),
        Mining(R.string.hotlist_filter_dialog_mining, "Mining"),
        Construction(R.string.hotlist_filter_dialog_construction, "Construction"),
        Foods(R.string.hotlist_filter_dialog_foods, "Foods"),
        TextilesAndApparels(R.string.hotlist_filter_dialog_textile, "TextilesAndApparels"),
        PulpAndPaper(R.string.hotlist_filter_dialog_pulp, "PulpAndPaper"),
        Chemicals(R.string.hotlist_filter_dialog_chem, "Chemicals"),
        Pharmaceutical(R.string.hotlist_filter_dialog_pharm, "Pharmaceutical"),
        OilAndCoalProducts(R.string.hotlist_filter_dialog_oil, "OilAndCoalProducts"),
        RubberProducts(R.string.hotlist_filter_dialog_rubber, "RubberProducts"),
        GlassAndCeramicsProducts(R.string.hotlist_filter_dialog_glass, "GlassAndCeramicsProducts"),
        IronAndSteel(R.string.hotlist_filter_dialog_iron, "IronAndSteel"),
        NonferrousMetals(R.string.hotlist_filter_dialog_metals, "NonferrousMetals"),
        MetalProducts(R.string.hotlist_filter_dialog_metal_prods, "MetalProducts"),
        Machinery(R.string.hotlist_filter_dialog_machine, "Machinery"),
        ElectricAppliances(R.string.hotlist_filter_dialog_appliances, "ElectricAppliances"),
        TransportationEquipment(R.string.hotlist_filter_dialog_transport, "TransportationEquipment"),
        PrecisionInstruments(R.string.hotlist_filter_dialog_precision, "PrecisionInstruments"),
        OtherProducts(R.string.hotlist_filter_dialog_other, "OtherProducts"),
        ElectricPowerAndGas(R.string.hotlist_filter_dialog_electric_gas, "ElectricPowerAndGas"),
        LandTransportation(R.string.hotlist_filter_dialog_land_trans, "LandTransportation"),
        MarineTransportation(R.string.hotlist_filter_dialog_marine_trans, "MarineTransportation"),
        AirTransportation(R.string.hotlist_filter_dialog_air_trans, "AirTransportation"),
        WarehousingAndHarborTransportationServices(R.string.hotlist_filter_dialog_warehouse, "WarehousingAndHarborTransportationServices"),
        InformationAndCommunication(R.string.hotlist_filter_dialog_info, "InformationAndCommunication"),
        WholesaleTrade(R.string.hotlist_filter_dialog_wholesale, "WholeSaleTrade"),
        RetailTrade(R.string.hotlist_filter_dialog_retail, "RetailTrade"),
        Banks(R.string.hotlist_filter_dialog_banks, "Banks"),
        SecuritiesAndCommodityFutures(R.string.hotlist_filter_dialog_security, "SecuritiesAndCommodityFutures"),
        Insurance(R.string.hotlist_filter_dialog_insurance, "Insurance"),
        OtherFinancingBusiness(R.string.hotlist_filter_dialog_other_finance, "OtherFinancingBusiness"),
        RealEstate(R.string.hotlist_filter_dialog_real_estate, "RealEstate"),
        Services(R.string.hotlist_filter_dialog_services, "Services");

        public final int labelRes;
        public final String code;

        Industry(int labelRes, String code) {
            this.labelRes = labelRes;
            this.code = code;
        }

        public String getCode() {
            return this.code;
        }

        /**
         * Returns the sector whose code equals the argument, else ALL, so "WholesaleTrade"
         * resolves to ALL.
         */
        @Override
        public Industry fromCode(String code) {
            for (Industry ind : values()) {
                if (ind.getCode().equals(code)) {
                    return ind;
                }
            }
            return ALL;
        }

        @Override
        public int getLabelRes() {
            return this.labelRes;
        }

        public int getTitleRes() {
            return R.string.hotlist_filter_business_section_type;
        }
    }

    /**
     * Number of rows to request. Its code is the count's decimal text, and it has no label
     * resource, so toString supplies the display text.
     */
    public static enum ResultCount implements FilterOption {
        Results10(Integer.toString(10), 10),
        Results25(Integer.toString(25), 25),
        Results50(Integer.toString(50), 50),
        Results100(Integer.toString(100), 100);

        public final String label;
        public final int count;

        ResultCount(String label, int count) {
            this.label = label;
            this.count = count;
        }

        /**
         * Returns the four options typed as FilterOption, in ascending order, for places that
         * expect the common interface; a new array is built on every call.
         */
        public static FilterOption[] allValues() {
            return new FilterOption[]{Results10, Results25, Results50, Results100};
        }

        public String countText() {
            return Integer.toString(this.count);
        }

        @Override
        public String toString() {
            return this.label;
        }

        /**
         * Matches code against countText(); anything else, including null, gives Results25, the
         * same default the constructors use. For example "50" gives Results50 and "30" gives
         * Results25.
         */
        @Override
        public ResultCount fromCode(String code) {
            for (ResultCount c : values()) {
                if (c.countText().equals(code)) {
                    return c;
                }
            }
            return Results25;
        }

        /**
         * -1 marks the absence of a string resource; passing it to Context.getString would fail,
         * so the label comes from toString().
         */
        @Override
        public int getLabelRes() {
            return -1;
        }
    }

    /**
     * Public, mutable settings. Any of them may be null: the full constructor stores its arguments
     * as given, and the Parcel constructor maps index -1 to null. describe and isUnfiltered treat
     * a null like ALL.
     */
    public Recipe.HotList exchange;
    public MarketCap marketCap;
    public Turnover turnover;
    public Industry industry;
    public ResultCount resultCount;

    /**
     * Defaults mean no narrowing: ALL everywhere, 25 results and no exchange.
     */
    public HotlistFilter() {
        this.marketCap = MarketCap.ALL;
        this.turnover = Turnover.ALL;
        this.industry = Industry.ALL;
        this.resultCount = ResultCount.Results25;
    }

    /**
     * The defaults are set first and then overwritten by every argument as passed, so a null
     * argument leaves that field null rather than ALL.
     */
    public HotlistFilter(Recipe.HotList exchange, MarketCap marketCap, Turnover turnover, Industry industry, ResultCount resultCount) {
        this.marketCap = MarketCap.ALL;
        this.turnover = Turnover.ALL;
        this.industry = Industry.ALL;
        this.resultCount = ResultCount.Results25;
        this.exchange = exchange;
        this.marketCap = marketCap;
        this.turnover = turnover;
        this.industry = industry;
        this.resultCount = resultCount;
    }

    /**
     * Delegates to the Parcel constructor; the creator argument is not used.
     */
    public HotlistFilter(Parcel source, HotlistFilterCreator creator) {
        this(source);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them: the exchange parcelable, then
     * one int per enum. Each int is an ordinal or -1 for null; an index outside the enum's range
     * throws ArrayIndexOutOfBoundsException.
     */
    public HotlistFilter(Parcel source) {
        this.marketCap = MarketCap.ALL;
        this.turnover = Turnover.ALL;
        this.industry = Industry.ALL;
        this.resultCount = ResultCount.Results25;
        this.exchange = (Recipe.HotList) source.readParcelable(Recipe.HotList.class.getClassLoader());
        int idx = source.readInt();
        this.marketCap = idx == -1 ? null : MarketCap.values()[idx];
        idx = source.readInt();
        this.turnover = idx == -1 ? null : Turnover.values()[idx];
        idx = source.readInt();
        this.industry = idx == -1 ? null : Industry.values()[idx];
        idx = source.readInt();
        this.resultCount = idx == -1 ? null : ResultCount.values()[idx];
    }

    public static HotlistFilter create() {
        return new HotlistFilter();
    }

    /**
     * Shared, mutable static list of exchange-set names. Its first entry "ALL" is one of the
     * values isAll treats as no exchange filter.
     */
    public static ArrayList<String> exchangeNames = new ArrayList<>(Arrays.asList("ALL", "TSE 1st section", "TSE 2nd Section", "TSE Mothers", "TSE Jasdaq", "Emerging Markets", "NSE / FSE / SSE", "TSE"));

    /**
     * True only for the literal "ALL" or the second literal shown. The comparison is exact, and
     * str must be non-null, which describe and isUnfiltered ensure by checking exchangeSet first.
     */
    public final boolean isAll(String str) {
        return str.equals("ALL") || str.equals("全取引所");
    }

    /**
     * Builds a "Title: Label" part for each narrowing setting, joined by ", ", in the order
     * exchange, market cap, turnover, industry; the result count never appears. For example, with
     * only marketCap Top100 and industry Banks set, the text is the market-cap title, ": ", the
     * top-100 label, ", ", the business-section title, ": ", then the banks label.
     */
    public String describe(Context context) {
        StringBuilder strBld = new StringBuilder();
        // The exchange part prints the raw exchangeSet string rather than a resource, and it is
        // skipped when that set counts as all exchanges.
        if (this.exchange != null && this.exchange.exchangeSet != null && !isAll(this.exchange.exchangeSet)) {
            strBld.append(context.getString(R.string.hotlist_filter_exchangeset_type));
            strBld.append(": ");
            strBld.append(this.exchange.exchangeSet);
        }
        if (!(this.marketCap == null || this.marketCap == MarketCap.ALL)) {
            // The separator is added only after an earlier part, so the text never starts with a
            // comma.
            if (strBld.length() > 0) {
                strBld.append(", ");
            }
            strBld.append(context.getString(this.marketCap.getTitleRes()));
            strBld.append(": ");
            strBld.append(context.getString(this.marketCap.getLabelRes()));
        }
        if (!(this.turnover == null || this.turnover == Turnover.ALL)) {
            if (strBld.length() > 0) {
                strBld.append(", ");
            }
            strBld.append(context.getString(this.turnover.getTitleRes()));
            strBld.append(": ");
            strBld.append(context.getString(this.turnover.getLabelRes()));
        }
        if (!(this.industry == null || this.industry == Industry.ALL)) {
            if (strBld.length() > 0) {
                strBld.append(", ");
            }
            strBld.append(context.getString(this.industry.getTitleRes()));
            strBld.append(": ");
            strBld.append(context.getString(this.industry.getLabelRes()));
        }
        // When no part was added, the no-filter text is returned instead of an empty string.
        if (strBld.length() == 0) {
            strBld.append(context.getResources().getString(R.string.news_filter_no_filter));
        }
        return strBld.toString();
    }

    /**
     * Exchanges are compared with equals, allowing null; the enum settings are compared by
     * identity, so two nulls match and null never matches ALL.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || HotlistFilter.class != o.getClass()) {
            return false;
        }
        HotlistFilter that = (HotlistFilter) o;
        if (this.exchange != null) {
            if (!this.exchange.equals(that.exchange)) {
                return false;
            }
        } else if (that.exchange != null) {
            return false;
        }
        if (this.marketCap != that.marketCap) {
            return false;
        }
        if (this.turnover != that.turnover) {
            return false;
        }
        if (this.industry != that.industry) {
            return false;
        }
        if (this.resultCount != that.resultCount) {
            return false;
        }
        return true;
    }

    /**
     * Combines the five fields as ((((exchange*31 + marketCap)*31 + turnover)*31 + industry)*31 +
     * resultCount), counting null as 0. These are the same fields equals compares; with all five
     * null the result is 0.
     */
    @Override
    public int hashCode() {
        int i;
        int hashCode;
        int i2 = 0;
        int result = this.exchange != null ? this.exchange.hashCode() : 0;
        int i3 = result * 31;
        if (this.marketCap != null) {
            i = this.marketCap.hashCode();
        } else {
            i = 0;
        }
        result = (i3 + i) * 31;
        if (this.turnover != null) {
            hashCode = this.turnover.hashCode();
        } else {
            hashCode = 0;
        }
        result = (result + hashCode) * 31;
        if (this.industry != null) {
            hashCode = this.industry.hashCode();
        } else {
            hashCode = 0;
        }
        result = (result + hashCode) * 31;
        if (this.resultCount != null) {
            i2 = this.resultCount.hashCode();
        }
        return result + i2;
    }

    /**
     * True when no setting narrows the hotlist: the exchange set is absent or all, and each enum
     * is null or ALL. The result count is not checked, so a filter that differs from the default
     * only in count is still unfiltered.
     */
    public boolean isUnfiltered() {
        if (this.exchange != null && this.exchange.exchangeSet != null && !isAll(this.exchange.exchangeSet)) {
            return false;
        }
        if (this.marketCap != null && this.marketCap != MarketCap.ALL) {
            return false;
        }
        if (this.turnover != null && this.turnover != Turnover.ALL) {
            return false;
        }
        if (this.industry == null || this.industry == Industry.ALL) {
            return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the exchange first, then the ordinals of marketCap, turnover, industry and
     * resultCount, using -1 for null; the Parcel constructor reads the same sequence. For example,
     * default settings write 0, 0, 0 and 1, since Results25 is the second ResultCount.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int i = -1;
        dest.writeParcelable(this.exchange, flags);
        dest.writeInt(this.marketCap == null ? -1 : this.marketCap.ordinal());
        dest.writeInt(this.turnover == null ? -1 : this.turnover.ordinal());
        dest.writeInt(this.industry == null ? -1 : this.industry.ordinal());
        if (this.resultCount != null) {
            i = this.resultCount.ordinal();
        }
        dest.writeInt(i);
    }
}
