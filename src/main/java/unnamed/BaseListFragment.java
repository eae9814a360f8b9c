/*
 * Provides a base for fragments showing a drag-sortable, swipe-to-delete list. Setup in b(Bundle)
 * finds the list, installs the subclass's adapter and registers this fragment for item clicks and
 * dismissals. Swipe dismissals, taps and touches outside the list all funnel into the abstract
 * onItemSelected and removeItem hooks, with the list's deleted-item position as shared state.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.ralnobex.MobileTrading.FullScreenDialogActivity;
import com.ralnobex.components.DragSortSwipeableListView;

public abstract class BaseListFragment extends BaseFragment implements AdapterView.OnItemClickListener, FullScreenDialogActivity.TouchListener, DragSortSwipeableListView.DismissListener {

   public DragSortSwipeableListView listView;
   public static final String TAG = LogHelper.makeTag(BaseListFragment.class);

   // A touch outside the list commits a pending swipe-to-delete
   @Override
   public void onTouchEvent(MotionEvent event) {
      Point point = this.listView.getRelativeTouchPoint(event);
      Rect rect = new Rect();
      this.listView.getHitRect(rect);
      boolean inside = rect.contains(point.x, point.y);
      if(!inside) {
         // A position of -1 means no swipe is pending, so a touch outside the list with nothing
         // pending does nothing.
         int deletedPosition = this.listView.getDeletedItemPosition();
         if(deletedPosition != -1) {
            // The subclass is told first, then the pending state is cleared so the same row is not
            // reported twice.
            this.removeItem(this.listView.getDeletedItemPosition());
            this.listView.resetDeletedItem();
         }

      }
   }

   @Override
   public void onActivityCreated(Bundle bundle) {
      super.onActivityCreated(bundle);
      // The layout must hold the list under the id android.R.id.list in the view returned by requireView().
      this.listView = (DragSortSwipeableListView)this.requireView().findViewById(android.R.id.list);
      BaseListAdapter adapter = this.getListAdapter();
      this.listView.setAdapter(adapter);
      ListView list = this.listView;
      if(list == null) {
         throw new RuntimeException("You must have a view that has a DragSortListView with an ID of android.R.list!");
      } else {
         // Drag is enabled and this fragment becomes the dismiss listener, so swipes arrive
         // through onItemDismissed.
         list.setOnItemClickListener(this);
         this.listView.setDragEnabled(this.isReorderEnabled());
         this.listView.setListener(this);
      }
   }

   @Override
   public void onItemDismissed(int position) {
      this.removeItem(position);
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      int deletedPosition = this.listView.getDeletedItemPosition();
      // A tap on the row awaiting deletion is ignored: with row 3 pending, tapping 3 does nothing
      // and tapping 2 selects it.
      if(deletedPosition != position) {
         this.onItemSelected(position);
      }

   }

   public int getCheckedPosition() {
      return this.listView.getCheckedItemPosition();
   }

   public void cancelSwipe() {
      this.listView.resetDeletedItem();
   }

   /**
    * Only clears the checked item and leaves the deleted-item position as it is.
    */
   public void clearSelection() {
      this.listView.clearCheckedItem();
   }

   public abstract BaseListAdapter getListAdapter();

   /** Whether rows may be dragged to a new place. */
   public boolean isReorderEnabled() {
      return true;
   }

   public abstract void onItemSelected(int position);

   public abstract void removeItem(int position);

   /**
    * Adapter base whose getView is final: subclasses supply rows through getItemView, text through
    * getItemText, removal through removeItem and moves through moveItem, which the drag-sort list
    * reaches via remove and drop.
    */
   public abstract class BaseListAdapter extends BaseAdapter implements DragSortListView.DropListener, DragSortListView.RemoveListener {
   
      /**
       * Controls the drag handle: true shows it, false hides it with GONE so it takes no space.
       */
      public boolean swipeEnabled = true;
   
      public void setSwipeEnabled(boolean enabled) {
         this.swipeEnabled = enabled;
      }
   
      public abstract String getItemText(int position);
   
      public abstract View getItemView(int position, View convertView, ViewGroup parent);
   
      public abstract void removeItem(int position);

      public abstract void moveItem(int from, int to);
   
      @Override
      public final View getView(int position, View convertView, ViewGroup parent) {
         // getItemView must return a view whose tag is a BaseViewHolder with nameView and dragHandle
         // filled, or the cast and setText calls fail.
         View view = this.getItemView(position, convertView, parent);
         BaseViewHolder holder = (BaseViewHolder)view.getTag();
         View dragHandle = holder.dragHandle;
         holder.nameView.setText(this.getItemText(position));
         int visibility = this.swipeEnabled?View.VISIBLE:View.GONE;
         dragHandle.setVisibility(visibility);
         // The selector background and activated=false are reapplied on every bind, because a
         // recycled convertView may carry the previous row's state.
         int background = ThemeAttrs.getResourceId(BaseListFragment.this.getActivity(), com.ralnobex.MobileTrading.R.attr.list_selector);
         view.setBackgroundResource(background);
         view.setActivated(false);
         // Nothing waits for the handle's fade-in to end.
         FadeAnimator.createFadeAnimator(dragHandle, () -> { }).start();
         return view;
      }
   
      @Override
      public final void remove(int position) {
         this.removeItem(position);
      }

      @Override
      public final void drop(int from, int to) {
         this.moveItem(from, to);
      }
   
      public void bindHolder(View view, BaseViewHolder holder) {
         // Fills only dragHandle, so the subclass must set nameView itself.
         holder.dragHandle = view.findViewById(com.ralnobex.MobileTrading.R.id.drag_handle);
      }
   
      public abstract class BaseViewHolder {
   
         public View dragHandle;
         public TextView nameView;
      }
   }
}
