/*
 * Relative layout that inflates a fixed ribbon layout into itself and exposes its two text fields,
 * direction and quantity, through plain strings.
 */
package com.ralnobex.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnobex.MobileTrading.R;

public class PositionsRibbon extends RelativeLayout {
    public TextView directionText;
    public TextView quantityText;

    public PositionsRibbon(Context context) {
        super(context);
        initViews(context, null, 0);
    }

    public PositionsRibbon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    public PositionsRibbon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs, defStyle);
    }

    public final void initViews(Context context, AttributeSet attrs, int defStyle) {
        // With this view passed as the root, inflate attaches the views here and returns this
        // ribbon, so the lookups search its children.
        View theView = LayoutInflater.from(context).inflate(R.layout.positions_ribbon, this);

        directionText = theView.findViewById(R.id.direction_text_view);
        quantityText = theView.findViewById(R.id.quantity_text_view);
    }

    /**
     * Both labels are set together; the getters read back whatever text the views currently show.
     */
    public void setPositionText(String newDirectionText, String newQuantityText) {
        directionText.setText(newDirectionText);
        quantityText.setText(newQuantityText);
    }

    public String getDirectionText() {
        return directionText.getText().toString();
    }

    public String getQuantityText() {
        return quantityText.getText().toString();
    }
}
