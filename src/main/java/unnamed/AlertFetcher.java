/*
 * Loads the user's alerts: GET <v2>/automation/alerts answers the alert groups (JobGroup: an
 * alert id and its jobs), flattened here into one list of UserAlert jobs, each carrying the id of
 * its group.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.ralnobex.network.TSNetwork;

import java.util.ArrayList;
import java.util.List;

public class AlertFetcher extends BaseRequest2 {

    public interface FetchListener {
        void onSuccess(List<UserAlert> alerts);

        void onError(StreamErrors.ErrorCode errCode, @Nullable String errMessage);
    }

    public FetchListener listener;

    public AlertFetcher(Object tag) {
        super(tag);
    }

    public void setListener(FetchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMessage(String token) {
        ThemeAttrs.check(listener != null);
        Uri uri = TSNetwork.getApiV2Builder()
                .appendEncodedPath("automation")
                .appendEncodedPath("alerts")
                .appendQueryParameter("APIVersion", "20150101")
                .build();
        Handler handler = new Handler();
        addRequest(new GroupsRequest<ArrayList<JobGroup>>(uri.toString(),
                new JsonParser2<>(new TypeToken<ArrayList<JobGroup>>() {
                }.getType()), TSNetwork.buildHeaders(token), handler, handler));
    }

    /** The jobs of every group in order; a job without its own alert id takes its group's. */
    public static List<UserAlert> flatten(List<JobGroup> groups) {
        List<UserAlert> alerts = new ArrayList<>();
        if (groups == null) {
            return alerts;
        }
        for (JobGroup group : groups) {
            for (UserAlert alert : group.jobs) {
                if (alert.alertId == null) {
                    alert.alertId = group.identifier;
                }
                alerts.add(alert);
            }
        }
        return alerts;
    }

    private class Handler implements Response.Listener<ArrayList<JobGroup>>, Response.ErrorListener {

        @Override
        public void onResponse(ArrayList<JobGroup> groups) {
            listener.onSuccess(flatten(groups));
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            listener.onError(StreamErrors.ErrorCode.fromType(ErrorMapper.map(error.networkResponse)),
                    StreamErrors.getMessage(ErrorMapper.map(error)));
        }
    }
}
