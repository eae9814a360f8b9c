/*
 * Feeds Fragments to a pager through a lazily opened FragmentTransaction. instantiateItem and
 * destroyItem both queue their work on that transaction, and finishUpdate runs c() on it and
 * clears the field, so one update round shares a single transaction. Before calling getItem,
 * instantiateItem looks up the fragment by its tag in the manager. setPrimaryItem keeps a
 * reference to one fragment and moves the h/j flag pair from the old fragment to the new one. No
 * pager state is saved or restored.
 */
package unnamed;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base pager adapter whose pages are Fragments. Each Fragment is tagged with the pager's view id
 * and its item id, so an existing Fragment is reused when its page is instantiated again.
 *
 * <p>
 * Subclasses must implement {@link #getItem(int)} to return the Fragment for a given
 * position. The default implementation of {@link #getItemId(int)} returns the position.
 */
public abstract class FragmentPagerBase extends PagerAdapter {
   public final FragmentManager fragmentManager;
   /**
    * Holds the fragment last passed to setPrimaryItem, compared by reference. It is null until the
    * first call.
    */
   public Fragment currentPrimaryItem = null;
   /**
    * Holds the transaction pending for the current update round. It is null between finishUpdate
    * and the next instantiateItem or destroyItem.
    */
   public FragmentTransaction transaction = null;

   public FragmentPagerBase(FragmentManager fragmentManager) {
      this.fragmentManager = fragmentManager;
   }

   public abstract Fragment getItem(int position);

   /**
    * The fragment tag is built from this id, so a fragment found under the same id is reused no
    * matter which position asks for it.
    */
   public long getItemId(int position) {
      return position;
   }

   @Override
   public void startUpdate(ViewGroup container) {
      // The container id goes into every fragment tag, so a container without an id is rejected
      // before any transaction is opened.
      if (container.getId() == View.NO_ID) {
         throw new IllegalStateException(
               "ViewPager with adapter " + this + " requires a view id");
      }
   }

   @SuppressWarnings("ReferenceEquality")
   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      if (transaction == null) {
         // The transaction is opened on first use and then shared by every later instantiate and
         // destroy call until finishUpdate clears the field.
         transaction = fragmentManager.a();
      }

      long itemId = getItemId(position);

      // Do we already have this fragment?
      String name = makeFragmentName(container.getId(), itemId);
      // Looks the fragment up by its tag, for example "android:switcher:7:3" for container id 7
      // and item id 3. getItem runs only when that lookup returns null.
      Fragment fragment = fragmentManager.a(name);
      if (fragment != null) {
         transaction.a(fragment);
      } else {
         fragment = getItem(position);
         transaction.a(container.getId(), fragment,
               makeFragmentName(container.getId(), itemId));
      }
      // Every fragment returned here, except the current primary, gets h(false) and j(false).
      // setPrimaryItem uses the same pair to demote the old primary.
      if (fragment != currentPrimaryItem) {
         fragment.h(false);
         fragment.j(false);
      }

      return fragment;
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      if (transaction == null) {
         transaction = fragmentManager.a();
      }
      // The object must be the Fragment that instantiateItem returned, since it is cast without a
      // check.
      transaction.b((Fragment) object);
   }

   @SuppressWarnings("ReferenceEquality")
   @Override
   public void setPrimaryItem(ViewGroup container, int position, Object object) {
      Fragment fragment = (Fragment) object;
      // The comparison is by reference, so repeated calls with the same fragment change nothing.
      if (fragment != currentPrimaryItem) {
         if (currentPrimaryItem != null) {
            // The previous primary is demoted before the new one is flagged, so at most one
            // fragment holds h(true)/j(true) at a time.
            currentPrimaryItem.h(false);
            currentPrimaryItem.j(false);
         }
         fragment.h(true);
         fragment.j(true);
         currentPrimaryItem = fragment;
      }
   }

   @Override
   public void finishUpdate(ViewGroup container) {
      if (transaction != null) {
         // Clearing the field after c() makes the next round open a fresh transaction. A round
         // that queued nothing skips this step.
         transaction.c();
         transaction = null;
      }
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      // A page view matches only if it is the exact view that the fragment's F() returns.
      return ((Fragment) object).F() == view;
   }

   @Override
   public Parcelable saveState() {
      // Nothing is saved, so restoreState has nothing to read and does nothing.
      return null;
   }

   @Override
   public void restoreState(Parcelable state, ClassLoader loader) {
   }

   public static String makeFragmentName(int viewId, long id) {
      // Builds the tag that instantiateItem uses both to look up and to add a fragment. For
      // example, viewId 12 and id 0 give "android:switcher:12:0".
      return "android:switcher:" + viewId + ":" + id;
   }
}
