/*
 * Wraps a native BinaryData object reached through a raw pointer and forwards each accessor to a
 * chartlibJNI function with that pointer. The swigCMemOwn flag decides whether delete, which
 * finalize also runs, frees the native object. Once delete has run, the pointer is zero.
 */
package com.ralnobex.chartlib.swig;

public class BinaryData {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public BinaryData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(BinaryData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public String GetData() {
    return chartlibJNI.BinaryData_GetData(swigCPtr, this);
  }
  
  public ByteVector GetDataPtr() {
    long cPtr = chartlibJNI.BinaryData_GetDataPtr(swigCPtr, this);
    // The returned vector is marked as owned, so deleting or finalizing it frees its native
    // object; a zero pointer yields null.
    return (cPtr == 0) ? null : new ByteVector(cPtr, true);
  }
  
  public long GetLength() {
    return chartlibJNI.BinaryData_GetLength(swigCPtr, this);
  }
  
  public void SetData(byte[] data) {
    chartlibJNI.BinaryData_SetData(swigCPtr, this, data);
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        chartlibJNI.delete_BinaryData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public BinaryData() {
    this(chartlibJNI.new_BinaryData(), true);
  }
  
}
