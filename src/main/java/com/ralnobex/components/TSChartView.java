/*
 * Hosts a charting library inside an OpenGL ES 2 surface and forwards chart data, orders,
 * drawings, themes and touches to it. startChart must run first: it creates the Handler, builds
 * the ChartLib and installs a renderer whose GL-thread callbacks initialize, resize and draw that
 * ChartLib, then post a RenderReadyTask back through the Handler. Most setters call ensureChartLib
 * and throw once stopChart has deleted the library, while a few check for null and quietly do
 * nothing. createPlots builds a fixed hierarchy of one OHLC plot in a plot group in a plot area,
 * and addPlotGroup adds indicator groups to it, tracked in addedGroups so each name is added once
 * per library instance.
 */
package com.ralnobex.components;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.chartlib.ChartLib;
import com.ralnobex.chartlib.swig.Decimal;
import com.ralnobex.chartlib.swig.DecimalPlotType;
import com.ralnobex.chartlib.swig.DrawingObject;
import com.ralnobex.chartlib.swig.DrawingTool;
import com.ralnobex.chartlib.swig.OHLCPlotType;
import com.ralnobex.chartlib.swig.OHLCValue;
import com.ralnobex.chartlib.swig.Region;
import com.ralnobex.chartlib.swig.SingleTouchEvent;
import com.ralnobex.chartlib.swig.TSPoint;
import com.ralnobex.chartlib.swig.ThemeType;
import com.ralnobex.chartlib.swig.TouchEvent;
import com.ralnobex.chartlib.swig.TouchEventType;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.ChartListener;
import unnamed.FeatureFlags;
import unnamed.LogHelper;
import unnamed.Order2;
import unnamed.OrderAction;
import unnamed.OrderDisplaySettings;
import unnamed.OrderStatus;
import unnamed.OrderStatusGroup;
import unnamed.PlotGroupSpec;
import unnamed.RenderReadyTask;
import unnamed.StringUtils;
import unnamed.ThemeAttrs;
import unnamed.ThemeMode;
import unnamed.TradingTimeRange;

public class TSChartView extends GLSurfaceView
{
    public static final String TAG = LogHelper.makeTag(TSChartView.class);
    /**
     * Null until startChart and again after stopChart; ensureChartLib guards most uses.
     */
    public ChartLib chartLib;

    /**
     * Created in startChart on the calling thread, so renderer callbacks running on the GL thread
     * can post work back to that thread through it.
     */
    public Handler handler;
    /**
     * Guards setupRenderer, because GLSurfaceView accepts a renderer only once per view; it is
     * never reset, so a restart after stopChart keeps the first renderer.
     */
    public boolean rendererSet;
    /**
     * Set on the GL thread in onSurfaceCreated and cleared by deleteChartLib2; setTheme only
     * pushes a theme to the library while it is true.
     */
    public boolean surfaceCreated = false;
    /**
     * Pixels per density-independent unit, set by configureSurface as densityDpi / 160, so 480 dpi
     * gives 3.0. Touch coordinates are divided by it, and it is passed to init and resize.
     */
    public float density = 1f;
    /**
     * Cleared by deleteChartLib2 and set from outside through setChartReady.
     */
    public boolean chartReady = false;
    /**
     * Stays null until setTheme; while null, no frame is rendered and onSurfaceCreated skips
     * region and theme setup.
     */
    public ThemeType theme;

    public ThemeType getTheme()
    {
        return theme;
    }

    public interface SignalListener
    {
        public void onSignal(int signalType);
    }

    /**
     * A single listener, replaced by setSignalListener; null is allowed.
     */
    public SignalListener signalListener;
    /**
     * Keeps the last lines passed to setWatermark, readable through watermarkTopOf and
     * watermarkBottomOf.
     */
    public String watermarkTop = "";
    public String watermarkBottom = "";

    /**
     * Current display scale, stored by setDisplayType and applied to the main plot and area by
     * createPlots.
     */
    public Decimal displayScale = new Decimal(1);

    public class Placeholder
    {
    }

    public static class TitleHolder
    {
        public final String title;

        public TitleHolder(String title)
        {
            this.title = title;
        }
    }

    public static class NamedTimestamp
    {
        public final String name;
        public final long timestamp;

        public NamedTimestamp(String name, long timestamp)
        {
            this.name = name;
            this.timestamp = timestamp;
        }
    }

    public static class TimestampHolder
    {
        public final long timeMillis;

        public TimestampHolder(long timeMillis)
        {
            this.timeMillis = timeMillis;
        }
    }

    public class DecimalHolder
    {
        public final Decimal decimal;

        public DecimalHolder(Decimal value)
        {
            this.decimal = value;
        }
    }

    public class TextHolder
    {
        public final String text;

        public TextHolder(String theText)
        {
            this.text = theText;
        }
    }

    public class PlotValue
    {
        public final String name;
        public final Decimal value;

        public PlotValue(String name, Decimal value)
        {
            this.name = name;
            this.value = value;
        }
    }

    public static class ViewHolder
    {
        public final TSChartView view;

        public ViewHolder(TSChartView view)
        {
            this.view = view;
        }
    }

    public class DrawingObjectHolder
    {
        public final DrawingObject drawingObject;

        public DrawingObjectHolder(DrawingObject drawingObject)
        {
            this.drawingObject = drawingObject;
        }
    }

    public class DrawingToolHolder
    {
        public final DrawingTool drawingTool;

        public DrawingToolHolder(DrawingTool drawingTool)
        {
            this.drawingTool = drawingTool;
        }
    }

    public static class IndexHolder
    {
        public final int index;

        public IndexHolder(int index)
        {
            this.index = index;
        }
    }

    public static class LabelHolder
    {
        public final String label;

        public LabelHolder(String label)
        {
            this.label = label;
        }
    }

    /**
     * These callbacks run on the GL thread, not on the thread that owns handler.
     */
    public class SurfaceRenderer implements Renderer
    {
        @Override
        public void onDrawFrame(GL10 gl)
        {
            // Drawing waits until a theme has been chosen, so the library never renders without
            // one.
            if (theme != null)
            {
                chartLib.render();
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height)
        {
            // Forwards the new pixel size together with the same density used to scale touch
            // coordinates.
            chartLib.resize(width, height, density);
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config)
        {
            // GLSurfaceView calls this each time an EGL context is created, including after a
            // pause, so the library is initialized again for every new context.
            chartLib.init(density);
            surfaceCreated = true;
            // A theme set before the surface existed was only stored by setTheme, so it and the
            // region are applied here.
            if (theme != null)
            {
                chartLib.setRegion(getRegion());
                chartLib.setTheme(theme);
            }
            // Further setup is handed to the Handler's thread instead of running on the GL thread.
            handler.post(new RenderReadyTask(TSChartView.this));
        }
    }

    /**
     * The Japan region flag gives Region.JP; every other case gives Region.US.
     */
    private Region getRegion()
    {
        if (FeatureFlags.isJapanRegion())
            return Region.JP;
        else
            return Region.US;
    }

    /**
     * Called from both constructors, before any renderer is set, because GLSurfaceView needs the
     * client version and config chooser before setRenderer. It asks for OpenGL ES 2 with 8 bits
     * each of red, green, blue and alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
     */
    public final void configureSurface()
    {
        density = getContext().getResources().getDisplayMetrics().densityDpi / 160f;
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
    }

    public TSChartView(Context context)
    {
        super(context);
        configureSurface();
    }

    public TSChartView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        configureSurface();
    }

    public boolean isChartReady()
    {
        return chartReady;
    }

    /**
     * Order matters: the Handler must exist before the renderer can post to it, and chartLib must
     * exist before setupRenderer because the GL callbacks call it at once; onResume then starts
     * the GL thread.
     */
    public void startChart()
    {
        handler = new Handler();
        createChartLib();
        setupRenderer();
        onResume();
    }

    /**
     * The GL thread is paused before the library is deleted so no render callback reaches it
     * afterwards; clearing addedGroups lets addPlotGroup build every group again on the next
     * library.
     */
    public void stopChart()
    {
        onPause();
        addedGroups.clear();
        deleteChartLib2();
    }

    public void screenshot()
    {
        ensureChartLib();
        chartLib.takeScreenshot();

    }

    /**
     * Both the index and the resource id reach the library as decimal strings.
     */
    public void setActionButton(int index, int RId)
    {
        ensureChartLib();
        chartLib.setActionButtonImage(String.valueOf(index), String.valueOf(RId));
    }

    /**
     * Prices are parsed from strings into Decimal values for the main OHLC plot; time is in
     * milliseconds and truncated to whole seconds, so 90500 becomes 90.
     */
    public void setData(long time, String open, String high, String low, String close)
    {
        ensureChartLib();
        OHLCValue ohlc = new OHLCValue();
        ohlc.setOpen(new Decimal(open));
        ohlc.setHigh(new Decimal(high));
        ohlc.setLow(new Decimal(low));
        ohlc.setClose(new Decimal(close));
        chartLib.setPlotOhlcData("plot", (int) (time / 1000), ohlc);
    }

    /**
     * The library is only called unless type equals displayType and scale is the same Decimal
     * reference as displayScale; the pair is stored either way so createPlots reapplies it to a
     * new library.
     */
    public void setDisplayType(int type, Decimal scale)
    {
        ensureChartLib();
        if (type != displayType || scale != displayScale)
        {
            chartLib.setPlotDisplayType("plot", type, scale);
            chartLib.setPlotAreaDisplayType("plot_area", type, scale);
        }
        displayType = type;
        displayScale = scale;
    }

    /**
     * Ignored when no library exists, unlike the setters that call ensureChartLib.
     */
    public void setDrawingObjectData(String data)
    {
        if (chartLib != null)
            chartLib.setDrawingObjectData(data);
    }

    public DrawingTool getDrawingTool()
    {
        ensureChartLib();
        return chartLib.getDrawingTool();
    }

    public void setDrawingTool(DrawingTool tool)
    {
        ensureChartLib();
        chartLib.setDrawingTool(tool);
    }

    public void setLastPrice(String value)
    {
        chartLib.setLastPrice("plot", new Decimal(value));
    }

    /**
     * With orders turned off it returns before anything is deleted. Otherwise every order is
     * removed first, so the list passed in fully replaces what is drawn, and a null list just
     * clears them.
     */
    public void setOrders(List<Order2> orders)
    {
        ensureChartLib();
        if (FeatureFlags.isOrdersEnabled() == false)
            return;

        chartLib.deleteOrders();
        if (orders == null)
            return;

        // The display settings are read once per call, not once per order.
        OrderDisplaySettings displaySettings = new OrderDisplaySettings(getContext());
        boolean showsOpen= displaySettings.showsOpenOrders();
        boolean showsFilled = displaySettings.showsFilledOrders();

        for (Order2 order : orders)
        {
            OrderStatusGroup.Group group = OrderStatusGroup.groupOf(order.getStatus());

            // Only Open-group orders while open orders are shown, and Filled-group orders while
            // filled orders are shown, are drawn; other groups never are.
            boolean show = (group == OrderStatusGroup.Group.Open) && showsOpen ||
                           (group == OrderStatusGroup.Group.Filled) && showsFilled;
            if (show)
            {
                Decimal price = orderPrice(order);
                // The order timestamp goes from milliseconds to whole seconds, matching the plot
                // data.
                chartLib.updateOrder(order.getOrderId(), price, OrderAction.Companion.parse(order.getAccountKey()), OrderStatus.toTradingOrderStatus(order.getStatus()), ThemeAttrs.describe(order, getContext()), (int) (order.getTimeStampMillis() / 1000));
            }
        }
    }

    /**
     * Also stored in plotLabel so createPlots restores the label on a new library.
     */
    public void setPlotLabel(String value)
    {
        ensureChartLib();
        chartLib.setOhlcPlotName("plot_group", value);
        plotLabel = value;
    }

    /**
     * equals is called on value, so a null value throws here; the library is only called when the
     * type changes, but the new value is always stored for createPlots.
     */
    public void setPlotType(OHLCPlotType value)
    {
        ensureChartLib();
        if (!value.equals(plotType))
            chartLib.setOhlcPlotType("plot", value);
        plotType = value;
    }

    public void setSignalListener(SignalListener signalListener)
    {
        this.signalListener = signalListener;
    }

    /**
     * A null range leaves any session range already on the chart in place.
     */
    public void setSymbolTradingTimeRange(TradingTimeRange timeRange)
    {
        ensureChartLib();

        if (timeRange != null)
        {
            // Integer division drops any sub-second part.
            int startSecs = timeRange.getStartMillis() / 1000;
            int endSecs = timeRange.getEndMillis() / 1000;

            // Offset to local time
            TimeZone tz = TimeZone.getDefault();
            // The offset is taken for the current moment, in milliseconds, then made seconds, so
            // whatever daylight saving is in effect now applies; a -18000000 ms offset turns a
            // 34200 s start into 16200.
            int offset = tz.getOffset((new Date()).getTime()) / 1000;

            startSecs += offset;
            endSecs += offset;

            Log.d(TAG, "Time Range Start = " + formatTime(startSecs));
            Log.d(TAG, "Time Range End = " + formatTime(endSecs));

            // Uses the same name that removeSessionTimes deletes.
            chartLib.createDailyTimeRange("session-times", startSecs, endSecs);
        }
    }

    /**
     * Splits a second count into hours and minutes for the log lines: 34200 gives 9 hours and
     * (34200 - 32400) / 60 = 30 minutes, so "9:30".
     */
    public final String formatTime(int time)
    {
        int hours = time / 3600;
        int minutes = (time - (hours * 3600)) / 60;
        return hours + ":" + minutes;
    }

    /**
     * Before the surface exists the theme is only stored and onSurfaceCreated applies it.
     * requestRender is needed because the view only renders when dirty.
     */
    public void setTheme(ThemeType themeType)
    {
        if (surfaceCreated && themeType != theme)
        {
            chartLib.setTheme(themeType);
            requestRender();
        }
        theme = themeType;
    }

    /**
     * Existing lines are cleared first, then the top line is added at size 80 and the bottom line
     * at 24; both strings are also kept in the watermark fields.
     */
    public void setWatermark(String top, String bottom)
    {
        ensureChartLib();

        final String plotAreaName = "plot_area";

        chartLib.clearPlotAreaWatermark(plotAreaName);

        float largeFont = 80f;
        float smallFont = 24f;
        chartLib.addPlotAreaWatermarkLine(plotAreaName, top, largeFont);
        chartLib.addPlotAreaWatermarkLine(plotAreaName, bottom, smallFont);

        watermarkTop = top;
        watermarkBottom = bottom;
    }

    /**
     * Returns an empty string when no library exists.
     */
    public String getDrawingObjectData()
    {
        if (chartLib != null)
            return chartLib.getDrawingObjectData();
        else
            return "";
    }

    /**
     * Throws IllegalStateException before startChart and after stopChart.
     */
    public final void ensureChartLib()
    {
        if (chartLib == null)
            throw new IllegalStateException("Attempt to use chart lib before it was created");
    }

    public void clearData()
    {
        ensureChartLib();
        chartLib.clearData();
    }

    /**
     * A zero id is skipped, both for the pill image and for buttons; buttons are added in list
     * order as decimal strings.
     */
    public void addActionButtons(int indicatorPill, List<Integer> buttons)
    {
        ensureChartLib();
        if(indicatorPill != 0)
            chartLib.setIndicatorPillImage(indicatorPill);

       for(int resId : buttons)
        {
            if(resId != 0)
                chartLib.addActionButton(String.valueOf(resId));
        }
    }

    /**
     * These names must match the literals that other methods pass to the library: "plot_area",
     * "plot_group" and "plot".
     */
    public final String plotAreaName = "plot_area";
    public final String plotGroupName = "plot_group";
    public final String plotName = "plot";

    /**
     * Defaults read by createPlots; setPlotType, setDisplayType and setPlotLabel update them so a
     * recreated library gets the same settings.
     */
    public OHLCPlotType plotType = OHLCPlotType.OHLC_Line;
    public int displayType = 3;
    public String plotLabel = "";

    /**
     * Builds the base hierarchy: OHLC plot "plot" inside group "plot_group" inside area
     * "plot_area", then applies the stored plot type, display type, scale and label. The settings
     * icon follows the app's stored theme preference, not the theme field.
     */
    public final void createPlots()
    {
        chartLib.setChartTradingButtonIcon(String.valueOf(R.drawable.chart_trade_button));

        if (TSA.preferences.getTheme() == ThemeMode.Dark)
        {
            chartLib.setDrawingObjectSettingsIcon(String.valueOf(R.drawable.ic_action_settings));
        }
        else
        {
            chartLib.setDrawingObjectSettingsIcon(String.valueOf(R.drawable.ic_action_settings_light));
        }

        chartLib.createOhlcPlot(plotName);
        chartLib.setOhlcPlotType(plotName, plotType);
        chartLib.setPlotDisplayType(plotName, displayType, displayScale);

        // Indicator groups from addPlotGroup pass true for this flag instead.
        chartLib.createPlotGroup(plotGroupName, plotGroupName, false);

        chartLib.createPlotArea(plotAreaName);
        chartLib.setPlotAreaDisplayType(plotAreaName, displayType, displayScale);
        chartLib.setPlotAreaDisplayWeight(plotAreaName, 2.5f);

        chartLib.addPlotGroupToPlotArea(plotGroupName, plotAreaName);
        chartLib.addPlotToPlotGroup(plotName, plotGroupName);
        chartLib.setOhlcPlotName(plotGroupName, plotLabel);
    }

    /**
     * Names of indicator groups in the current library; it stops addPlotGroup from adding a name
     * twice and lets removePlotGroup ignore unknown names.
     */
    public final Set<String> addedGroups = new HashSet<String>();

    /**
     * Does nothing, without throwing, when the library is gone or the group was never added.
     */
    public void removePlotGroup(String groupTitle)
    {
        if (chartLib != null && addedGroups.contains(groupTitle))
        {
            chartLib.removePlotGroup(groupTitle);
            addedGroups.remove(groupTitle);
        }
    }

    /**
     * Returns at once for a name that is already tracked; the name is recorded before any plot is
     * created.
     */
    public void addPlotGroup(PlotGroupSpec group)
    {
        ensureChartLib();

        if (addedGroups.contains(group.name))
            return;

        addedGroups.add(group.name);

        // Same-axis groups share the main plot area; any other group gets its own area, named
        // after the group.
        String plotAreaName = group.isSameAxis() ? this.plotAreaName : group.name;
        if(!group.isSameAxis())
            chartLib.createPlotArea(plotAreaName);

        chartLib.createPlotGroup(group.name, group.label, true);
        Log.d(TAG, "add createPlotGroup " + group.name);

        int maxDisplayType = -1;
        for (PlotGroupSpec.Annotation plot : group.annotations)
        {
            // Annotations labeled "Text" get no plot at all.
            if(plot.label != null && plot.label.equals("Text"))
                 continue;

            // Keys are prefixed with the group name, and A_Cloud and B_Cloud share a single key;
            // see buildPlotKey.
            String plotName = buildPlotKey(group.name, plot.name);
            switch (plot.description)
            {
                // Only creates and colors the shading plot; the matching "Bar Low" entry
                // configures it further and adds it to the group.
                case "Bar High":
                    chartLib.createShadingPlot(plotName);
                    chartLib.setShadingPlotColor(plotName, plot.unit, true);
                    break;

                // Creates nothing, so it needs an earlier "Bar High" entry with the same key, such
                // as the A_Cloud and B_Cloud pair that both map to group:Cloud.
                case "Bar Low":
                    chartLib.setPlotColor(plotName, plot.unit);
                    chartLib.setShadingPlotColor(plotName, plot.unit, false);
                    chartLib.addPlotToPlotGroup(plotName, group.name);
                    break;

                default:
                    chartLib.createDecimalPlot(plotName, plot.title);
                    // An empty or unrecognised description still creates the plot but hides it.
                    DecimalPlotType type = parsePlotType(plot.description);
                    if(type == null)
                    {
                        chartLib.setPlotHidden(plotName, true);
                    }
                    else {
                        chartLib.setDecimalPlotType(plotName, type);
                    }
                    chartLib.setPlotColor(plotName, plot.unit);
                    // An order of -1 means no display type; otherwise, on a separate axis, the
                    // order becomes the plot's display type, so orders 2 and 4 leave
                    // maxDisplayType at 4.
                    if(!group.isSameAxis() && plot.order != -1)
                    {
                        chartLib.setPlotDisplayType(plotName, plot.order, new Decimal(1));
                        maxDisplayType = Math.max(plot.order, maxDisplayType);  // Track the largest display type to set on the area
                    }
                    chartLib.addPlotToPlotGroup(plotName, group.name);
                    break;
            }
        }

        chartLib.addPlotGroupToPlotArea(group.name, plotAreaName);

        // The area's display type changes only when some plot had an order; same-axis groups never
        // touch the main area's type.
        if(!group.isSameAxis() && maxDisplayType != -1)
        {
            chartLib.setPlotAreaDisplayType(plotAreaName, maxDisplayType, new Decimal(1));
        }

        // Redraws once, after the whole group is built.
        chartLib.invalidate();
    }

    /**
     * Matching ignores case; "left tic" maps to Point just as "point" does, and a null, empty or
     * unknown name gives null, which addPlotGroup turns into a hidden plot.
     */
    public static DecimalPlotType parsePlotType(String name)
    {
        if(StringUtils.isEmpty(name))
            return null;

        String lcName = name.toLowerCase();
        if(lcName.equals("line"))
            return DecimalPlotType.Line;
        else if(lcName.equals("area"))
            return DecimalPlotType.Area;
        else if(lcName.equals("histogram"))
            return DecimalPlotType.Histogram;
        else if(lcName.equals("point"))
            return DecimalPlotType.Point;
        else if(lcName.equals("left tic"))
            return DecimalPlotType.Point;

        return null;

    }

    /**
     * Joins group and plot name with a colon: ("g1", "MA") gives "g1:MA", while ("g1", "A_Cloud")
     * and ("g1", "B_Cloud") both give "g1:Cloud".
     */
    public final String buildPlotKey(String groupId, String name)
    {
        String plotName;
        if (name.equals("A_Cloud") || name.equals("B_Cloud"))
            plotName = groupId + ":" + "Cloud";
        else
            plotName = groupId + ":" + name;
        return plotName;
    }

    /**
     * Throws without a library, unlike the shading overload below, which ignores the call.
     */
    public void setData(String group, String plotName, long time, String value)
    {
        ensureChartLib();
        String name = buildPlotKey(group, plotName);
        chartLib.setPlotDecimalData(name, (int) (time / 1000), new Decimal(value));
    }

    /**
     * minValue and maxValue bound the shaded band at one time, converted from milliseconds to
     * seconds.
     */
    public void setData(String group, String plotName, long timeMillis, String minValue, String maxValue)
    {
        String name = buildPlotKey(group, plotName);

        if (chartLib != null)
            chartLib.setPlotShadingData(name, (int) (timeMillis / 1000), new Decimal(minValue), new Decimal(maxValue));
    }

    /**
     * Returns true only when the event was forwarded to the library. ACTION_MASK strips the
     * pointer-index bits; pointer down, pointer up and every other action map to no type and are
     * not forwarded.
     */
    public boolean handleTouch(MotionEvent motionEvent)
    {
        if (chartLib == null)
            return false;

        TouchEventType touchEventType = null;

        final int action = motionEvent.getAction();

        switch (action & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                touchEventType = TouchEventType.Down;
                break;

            case MotionEvent.ACTION_MOVE:
                touchEventType = TouchEventType.Move;
                break;

            case MotionEvent.ACTION_UP:
                touchEventType = TouchEventType.Up;
                break;

            case MotionEvent.ACTION_CANCEL:
                touchEventType = TouchEventType.Cancel;
                break;
        }

        if (touchEventType != null)
        {
            TouchEvent touchEvent = new TouchEvent(touchEventType);

            // Iterate through all pointers on the event
            final int pointerCount = motionEvent.getPointerCount();

            // Every active pointer is added, so a multi-finger move reaches the library as one
            // event.
            for (int pointerIndex = 0; pointerIndex < pointerCount; pointerIndex++)
            {
                MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
                motionEvent.getPointerCoords(pointerIndex, coords);
                // At density 3.0, a pointer at 300 px becomes 100.
                TSPoint touchPoint = new TSPoint(coords.x / density, coords.y / density);

                // Populate a pointer event and add it to the touch event
                SingleTouchEvent singleTouchEvent = new SingleTouchEvent(touchPoint);
                touchEvent.AddTouch(singleTouchEvent);
            }

            chartLib.touchEvent(touchEvent);
            return true;
        }
        return false;
    }

    public void invalidateChart()
    {
        ensureChartLib();
        chartLib.invalidate();
    }

    public void deleteAllDrawings()
    {
        if (chartLib != null)
            chartLib.deleteAllDrawings();
    }

    /**
     * The listener is given this view so library callbacks can reach it.
     */
    public final void createChartLib()
    {
        chartLib = new ChartLib(getContext());

        ChartListener chartListener = new ChartListener(this);
        chartLib.setListener(chartListener);
    }

    /**
     * Calling it without a library still resets both flags, so the next library starts with no
     * surface and not ready.
     */
    public final void deleteChartLib2()
    {
        Log.d(TAG, "deleteChartLib()");

        if (chartLib != null)
        {
            chartLib.delete();
            chartLib = null;
        }

        surfaceCreated = false;
        chartReady = false;
    }

    /**
     * Deletes the range that setSymbolTradingTimeRange created.
     */
    public void removeSessionTimes()
    {
        ensureChartLib();
        chartLib.deleteDailyTimeRange("session-times");
    }

    /**
     * In RENDERMODE_WHEN_DIRTY frames are drawn only after requestRender or a surface change, not
     * continuously.
     */
    public final void setupRenderer()
    {
        if (!rendererSet)
        {

            setRenderer(new SurfaceRenderer());
            setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

            rendererSet = true;
        }
    }

    /**
     * Draws a single order with the same price and conversions as setOrders, but without the open
     * or filled display filter.
     */
    public void updateOrder(Order2 order)
    {
        ensureChartLib();
        if(FeatureFlags.isOrdersEnabled() && chartLib != null)
        {
            Decimal price = orderPrice(order);
            chartLib.updateOrder(order.getOrderId(), price, OrderAction.Companion.parse(order.getAccountKey()), OrderStatus.toTradingOrderStatus(order.getStatus()), ThemeAttrs.describe(order, getContext()), (int) (order.getTimeStampMillis() / 1000));
        }
    }

    /**
     * Filled orders take the fill price. Otherwise a Limit order takes its limit price, the four
     * stop kinds take the stop price, and any other type returns a default-constructed Decimal.
     */
    public final Decimal orderPrice(Order2 order)
    {
        // Filled orders use the fill price, others their limit or stop price
         OrderStatusGroup.Group status = OrderStatusGroup.groupOf(order.getStatus());
         Decimal price = new Decimal();
         if(status == OrderStatusGroup.Group.Filled)
         {
             price = new Decimal(order.getFilledPrice());
         }
        else
        {
            switch (order.getOrderType())
            {
                case Limit:
                    price = new Decimal(order.getLimitPrice());
                    break;

                case StopMarket:
                case StopLimit:
                case TrailingStopAmount:
                case TrailingStopPercent:
                    price = new Decimal(order.getStopPrice());
                    break;

                default:
                    break;
            }
        }
        return price;
    }

    /**
     * These static accessors expose fields and private behavior to code outside the class;
     * setSurfaceCreated and setChartReady return the value they assign.
     */
    public static String logTag()
    {
        return TAG;
    }

    public static ThemeType themeOf(TSChartView view)
    {
        return view.theme;
    }

    public static boolean setSurfaceCreated(TSChartView view, boolean value)
    {
        return view.surfaceCreated = value;
    }

    public static Handler handlerOf(TSChartView view)
    {
        return view.handler;
    }

    public static SignalListener signalListenerOf(TSChartView view)
    {
        return view.signalListener;
    }

    public static ChartLib chartLibOf(TSChartView view)
    {
        return view.chartLib;
    }

    public static float densityOf(TSChartView view)
    {
        return view.density;
    }

    /**
     * Gives outside callers the result of the private getRegion.
     */
    public static Region regionOf(TSChartView view)
    {
        return view.getRegion();
    }

    public static boolean isChartReadyOf(TSChartView view)
    {
        return view.chartReady;
    }

    public static void createPlotsFor(TSChartView view)
    {
        view.createPlots();
    }

    public static boolean setChartReady(TSChartView view, boolean value)
    {
        view.chartReady = value;
        return value;
    }

    public static String watermarkTopOf(TSChartView view)
    {
        return view.watermarkTop;
    }

    public static String watermarkBottomOf(TSChartView view)
    {
        return view.watermarkBottom;
    }
}
