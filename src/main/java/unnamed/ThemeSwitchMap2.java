/*
 * Maps each ColorTheme constant to a switch case number, Dark to 1 and Light to 2; a constant
 * missing at run time is skipped, so its slot stays 0.
 */
package unnamed;

// Switch table keyed by theme ordinal.
public class ThemeSwitchMap2 {
    public static final int[] $SwitchMap$unnamed$ColorTheme = new int[ThemeMode.values().length];

    static {
        try {
            $SwitchMap$unnamed$ColorTheme[ThemeMode.Dark.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ColorTheme[ThemeMode.Light.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
