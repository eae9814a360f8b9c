/*
 * Lists the option spreads the option chain builds. Each has the name the strikes and chain
 * requests send (apiName), the name the screens show (toString) and a theme attribute for its
 * icon. The spread travels between screens by ordinal, so new types go at the end.
 */
package unnamed;

import com.ralnobex.MobileTrading.R;

public enum SpreadType {
    Single("Single", "Single", R.attr.spread_icon_single),
    Vertical("Vertical", "Vertical", R.attr.spread_icon_vertical),
    Calendar("Calendar", "Calendar", R.attr.spread_icon_calendar),
    Diagonal("Diagonal", "Diagonal", R.attr.spread_icon_diagonal),
    Straddle("Straddle", "Straddle", R.attr.spread_icon_straddle),
    Strangle("Strangle", "Strangle", R.attr.spread_icon_strangle),
    Butterfly("Butterfly", "Butterfly", R.attr.spread_icon_butterfly),
    Condor("Condor", "Condor", R.attr.spread_icon_condor),
    IronButterfly("IronButterfly", "Iron Butterfly", R.attr.spread_icon_iron_butterfly),
    IronCondor("IronCondor", "Iron Condor", R.attr.spread_icon_iron_condor),
    Collar("Collar", "Collar", R.attr.spread_icon_collar),
    BackRatio("BackRatio", "Back Ratio", R.attr.spread_icon_back_ratio),
    Custom("Custom", "Custom", R.attr.spread_icon_custom);

    private final String apiName;
    private final String displayName;
    private final int iconAttr;

    SpreadType(String apiName, String displayName, int iconAttr) {
        this.apiName = apiName;
        this.displayName = displayName;
        this.iconAttr = iconAttr;
    }

    public String getApiName() {
        return apiName;
    }

    public int getIconAttr() {
        return iconAttr;
    }

    /** Spreads whose legs sit a strike interval apart. */
    public boolean hasStrikeInterval() {
        switch (this) {
            case Vertical:
            case Diagonal:
            case Strangle:
            case Butterfly:
            case Condor:
            case IronButterfly:
            case IronCondor:
            case Collar:
            case BackRatio:
                return true;
            default:
                return false;
        }
    }

    /** Spreads whose legs sit an expiration interval apart. */
    public boolean hasExpirationInterval() {
        return this == Calendar || this == Diagonal;
    }

    /** Only a back ratio and a custom spread let the user set each leg's ratio. */
    public boolean supportsRatio() {
        return this == BackRatio || this == Custom;
    }

    @Override
    public String toString() {
        return displayName;
    }
}
