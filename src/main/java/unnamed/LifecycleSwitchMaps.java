/*
 * Holds two static int tables, indexed by ordinal, that turn each Lifecycle.State and
 * Lifecycle.Event constant into a small case number for switch statements. Both tables are filled
 * once, in the static initializer, when the class loads.
 */
package unnamed;

/**
 * Ordinal lookup tables for switches over {@link Lifecycle.State} and {@link Lifecycle.Event}.
 */
public class LifecycleSwitchMaps  {
    /**
     * Sized from values().length so every ordinal has a slot. Slots never assigned stay 0, which
     * matches no case.
     */
    public static final int[] $SwitchMap$unnamed$Lifecycle$State = new int[Lifecycle.State.values().length];
    public static final int[] $SwitchMap$unnamed$Lifecycle$Event;

    static {
        // Each assignment is guarded against NoSuchFieldError, so a constant absent at run time
        // leaves its slot at 0 instead of failing class loading. For example, the slot at
        // State.CREATED.ordinal() holds 2.
        try {
            $SwitchMap$unnamed$Lifecycle$State[Lifecycle.State.INITIALIZED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Lifecycle$State[Lifecycle.State.CREATED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Lifecycle$State[Lifecycle.State.STARTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Lifecycle$State[Lifecycle.State.RESUMED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Lifecycle$State[Lifecycle.State.DESTROYED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Event case numbers follow this listing, not the enum's order: ON_STOP is 2 and ON_START
        // is 3.
        $SwitchMap$unnamed$Lifecycle$Event = new int[Lifecycle.Event.values().length];
        try {
            $SwitchMap$unnamed$Lifecycle$Event[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Lifecycle$Event[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Lifecycle$Event[Lifecycle.Event.ON_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Lifecycle$Event[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Lifecycle$Event[Lifecycle.Event.ON_RESUME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Lifecycle$Event[Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Lifecycle$Event[Lifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
