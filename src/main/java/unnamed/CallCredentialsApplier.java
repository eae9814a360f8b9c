/*
 * Contract for attaching per-call request metadata: given the call method, its attributes and an
 * executor, an implementation reports back through a callback. Two attribute keys carry the
 * authority and the security level.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface CallCredentialsApplier {

    CallAttributes.Key<String> AUTHORITY_KEY = CallAttributes.Key.create("io.grpc.CallCredentials.authority");
    CallAttributes.Key<SecurityLevel> SECURITY_LEVEL_KEY = CallAttributes.Key.create("io.grpc.CallCredentials.securityLevel");

    void applyRequestMetadata(CallMethod<?, ?> info, CallAttributes attrs, Executor executor, MetadataCallback callback);

    interface MetadataCallback {
    }
}
