/*
 * Lookup table mapping each ThreadMode ordinal to a case number from 1 to 4, sized by the enum's
 * value count.
 */
package unnamed;

public class ThreadModeSwitchMap {

    public static final int[] $SwitchMap$unnamed$ThreadMode
            = new int[ThreadMode.values().length];

    static {

        // Each entry is set in its own try, so a constant missing from the enum leaves its slot at
        // 0 without stopping the others.
        try {
            $SwitchMap$unnamed$ThreadMode[ThreadMode.PostThread.ordinal()] = 1;
        } catch (java.lang.NoSuchFieldError ignored) { }

        try {
            $SwitchMap$unnamed$ThreadMode[ThreadMode.MainThread.ordinal()] = 2;
        } catch (java.lang.NoSuchFieldError ignored) { }

        try {
            $SwitchMap$unnamed$ThreadMode[ThreadMode.BackgroundThread.ordinal()] = 3;
        } catch (java.lang.NoSuchFieldError ignored) { }

        try {
            $SwitchMap$unnamed$ThreadMode[ThreadMode.Async.ordinal()] = 4;
        } catch (java.lang.NoSuchFieldError ignored) { }

    }

}
