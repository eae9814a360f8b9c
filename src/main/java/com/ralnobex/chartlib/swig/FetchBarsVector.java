/*
 * Wraps a native vector of FetchBarsRequest with list-style add, get, set, clear, size, capacity
 * and reserve. Indexes are int, while sizes and capacities are long. Every call passes this
 * wrapper's address, which is zero after delete. get wraps an element without ownership, so the
 * element's memory stays with the vector.
 */
package com.ralnobex.chartlib.swig;

public class FetchBarsVector {
  public transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public FetchBarsVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FetchBarsVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        chartlibJNI.delete_FetchBarsVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void add(FetchBarsRequest request) {
    // The request goes in by address, and a null request passes 0.
    chartlibJNI.FetchBarsVector_add(swigCPtr, this, FetchBarsRequest.getCPtr(request), request);
  }

  public long capacity() {
    return chartlibJNI.FetchBarsVector_capacity(swigCPtr, this);
  }

  public void clear() {
    chartlibJNI.FetchBarsVector_clear(swigCPtr, this);
  }

  public FetchBarsRequest get(int i) {
    // Wrapped without ownership, so deleting or collecting the returned object never frees the
    // element.
    return new FetchBarsRequest(chartlibJNI.FetchBarsVector_get(swigCPtr, this, i), false);
  }

  public boolean isEmpty() {
    return chartlibJNI.FetchBarsVector_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    chartlibJNI.FetchBarsVector_reserve(swigCPtr, this, n);
  }

  public void set(int i, FetchBarsRequest val) {
    // val goes in by address, like add.
    chartlibJNI.FetchBarsVector_set(swigCPtr, this, i, FetchBarsRequest.getCPtr(val), val);
  }

  public long size() {
    return chartlibJNI.FetchBarsVector_size(swigCPtr, this);
  }

  public FetchBarsVector() {
    this(chartlibJNI.new_FetchBarsVector__SWIG_0(), true);
  }

  public FetchBarsVector(long n) {
    // Creates an owned native vector through the entry that takes a count n.
    this(chartlibJNI.new_FetchBarsVector__SWIG_1(n), true);
  }

}
