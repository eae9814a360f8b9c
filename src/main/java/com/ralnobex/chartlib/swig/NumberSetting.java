/*
 * Wraps a native numeric setting: the value can be read and written as a Decimal or through a
 * string form, and its display formatter fetched; each getter returns a fresh owning wrapper, and
 * delete frees the derived object before the base.
 */
package com.ralnobex.chartlib.swig;

public class NumberSetting extends Setting {
    public transient long swigCPtr;
    public transient boolean swigCMemOwnDerived;

    public NumberSetting(long cPtr, boolean cMemoryOwn) {
        super(chartlibJNI.NumberSetting_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwnDerived = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(NumberSetting obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    public DisplayTypeFormatter GetDisplayType() {
        long cPtr = chartlibJNI.NumberSetting_GetDisplayType(this.swigCPtr, this);
        // Unlike SettingAtIndex, a zero pointer is not turned into null here; the wrapper is
        // always created and marked owning.
        return new DisplayTypeFormatter(cPtr, true);
    }

    public String GetEditableStringValue() {
        return chartlibJNI.NumberSetting_GetEditableStringValue(this.swigCPtr, this);
    }

    public Decimal GetNumber() {
        long cPtr = chartlibJNI.NumberSetting_GetNumber(this.swigCPtr, this);
        return new Decimal(cPtr, true);
    }

    public void SetNumber(Decimal number) {
        // Decimal.getCPtr gives 0 for a null number, and the Decimal wrapper itself is passed
        // alongside its pointer.
        chartlibJNI.NumberSetting_SetNumber(this.swigCPtr, this, Decimal.getCPtr(number), number);
    }

    public void SetValueFromString(String stringValue) {
        chartlibJNI.NumberSetting_SetValueFromString(this.swigCPtr, this, stringValue);
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                chartlibJNI.delete_NumberSetting(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

        super.delete();
    }

    public void finalize() {
        this.delete();
    }
}
