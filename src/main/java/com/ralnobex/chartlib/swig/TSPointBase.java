/*
 * Wraps a native point whose x and y fields are read and written through chartlibJNI; TSPoint
 * extends it.
 */
package com.ralnobex.chartlib.swig;

public class TSPointBase {
  public transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public TSPointBase(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TSPointBase obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Releases only when owned, and clears the flag first, so repeat calls, including the call from
   * finalize(), do nothing further. TSPoint clears this flag in its own delete() before it reaches
   * this method.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        chartlibJNI.delete_TSPointBase(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public double getX() {
    return chartlibJNI.TSPointBase_x_get(swigCPtr, this);
  }

  public double getY() {
    return chartlibJNI.TSPointBase_y_get(swigCPtr, this);
  }

  public void setX(double value) {
    chartlibJNI.TSPointBase_x_set(swigCPtr, this, value);
  }

  public void setY(double value) {
    chartlibJNI.TSPointBase_y_set(swigCPtr, this, value);
  }

  public TSPointBase() {
    this(chartlibJNI.new_TSPointBase(), true);
  }

}
