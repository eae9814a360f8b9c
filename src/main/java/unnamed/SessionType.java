/*
 * The trading session a chart or quote covers: the regular session alone, or the extended
 * (pre- and post-market) hours too.
 */
package unnamed;

public enum SessionType {
    Regular,
    Extended;

    /** The session's name, as analytics records it. */
    public String getName() {
        return name();
    }
}
