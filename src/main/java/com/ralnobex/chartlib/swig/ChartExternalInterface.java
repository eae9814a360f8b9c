/*
 * The chart engine's callbacks to its host: native code calls these methods when a button, the
 * trade or alert marker or an order line is touched, when more bars are needed, when the drawing
 * tool or drawing objects change, when a screenshot is ready and around each render. A Java
 * subclass overrides them; the no-argument constructor creates the native object and connects it
 * back to this Java object, and the ownership methods decide which side frees it.
 */
package com.ralnobex.chartlib.swig;

public class ChartExternalInterface {
    public transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public ChartExternalInterface(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(ChartExternalInterface obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    public void ActionButtonClicked(String buttonId, TSRect buttonDrawRect) {
        // An exact ChartExternalInterface dispatches normally; a subclass calling super reaches
        // the native base through the explicit variant, so it does not loop back into itself.
        if (this.getClass() == ChartExternalInterface.class) {
            chartlibJNI.ChartExternalInterface_ActionButtonClicked(this.swigCPtr, this, buttonId, TSRect.getCPtr(buttonDrawRect), buttonDrawRect);
        } else {
            chartlibJNI.ChartExternalInterface_ActionButtonClickedSwigExplicitChartExternalInterface(this.swigCPtr, this, buttonId, TSRect.getCPtr(buttonDrawRect), buttonDrawRect);
        }
    }

    public void ChartAlertButtonClicked(Decimal interestPrice, TSRect buttonDrawRect) {
        // An exact ChartExternalInterface dispatches normally; a subclass calling super reaches
        // the native base through the explicit variant, so it does not loop back into itself.
        if (this.getClass() == ChartExternalInterface.class) {
            chartlibJNI.ChartExternalInterface_ChartAlertButtonClicked(this.swigCPtr, this, Decimal.getCPtr(interestPrice), interestPrice, TSRect.getCPtr(buttonDrawRect), buttonDrawRect);
        } else {
            chartlibJNI.ChartExternalInterface_ChartAlertButtonClickedSwigExplicitChartExternalInterface(this.swigCPtr, this, Decimal.getCPtr(interestPrice), interestPrice, TSRect.getCPtr(buttonDrawRect), buttonDrawRect);
        }
    }

    public void ChartTradeButtonClicked(Decimal interestPrice, TSRect buttonDrawRect) {
        // An exact ChartExternalInterface dispatches normally; a subclass calling super reaches
        // the native base through the explicit variant, so it does not loop back into itself.
        if (this.getClass() == ChartExternalInterface.class) {
            chartlibJNI.ChartExternalInterface_ChartTradeButtonClicked(this.swigCPtr, this, Decimal.getCPtr(interestPrice), interestPrice, TSRect.getCPtr(buttonDrawRect), buttonDrawRect);
        } else {
            chartlibJNI.ChartExternalInterface_ChartTradeButtonClickedSwigExplicitChartExternalInterface(this.swigCPtr, this, Decimal.getCPtr(interestPrice), interestPrice, TSRect.getCPtr(buttonDrawRect), buttonDrawRect);
        }
    }

    public void DrawingObjectsChanged(String drawingObjectsJSON) {
        // An exact ChartExternalInterface dispatches normally; a subclass calling super reaches
        // the native base through the explicit variant, so it does not loop back into itself.
        if (this.getClass() == ChartExternalInterface.class) {
            chartlibJNI.ChartExternalInterface_DrawingObjectsChanged(this.swigCPtr, this, drawingObjectsJSON);
        } else {
            chartlibJNI.ChartExternalInterface_DrawingObjectsChangedSwigExplicitChartExternalInterface(this.swigCPtr, this, drawingObjectsJSON);
        }
    }

    public void DrawingToolChanged(DrawingTool tool) {
        // An exact ChartExternalInterface dispatches normally; a subclass calling super reaches
        // the native base through the explicit variant, so it does not loop back into itself.
        if (this.getClass() == ChartExternalInterface.class) {
            chartlibJNI.ChartExternalInterface_DrawingToolChanged(this.swigCPtr, this, tool.swigValue());
        } else {
            chartlibJNI.ChartExternalInterface_DrawingToolChangedSwigExplicitChartExternalInterface(this.swigCPtr, this, tool.swigValue());
        }
    }

    public void EditObjectSettings(DrawingObject object, TSRect buttonDrawRect) {
        // An exact ChartExternalInterface dispatches normally; a subclass calling super reaches
        // the native base through the explicit variant, so it does not loop back into itself.
        if (this.getClass() == ChartExternalInterface.class) {
            chartlibJNI.ChartExternalInterface_EditObjectSettings(this.swigCPtr, this, DrawingObject.getCPtr(object), object, TSRect.getCPtr(buttonDrawRect), buttonDrawRect);
        } else {
            chartlibJNI.ChartExternalInterface_EditObjectSettingsSwigExplicitChartExternalInterface(this.swigCPtr, this, DrawingObject.getCPtr(object), object, TSRect.getCPtr(buttonDrawRect), buttonDrawRect);
        }
    }

    public void FetchMoreGroupData(FetchBarsVector requests) {
        // An exact ChartExternalInterface dispatches normally; a subclass calling super reaches
        // the native base through the explicit variant, so it does not loop back into itself.
        if (this.getClass() == ChartExternalInterface.class) {
            chartlibJNI.ChartExternalInterface_FetchMoreGroupData(this.swigCPtr, this, FetchBarsVector.getCPtr(requests), requests);
        } else {
            chartlibJNI.ChartExternalInterface_FetchMoreGroupDataSwigExplicitChartExternalInterface(this.swigCPtr, this, FetchBarsVector.getCPtr(requests), requests);
        }
    }

    public void IntervalButtonClicked(String buttonId, TSRect buttonDrawRect) {
        // An exact ChartExternalInterface dispatches normally; a subclass calling super reaches
        // the native base through the explicit variant, so it does not loop back into itself.
        if (this.getClass() == ChartExternalInterface.class) {
            chartlibJNI.ChartExternalInterface_IntervalButtonClicked(this.swigCPtr, this, buttonId, TSRect.getCPtr(buttonDrawRect), buttonDrawRect);
        } else {
            chartlibJNI.ChartExternalInterface_IntervalButtonClickedSwigExplicitChartExternalInterface(this.swigCPtr, this, buttonId, TSRect.getCPtr(buttonDrawRect), buttonDrawRect);
        }
    }

    public void ModifyOrder(String orderId, Decimal newLimitPrice, TSRect buttonDrawRect) {
        // An exact ChartExternalInterface dispatches normally; a subclass calling super reaches
        // the native base through the explicit variant, so it does not loop back into itself.
        if (this.getClass() == ChartExternalInterface.class) {
            chartlibJNI.ChartExternalInterface_ModifyOrder(this.swigCPtr, this, orderId, Decimal.getCPtr(newLimitPrice), newLimitPrice, TSRect.getCPtr(buttonDrawRect), buttonDrawRect);
        } else {
            chartlibJNI.ChartExternalInterface_ModifyOrderSwigExplicitChartExternalInterface(this.swigCPtr, this, orderId, Decimal.getCPtr(newLimitPrice), newLimitPrice, TSRect.getCPtr(buttonDrawRect), buttonDrawRect);
        }
    }

    public void PlotGroupButtonClicked(String plotGroupId, String buttonId, TSRect buttonDrawRect) {
        // An exact ChartExternalInterface dispatches normally; a subclass calling super reaches
        // the native base through the explicit variant, so it does not loop back into itself.
        if (this.getClass() == ChartExternalInterface.class) {
            chartlibJNI.ChartExternalInterface_PlotGroupButtonClicked(this.swigCPtr, this, plotGroupId, buttonId, TSRect.getCPtr(buttonDrawRect), buttonDrawRect);
        } else {
            chartlibJNI.ChartExternalInterface_PlotGroupButtonClickedSwigExplicitChartExternalInterface(this.swigCPtr, this, plotGroupId, buttonId, TSRect.getCPtr(buttonDrawRect), buttonDrawRect);
        }
    }

    public void PostRender() {
        // An exact ChartExternalInterface dispatches normally; a subclass calling super reaches
        // the native base through the explicit variant, so it does not loop back into itself.
        if (this.getClass() == ChartExternalInterface.class) {
            chartlibJNI.ChartExternalInterface_PostRender(this.swigCPtr, this);
        } else {
            chartlibJNI.ChartExternalInterface_PostRenderSwigExplicitChartExternalInterface(this.swigCPtr, this);
        }
    }

    public void PreRender() {
        // An exact ChartExternalInterface dispatches normally; a subclass calling super reaches
        // the native base through the explicit variant, so it does not loop back into itself.
        if (this.getClass() == ChartExternalInterface.class) {
            chartlibJNI.ChartExternalInterface_PreRender(this.swigCPtr, this);
        } else {
            chartlibJNI.ChartExternalInterface_PreRenderSwigExplicitChartExternalInterface(this.swigCPtr, this);
        }
    }

    public void RequestRender() {
        // An exact ChartExternalInterface dispatches normally; a subclass calling super reaches
        // the native base through the explicit variant, so it does not loop back into itself.
        if (this.getClass() == ChartExternalInterface.class) {
            chartlibJNI.ChartExternalInterface_RequestRender(this.swigCPtr, this);
        } else {
            chartlibJNI.ChartExternalInterface_RequestRenderSwigExplicitChartExternalInterface(this.swigCPtr, this);
        }
    }

    public void ScreenshotRendered(byte[] imageDataJPG, TSSizeInt imageSize) {
        // An exact ChartExternalInterface dispatches normally; a subclass calling super reaches
        // the native base through the explicit variant, so it does not loop back into itself.
        if (this.getClass() == ChartExternalInterface.class) {
            chartlibJNI.ChartExternalInterface_ScreenshotRendered(this.swigCPtr, this, imageDataJPG, TSSizeInt.getCPtr(imageSize), imageSize);
        } else {
            chartlibJNI.ChartExternalInterface_ScreenshotRenderedSwigExplicitChartExternalInterface(this.swigCPtr, this, imageDataJPG, TSSizeInt.getCPtr(imageSize), imageSize);
        }
    }

    public void UpdateScrollPosition(double offset, double range) {
        // An exact ChartExternalInterface dispatches normally; a subclass calling super reaches
        // the native base through the explicit variant, so it does not loop back into itself.
        if (this.getClass() == ChartExternalInterface.class) {
            chartlibJNI.ChartExternalInterface_UpdateScrollPosition(this.swigCPtr, this, offset, range);
        } else {
            chartlibJNI.ChartExternalInterface_UpdateScrollPositionSwigExplicitChartExternalInterface(this.swigCPtr, this, offset, range);
        }
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                chartlibJNI.delete_ChartExternalInterface(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }
    }

    public void finalize() {
        this.delete();
    }

    public void swigDirectorDisconnect() {
        this.swigCMemOwn = false;
        this.delete();
    }

    public void swigReleaseOwnership() {
        this.swigCMemOwn = false;
        chartlibJNI.ChartExternalInterface_change_ownership(this, this.swigCPtr, false);
    }

    public void swigTakeOwnership() {
        this.swigCMemOwn = true;
        chartlibJNI.ChartExternalInterface_change_ownership(this, this.swigCPtr, true);
    }

    public ChartExternalInterface() {
        this(chartlibJNI.new_ChartExternalInterface(), true);
        chartlibJNI.ChartExternalInterface_director_connect(this, this.swigCPtr, this.swigCMemOwn, true);
    }
}
