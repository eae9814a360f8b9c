/*
 * Click listener that opens help through ThemeAttrs.openHelp with the owning BalancesFragment's
 * context.
 */
package unnamed;

import android.view.View;

public class ToolbarHelpClickListener implements View.OnClickListener {

  public final BalancesFragment owner;

  public ToolbarHelpClickListener(BalancesFragment fragment) {
    owner = fragment;
  }

  @Override
  public void onClick(View v) {
    ThemeAttrs.openHelp(owner.requireContext());
  }
}
