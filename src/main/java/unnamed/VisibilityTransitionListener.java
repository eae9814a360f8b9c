/*
 * Transition callback whose c method first passes itself to transition.b, then hides one view and
 * shows a list of others; the other callbacks do nothing.
 */
package unnamed;

import android.view.View;

import androidx.transition.Transition;

import java.util.ArrayList;

 public class VisibilityTransitionListener implements Transition.c {
    public final View view;
    public final ArrayList<View> views;
    public final TransitionOwner owner;
    @Override
    public void a(Transition transition) {

    }

    public VisibilityTransitionListener(TransitionOwner owner, View viewToGone, ArrayList<View> viewsToVisible) {
        this.owner = owner;
        view = viewToGone;
        views = viewsToVisible;
    }

    @Override
    public void b(Transition transition) {

    }

    @Override
    public void d(Transition transition) {

    }

    @Override
    public void c(Transition transition) {
        transition.b(this);
        view.setVisibility(View.GONE);
        // The size is read once before the loop, and the loop variable shadows the view field with
        // each list element.
        int numViews = views.size();
        for (int i = 0; i < numViews; i++) {
            View view = views.get(i);
            view.setVisibility(View.VISIBLE);
        }

    }
}
