/*
 * Maps touch phases to native integer codes numbered from 1, so Down is 1, Move 2, Up 3 and Cancel
 * 4, and converts codes back for TouchEvent.GetType.
 */
package com.ralnobex.chartlib.swig;

public enum TouchEventType {
  Down,
  Move,
  Up,
  Cancel;

  public final int swigValue() {
    return swigValue;
  }

  public static TouchEventType swigToEnum(int swigValue) {
    TouchEventType[] swigValues = TouchEventType.class.getEnumConstants();
    // Because the codes start at 1, the index shortcut never matches. For 2 it checks Up (code 3)
    // and fails, then the scan returns Move. A code of 0 matches nothing and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TouchEventType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TouchEventType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private TouchEventType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private TouchEventType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private TouchEventType(TouchEventType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  public final int swigValue;

  private static class SwigNext {
    private static int next = 1;
  }
}
