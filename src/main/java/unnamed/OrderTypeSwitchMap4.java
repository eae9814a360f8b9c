/*
 * Maps each TradingOrderType ordinal to a number: Buy is 1, Sell is 2, and every other constant
 * stays 0.
 */
package unnamed;

import com.ralnobex.chartlib.swig.TradingOrderType;

public final class OrderTypeSwitchMap4 {
  public static final int[] $EnumSwitchMapping$0 = new int[TradingOrderType.values().length];

  static {
    $EnumSwitchMapping$0[TradingOrderType.Buy.ordinal()] = 1;
    $EnumSwitchMapping$0[TradingOrderType.Sell.ordinal()] = 2;
  }
}
