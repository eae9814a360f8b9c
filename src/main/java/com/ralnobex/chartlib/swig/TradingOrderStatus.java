/*
 * Maps order states to native codes starting at 1, Open as 1 and Filled as 2, and converts codes
 * back to constants.
 */
package com.ralnobex.chartlib.swig;

public enum TradingOrderStatus {
  Open,
  Filled;

  public final int swigValue() {
    return swigValue;
  }

  public static TradingOrderStatus swigToEnum(int swigValue) {
    TradingOrderStatus[] swigValues = TradingOrderStatus.class.getEnumConstants();
    // For 1 the index shortcut checks Filled (code 2) and fails, so the scan returns Open. For 2
    // the index is out of bounds and the scan finds Filled. A code of 0 or 3 throws
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TradingOrderStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TradingOrderStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private TradingOrderStatus() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private TradingOrderStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private TradingOrderStatus(TradingOrderStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  public final int swigValue;

  private static class SwigNext {
    private static int next = 1;
  }
}
