/*
 * A settings row owning a check box that CheckBoxEnabler enables and disables.
 */
package unnamed;

public class SettingsRow {
}
