/*
 * A grid that shows an optional label and three text values, A, B and C. initViews inflates the
 * layout into the grid, finds the four text views and fills A, B and C from styled attribute
 * indexes 0, 1 and 2. Callers read and replace those values as strings through the getters and
 * setters. setLabel makes the label visible and sets its text. Every constructor calls initViews,
 * so the fields are set before any getter runs.
 */
package com.ralnobex.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.ralnobex.MobileTrading.R;

import unnamed.StyleableAttrs;

public class MultiLevelPricingView extends GridLayout {
	
	public TextView labelView;
	public TextView textViewA;
	public TextView textViewB;
	public TextView textViewC;

	public MultiLevelPricingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initViews(context, attrs, defStyle);
	}
	
	public final void initViews(Context context, AttributeSet attrs, int defStyle) {
		// Passing this as the root attaches the layout's children directly to the grid, so the
		// findViewById calls below search this view.
		inflate(context, R.layout.multi_level_pricing_view, this);
		
		TypedArray attributes = context.obtainStyledAttributes(
				attrs, StyleableAttrs.MultiLevelPricingView, defStyle, 0);

		labelView = (TextView) findViewById(R.id.label);
		textViewA = (TextView) findViewById(R.id.a);
		textViewB = (TextView) findViewById(R.id.b);
		textViewC = (TextView) findViewById(R.id.c);
		
		// getString returns null for an attribute that is not set, and setText then shows empty
		// text.
		textViewA.setText(attributes.getString(0));
		textViewB.setText(attributes.getString(1));
		textViewC.setText(attributes.getString(2));
		
		// The TypedArray is recycled only after all three values have been read.
		attributes.recycle();
	}
	
	public String getATextView() {
		return textViewA.getText().toString();
	}

	public void setATextView(String textViewA) {
		this.textViewA.setText(textViewA);
	}

	public String getBTextView() {
		return textViewB.getText().toString();
	}

	public void setBTextView(String textViewB) {
		this.textViewB.setText(textViewB);
	}

	public String getCTextView() {
		return textViewC.getText().toString();
	}

	public void setCTextView(String textViewC) {
		this.textViewC.setText(textViewC);
	}

	/**
	 * The label is made visible on every call, so once this has been called it stays shown.
	 */
	public void setLabel(String label){
		labelView.setVisibility(View.VISIBLE);
		labelView.setText(label);
	}

	public MultiLevelPricingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews(context, attrs, 0);
	}

	public MultiLevelPricingView(Context context) {
		super(context);
		
		initViews(context, null, 0);
	}

}
