/*
 * Wraps a native drawing setting that holds a palette color; delete frees the derived object before the
 * base.
 */
package com.ralnobex.chartlib.swig;

/**
 * Shadows Setting's swigCPtr with the derived pointer, which GetColor and SetColor use, and keeps
 * its own owner flag beside the base's.
 */
public class ColorSetting extends Setting {
    public transient long swigCPtr;
    public transient boolean swigCMemOwnDerived;

    public ColorSetting(long cPtr, boolean cMemoryOwn) {
        // The base wrapper gets the upcast pointer and is always marked as owner, whatever
        // cMemoryOwn is.
        super(chartlibJNI.ColorSetting_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwnDerived = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(ColorSetting obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    public PaletteColor GetColor() {
        return PaletteColor.swigToEnum(chartlibJNI.ColorSetting_GetColor(this.swigCPtr, this));
    }

    public void SetColor(PaletteColor color) {
        chartlibJNI.ColorSetting_SetColor(this.swigCPtr, this, color.swigValue());
    }

    /**
     * Frees the derived object only if it owns it, but always goes on to super.delete(), so the
     * base wrapper's pointer is cleared either way.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                chartlibJNI.delete_ColorSetting(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

        super.delete();
    }

    public void finalize() {
        this.delete();
    }
}
