/*
 * Maps order sides to native codes starting at 1, Buy as 1 and Sell as 2, and converts codes back
 * to constants.
 */
package com.ralnobex.chartlib.swig;

public enum TradingOrderType {
  Buy,
  Sell;

  public final int swigValue() {
    return swigValue;
  }

  public static TradingOrderType swigToEnum(int swigValue) {
    TradingOrderType[] swigValues = TradingOrderType.class.getEnumConstants();
    // For 1 the index shortcut checks Sell (code 2) and fails, so the scan returns Buy. For 2 the
    // index is out of bounds and the scan finds Sell. Any other code throws
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TradingOrderType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TradingOrderType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private TradingOrderType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private TradingOrderType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private TradingOrderType(TradingOrderType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  public final int swigValue;

  private static class SwigNext {
    private static int next = 1;
  }
}
