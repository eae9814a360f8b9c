/*
 * Lists the origins of a quote request, each with a string value and a one-letter short code.
 */
package unnamed;

public enum QuoteSource {
    Positions("positions"),
    Orders("orders"),
    SymbolDetail("symbol"),
    Chart("chart"),
    /**
     * Matrix shares the "chart" value with Chart, and only the short code, "T" rather than "H",
     * tells them apart.
     */
    Matrix("chart"),
    OptionChain("options"),
    PositionsPortfolio("positions:pf"),
    OrdersPortfolio("orders:pf"),
    NA("");

    private final String value;

    QuoteSource(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getShortCode() {
        switch (this) {
            case Positions:
                return "X";
            case Chart:
                return "H";
            case Matrix:
                return "T";
            case OptionChain:
                return "V";
            // Orders, SymbolDetail, both portfolio sources and NA all share "O".
            default:
                return "O";
        }
    }
}
