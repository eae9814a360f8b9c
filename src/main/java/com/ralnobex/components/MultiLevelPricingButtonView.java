/*
 * A MultiLevelPricingView made clickable, with a dark gray selector background so it acts as a
 * button. Each constructor runs the parent setup first, then initButton.
 */
package com.ralnobex.components;

import android.content.Context;
import android.util.AttributeSet;

import com.ralnobex.MobileTrading.R;

public class MultiLevelPricingButtonView extends MultiLevelPricingView {

	public MultiLevelPricingButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initButton(context);
	}
	
	public MultiLevelPricingView getMultiLevelPricingView(){
		return this;
	}

	public MultiLevelPricingButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initButton(context);
	}

	public MultiLevelPricingButtonView(Context context) {
		super(context);
		
		initButton(context);
	}
	
	public final void initButton(Context context){
		setClickable(true);
		// This runs during construction, before the view has a parent, so getRootView returns this
		// view and the background lands on it.
		getRootView().setBackgroundResource(R.drawable.button_selector_darkgray);
	}
}
