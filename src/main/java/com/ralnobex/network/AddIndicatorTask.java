/*
 * Sends one indicator job to a user's automation job set and hands the first id in the reply to a
 * callback. A caller fills the public fields with setParameters or setParametersWithEndDate.
 * onMessage then receives an access token, builds the jobs URI under the v2 API, passes the
 * single-job array from buildJobs to a JsonRequest and enqueues it with a 4000 timeout. buildJobs
 * reads definition, jobId, symbol, interval, barsBack, endDate and sessionSource, so all of them
 * must be set before onMessage runs. Replies come back through one handler object that serves as
 * both the success and the error listener.
 */
package com.ralnobex.network;

import android.net.Uri;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.response.ChartInterval;

import java.util.ArrayList;

import unnamed.BaseRequest2;
import unnamed.DateFormats;
import unnamed.ErrorMapper;
import unnamed.IndicatorListTypeToken;
import unnamed.JsonRequest;
import unnamed.LogHelper;
import unnamed.PlotGroupSpec;
import unnamed.RetryPolicy2;
import unnamed.SessionProvider;
import unnamed.StreamErrors;
import unnamed.ThemeAttrs;

// Add an indicator to a job set.
public class AddIndicatorTask extends BaseRequest2 {
    public static final String LOG_TAG = LogHelper.makeTag(AddIndicatorTask.class);

    public interface AddIndicatorTaskCallback {
        void onSuccess(String jobId);
        void onError(StreamErrors.ErrorCode code, String message);
    }

    private class AddIndicatorResponseHandler implements Response.Listener<ArrayList<String>>, Response.ErrorListener {
        @Override
        public void onResponse(ArrayList<String> jobId) {
            // An empty reply list returns here, so neither onSuccess nor onError is called for it.
            if (jobId.isEmpty()) {
                return;
            }
            // Only the first id is reported; any further ids in the list are ignored.
            callback.onSuccess(jobId.get(0));
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // The Volley network response is mapped to an error code, while the message text comes
            // from the Volley error itself.
            StreamErrors.ErrorCode errorCode = StreamErrors.ErrorCode.fromType(ErrorMapper.map(volleyError.networkResponse));
            callback.onError(errorCode, volleyError.getMessage());
        }
    }

    public SessionProvider sessionSource;
    public AddIndicatorTaskCallback callback;
    public String userId;
    public String jobSetId;
    public String jobId;
    public String symbol;
    public ChartInterval interval;
    public int barsBack;
    public PlotGroupSpec definition;
    public String endDate;

    public AddIndicatorTask(Object tag) {
        super(tag);
    }

    public void setParameters(String userId, String jobSetId, String jobId, String symbol, ChartInterval interval, int barsBack, PlotGroupSpec definition, SessionProvider sessionSource, AddIndicatorTaskCallback callback) {
        this.userId = userId;
        this.jobSetId = jobSetId;
        this.jobId = jobId;
        this.symbol = symbol;
        this.definition = definition;
        this.interval = interval;
        this.barsBack = barsBack;
        // Clearing endDate here keeps a reused task from sending the end date of an earlier call.
        this.endDate = null;
        this.callback = callback;
        this.sessionSource = sessionSource;
    }

    public void setParametersWithEndDate(String userId, String jobSetId, String jobId, String symbol, ChartInterval interval, int barsBack, long endDate, PlotGroupSpec definition, SessionProvider sessionSource, AddIndicatorTaskCallback callback) {
        // setParameters must run first because it resets endDate to null; the formatted date is
        // written after it.
        setParameters(userId, jobSetId, jobId, symbol, interval, barsBack, definition, sessionSource, callback);
        this.endDate = DateFormats.formatDateTimeUtc(endDate);
    }

    @Override
    public void onMessage(String accessToken) {
        Log.d(LOG_TAG, "execute()");
        ThemeAttrs.require(callback != null);
        // appendPath percent-encodes userId, while appendEncodedPath inserts jobSetId as given, so
        // the job set id must already be URL-safe. The result is <v2
        // base>/users/{userId}/automation/jobsets/{jobSetId}/jobs.
        Uri uri = TSNetwork.getApiV2Builder()
                .appendEncodedPath("users")
                .appendPath(userId)
                .appendEncodedPath("automation")
                .appendEncodedPath("jobsets")
                .appendEncodedPath(jobSetId)
                .appendEncodedPath("jobs")
                .build();

        AddIndicatorResponseHandler handler = new AddIndicatorResponseHandler();
        JsonRequest<ArrayList<String>> request = new JsonRequest<>(uri.toString(), (new IndicatorListTypeToken(this)).getType(), TSNetwork.buildHeaders(accessToken), null, buildJobs(definition), handler, handler);
        RetryPolicy2 retryPolicy = new RetryPolicy2();
        retryPolicy.setTimeout(4000L);
        request.setRetryPolicy(retryPolicy);
        enqueue(request);
    }

    public final IndicatorJob[] buildJobs(PlotGroupSpec definition) {
        // The array always holds exactly one job, named by jobId and pointing at the definition's
        // name.
        IndicatorJob job = new IndicatorJob();
        job.Id = jobId;
        job.DefinitionId = definition.name;
        job.Inputs = buildInputs(definition);
        job.Settings = buildSettings();
        return new IndicatorJob[] { job };
    }

    public final IndicatorJob.Input[] buildInputs(PlotGroupSpec definition) {
        // There is one input per series entry, in the same order, keyed by the series name and
        // carrying its current value; a definition with no series yields an empty array.
        IndicatorJob.Input[] inputs = new IndicatorJob.Input[definition.series.length];
        for (int i = 0; i < definition.series.length; i++) {
            IndicatorJob.Input input = new IndicatorJob.Input();
            input.Key = definition.series[i].getName();
            input.Value = definition.series[i].getCurrentValue();
            inputs[i] = input;
        }
        return inputs;
    }

    public final IndicatorJob.Settings buildSettings() {
        IndicatorJob.Settings settings = new IndicatorJob.Settings();
        settings.Symbol = symbol;
        settings.BarSize = interval.getQuantity();
        // The bar unit is sent as the enum constant's name, next to the numeric quantity from the
        // interval.
        settings.BarUnit = interval.getUnit().name();
        settings.BarsBack = barsBack;
        settings.EndDate = endDate;
        settings.SessionTemplate = sessionSource.getSessionTemplate();
        return settings;
    }

    private static class IndicatorJob {
        public String Id;
        public String DefinitionId;
        public Input[] Inputs;
        public Settings Settings;

        private static class Input {
            public String Key;
            public String Value;
        }

        private static class Settings {
            public String Symbol;
            public int BarSize;
            public String BarUnit;
            public int BarsBack;
            public String EndDate;
            public String SessionTemplate;
        }
    }
}
