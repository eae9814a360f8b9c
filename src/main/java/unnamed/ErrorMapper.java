/*
 * Reads a failed response: the error type from the body's "Error" field (else from the HTTP status,
 * Failed when there was no response at all), and the message from the body's "Message" field (else
 * the Volley error's own message).
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class ErrorMapper {
    private ErrorMapper() {
    }

    public static ApiErrorType map(NetworkResponse response) {
        if (response == null) {
            return ApiErrorType.Failed;
        }
        String error = bodyField(response, "Error");
        if (error != null) {
            return ApiErrorType.Companion.fromString(error);
        }
        int status = response.statusCode;
        if (status == 401 || status == 403) {
            return ApiErrorType.NotEntitled;
        }
        if (status == 404) {
            return ApiErrorType.DataNotAvailable;
        }
        return status >= 500 ? ApiErrorType.Failed : ApiErrorType.Unknown;
    }

    public static String map(VolleyError error) {
        if (error == null) {
            return null;
        }
        String message = bodyField(error.networkResponse, "Message");
        return message != null ? message : error.getMessage();
    }

    private static String bodyField(NetworkResponse response, String name) {
        if (response == null || response.data == null || response.data.length == 0) {
            return null;
        }
        try {
            JSONObject body = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
            String value = body.optString(name, "");
            return value.isEmpty() ? null : value;
        } catch (Exception e) {
            return null;
        }
    }
}
