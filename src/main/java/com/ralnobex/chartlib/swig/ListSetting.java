/*
 * Wraps a native list of settings, reporting its size and handing out each element as a new
 * Setting wrapper; delete releases the derived pointer and then the base.
 */
package com.ralnobex.chartlib.swig;

public class ListSetting extends Setting {
    public transient long swigCPtr;
    public transient boolean swigCMemOwnDerived;

    public ListSetting(long cPtr, boolean cMemoryOwn) {
        super(chartlibJNI.ListSetting_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwnDerived = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(ListSetting obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    public Setting SettingAtIndex(long index) {
        long cPtr = chartlibJNI.ListSetting_SettingAtIndex(this.swigCPtr, this, index);
        // A zero pointer from native code yields null; otherwise the new wrapper is built with its
        // ownership flag set.
        return cPtr == 0L ? null : new Setting(cPtr, true);
    }

    public long Size() {
        // The count comes back as a long, matching the long index taken by SettingAtIndex.
        return chartlibJNI.ListSetting_Size(this.swigCPtr, this);
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                chartlibJNI.delete_ListSetting(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

        super.delete();
    }

    public void finalize() {
        this.delete();
    }
}
