/*
 * Wraps a native image that holds data bytes, dimensions, a scale factor and stretchable
 * shoulders. Getters that return TSSize wrap each result as owned, so every call gives an
 * independent wrapper that frees its own native value. GetDataVector also returns an owned
 * ByteVector, or null for a zero address. Setters pass TSSize values by address and the data as a
 * Java byte array.
 */
package com.ralnobex.chartlib.swig;

public class Image {
  public transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public Image(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Image obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Frees the native image once, and only when this wrapper owns it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        chartlibJNI.delete_Image(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ByteVector GetDataVector() {
    long cPtr = chartlibJNI.Image_GetDataVector(swigCPtr, this);
    // A zero address gives null; otherwise the ByteVector frees the native vector when it is
    // deleted.
    return (cPtr == 0) ? null : new ByteVector(cPtr, true);
  }

  public TSSize GetDimensions() {
    return new TSSize(chartlibJNI.Image_GetDimensions(swigCPtr, this), true);
  }

  public long GetLength() {
    return chartlibJNI.Image_GetLength(swigCPtr, this);
  }

  public float GetScale() {
    return chartlibJNI.Image_GetScale(swigCPtr, this);
  }

  public TSSize GetScaledDimensions(float screenScale) {
    // screenScale is passed straight to native code, which computes the scaled size.
    return new TSSize(chartlibJNI.Image_GetScaledDimensions(swigCPtr, this, screenScale), true);
  }

  public TSSize GetStretchableShoulders() {
    return new TSSize(chartlibJNI.Image_GetStretchableShoulders(swigCPtr, this), true);
  }

  public void SetData(byte[] data) {
    // The Java byte array is handed to the native setter as is.
    chartlibJNI.Image_SetData(swigCPtr, this, data);
  }

  public void SetDimensions(TSSize dimensions) {
    chartlibJNI.Image_SetDimensions(swigCPtr, this, TSSize.getCPtr(dimensions), dimensions);
  }

  public void SetScale(float scale) {
    chartlibJNI.Image_SetScale(swigCPtr, this, scale);
  }

  public void SetStretchableShoulders(TSSize shoulders) {
    chartlibJNI.Image_SetStretchableShoulders(swigCPtr, this, TSSize.getCPtr(shoulders), shoulders);
  }

  public Image() {
    // Creates a native image owned by this wrapper.
    this(chartlibJNI.new_Image(), true);
  }

}
