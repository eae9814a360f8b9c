/*
 * Starts streamed bar-chart requests and turns each streamed message into one BarChart. fetch uses
 * a heartbeat URL, and fetchRange uses a URL ending in a UTC date segment. Both start the base
 * StreamRequest with a new parser and keep the listener, which the parser calls for skipped marker
 * bars. Each bar's Status is tested against bit masks: bars that have limit or error bits are
 * skipped, and the first usable bar is returned along with its partial and marker flags.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.ralnobex.network.TSNetwork;
import com.ralnobex.network.response.ChartInterval;

public class BarChartStreamRequest extends StreamRequest<BarChart> {
   public static final String TAG = LogHelper.makeTag(BarChartStreamRequest.class);
   public BarChartStreamRequest.StreamListener listener;

   public BarChartStreamRequest() {
   }

   public void fetch(Context context, String symbol, ChartInterval chartInterval,
                     SessionType sessionTemplate, int barsBackCount, BarChartStreamRequest.StreamListener streamListener) {
      String uri = buildHeartbeatUrl(symbol, chartInterval, sessionTemplate, barsBackCount);
      StreamResponseParser responseParser = new BarChartStreamRequest.StreamResponseParser();
      super.init(context, uri, responseParser, streamListener);
      // The parser calls onStreamUpdate through this field, so it must point at the listener of
      // the running stream.
      listener = streamListener;
      start();
   }

   public void fetchRange(Context context, String symbol, ChartInterval chartInterval,
                          SessionType sessionTemplate, int barsBackCount, long dateTime, BarChartStreamRequest.StreamListener listener) {
      String uri = buildRangeUrl(symbol, chartInterval, sessionTemplate, barsBackCount, dateTime);
      StreamResponseParser responseParser = new BarChartStreamRequest.StreamResponseParser();
      super.init(context, uri, responseParser, listener);
      // fetchRange stores its listener too, replacing the one from any earlier fetch.
      this.listener = listener;
      start();
   }

   public static String buildHeartbeatUrl(String symbol, ChartInterval chartInterval, SessionType sessionTemplate,
                                          int barsBackCount) {
      // The path has the form stream/barchart/<symbol>/<quantity>/<unit name>/<barsBack>. For
      // quantity 5 and barsBack 100 it ends ".../5/<unit>/100". The query gets SessionTemplate
      // first when a template is given, then heartbeat=true.
      return buildBaseUrl(symbol, chartInterval, sessionTemplate, barsBackCount).appendQueryParameter("heartbeat", "true").build().toString();
   }

   public static String buildRangeUrl(String symbol, ChartInterval chartInterval, SessionType sessionTemplate,
                                      int barsBackCount, long dateTime) {
      // The local time is converted to UTC, then formatted as a date only, and appended as one
      // more path segment after barsBack. Range URLs get no heartbeat parameter.
      String timeStampFormatted = DateFormats.formatDateOnlyUtc(DateFormats.localToUtc(dateTime));
      return buildBaseUrl(symbol, chartInterval, sessionTemplate, barsBackCount).appendEncodedPath(timeStampFormatted).build().toString();
   }

   public static Uri.Builder buildBaseUrl(String symbol, ChartInterval chartInterval, SessionType sessionTemplate,
                                          int barsBackCount) {
      // appendPath encodes the symbol, so characters such as spaces or slashes stay inside one
      // segment. The numeric and enum-name segments are appended as they are.
      Uri.Builder builder = TSNetwork.baseUriBuilder().appendEncodedPath("stream").appendEncodedPath("barchart").appendPath(symbol).
            appendEncodedPath(Integer.toString(chartInterval.getQuantity())).
            appendEncodedPath(chartInterval.getUnit().name()).
            appendEncodedPath(Integer.toString(barsBackCount));
      // A null template simply leaves out the SessionTemplate query parameter.
      if (sessionTemplate != null) {
         builder.appendQueryParameter("SessionTemplate", sessionTemplate.getSessionTemplate());
      }

      return builder;
   }

   public static boolean hasLimitFlags(int marketFlags) {
      // True when any bit of the mask is set in the status.
      return (marketFlags & 0x880060) != 0;
   }

   public static boolean hasErrorFlags(int marketFlags) {
      return (marketFlags & 0x13000000) != 0;
   }

   public static boolean isUsable(int marketFlags) {
      // A status is usable only when neither the limit mask nor the error mask has any bit set.
      return !hasLimitFlags(marketFlags) && !hasErrorFlags(marketFlags);
   }

   public static boolean isUsableStatus(int status) {
      return isUsable(status);
   }

   public static boolean isBitTwoSet(int marketFlags) {
      // Tests the bit with value 2, which the parser reports as the bar's partial flag.
      return (marketFlags & 2) != 0;
   }

   public final boolean hasMarkerFlag(int marketFlags) {
      return (marketFlags & 0x20000000) != 0;
   }

   public static boolean isPartialStatus(int status) {
      return isBitTwoSet(status);
   }

   /**
    * onStreamUpdate is called for each unusable bar whose status carries the marker bit.
    */
   public interface StreamListener extends StreamRequest.StreamListener<BarChart> {
      void onStreamUpdate();
   }

   private class StreamResponseParser implements Converter<BarChart> {
      public StreamResponseParser() {
      }

      @Override
      public BarChart parse2(JsonObjectWrapper responseJson) throws Converter.ParseException2 {
         try {
            // The wrapper's string form is read again as a sequence of values, and each value must
            // be a bar object.
            String jsonString = responseJson.toString();
            JsonTokenReader barArray = new JsonTokenReader(jsonString);

            // Skip bars that are not usable, returning the first usable one
            while (barArray.hasMore()) {
               JsonObjectWrapper barObject = (JsonObjectWrapper)barArray.nextValue();
               int status = barObject.getInt("Status");
               // The marker bit is read before the usability check, so it is both stored on a
               // returned bar and reported for a skipped one.
               boolean markerBar = hasMarkerFlag(status);
               if (isUsableStatus(status)) {
                  String openPrice = barObject.getString("Open");
                  String closePrice = barObject.getString("Close");
                  String highPrice = barObject.getString("High");
                  String lowPrice = barObject.getString("Low");
                  long dateTime = DateFormats.parseEpochMillis(barObject.getString("TimeStamp"));
                  // Timestamps arrive in UTC and are shifted to local time, the reverse of the
                  // conversion in buildRangeUrl.
                  dateTime = DateFormats.utcToLocal(dateTime);
                  boolean isPartial = isPartialStatus(status);
                  // The constructor takes its arguments in the order low, high, open, close.
                  return new BarChart(lowPrice, highPrice, openPrice, closePrice, dateTime, isPartial, markerBar);
               }
               if (markerBar) {
                  listener.onStreamUpdate();
               }
            }

            return null;
         } catch (ClassCastException e) {
            throw new Converter.ParseException2(e.getMessage(), e);
         } catch (ValidationException validationException) {
            throw new Converter.ParseException2(validationException.getMessage(), validationException);
         }
      }
   }
}
