package com.ralnobex.components;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.internal.LinkedTreeMap;
import com.ralnobex.MobileTrading.R;

import java.util.ArrayList;

import unnamed.ButtonLayoutListener;
import unnamed.ChartButtonClickListener;
import unnamed.ColorResolver;
import unnamed.LegButtonClickListener;
import unnamed.LogHelper;
import unnamed.NumberFormatter;
import unnamed.OptionLeg;
import unnamed.OrderType;
import unnamed.PercentFormatter;
import unnamed.SpreadType;
import unnamed.StyleableAttrs;
import unnamed.ThemeAttrs;

public class TSPillConnectedButtonGroup extends LinearLayout {
	public static final String TAG = LogHelper.makeTag(TSPillConnectedButtonGroup.class);
	
	public LinearLayout scrollContent;
	public RelativeLayout mainContainer;
	public TSTextView descriptionView;

	public int maxLegs = 4;
	public int legCount = 0;
	public TSButton legChartButton = null;
	public LinkedTreeMap<String, TSButton> buttons;
	public OnLegSelectionListener listener = null;
	public String label = null;

	public interface OnLegSelectionListener {
		public void onLegSelected(OptionLeg leg);
		public void onLegDeselected(OptionLeg leg);
	}
	
	public TSPillConnectedButtonGroup(Context context) {
		super(context);
		
		init(context, null, 0);
	}
	
	public TSPillConnectedButtonGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public TSPillConnectedButtonGroup(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		init(context, attrs, defStyle);
	}

	// Accessors used by the listener classes.
	public static LinearLayout scrollContentOf(TSPillConnectedButtonGroup group) {
		return group.scrollContent;
	}

	public static OnLegSelectionListener listenerOf(TSPillConnectedButtonGroup group) {
		return group.listener;
	}

	public static LinkedTreeMap buttonsOf(TSPillConnectedButtonGroup group) {
		return group.buttons;
	}

	public static void animateButton(TSPillConnectedButtonGroup group, TSButton button,
			LinearLayout content, int insertIndex, int[] screenPos) {
		group.animateButtonIn(button, content, insertIndex, screenPos);
	}

	public final void init(Context context, AttributeSet attrs, int defStyle) {
		if (isInEditMode()) {
			return;
		}

		// Inflate the xml layout using this class as the root container
		inflate(context, R.layout.ts_pills_connected, this);
		setOrientation(LinearLayout.HORIZONTAL);
		setClipChildren(false);
		setClipToPadding(false);
		
		scrollContent = (LinearLayout)findViewById(R.id.options_scroll_content);
		mainContainer = (RelativeLayout) findViewById(R.id.options_main_container);
		descriptionView = (TSTextView) findViewById(R.id.option_container_description);
		
		// Retrieve attributes from the xml element reference if present.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TSPillConnectedButtonGroup, defStyle, 0);
		
		try {
			// Read the maximum number of legs.
			final int N = a.getIndexCount();
			for (int i = 0; i < N; ++i) {
				int attr = a.getIndex(i);
				
				if (attr == 0) {
					maxLegs = a.getInteger(attr, maxLegs);
				}
			}
		} finally {
			a.recycle();
		}
			
		// Hide the main container until a leg is selected.
		mainContainer.setVisibility(View.GONE);
		
		// Disable layout transitions for the scroll content.
		scrollContent.setLayoutTransition(createLayoutTransition(false));
		buttons = new LinkedTreeMap<String, TSButton>();
	}

	public final void animateButtonIn(TSButton button, LinearLayout content, int insertIndex, int[] screenPos) {
		content.requestLayout();
		
		// Get the screen position of the newly added button element.
		int[] endPos = new int[2];
		button.getLocationOnScreen(endPos);
		
		// Without a start position the animation starts at the screen origin.
		if (screenPos == null) {
			screenPos = new int[]{0, 0};
		}
		
		float deltaX = screenPos[0] - (endPos[0] + button.getPaddingLeft() + button.getPaddingRight());
		float deltaY = -(endPos[1] - screenPos[1]);
		TranslateAnimation translateAnimation = new TranslateAnimation(deltaX, 0f, deltaY, 0f);
		
		// Slide the button from the start position into its place.
		translateAnimation.setDuration(400);
		translateAnimation.setInterpolator(new DecelerateInterpolator(1.5f));
		translateAnimation.setFillAfter(false);
		translateAnimation.setFillEnabled(false);
		button.startAnimation(translateAnimation);
		
		invalidate();
	}

	public final void addButton(final TSButton button, final int[] origin) {
		if (button == null) {
			return;
		}
		
		// Only add a button if we're not already at our max.
		if (legCount == maxLegs) {
			return;
		}
		
		legCount++;
		
		// Add the button to the layout.
		scrollContent.addView(button);
		showMainContainer();
		mainContainer.invalidate();
		
		// Get the last inserted index position.
		final int insertIndex = legCount;
		button.addOnLayoutChangeListener(new ButtonLayoutListener(this, insertIndex, origin));
		
		if (legCount == 1) {
			legChartButton = createChartButton();
			scrollContent.addView(legChartButton);
		} else {
			if (legChartButton != null) {
				scrollContent.removeView(legChartButton);
				legChartButton = null;
			}
		}
		
		mainContainer.requestLayout();
		buttons.put(button.getText().toString(), button);
	}

	public final void removeButton(TSButton button) {
		if (scrollContent.getChildCount() == 0) {
			return;
		}
		
		if (button != null) {
			OptionLeg leg = (OptionLeg) button.getTag();
			buttons.remove(button.getText().toString());
			scrollContent.removeView(button);
			legCount--;
			
			if (legCount == 1) {
				legChartButton = createChartButton();
				scrollContent.addView(legChartButton);
			} else if (legCount == 0) {
				scrollContent.removeView(legChartButton);
				legChartButton = null;
			}
		}
		
		hideMainContainer();
		scrollContent.requestLayout();
	}
	
	public void refreshButtons() {
		ArrayList<TSButton> swappedButtons = new ArrayList<TSButton>();
		
		// Loop through current buttons and swap them out.
		for (TSButton button : buttons.values()) {
			OptionLeg buttonLeg = (OptionLeg) button.getTag();
			
			scrollContent.removeView(button);
		
			// Recreate the button and tie it to the given option.
			TSButton swapped = createLegButton(buttonLeg);
			scrollContent.addView(swapped);
			swappedButtons.add(swapped);
		}
		
		// Add the chart button back into the view.
		if (legChartButton != null) {
			scrollContent.removeView(legChartButton);
			scrollContent.addView(legChartButton);
		}
		
		// Replace old button references with new ones.
		buttons.clear();
		
		for (TSButton b : swappedButtons) {
			buttons.put(b.getText().toString(), b);
		}
		
		mainContainer.requestLayout();
	}
	
	public int getLegCount() {
		return legCount;
	}
	
	public final void hideMainContainer() {
		if (isEmpty()) {
			if (mainContainer != null) {
				mainContainer.setVisibility(View.GONE);
				mainContainer.requestLayout();
			}
		}
	}
	
	public final void showMainContainer() {
		if (!isEmpty()) {
			if (mainContainer != null) {
				mainContainer.setVisibility(View.VISIBLE);
				mainContainer.requestLayout();
			}
		}
	}
	
	public int getOptionTypeColor() {
		int optionColor;
		
		if (isEmpty()) {
			optionColor = ColorResolver.getColor(getContext(), R.color.option_grid_divider_color);
		} else {
			OptionLeg leg = getSelectedLegs().get(getLegCount() - 1);
			
			if (leg.isShort()) {
				optionColor = ColorResolver.getColor(getContext(), R.color.ts_red);
			} else {
				optionColor = ColorResolver.getColor(getContext(), R.color.ts_blue);
			}
		}
	
		return optionColor;
	}
	
	public final TSButton findButton(OptionLeg optionLeg) {
		// Try to locate the leg button that was previously associated by option key reference.
		TSButton selected = null;
		
		for (int i = 0; i < scrollContent.getChildCount(); i++) {
			TSButton child = (TSButton) scrollContent.getChildAt(i);
			
			if (child != null) {
				OptionLeg childLeg = (OptionLeg) child.getTag();
				
				if (childLeg != null) {
					if (optionLeg.isSameContract(childLeg)) {
						selected = child;
						break;
					}
				}
			}
		}
		
		return selected;
	}
	
	public final TSButton createLegButton(OptionLeg optionLeg) {
		// Get the display width in dp, less 20dp on each side.
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		float displayWidthPixels = metrics.widthPixels / metrics.density - 2 * 20;
		
		// The width of one button.
		float width = displayWidthPixels / (maxLegs + 0.25f);
		
		// The width of the space available for the spaces between buttons.
		float margin = 0.25f * width;
		
		// The amount of space between each button
		float perButtonMargin = margin / (maxLegs - 1);
		float perMargin = ThemeAttrs.dpToPx(getContext(), (int)(perButtonMargin / 2));
		
		// Create our layout parameters with the wrap_content setting.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		
		// The left and right margins.
		if (buttons.size() == 0) {
			params.setMargins(0, 0, (int)perMargin, 0);
		} else if (buttons.size() == maxLegs - 1) {
			params.setMargins((int)perMargin, 0, 0, 0);
		} else {
			params.setMargins((int)perMargin, 0, (int)perMargin, 0);		
		}
		
		// Create a button for the pill container with the option leg string as its text.
		TSButton button = new TSButton(getContext());
		
		button.setBackgroundResource(R.drawable.button_selector_light_gray_flat);
		button.setLayoutParams(params);
		button.setPadding(1,1,1,1);
		button.setWidth(ThemeAttrs.dpToPx(getContext(), (int)width));
		button.setTextColor(ColorResolver.getColor(getContext(), R.color.blue));
		button.setText(optionLeg.toString());
		button.setTag(optionLeg);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		button.setId(View.NO_ID);
		
		// Append the on-click listener and set the visibility before adding the view to the layout.
		button.setOnClickListener(new LegButtonClickListener(this));
		button.setVisibility(View.VISIBLE);
		return button;
	}
	
	public final TSButton createChartButton() {
		// Create our layout parameters with the wrap_content setting.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		
		// The left and right margins.
		params.setMargins(0, 0, 0, 0);
		
		// Create the leg chart button for the pill container.
		TSButton button = new TSButton(getContext());
		
		button.setBackgroundResource(R.drawable.button_selector_blue);
		button.setLayoutParams(params);
		button.setPadding(5,5,5,5);
		button.setGravity(Gravity.CENTER);
		button.setWidth(ThemeAttrs.dpToPx(getContext(), 90));
		button.setTextColor(ColorResolver.getColor(getContext(), android.R.color.white));
		button.setText(getResources().getString(R.string.options_leg_chart_text));
		button.setTypeface(null, Typeface.BOLD);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		button.setId(View.NO_ID);
		
		// Append the on-click listener and set the visibility before adding the view to the layout.
		button.setOnClickListener(new ChartButtonClickListener(this));
		button.setVisibility(View.VISIBLE);
		return button;
	}
	
	public boolean isEmpty() {
		return legCount == 0;
	}
	
	public boolean isFull() {
		return legCount == maxLegs;
	}
	
	public ArrayList<OptionLeg> getSelectedLegs() {
		// Build the list of OptionLeg objects from the current button tags.
		ArrayList<OptionLeg> selected = new ArrayList<OptionLeg>(legCount);
		
		for (TSButton button : buttons.values()) {
			OptionLeg leg = (OptionLeg)button.getTag();
			selected.add(leg);
		}

		return selected;
	}
	
	public final LayoutTransition createLayoutTransition(boolean animate) {
		if (animate) {
			LayoutTransition transition = new LayoutTransition();
			transition.setDuration(150);
			return transition;
		} else {
			return null;
		}
	}
	
	public void setListener(OnLegSelectionListener listener) {
		this.listener = listener;
	}

	public void addLeg(OptionLeg leg, int[] origin, SpreadType type) {
		if (buttons.containsKey(leg.toString())) {
			return;
		}
		
		TSButton button = createLegButton(leg);
		addButton(button, origin);
					
		if (getLegCount() == 1) {
			type = SpreadType.Single;
		} else if (type == null) {
			type = SpreadType.Custom;
		}
		
		updateDescription(type);
	}
	
	public void removeLeg(OptionLeg leg) {
		TSButton button = findButton(leg);
		removeButton(button);
		SpreadType type;

		if (getLegCount() == 1) {
			type = SpreadType.Single;
		} else {
			type = SpreadType.Custom;
		}
		
		updateDescription(type);
	}

	public void replaceLeg(OptionLeg oldLeg, OptionLeg replacement) {
		TSButton foundButton = findButton(oldLeg);
		buttons.remove(foundButton.getText().toString());
		foundButton.setTag(replacement);
		foundButton.setText(replacement.toString());

		buttons.put(foundButton.getText().toString(), foundButton);
		scrollContent.requestLayout();
		
		updateDescription(SpreadType.Custom);
	}
	
	public final void updateDescription(SpreadType type) {
		// Update the description based on the number of pills currently in the group.
		if (isEmpty()) {
			descriptionView.setVisibility(View.INVISIBLE);
			descriptionView.setText("");
		} else {
			StringBuilder builder = new StringBuilder(25);
			ArrayList<OptionLeg> selected = getSelectedLegs();
			
			if (type == SpreadType.Single && selected.get(0).getOptionType() == OrderType.UNKNOWN) {
				builder.append(getResources().getString(R.string.options_custom_type_desc));
			} else if (type == SpreadType.Custom && buttons.size() > 1) {
				builder.append(getResources().getString(R.string.options_custom_type_desc));
			} else if (selected != null) {
				boolean calls = false, puts = false;
				
				for (int i = 0; i < selected.size(); i++) {
					OptionLeg leg = selected.get(i);
					if (leg != null && leg.getOptionType() != OrderType.UNKNOWN) {
						if (i == 0) {
							builder.append(leg.getExpirationDate());
						} else if (selected.size() > 1) {
							builder.append(" ");
							builder.append("/");
						}
						
						if (leg.getOptionType() == OrderType.PUT) {
							puts = true;
						} else if (leg.getOptionType() == OrderType.CALL) {
							calls = true;
						}
						
						builder.append(" ");
						builder.append(NumberFormatter.formatDecimal(leg.getStrikePrice()));
					}
				}
				
				builder.append(" ");
				
				if (calls && !puts) {
					builder.append(PercentFormatter.capitalize(OrderType.CALL.toString()));
				} else if (puts && !calls) {
					builder.append(PercentFormatter.capitalize(OrderType.PUT.toString()));
				}
				
				if (type != SpreadType.Single) {
					builder.append(" ");
					builder.append(type);
				}
			}
			
			descriptionView.setText(builder.toString());
			descriptionView.setVisibility(View.VISIBLE);
		}
	}
	
}
