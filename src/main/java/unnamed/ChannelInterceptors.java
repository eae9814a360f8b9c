/*
 * Decorates an RpcChannel with a chain of CallInterceptors, where each interceptor becomes one
 * InterceptedChannel layer. Creating a call on the outer layer enters the interceptors from last
 * to first, and each one receives the next inner channel.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Utility class to apply interceptors to channels.
 */
public class ChannelInterceptors {

    public static final RpcCall<Object, Object> NOOP_CALL_OPTIONS = new NoopRpcCall();

    public static RpcChannel interceptChannel(RpcChannel channel, CallInterceptor... interceptors) {
        return interceptChannel(channel, Arrays.asList(interceptors));
    }

    /**
     * Wraps the channel once per interceptor; each interceptor wraps the channel built so far,
     * so the last one in the list ends up outermost.
     */
    public static RpcChannel interceptChannel(
        RpcChannel channel, List<? extends CallInterceptor> interceptors) {
        // After this null check, an empty interceptor list returns the same channel unchanged. For
        // [A, B], the result is B's layer wrapped around A's layer, which wraps the original
        // channel.
        Validation.checkNotNull(channel, "channel");
        for (CallInterceptor interceptor : interceptors) {
            channel =
                new InterceptedChannel(channel, interceptor);
        }
        return channel;
    }

    private static class InterceptedChannel extends RpcChannel {
        public final RpcChannel channel;
        public final CallInterceptor interceptor;

        public InterceptedChannel(RpcChannel channel, CallInterceptor interceptor) {
            this.channel = channel;
            Validation.checkNotNull(interceptor, "interceptor");
            this.interceptor = interceptor;
        }

        @Override
        public <ReqT, RespT> RpcCall<ReqT, RespT> newCall(
            RpcMethod<ReqT, RespT> method, CallSettings callOptions) {
            // The interceptor receives the inner channel, not this one, so it decides whether and
            // how to continue down the chain.
            return interceptor.interceptCall(method, callOptions, channel);
        }

        @Override
        public String authority() {
            // Every layer reports the authority of the base channel.
            return channel.authority();
        }
    }

    public static <WReqT, WRespT> CallInterceptor createCallInterceptor(CallInterceptor interceptor,
            RpcMethod.MessageCodec<WReqT> requestListener, RpcMethod.MessageCodec<WRespT> responseListener) {
          // The two codecs and the interceptor are passed to WrappingInterceptor.
          return new WrappingInterceptor(requestListener, responseListener, interceptor);
        }
}
