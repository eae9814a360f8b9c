/*
 * Fills a table once at class load, indexed by ConnectivityState ordinal. CONNECTING gets 1, READY
 * 2, IDLE 3, TRANSIENT_FAILURE 4, and any other constant keeps 0.
 */
package unnamed;

// Maps ConnectivityState ordinals to the case indices used by switch statements.
public class ConnectivityStateOrdinals
{
    public static final int[] $SwitchMap$unnamed$ConnectivityState = new int[ConnectivityState.values().length];

    static
    {
        // Each assignment is guarded on its own, so a constant missing at run time leaves only its
        // own slot at 0.
        try {
            $SwitchMap$unnamed$ConnectivityState[ConnectivityState.CONNECTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ConnectivityState[ConnectivityState.READY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ConnectivityState[ConnectivityState.IDLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ConnectivityState[ConnectivityState.TRANSIENT_FAILURE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
