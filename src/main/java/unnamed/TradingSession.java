/* The trading sessions that PhaseSwitchMap numbers. */
package unnamed;

public enum TradingSession {
    Regular, Pre, Post, PreAndPost
}
