/*
 * Maps chart theme choices to fixed native integer codes and back: swigValue() gives the code to
 * pass to chartlibJNI, and swigToEnum turns a returned code back into a constant.
 */
package com.ralnobex.chartlib.swig;

public enum ThemeType {
  Light(0),
  Dark(1),
  LightDashboard(100),
  DarkDashboard(101);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the code as an array index first, which matches Light (0) and Dark (1). For 101 the
   * bounds check fails and the scan finds DarkDashboard. An unknown code such as 2 fails both
   * steps and throws IllegalArgumentException.
   */
  public static ThemeType swigToEnum(int swigValue) {
    ThemeType[] swigValues = ThemeType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ThemeType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ThemeType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ThemeType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ThemeType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ThemeType(ThemeType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  public final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
