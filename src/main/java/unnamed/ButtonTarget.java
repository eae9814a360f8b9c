/*
 * Lets a TextSizer apply sizes to a TSAutoResizeButton through the Button's own setTextSize.
 */
package unnamed;

import com.ralnobex.components.TSAutoResizeButton;

public class ButtonTarget implements TextSizer.Target {

    public final TSAutoResizeButton view;

    public ButtonTarget(TSAutoResizeButton view) {
        this.view = view;
    }

    @Override
    public void setRawTextSize(int unit, float size) {
        TSAutoResizeButton.setRawTextSize(view, unit, size);
    }
}
