/*
 * Bridges the chart library to its host platform: native code calls these methods to load app and
 * chart resource files and images, localize strings, log messages and report thread start and
 * exit, and a Java subclass can override them to supply that behavior. One process-wide instance
 * is read and installed through Instance and SetInstance. The no-argument constructor creates the
 * native object and connects it back to this Java object, and the ownership methods decide which
 * side frees it.
 */
package com.ralnobex.chartlib.swig;

public class PlatformInterface {
    public transient long swigCPtr;
    /**
     * True while this wrapper must free the native object; the constructor, the ownership methods
     * and swigDirectorDisconnect change it.
     */
    public transient boolean swigCMemOwn;

    public PlatformInterface(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * The wrapper does not own the installed object, so deleting it never frees that object; null
     * comes back for a zero pointer.
     */
    public static PlatformInterface Instance() {
        long cPtr = chartlibJNI.PlatformInterface_Instance();
        return cPtr == 0L ? null : new PlatformInterface(cPtr, false);
    }

    public static void SetInstance(PlatformInterface platformInterface) {
        // Passing null sends pointer 0.
        chartlibJNI.PlatformInterface_SetInstance(getCPtr(platformInterface), platformInterface);
    }

    public static long getCPtr(PlatformInterface obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    public void FileContentsForAppResource(String filename, BinaryData outputContent) {
        // An exact PlatformInterface goes through normal native dispatch; for a subclass the
        // explicit variant calls the native base implementation directly, so a super call from an
        // override does not loop back into that override. The other platform methods follow the
        // same rule.
        if (this.getClass() == PlatformInterface.class) {
            chartlibJNI.PlatformInterface_FileContentsForAppResource(this.swigCPtr, this, filename, BinaryData.getCPtr(outputContent), outputContent);
        } else {
            chartlibJNI.PlatformInterface_FileContentsForAppResourceSwigExplicitPlatformInterface(this.swigCPtr, this, filename, BinaryData.getCPtr(outputContent), outputContent);
        }

    }

    public void FileContentsForChartResource(String filename, BinaryData outputContent) {
        if (this.getClass() == PlatformInterface.class) {
            chartlibJNI.PlatformInterface_FileContentsForChartResource(this.swigCPtr, this, filename, BinaryData.getCPtr(outputContent), outputContent);
        } else {
            chartlibJNI.PlatformInterface_FileContentsForChartResourceSwigExplicitPlatformInterface(this.swigCPtr, this, filename, BinaryData.getCPtr(outputContent), outputContent);
        }

    }

    public void ImageForAppFileName(String filename, Image outputImage) {
        if (this.getClass() == PlatformInterface.class) {
            chartlibJNI.PlatformInterface_ImageForAppFileName(this.swigCPtr, this, filename, Image.getCPtr(outputImage), outputImage);
        } else {
            chartlibJNI.PlatformInterface_ImageForAppFileNameSwigExplicitPlatformInterface(this.swigCPtr, this, filename, Image.getCPtr(outputImage), outputImage);
        }

    }

    public void ImageForChartFileName(String filename, Image outputImage) {
        if (this.getClass() == PlatformInterface.class) {
            chartlibJNI.PlatformInterface_ImageForChartFileName(this.swigCPtr, this, filename, Image.getCPtr(outputImage), outputImage);
        } else {
            chartlibJNI.PlatformInterface_ImageForChartFileNameSwigExplicitPlatformInterface(this.swigCPtr, this, filename, Image.getCPtr(outputImage), outputImage);
        }

    }

    public String LocalizeString(String stringToLocalize) {
        return this.getClass() == PlatformInterface.class ? chartlibJNI.PlatformInterface_LocalizeString(this.swigCPtr, this, stringToLocalize) : chartlibJNI.PlatformInterface_LocalizeStringSwigExplicitPlatformInterface(this.swigCPtr, this, stringToLocalize);
    }

    public void Log(String message) {
        if (this.getClass() == PlatformInterface.class) {
            chartlibJNI.PlatformInterface_Log(this.swigCPtr, this, message);
        } else {
            chartlibJNI.PlatformInterface_LogSwigExplicitPlatformInterface(this.swigCPtr, this, message);
        }

    }

    public void ThreadExiting() {
        if (this.getClass() == PlatformInterface.class) {
            chartlibJNI.PlatformInterface_ThreadExiting(this.swigCPtr, this);
        } else {
            chartlibJNI.PlatformInterface_ThreadExitingSwigExplicitPlatformInterface(this.swigCPtr, this);
        }

    }

    public void ThreadStarted() {
        if (this.getClass() == PlatformInterface.class) {
            chartlibJNI.PlatformInterface_ThreadStarted(this.swigCPtr, this);
        } else {
            chartlibJNI.PlatformInterface_ThreadStartedSwigExplicitPlatformInterface(this.swigCPtr, this);
        }

    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                chartlibJNI.delete_PlatformInterface(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }
    }

    public void finalize() {
        this.delete();
    }

    /**
     * Dropping ownership first makes delete only zero the pointer, leaving the native object
     * alive.
     */
    public void swigDirectorDisconnect() {
        this.swigCMemOwn = false;
        this.delete();
    }

    /**
     * The Java flag and the native side are updated together so both agree on who frees the native
     * object.
     */
    public void swigReleaseOwnership() {
        this.swigCMemOwn = false;
        chartlibJNI.PlatformInterface_change_ownership(this, this.swigCPtr, false);
    }

    public void swigTakeOwnership() {
        this.swigCMemOwn = true;
        chartlibJNI.PlatformInterface_change_ownership(this, this.swigCPtr, true);
    }

    /**
     * The connect call needs swigCPtr, so it must follow allocation; it links the native object to
     * this Java object so native calls reach Java overrides.
     */
    public PlatformInterface() {
        this(chartlibJNI.new_PlatformInterface(), true);
        chartlibJNI.PlatformInterface_director_connect(this, this.swigCPtr, this.swigCMemOwn, true);
    }
}
