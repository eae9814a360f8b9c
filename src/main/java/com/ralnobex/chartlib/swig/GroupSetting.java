/*
 * Wraps a native group setting reached through a smart pointer and extends Setting. The base
 * receives an upcast address and is always marked owned. This class tracks ownership of its own
 * address separately in swigCMemOwnDerived.
 */
package com.ralnobex.chartlib.swig;

public class GroupSetting extends Setting {
  public transient long swigCPtr;
  public transient boolean swigCMemOwnDerived;

  public GroupSetting(long cPtr, boolean cMemoryOwn) {
    // The base is told it owns the upcast pointer even when cMemoryOwn is false, so Setting's
    // delete always releases it.
    super(chartlibJNI.GroupSetting_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GroupSetting obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Frees the derived pointer only when owned, then runs Setting.delete for the base pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        chartlibJNI.delete_GroupSetting(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

}
