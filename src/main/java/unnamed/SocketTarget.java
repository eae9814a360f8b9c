/* The proxy target a SocketResolver finds for an address. */
package unnamed;

public class SocketTarget {
}
