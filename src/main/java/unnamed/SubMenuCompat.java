/*
 * Combines the platform SubMenu contract with CompatMenu and declares no members of its own.
 */
package unnamed;

import android.view.SubMenu;

public interface SubMenuCompat extends CompatMenu, SubMenu {
}
