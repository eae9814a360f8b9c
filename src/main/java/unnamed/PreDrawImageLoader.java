/*
 * Defers an image load until the target ImageView has a nonzero size, then loads the request at
 * exactly that size. The constructor registers the pre-draw listener, onPreDraw removes it once
 * the size is known, and cancel drops the callback and unregisters early.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Waits until the view has been laid out, then loads the request resized to the view's size.
 */
public class PreDrawImageLoader implements ViewTreeObserver.OnPreDrawListener {
	public final ImageRequest request;
	public final WeakReference<ImageView> viewRef;
	/**
	 * Not final because cancel sets it to null.
	 */
	public ResultCallback4 callback;

	public PreDrawImageLoader(ImageRequest request, ImageView view, ResultCallback4 callback) {
		this.request = request;
		this.viewRef = new WeakReference<ImageView>(view);
		this.callback = callback;

		// Registering here means each instance starts waiting as soon as it is created.
		view.getViewTreeObserver().addOnPreDrawListener(this);
	}

	public void cancel() {
		callback = null;
		ImageView view = viewRef.get();
		if (view == null) {
			return;
		}
		ViewTreeObserver vto = view.getViewTreeObserver();
		if (!vto.isAlive()) {
			return;
		}

		vto.removeOnPreDrawListener(this);
	}

	@Override
	public boolean onPreDraw() {
		ImageView view = viewRef.get();
		if (view == null) {
			return true;
		}
		ViewTreeObserver vto = view.getViewTreeObserver();
		if (!vto.isAlive()) {
			return true;
		}

		int vWidth = view.getWidth();
		int vHeight = view.getHeight();

		// A zero or negative size keeps the listener registered to retry on the next pre-draw;
		// returning true still lets the frame draw.
		if (vWidth <= 0 || vHeight <= 0) {
			return true;
		}

		// Removed before loading so the request is issued only once.
		vto.removeOnPreDrawListener(this);

		// Fit is cleared before the explicit resize to the view's width and height.
		request.unfit();
		request.resize(vWidth, vHeight);
		request.into(view, callback);

		return true;
	}
}
