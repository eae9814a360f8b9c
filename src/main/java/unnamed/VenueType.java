/*
 * The kind of venue a quote comes from: an exchange, an alternative trading system or over the
 * counter.
 */
package unnamed;

public enum VenueType {
    Exchange,
    AlternativeTradingSystem,
    OverTheCounter
}
