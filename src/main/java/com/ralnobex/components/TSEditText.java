/*
 * Sets an EditText's typeface from styled attributes: an explicit font name when one is given,
 * otherwise a file name built from bold, light and italic flags, loaded through FontLoader. Every
 * constructor routes through initAttributes.
 */
package com.ralnobex.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.FontLoader;
import unnamed.StyleableAttrs;

public class TSEditText extends AppCompatEditText
{
    public TSEditText(Context context)
    {
        super(context);
        initAttributes(context, null, 0);
    }

    public TSEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public TSEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyle)
    {
        // In the layout editor's edit mode the default typeface is kept.
        if (isInEditMode())
            return;

        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(
                                     attrs, StyleableAttrs.TSEditText, defStyle, 0);

        // Index 1 holds the font name; the index order follows StyleableAttrs.TSEditText.
        String fontName = a.getString(1);
        Typeface typeface= null;
        if(fontName != null)
        {
            typeface = FontLoader.load(context, fontName);
        }
        else
        {
            typeface = createDefaultTypeface(context, a);
        }

        // Recycled only after both branches have read from it.
        a.recycle();

        setTypeface(typeface);
    }

    /**
     * Bold at index 0 wins over light at index 3; with neither set the weight is Regular, and
     * index 2 adds " Italic", so bold plus italic ends in "Bold Italic.otf".
     */
    public final Typeface createDefaultTypeface(Context context, final TypedArray a)
    {
        StringBuilder sb = new StringBuilder("Proxima Nova ");

        if (a.getBoolean(0, false))
            sb.append("Bold");
        else if (a.getBoolean(3, false))
            sb.append("Light");
        else
            sb.append("Regular");

        if (a.getBoolean(2, false))
            sb.append(" Italic");

        sb.append(".otf");
        return FontLoader.load(context, sb.toString());
    }
}
