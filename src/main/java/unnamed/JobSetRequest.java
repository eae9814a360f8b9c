/*
 * Opens a stream of indicator updates for one job set, parsing each response with a parser bound
 * to the same callback that gets stream events.
 */
package unnamed;

import android.content.Context;

import com.ralnobex.network.TSNetwork;
import com.ralnobex.network.parser.IndicatorUpdateParser;

import java.util.List;

public class JobSetRequest extends StreamRequest<List<IndicatorUpdate>> {
    public static final String TAG = LogHelper.makeTag(JobSetRequest.class);

    public void request(Context context, String jobId, JobSetRequest.IndicatorCallback callback) {
        super.init(context, buildUrl(jobId), new IndicatorUpdateParser(callback), callback);
    }

    public static String buildUrl(String jobId) {
        // jobId is added as an encoded path segment after the fixed path, so it must already be
        // URL-safe; the heartbeat query stays in the query, e.g. jobId abc gives
        // .../stream/automation/jobsets/abc?heartbeat=true.
        return TSNetwork.getApiV2Builder().appendEncodedPath("stream/automation/jobsets").appendQueryParameter("heartbeat", "true").appendEncodedPath(jobId).build().toString();
    }

    public interface IndicatorCallback extends StreamRequest.StreamListener<List<IndicatorUpdate>> {
        void onUpdate(String update);
    }
}
