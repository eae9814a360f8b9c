/*
 * Shows one row for one option contract: description, held position, signed quantity and trade
 * action. bindLeg fills the description and stores the contract as this view's tag. showQuantity,
 * updateAction and the parent group's findViewWithTag lookups all read the contract back from that
 * tag. The quantity field stays -1 until setQuantity is called, so no quantity is shown before
 * then.
 */
package com.ralnobex.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralnobex.MobileTrading.R;

import java.math.BigDecimal;

import unnamed.ColorResolver;
import unnamed.DateFormats;
import unnamed.Position;
import unnamed.NumberFormatter;
import unnamed.OptionContract;
import unnamed.PercentFormatter;
import unnamed.ThemeAttrs;
import unnamed.TradeAction;
import unnamed.TradeActionHelper;

public class TSPillTradeGroupItem extends LinearLayout {
	public TSTextView descriptionLabel;
	public TSTextView positionLabel;
	public TSTextView quantityLabel;
	public TSTextView actionLabel;
	public TSTextView termLabel;
	public int bidColor;
	public int askColor;
	/**
	 * A value of -1 means no group quantity has been set yet; bindLeg checks for it before showing
	 * a quantity.
	 */
	public int quantity = -1;

	public TSPillTradeGroupItem(Context context, OptionContract leg) {
		super(context);
		init(context, null, 0, leg);
	}

	public final void showQuantity(int legQuantity) {
		StringBuilder builder = new StringBuilder(20);

		// Negative leg quantities are shown in the bid color, others with a leading plus.
		if (legQuantity < 0) {
			quantityLabel.setTextColor(bidColor);
		} else {
			builder.append("+");
			quantityLabel.setTextColor(askColor);
		}

		// The shown value is the leg quantity times the group quantity. For example, a leg of -1
		// with a quantity of 3 shows "-3" in the bid color, and a leg of 2 shows "+6" in the ask
		// color. A leg of zero shows "+0".
		builder.append(legQuantity * quantity);
		quantityLabel.setText(builder.toString());
	}

	public void setLeg(OptionContract leg) {
		bindLeg(leg);
	}

	public void setPosition(Position position, boolean singleLeg) {
		if (position != null) {
			// Only the size of the position is shown, so a quantity of -5 shows as 5 after the
			// description.
			positionLabel.setText(String.format("%s %s", position.describe(getContext()),
					Integer.valueOf(Math.abs(position.getQuantity()))));
		} else {
			positionLabel.setText("");
		}

		if (!singleLeg) {
			updateAction(position, true);
		}
	}

	public void setQuantity(int quantity) {
		// The field is stored first because showQuantity multiplies by it.
		this.quantity = quantity;
		OptionContract leg = (OptionContract) getTag();

		if (leg != null && quantityLabel != null) {
			showQuantity(leg.getQuantity());
		}
	}

	public TSPillTradeGroupItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context, attrs, defStyle, null);
	}

	public void clearPosition() {
		positionLabel.setText("");
		updateAction(null, false);
	}

	public final void init(Context context, AttributeSet attrs, int defStyle, OptionContract leg) {
		if (isInEditMode()) {
			// In edit mode no layout is inflated and every label stays null.
			return;
		}

		// Inflate the xml layout using this class as the root container
		inflate(context, R.layout.ts_trade_pill_container_item, this);
		setOrientation(LinearLayout.HORIZONTAL);

		descriptionLabel = (TSTextView) findViewById(R.id.trade_option_leg_desc);
		positionLabel = (TSTextView) findViewById(R.id.trade_option_leg_position);
		positionLabel.setTextColor(ColorResolver.getColor(getContext(),
				R.color.options_grid_position_textcolor));
		quantityLabel = (TSTextView) findViewById(R.id.trade_option_leg_qty);
		actionLabel = (TSTextView) findViewById(R.id.trade_option_action);
		termLabel = (TSTextView) findViewById(R.id.trade_option_leg_term);

		bidColor = ColorResolver.getColor(getContext(), R.color.options_trade_bid_color);
		askColor = ColorResolver.getColor(getContext(), R.color.options_trade_ask_color);

		bindLeg(leg);
	}

	public final void bindLeg(OptionContract leg) {
		if (leg == null) {
			return;
		}

		if (descriptionLabel != null) {
			// Without a strike price only the plain leg name is shown.
			if (leg.getStrikePrice() == null || ThemeAttrs.decimalEquals(leg.getStrikePrice(), BigDecimal.ZERO)) {
				descriptionLabel.setText(leg.getSymbol());
			} else {
				// Reads as "expiration strike Type"; when there is no expiration the text starts
				// with a space.
				descriptionLabel.setText(String.format("%s %s %s", leg.getExpiration() == null ? ""
								: DateFormats.formatMonthDayYear(leg.getExpiration()),
						NumberFormatter.formatDecimal(leg.getStrikePrice()),
						PercentFormatter.capitalize(leg.getOptionType().toString())));
			}
		}

		if (termLabel != null) {
			// a contract carries no term of its own
			termLabel.setText("");
		}

		if (quantityLabel != null && quantity != -1) {
			showQuantity(leg.getQuantity());
		}

		// The tag is set last, and it is what the group matches rows on.
		setTag(leg);
	}

	public final void updateAction(Position position, boolean visible) {
		if (actionLabel != null) {
			OptionContract leg = (OptionContract) getTag();

			// The color follows the sign of the leg quantity, with negative in the bid color. The
			// label comes from TradeActionHelper, using a position that may be null.
			if (leg != null && visible) {
				if (leg.getQuantity() < 0) {
					actionLabel.setTextColor(bidColor);
				} else {
					actionLabel.setTextColor(askColor);
				}

				TradeAction action = TradeActionHelper.getAction(leg, position);
				actionLabel.setText(getContext().getString(action.getLabelRes()));
			} else {
				actionLabel.setText("");
			}
		}
	}
}
