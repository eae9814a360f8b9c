/*
 * Holds two count maps, one for latency-sampled spans and one for error-sampled spans. Equality,
 * hashing and the string form are all built over both maps. Both maps must be non-null and are
 * stored as given. Equality accepts any SpanStats.Summary and compares through its accessors, so
 * an instance can equal another implementation of that type.
 */
package unnamed;

import java.util.Map;

public final class PerSpanNameSummary extends SpanStats.Summary {
    public final Map<SampledSpan.Key, Integer> numbersOfErrorSampledSpans;
    public final Map<Object, Integer> numbersOfLatencySampledSpans;

    public PerSpanNameSummary(Map<Object, Integer> latencySampledSpans, Map<SampledSpan.Key, Integer> errorSampledSpans) {
        // The latency map is checked and stored first, so if both maps are null the exception
        // names the latency map.
        if(latencySampledSpans == null) {
            throw new NullPointerException("Null numbersOfLatencySampledSpans");
        } else {
            this.numbersOfLatencySampledSpans = latencySampledSpans;
            if(errorSampledSpans == null) {
                throw new NullPointerException("Null numbersOfErrorSampledSpans");
            } else {
                this.numbersOfErrorSampledSpans = errorSampledSpans;
            }
        }
    }

    @Override
    public Map<SampledSpan.Key, Integer> numbersOfErrorSampledSpans() {
        return this.numbersOfErrorSampledSpans;
    }

    @Override
    public Map<Object, Integer> numbersOfLatencySampledSpans() {
        return this.numbersOfLatencySampledSpans;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == this) {
            return true;
        } else if(!(obj instanceof SpanStats.Summary)) {
            return false;
        } else {
            SpanStats.Summary other = (SpanStats.Summary)obj;
            // Equal only when both maps match under Map.equals; the ternary is simply the AND of
            // the two checks.
            return !this.numbersOfLatencySampledSpans.equals(other.numbersOfLatencySampledSpans()) || !this.numbersOfErrorSampledSpans.equals(other.numbersOfErrorSampledSpans()) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        // The latency hash is XORed with 1000003, multiplied by 1000003, then XORed with the error
        // hash. Example: two empty maps both hash to 0, so the result is 1000003 * 1000003, which
        // wraps in int arithmetic to -721379959.
        return (this.numbersOfLatencySampledSpans.hashCode() ^ 1000003) * 1000003 ^ this.numbersOfErrorSampledSpans.hashCode();
    }

    @Override
    public String toString() {
        return "PerSpanNameSummary{numbersOfLatencySampledSpans=" + this.numbersOfLatencySampledSpans + ", numbersOfErrorSampledSpans=" + this.numbersOfErrorSampledSpans + "}";
    }
}
