/*
 * Holds a native pair of Decimal values with native getters and setters for each; the no-argument
 * constructor allocates an owned pair that delete or finalize frees once.
 */
package com.ralnobex.chartlib.swig;

public class PairValue {
    public transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public PairValue(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(PairValue obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                // Runs at most once per native pair because the ownership flag is cleared before
                // the free.
                chartlibJNI.delete_PairValue(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }
    }

    public void finalize() {
        this.delete();
    }

    public Decimal getValue1() {
        long cPtr = chartlibJNI.PairValue_value1_get(this.swigCPtr, this);
        // Returns a non-owning view of the first field, or null for a zero pointer; keep the pair
        // alive while using it.
        return cPtr == 0L ? null : new Decimal(cPtr, false);
    }

    public Decimal getValue2() {
        long cPtr = chartlibJNI.PairValue_value2_get(this.swigCPtr, this);
        return cPtr == 0L ? null : new Decimal(cPtr, false);
    }

    public void setValue1(Decimal value) {
        chartlibJNI.PairValue_value1_set(this.swigCPtr, this, Decimal.getCPtr(value), value);
    }

    public void setValue2(Decimal value) {
        chartlibJNI.PairValue_value2_set(this.swigCPtr, this, Decimal.getCPtr(value), value);
    }

    public PairValue() {
        this(chartlibJNI.new_PairValue(), true);
    }
}
