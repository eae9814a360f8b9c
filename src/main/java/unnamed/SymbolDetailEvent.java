/*
 * Asks the main screen to open the symbol detail of an instrument (posted by the order, position
 * and hot-list screens).
 */
package unnamed;

public class SymbolDetailEvent {
    public final Instrument instrument;

    public SymbolDetailEvent(Instrument instrument) {
        this.instrument = instrument;
    }
}
