/*
 * Wraps a native line-thickness setting, reading and writing its thickness as a LineThicknessType
 * and releasing the native object when this wrapper owns it.
 */
package com.ralnobex.chartlib.swig;

public class LineThicknessSetting extends Setting {
    public transient long swigCPtr;
    public transient boolean swigCMemOwnDerived;

    public LineThicknessSetting(long cPtr, boolean cMemoryOwn) {
        super(chartlibJNI.LineThicknessSetting_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwnDerived = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(LineThicknessSetting obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    public LineThicknessType GetLineThickness() {
        // A code the enum does not know makes swigToEnum throw IllegalArgumentException.
        return LineThicknessType.swigToEnum(chartlibJNI.LineThicknessSetting_GetLineThickness(this.swigCPtr, this));
    }

    public void SetLineThickness(LineThicknessType lineThickness) {
        // A null argument throws NullPointerException at swigValue(), before any native call.
        chartlibJNI.LineThicknessSetting_SetLineThickness(this.swigCPtr, this, lineThickness.swigValue());
    }

    public synchronized void delete() {
        // A zero pointer means the derived object was already released, so only the base cleanup
        // runs.
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                chartlibJNI.delete_LineThicknessSetting(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

        super.delete();
    }

    public void finalize() {
        this.delete();
    }
}
