/*
 * The edit button of an AdvancedTradeCard: tells the card's listener.
 */
package unnamed;

import android.view.View;

import com.ralnobex.components.AdvancedTradeCard;

public class EditButtonClickListener implements View.OnClickListener {

    public final AdvancedTradeCard card;

    public EditButtonClickListener(AdvancedTradeCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        AdvancedTradeCard.getCardListener(card).onEditCard(card);
    }
}
