/*
 * Gives the button a typeface from its styled attributes, once per constructor, after the
 * superclass has set itself up. An explicit font file name in attribute 1 wins; otherwise
 * buildTypeface assembles a file name from the weight and italic flags, and FontLoader loads
 * either name.
 */
package com.ralnobex.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import unnamed.FontLoader;
import unnamed.StyleableAttrs;

public class TSButton extends AppCompatButton {
    public TSButton(final Context context) {
        super(context);
        applyAttributes(context, null, 0);
    }

    public TSButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    public TSButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Reads the styled attributes and applies the matching typeface.
     *
     * @param context The context.
     * @param attrs The attribute set.
     * @param styleAttr Style attributes.
     */
    public final void applyAttributes(
            final Context context,
            final AttributeSet attrs,
            final int styleAttr) {

        // Layout previews in edit mode skip font loading and keep the default typeface.
        if (isInEditMode()) {
            return;
        }

        TypedArray ta;

        // A defStyleRes of 0 means only styleAttr can supply default values for attributes the
        // layout does not set.
        ta = context.obtainStyledAttributes(
                attrs,
                StyleableAttrs.TSButton,
                styleAttr,
                0);

        // Index 1: explicit font file name
        final String font = ta.getString(1);

        // Null means attribute 1 is unset, so the flag-built name is used instead.
        if (font != null) {
            setTypeface(FontLoader.load(context, font));
        } else {

            Typeface typeface = buildTypeface(context, ta);
            setTypeface(typeface);
        }
        // Recycling comes after both branches because buildTypeface still reads from ta.
        ta.recycle();
    }

    /**
     * Builds the font file name from the bold (0), light (3) and italic (2) flags.
     */
    public final Typeface buildTypeface(
        final Context context,
        final TypedArray ta) {

        final StringBuilder fontName = new StringBuilder("Proxima Nova");

        // Bold takes precedence over light when both flags are set; with neither, the weight is
        // Regular.
        if (ta.getBoolean(0, false)) {
            fontName.append(" Bold");
        } else if (ta.getBoolean(3, false)) {
            fontName.append(" Light");
        } else {
            fontName.append(" Regular");
        }

        // Italic is appended after the weight, so bold plus italic ends the name in " Bold
        // Italic.otf".
        if (ta.getBoolean(2, false)) {
            fontName.append(" Italic");
        }

        fontName.append(".otf");

        return FontLoader.load(context, fontName.toString());
    }
}
