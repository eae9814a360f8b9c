/*
 * Wraps a native rectangle made of an origin TSPoint and a TSSize, and exposes edge and midpoint
 * values, corner points, containment and intersection tests, all computed natively. Methods that
 * produce a rectangle or point (AtOrigin, ExpandedFromCenter, SquareFromCenter and the four
 * corners) return wrappers that own their native results. getOrigin, getSize and the static Null
 * and Zero getters return wrappers built without ownership. The difference matters: deleting an
 * owned result frees it, while deleting a non-owning wrapper frees nothing.
 */
package com.ralnobex.chartlib.swig;

public class TSRect {
  public transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public TSRect(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TSRect obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Static factory whose result is owned by the returned wrapper; a null center is sent as address
   * 0.
   */
  public static TSRect SquareFromCenter(TSPoint center, double length) {
    return new TSRect(chartlibJNI.TSRect_SquareFromCenter(TSPoint.getCPtr(center), center, length), true);
  }

  public static TSRect getNull() {
    long cPtr = chartlibJNI.TSRect_Null_get();
    return (cPtr == 0) ? null : new TSRect(cPtr, false);
  }

  public static TSRect getZero() {
    long cPtr = chartlibJNI.TSRect_Zero_get();
    return (cPtr == 0) ? null : new TSRect(cPtr, false);
  }

  public static void setNull(TSRect value) {
    chartlibJNI.TSRect_Null_set(TSRect.getCPtr(value), value);
  }

  public static void setZero(TSRect value) {
    chartlibJNI.TSRect_Zero_set(TSRect.getCPtr(value), value);
  }

  /**
   * Wraps the native result in a separate owning TSRect.
   */
  public TSRect AtOrigin() {
    return new TSRect(chartlibJNI.TSRect_AtOrigin(swigCPtr, this), true);
  }

  /**
   * Each corner call creates a new owned TSPoint, so repeated calls allocate separate native
   * points that must be deleted or left to finalize().
   */
  public TSPoint BottomLeft() {
    return new TSPoint(chartlibJNI.TSRect_BottomLeft(swigCPtr, this), true);
  }

  public TSPoint BottomRight() {
    return new TSPoint(chartlibJNI.TSRect_BottomRight(swigCPtr, this), true);
  }

  public boolean ContainsPoint(TSPoint pt) {
    return chartlibJNI.TSRect_ContainsPoint(swigCPtr, this, TSPoint.getCPtr(pt), pt);
  }

  public TSRect ExpandedFromCenter(double amount) {
    return new TSRect(chartlibJNI.TSRect_ExpandedFromCenter(swigCPtr, this, amount), true);
  }

  /**
   * A null other is sent as address 0 through getCPtr.
   */
  public boolean Intersects(TSRect other) {
    return chartlibJNI.TSRect_Intersects(swigCPtr, this, TSRect.getCPtr(other), other);
  }

  public boolean IsNull() {
    return chartlibJNI.TSRect_IsNull(swigCPtr, this);
  }

  public double MaxX() {
    return chartlibJNI.TSRect_MaxX(swigCPtr, this);
  }

  public double MaxY() {
    return chartlibJNI.TSRect_MaxY(swigCPtr, this);
  }

  public double MidX() {
    return chartlibJNI.TSRect_MidX(swigCPtr, this);
  }

  public double MidY() {
    return chartlibJNI.TSRect_MidY(swigCPtr, this);
  }

  public double MinX() {
    return chartlibJNI.TSRect_MinX(swigCPtr, this);
  }

  public double MinY() {
    return chartlibJNI.TSRect_MinY(swigCPtr, this);
  }

  public TSPoint TopLeft() {
    return new TSPoint(chartlibJNI.TSRect_TopLeft(swigCPtr, this), true);
  }

  public TSPoint TopRight() {
    return new TSPoint(chartlibJNI.TSRect_TopRight(swigCPtr, this), true);
  }

  /**
   * Repeatable release: the flag is cleared before delete_TSRect, and the address is always
   * zeroed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        chartlibJNI.delete_TSRect(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Non-owning: deleting the returned point does not free the native address it wraps.
   */
  public TSPoint getOrigin() {
    long cPtr = chartlibJNI.TSRect_origin_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TSPoint(cPtr, false);
  }

  public TSSize getSize() {
    long cPtr = chartlibJNI.TSRect_size_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TSSize(cPtr, false);
  }

  /**
   * setOrigin and setSize pass the value's address, or 0 for null, to the native field setters.
   */
  public void setOrigin(TSPoint value) {
    chartlibJNI.TSRect_origin_set(swigCPtr, this, TSPoint.getCPtr(value), value);
  }

  public void setSize(TSSize value) {
    chartlibJNI.TSRect_size_set(swigCPtr, this, TSSize.getCPtr(value), value);
  }

  /**
   * The arguments reach the native constructor in the order x, y, w, h, and this wrapper owns the
   * new rectangle.
   */
  public TSRect(double x, double y, double w, double h) {
    this(chartlibJNI.new_TSRect__SWIG_0(x, y, w, h), true);
  }

  /**
   * Builds the rectangle from an existing origin and size, and this wrapper owns the new native
   * rectangle.
   */
  public TSRect(TSPoint origin, TSSize size) {
    this(chartlibJNI.new_TSRect__SWIG_1(TSPoint.getCPtr(origin), origin, TSSize.getCPtr(size), size), true);
  }

  public TSRect() {
    this(chartlibJNI.new_TSRect__SWIG_2(), true);
  }

}
