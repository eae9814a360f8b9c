/*
 * Turns one JSON message into indicator updates. The wrapper is serialized back to a string, and
 * Gson binds that string to the private packet shape. The packet's Type then picks the path. A
 * "Plot" packet is split into one update per named series. A system end-of-history packet only
 * passes its job id to the injected callback. Every non-Plot packet returns null rather than an
 * empty list.
 */
package com.ralnobex.network.parser;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.LinkedList;
import java.util.List;

import unnamed.Converter;
import unnamed.DateFormats;
import unnamed.IndicatorUpdate;
import unnamed.JobSetRequest;
import unnamed.JsonObjectWrapper;
import unnamed.LogHelper;

@Instrumented
public class IndicatorUpdateParser implements Converter<List<IndicatorUpdate>> {
    public static final String TAG = LogHelper.makeTag(IndicatorUpdateParser.class);

    public final Gson gson = new Gson();
    public final JobSetRequest.IndicatorCallback callback;

    public IndicatorUpdateParser(JobSetRequest.IndicatorCallback callback) {
        this.callback = callback;
    }

    @Override
    public List<IndicatorUpdate> parse2(JsonObjectWrapper jsonObject) {
        final String serialized = jsonObject.toString();
        final ResponsePacket packet = GsonInstrumentation.fromJson(gson, serialized, ResponsePacket.class);

        // Plot matching ignores case, but the System and EndOfHistory checks below are
        // case-sensitive.
        if ("Plot".equalsIgnoreCase(packet.Type)) {
            return parsePlot(packet);
        } else if ("System".equals(packet.Type) && "EndOfHistory".equals(packet.Name)) {
            callback.onUpdate(String.valueOf(packet.JobId));
        }

        return null;
    }

    /**
     * Name, Value and the two colour fields hold parallel comma-separated lists, matched by
     * position, and every update gets the same converted timestamp. Example: Name "SMA,EMA", Value
     * "1.5,No Value" and BackgroundColor "red" give one update for SMA, with background "red" and
     * an empty foreground; EMA is skipped.
     */
    public final List<IndicatorUpdate> parsePlot(ResponsePacket packet) {
        final List<IndicatorUpdate> list = new LinkedList<>();

        final String[] names        = packet.Name.split("\\,");
        final String[] values       = packet.Value.split("\\,");
        final String[] bgColor      = packet.BackgroundColor.split("\\,");
        final String[] fgColor      = packet.ForegroundColor.split("\\,");
        // The packet time is parsed to epoch millis, then shifted from UTC to local time before it
        // is stamped on every update.
        final long timestamp        = DateFormats.utcToLocal(DateFormats.parseEpochMillis(packet.TimeStamp));

        // The names array drives the loop, and values are read at the same index, so the value
        // list needs at least as many entries as the name list.
        for (int i = 0; i < names.length; i++) {
            if (values[i].equals("No Value")) {
                continue;
            }

            // Colour lists may be shorter than the name list; a missing position falls back to an
            // empty string.
            final String backgroundColor = (i < bgColor.length) ? (bgColor[i]) : "";
            final String foregroundColor = (i < fgColor.length) ? (fgColor[i]) : "";

            list.add(new IndicatorUpdate(packet.JobId, names[i], values[i], timestamp, backgroundColor, foregroundColor));
        }

        return list;
    }

    /**
     * Field names match the JSON keys exactly because Gson binds by field name; the no-arg
     * constructor lets Gson create the object.
     */
    private static class ResponsePacket {
        public String Type;
        public String JobId;
        public String TimeStamp;
        public String Name;
        public String Value;
        public String BackgroundColor;
        public String ForegroundColor;

        public ResponsePacket() {}
    }
}
