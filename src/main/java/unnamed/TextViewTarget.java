/*
 * Lets a TextSizer apply sizes to a TSAutoResizeTextView through the TextView's own setTextSize.
 */
package unnamed;

import com.ralnobex.components.TSAutoResizeTextView;

public class TextViewTarget implements TextSizer.Target {

    public final TSAutoResizeTextView view;

    public TextViewTarget(TSAutoResizeTextView view) {
        this.view = view;
    }

    @Override
    public void setRawTextSize(int unit, float size) {
        TSAutoResizeTextView.setRawTextSize(view, unit, size);
    }
}
