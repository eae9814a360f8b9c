/*
 * Maps each Theme ordinal to a switch case number, Light to 1 and Dark to 2, leaving every other
 * slot at 0.
 */
package unnamed;

public class ThemeSwitchMap {
    public static final int[] $SwitchMap$unnamed$Theme = new int[Theme.values().length];

    static {
        try {
            $SwitchMap$unnamed$Theme[Theme.Light.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$Theme[Theme.Dark.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
