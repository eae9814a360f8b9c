/*
 * Wraps a chart engine and forwards each public call almost one-to-one to ChartEngine. It also
 * supplies the two callback objects the engine needs. The first ChartLib creates a platform
 * interface shared by all charts, and it is released when the count of live instances returns to
 * zero. That shared interface answers the engine's requests for asset bytes, decoded images,
 * localized strings and log output. Each instance owns an external interface that relays engine
 * events to the Listener given to setListener. Some events go out on the engine's calling thread
 * and some on a cached thread pool. Every instance must be released through delete so that the
 * shared count stays balanced.
 */
package com.ralnobex.chartlib;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ralnobex.chartlib.swig.BinaryData;
import com.ralnobex.chartlib.swig.ChartEngine;
import com.ralnobex.chartlib.swig.ChartExternalInterface;
import com.ralnobex.chartlib.swig.ColorPalette;
import com.ralnobex.chartlib.swig.Decimal;
import com.ralnobex.chartlib.swig.DecimalPlotType;
import com.ralnobex.chartlib.swig.DisplayTypeFormatter;
import com.ralnobex.chartlib.swig.DrawingObject;
import com.ralnobex.chartlib.swig.DrawingTool;
import com.ralnobex.chartlib.swig.FetchBarsRequest;
import com.ralnobex.chartlib.swig.FetchBarsVector;
import com.ralnobex.chartlib.swig.Image;
import com.ralnobex.chartlib.swig.OHLCPlotType;
import com.ralnobex.chartlib.swig.OHLCValue;
import com.ralnobex.chartlib.swig.PairValue;
import com.ralnobex.chartlib.swig.PlatformInterface;
import com.ralnobex.chartlib.swig.Region;
import com.ralnobex.chartlib.swig.TSRangeFloat;
import com.ralnobex.chartlib.swig.TSRect;
import com.ralnobex.chartlib.swig.TSSize;
import com.ralnobex.chartlib.swig.TSSizeInt;
import com.ralnobex.chartlib.swig.ThemeType;
import com.ralnobex.chartlib.swig.TouchEvent;
import com.ralnobex.chartlib.swig.TradingOrderStatus;
import com.ralnobex.chartlib.swig.TradingOrderType;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChartLib {

    public static final String TAG = "ralnobex.ChartLib";
    public static final String NATIVE_TAG = "TS.ChartEngine";
    /**
     * Maps English labels produced by the engine to string resource names; LocalizeString resolves
     * these names against the app's resources at runtime.
     */
    public static final Map<String, String> chartLocalizationMap = createMap();
    /**
     * Counts live ChartLib instances. The first constructor creates sPlatformInterface, and the
     * last delete releases it.
     */
    public static int sInstanceCount = 0;
    public static AndroidPlatformInterface sPlatformInterface = null;
    /**
     * Holds the pill resource ids set on every instance, not just one. The shared platform
     * interface consults it for whichever chart asks for an image.
     */
    private static final Set<Integer> sIndicatorPillIds = Collections.synchronizedSet(new HashSet<Integer>());

    public static Map<String, String> createMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("", "charting_select");
        map.put("Date/Time", "charting_date_time");
        map.put("Open", "charting_open");
        map.put("High", "charting_high");
        map.put("Low", "charting_low");
        map.put("Close", "charting_close");
        map.put("Value", "charting_value");
        map.put("ORDER", "charting_order");
        map.put("ORDERS", "charting_orders");
        map.put("Horizontal Line", "charting_horizontal_line");
        map.put("Vertical Line", "charting_vertical_line");
        map.put("Fibonacci Retracements", "charting_fibonacci_retracements");
        map.put("Trendline", "charting_trendline");
        map.put("Trend Start Price", "charting_trend_start_price");
        map.put("Trend End Price", "charting_trend_end_price");
        map.put("Trade", "charting_trade");
        map.put("Color", "charting_color");
        map.put("Text Color", "charting_text_color");
        map.put("Line Style", "charting_line_style");
        map.put("Line Thickness", "charting_line_thickness");
        map.put("Text", "charting_text");
        map.put("Trend", "charting_trend");
        map.put("Retracement", "charting_retracement");
        map.put("Trend Line", "charting_trend_line");
        map.put("Line Segment", "charting_line_segment");
        map.put("Tine 1", "charting_tine_1");
        map.put("Tine 2", "charting_tine_2");
        map.put("Andrew's Pitchfork", "charting_andrews_pitchfork");
        map.put("% Line", "charting_percent_line");
        map.put("Handle", "charting_handle");
        map.put("Visible", "charting_visible");
        map.put("Percentage", "charting_percentage");
        // Day abbreviations map to names numbered from Monday as 1 through Sunday as 7.
        map.put("Mon", "charting_day_1_monday");
        map.put("Tue", "charting_day_2_tuesday");
        map.put("Wed", "charting_day_3_wednesday");
        map.put("Thu", "charting_day_4_thursday");
        map.put("Fri", "charting_day_5_friday");
        map.put("Sat", "charting_day_6_saturday");
        map.put("Sun", "charting_day_7_sunday");

        return map;
    }

    public int mIndicatorPillId;
    public ChartEngine mChartEngine;
    public AndroidExternalInterface mExternalInterface;

    /**
     * initializePlatformInterface must run first because it assigns mExternalInterface, which the
     * engine is constructed with; swapping the order would pass null.
     */
    public ChartLib(Context context) {
        initializePlatformInterface(context);

        mChartEngine = new ChartEngine(mExternalInterface);
        mChartEngine.SetPlotGroupButtonShowValues(false);
        // Each of the four font styles lists two font files in order, the second serving as the
        // fallback.
        mChartEngine.GetChartConfig().FromJson("{\n" +
                "            \"fonts\" : {\n" +
                "                \"normal\" : [\"Proxima Nova Regular.otf\", \"DroidSansJapanese.ttf\"],\n" +
                "                \"bold\" : [\"Proxima Nova Bold.otf\", \"DroidSansJapanese.ttf\"],\n" +
                "                \"normal-italic\": [\"Proxima Nova Regular Italic.otf\", \"DroidSansJapanese.ttf\"],\n" +
                "                \"bold-italic\": [\"Proxima Nova Bold Italic.otf\", \"DroidSansJapanese.ttf\"]\n" +
                "            }\n" +
                "        }");

        // A new chart starts with indices 0 through 40 visible.
        mChartEngine.SetVisibleIndexRange(new TSRangeFloat(0, 40));
    }

    /**
     * Only an instance that finds the count at zero creates and registers the platform interface,
     * but every instance gets its own external interface. For example, with two charts the first
     * raises the count from 0 to 1 and registers; the second only raises it to 2.
     */
    private synchronized void initializePlatformInterface(Context context) {
        if (sInstanceCount == 0) {
            sPlatformInterface = new AndroidPlatformInterface(context);
            PlatformInterface.SetInstance(sPlatformInterface);
        }

        mExternalInterface = new AndroidExternalInterface(context);
        sInstanceCount++;
    }

    /**
     * Mirrors initializePlatformInterface. With two charts, the first delete drops the count to 1
     * and keeps the interface; the second drops it to 0. It then clears the engine's registration
     * before deleting the interface object.
     */
    private synchronized void terminatePlatformInterface() {
        sInstanceCount--;
        if (sInstanceCount == 0) {
            PlatformInterface.SetInstance(null);
            sPlatformInterface.delete();
            sPlatformInterface = null;
        }
    }

    /**
     * The external interface calls mListener without a null check for every event, so set the
     * listener before the engine can raise any.
     */
    public void setListener(Listener listener) {
        mExternalInterface.mListener = listener;
    }

    /**
     * The engine is deleted before the shared count is released, so the platform interface stays
     * registered while the engine is torn down.
     */
    public void delete() {
        mChartEngine.delete();
        terminatePlatformInterface();
    }

    public void init(float density) {
        mChartEngine.Initialize(density);
    }

    public void invalidate() {
        mChartEngine.Reload();
    }

    public DrawingTool getDrawingTool() {
        return mChartEngine.GetDrawingTool();
    }

    public void setDrawingTool(DrawingTool drawingTool) {
        mChartEngine.SetDrawingTool(drawingTool);
    }

    public void deleteAllDrawings() {
        mChartEngine.DeleteAllDrawings();
    }

    /**
     * Replaces the drawing-object settings from JSON; getDrawingObjectData returns the same
     * settings serialized to JSON.
     */
    public void setDrawingObjectData(String data) {
        mChartEngine.GetDrawingObjectSettings().FromJson(data);
    }

    public String getDrawingObjectData() {
        return mChartEngine.GetDrawingObjectSettings().ToJsonString();
    }

    public void setDrawingObjectSettingsIcon(String name) {
        mChartEngine.SetDrawingObjectSettingsIcon(name);
    }

    public void setChartTradingButtonIcon(String name) {
        mChartEngine.SetChartTradeButtonBackgroundImage(name);
    }

    public void setActionButtonImage(String buttonId, String imageName) {
        mChartEngine.SetActionButtonImage(buttonId, imageName);
    }

    /**
     * The plot group id serves both as the button id and as the image name for that button.
     */
    public void addActionButton(String plotGroupId) {
        mChartEngine.CreateActionButton(plotGroupId);
        mChartEngine.SetActionButtonImage(plotGroupId, plotGroupId);
    }

    /**
     * The price is shown as the plot's y-axis label value.
     */
    public void setLastPrice(String plotId, Decimal price) {
        mChartEngine.SetPlotYAxisLabelValue(plotId, price);
    }

    public void setPlotColor(String plotId, String color) {
        mChartEngine.SetPlotColor(plotId, color);
    }

    public void setPlotDecimalData(String plotId, int index, Decimal value) {
        mChartEngine.SetPlotData(plotId, index, value);
    }

    public void setPlotOhlcData(String plotId, int index, OHLCValue value) {
        mChartEngine.SetPlotData(plotId, index, value);
    }

    /**
     * The two values for one index are packed into a single PairValue, because shading plots take
     * one pair per index.
     */
    public void setPlotShadingData(String plotId, int index, Decimal value1, Decimal value2) {
        PairValue pairValue = new PairValue();
        pairValue.setValue1(value1);
        pairValue.setValue2(value2);

        mChartEngine.SetPlotData(plotId, index, pairValue);
    }

    public void setPlotHidden(String plotId, Boolean hidden) {
        mChartEngine.SetPlotHidden(plotId, hidden);
    }

    public void setDecimalPlotType(String plotId, DecimalPlotType type) {
        mChartEngine.SetDecimalPlotType(plotId, type);
    }

    public void setOhlcPlotType(String plotId, OHLCPlotType type) {
        mChartEngine.SetOHLCPlotType(plotId, type);
    }

    /**
     * Builds a formatter from the display type code and minimum move for one plot;
     * setPlotAreaDisplayType builds the same formatter for a whole plot area.
     */
    public void setPlotDisplayType(String plotId, int type, Decimal minMove) {
        DisplayTypeFormatter format = new DisplayTypeFormatter(type);
        format.SetMinMove(minMove);
        mChartEngine.SetPlotDisplayType(plotId, format);
    }

    public void updateOrder(String orderId, Decimal price, TradingOrderType type, TradingOrderStatus status, String color, int plotAreaIndex) {
        mChartEngine.UpdateOrder(orderId, price, type, status, color, plotAreaIndex);
    }

    public void deleteOrders() {
        mChartEngine.DeleteAllOrders();
    }

    public void takeScreenshot() {
        mChartEngine.TakeScreenshot();
    }

    public void clearData() {
        mChartEngine.ClearData();
    }

    public void setRegion(Region region) {
        mChartEngine.SetRegion(region);
    }

    public void setTheme(ThemeType themeType) {
        mChartEngine.SetTheme(themeType);
    }

    public void createDecimalPlot(String id, String name) {
        mChartEngine.CreateDecimalPlot(id, name);
    }

    /**
     * The name is passed as both arguments. Following createDecimalPlot's (id, name) order, it is
     * both the plot's id and its name.
     */
    public void createOhlcPlot(String name) {
        mChartEngine.CreateOHLCPlot(name, name);
    }

    public void createShadingPlot(String name) {
        mChartEngine.CreateShadingPlot(name, name);
    }

    public void removePlotGroup(String plotGroupId) {
        mChartEngine.RemovePlotGroup(plotGroupId);
    }

    /**
     * The button's hidden flag is the inverse of showName, so passing false hides the group's
     * button.
     */
    public void createPlotGroup(String plotGroupId, String name, boolean showName) {
        mChartEngine.CreatePlotGroup(plotGroupId, name);
        mChartEngine.SetPlotGroupButtonHidden(plotGroupId, !showName);
    }

    /**
     * Renames the plot group with this id; any plot group can be renamed, not only one holding an
     * OHLC plot.
     */
    public void setOhlcPlotName(String plotGroupId, String name) {
        mChartEngine.SetPlotGroupName(plotGroupId, name);
    }

    public void addPlotToPlotGroup(String plotGroupId, String plotId) {
        mChartEngine.AddPlotToPlotGroup(plotGroupId, plotId);
    }

    public void addPlotGroupToPlotArea(String plotGroupId, String plotAreaId) {
        mChartEngine.AddPlotGroupToPlotArea(plotGroupId, plotAreaId);
    }

    public void createPlotArea(String plotAreaId) {
        mChartEngine.CreatePlotArea(plotAreaId);
    }

    public void setPlotAreaDisplayType(String plotAreaId, int displayType, Decimal minMove) {
        DisplayTypeFormatter format = new DisplayTypeFormatter(displayType);
        format.SetMinMove(minMove);
        mChartEngine.SetPlotAreaDisplayType(plotAreaId, format);
    }

    public void setPlotAreaDisplayWeight(String plotAreaId, float weight) {
        mChartEngine.SetPlotAreaDisplayWeight(plotAreaId, weight);
    }

    public void touchEvent(TouchEvent touchEvent) {
        mChartEngine.Touch(touchEvent);
    }

    public void resize(int width, int height, float density) {
        mChartEngine.Resize(new TSSize(width, height), density);
    }

    public void render() {
        mChartEngine.Render();
    }

    public void addPlotAreaWatermarkLine(String plotAreaId, String name, float positionY) {
        mChartEngine.AddPlotAreaWatermarkLine(plotAreaId, name, positionY);
    }

    public void clearPlotAreaWatermark(String plotAreaId) {
        mChartEngine.ClearPlotAreaWatermark(plotAreaId);
    }

    public void setShadingPlotColor(String plotName, String topColor, boolean useSameColorForBottomGradient) {
        mChartEngine.SetShadingPlotColor(plotName, topColor, useSameColorForBottomGradient);
    }

    public void setDailyTimeRangeShadeExcludedArea(String id, boolean shade) {
        mChartEngine.SetDailyTimeRangeExcludedShading(id, shade);
    }

    public void deleteDailyTimeRange(String id) {
        mChartEngine.DeleteDailyTimeRange(id);
    }

    public void createDailyTimeRange(String id, int startTime, int endTime) {
        mChartEngine.CreateDailyTimeRange(id, startTime, endTime);
    }

    /**
     * Records the pill id on this instance and in the shared set, so ImageForAppFileName stretches
     * that image's shoulders whichever chart requests it. The id reaches the engine as a decimal
     * string, which ImageForAppFileName parses back into a resource id.
     */
    public void setIndicatorPillImage(int pillId) {
        mIndicatorPillId = pillId;
        sIndicatorPillIds.add(pillId);
        mChartEngine.SetPlotGroupButtonBackgroundImage(String.valueOf(pillId));
    }

    public ColorPalette getActiveColorPalette() {
        return mChartEngine.GetActiveColorPalette();
    }

    /**
     * Receives the engine's events through AndroidExternalInterface. requestRender,
     * onDataRequested, onChartTradeButtonPressed and onModifyOrder run on the engine's calling
     * thread. The indicator, action button, screenshot and drawing callbacks run on pool threads,
     * so implementations must switch threads themselves.
     */
    public interface Listener {
        void requestRender();

        void onDataRequested(String plotGroupId, long epochTimestampMilli);

        void onChartTradeButtonPressed(Decimal price);

        void onIndicatorButtonClicked(String plotAreaId, String plotGroupId);

        void onActionButtonClicked(String plotGroupId);

        void handleSignal(int id);

        void onModifyOrder(String orderId, Decimal newPrice);

        void onScreenshotCaptured(byte[] bitmap, int height, int width);

        void drawingToolChanged(DrawingTool drawingTool);

        void drawingObjectsChanged();

        void editDrawingObject(DrawingObject drawingObject);
    }

    /**
     * Answers the engine's platform requests from the Context of the ChartLib that created it; one
     * object is shared by every chart while any chart exists.
     */
    @Instrumented
    private class AndroidPlatformInterface extends PlatformInterface {
        public Context mContext;

        public AndroidPlatformInterface(Context context) {
            mContext = context;
        }

        /**
         * Reads the whole asset into a byte array sized by available() and passes it to
         * binaryData. On a missing asset or read error it only logs, and binaryData is left unset.
         */
        private void loadAsset(String assetName, BinaryData binaryData) {
            try {
                InputStream inputStream = mContext.getAssets().open(assetName, AssetManager.ACCESS_BUFFER);
                byte[] bytes = new byte[inputStream.available()];
                inputStream.read(bytes);
                inputStream.close();

                binaryData.SetData(bytes);
            } catch (NullPointerException e) {
                Log.e(TAG, "NullPointerException while attempting to read asset file: " + assetName);
            } catch (IOException e) {
                Log.e(TAG, "IOException while attempting to read asset file: " + assetName);
                e.printStackTrace();
            }
        }

        /**
         * Converts the bitmap into a packed RGBA buffer of four bytes per pixel, row by row. For
         * example, a 2×1 bitmap gives 8 bytes: R, G, B, A for pixel (0,0), then for (1,0).
         */
        private void writeBitmapToImage(Bitmap bitmap, Image image) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            image.SetDimensions(new TSSize(width, height));

            byte[] imageBuffer = new byte[width * height * 4];

            int index = 0;
            for(int y = 0; y < height; y++) {
                for(int x = 0; x < width; x++) {
                    int pixel = bitmap.getPixel(x, y);

                    imageBuffer[index] = (byte) Color.red(pixel);
                    imageBuffer[index + 1] = (byte) Color.green(pixel);
                    imageBuffer[index + 2] = (byte) Color.blue(pixel);
                    imageBuffer[index + 3] = (byte) Color.alpha(pixel);

                    index += 4;
                }
            }

            image.SetData(imageBuffer);
            // Scale is densityDpi divided by the 160 dpi baseline, so a 480 dpi screen gives 3.0
            // and a 160 dpi screen gives 1.0.
            image.SetScale(mContext.getResources().getDisplayMetrics().densityDpi / 160f);
        }

        @Override
        public void FileContentsForAppResource(String filename, BinaryData binaryData) {
            loadAsset(filename, binaryData);
        }

        @Override
        public void FileContentsForChartResource(String filename, BinaryData binaryData) {
            // Chart resources live under the charting/ asset folder, while app resources are
            // looked up from the asset root.
            loadAsset("charting/" + filename, binaryData);
        }

        @Override
        public void ThreadStarted() {
        }

        @Override
        public void ThreadExiting() {
        }

        /**
         * Here the filename is a drawable resource id written in decimal, as set by
         * setIndicatorPillImage; a non-numeric name throws NumberFormatException from parseInt.
         */
        @Override
        public void ImageForAppFileName(String filename, com.ralnobex.chartlib.swig.Image image) {
            int resId = Integer.parseInt(filename);
            Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), resId);
            writeBitmapToImage(bitmap, image);

            // if this is any chart's indicator pill, make its shoulders stretchable
            if (sIndicatorPillIds.contains(resId)) {
                image.SetStretchableShoulders(new TSSize(3, 3));
            }
        }

        @Override
        public void ImageForChartFileName(String filename, com.ralnobex.chartlib.swig.Image image) {
            AssetManager assetManager = mContext.getAssets();
            InputStream inputStream = null;
            try {
                inputStream = assetManager.open("charting/" + filename);
            } catch (IOException e) {
                e.printStackTrace();
            }

            Bitmap bitmap = BitmapFactoryInstrumentation.decodeStream(inputStream);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            writeBitmapToImage(bitmap, image);
        }

        /**
         * Looks up in two steps: label to resource name through chartLocalizationMap, then name to
         * string resource id. If either lookup misses, the label comes back unchanged. For
         * example, "Open" becomes charting_open and then that string in the current locale, while
         * an unmapped label such as "Volume" returns as is.
         */
        @Override
        public String LocalizeString(String s) {
            Boolean foundCustomLocalization = chartLocalizationMap.containsKey(s);
            if (!foundCustomLocalization) {
                return s;
            }

            String stringId = chartLocalizationMap.get(s);
            // getIdentifier returns 0 when no string resource has that name, which the next check
            // treats as a miss.
            int localizedResourceId = mContext.getResources().getIdentifier(stringId, "string", mContext.getPackageName());
            if (localizedResourceId == 0) {
                return s;
            }

            return mContext.getString(localizedResourceId);
        }

        @Override
        public void Log(String text) {
            android.util.Log.d(NATIVE_TAG, text);
        }
    }

    /**
     * Relays engine callbacks to the Listener of the ChartLib that owns it; each chart has its own
     * instance.
     */
    private class AndroidExternalInterface extends ChartExternalInterface {
        public Context mContext;
        public Listener mListener;
        public ExecutorService mThreadPool;

        public AndroidExternalInterface(Context context) {
            // A cached pool creates threads on demand, so callbacks submitted to it can run
            // concurrently and in no fixed order.
            mThreadPool = Executors.newCachedThreadPool();
            mContext = context;
        }

        @Override
        public void IntervalButtonClicked(String buttonName, TSRect rect) {
        }

        @Override
        public void RequestRender() {
            mListener.requestRender();
        }

        /**
         * For each request whose earliest x is not -1, asks the listener for that plot group's
         * data at that time, converting seconds to milliseconds. For example, 1,700,000,000
         * becomes 1,700,000,000,000. The 1000L literal makes the multiplication run in long,
         * because the int product would overflow.
         */
        @Override
        public void FetchMoreGroupData(FetchBarsVector requests) {
            long size = requests.size();
            for (int requestIndex = 0; requestIndex < size; requestIndex++) {
                FetchBarsRequest request = requests.get(requestIndex);
                int earliestX = request.GetEarliestX();

                if (earliestX != -1) {
                    mListener.onDataRequested(request.GetPlotGroupId(), earliestX * 1000L);
                }
            }
        }

        @Override
        public void ChartTradeButtonClicked(final Decimal price, TSRect rect) {
            mListener.onChartTradeButtonPressed(price);
        }

        @Override
        public void PlotGroupButtonClicked(final String plotAreaId, final String plotGroupId, TSRect rect) {
            mThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    mListener.onIndicatorButtonClicked(plotAreaId, plotGroupId);
                }
            });
        }

        @Override
        public void ActionButtonClicked(final String buttonId, TSRect rect) {
            mThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    mListener.onActionButtonClicked(buttonId);
                }
            });
        }

        /**
         * The data and dimensions are read later on a pool thread. Height is passed before width
         * to match onScreenshotCaptured's parameter order.
         */
        @Override
        public void ScreenshotRendered(final byte[] data, final TSSizeInt dimensions) {
            mThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    mListener.onScreenshotCaptured(data, dimensions.getHeight(), dimensions.getWidth());
                }
            });
        }

        @Override
        public void ModifyOrder(String id, Decimal price, TSRect rect) {
            mListener.onModifyOrder(id, price);
        }

        @Override
        public void DrawingToolChanged(final DrawingTool tool) {
            mThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    mListener.drawingToolChanged(tool);
                }
            });
        }

        /**
         * The string argument is dropped; the listener is only told that drawings changed and can
         * read them through getDrawingObjectData.
         */
        @Override
        public void DrawingObjectsChanged(String s) {
            mThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    mListener.drawingObjectsChanged();
                }
            });
        }

        @Override
        public void EditObjectSettings(final DrawingObject drawingObject, TSRect rect) {
            mThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    mListener.editDrawingObject(drawingObject);
                }
            });
        }
    }
}
