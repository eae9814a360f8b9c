/*
 * Hears the edit and delete buttons of an AdvancedTradeCard (set on the card, or on all cards of an
 * OrderCardAdapter).
 */
package unnamed;

import com.ralnobex.components.AdvancedTradeCard;

public interface CardListener {

    void onEditCard(AdvancedTradeCard card);

    void onDeleteCard(AdvancedTradeCard card);
}
