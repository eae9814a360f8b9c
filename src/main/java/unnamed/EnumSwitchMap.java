/*
 * Builds a lookup table from each tV.j constant's ordinal to a case number from 1 to 8, so code
 * can switch on the number instead of the constant; slots for unlisted ordinals stay 0.
 */
package unnamed;

/**
 * Maps the constants of {@code tV.j} to switch case indices.
 */
public class EnumSwitchMap {
    public static final int[] $SwitchMap$unnamed$tV$j = new int[tV.j.values().length];

    static {
        // Each assignment has its own try, so a constant missing from tV.j at run time leaves only
        // its own slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$unnamed$tV$j[tV.j.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$unnamed$tV$j[tV.j.IS_INITIALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$unnamed$tV$j[tV.j.MAKE_IMMUTABLE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$unnamed$tV$j[tV.j.NEW_BUILDER.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$unnamed$tV$j[tV.j.VISIT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$unnamed$tV$j[tV.j.MERGE_FROM_STREAM.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$unnamed$tV$j[tV.j.GET_DEFAULT_INSTANCE.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$unnamed$tV$j[tV.j.GET_PARSER.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) { }
    }
}
