/*
 * Accessibility property that reads whether a view is marked as a heading, using the framework
 * View.isAccessibilityHeading getter directly.
 */
package unnamed;

import android.view.View;

public final class AccessibilityHeadingTag extends ViewClipHelper.AccessibilityProperty<Boolean> {
    public AccessibilityHeadingTag(int tagKey, Class type, int minSdk) {
        super(tagKey, type, minSdk);
    }

    @Override
    public Boolean frameworkGet(View view) {
        return view.isAccessibilityHeading();
    }
}
