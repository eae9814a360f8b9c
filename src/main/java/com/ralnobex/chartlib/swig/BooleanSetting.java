/*
 * Wraps a native boolean setting as a subclass of Setting that keeps its own pointer and ownership
 * flag beside the base wrapper's. The base receives the pointer converted by
 * BooleanSetting_SWIGSmartPtrUpcast. delete releases the derived object first and then calls
 * Setting.delete.
 */
package com.ralnobex.chartlib.swig;

public class BooleanSetting extends Setting {
  public transient long swigCPtr;
  public transient boolean swigCMemOwnDerived;
  
  public BooleanSetting(long cPtr, boolean cMemoryOwn) {
    // The base is always built as owning its upcast pointer, whatever cMemoryOwn says; only the
    // derived flag follows the caller.
    super(chartlibJNI.BooleanSetting_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(BooleanSetting obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public boolean GetBoolean() {
    return chartlibJNI.BooleanSetting_GetBoolean(swigCPtr, this);
  }
  
  public void SetBoolean(boolean val) {
    chartlibJNI.BooleanSetting_SetBoolean(swigCPtr, this, val);
  }
  
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        chartlibJNI.delete_BooleanSetting(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
}
