/*
 * Wraps a view's ViewPropertyAnimator behind chainable setters that hold the view only weakly, so
 * every call becomes a no-op once the view is gone, and getDuration2 then reports 0. Listener
 * setup branches on API level. From 16 the callback is wrapped directly; below that it is stored
 * in a view tag, and a ListenerProxy relays onShown, onHidden and onReset, running the one-shot
 * startAction and endAction and restoring layerType. Update listeners are attached only from API
 * 19.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

public final class ViewPropertyAnimatorCompat {
    /**
     * Held weakly so this wrapper does not keep the view alive. Each method reads it again and
     * skips the work when it has been cleared.
     */
    public WeakReference<View> mView;
    public Runnable startAction = null;
    public Runnable endAction = null;
    /**
     * -1 means there is no layer type to restore; ListenerProxy puts it back to -1 after applying
     * it once.
     */
    public int layerType = -1;

    public ViewPropertyAnimatorCompat(View view) {
        mView = new WeakReference<View>(view);
    }

    public ViewPropertyAnimatorCompat setDuration2(long value) {
        View view = (View) mView.get();
        if (view != null)
            view.animate().setDuration(value);
        return this;
    }

    public ViewPropertyAnimatorCompat setTranslationY(float value) {
        View view = (View) mView.get();
        if (view != null)
            view.animate().translationY(value);
        return this;
    }

    public void start2() {
        View view = (View) mView.get();
        if (view != null)
            view.animate().start();
    }

    public ViewPropertyAnimatorCompat setAlpha(float value) {
        View view = (View) mView.get();
        if (view != null)
            view.animate().alpha(value);
        return this;
    }

    public long getDuration2() {
        View view = (View) mView.get();
        if (view != null)
            return view.animate().getDuration();
        else
            return 0L;
    }

    public ViewPropertyAnimatorCompat setInterpolator2(Interpolator interpolator) {
        View view = (View) mView.get();
        if (view != null)
            view.animate().setInterpolator(interpolator);
        return this;
    }

    public ViewPropertyAnimatorCompat setStartDelay2(long value) {
        View view = (View) mView.get();
        if (view != null)
            view.animate().setStartDelay(value);
        return this;
    }

    public void cancel2() {
        View view = (View) mView.get();
        if (view != null)
            view.animate().cancel();
    }

    public ViewPropertyAnimatorCompat setListener2(ViewCallback ig) {
        View view = (View) mView.get();
        // A null view skips both branches, because the else binds to the inner version check.
        if (view != null)
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                setListenerInternal(view, ig);
            } else {
                // Older platforms: keep the callback in a view tag and route events through a proxy
                view.setTag(0x7e000000, ig);
                setListenerInternal(view, new ListenerProxy(this));
            }
        return this;
    }

    public final void setListenerInternal(View view, ViewCallback ig) {
        // Passing null clears any earlier listener on the animator instead of wrapping it.
        if (ig != null)
            view.animate().setListener(new ViewAnimatorListener(this, ig, view));
        else
            view.animate().setListener(null);
    }

    public ViewPropertyAnimatorCompat setUpdateListener2(OnViewClickListener ih) {
        View view = (View) mView.get();
        // Below API 19 the update listener is ignored entirely; a null listener clears an existing
        // one.
        if (view != null && android.os.Build.VERSION.SDK_INT >= 19) {
            ViewAnimationUpdater viewUpdateListener = ih != null ? new ViewAnimationUpdater(this, ih, view) : null;
            view.animate().setUpdateListener(viewUpdateListener);
        }
        return this;
    }

    /**
     * Relay used below API 16. The ended flag makes onHidden handling run once per run until
     * onReset clears it.
     */
    static class ListenerProxy implements ViewCallback {
        public ViewPropertyAnimatorCompat owner;
        public boolean ended;

        public ListenerProxy(ViewPropertyAnimatorCompat r) {
            owner = r;
        }

        @Override
        public void onShown(View view) {
            // The tag may hold any object; only a ViewCallback is forwarded.
            Object obj = view.getTag(0x7e000000);
            ViewCallback ig = null;
            if ((obj instanceof ViewCallback)) {
                ig = (ViewCallback) obj;
            }
            if (ig != null)
                ig.onShown(view);
        }

        @Override
        public void onHidden(View view) {
            ViewPropertyAnimatorCompat r = owner;
            int i = ((ViewPropertyAnimatorCompat) r).layerType;
            // Restores the saved layer type once, then marks it used by setting it to -1.
            if (i > -1) {
                view.setLayerType(i, null);
                ((ViewPropertyAnimatorCompat) r).layerType = -1;
            }
            if (android.os.Build.VERSION.SDK_INT >= 16 || !ended) {
                // endAction is cleared before it runs, so it fires at most once even if the
                // runnable triggers another end.
                if (((ViewPropertyAnimatorCompat) r).endAction != null) {
                    Runnable runnable = ((ViewPropertyAnimatorCompat) r).endAction;
                    ((ViewPropertyAnimatorCompat) r).endAction = null;
                    runnable.run();
                }
                Object obj = view.getTag(0x7e000000);
                ViewCallback ig = null;
                if ((obj instanceof ViewCallback))
                    ig = (ViewCallback) obj;
                if (ig != null) {
                    ig.onHidden(view);
                }
                // Set even when no callback is tagged, which blocks a second onHidden until
                // onReset.
                ended = true;
            }
        }

        @Override
        public void onReset(View view) {
            // Arms end handling again for the new run.
            ended = false;
            ViewCallback ig;
            if (owner.layerType > -1) {
                view.setLayerType(2, null);
            }
            if (owner.startAction != null) {
                // startAction is one-shot and is cleared before it runs.
                Runnable runnable = owner.startAction;
                owner.startAction = null;
                runnable.run();
            }
            Object obj = view.getTag(2113929216);
            ig = null;
            if ((obj instanceof ViewCallback))
                ig = (ViewCallback) obj;
            if (ig != null)
                ig.onReset(view);
        }
    }

}
