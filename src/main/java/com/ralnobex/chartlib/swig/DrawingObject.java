/*
 * Wraps a native drawing object, a Drawable, that reports its tool, point count, settings and
 * palette and answers hit and visibility tests. It holds two addresses: its own swigCPtr, and the
 * base address from DrawingObject_SWIGUpcast stored in Drawable, which inherited calls such as
 * SetNeedsRender use. delete frees the derived object and then runs Drawable's delete.
 */
package com.ralnobex.chartlib.swig;

public class DrawingObject extends Drawable {
  /**
   * Hides Drawable's field of the same name; inside this class swigCPtr means the derived address.
   */
  public transient long swigCPtr;

  public DrawingObject(long cPtr, boolean cMemoryOwn) {
    super(chartlibJNI.DrawingObject_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(DrawingObject obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Clears the shared ownership flag before freeing, so the following super.delete does not free
   * the same object again through the base address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        chartlibJNI.delete_DrawingObject(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void Delete() {
    // Delete with a capital D is a separate native call and neither zeroes this wrapper's
    // addresses nor runs delete.
    chartlibJNI.DrawingObject_Delete(swigCPtr, this);
  }

  public ColorPalette GetColorPalette() {
    long cPtr = chartlibJNI.DrawingObject_GetColorPalette(swigCPtr, this);
    return (cPtr == 0) ? null : new ColorPalette(cPtr, false);
  }

  public GroupSetting GetSettings() {
    long cPtr = chartlibJNI.DrawingObject_GetSettings(swigCPtr, this);
    // Unlike GetColorPalette, which wraps without ownership, the settings are wrapped as owned.
    return (cPtr == 0) ? null : new GroupSetting(cPtr, true);
  }

  public DrawingTool GetTool() {
    // Converts the native code through DrawingTool.swigToEnum; an unknown code throws
    // IllegalArgumentException.
    return DrawingTool.swigToEnum(chartlibJNI.DrawingObject_GetTool(swigCPtr, this));
  }

  public boolean HitTest(TSPoint point) {
    return chartlibJNI.DrawingObject_HitTest(swigCPtr, this, TSPoint.getCPtr(point), point);
  }

  public boolean IsFullyDefined() {
    return chartlibJNI.DrawingObject_IsFullyDefined(swigCPtr, this);
  }

  public long NumberOfPoints() {
    return chartlibJNI.DrawingObject_NumberOfPoints(swigCPtr, this);
  }

  public void SaveChanges() {
    chartlibJNI.DrawingObject_SaveChanges(swigCPtr, this);
  }

  public boolean VisibleTest(TSRect rect) {
    return chartlibJNI.DrawingObject_VisibleTest(swigCPtr, this, TSRect.getCPtr(rect), rect);
  }

}
