/*
 * Client interceptor that passes calls through unchanged when no auth token is held, and otherwise
 * attaches the token as a call option under Keys.KEY.
 */
package unnamed;

public class AuthTokenInterceptor implements ClientInterceptor {
    @Override
    public <ReqT, RespT> ClientCalls<ReqT, RespT> interceptCall(MethodDescriptor<ReqT, RespT> method, CallOptions callOptions, Channel next) {
        AuthToken authToken = AuthManager.getInstance().getToken();
        if (authToken == null) {
            return next.newCall(method, callOptions);
        }
        return next.newCall(method, callOptions.withOption(Keys.KEY, ((Keys.Value) null).toHeaderValue(authToken)));
    }
}
