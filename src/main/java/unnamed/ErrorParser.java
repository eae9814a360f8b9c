/*
 * Reads a failed response as ErrorMapper does: the error type from a response, the message from an
 * error.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public final class ErrorParser {
    private ErrorParser() {
    }

    public static ApiErrorType parse(NetworkResponse response) { return ErrorMapper.map(response); }
    public static String parse(VolleyError error) { return ErrorMapper.map(error); }
    public static ApiErrorType parseResponse(NetworkResponse r) { return parse(r); }
    public static ApiErrorType fromResponse(NetworkResponse r) { return parse(r); }
    public static String parseError(VolleyError e) { return parse(e); }
    public static String fromError(VolleyError e) { return parse(e); }
}
