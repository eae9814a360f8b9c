/*
 * Lists the drawing tools. No constant gives a code, so codes run from 0 in declaration order:
 * None is 0 and Text is 8.
 */
package com.ralnobex.chartlib.swig;

public enum DrawingTool {
  None,
  Select,
  HorizontalLine,
  VerticalLine,
  TrendLine,
  AndrewsPitchfork,
  SegmentLine,
  FibRetracements,
  Text;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Because codes equal ordinals, the index check always succeeds for 0 to 8. The scan and the
   * exception run only for other codes.
   */
  public static DrawingTool swigToEnum(int swigValue) {
    DrawingTool[] swigValues = DrawingTool.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (DrawingTool swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + DrawingTool.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private DrawingTool() {
    // Each constant takes the counter's current value and then increments it. The counter starts
    // at 0, so codes follow declaration order.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private DrawingTool(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private DrawingTool(DrawingTool swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  public final int swigValue;

  private static class SwigNext {
    public static int next = 0;
  }
}
