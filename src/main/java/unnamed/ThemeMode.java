package unnamed;

/** The app's colour themes, in the order the settings spinner lists them. */
public enum ThemeMode {
    Dark,
    Light
}
