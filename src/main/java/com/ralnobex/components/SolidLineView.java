/*
 * View that draws one horizontal stroke in the theme's body text color along its top edge, across
 * the full measured width.
 */
package com.ralnobex.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.ralnobex.MobileTrading.R;

import unnamed.ThemeAttrs;

public class SolidLineView extends View {

    public Paint paint;
    public Path path;

    public SolidLineView(Context context) {
        super(context);
        init(context);
    }

    public SolidLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SolidLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float scale = dm.density;

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 density-independent pixels wide; on a screen with density 2.0 it is 8
        // pixels.
        paint.setStrokeWidth(4 * scale);
        paint.setColor(ThemeAttrs.resolveColor(context, R.attr.body_text_color));

        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();

        // The one path is reset and rebuilt on each draw, so a new width after layout is used
        // without allocating a new path.
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        canvas.drawPath(path, paint);
    }
}
