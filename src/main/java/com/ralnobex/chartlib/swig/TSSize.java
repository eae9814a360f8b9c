/*
 * Wraps a native size with double width and height, plus static Null and Zero sizes that are read
 * and replaced through chartlibJNI. Instances made by the constructors own their native object;
 * those returned by getNull and getZero do not.
 */
package com.ralnobex.chartlib.swig;

public class TSSize {
  public transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public TSSize(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TSSize obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * A native 0 yields null, otherwise a non-owning wrapper, so delete() on it leaves the static
   * value alone.
   */
  public static TSSize getNull() {
    long cPtr = chartlibJNI.TSSize_Null_get();
    return (cPtr == 0) ? null : new TSSize(cPtr, false);
  }

  public static TSSize getZero() {
    long cPtr = chartlibJNI.TSSize_Zero_get();
    return (cPtr == 0) ? null : new TSSize(cPtr, false);
  }

  /**
   * Passes the value's address to the native setter for the static member, and sends null as 0.
   */
  public static void setNull(TSSize value) {
    chartlibJNI.TSSize_Null_set(TSSize.getCPtr(value), value);
  }

  public static void setZero(TSSize value) {
    chartlibJNI.TSSize_Zero_set(TSSize.getCPtr(value), value);
  }

  public boolean IsNull() {
    return chartlibJNI.TSSize_IsNull(swigCPtr, this);
  }

  /**
   * The flag is cleared before delete_TSSize and the address is zeroed in all cases, so repeated
   * calls free at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        chartlibJNI.delete_TSSize(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public double getHeight() {
    return chartlibJNI.TSSize_height_get(swigCPtr, this);
  }

  public double getWidth() {
    return chartlibJNI.TSSize_width_get(swigCPtr, this);
  }

  public void setHeight(double value) {
    chartlibJNI.TSSize_height_set(swigCPtr, this, value);
  }

  public void setWidth(double value) {
    chartlibJNI.TSSize_width_set(swigCPtr, this, value);
  }

  /**
   * Width comes before height, and this wrapper owns the new native size.
   */
  public TSSize(double width, double height) {
    this(chartlibJNI.new_TSSize__SWIG_0(width, height), true);
  }

  public TSSize() {
    this(chartlibJNI.new_TSSize__SWIG_1(), true);
  }

}
