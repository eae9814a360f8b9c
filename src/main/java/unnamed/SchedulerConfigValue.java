/*
 * Value object pairing a Clock with a map of per-key scheduler values; the constructor rejects
 * null for either one. Equality accepts any SchedulerConfig with an equal clock and equal values,
 * and hashCode mixes the same two fields so that equal objects hash alike.
 */
package unnamed;

import java.util.Map;

/**
 * Immutable {@link SchedulerConfig} holding a clock and the values per key.
 */
public final class SchedulerConfigValue extends SchedulerConfig {

    public SchedulerConfigValue(Clock clock, Map<SchedulerKey, SchedulerConfig.SchedulerValue> values) {
        // Nulls fail here at construction, so equals, hashCode and toString can dereference both
        // fields without checks.
        if (clock == null) {
            throw new NullPointerException("Null clock");
        }
        this.clock = clock;
        if (values == null) {
            throw new NullPointerException("Null values");
        }
        // The map reference is stored as passed in, without a copy.
        this.values = values;
    }

    public final Clock clock;

    @Override
    public Clock getClock() {

        return clock;
    }

    public final Map<SchedulerKey, SchedulerConfig.SchedulerValue> values;

    @Override
    public Map<SchedulerKey, SchedulerConfig.SchedulerValue> getValues() {
        return values;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Comparing through getClock and getValues lets another SchedulerConfig implementation
        // with the same contents equal this one.
        if (o instanceof SchedulerConfig) {
            SchedulerConfig that = (SchedulerConfig) o;
            return (this.clock.equals(that.getClock()))
                    && (this.values.equals(that.getValues()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        // Each field is folded in by multiplying the running value by 1000003 and then XOR-ing in
        // the field's hash, so the result depends on the order of clock and values.
        h *= 1000003;
        h ^= clock.hashCode();
        h *= 1000003;
        h ^= values.hashCode();
        return h;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SchedulerConfig{");
        sb.append("clock=");
        sb.append(this.clock);
        sb.append(", ");
        sb.append("values=");
        sb.append(this.values);
        sb.append("}");
        return sb.toString();
    }
}
