/*
 * Shows a vertical list of option contract rows. addLeg stores each contract in legs, then appends
 * a TSPillTradeGroupItem row and a divider to legContainer. Each row tags itself with its
 * contract, so setQuantities, updatePositions, clearPositions and replaceLeg find rows again with
 * findViewWithTag, which matches tags by equals. A row only gets a click handler if a listener is
 * already set when it is added, so setListener has to be called before addLeg or addLegs.
 */
package com.ralnobex.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ralnobex.MobileTrading.R;

import java.util.ArrayList;
import java.util.Map;

import unnamed.ColorResolver;
import unnamed.Position;
import unnamed.OptionContract;
import unnamed.StyleableAttrs;
import unnamed.ThemeAttrs;
import unnamed.TradeLegClickListener;

public class TSPillTradeGroup extends LinearLayout {
	public LinearLayout legContainer;
	/**
	 * Contracts in the order they were added; replaceLeg swaps an entry in place so its position
	 * is kept.
	 */
	public final ArrayList<OptionContract> legs = new ArrayList<OptionContract>();
	public OnLegClickListener listener = null;
	public int maxLegs = 4;

	public interface OnLegClickListener {
		public void onLegClick(OptionContract leg);
	}

	public TSPillTradeGroup(Context context) {
		super(context);

		init(context, null, 0);
	}

	public TSPillTradeGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public TSPillTradeGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context, attrs, defStyle);
	}

	// Accessor used by the click listener class.
	public static OnLegClickListener listenerOf(TSPillTradeGroup group) {
		return group.listener;
	}

	public final void init(Context context, AttributeSet attrs, int defStyle) {
		if (isInEditMode()) {
			return;
		}

		// Inflate the xml layout using this class as the root container
		inflate(context, R.layout.ts_trade_pill_container, this);
		setOrientation(LinearLayout.VERTICAL);

		legContainer = (LinearLayout) findViewById(R.id.trade_option_leg_container);
		findViewById(R.id.trade_option_divider);

		// Retrieve attributes from the xml element reference if present.
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableAttrs.TSPillTradeGroup, defStyle, 0);

		try {
			// Read the maximum number of legs.
			final int N = a.getIndexCount();
			for (int i = 0; i < N; ++i) {
				int attr = a.getIndex(i);

				// Only styleable index 0 is read, and its value becomes maxLegs.
				if (attr == 0) {
					maxLegs = a.getInteger(attr, maxLegs);
				}
			}
		} finally {
			a.recycle();
		}

		if (legContainer != null) {
			legContainer.setVisibility(View.VISIBLE);
		}
	}

	public void setListener(OnLegClickListener listener) {
		this.listener = listener;
	}

	public void addLegs(ArrayList<OptionContract> newLegs) {
		for (OptionContract newLeg : newLegs) {
			addLeg(newLeg);
		}
	}

	public final void addLeg(OptionContract leg) {
		// A null leg or a missing container is ignored. There is no duplicate check, so adding an
		// equal contract twice adds two rows, and a later tag lookup reaches only one of them.
		if (legContainer != null && leg != null) {
			legs.add(leg);

			// Create an entry for the container followed by a divider.
			LinearLayout container = new TSPillTradeGroupItem(getContext(), leg);
			
			// The listener is checked now, so rows added while it is null stay without a click
			// handler even if setListener is called later.
			if (listener != null) {
				container.setOnClickListener(new TradeLegClickListener(this));
			}

			legContainer.addView(container);
			legContainer.addView(createDivider());
		}
	}

	public void setQuantities(ArrayList<OptionContract> selected, int quantity) {
		if (legContainer != null) {
			for (OptionContract leg : selected) {
				TSPillTradeGroupItem item = (TSPillTradeGroupItem) legContainer
						.findViewWithTag(leg);

				// Contracts that have no row in this group are skipped.
				if (item != null) {
					item.setQuantity(quantity);
				}
			}

			// The row lookup in updatePositions expects every contract in legs to have a row,
			// which holds for legs added through addLeg.
			legContainer.requestLayout();
		}
	}
	
	public void updatePositions(Map<String, Position> positions) {
		if (legs != null) {
			for (OptionContract leg : legs) {
				TSPillTradeGroupItem item = (TSPillTradeGroupItem) legContainer
						.findViewWithTag(leg);

				// Positions are keyed by the leg symbol. With exactly one leg, singleLeg is true
				// and the item leaves its action label as it was.
				if (positions != null && positions.containsKey(leg.getSymbol())) {
					Position position = positions.get(leg.getSymbol());
					item.setPosition(position, legs.size() == 1);
				} else {
					item.setPosition(null, legs.size() == 1);
				}
			}
		}
	}
	
	public void clearPositions() {
		if (legs != null) {
			for (OptionContract leg : legs) {
				TSPillTradeGroupItem item = (TSPillTradeGroupItem) legContainer
						.findViewWithTag(leg);
				
				// Blanks the position text and the action text on every row.
				item.clearPosition();
			}
		}
	}
	
	public void replaceLeg(OptionContract existingLeg, OptionContract replacement) {
		if (legContainer != null) {
			TSPillTradeGroupItem originalItem = (TSPillTradeGroupItem) legContainer
					.findViewWithTag(existingLeg);
			
			if (originalItem != null) {
				// setLeg re-tags the row, so later lookups have to use replacement instead of
				// existingLeg.
				originalItem.setLeg(replacement);
				// indexOf compares with equals, so existingLeg must also be in legs for set to
				// have a valid index.
				int legIndex = legs.indexOf(existingLeg);
				legs.set(legIndex, replacement);
				legContainer.requestLayout();
			}
		}
	}

	public final View createDivider() {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// The divider is a strip 1dp high, converted to pixels, that separates consecutive rows.
		params.height = ThemeAttrs.dpToPx(getContext(), 1);

		View divider = new View(getContext());
		divider.setBackgroundColor(ColorResolver.getColor(getContext(),
				R.color.options_grid_divider));
		divider.setLayoutParams(params);
		divider.setId(View.NO_ID);
		divider.setVisibility(View.VISIBLE);
		return divider;
	}

	public ArrayList<OptionContract> getLegs() {
		// Returns the live list, so changes made by callers also change what the group iterates.
		return legs;
	}

}
