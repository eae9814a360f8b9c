/*
 * Fits a text view's text into its box: autoSize picks the largest text size, between a minimum and
 * the maximum (the size set last), at which the text wraps into the view's width within its line
 * limit and height. The chosen size goes to the view through its Target, so the view's own
 * setTextSize (which hands sizes to this sizer) is bypassed.
 */
package unnamed;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class TextSizer {

    /** Applies a size to the view without passing it back through the sizer. */
    public interface Target {
        void setRawTextSize(int unit, float size);
    }

    public static final int NO_LINE_LIMIT = -1;
    public static final float MIN_TEXT_SIZE_SP = 8;

    public final TextView view;
    public final Target target;
    public float maxTextSize;
    public float minTextSize;
    public float spacingAdd = 0;
    public float spacingMult = 1;
    public int maxLines = NO_LINE_LIMIT;

    public TextSizer(TextView view, Target target) {
        this.view = view;
        this.target = target;
    }

    public void initialize(Context context, AttributeSet attrs, int defStyle) {
        maxTextSize = view.getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
    }

    public void configure() {
        if (minTextSize > maxTextSize) {
            minTextSize = maxTextSize;
        }
    }

    public int getMaxLines() {
        return maxLines;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    /** Goes back to the maximum size; the next autoSize shrinks from there. */
    public void resetSizing() {
        target.setRawTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
    }

    public void autoSize() {
        int width = view.getWidth() - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();
        int height = view.getHeight() - view.getCompoundPaddingTop() - view.getCompoundPaddingBottom();
        CharSequence text = view.getText();
        if (width <= 0 || height <= 0 || text == null || text.length() == 0) {
            return;
        }
        float low = minTextSize;
        float high = maxTextSize;
        float best = low;
        while (high - low > 0.5f) {
            float size = (low + high) / 2;
            if (fits(text, size, width, height)) {
                best = size;
                low = size;
            } else {
                high = size;
            }
        }
        if (fits(text, maxTextSize, width, height)) {
            best = maxTextSize;
        }
        target.setRawTextSize(TypedValue.COMPLEX_UNIT_PX, best);
    }

    private boolean fits(CharSequence text, float size, int width, int height) {
        TextPaint paint = new TextPaint(view.getPaint());
        paint.setTextSize(size);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(spacingAdd, spacingMult)
                .setIncludePad(true)
                .build();
        if (maxLines != NO_LINE_LIMIT && layout.getLineCount() > maxLines) {
            return false;
        }
        return layout.getHeight() <= height;
    }

    public void setLineSpacing(float add, float mult) {
        spacingAdd = add;
        spacingMult = mult;
    }

    public void setLines(int lines) {
        maxLines = lines;
    }

    public void setMaxLines(int lines) {
        maxLines = lines;
    }

    public void setSingleLine(boolean singleLine) {
        maxLines = singleLine ? 1 : NO_LINE_LIMIT;
    }

    public void onTextUpdated() {
        autoSize();
    }

    /** A size in scaled pixels, as TextView.setTextSize(float) takes it. */
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextSize(int unit, float size) {
        maxTextSize = TypedValue.applyDimension(unit, size, view.getResources().getDisplayMetrics());
        configure();
        target.setRawTextSize(unit, size);
        autoSize();
    }
}
