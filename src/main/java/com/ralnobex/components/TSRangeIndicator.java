package com.ralnobex.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralnobex.MobileTrading.R;

import java.math.BigDecimal;

import unnamed.RangeLayoutListener;

public class TSRangeIndicator extends RelativeLayout {

	public RelativeLayout mainLayout;
	public TSTextView lowLabel;
	public TSTextView highLabel;
	public View indicatorIcon;
	public ProgressBar progressBar;
	public int lowValue;
	public int highValue;
	public int currentValue;

	public TSRangeIndicator(Context context) {
		super(context);
		
		init(context, null, 0);
	}
	
	public TSRangeIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context, attrs, 0);
	}

	public TSRangeIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context, attrs, defStyle);
	}

	// Accessors used by the layout listener class.
	public static ProgressBar progressBarOf(TSRangeIndicator indicator) {
		return indicator.progressBar;
	}

	public static void positionIndicator(TSRangeIndicator indicator, int progressBarWidth) {
		indicator.setIndicatorPositionOnProgressBar(progressBarWidth);
	}
	
	public final void init(Context context, AttributeSet attrs, int defStyle) {
		if (isInEditMode()) {
			return;
		}
		
		inflate(context, R.layout.ts_range_indicator, this);
		
		mainLayout = (RelativeLayout) findViewById(R.id.ts_range_indicator_main);
		lowLabel = (TSTextView) findViewById(R.id.ts_range_low);
		highLabel = (TSTextView) findViewById(R.id.ts_range_high);
		progressBar = (ProgressBar) findViewById(R.id.ts_range_indicator_prog);
		// Wait for layout to finish so we can position our
		// indicator icon on top of the progress bar
		progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new RangeLayoutListener(this));
		indicatorIcon = findViewById(R.id.ts_indicator_icon);
	}

	public void setRange(BigDecimal lowValue, BigDecimal highValue, BigDecimal value) {
		if (lowValue != null && highValue != null && value != null) {
			setValues(lowValue.intValue(), highValue.intValue(), value.intValue());
		}
	}
	
	public final void setValues(int lowValue, int highValue, int currentValue) {
		this.lowValue = lowValue;
		this.highValue = highValue;
		this.currentValue = currentValue;
		
		if( lowLabel != null ) {
			lowLabel.setText(Integer.toString(this.lowValue));
		}
		if( highLabel != null ) {
			highLabel.setText(Integer.toString(this.highValue));
		}
		if( indicatorIcon != null ) {
			indicatorIcon.invalidate();
		}
		
		if( mainLayout != null ) {
			mainLayout.invalidate();
		}
	}
	
	/**
	 * Sets indicator icon position on the progress bar 
	 * using the relation between the low, high and current values.
	 * @param progressBarWidth the progress bar width
	 */
	private void setIndicatorPositionOnProgressBar(int progressBarWidth) {
		// Based on the relation between the low, high and current value,
		// we can figure out where to put the indicator icon on the progress bar.
		float progressPercentage = highValue != lowValue ? (float)progressBarWidth / (highValue - lowValue) : 0f;
		float iconPosition = (currentValue - lowValue) * progressPercentage;
		
		if( indicatorIcon != null ) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorIcon.getLayoutParams();
			params.setMargins(params.leftMargin + (int)iconPosition, params.topMargin, params.rightMargin, params.bottomMargin);
			indicatorIcon.setLayoutParams(params);
			indicatorIcon.requestLayout();
			indicatorIcon.invalidate();
		}
	}
}
