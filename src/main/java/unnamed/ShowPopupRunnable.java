/*
 * Shows the popup window at the top of the anchor's window, stretched horizontally, then notifies
 * the popup. It then either fades the anchor in from transparent, with a PopupShowListener on the
 * animator, or makes the anchor opaque and visible at once.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

public class ShowPopupRunnable implements Runnable {
	public final Popup popup;

	public ShowPopupRunnable(Popup popup) {
		this.popup = popup;
	}

	@Override
	public void run() {
		popup.popupWindow.showAtLocation(popup.anchor, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
		popup.onShown();
		if (popup.shouldAnimate()) {
			popup.anchor.setAlpha(0.0f);
			ViewPropertyAnimatorCompat anim = ViewClipHelper.animate(popup.anchor);
			anim.setAlpha(1.0f);
			popup.animator = anim;
			popup.animator.setListener2(new PopupShowListener(this));
			return;
		}
		popup.anchor.setAlpha(1.0f);
		popup.anchor.setVisibility(View.VISIBLE);
	}
}
