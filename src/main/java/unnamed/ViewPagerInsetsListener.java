/*
 * Applies window insets to a ViewPager the way the pager would itself. The pager view takes its
 * own share first, then each child receives the remaining insets, and the smallest value each
 * child leaves on each side is reported back.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerInsetsListener implements InsetsListener {
	public final ViewPager pager;
	public final Rect insets;
	
	public ViewPagerInsetsListener(ViewPager pager) {
		this.pager = pager;
		this.insets = new Rect();
	}
	
	@Override
	public WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper originalInsets) {
		// The view's own inset handling runs first, and the children are given what it returns.
		WindowInsetsWrapper insets = ViewClipHelper.onApplyWindowInsets(v, originalInsets);
		
		// Apply the insets that the ViewPager would apply itself
		if (insets.isConsumed()) {
			// Consumed insets leave nothing to hand on to the children.
			return insets;
		}
		// One Rect is reused across calls, seeded with the pager's remaining insets, and shrunk
		// per side.
		Rect contentInsets = this.insets;
		contentInsets.left = insets.getSystemWindowInsetLeft();
		contentInsets.top = insets.getSystemWindowInsetTop();
		contentInsets.right = insets.getSystemWindowInsetRight();
		contentInsets.bottom = insets.getSystemWindowInsetBottom();
		final int count = pager.getChildCount();
		for (int i = 0; i < count; i++) {
			// Each child receives the same full insets, not the values lowered by earlier
			// children. With a top of 48 and children returning 0 and 48, the top ends at 0.
			WindowInsetsWrapper childInsets = ViewClipHelper.dispatchApplyWindowInsets(pager.getChildAt(i), insets);
			contentInsets.left = Math.min(childInsets.getSystemWindowInsetLeft(), contentInsets.left);
			contentInsets.top = Math.min(childInsets.getSystemWindowInsetTop(), contentInsets.top);
			contentInsets.right = Math.min(childInsets.getSystemWindowInsetRight(), contentInsets.right);
			contentInsets.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), contentInsets.bottom);
		}
		// Returns a copy carrying the per-side minimum over the children, capped by the starting
		// values.
		return insets.replaceSystemWindowInsets(contentInsets.left, contentInsets.top, contentInsets.right, contentInsets.bottom);
	}
}
