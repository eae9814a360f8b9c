/*
 * Animation that, on every frame, hands the interpolated progress from 0 to 1 to the layout's
 * moveToStart.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

// Moves the refresh indicator toward its start position as the animation runs
public class SwipeRefreshAnimation extends Animation {
	
	public final SwipeRefreshLayout layout;
	
	public SwipeRefreshAnimation(SwipeRefreshLayout argLayout) {
		super();
		
		layout = argLayout;
	}
	
	@Override public void applyTransformation(float interpolatedTime, Transformation transformation) {
		// Nothing is written into the Transformation; the layout moves the indicator itself.
		layout.moveToStart(interpolatedTime);
	}
	
}
