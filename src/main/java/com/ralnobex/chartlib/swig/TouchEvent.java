/*
 * Wraps a native touch event held as a raw pointer. Every call passes swigCPtr and this to
 * chartlibJNI, and delete frees the native object once, only when this wrapper owns it.
 */
package com.ralnobex.chartlib.swig;

public class TouchEvent {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public TouchEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, the same value that delete leaves in swigCPtr.
   */
  public static long getCPtr(TouchEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native delete and the pointer is zeroed afterwards, so a
        // later delete or finalize call does nothing.
        swigCMemOwn = false;
        chartlibJNI.delete_TouchEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Creates a native event for the type's code, and this wrapper owns it.
   */
  public TouchEvent(TouchEventType eventType) {
    this(chartlibJNI.new_TouchEvent(eventType.swigValue()), true);
  }

  public void AddTouch(SingleTouchEvent touch) {
    chartlibJNI.TouchEvent_AddTouch(swigCPtr, this, SingleTouchEvent.getCPtr(touch), touch);
  }

  public SingleTouchEvent GetFirstTouch() {
    long cPtr = chartlibJNI.TouchEvent_GetFirstTouch(swigCPtr, this);
    // A zero pointer becomes null; otherwise a new wrapper is built with its ownership flag set to
    // true.
    return (cPtr == 0) ? null : new SingleTouchEvent(cPtr, true);
  }

  public SingleTouchEvent GetTouch(long touchIndex) {
    long cPtr = chartlibJNI.TouchEvent_GetTouch(swigCPtr, this, touchIndex);
    return (cPtr == 0) ? null : new SingleTouchEvent(cPtr, true);
  }

  public long GetTouchCount() {
    return chartlibJNI.TouchEvent_GetTouchCount(swigCPtr, this);
  }

  public TouchEventType GetType() {
    return TouchEventType.swigToEnum(chartlibJNI.TouchEvent_GetType(swigCPtr, this));
  }

  public String GetTypeString() {
    return chartlibJNI.TouchEvent_GetTypeString(swigCPtr, this);
  }

}
