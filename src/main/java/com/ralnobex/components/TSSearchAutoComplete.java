/*
 * Extends AutoCompleteTextView and keeps its own copy of the threshold. A threshold of zero or
 * less lets filtering start on any text, including empty text. Choosing a suggestion neither
 * replaces the typed text nor performs a completion, because both hooks are empty.
 */
package com.ralnobex.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class TSSearchAutoComplete extends AutoCompleteTextView {
	public int threshold;

	public TSSearchAutoComplete(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = getThreshold();
	}

	public TSSearchAutoComplete(Context context) {
		super(context);
		threshold = getThreshold();
	}

	public TSSearchAutoComplete(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		threshold = getThreshold();
	}

	@Override
	public void setThreshold(int threshold) {
		super.setThreshold(threshold);
		this.threshold = threshold;
	}

	@Override
	public boolean enoughToFilter() {
		// The superclass check compares text length against the threshold; a threshold of zero or
		// less skips that check.
		return threshold <= 0 || super.enoughToFilter();
	}

	// Prevent Android from replacing the text on us.
	@Override
	public void replaceText(CharSequence text) {
	}

	// Prevent Android from performing completion on us.
	@Override
	public void performCompletion() {
	}
}
