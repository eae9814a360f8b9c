/*
 * Paints one dashed horizontal line across the view's measured width, using a theme-colored stroke
 * 4 density-independent pixels wide with 9-pixel dashes and gaps.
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

public class DashedLineView extends View {
	public Path linePath;
	public Paint linePaint;
	public PathEffect dashEffect;

	public static final Float DASH_UNIT = 3f;
	/**
	 * Each dash and each gap is DASH_UNIT * 3 = 9 pixels; unlike the stroke width, this is not
	 * multiplied by the display density.
	 */
	public static final float[] dashPattern = { DASH_UNIT * 3, DASH_UNIT * 3 };

	public DashedLineView(Context context) {
		super(context);
		initPaint(context);
	}

	public DashedLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public DashedLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint(context);
	}

	public final void initPaint(Context context) {
		final float density = getResources().getDisplayMetrics().density;

		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		// The stroke width scales with density: at density 2.0 the line is 8 pixels thick.
		linePaint.setStrokeWidth(4 * density);
		linePaint.setColor(ThemeAttrs.resolveColor(context, R.attr.body_text_color));

		linePath = new Path();

		dashEffect = new DashPathEffect(dashPattern, 0);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		linePaint.setPathEffect(dashEffect);
		final int width = getMeasuredWidth();
		// Draws along y = 0, the view's top edge, from x = 0 to the measured width.
		linePath.reset();
		linePath.moveTo(0, 0);
		linePath.lineTo(width, 0);

		canvas.drawPath(linePath, linePaint);
	}
}
