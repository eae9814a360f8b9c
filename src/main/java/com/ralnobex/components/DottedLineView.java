/*
 * Draws a dashed horizontal line along the top edge of the view, across its measured width, using
 * the themed body text color. All three constructors call initPaint, which builds the paint, path
 * and dash effect once. onDraw reuses them on every draw. The stroke is 4 density-scaled pixels
 * wide, while the dash lengths are not scaled by density.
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
public class DottedLineView extends View {

	public static final Float dashUnit = 3F;
    /**
     * Three pixels on, then three off, giving a six-pixel dotted cycle.
     */
    public static final float[] dashPattern = {1f * dashUnit, 1f * dashUnit};

    public Paint linePaint;
	public Path linePath;
	public PathEffect dashEffect;

	public DottedLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint(context);
	}

	public DottedLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public DottedLineView(Context context) {
		super(context);
        initPaint(context);
	}

	public final void initPaint(Context context){
		float density = getResources().getDisplayMetrics().density;
		
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        // On a density 2 screen this gives an 8-pixel stroke.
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
	    
        // Because the path runs along y 0 and the stroke is centered on it, only the lower half of
        // the stroke lies inside the view.
        linePath.reset();
        linePath.moveTo(0f, 0f);
	    linePath.lineTo(width, 0f);	    
	    
	    canvas.drawPath(linePath, linePaint);
	}
}
