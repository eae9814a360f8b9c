/*
 * A view holder that pairs an AppCompatSpinner with a drop-down callback and returns that callback
 * as the popup for touch forwarding.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

public class SpinnerDropdown extends ViewHolderBase {

	public final AppCompatSpinner spinner;
	public final AppCompatSpinner.b dropdownCallback;

	public SpinnerDropdown(AppCompatSpinner spinner, View view, AppCompatSpinner.b dropdownCallback) {
		super(view);
		this.spinner = spinner;
		this.dropdownCallback = dropdownCallback;
	}

	@Override
	public ListPopup getPopup() {
		return dropdownCallback;
	}

	@Override
	public boolean onForwardingStarted() {
		// Calls c() on the spinner's g field only when d() returns false; the method returns true
		// in every case.
		if (!spinner.g.d())
			spinner.g.c();
		return true;
	}

}
