package com.ralnobex.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import unnamed.LogHelper;
import unnamed.TextSizer;
import unnamed.TextViewTarget;

/**
 * A TextView managed by a TextSizer
 *
 */
public class TSAutoResizeTextView extends TSTextView {
    public static final String TAG = LogHelper.makeTag(TSAutoResizeTextView.class);

    public TextSizer sizer;

    public TSAutoResizeTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TSAutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TSAutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Lets the sizer's target apply a size through the base class setTextSize.
     */
    public static void setRawTextSize(TSAutoResizeTextView view, int unit, float size) {
        view.superSetTextSize(unit, size);
    }

    /**
     * Initialize the TextSizer
     */
    public final void init(Context context, AttributeSet attrs, int defStyle) {
        sizer = new TextSizer(this, new TextViewTarget(this));
        sizer.initialize(context, attrs, defStyle);
        sizer.configure();
    }

    @Override
    public int getMaxLines() {
        return sizer.getMaxLines();
    }

    /**
     * Resize the text size when the control's size changes
     */
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        sizer.resetSizing();
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // If the height and/or width have changed, auto size
        if (width != oldWidth || height != oldHeight) {
            sizer.autoSize();
        }
    }

    /**
     * Resize the text size when the text changes
     */
    @Override
    public void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        if (sizer != null) {
            sizer.autoSize();
        }
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        sizer.setLineSpacing(add, mult);
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        if (sizer != null) {
            sizer.setLines(lines);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        if (sizer != null) {
            sizer.setMaxLines(maxLines);
        }
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        sizer.setMaxLines(1);
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        sizer.setSingleLine(singleLine);
    }

    /**
     * Update the contents of the underlying TextView.
     *
     * @param text   The text to update with
     * @param bufferType The buffer type, usually BufferType.NORMAL.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType bufferType) {
        super.setText(text, bufferType);
        if (sizer != null) {
            sizer.onTextUpdated();
        }
    }

    /**
     * Passes the size to the sizer, ignoring sizes above its maximum.
     * @param size Desired text size
     */
    @Override
    public void setTextSize(float size) {
        if (size > sizer.getMaxTextSize()){
            Log.d(TAG,"setTextSize requesting greater than allowed max. Call setMaxTextSize to adjust" +sizer.getMaxTextSize());
            return;
        }
        sizer.setTextSize(size);
    }

    /**
     * Passes the size and its unit to the sizer.
     * @param size Desired text size
     */
    @Override
    public void setTextSize(int unit, float size) {
        Log.d(TAG, "setTextSize unit " + unit + " size" + size);
        sizer.setTextSize(unit, size);
    }

    private void superSetTextSize(int unit, float size) {
        super.setTextSize(unit, size);
    }
}
