/*
 * Finishes removing a trade card once its removal animation ends: it drops the card from the
 * fragment's adapter, takes its view out of the card container and refreshes the fragment's add
 * button. The three steps run in one posted task on the handler of the thread that got the
 * callback.
 */
package unnamed;

import android.os.Handler;
import android.view.animation.Animation;

import com.ralnobex.components.AdvancedTradeCard;

public class CardRemovalAnimationListener implements Animation.AnimationListener
{
    public CardRemovalAnimationListener(AdvancedTradeFragment parent, AdvancedTradeCard card)
    {
        mFragment = parent;
        mCard = card;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Posting defers the removal until the current animation callback has returned, rather
        // than changing the view tree inside it.
        Handler handler = new Handler();
        handler.post(() ->
        {
            // The adapter entry is removed first, by the card's position, then its view; the add
            // button is refreshed only after both have changed.
            AdvancedTradeFragment.getCardAdapter(mFragment).removeCardAt(mCard.getPosition());
            AdvancedTradeFragment.getCardContainer(mFragment).removeView(mCard);
            AdvancedTradeFragment.refreshAddButton(mFragment);
        });
    }

    public final AdvancedTradeCard mCard;
    public final AdvancedTradeFragment mFragment;
}
