/*
 * Static helper that forwards an interceptor and its request and response marshallers to
 * ChannelInterceptors.createCallInterceptor.
 */
package unnamed;

public class CallInterceptors {
	public static <WReqT, WRespT> nva intercept(
	      nva interceptor,
	      _va.b<WReqT> requestMarshaller,
	      _va.b<WRespT> responseMarshaller) {
	    return ChannelInterceptors.createCallInterceptor(interceptor, requestMarshaller, responseMarshaller);
	  }
}
