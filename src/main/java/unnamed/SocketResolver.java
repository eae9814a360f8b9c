/* Finds the proxy target for an address, as NullSocketResolver answers it. */
package unnamed;

import java.net.SocketAddress;

public interface SocketResolver {
    SocketTarget resolve(SocketAddress address);
}
