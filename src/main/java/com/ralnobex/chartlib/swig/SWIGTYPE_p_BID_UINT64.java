/*
 * Carries an opaque native pointer between calls without owning or freeing it; the no-argument
 * form holds 0 and the boolean argument is ignored.
 */
package com.ralnobex.chartlib.swig;

public class SWIGTYPE_p_BID_UINT64 {
    public transient long swigCPtr;

    public SWIGTYPE_p_BID_UINT64(long cPtr, boolean futureUse) {
        this.swigCPtr = cPtr;
    }

    public SWIGTYPE_p_BID_UINT64() {
        this.swigCPtr = 0L;
    }

    public static long getCPtr(SWIGTYPE_p_BID_UINT64 obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }
}
