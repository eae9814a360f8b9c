/*
 * Drives a native chart engine through a raw pointer: each method forwards its arguments to a
 * matching chartlibJNI function and passes the wrapper itself alongside the pointer. Plot areas,
 * plot groups, plots, buttons, daily time ranges and orders are addressed by string name, not by
 * handle. Object arguments are converted with their getCPtr helpers and enums with swigValue. The
 * public constructor builds the native engine around a ChartExternalInterface and owns it until
 * delete or finalize releases it.
 */
package com.ralnobex.chartlib.swig;

public class ChartEngine {
  /**
   * Native address of the engine; it is zero once delete has run, and any later call then passes
   * zero to the native side.
   */
  public transient long swigCPtr;

  /**
   * When true, delete frees the native engine; the public constructor sets it, while a wrapper
   * built from an existing pointer takes the caller's value.
   */
  public transient boolean swigCMemOwn;

  public ChartEngine(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns zero for a null wrapper, so callers can pass the result without a separate null check.
   */
  public static long getCPtr(ChartEngine obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void AddPlotAreaWatermarkLine(String name, String text,
      double opacityPercent) {
    chartlibJNI.ChartEngine_AddPlotAreaWatermarkLine(swigCPtr, this, name,
        text, opacityPercent);
  }

  /**
   * Both linking calls take names only; nothing on the Java side checks that the named items were
   * created.
   */
  public void AddPlotGroupToPlotArea(String plotAreaName, String plotName) {
    chartlibJNI.ChartEngine_AddPlotGroupToPlotArea(swigCPtr, this,
        plotAreaName, plotName);
  }

  public void AddPlotToPlotGroup(String plotName,
      String plotGroupName) {
    chartlibJNI
        .ChartEngine_AddPlotToPlotGroup(swigCPtr, this, plotName, plotGroupName);
  }

  public void ClearData() {
    chartlibJNI.ChartEngine_ClearData(swigCPtr, this);
  }

  public void ClearPlotAreaWatermark(String plotAreaName) {
    chartlibJNI.ChartEngine_ClearPlotAreaWatermark(swigCPtr, this,
        plotAreaName);
  }

  public void CreateActionButton(String name) {
    chartlibJNI.ChartEngine_CreateActionButton(swigCPtr, this, name);
  }

  /**
   * Start and end times are plain ints in the form the parameter names give; no conversion or
   * range check happens on the Java side.
   */
  public void CreateDailyTimeRange(String name, int startTimeHHMM,
      int endTimeHHMM) {
    chartlibJNI.ChartEngine_CreateDailyTimeRange(swigCPtr, this, name,
        startTimeHHMM, endTimeHHMM);
  }

  public void CreateDecimalPlot(String name, String plotArea) {
    chartlibJNI.ChartEngine_CreateDecimalPlot(swigCPtr, this, name, plotArea);
  }

  public void CreateIntervalButton(String plotAreaName,
      String intervalString) {
    chartlibJNI.ChartEngine_CreateIntervalButton(swigCPtr, this, plotAreaName,
        intervalString);
  }

  public void CreateOHLCPlot(String name, String plotArea) {
    chartlibJNI.ChartEngine_CreateOHLCPlot(swigCPtr, this, name, plotArea);
  }

  public void CreatePlotArea(String name) {
    chartlibJNI.ChartEngine_CreatePlotArea(swigCPtr, this, name);
  }

  public void CreatePlotGroup(String name, String plotArea) {
    chartlibJNI.ChartEngine_CreatePlotGroup(swigCPtr, this, name, plotArea);
  }

  public void CreateShadingPlot(String name, String plotArea) {
    chartlibJNI.ChartEngine_CreateShadingPlot(swigCPtr, this, name, plotArea);
  }

  public void DeleteActionButton(String name) {
    chartlibJNI.ChartEngine_DeleteActionButton(swigCPtr, this, name);
  }

  public void DeleteAllDrawings() {
    chartlibJNI.ChartEngine_DeleteAllDrawings(swigCPtr, this);
  }

  public void DeleteAllIntervalButtons() {
    chartlibJNI.ChartEngine_DeleteAllIntervalButtons(swigCPtr, this);
  }

  public void DeleteAllOrders() {
    chartlibJNI.ChartEngine_DeleteAllOrders(swigCPtr, this);
  }

  public void DeleteDailyTimeRange(String name) {
    chartlibJNI.ChartEngine_DeleteDailyTimeRange(swigCPtr, this, name);
  }

  public void DeleteOrder(String name) {
    chartlibJNI.ChartEngine_DeleteOrder(swigCPtr, this, name);
  }

  /**
   * The palette wrapper does not own its native object, so deleting or finalizing it never frees
   * the palette; a zero pointer gives null.
   */
  public ColorPalette GetActiveColorPalette() {
    long cPtr = chartlibJNI.ChartEngine_GetActiveColorPalette(swigCPtr, this);
    return (cPtr == 0) ? null : new ColorPalette(cPtr, false);
  }

  /**
   * Unlike the palette, the returned Setting is marked as owned, so each call yields a wrapper
   * whose delete or finalize frees the native object it received; zero gives null.
   */
  public Setting GetChartConfig() {
    long cPtr = chartlibJNI.ChartEngine_GetChartConfig(swigCPtr, this);
    return (cPtr == 0) ? null : new Setting(cPtr, true);
  }

  /**
   * Same ownership as GetChartConfig: the returned Setting owns its native object.
   */
  public Setting GetDrawingObjectSettings() {
    long cPtr = chartlibJNI.ChartEngine_GetDrawingObjectSettings(swigCPtr, this);
    return (cPtr == 0) ? null : new Setting(cPtr, true);
  }

  /**
   * The native call returns an int that DrawingTool.swigToEnum maps back to the Java enum
   * constant.
   */
  public DrawingTool GetDrawingTool() {
    return DrawingTool.swigToEnum(chartlibJNI.ChartEngine_GetDrawingTool(
        swigCPtr, this));
  }

  /**
   * The returned pointer is wrapped without a zero check, and the wrapper owns it, so it is freed
   * when that wrapper is deleted or finalized.
   */
  public TSRangeFloat GetVisibleIndexRange() {
    return new TSRangeFloat(chartlibJNI.ChartEngine_GetVisibleIndexRange(
        swigCPtr, this), true);
  }

  /**
   * dpiScale is forwarded as is; Java applies no check for zero or negative values.
   */
  public void Initialize(float dpiScale) {
    chartlibJNI.ChartEngine_Initialize(swigCPtr, this, dpiScale);
  }

  public void Reload() {
    chartlibJNI.ChartEngine_Reload(swigCPtr, this);
  }

  public void RemovePlotGroup(String name) {
    chartlibJNI.ChartEngine_RemovePlotGroup(swigCPtr, this, name);
  }

  public void Render() {
    chartlibJNI.ChartEngine_Render(swigCPtr, this);
  }

  /**
   * The size goes both as its native pointer and as the wrapper, which keeps the TSSize reachable
   * during the call; a null bounds becomes pointer zero.
   */
  public void Resize(TSSize bounds, float dpiScale) {
    chartlibJNI.ChartEngine_Resize(swigCPtr, this, TSSize.getCPtr(bounds),
        bounds, dpiScale);
  }

  public void ScrollPage(int numPages) {
    chartlibJNI.ChartEngine_ScrollPage(swigCPtr, this, numPages);
  }

  public void ScrollToLatestBar() {
    chartlibJNI.ChartEngine_ScrollToLatestBar(swigCPtr, this);
  }

  public void ScrollToPercentage(double percent) {
    chartlibJNI.ChartEngine_ScrollToPercentage(swigCPtr, this, percent);
  }

  public void SetActionButtonBackgroundImage(String name, String image) {
    chartlibJNI.ChartEngine_SetActionButtonBackgroundImage(swigCPtr, this,
        name, image);
  }

  public void SetActionButtonEnabled(String name, boolean enabled) {
    chartlibJNI.ChartEngine_SetActionButtonEnabled(swigCPtr, this, name,
        enabled);
  }

  public void SetActionButtonImage(String name, String image) {
    chartlibJNI.ChartEngine_SetActionButtonImage(swigCPtr, this, name, image);
  }

  public void SetChartAlertButtonBackgroundImage(String name) {
    chartlibJNI.ChartEngine_SetChartAlertButtonBackgroundImage(swigCPtr, this,
        name);
  }

  public void SetChartTradeButtonBackgroundImage(String name) {
    chartlibJNI.ChartEngine_SetChartTradeButtonBackgroundImage(swigCPtr, this,
        name);
  }

  public void SetDailyTimeRangeExcludedShading(String name, boolean shaded) {
    chartlibJNI.ChartEngine_SetDailyTimeRangeExcludedShading(swigCPtr, this,
        name, shaded);
  }

  /**
   * The enum is turned into its int with swigValue before the call, so a null plotType throws
   * NullPointerException in Java and never reaches the native side.
   */
  public void SetDecimalPlotType(String plotName,
      DecimalPlotType plotType) {
    chartlibJNI.ChartEngine_SetDecimalPlotType(swigCPtr, this, plotName,
        plotType.swigValue());
  }

  public void SetDrawingObjectSettingsIcon(String iconString) {
    chartlibJNI.ChartEngine_SetDrawingObjectSettingsIcon(swigCPtr, this,
        iconString);
  }

  /**
   * Like the other enum setters, the tool is sent as its swigValue int.
   */
  public void SetDrawingTool(DrawingTool tool) {
    chartlibJNI.ChartEngine_SetDrawingTool(swigCPtr, this, tool.swigValue());
  }

  public void SetIntervalButtonBackgroundImage(String name, String image) {
    chartlibJNI.ChartEngine_SetIntervalButtonBackgroundImage(swigCPtr, this,
        name, image);
  }

  public void SetIntervalButtonEnabled(String name, boolean enabled) {
    chartlibJNI.ChartEngine_SetIntervalButtonEnabled(swigCPtr, this, name,
        enabled);
  }

  public void SetIntervalButtonImage(String name, String image) {
    chartlibJNI.ChartEngine_SetIntervalButtonImage(swigCPtr, this, name, image);
  }

  public void SetIntervalButtonIsSelected(String name, boolean isSelected) {
    chartlibJNI.ChartEngine_SetIntervalButtonIsSelected(swigCPtr, this, name,
        isSelected);
  }

  public void SetOHLCPlotType(String plotName, OHLCPlotType plotType) {
    chartlibJNI.ChartEngine_SetOHLCPlotType(swigCPtr, this, plotName,
        plotType.swigValue());
  }

  /**
   * The formatter goes through getCPtr, so a null formatter is sent as pointer zero together with
   * a null reference.
   */
  public void SetPlotAreaDisplayType(String plotAreaName,
      DisplayTypeFormatter displayTypeFormatter) {
    chartlibJNI.ChartEngine_SetPlotAreaDisplayType(swigCPtr, this, plotAreaName,
        DisplayTypeFormatter.getCPtr(displayTypeFormatter),
        displayTypeFormatter);
  }

  public void SetPlotAreaDisplayWeight(String plotAreaName, float weight) {
    chartlibJNI.ChartEngine_SetPlotAreaDisplayWeight(swigCPtr, this,
        plotAreaName, weight);
  }

  public void SetPlotAreaTitle(String plotAreaName, String title) {
    chartlibJNI.ChartEngine_SetPlotAreaTitle(swigCPtr, this, plotAreaName,
        title);
  }

  public void SetPlotColor(String plotName, String color) {
    chartlibJNI.ChartEngine_SetPlotColor(swigCPtr, this, plotName, color);
  }

  /**
   * SetPlotData is overloaded on the value type, and Java picks the overload at compile time from
   * the static type of data. Each overload calls its own native entry: Decimal goes to __SWIG_0,
   * OHLCValue to __SWIG_1 and PairValue to __SWIG_2.
   */
  public void SetPlotData(String plotName, int barIndex, Decimal data) {
    chartlibJNI.ChartEngine_SetPlotData__SWIG_0(swigCPtr, this, plotName,
        barIndex, Decimal.getCPtr(data), data);
  }

  public void SetPlotData(String plotName, int barIndex, OHLCValue data) {
    chartlibJNI.ChartEngine_SetPlotData__SWIG_1(swigCPtr, this, plotName,
        barIndex, OHLCValue.getCPtr(data), data);
  }

  public void SetPlotData(String plotName, int barIndex, PairValue data) {
    chartlibJNI.ChartEngine_SetPlotData__SWIG_2(swigCPtr, this, plotName,
        barIndex, PairValue.getCPtr(data), data);
  }

  public void SetPlotDisplayType(String plotName,
      DisplayTypeFormatter displayTypeFormatter) {
    chartlibJNI.ChartEngine_SetPlotDisplayType(swigCPtr, this, plotName,
        DisplayTypeFormatter.getCPtr(displayTypeFormatter), displayTypeFormatter);
  }

  public void SetPlotGroupButtonBackgroundImage(String image) {
    chartlibJNI.ChartEngine_SetPlotGroupButtonBackgroundImage(swigCPtr, this,
        image);
  }

  public void SetPlotGroupButtonHidden(String plotName, boolean isHidden) {
    chartlibJNI.ChartEngine_SetPlotGroupButtonHidden(swigCPtr, this, plotName,
        isHidden);
  }

  public void SetPlotGroupButtonShowValues(boolean showValues) {
    chartlibJNI.ChartEngine_SetPlotGroupButtonShowValues(swigCPtr, this,
        showValues);
  }

  public void SetPlotGroupButtonTextOffset(TSPoint textOffset) {
    chartlibJNI.ChartEngine_SetPlotGroupButtonTextOffset(swigCPtr, this,
        TSPoint.getCPtr(textOffset), textOffset);
  }

  public void SetPlotGroupHidden(String plotGroupName, boolean isHidden) {
    chartlibJNI.ChartEngine_SetPlotGroupHidden(swigCPtr, this, plotGroupName,
        isHidden);
  }

  /**
   * Renames by passing both names unchanged; Java does not check for an empty or duplicate
   * newName.
   */
  public void SetPlotGroupName(String oldName, String newName) {
    chartlibJNI.ChartEngine_SetPlotGroupName(swigCPtr, this, oldName, newName);
  }

  public void SetPlotHidden(String plotName, boolean isHidden) {
    chartlibJNI.ChartEngine_SetPlotHidden(swigCPtr, this, plotName, isHidden);
  }

  public void SetPlotYAxisLabelValue(String plotName, Decimal value) {
    chartlibJNI.ChartEngine_SetPlotYAxisLabelValue(swigCPtr, this, plotName,
        Decimal.getCPtr(value), value);
  }

  public void SetRegion(Region region) {
    chartlibJNI.ChartEngine_SetRegion(swigCPtr, this, region.swigValue());
  }

  /**
   * The two-argument form calls __SWIG_1 and the form with isBullish calls __SWIG_0; the Java side
   * supplies no isBullish value for the shorter form.
   */
  public void SetShadingPlotColor(String plotName, String color) {
    chartlibJNI.ChartEngine_SetShadingPlotColor__SWIG_1(swigCPtr, this,
        plotName, color);
  }

  public void SetShadingPlotColor(String plotName, String color,
      boolean isBullish) {
    chartlibJNI.ChartEngine_SetShadingPlotColor__SWIG_0(swigCPtr, this,
        plotName, color, isBullish);
  }

  public void SetTheme(ThemeType theme) {
    chartlibJNI.ChartEngine_SetTheme(swigCPtr, this, theme.swigValue());
  }

  /**
   * Counterpart of GetVisibleIndexRange; the range is sent as its native pointer, and a null range
   * is sent as zero.
   */
  public void SetVisibleIndexRange(TSRangeFloat range) {
    chartlibJNI.ChartEngine_SetVisibleIndexRange(swigCPtr, this,
        TSRangeFloat.getCPtr(range), range);
  }

  public void TakeScreenshot() {
    chartlibJNI.ChartEngine_TakeScreenshot(swigCPtr, this);
  }

  public void Touch(TouchEvent touchEvent) {
    chartlibJNI.ChartEngine_Touch(swigCPtr, this, TouchEvent.getCPtr(touchEvent),
        touchEvent);
  }

  /**
   * The price goes as a Decimal pointer and the type and status as enum ints via swigValue, so a
   * null enum throws before the native call; message and qty are forwarded as is.
   */
  public void UpdateOrder(String orderId, Decimal orderPrice,
      TradingOrderType orderType, TradingOrderStatus orderStatus,
      String message, int qty) {
    chartlibJNI.ChartEngine_UpdateOrder(swigCPtr, this, orderId,
        Decimal.getCPtr(orderPrice), orderPrice, orderType.swigValue(),
        orderStatus.swigValue(), message, qty);
  }

  public void Zoom(double pixels) {
    chartlibJNI.ChartEngine_Zoom(swigCPtr, this, pixels);
  }

  /**
   * Runs delete when the wrapper is collected, so an owned engine that was never deleted
   * explicitly is still released.
   */
  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized, so an explicit delete and finalize cannot both see the owned flag set. Clearing
   * swigCMemOwn before the native delete means a second call never frees the engine twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        chartlibJNI.delete_ChartEngine(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Creates and owns a new native engine built around the external interface, which is passed as
   * pointer and wrapper; a null interface becomes pointer zero.
   */
  public ChartEngine(ChartExternalInterface externalInterface) {
    this(chartlibJNI.new_ChartEngine(ChartExternalInterface.getCPtr(externalInterface),
        externalInterface), true);
  }

}
