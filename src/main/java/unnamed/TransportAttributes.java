package unnamed;

import java.net.SocketAddress;

import javax.net.ssl.SSLSession;

/**
 * Standard attributes for a transport.
 */
public final class TransportAttributes {
  /** Attribute key for the remote address of a connection. */
  public static final AttributeMap.Key<SocketAddress> REMOTE_ADDR = AttributeMap.Key.of("remote-addr");

  /** Attribute key for the SSL session of the transport. */
  public static final AttributeMap.Key<SSLSession> SSL_SESSION = AttributeMap.Key.of("ssl-session");
}
