/*
 * Gives this text view a custom typeface chosen by XML attributes when it is constructed. Every
 * constructor calls initAttributes. That method loads the font at an explicit path attribute or,
 * without one, lets buildStyledTypeface build a file name from the bold, light and italic flags.
 */
package com.ralnobex.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.FontLoader;
import unnamed.StyleableAttrs;

@SuppressWarnings("UnusedDeclaration")
public class TSTextView extends AppCompatTextView {

    public TSTextView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public TSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public TSTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }


    public final void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Skipped in the layout editor preview, which keeps the default typeface there.
        if (isInEditMode()) {
            return;
        }

        final TypedArray a =
                context.obtainStyledAttributes(attrs, StyleableAttrs.TSTextView, defStyle, 0);

        String path = a.getString(1);

        Typeface typeface = (path != null)
                ? FontLoader.loadTypeface(context, path)
                : buildStyledTypeface(context, a);
        // Recycled only after buildStyledTypeface has read its flags from this same typed array.
        a.recycle();

        setTypeface(typeface);
    }

    // based on style, create path to font.
    public final Typeface buildStyledTypeface(Context context, TypedArray a) {
        StringBuilder pathBuilder = new StringBuilder("Proxima Nova ");

        // Bold is tested before light, so with both set light is ignored. Bold plus italic yields
        // the prefix followed by "Bold Italic.otf", and no flags yield "Regular.otf".
        if (a.getBoolean(0, false)) {
            pathBuilder.append("Bold");
        } else if (a.getBoolean(3, false)) {
            pathBuilder.append("Light");
        } else
            pathBuilder.append("Regular");

        if (a.getBoolean(2, false))
            pathBuilder.append(" Italic");

        pathBuilder.append(".otf");
        String path = pathBuilder.toString();

        return FontLoader.loadTypeface(context, path);

    }

    public void underlineText() {
        SpannableString spannable = new SpannableString(this.getText());
        // The span covers the whole current text, and any later setText replaces it without the
        // underline.
        spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
        this.setText(spannable);
    }

}
