/*
 * Maps LogEntry.Severity ordinals to switch case numbers; only Fatal gets case 1, and every other
 * severity stays 0.
 */
package unnamed;

/**
 * Ordinal lookup table for switches over {@link LogEntry.Severity}.
 */
public final class SeverityMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[LogEntry.Severity.values().length];

    static {
        $EnumSwitchMapping$0[LogEntry.Severity.Fatal.ordinal()] = 1;
    }
}
