/*
 * Wraps the chart library's color palette: looks a color up by name or by PaletteColor, and
 * converts between PaletteColor and its string name.
 */
package com.ralnobex.chartlib.swig;

/**
 * Holds a pointer to a native palette. GetColor needs a live pointer, but the two static
 * conversions work on the integer codes that PaletteColor.swigValue gives and swigToEnum reads, so
 * they need no palette instance.
 */
public class ColorPalette {
    public transient long swigCPtr;
    public transient boolean swigCMemOwn;

    /**
     * When cMemoryOwn is true, delete() frees the native palette; when it is false, delete() only
     * clears the pointer.
     */
    public ColorPalette(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(ColorPalette obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    /**
     * Allocates a new native palette that this wrapper owns.
     */
    public ColorPalette() {
        this(chartlibJNI.new_ColorPalette(), true);
    }

    public static PaletteColor GetColorFromString(String colorString) {
        return PaletteColor.swigToEnum(chartlibJNI.ColorPalette_GetColorFromString(colorString));
    }

    public static String GetStringFromColor(PaletteColor colorType) {
        return chartlibJNI.ColorPalette_GetStringFromColor(colorType.swigValue());
    }

    /**
     * Each call wraps the native result in a new Color that owns it, so the caller should delete()
     * it when done.
     */
    public Color GetColor(String colorName) {
        return new Color(chartlibJNI.ColorPalette_GetColor__SWIG_0(this.swigCPtr, this, colorName), true);
    }

    public Color GetColor(PaletteColor colorType) {
        return new Color(chartlibJNI.ColorPalette_GetColor__SWIG_1(this.swigCPtr, this, colorType.swigValue()), true);
    }

    /**
     * Clearing the owner flag before the native free, and then zeroing the pointer, turns a second
     * delete (for example from finalize after an explicit call) into a no-op.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                chartlibJNI.delete_ColorPalette(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }
    }

    public void finalize() {
        this.delete();
    }
}
