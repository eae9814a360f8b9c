/*
 * Draws a long-dash horizontal line along the top edge of the view, across its measured width,
 * using the themed body text color. The constructors call initPaint, which builds the paint, path
 * and dash effect once, and onDraw reuses them. The stroke is 4 density-scaled pixels wide, while
 * the dash lengths are plain pixels.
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
public class LongDashedLineView extends View {

	public static final Float dashUnit = 3F;
	/**
	 * 27 pixels on and 9 off, a 36-pixel cycle.
	 */
	public static final float[] dashPattern = {9 * dashUnit, 3 * dashUnit};

	public Paint linePaint;
	public Path linePath;
	public PathEffect dashEffect;

	public LongDashedLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint(context);
	}

	public LongDashedLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public LongDashedLineView(Context context) {
		super(context);
		initPaint(context);
	}

	public final void initPaint(Context context) {
		float density = getResources().getDisplayMetrics().density;

		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(density * 4f);
		linePaint.setColor(ThemeAttrs.resolveColor(context, R.attr.body_text_color));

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
