/*
 * Transition listener that, when a transition ends, restores its view to full opacity and resets
 * it through ViewLayoutHelper, then passes itself to the transition's b method.
 */
package unnamed;

import android.view.View;

import androidx.transition.Fade;
import androidx.transition.Transition;

public class FadeTransitionListener extends SimpleTransitionListener
{

    public FadeTransitionListener(Fade outTransition, View view)
    {
        this.fade = outTransition;
        this.view = view;
    }

    @Override
    public void onTransitionEnd(Transition transition)
    {
        ViewLayoutHelper.setAlpha(view, 1);
        ViewLayoutHelper.reset(view);

        transition.b(this);
    }

    public final Fade fade;

    public final View view;

}
