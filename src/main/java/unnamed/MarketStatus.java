/*
 * Whether a symbol's market is open, closed, in its pre- or post-market session, or halted.
 */
package unnamed;

public enum MarketStatus {
    Open,
    Closed,
    PreMarket,
    PostMarket,
    Halted
}
