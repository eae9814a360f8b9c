/*
 * Turns chart library callbacks into EventBus events, mostly by wrapping the arguments in event
 * objects tied to the chart view. A few calls go straight to the chart view instead: signals go to
 * its signal listener and render requests to requestRender. Captured screenshots are written as
 * PNG files to external storage, and either the saved path or the error text is posted.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.ralnobex.chartlib.ChartLib;
import com.ralnobex.chartlib.swig.Decimal;
import com.ralnobex.chartlib.swig.DrawingObject;
import com.ralnobex.chartlib.swig.DrawingTool;
import com.ralnobex.components.TSChartView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ChartListener implements ChartLib.Listener
{
    public final TSChartView chartView;
    
    public ChartListener(final TSChartView chartView) {
        this.chartView = chartView;
    }
    
    @Override
    public void drawingObjectsChanged() {
        EventBus.getDefault().post(this.chartView.new Placeholder());
    }
    
    @Override
    public void drawingToolChanged(final DrawingTool drawingTool) {
        EventBus.getDefault().post(this.chartView.new DrawingToolHolder(drawingTool));
    }
    
    @Override
    public void editDrawingObject(final DrawingObject drawingObject) {
        EventBus.getDefault().post(this.chartView.new DrawingObjectHolder(drawingObject));
    }
    
    @Override
    public void handleSignal(final int signal) {
        // A signal is dropped when the chart view has no signal listener.
        if (TSChartView.signalListenerOf(this.chartView) != null) {
            TSChartView.signalListenerOf(this.chartView).onSignal(signal);
        }
    }
    
    @Override
    public void onActionButtonClicked(final String s) {
        Analytics.logEvent("Symbol Detail Fragment Summary: Chart Click");
        // s must be a decimal integer. Otherwise Integer.parseInt throws NumberFormatException,
        // which is not caught here.
        EventBus.getDefault().post(new TSChartView.IndexHolder(Integer.parseInt(s)));
    }
    
    @Override
    public void onChartTradeButtonPressed(final Decimal decimal) {
        EventBus.getDefault().post(this.chartView.new DecimalHolder(decimal));
    }
    
    @Override
    public void onDataRequested(final String s, final long timestamp) {
        // The name "plot_group" posts only the timestamp. Any other name posts together with its
        // timestamp.
        if (s.equals("plot_group")) {
            EventBus.getDefault().post(new TSChartView.TimestampHolder(timestamp));
        }
        else {
            EventBus.getDefault().post(new TSChartView.NamedTimestamp(s, timestamp));
        }
    }
    
    @Override
    public void onIndicatorButtonClicked(final String s, final String title) {
        // Only the title reaches the event, and s is not used.
        EventBus.getDefault().post(new TSChartView.TitleHolder(title));
    }
    
    @Override
    public void onModifyOrder(final String s, final Decimal decimal) {
        EventBus.getDefault().post(this.chartView.new PlotValue(s, decimal));
    }
    
    @Override
    public void onScreenshotCaptured(final byte[] pixels, final int height, final int width) {
        // The parameters arrive as height then width, but createBitmap takes width first. pixels
        // must hold at least width * height * 4 bytes for copyPixelsFromBuffer to succeed.
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
        final String string = Environment.getExternalStorageDirectory().toString();
        // The current time in milliseconds goes into the file name, so captures taken at different
        // times get different files.
        final File file = new File(string, "chartImage-" + String.valueOf(System.currentTimeMillis()) + ".png");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 90 is ignored for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.close();
            // This event is posted inside the try block, so a failure during posting is reported
            // like a failure to write the file.
            EventBus.getDefault().post(this.chartView.new TextHolder(file.getPath()));
        }
        catch (Exception exception) {
            exception.printStackTrace();
            EventBus.getDefault().post(new TSChartView.LabelHolder(exception.toString()));
        }
        finally {
            // The finally block also closes the stream when compress or an earlier step throws. A
            // close error there is only logged.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                }
                catch (IOException ex) {
                    Log.e(TSChartView.TAG, ex.toString());
                }
            }
        }
    }
    
    @Override
    public void requestRender() {
        this.chartView.requestRender();
    }
}
