/*
 * Events about the option chain's leg pills: a leg edited into another one (the old leg and the leg
 * that replaces it).
 */
package unnamed;

public final class PillEvents {
    private PillEvents() {
    }

    public static class LegReplacedEvent {
        public final OptionLeg oldLeg;
        public final OptionLeg newLeg;

        public LegReplacedEvent(OptionLeg oldLeg, OptionLeg newLeg) {
            this.oldLeg = oldLeg;
            this.newLeg = newLeg;
        }
    }
}
