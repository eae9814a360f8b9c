/*
 * Shows one color swatch in a palette with an optional checkmark. initViews inflates the item
 * layout into this view and caches the checkmark. setColor stores the color and tints the swatch,
 * and setChecked uses that stored color to pick a black or white checkmark, so setColor should
 * come first.
 */
package com.ralnobex.components.chart.drawing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnobex.MobileTrading.R;

import unnamed.ThemeAttrs;

public class ColorPaletteItem extends LinearLayout {

    public int color;

    public ImageView checkmark;

    public ColorPaletteItem(Context context) {
        super(context);
        initViews(context, null, 0);
    }

    public ColorPaletteItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    public ColorPaletteItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs, defStyle);
    }

    public final void initViews(Context context, AttributeSet set, int defStyle) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated with this as root, so the layout's children become children of this
        // LinearLayout.
        inflater.inflate(R.layout.color_palette_item, this);

        checkmark = (ImageView) findViewById(R.id.checkmark);
    }

    public void setColor(int color) {
        this.color = color;

        ImageView swatchView = (ImageView) findViewById(R.id.line_color_cell);
        // mutate() gives this view its own drawable state, so the MULTIPLY filter does not tint
        // other views sharing the drawable.
        swatchView.getDrawable()
                .mutate()
                .setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    public void setChecked(boolean isChecked){
        if (isChecked){
            checkmark.setVisibility(View.VISIBLE);
            // A black checkmark goes on light swatches and a white one on dark swatches.
            if (isLightColor(color)){
                checkmark.getDrawable()
                        .mutate()
                        .setColorFilter(
                                Color.parseColor("#000000"), PorterDuff.Mode.MULTIPLY);
            }else{
                checkmark.getDrawable()
                        .mutate()
                        .setColorFilter(
                                Color.parseColor("#ffffff"), PorterDuff.Mode.MULTIPLY);
            }
        }else{
            // GONE rather than INVISIBLE, so an unchecked item reserves no space for the
            // checkmark.
            checkmark.setVisibility(View.GONE);
        }
    }

    public final boolean isLightColor(int color) {
        // Brightness strictly above 130 counts as light, so exactly 130 is dark.
        return ThemeAttrs.getBrightness(color) > 130;
    }
}
