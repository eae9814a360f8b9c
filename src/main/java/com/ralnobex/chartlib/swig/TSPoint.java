/*
 * Wraps a native 2D point whose x and y accessors come from TSPointBase, and adds distance,
 * midpoint and the static Null and Zero points. The base keeps the upcast address, while this
 * class shadows swigCPtr with the point's own address. Both levels share the inherited swigCMemOwn
 * flag.
 */
package com.ralnobex.chartlib.swig;

public class TSPoint extends TSPointBase {
  public transient long swigCPtr;

  public TSPoint(long cPtr, boolean cMemoryOwn) {
    // The address is upcast before the base constructor runs, so base accessors such as getX
    // receive a base-typed address.
    super(chartlibJNI.TSPoint_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(TSPoint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Null and Zero are wrapped without ownership, so deleting these wrappers never frees the native
   * static values.
   */
  public static TSPoint getNull() {
    long cPtr = chartlibJNI.TSPoint_Null_get();
    return (cPtr == 0) ? null : new TSPoint(cPtr, false);
  }

  public static TSPoint getZero() {
    long cPtr = chartlibJNI.TSPoint_Zero_get();
    return (cPtr == 0) ? null : new TSPoint(cPtr, false);
  }

  public static void setNull(TSPoint value) {
    chartlibJNI.TSPoint_Null_set(TSPoint.getCPtr(value), value);
  }

  public static void setZero(TSPoint value) {
    chartlibJNI.TSPoint_Zero_set(TSPoint.getCPtr(value), value);
  }

  public double Distance(TSPoint pt) {
    return chartlibJNI.TSPoint_Distance(swigCPtr, this, TSPoint.getCPtr(pt), pt);
  }

  public boolean IsNull() {
    return chartlibJNI.TSPoint_IsNull(swigCPtr, this);
  }

  /**
   * The result is a new native point owned by the returned wrapper.
   */
  public TSPoint MidPoint(TSPoint pt) {
    return new TSPoint(chartlibJNI.TSPoint_MidPoint(swigCPtr, this, TSPoint.getCPtr(pt), pt), true);
  }

  /**
   * Clears the shared flag before delete_TSPoint, so the super.delete() that follows only zeroes
   * the base address and never calls delete_TSPointBase on the same object.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        chartlibJNI.delete_TSPoint(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  @Override
  public void finalize() {
    delete();
  }

  public TSPoint(double x, double y) {
    this(chartlibJNI.new_TSPoint__SWIG_0(x, y), true);
  }

  public TSPoint() {
    this(chartlibJNI.new_TSPoint__SWIG_1(), true);
  }

}
