/*
 * Finishes setting up a shared element transition when run. It looks up the named views, adds them
 * to the transitioning list and passes the enter and exit callbacks to configureTransitions. When
 * a shared transition exists, it schedules that transition and sets its epicenter. All inputs are
 * captured in the constructor. transitioningViews is changed in place, so any caller holding that
 * list sees the added views.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

public final class TransitionRunnable implements Runnable
{
    public final ViewCallback2 transitionManager;
    public final AvailabilityMap fragmentTransition;
    public final Object sharedTransition;
    public final SharedElementTransitions.FragmentTransitionHelper enterTransitionSet;
    public final ArrayList transitioningViews;
    public final View nonExistentView;
    public final NavigationTarget enterCallback;
    public final NavigationTarget exitCallback;
    public final boolean isPop;
    public final ArrayList sharedElementNames;
    public final Object inSharedElement;
    public final Rect sharedElementRect;

    public TransitionRunnable(ViewCallback2 transitionManager, AvailabilityMap fragmentTransition, Object sharedTransition, SharedElementTransitions.FragmentTransitionHelper enterTransitionSet, ArrayList transitioningViews, View nonExistentView, NavigationTarget enterCallback, NavigationTarget exitCallback, boolean isPop, ArrayList sharedElementNames, Object inEpicenter, Rect sharedElementRect)
    {
        this.transitionManager = transitionManager;
        this.fragmentTransition = fragmentTransition;
        this.sharedTransition = sharedTransition;
        this.enterTransitionSet = enterTransitionSet;
        this.transitioningViews = transitioningViews;
        this.nonExistentView = nonExistentView;
        this.enterCallback = enterCallback;
        this.exitCallback = exitCallback;
        this.isPop = isPop;
        this.sharedElementNames = sharedElementNames;
        // The constructor's inEpicenter argument is kept as inSharedElement and is used later to
        // pick the epicenter view.
        this.inSharedElement = inEpicenter;
        this.sharedElementRect = sharedElementRect;
    }

    @Override
    public void run()
    {
        AvailabilityMap<String, View> namedViews = SharedElementTransitions.findNamedViews(this.transitionManager, this.fragmentTransition, this.sharedTransition, this.enterTransitionSet);
        if(namedViews != null)
        {
            this.transitioningViews.addAll(namedViews.values());
            // nonExistentView is appended only when named views were found, and it goes after
            // them.
            this.transitioningViews.add(this.nonExistentView);
        }

        // This runs even when namedViews is null, passing that null through together with false as
        // the last argument.
        SharedElementTransitions.configureTransitions(this.enterCallback, this.exitCallback, this.isPop, namedViews, false);
        Object transition = this.sharedTransition;
        if(transition != null)
        {
            this.transitionManager.scheduleTransition(transition, this.sharedElementNames, this.transitioningViews);
            View inView = SharedElementTransitions.findInSharedElement(namedViews, this.enterTransitionSet, inSharedElement, this.isPop);
            // The epicenter is set only when a matching in-view is found; otherwise it is left
            // unset here.
            if(inView != null)
            {
                this.transitionManager.setEpicenter(inView, this.sharedElementRect);
            }
        }

    }
}
