/*
 * Wraps a native float range stored as a location and a length. Min, Max and IsNull are all
 * computed on the native side, and the static Null range is read through getNull.
 */
package com.ralnobex.chartlib.swig;

public class TSRangeFloat {
  public transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public TSRangeFloat(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TSRangeFloat obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Wraps the shared Null range without ownership, so delete() on the result frees nothing; a
   * native 0 gives null.
   */
  public static TSRangeFloat getNull() {
    long cPtr = chartlibJNI.TSRangeFloat_Null_get();
    return (cPtr == 0) ? null : new TSRangeFloat(cPtr, false);
  }

  public boolean IsNull() {
    return chartlibJNI.TSRangeFloat_IsNull(swigCPtr, this);
  }

  public double Max() {
    return chartlibJNI.TSRangeFloat_Max(swigCPtr, this);
  }

  public double Min() {
    return chartlibJNI.TSRangeFloat_Min(swigCPtr, this);
  }

  /**
   * Repeatable release: the ownership flag is cleared before delete_TSRangeFloat, and the address
   * is zeroed in every case.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        chartlibJNI.delete_TSRangeFloat(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public double getLength() {
    return chartlibJNI.TSRangeFloat_length_get(swigCPtr, this);
  }

  public double getLocation() {
    return chartlibJNI.TSRangeFloat_location_get(swigCPtr, this);
  }

  public void setLength(double value) {
    chartlibJNI.TSRangeFloat_length_set(swigCPtr, this, value);
  }

  public void setLocation(double value) {
    chartlibJNI.TSRangeFloat_location_set(swigCPtr, this, value);
  }

  /**
   * Both constructors create a native range owned by this wrapper; this one takes location first,
   * then length.
   */
  public TSRangeFloat(double location, double length) {
    this(chartlibJNI.new_TSRangeFloat__SWIG_0(location, length), true);
  }

  public TSRangeFloat() {
    this(chartlibJNI.new_TSRangeFloat__SWIG_1(), true);
  }

}
