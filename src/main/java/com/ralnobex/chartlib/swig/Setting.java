/*
 * Wraps a native settings node reached through chartlibJNI. Each method passes the stored native
 * address plus this wrapper to a native call, then turns the result into a Java value or a new
 * wrapper. Nodes form a tree that is walked with GetChildren, GetChildById and GetIdWithinParent,
 * and the As... methods narrow a node to a typed wrapper. Values move in and out as JSON through
 * ToJsonString and FromJson. Every wrapper built here is created as an owner, so its own delete()
 * or finalize() releases its native object.
 */
package com.ralnobex.chartlib.swig;

public class Setting {
  /**
   * True when delete() must release the native object; it is cleared before the release so a
   * second delete() cannot free the object again.
   */
  public transient boolean swigCMemOwn;
  /**
   * Native address held as a long; 0 means there is no native object, and delete() always leaves
   * it at 0.
   */
  public transient long swigCPtr;

  public Setting(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Unwraps a wrapper for passing to native calls, and maps a null wrapper to address 0, as
   * GetIdWithinParent does for a null child.
   */
  public static long getCPtr(Setting obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Every As... method follows this pattern: a native 0 gives null, and otherwise a new wrapper is
   * built with ownership true, so each call returns a distinct object that the caller must delete
   * or leave to finalize().
   */
  public BooleanSetting AsBooleanSetting() {
    long cPtr = chartlibJNI.Setting_AsBooleanSetting(swigCPtr, this);
    return (cPtr == 0) ? null : new BooleanSetting(cPtr, true);
  }

  public ColorSetting AsColorSetting() {
    long cPtr = chartlibJNI.Setting_AsColorSetting(swigCPtr, this);
    return (cPtr == 0) ? null : new ColorSetting(cPtr, true);
  }

  public DateSetting AsDateSetting() {
    long cPtr = chartlibJNI.Setting_AsDateSetting(swigCPtr, this);
    return (cPtr == 0) ? null : new DateSetting(cPtr, true);
  }

  public GroupSetting AsGroupSetting() {
    long cPtr = chartlibJNI.Setting_AsGroupSetting(swigCPtr, this);
    return (cPtr == 0) ? null : new GroupSetting(cPtr, true);
  }

  public LineStyleSetting AsLineStyleSetting() {
    long cPtr = chartlibJNI.Setting_AsLineStyleSetting(swigCPtr, this);
    return (cPtr == 0) ? null : new LineStyleSetting(cPtr, true);
  }

  public LineThicknessSetting AsLineThicknessSetting() {
    long cPtr = chartlibJNI.Setting_AsLineThicknessSetting(swigCPtr, this);
    return (cPtr == 0) ? null : new LineThicknessSetting(cPtr, true);
  }

  public ListSetting AsListSetting() {
    long cPtr = chartlibJNI.Setting_AsListSetting(swigCPtr, this);
    return (cPtr == 0) ? null : new ListSetting(cPtr, true);
  }

  public NumberSetting AsNumberSetting() {
    long cPtr = chartlibJNI.Setting_AsNumberSetting(swigCPtr, this);
    return (cPtr == 0) ? null : new NumberSetting(cPtr, true);
  }

  public TextSetting AsTextSetting() {
    long cPtr = chartlibJNI.Setting_AsTextSetting(swigCPtr, this);
    return (cPtr == 0) ? null : new TextSetting(cPtr, true);
  }

  public void FromJson(String json) {
    chartlibJNI.Setting_FromJson(swigCPtr, this, json);
  }

  /**
   * Returns null when native returns 0 for the id, otherwise a new owning Setting, so looking up
   * the same id twice gives two separate wrappers.
   */
  public Setting GetChildById(String id) {
    long cPtr = chartlibJNI.Setting_GetChildById(swigCPtr, this, id);
    return (cPtr == 0) ? null : new Setting(cPtr, true);
  }

  public int GetChildCount() {
    return chartlibJNI.Setting_GetChildCount(swigCPtr, this);
  }

  /**
   * The returned vector wrapper owns its native vector, and each get() on it builds a further
   * owning Setting.
   */
  public SettingVector GetChildren() {
    return new SettingVector(chartlibJNI.Setting_GetChildren(swigCPtr, this), true);
  }

  public String GetDescription() {
    return chartlibJNI.Setting_GetDescription(swigCPtr, this);
  }

  public String GetIdWithinParent(Setting child) {
    return chartlibJNI.Setting_GetIdWithinParent(swigCPtr, this, Setting.getCPtr(child), child);
  }

  public String GetValidationErrorMessage() {
    return chartlibJNI.Setting_GetValidationErrorMessage(swigCPtr, this);
  }

  public boolean HasChildren() {
    return chartlibJNI.Setting_HasChildren(swigCPtr, this);
  }

  public boolean IsUserEditable() {
    return chartlibJNI.Setting_IsUserEditable(swigCPtr, this);
  }

  public boolean IsUserVisible() {
    return chartlibJNI.Setting_IsUserVisible(swigCPtr, this);
  }

  public boolean IsValid() {
    return chartlibJNI.Setting_IsValid(swigCPtr, this);
  }

  public void NotifySettingsChanged() {
    chartlibJNI.Setting_NotifySettingsChanged(swigCPtr, this);
  }

  public String ToJsonString() {
    return chartlibJNI.Setting_ToJsonString(swigCPtr, this);
  }

  /**
   * Synchronized and repeatable: the ownership flag is cleared before delete_Setting, and the
   * address is zeroed whether or not this wrapper owned it, so an explicit delete() followed by
   * finalize() issues at most one native delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        chartlibJNI.delete_Setting(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Reclaiming an undeleted wrapper still frees owned native memory; after an explicit delete()
   * this call does nothing.
   */
  @Override
  public void finalize() {
    delete();
  }
}
