/*
 * Tests whether text at a trial size fits an area, for a search over text sizes in
 * AutoSizeTextHelper. It sets the helper's shared paint to the trial size, measures the text into
 * the helper's shared text rectangle, and returns -1 when the rectangle fits and 1 when it does
 * not.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;

public class TextFitChecker implements AutoSizeTextHelper.TextSizeChecker {


    public final AutoSizeTextHelper autoSizeView;

    public TextFitChecker(AutoSizeTextHelper autoSizeView) {
        this.autoSizeView = autoSizeView;
    }


    @Override
    @TargetApi(16)
    public int fitTextSize(int textSize, RectF availableArea) {
        // This changes the shared paint, so after a search the paint keeps the last size tried.
        AutoSizeTextHelper.getPaint(autoSizeView).setTextSize(textSize);
        String text = AutoSizeTextHelper.getTextView(autoSizeView).getText().toString();
        boolean singleLine = this.autoSizeView.getMaxLines() == 1;

        StaticLayout layout;

        if(singleLine) {
            // On one line, height is the font's line spacing and width is the measured text width,
            // with no wrapping.
            AutoSizeTextHelper.getTextRect(autoSizeView).bottom = AutoSizeTextHelper.getPaint(autoSizeView).getFontSpacing();
            AutoSizeTextHelper.getTextRect(autoSizeView).right = AutoSizeTextHelper.getPaint(autoSizeView).measureText(text);
        } else {
            layout = new StaticLayout(text, AutoSizeTextHelper.getPaint(autoSizeView), AutoSizeTextHelper.getAvailableWidth(autoSizeView), Layout.Alignment.ALIGN_NORMAL, AutoSizeTextHelper.getSpacingMultiplier(autoSizeView), AutoSizeTextHelper.getSpacingAdd(autoSizeView), true);
            // A maxLines of -1 means no limit; otherwise too many wrapped lines fail at once, e.g.
            // maxLines 2 with a 3-line layout returns 1.
            if(this.autoSizeView.getMaxLines() != -1 && layout.getLineCount() > this.autoSizeView.getMaxLines()) {
                return 1;
            }

            AutoSizeTextHelper.getTextRect(autoSizeView).bottom = (float)layout.getHeight();
            int maxWidth = -1;

            // Width is the widest wrapped line, truncated to an int.
            for(int i = 0; i < layout.getLineCount(); ++i) {
                if(maxWidth < layout.getLineWidth(i)) {
                    maxWidth = (int)layout.getLineWidth(i);
                }
            }

            AutoSizeTextHelper.getTextRect(autoSizeView).right = (float)maxWidth;
        }

        // The rectangle is moved to the origin so that containment compares size only.
        AutoSizeTextHelper.getTextRect(autoSizeView).offsetTo(0.0F, 0.0F);
        return availableArea.contains(AutoSizeTextHelper.getTextRect(autoSizeView))?-1:1;
    }
}
