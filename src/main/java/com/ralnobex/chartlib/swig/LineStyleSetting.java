/*
 * Wraps a native line-style setting, exposing its style as a LineStyleType and freeing the native
 * object on delete or finalization when this wrapper owns it.
 */
package com.ralnobex.chartlib.swig;

public class LineStyleSetting extends Setting {
    public transient long swigCPtr;
    public transient boolean swigCMemOwnDerived;

    public LineStyleSetting(long cPtr, boolean cMemoryOwn) {
        // The base Setting always receives the upcast pointer with ownership true, while this
        // class tracks its own ownership of the derived pointer.
        super(chartlibJNI.LineStyleSetting_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwnDerived = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(LineStyleSetting obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    public LineStyleType GetLineStyle() {
        return LineStyleType.swigToEnum(chartlibJNI.LineStyleSetting_GetLineStyle(this.swigCPtr, this));
    }

    public void SetLineStyle(LineStyleType lineStyle) {
        chartlibJNI.LineStyleSetting_SetLineStyle(this.swigCPtr, this, lineStyle.swigValue());
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            // Clearing the flag and zeroing the pointer first means a second call, such as from
            // finalize, frees nothing here.
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                chartlibJNI.delete_LineStyleSetting(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

        super.delete();
    }

    public void finalize() {
        this.delete();
    }
}
