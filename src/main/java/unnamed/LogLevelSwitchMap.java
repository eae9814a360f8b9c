/*
 * Maps Level ordinals to switch cases: Fatal to 1, all others 0.
 */
package unnamed;

public final class LogLevelSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[LogMessage.Level.values().length];

    static {
        $EnumSwitchMapping$0[LogMessage.Level.Fatal.ordinal()] = 1;
    }
}
