/*
 * States of a channel's connectivity, as ConnectivityStateOrdinals maps them.
 */
package unnamed;

public enum ConnectivityState {
    CONNECTING,
    READY,
    TRANSIENT_FAILURE,
    IDLE
}
