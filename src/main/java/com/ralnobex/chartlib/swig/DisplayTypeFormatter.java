/*
 * Wraps a native formatter that converts Decimal prices to and from display strings and steps,
 * rounds and truncates them. Each call passes chartlibJNI the native address and this object. A
 * Decimal argument is passed both as its address and as the object. Setters change native state
 * that later formatting and stepping calls use. Decimal results are wrapped as owned, so each one
 * frees its own native value. IncrementSchedule wraps a separate native record holding a low, a
 * high and a step size.
 */
package com.ralnobex.chartlib.swig;

public class DisplayTypeFormatter {
  /**
   * True when this wrapper must free the native formatter. It is cleared before the free so the
   * free happens at most once.
   */
  public transient boolean swigCMemOwn;
  /**
   * Native address. It is zero after delete, and later calls then pass zero to native code.
   */
  public transient long swigCPtr;

  public DisplayTypeFormatter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DisplayTypeFormatter obj) {
    // A null argument becomes address 0 when passed to native code.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets garbage collection free an owned native object when delete was never called.
   */
  public void finalize() {
    delete();
  }

  /**
   * Idempotent and synchronized. The first call frees the native object only if this wrapper owns
   * it, then zeroes the address, so later calls, including the one from finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        chartlibJNI.delete_DisplayTypeFormatter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String AbbreviatedString(Decimal value) {
    return chartlibJNI.DisplayTypeFormatter_AbbreviatedString(swigCPtr, this, Decimal.getCPtr(value), value);
  }

  public int DecimalPrecision() {
    return chartlibJNI.DisplayTypeFormatter_DecimalPrecision(swigCPtr, this);
  }

  public Decimal DecrementValue(Decimal x, int steps) {
    // The returned Decimal owns its native value and frees it on its own delete or collection.
    return new Decimal(chartlibJNI.DisplayTypeFormatter_DecrementValue__SWIG_0(swigCPtr, this, Decimal.getCPtr(x), x, steps), true);
  }

  public Decimal DecrementValue(Decimal x) {
    // Calls a separate native entry that takes no step count.
    return new Decimal(chartlibJNI.DisplayTypeFormatter_DecrementValue__SWIG_1(swigCPtr, this, Decimal.getCPtr(x), x), true);
  }

  public Decimal GetMinMove(Decimal x, IncrementDirection direction) {
    // direction is sent as its integer code from swigValue().
    return new Decimal(chartlibJNI.DisplayTypeFormatter_GetMinMove__SWIG_0(swigCPtr, this, Decimal.getCPtr(x), x, direction.swigValue()), true);
  }

  public Decimal GetMinMove() {
    return new Decimal(chartlibJNI.DisplayTypeFormatter_GetMinMove__SWIG_1(swigCPtr, this), true);
  }

  public Decimal GetTickSize(Decimal x, IncrementDirection direction) {
    return new Decimal(chartlibJNI.DisplayTypeFormatter_GetTickSize(swigCPtr, this, Decimal.getCPtr(x), x, direction.swigValue()), true);
  }

  public Decimal IncrementValue(Decimal x, int steps) {
    return new Decimal(chartlibJNI.DisplayTypeFormatter_IncrementValue__SWIG_0(swigCPtr, this, Decimal.getCPtr(x), x, steps), true);
  }

  public Decimal IncrementValue(Decimal x) {
    return new Decimal(chartlibJNI.DisplayTypeFormatter_IncrementValue__SWIG_1(swigCPtr, this, Decimal.getCPtr(x), x), true);
  }

  public boolean IsDecimal() {
    return chartlibJNI.DisplayTypeFormatter_IsDecimal(swigCPtr, this);
  }

  public boolean IsFractional() {
    return chartlibJNI.DisplayTypeFormatter_IsFractional(swigCPtr, this);
  }

  public Decimal NumberFromString(String valueString) {
    // Parsing happens in native code, and the result is an owned Decimal.
    return new Decimal(chartlibJNI.DisplayTypeFormatter_NumberFromString(swigCPtr, this, valueString), true);
  }

  public Decimal RoundToNearestMinMove(Decimal value) {
    return new Decimal(chartlibJNI.DisplayTypeFormatter_RoundToNearestMinMove(swigCPtr, this, Decimal.getCPtr(value), value), true);
  }

  public void SetAllowsNegativeValues(boolean value) {
    chartlibJNI.DisplayTypeFormatter_SetAllowsNegativeValues(swigCPtr, this, value);
  }

  public void SetDisplayType(DisplayType type) {
    // Sends the constant's explicit code, not its ordinal; for example, SimplestFraction sends 7.
    chartlibJNI.DisplayTypeFormatter_SetDisplayType(swigCPtr, this, type.swigValue());
  }

  public void SetDisplayTypeDecimal(int decimals) {
    chartlibJNI.DisplayTypeFormatter_SetDisplayTypeDecimal(swigCPtr, this, decimals);
  }

  public void SetDisplayTypeMultiFractional(int fractions, int incrementOverride) {
    chartlibJNI.DisplayTypeFormatter_SetDisplayTypeMultiFractional(swigCPtr, this, fractions, incrementOverride);
  }

  public void SetDisplayTypeSingleFractional(int numberOfFractions) {
    chartlibJNI.DisplayTypeFormatter_SetDisplayTypeSingleFractional(swigCPtr, this, numberOfFractions);
  }

  public void SetIncrementBehavior(IncrementBehavior behavior) {
    chartlibJNI.DisplayTypeFormatter_SetIncrementBehavior(swigCPtr, this, behavior.swigValue());
  }

  public void SetMinMove(Decimal minMove) {
    chartlibJNI.DisplayTypeFormatter_SetMinMove(swigCPtr, this, Decimal.getCPtr(minMove), minMove);
  }

  public Decimal SmallestIncrementForValue(Decimal value, IncrementDirection direction) {
    return new Decimal(chartlibJNI.DisplayTypeFormatter_SmallestIncrementForValue(swigCPtr, this, Decimal.getCPtr(value), value, direction.swigValue()), true);
  }

  public String StringFromNumber(Decimal value) {
    // The three StringFromNumber overloads call separate native entries. The shorter ones leave
    // out fillToMin and traderFriendly rather than passing values from Java.
    return chartlibJNI.DisplayTypeFormatter_StringFromNumber__SWIG_0(swigCPtr, this, Decimal.getCPtr(value), value);
  }

  public String StringFromNumber(Decimal value, boolean fillToMin) {
    return chartlibJNI.DisplayTypeFormatter_StringFromNumber__SWIG_1(swigCPtr, this, Decimal.getCPtr(value), value, fillToMin);
  }

  public String StringFromNumber(Decimal value, boolean fillToMin, boolean traderFriendly) {
    return chartlibJNI.DisplayTypeFormatter_StringFromNumber__SWIG_2(swigCPtr, this, Decimal.getCPtr(value), value, fillToMin, traderFriendly);
  }

  public Decimal Truncate(Decimal value) {
    return new Decimal(chartlibJNI.DisplayTypeFormatter_Truncate(swigCPtr, this, Decimal.getCPtr(value), value), true);
  }

  public String UserEditableString(Decimal value) {
    return chartlibJNI.DisplayTypeFormatter_UserEditableString(swigCPtr, this, Decimal.getCPtr(value), value);
  }

  public DisplayTypeFormatter() {
    // Every constructor creates a fresh native formatter and marks it as owned by this wrapper.
    this(chartlibJNI.new_DisplayTypeFormatter__SWIG_0(), true);
  }

  public DisplayTypeFormatter(DisplayType type) {
    this(chartlibJNI.new_DisplayTypeFormatter__SWIG_1(type.swigValue()), true);
  }

  public DisplayTypeFormatter(int decimalDigits, int num_maxWholePrecision, int num_maxFractionalPrecision, Decimal minMove) {
    this(chartlibJNI.new_DisplayTypeFormatter__SWIG_2(decimalDigits, num_maxWholePrecision, num_maxFractionalPrecision, Decimal.getCPtr(minMove), minMove), true);
  }

  public DisplayTypeFormatter(DisplayTypeFormatter other) {
    // Copy construction runs in native code; a null other sends address 0.
    this(chartlibJNI.new_DisplayTypeFormatter__SWIG_3(DisplayTypeFormatter.getCPtr(other), other), true);
  }

  public DisplayTypeFormatter(int decimalDigits) {
    this(chartlibJNI.new_DisplayTypeFormatter__SWIG_4(decimalDigits), true);
  }

  public static class IncrementSchedule {
    public transient boolean swigCMemOwn;
    public transient long swigCPtr;

    public IncrementSchedule(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(IncrementSchedule obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    public void finalize() {
      delete();
    }

    /**
     * Frees the native schedule only if owned and only once, then zeroes the address.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          chartlibJNI.delete_DisplayTypeFormatter_IncrementSchedule(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public void setHigh(Decimal value) {
      chartlibJNI.DisplayTypeFormatter_IncrementSchedule_high_set(swigCPtr, this, Decimal.getCPtr(value), value);
    }

    public Decimal getHigh() {
      // The returned Decimal is not owned, so its memory stays with this schedule and it must not
      // be used after the schedule is deleted. A zero address gives null.
      long cPtr = chartlibJNI.DisplayTypeFormatter_IncrementSchedule_high_get(swigCPtr, this);
      return (cPtr == 0) ? null : new Decimal(cPtr, false);
    }

    public void setLow(Decimal value) {
      chartlibJNI.DisplayTypeFormatter_IncrementSchedule_low_set(swigCPtr, this, Decimal.getCPtr(value), value);
    }

    public Decimal getLow() {
      long cPtr = chartlibJNI.DisplayTypeFormatter_IncrementSchedule_low_get(swigCPtr, this);
      return (cPtr == 0) ? null : new Decimal(cPtr, false);
    }

    public void setStepSize(Decimal value) {
      chartlibJNI.DisplayTypeFormatter_IncrementSchedule_stepSize_set(swigCPtr, this, Decimal.getCPtr(value), value);
    }

    public Decimal getStepSize() {
      long cPtr = chartlibJNI.DisplayTypeFormatter_IncrementSchedule_stepSize_get(swigCPtr, this);
      return (cPtr == 0) ? null : new Decimal(cPtr, false);
    }

    public IncrementSchedule() {
      // Creates a native schedule owned by this wrapper.
      this(chartlibJNI.new_DisplayTypeFormatter_IncrementSchedule(), true);
    }

  }

}
