/*
 * Keeps a check box's enabled state matched to a compound button. Each toggle enables or disables
 * the check box without changing whether it is checked. The owner row is held but never read here.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.CompoundButton;

public class CheckBoxEnabler implements CompoundButton.OnCheckedChangeListener
{
    public final SettingsRow owner;
    public final CheckBox checkBox;
    
    public CheckBoxEnabler(final SettingsRow owner, final CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }
    
    // The dependent check box is only usable while the toggled button is checked
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean enabled) {
        this.checkBox.setEnabled(enabled);
    }
}
