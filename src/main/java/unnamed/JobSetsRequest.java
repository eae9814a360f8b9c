/*
 * Posts a fixed, empty job list to the user's automation jobsets endpoint and reports the returned
 * string to a callback. configure must set the user id and callback before onMessage runs, because
 * onMessage builds the URI from userId and passes its argument to the header builder. One
 * ResponseHandler then forwards either success or failure to that callback.
 */
package unnamed;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnobex.network.TSNetwork;

public class JobSetsRequest extends BaseRequest2 {
	public interface JobSetsCallback {
		void onSuccess(String arg1);
		void onFailure(StreamErrors.ErrorCode arg1, String arg2);
	}

	public static final String TAG12 = LogHelper.makeTag(JobSetsRequest.class);
	public String userId;
	public JobSetsRequest.JobSetsCallback listener;

	public JobSetsRequest(Object arg1) {
		super(arg1);
	}

	@Override
	public void onMessage(String arg10) {
		// The listener is checked before the request is built, because both response paths call it
		// without a null test.
		ThemeAttrs.check(listener != null);

		Uri uri = TSNetwork.getApiV2Builder().appendEncodedPath("users").appendPath(this.userId)
				.appendEncodedPath("automation").appendEncodedPath("jobsets").build();

		JobSetsRequest.ResponseHandler responseHandler = new JobSetsRequest.ResponseHandler();

		// The same handler object is passed as both the success listener and the error listener.
		JsonBodyRequest request = new JsonBodyRequest<>(uri.toString(), new JobSetsRequest.StringResponseParser(),
				new JobSetsRequest.JobsBodySerializer(), TSNetwork.buildHeaders(arg10), null, new Object(), responseHandler, responseHandler);

		RetryPolicy2 retryPolicy2 = new RetryPolicy2();
		// Only the timeout is set on the policy here, at 4000 milliseconds.
		retryPolicy2.setTimeout(4000L);
		request.setRetryPolicy(retryPolicy2);
		this.submit(request);
	}

	public void configure(String arg1, JobSetsRequest.JobSetsCallback arg2) {
		this.userId = arg1;
		this.listener = arg2;
	}

	public static JobSetsRequest.JobSetsCallback getListener(JobSetsRequest arg0) {
		return arg0.listener;
	}

	private static class JobsBodySerializer implements JsonSerializerBase {
		private JobsBodySerializer() {
			super();
		}

		@Override
		public String getContentType() {
			return "application/json";
		}

		@Override
		public String serialize(Object arg2) {
			return "{\"Jobs\":[]}";
		}
	}

	private static class StringResponseParser implements JsonErrors<String> {
		private StringResponseParser() {
			super();
		}

		@Override
		public String parse(String arg2) throws JsonErrors.ParseError {
			// Strips every double quote, so a JSON string body such as "abc" arrives as abc.
			return arg2.replace("\"", "");
		}
	}

	private class ResponseHandler implements Response.Listener<String>, Response.ErrorListener {
		private ResponseHandler() {
			super();
		}

		@Override
		public void onResponse(String arg2) {
			JobSetsRequest.getListener(JobSetsRequest.this).onSuccess(arg2);
		}

		@Override
		public void onErrorResponse(VolleyError arg4) {
			// The failure code comes from ErrorMapper reading the error's networkResponse, and it
			// is paired with the exception's message.
			JobSetsRequest.getListener(JobSetsRequest.this).onFailure(StreamErrors.ErrorCode.fromType(ErrorMapper.map(arg4.networkResponse)), 
					arg4.getMessage());
		}
	}
}
