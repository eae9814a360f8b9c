/*
 * Wraps a native vector of settings: the Java side holds only its address, and every query or
 * change goes through a chartlibJNI call. Indexes are int while size and capacity come back as
 * long.
 */
package com.ralnobex.chartlib.swig;

public class SettingVector {
  public transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public SettingVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SettingVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * A null x is sent as address 0, through Setting.getCPtr.
   */
  public void add(Setting x) {
    chartlibJNI.SettingVector_add(swigCPtr, this, Setting.getCPtr(x), x);
  }

  public long capacity() {
    return chartlibJNI.SettingVector_capacity(swigCPtr, this);
  }

  public void clear() {
    chartlibJNI.SettingVector_clear(swigCPtr, this);
  }

  /**
   * Same repeatable release as Setting.delete(): the flag is cleared first and the address is
   * always zeroed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        chartlibJNI.delete_SettingVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Each call builds a new owning Setting, so reading one index twice yields two independent
   * wrappers; a native 0 yields null.
   */
  public Setting get(int index) {
    long cPtr = chartlibJNI.SettingVector_get(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Setting(cPtr, true);
  }

  public boolean isEmpty() {
    return chartlibJNI.SettingVector_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    chartlibJNI.SettingVector_reserve(swigCPtr, this, n);
  }

  public void set(int index, Setting val) {
    chartlibJNI.SettingVector_set(swigCPtr, this, index, Setting.getCPtr(val), val);
  }

  public long size() {
    return chartlibJNI.SettingVector_size(swigCPtr, this);
  }

  /**
   * Both of these constructors create a fresh native vector and mark this wrapper as its owner.
   */
  public SettingVector() {
    this(chartlibJNI.new_SettingVector__SWIG_0(), true);
  }

  public SettingVector(long n) {
    this(chartlibJNI.new_SettingVector__SWIG_1(n), true);
  }

}
