/*
 * Wraps a native chart color: packed as 32-bit RGBA or as a hex string, and checked for the null
 * color.
 */
package com.ralnobex.chartlib.swig;

public class Color {
    public transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public Color(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(Color obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    /** The color packed as an unsigned 32-bit RGBA value. */
    public long ToRGBA() {
        return chartlibJNI.Color_ToRGBA(this.swigCPtr, this);
    }

    public String ToRGBAHex() {
        return chartlibJNI.Color_ToRGBAHex(this.swigCPtr, this);
    }

    public boolean IsNull() {
        return chartlibJNI.Color_IsNull(this.swigCPtr, this);
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                chartlibJNI.delete_Color(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }
    }

    public void finalize() {
        this.delete();
    }
}
