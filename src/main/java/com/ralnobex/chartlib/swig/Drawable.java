/*
 * Wraps a native drawable so Java can flag it to be rendered again. delete frees the native object
 * only when it is owned, and only once, by clearing the flag and zeroing the address.
 */
package com.ralnobex.chartlib.swig;

public class Drawable {
  public transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public Drawable(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Drawable obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * DrawingObject calls this after its own delete, at which point the shared flag is already
   * false, so only the address is zeroed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        chartlibJNI.delete_Drawable(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void SetNeedsRender() {
    chartlibJNI.Drawable_SetNeedsRender(swigCPtr, this);
  }

}
