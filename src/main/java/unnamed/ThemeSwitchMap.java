/*
 * Maps each Theme ordinal to a switch case number, Light to 1 and Dark to 2, leaving every other
 * slot at 0.
 */
package unnamed;

public class ThemeSwitchMap {
    public static final int[] $SwitchMap$unnamed$Theme = new int[ThemeMode.values().length];

    static {
        try {
            $SwitchMap$unnamed$Theme[ThemeMode.Light.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$Theme[ThemeMode.Dark.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
