/*
 * Maps each price display format to the fixed integer code used by native code, and turns codes
 * back into constants. Every constant gives its code explicitly, so declaration order and code
 * differ. For example, SimplestFraction is declared second but has code 7, and Decimal6 has code
 * 23.
 */
package com.ralnobex.chartlib.swig;

public enum DisplayType {
  Automatic(0),
  SimplestFraction(7),
  Decimal0(1),
  Decimal1(2),
  Decimal2(3),
  Decimal3(4),
  Decimal4(5),
  Decimal5(6),
  Decimal6(23),
  Halves(8),
  Fourths(9),
  Eighths(10),
  Sixteenths(11),
  ThirtySeconds(12),
  SixtyFourths(13),
  OneTwentyEighths(14),
  TwoFiftySixths(15),
  TenthsAndQuarters(16),
  ThirtySecondsAndHalves(17),
  ThirtySecondsAndQuarters(18),
  ThirtySecondsAndEighths(19),
  ThirtySecondsAndTenths(20),
  SixtyFourthsAndHalves(21),
  SixtyFourthsAndTenths(22);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the constant at array index swigValue first, which hits only when a code equals its
   * ordinal, and otherwise scans every constant. Code 7 misses at index 7, where Decimal5 holds 6,
   * so the scan finds SimplestFraction. Unknown codes throw.
   */
  public static DisplayType swigToEnum(int swigValue) {
    DisplayType[] swigValues = DisplayType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (DisplayType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + DisplayType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private DisplayType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private DisplayType(int swigValue) {
    this.swigValue = swigValue;
    // Sets the counter one past this explicit code, so a later constant without a code would
    // continue from there.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private DisplayType(DisplayType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  public final int swigValue;

  private static class SwigNext {
    public static int next = 0;
  }
}
