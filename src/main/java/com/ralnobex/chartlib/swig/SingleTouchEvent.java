/*
 * Wraps a native touch event that carries one point. The event is built from an initial position,
 * and its point is read or replaced through getPoint and setPoint.
 */
package com.ralnobex.chartlib.swig;

public class SingleTouchEvent {
  public transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public SingleTouchEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SingleTouchEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        chartlibJNI.delete_SingleTouchEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * The returned TSPoint is built with ownership false, so deleting it frees nothing; the native
   * point is never released through this wrapper.
   */
  public TSPoint getPoint() {
    long cPtr = chartlibJNI.SingleTouchEvent_point_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TSPoint(cPtr, false);
  }

  public void setPoint(TSPoint value) {
    chartlibJNI.SingleTouchEvent_point_set(swigCPtr, this, TSPoint.getCPtr(value), value);
  }

  /**
   * The event wrapper owns the native event it creates from the given position.
   */
  public SingleTouchEvent(TSPoint initialPosition) {
    this(chartlibJNI.new_SingleTouchEvent(TSPoint.getCPtr(initialPosition), initialPosition), true);
  }

}
