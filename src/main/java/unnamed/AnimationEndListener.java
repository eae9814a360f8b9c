/*
 * Forwards only the end of an animation to AnimationHost.handleAnimationEnd, along with the owner
 * and the two strings captured at construction. Start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

public class AnimationEndListener implements Animation.AnimationListener
    {
        public final AnimationHost owner;
        /**
         * Both strings are passed through unchanged and in the same order.
         */
        public final String firstArg;
        public final String secondArg;

        public AnimationEndListener(AnimationHost owner, String firstArg, String secondArg)
        {
            this.owner = owner;
            this.firstArg = firstArg;
            this.secondArg = secondArg;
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
            AnimationHost.handleAnimationEnd(owner, firstArg, secondArg);
        }
    }
