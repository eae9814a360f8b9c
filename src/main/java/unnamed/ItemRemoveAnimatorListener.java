/*
 * Hooks the Zj adapter into a remove animation for one ViewHolder. At start it calls m(holder). At
 * end it detaches itself from the animator, resets the view's alpha, calls l(holder), drops the
 * holder from adapter.r and calls adapter.j().
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class ItemRemoveAnimatorListener extends AnimatorListenerAdapter {
   public final View itemView;
   public final Zj adapter;
   public final RecyclerView.ViewHolder holder;
   public final ViewPropertyAnimator animator;

   public ItemRemoveAnimatorListener(Zj adapter, RecyclerView.ViewHolder holder, ViewPropertyAnimator animator, View itemView) {
      super();
      this.adapter = adapter;
      this.holder = holder;
      this.animator = animator;
      this.itemView = itemView;
   }

   @Override
   public void onAnimationStart(Animator animation) {
      this.adapter.m(this.holder);
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      // A ViewPropertyAnimator belongs to its view and is reused, so the listener is detached here
      // to keep it from firing again on the view's next animation.
      this.animator.setListener(null);
      // The faded view may be recycled, so its alpha goes back to 1 before it is handed on.
      this.itemView.setAlpha(1.0F);
      this.adapter.l(this.holder);
      this.adapter.r.remove(this.holder);
      this.adapter.j();
   }
}
