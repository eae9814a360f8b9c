/*
 * Lists the increment behaviors with codes 0 to 3 in declaration order, Normal being 0.
 * DisplayTypeFormatter.SetIncrementBehavior sends these codes to native code.
 */
package com.ralnobex.chartlib.swig;

public enum IncrementBehavior {
  Normal,
  JP01,
  JP02,
  JP03;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Codes match ordinals, so the index check always succeeds for 0 to 3. Any other code fails the
   * scan and throws IllegalArgumentException.
   */
  public static IncrementBehavior swigToEnum(int swigValue) {
    IncrementBehavior[] swigValues = IncrementBehavior.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (IncrementBehavior swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + IncrementBehavior.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private IncrementBehavior() {
    // Takes the counter's value and then increments it, so each constant's code is one more than
    // the previous one's.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private IncrementBehavior(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private IncrementBehavior(IncrementBehavior swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  public final int swigValue;

  private static class SwigNext {
    public static int next = 0;
  }
}
