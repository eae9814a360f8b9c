/*
 * Resolver that never yields a target: resolve returns null for any address, so callers must
 * handle a null result.
 */
package unnamed;

import java.net.SocketAddress;

/**
 *     Null socket resolver
 */
public class NullSocketResolver implements SocketResolver {

    @Override
    public SocketTarget resolve(SocketAddress address) {
        return null;
    }
}
