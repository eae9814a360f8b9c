/*
 * Builds a table that turns each TradingSession constant's ordinal into a fixed case number from 1
 * to 4, so a switch over a session branches on a stable int.
 */
package unnamed;

// Ordinal lookup table for switches over TradingSession.
public class PhaseSwitchMap {
    /**
     * Sized to the enum's value count; any ordinal not set below stays 0, which matches no case.
     */
    public static final int[] $SwitchMap$unnamed$TradingSession = new int[TradingSession.values().length];

    static {
        try {
            $SwitchMap$unnamed$TradingSession[TradingSession.PreAndPost.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$TradingSession[TradingSession.Post.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$TradingSession[TradingSession.Pre.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$TradingSession[TradingSession.Regular.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

    }
}
