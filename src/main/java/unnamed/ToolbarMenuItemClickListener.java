/*
 * Receives menu item clicks from an ActionMenuView and hands them to the listener currently set on
 * the toolbar.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

/**
 * Forwards menu item clicks to the {@link Toolbar.OnMenuItemClickListener} of the toolbar, if any.
 */
public class ToolbarMenuItemClickListener implements ActionMenuView.OnMenuItemClickListener {
	
	public final Toolbar toolbar;
	
	public ToolbarMenuItemClickListener(Toolbar toolbar) {
		this.toolbar = toolbar;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Toolbar.OnMenuItemClickListener listener = toolbar.mOnMenuItemClickListener;
		// The listener is read on every click, so one set after construction is used; with none
		// set the click is reported as not handled.
		return listener != null && listener.onMenuItemClick(item);
	}
}
