/*
 * Draws a horizontal line with one long dash followed by two short dashes, along the top edge of
 * the view and across its measured width. Unlike the other dashed views, it takes its color from
 * the chart drawing line theme attribute. initPaint, called from every constructor, builds the
 * paint, path and dash effect once, and onDraw reuses them. The stroke width scales with density,
 * while the dash lengths do not.
 */
package com.ralnobex.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.ralnobex.MobileTrading.R;

import unnamed.ThemeAttrs;

@SuppressWarnings("deprecation")
public class LongShortShortDashedLineView extends View {

    public static final Float dashUnit = 3F;
    /**
     * A 27-pixel dash, then two 9-pixel dashes, with 9-pixel gaps between them, repeating every 72
     * pixels.
     */
    public static final float[] dashPattern = {9 * dashUnit, 3 * dashUnit, 3 * dashUnit, 3 * dashUnit,
            3 * dashUnit, 3 * dashUnit};

    public Paint linePaint;
    public Path linePath;
    public PathEffect dashEffect;

    public LongShortShortDashedLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    public LongShortShortDashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public LongShortShortDashedLineView(Context context) {
        super(context);
        initPaint(context);
    }

    public final void initPaint(Context context) {
        float density = getResources().getDisplayMetrics().density;

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density * 4f);
        linePaint.setColor(ThemeAttrs.resolveColor(context, R.attr.chart_drawing_line_color));

        linePath = new Path();

        dashEffect = new DashPathEffect(dashPattern, 0f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        linePaint.setPathEffect(dashEffect);

        int width = this.getMeasuredWidth();

        // The path runs along y 0, so only the lower half of the centered stroke lies within the
        // view.
        linePath.moveTo(0f, 0f);
        linePath.lineTo(width, 0f);

        canvas.drawPath(linePath, linePaint);
    }

}
