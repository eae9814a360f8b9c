/*
 * Builds Volley NetworkResponses with set statuses and bodies and checks how ErrorMapper maps them
 * to an ApiErrorType or to a message string. It also checks how StreamErrors.ErrorCode.fromType
 * turns those types into error codes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ErrorMapperTest {
    private static NetworkResponse response(int status, String body) {
        // The extra arguments are notModified false, a network time of 0 and no headers.
        return new NetworkResponse(status, body.getBytes(StandardCharsets.UTF_8), false, 0, null);
    }

    @Test
    public void errorBodyMapsToItsTypeAndCode() {
        NetworkResponse r = response(400, "{\"Error\":\"NotEntitled\",\"Message\":\"No market data\"}");
        assertEquals(ApiErrorType.NotEntitled, ErrorMapper.map(r));
        assertEquals(StreamErrors.ErrorCode.Fatal, StreamErrors.ErrorCode.fromType(ErrorMapper.map(r)));
        // Given a VolleyError, map returns the body's Message text rather than a type.
        assertEquals("No market data", ErrorMapper.map(new VolleyError(r)));

        // A 200 status still maps by its Error field: GoAway gives Recoverable.
        NetworkResponse goAway = response(200, "{\"Error\":\"GoAway\"}");
        assertEquals(StreamErrors.ErrorCode.Recoverable, StreamErrors.ErrorCode.fromType(ErrorMapper.map(goAway)));
    }

    @Test
    public void responseWithoutErrorFieldMapsByStatus() {
        // Without an Error field, 401 maps to NotEntitled, while 503, a null response and 418 map
        // to Failed. Failed in turn gives GenericFailure.
        assertEquals(ApiErrorType.NotEntitled, ErrorMapper.map(response(401, "")));
        assertEquals(ApiErrorType.Failed, ErrorMapper.map(response(503, "<html/>")));
        assertEquals(ApiErrorType.Failed, ErrorMapper.map((NetworkResponse) null));
        assertEquals(StreamErrors.ErrorCode.GenericFailure, StreamErrors.ErrorCode.fromType(ErrorMapper.map(response(418, "{}"))));
    }
}
