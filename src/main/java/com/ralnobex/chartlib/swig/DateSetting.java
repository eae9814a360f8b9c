/*
 * Wraps a native drawing setting that holds a date (seconds since the epoch); delete frees the derived object before the
 * base.
 */
package com.ralnobex.chartlib.swig;

/**
 * Shadows Setting's swigCPtr with the derived pointer used by GetDate and SetDate, and keeps a
 * separate owner flag for the derived object.
 */
public class DateSetting extends Setting {
    public transient long swigCPtr;
    public transient boolean swigCMemOwnDerived;

    public DateSetting(long cPtr, boolean cMemoryOwn) {
        // The upcast pointer goes to Setting with ownership fixed to true, independent of
        // cMemoryOwn.
        super(chartlibJNI.DateSetting_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwnDerived = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(DateSetting obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    /**
     * The date is a signed 32-bit Java int, so it can only hold values up to 2147483647.
     */
    public int GetDate() {
        return chartlibJNI.DateSetting_GetDate(this.swigCPtr, this);
    }

    public void SetDate(int date) {
        chartlibJNI.DateSetting_SetDate(this.swigCPtr, this, date);
    }

    /**
     * Releases the derived object first if owned, then always calls super.delete() to clear the
     * base wrapper.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                chartlibJNI.delete_DateSetting(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

        super.delete();
    }

    public void finalize() {
        this.delete();
    }
}
