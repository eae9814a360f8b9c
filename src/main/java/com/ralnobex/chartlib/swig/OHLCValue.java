/*
 * Holds a native record of open, high, low and close prices, each a Decimal reached through native
 * field accessors; the no-argument constructor allocates and owns the record, and delete or
 * finalize frees it only while owned.
 */
package com.ralnobex.chartlib.swig;

public class OHLCValue {
    public transient long swigCPtr;
    /**
     * True only while this wrapper must free the native record; cleared before freeing so the
     * record is released at most once.
     */
    public transient boolean swigCMemOwn;

    public OHLCValue(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(OHLCValue obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                chartlibJNI.delete_OHLCValue(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }
    }

    public void finalize() {
        this.delete();
    }

    public Decimal getClose() {
        long cPtr = chartlibJNI.OHLCValue_close_get(this.swigCPtr, this);
        // The returned Decimal is built without ownership, so it views the field inside this
        // record and becomes invalid once the record is freed.
        return cPtr == 0L ? null : new Decimal(cPtr, false);
    }

    public Decimal getHigh() {
        long cPtr = chartlibJNI.OHLCValue_high_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new Decimal(cPtr, false);
    }

    public Decimal getLow() {
        long cPtr = chartlibJNI.OHLCValue_low_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new Decimal(cPtr, false);
    }

    public Decimal getOpen() {
        long cPtr = chartlibJNI.OHLCValue_open_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new Decimal(cPtr, false);
    }

    public void setClose(Decimal value) {
        // A null value passes pointer 0 to the native setter, along with the Decimal wrapper
        // itself.
        chartlibJNI.OHLCValue_close_set(this.swigCPtr, this, Decimal.getCPtr(value), value);
    }

    public void setHigh(Decimal value) {
        chartlibJNI.OHLCValue_high_set(this.swigCPtr, this, Decimal.getCPtr(value), value);
    }

    public void setLow(Decimal value) {
        chartlibJNI.OHLCValue_low_set(this.swigCPtr, this, Decimal.getCPtr(value), value);
    }

    public void setOpen(Decimal value) {
        chartlibJNI.OHLCValue_open_set(this.swigCPtr, this, Decimal.getCPtr(value), value);
    }

    public OHLCValue() {
        this(chartlibJNI.new_OHLCValue(), true);
    }
}
