/*
 * Merges per-animator callbacks for an AnimatorGroup into single group events: only the first
 * onReset is forwarded. The group's onHidden fires only after every animator has reported, and
 * then the counter resets.
 */
package unnamed;

import android.view.View;

public class ViewAnimationCounter extends AnimatorListener {
  public final AnimatorGroup group;
  public boolean started;
  public int count;

  public ViewAnimationCounter(AnimatorGroup group) {
    super();
    this.group = group;
    this.started = false;
    this.count = 0;
  }

  public void reset() {
    this.count = 0;
    this.started = false;
    this.group.onAnimationsEnded();
  }

  @Override
  public void onHidden(View view) {
    ++this.count;
    // With three animators, the third onHidden call makes count 3, notifies the listener with a
    // null view and resets for the next run.
    if(this.count == this.group.animators.size()) {
      if(this.group.listener != null) {
        this.group.listener.onHidden(null);
      }

      this.reset();
    }

  }

  @Override
  public void onReset(View view) {
    if(!this.started) {
      this.started = true;
      if(this.group.listener != null) {
        this.group.listener.onReset(null);
      }
    }

  }
}
