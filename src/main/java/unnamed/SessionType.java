/*
 * The trading session a chart or quote covers: the regular session alone, or the extended
 * (pre- and post-market) hours too.
 */
package unnamed;

public enum SessionType implements SessionProvider {
    Regular,
    Extended;

    /** The session's name, as analytics records it. */
    public String getName() {
        return name();
    }

    /** The SessionTemplate the bar-chart stream and indicator jobs send: the session's name. */
    @Override
    public String getSessionTemplate() {
        return name();
    }
}
