/*
 * Wraps another Drawable and forwards drawing, sizing, state, level, tint and hotspot calls to it,
 * some directly and some through DrawableSupport. The wrapper registers itself as the inner
 * drawable's callback, so invalidate and schedule requests from the inner drawable come back here
 * and are passed on as this wrapper's own requests. setWrappedDrawable is the only place the inner
 * drawable and its callback link change, and the constructor goes through it too.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

/**
 * Drawable that forwards all calls to a wrapped drawable.
 */
public class DrawableWrapper extends Drawable implements Drawable.Callback {
	/**
	 * Nearly every override dereferences this field without a null check, so it must hold a
	 * drawable before any method other than setWrappedDrawable is called.
	 */
	public Drawable mDrawable;
	
	public DrawableWrapper(Drawable drawable) {
		// Going through setWrappedDrawable rather than assigning the field makes sure the new
		// drawable gets this wrapper as its callback from the start.
		setWrappedDrawable(drawable);
	}
	
	public Drawable getWrappedDrawable() {
		return mDrawable;
	}
	
	@Override public void draw(Canvas canvas) {
		mDrawable.draw(canvas);
	}
	
	@Override public int getChangingConfigurations() {
		return mDrawable.getChangingConfigurations();
	}
	
	@Override public Drawable getCurrent() {
		return mDrawable.getCurrent();
	}
	
	@Override public int getIntrinsicHeight() {
		return mDrawable.getIntrinsicHeight();
	}
	
	@Override public int getIntrinsicWidth() {
		return mDrawable.getIntrinsicWidth();
	}
	
	@Override public int getMinimumHeight() {
		return mDrawable.getMinimumHeight();
	}
	
	@Override public int getMinimumWidth() {
		return mDrawable.getMinimumWidth();
	}
	
	@Override public int getOpacity() {
		return mDrawable.getOpacity();
	}
	
	@Override public boolean getPadding(Rect padding) {
		return mDrawable.getPadding(padding);
	}
	
	@Override public int[] getState() {
		return mDrawable.getState();
	}
	
	@Override public Region getTransparentRegion() {
		return mDrawable.getTransparentRegion();
	}
	
	/**
	 * The inner drawable's invalidation is turned into an invalidation of the wrapper, so whoever
	 * holds the wrapper as its callback redraws it.
	 */
	@Override public void invalidateDrawable(Drawable who) {
		invalidateSelf();
	}
	
	@Override public boolean isAutoMirrored() {
		return DrawableSupport.isAutoMirrored(mDrawable);
	}
	
	@Override public boolean isStateful() {
		return mDrawable.isStateful();
	}
	
	@Override public void jumpToCurrentState() {
		DrawableSupport.jumpToCurrentState(mDrawable);
	}
	
	/**
	 * Keeps the inner drawable's bounds equal to the wrapper's, so it draws over exactly the same
	 * rectangle.
	 */
	@Override public void onBoundsChange(Rect bounds) {
		mDrawable.setBounds(bounds);
	}
	
	@Override public boolean onLevelChange(int level) {
		return mDrawable.setLevel(level);
	}
	
	/**
	 * Animation frames the inner drawable schedules are rescheduled under the wrapper, which
	 * reaches the wrapper's own callback.
	 */
	@Override public void scheduleDrawable(Drawable who, Runnable what, long when) {
		scheduleSelf(what, when);
	}
	
	@Override public void setAlpha(int alpha) {
		mDrawable.setAlpha(alpha);
	}
	
	@Override public void setAutoMirrored(boolean autoMirrored) {
		DrawableSupport.setAutoMirrored(mDrawable, autoMirrored);
	}
	
	@Override public void setChangingConfigurations(int configs) {
		mDrawable.setChangingConfigurations(configs);
	}
	
	@Override public void setColorFilter(ColorFilter cf) {
		mDrawable.setColorFilter(cf);
	}
	
	@Override public void setDither(boolean dither) {
		mDrawable.setDither(dither);
	}
	
	@Override public void setFilterBitmap(boolean filter) {
		mDrawable.setFilterBitmap(filter);
	}
	
	@Override public void setHotspot(float x, float y) {
		DrawableSupport.setHotspot(mDrawable, x, y);
	}
	
	@Override public void setHotspotBounds(int left, int top, int right, int bottom) {
		DrawableSupport.setHotspotBounds(mDrawable, left, top, right, bottom);
	}
	
	@Override public boolean setState(int[] stateSet) {
		return mDrawable.setState(stateSet);
	}
	
	@Override public void setTint(int c) {
		DrawableSupport.setTint(mDrawable, c);
	}
	
	@Override public void setTintList(ColorStateList l) {
		DrawableSupport.setTintList(mDrawable, l);
	}
	
	@Override public void setTintMode(PorterDuff.Mode m) {
		DrawableSupport.setTintMode(mDrawable, m);
	}
	
	@Override public boolean setVisible(boolean visible, boolean restart) {
		return super.setVisible(visible, restart) | mDrawable.setVisible(visible, restart);
	}
	
	@Override public void unscheduleDrawable(Drawable who, Runnable what) {
		unscheduleSelf(what);
	}
	
	/**
	 * The old drawable's callback is cleared first so it can no longer invalidate or schedule
	 * through this wrapper; passing null simply unhooks the current drawable.
	 */
	public void setWrappedDrawable(Drawable drawable) {
		Drawable current = this.mDrawable;
		
		if (current != null) {
			current.setCallback(null);
		}
		
		this.mDrawable = drawable;
		
		if (drawable != null) {
			drawable.setCallback(this);
		}
	}
}
