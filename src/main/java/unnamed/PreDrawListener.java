/*
 * One-shot pre-draw hook: attach registers it for pre-draw and attach-state events, and the first
 * pre-draw or window detach removes both.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs a runnable on the next pre-draw of a view and then removes itself.
 */
public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public final Runnable runnable;
    public final View view;
    /**
     * Replaced on reattach, because the observer taken at construction can stop being alive.
     */
    public ViewTreeObserver viewTreeObserver;

    public PreDrawListener(View viewParam, Runnable runnableParam) {
        view = viewParam;
        viewTreeObserver = view.getViewTreeObserver();
        runnable = runnableParam;
    }

    /**
     * Registers PreDrawListener and returns instance of registered listener (to allow listener removal)
     */
    public static PreDrawListener attach(View view, Runnable runnable) {
        PreDrawListener listener = new PreDrawListener(view, runnable);
        view.getViewTreeObserver().addOnPreDrawListener(listener);
        view.addOnAttachStateChangeListener(listener);
        return listener;
    }

    @Override
    public boolean onPreDraw() {
        // Detaching before running means the runnable runs at most once, even if it triggers
        // another draw pass.
        detach();
        runnable.run();
        // Returning true lets the current draw go ahead.
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        viewTreeObserver = v.getViewTreeObserver();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        detach();
    }

    /**
     * Removes the preDraw and attach state listeners.
     */
    public void detach() {
        // A ViewTreeObserver that is no longer alive throws on removal, so the view's current
        // observer is used instead.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(this);
        } else {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        view.removeOnAttachStateChangeListener(this);
    }
}
