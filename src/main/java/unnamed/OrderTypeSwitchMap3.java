/*
 * Builds three tables that turn the ordinals of OrderGroupType, OrderType and AssetType into fixed
 * case numbers. A switch over one of these enums then branches on a stable int rather than on an
 * ordinal, which shifts if constants are reordered. All three tables are filled once, in the
 * static block, when the class loads.
 */
package unnamed;

// Ordinal lookup tables for switches over OrderGroupType, OrderType and AssetType.
public class OrderTypeSwitchMap3 {
    /**
     * Sized from the enum's current value count; any constant not listed below maps to 0, which
     * matches no case.
     */
    public static final int[] $SwitchMap$unnamed$OrderGroupType = new int[OrderType2.values().length];
    /**
     * Assigned inside the static block, which must create each array before storing into it.
     */
    public static final int[] $SwitchMap$unnamed$OrderType;
    public static final int[] $SwitchMap$unnamed$AssetType;

    static {
        // Each store has its own try, so a constant absent at run time leaves only its slot at 0
        // while the rest still fill.
        try {
            // Example: a switch on Bracket reads slot Bracket.ordinal() and gets 1, its first
            // case.
            $SwitchMap$unnamed$OrderGroupType[OrderType2.Bracket.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$OrderGroupType[OrderType2.OSOWithBracket.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$OrderGroupType[OrderType2.OrderSendsOrder.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$OrderGroupType[OrderType2.OrderCancelsOrder.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        // Created here, before its slots are filled; moving this after the stores would throw
        // NullPointerException, which nothing here catches, so class loading would fail.
        $SwitchMap$unnamed$OrderType = new int[OrderType.values().length];

        try {
            $SwitchMap$unnamed$OrderType[OrderType.Limit.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$OrderType[OrderType.Market.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$OrderType[OrderType.StopLimit.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$OrderType[OrderType.StopMarket.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$OrderType[OrderType.TrailingStopAmount.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$OrderType[OrderType.TrailingStopPercent.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        // Same pattern for AssetType, numbered 1 to 6 in the order listed.
        $SwitchMap$unnamed$AssetType = new int[AssetType.values().length];

        try {
            $SwitchMap$unnamed$AssetType[AssetType.Future.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$AssetType[AssetType.Forex.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$AssetType[AssetType.StockOption.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$AssetType[AssetType.IndexOption.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$AssetType[AssetType.Equity.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$AssetType[AssetType.Index.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

    }
}
