/*
 * Holds lookup tables that turn enum constants into small numbers. Each table is an int array
 * indexed by ordinal() and sized to the enum's value count, so every constant has a slot.
 * Constants not assigned in the static block keep the default 0. All tables are filled once, in
 * the order written, when the class initializes. Some tables hold the same mapping as others.
 */
package unnamed;

import com.ralnobex.chartlib.swig.TradingOrderType;

public final class SwitchMappings {
  public static final int[] $EnumSwitchMapping$0 = new int[TradingOrderType.values().length];
  public static final int[] $EnumSwitchMapping$1;
  public static final int[] $EnumSwitchMapping$2;
  public static final int[] $EnumSwitchMapping$3;
  public static final int[] $EnumSwitchMapping$4;
  public static final int[] $EnumSwitchMapping$5;
  public static final int[] $EnumSwitchMapping$6;
  public static final int[] $EnumSwitchMapping$7;
  public static final int[] $EnumSwitchMapping$8;
  public static final int[] $EnumSwitchMapping$9;
  public static final int[] $EnumSwitchMapping$10;

  static {
    // Buy maps to 1 and Sell to 2; any other TradingOrderType reads 0.
    $EnumSwitchMapping$0[TradingOrderType.Buy.ordinal()] = 1;
    $EnumSwitchMapping$0[TradingOrderType.Sell.ordinal()] = 2;
    $EnumSwitchMapping$1 = new int[TradingOrderType.values().length];
    $EnumSwitchMapping$1[TradingOrderType.Buy.ordinal()] = 1;
    $EnumSwitchMapping$1[TradingOrderType.Sell.ordinal()] = 2;
    // Only three price types get numbers here: Limit 1, StopMarket 2, StopLimit 3. Market and the
    // trailing types read 0.
    $EnumSwitchMapping$2 = new int[OrderType.values().length];
    $EnumSwitchMapping$2[OrderType.Limit.ordinal()] = 1;
    $EnumSwitchMapping$2[OrderType.StopMarket.ordinal()] = 2;
    $EnumSwitchMapping$2[OrderType.StopLimit.ordinal()] = 3;
    // Equity maps to 1 and Future to 2; other asset types read 0.
    $EnumSwitchMapping$3 = new int[AssetType.values().length];
    $EnumSwitchMapping$3[AssetType.Equity.ordinal()] = 1;
    $EnumSwitchMapping$3[AssetType.Future.ordinal()] = 2;
    $EnumSwitchMapping$4 = new int[AssetType.values().length];
    $EnumSwitchMapping$4[AssetType.Equity.ordinal()] = 1;
    $EnumSwitchMapping$4[AssetType.Future.ordinal()] = 2;
    // Covers six price types, from Market as 1 to TrailingStopPercent as 6, so none of these six
    // reads 0.
    $EnumSwitchMapping$5 = new int[OrderType.values().length];
    $EnumSwitchMapping$5[OrderType.Market.ordinal()] = 1;
    $EnumSwitchMapping$5[OrderType.Limit.ordinal()] = 2;
    $EnumSwitchMapping$5[OrderType.StopMarket.ordinal()] = 3;
    $EnumSwitchMapping$5[OrderType.StopLimit.ordinal()] = 4;
    $EnumSwitchMapping$5[OrderType.TrailingStopAmount.ordinal()] = 5;
    $EnumSwitchMapping$5[OrderType.TrailingStopPercent.ordinal()] = 6;
    $EnumSwitchMapping$6 = new int[OrderType.values().length];
    $EnumSwitchMapping$6[OrderType.Market.ordinal()] = 1;
    $EnumSwitchMapping$6[OrderType.Limit.ordinal()] = 2;
    $EnumSwitchMapping$6[OrderType.StopMarket.ordinal()] = 3;
    $EnumSwitchMapping$6[OrderType.StopLimit.ordinal()] = 4;
    $EnumSwitchMapping$6[OrderType.TrailingStopAmount.ordinal()] = 5;
    $EnumSwitchMapping$6[OrderType.TrailingStopPercent.ordinal()] = 6;
    // The closing actions take 1 and 2, and the opening actions take 3 and 4.
    $EnumSwitchMapping$7 = new int[TradeAction.values().length];
    $EnumSwitchMapping$7[TradeAction.SellToClose.ordinal()] = 1;
    $EnumSwitchMapping$7[TradeAction.BuyToClose.ordinal()] = 2;
    $EnumSwitchMapping$7[TradeAction.SellToOpen.ordinal()] = 3;
    $EnumSwitchMapping$7[TradeAction.BuyToOpen.ordinal()] = 4;
    $EnumSwitchMapping$8 = new int[OrderType.values().length];
    $EnumSwitchMapping$8[OrderType.Limit.ordinal()] = 1;
    $EnumSwitchMapping$8[OrderType.StopMarket.ordinal()] = 2;
    $EnumSwitchMapping$8[OrderType.StopLimit.ordinal()] = 3;
    // CALL maps to 1 and PUT to 2; any other OrderType constant reads 0.
    $EnumSwitchMapping$9 = new int[OrderType.values().length];
    $EnumSwitchMapping$9[OrderType.CALL.ordinal()] = 1;
    $EnumSwitchMapping$9[OrderType.PUT.ordinal()] = 2;
    $EnumSwitchMapping$10 = new int[OrderType.values().length];
    $EnumSwitchMapping$10[OrderType.Limit.ordinal()] = 1;
    $EnumSwitchMapping$10[OrderType.StopMarket.ordinal()] = 2;
    $EnumSwitchMapping$10[OrderType.StopLimit.ordinal()] = 3;
  }
}
