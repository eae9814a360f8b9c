/*
 * Wraps the chart library's native decimal number: built from a string, a float, a double, an int,
 * a long or another Decimal, rounded, converted to Java numbers and strings, and compared. Zero,
 * One, NaN and the infinities are native statics read through their getters without ownership.
 */
package com.ralnobex.chartlib.swig;

/**
 * Each wrapper either owns its native decimal (swigCMemOwn true, freed by delete) or only refers
 * to one owned elsewhere, as the static constants are.
 */
public class Decimal {
    public transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public Decimal(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(Decimal obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    /**
     * Every constructor allocates a native decimal and marks this wrapper as its owner.
     */
    public Decimal() {
        this(chartlibJNI.new_Decimal__SWIG_0(), true);
    }

    public Decimal(String value) {
        this(chartlibJNI.new_Decimal__SWIG_1(value), true);
    }

    public Decimal(float value) {
        this(chartlibJNI.new_Decimal__SWIG_2(value), true);
    }

    public Decimal(double value) {
        this(chartlibJNI.new_Decimal__SWIG_3(value), true);
    }

    public Decimal(int value) {
        this(chartlibJNI.new_Decimal__SWIG_4(value), true);
    }

    public Decimal(long value) {
        this(chartlibJNI.new_Decimal__SWIG_5(value), true);
    }

    /**
     * Only the other's pointer is passed; getCPtr turns a null other into 0L.
     */
    public Decimal(Decimal other) {
        this(chartlibJNI.new_Decimal__SWIG_6(getCPtr(other)), true);
    }

    /**
     * Each rounding call returns a new Decimal that owns its native result, which the caller must
     * delete or leave to finalize.
     */
    public Decimal Round() {
        return new Decimal(chartlibJNI.Decimal_Round(this.swigCPtr, this), true);
    }

    public Decimal RoundTowardsZero() {
        return new Decimal(chartlibJNI.Decimal_RoundTowardsZero(this.swigCPtr, this), true);
    }

    public Decimal RoundAwayFromZero() {
        return new Decimal(chartlibJNI.Decimal_RoundAwayFromZero(this.swigCPtr, this), true);
    }

    public double ToDouble() {
        return chartlibJNI.Decimal_ToDouble(this.swigCPtr, this);
    }

    public float ToFloat() {
        return chartlibJNI.Decimal_ToFloat(this.swigCPtr, this);
    }

    /**
     * The flag is passed to the native conversion unchanged; the overload without it uses a
     * separate native entry.
     */
    public int ToInt32(boolean flag) {
        return chartlibJNI.Decimal_ToInt32__SWIG_0(this.swigCPtr, this, flag);
    }

    public int ToInt32() {
        return chartlibJNI.Decimal_ToInt32__SWIG_1(this.swigCPtr, this);
    }

    /**
     * Returned as a long because Java has no unsigned int, so values from 2147483648 up to
     * 4294967295 stay positive.
     */
    public long ToUInt32(boolean flag) {
        return chartlibJNI.Decimal_ToUInt32__SWIG_0(this.swigCPtr, this, flag);
    }

    public long ToUInt32() {
        return chartlibJNI.Decimal_ToUInt32__SWIG_1(this.swigCPtr, this);
    }

    public double ToTSFloat() {
        return chartlibJNI.Decimal_ToTSFloat(this.swigCPtr, this);
    }

    public Decimal ToAbs() {
        return new Decimal(chartlibJNI.Decimal_ToAbs(this.swigCPtr, this), true);
    }

    public boolean IsNaN() {
        return chartlibJNI.Decimal_IsNaN(this.swigCPtr, this);
    }

    /**
     * The sign comes from other and the magnitude from this, and the result is a new owned
     * Decimal.
     */
    public Decimal CopySign(Decimal other) {
        return new Decimal(chartlibJNI.Decimal_CopySign(this.swigCPtr, this, getCPtr(other), other), true);
    }

    public String ToString() {
        return chartlibJNI.Decimal_ToString(this.swigCPtr, this);
    }

    /** Negative, zero or positive as a is below, equal to or above other. */
    public static int Compare(Decimal a, Decimal other) {
        // Static so that either side may be null, which getCPtr passes on as pointer 0.
        return chartlibJNI.Decimal_Compare(getCPtr(a), a, getCPtr(other), other);
    }

    public boolean Equals(Decimal other) {
        return chartlibJNI.Decimal_Equals(this.swigCPtr, this, getCPtr(other), other);
    }

    /**
     * Wraps the native static without ownership, so calling delete() on the result only zeroes
     * this wrapper and never frees the shared constant; a zero pointer yields null.
     */
    public static Decimal getZero() {
        long cPtr = chartlibJNI.Decimal_Zero_get();
        return cPtr == 0L ? null : new Decimal(cPtr, false);
    }

    /**
     * Writes the native static from value's pointer; value's own wrapper and its ownership stay as
     * they were. The other setters below work the same way.
     */
    public static void setZero(Decimal value) {
        chartlibJNI.Decimal_Zero_set(getCPtr(value), value);
    }

    public static Decimal getOne() {
        long cPtr = chartlibJNI.Decimal_One_get();
        return cPtr == 0L ? null : new Decimal(cPtr, false);
    }

    public static void setOne(Decimal value) {
        chartlibJNI.Decimal_One_set(getCPtr(value), value);
    }

    public static Decimal getNaN() {
        long cPtr = chartlibJNI.Decimal_NaN_get();
        return cPtr == 0L ? null : new Decimal(cPtr, false);
    }

    public static void setNaN(Decimal value) {
        chartlibJNI.Decimal_NaN_set(getCPtr(value), value);
    }

    public static Decimal getPosInfinity() {
        long cPtr = chartlibJNI.Decimal_PosInfinity_get();
        return cPtr == 0L ? null : new Decimal(cPtr, false);
    }

    public static void setPosInfinity(Decimal value) {
        chartlibJNI.Decimal_PosInfinity_set(getCPtr(value), value);
    }

    public static Decimal getNegInfinity() {
        long cPtr = chartlibJNI.Decimal_NegInfinity_get();
        return cPtr == 0L ? null : new Decimal(cPtr, false);
    }

    public static void setNegInfinity(Decimal value) {
        chartlibJNI.Decimal_NegInfinity_set(getCPtr(value), value);
    }

    /**
     * Synchronized, and the flag is cleared before the free, so concurrent or repeated calls free
     * the native decimal at most once.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                chartlibJNI.delete_Decimal(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }
    }

    /**
     * Garbage collection frees an owned decimal that was never deleted explicitly; an unowned one
     * only loses its pointer.
     */
    public void finalize() {
        this.delete();
    }
}
