/*
 * The delete button of an AdvancedTradeCard: tells the card's listener.
 */
package unnamed;

import android.view.View;

import com.ralnobex.components.AdvancedTradeCard;

public class AdvancedTradeCardClickListener implements View.OnClickListener {

    public final AdvancedTradeCard card;

    public AdvancedTradeCardClickListener(AdvancedTradeCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        AdvancedTradeCard.getCardListener(card).onDeleteCard(card);
    }
}
