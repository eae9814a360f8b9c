/*
 * Hands every queued item in one batch to ItemAnimator.animateItem, then empties the batch and
 * drops it from the animator's pending lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ClearItemsRunnable implements Runnable {

   public final ItemAnimator outer;

   public final ArrayList additions;


   public ClearItemsRunnable(ItemAnimator outer, ArrayList additions) {
      this.outer = outer;
      this.additions = additions;
   }

   @Override
   public void run() {
      Iterator iterator = additions.iterator();

      while(iterator.hasNext()) {
         ItemAnimator.Item item = (ItemAnimator.Item)iterator.next();
         outer.animateItem(item);
      }

      // Clearing runs after the loop, so no item leaves the batch before it has been animated.
      additions.clear();
      outer.pendingItemLists.remove(additions);
   }
}
