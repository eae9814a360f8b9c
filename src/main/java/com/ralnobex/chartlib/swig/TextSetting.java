/*
 * A typed Setting for text values, with GetText and SetText forwarded to chartlibJNI on the
 * derived address.
 */
package com.ralnobex.chartlib.swig;

public class TextSetting extends Setting {
  /**
   * A separate ownership flag for the derived address; the base Setting part is always created as
   * owner, whatever cMemoryOwn is.
   */
  public transient boolean swigCMemOwnDerived;
  /**
   * Shadows Setting.swigCPtr: it holds the TextSetting address, while the base keeps the upcast
   * one.
   */
  public transient long swigCPtr;

  public TextSetting(long cPtr, boolean cMemoryOwn) {
    super(chartlibJNI.TextSetting_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TextSetting obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public String GetText() {
    return chartlibJNI.TextSetting_GetText(swigCPtr, this);
  }

  public void SetText(String text) {
    chartlibJNI.TextSetting_SetText(swigCPtr, this, text);
  }

  /**
   * Releases the derived address when owned, then super.delete() releases the upcast address
   * through delete_Setting, because the base flag starts true.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        chartlibJNI.delete_TextSetting(swigCPtr);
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
