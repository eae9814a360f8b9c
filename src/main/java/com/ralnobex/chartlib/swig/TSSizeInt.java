/*
 * Integer counterpart of TSSize: wraps a native size with int width and height, plus static Null
 * and Zero sizes. Instances made by the constructors own their native object. Wrappers from
 * getNull and getZero do not, so deleting them leaves the statics intact.
 */
package com.ralnobex.chartlib.swig;

public class TSSizeInt {
  public transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public TSSizeInt(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TSSizeInt obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Returns null when native gives 0, otherwise a wrapper built with ownership false.
   */
  public static TSSizeInt getNull() {
    long cPtr = chartlibJNI.TSSizeInt_Null_get();
    return (cPtr == 0) ? null : new TSSizeInt(cPtr, false);
  }

  public static TSSizeInt getZero() {
    long cPtr = chartlibJNI.TSSizeInt_Zero_get();
    return (cPtr == 0) ? null : new TSSizeInt(cPtr, false);
  }

  /**
   * setNull and setZero send the given wrapper's address, or 0 for null, to the native static
   * setters; later getNull and getZero calls wrap whatever address native then returns.
   */
  public static void setNull(TSSizeInt value) {
    chartlibJNI.TSSizeInt_Null_set(TSSizeInt.getCPtr(value), value);
  }

  public static void setZero(TSSizeInt value) {
    chartlibJNI.TSSizeInt_Zero_set(TSSizeInt.getCPtr(value), value);
  }

  public boolean IsNull() {
    return chartlibJNI.TSSizeInt_IsNull(swigCPtr, this);
  }

  /**
   * Repeatable release: ownership is cleared before the native delete, and the address is zeroed
   * either way.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        chartlibJNI.delete_TSSizeInt(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public int getHeight() {
    return chartlibJNI.TSSizeInt_height_get(swigCPtr, this);
  }

  public int getWidth() {
    return chartlibJNI.TSSizeInt_width_get(swigCPtr, this);
  }

  public void setHeight(int value) {
    chartlibJNI.TSSizeInt_height_set(swigCPtr, this, value);
  }

  public void setWidth(int value) {
    chartlibJNI.TSSizeInt_width_set(swigCPtr, this, value);
  }

  /**
   * Width comes before height, and this wrapper owns the new native size.
   */
  public TSSizeInt(int width, int height) {
    this(chartlibJNI.new_TSSizeInt__SWIG_0(width, height), true);
  }

  public TSSizeInt() {
    this(chartlibJNI.new_TSSizeInt__SWIG_1(), true);
  }

}
