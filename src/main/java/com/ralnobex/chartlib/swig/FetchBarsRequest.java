/*
 * Wraps a native bars request that exposes an earliest x value and a plot group id, both read from
 * native code. delete frees it once, and only if owned. Wrappers returned by FetchBarsVector.get
 * are never owned, so deleting them frees nothing.
 */
package com.ralnobex.chartlib.swig;

public class FetchBarsRequest {
  public transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public FetchBarsRequest(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FetchBarsRequest obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        chartlibJNI.delete_FetchBarsRequest(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int GetEarliestX() {
    return chartlibJNI.FetchBarsRequest_GetEarliestX(swigCPtr, this);
  }

  public String GetPlotGroupId() {
    return chartlibJNI.FetchBarsRequest_GetPlotGroupId(swigCPtr, this);
  }

  public FetchBarsRequest() {
    // Creates a native request owned by this wrapper.
    this(chartlibJNI.new_FetchBarsRequest(), true);
  }

}
