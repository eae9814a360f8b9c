/*
 * Predicates that decide whether a span entry is included for latency sampling, for error
 * sampling, or in general.
 */
package unnamed;

public interface SpanFilter {

  boolean includesLatency(SpanEntry spanData);

  boolean includesError(SpanEntry spanData);

  boolean includes(SpanEntry spanData);
}
