/*
 * Wraps a native byte vector through a raw pointer and forwards each element operation to a
 * chartlibJNI function. Elements travel as Java char values and indexes as int, while size and
 * capacity come back as long. Both the no-argument and the long-argument constructors create a new
 * native vector and mark it owned, so delete or finalize frees it.
 */
package com.ralnobex.chartlib.swig;

public class ByteVector {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public ByteVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(ByteVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public void add(char value) {
    chartlibJNI.ByteVector_add(swigCPtr, this, value);
  }
  
  public long capacity() {
    return chartlibJNI.ByteVector_capacity(swigCPtr, this);
  }
  
  public void clear() {
    chartlibJNI.ByteVector_clear(swigCPtr, this);
  }
  
  /**
   * A second call finds the pointer already zero and does nothing; an unowned wrapper only drops
   * its pointer and never calls delete_ByteVector.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        chartlibJNI.delete_ByteVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public char get(int index) {
    return chartlibJNI.ByteVector_get(swigCPtr, this, index);
  }
  
  public boolean isEmpty() {
    return chartlibJNI.ByteVector_isEmpty(swigCPtr, this);
  }
  
  public void reserve(long n) {
    chartlibJNI.ByteVector_reserve(swigCPtr, this, n);
  }
  
  public void set(int index, char value) {
    chartlibJNI.ByteVector_set(swigCPtr, this, index, value);
  }
  
  public long size() {
    return chartlibJNI.ByteVector_size(swigCPtr, this);
  }
  
  public ByteVector() {
    this(chartlibJNI.new_ByteVector__SWIG_0(), true);
  }
  
  public ByteVector(long n) {
    this(chartlibJNI.new_ByteVector__SWIG_1(n), true);
  }
  
}
