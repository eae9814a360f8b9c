/*
 * Tables that map enum ordinals to small case numbers for switches over asset types and trade
 * actions. Each array has one slot per enum value; slots that are not assigned stay 0.
 */
package unnamed;

public final class EnumSwitchMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[AssetType.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        $EnumSwitchMapping$0[AssetType.StockOption.ordinal()] = 1;
        $EnumSwitchMapping$0[AssetType.IndexOption.ordinal()] = 2;
        $EnumSwitchMapping$0[AssetType.Equity.ordinal()] = 3;
        // Built inside the initializer after the first table is filled. Lookups index by
        // ordinal(), so any reordering of the enum is picked up at class load.
        $EnumSwitchMapping$1 = new int[AssetType.values().length];
        $EnumSwitchMapping$1[AssetType.StockOption.ordinal()] = 1;
        $EnumSwitchMapping$1[AssetType.IndexOption.ordinal()] = 2;
        $EnumSwitchMapping$1[AssetType.Equity.ordinal()] = 3;
        $EnumSwitchMapping$2 = new int[TradeAction.values().length];
        $EnumSwitchMapping$2[TradeAction.Buy.ordinal()] = 1;
        $EnumSwitchMapping$2[TradeAction.BuyToClose.ordinal()] = 2;
        $EnumSwitchMapping$2[TradeAction.BuyToCover.ordinal()] = 3;
        $EnumSwitchMapping$2[TradeAction.BuyToOpen.ordinal()] = 4;
        $EnumSwitchMapping$2[TradeAction.Sell.ordinal()] = 5;
        $EnumSwitchMapping$2[TradeAction.SellShort.ordinal()] = 6;
        $EnumSwitchMapping$2[TradeAction.SellToClose.ordinal()] = 7;
        $EnumSwitchMapping$2[TradeAction.SellToOpen.ordinal()] = 8;
    }
}
