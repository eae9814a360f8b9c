/*
 * Shows a menu's non-action items as a list. getMenuView inflates an expanded list view once,
 * attaches the inner adapter and sends item clicks back to the menu through performItemAction. The
 * adapter reads items from the menu on every call, drops itemOffset leading entries and hides the
 * one expanded item, so initForMenu must set menu before any adapter method runs. Submenus open in
 * a dialog helper and are reported to the callback. View state is saved as a sparse array under
 * one bundle key.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ExpandedMenuView;

import java.util.ArrayList;

public class ListMenuPresenter implements MenuPresenter, AdapterView.OnItemClickListener
{
  public Context context;
  public LayoutInflater inflater;
  public MenuBuilder menu;
  public ExpandedMenuView menuView;
  public int itemLayout;
  public int itemOffset;
  public int presenterId;
  public MenuPresenter.Callback callback;
  public ListMenuPresenter.MenuAdapter adapter;
  public int themeRes;

  /**
   * Delegates with theme 0, so initForMenu will not wrap the context in a themed one.
   */
  public ListMenuPresenter(Context context, int itemLayout)
  {
    this(itemLayout, 0);
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
  }

  public ListMenuPresenter(int itemLayout, int themeRes)
  {
    this.itemLayout = itemLayout;
    this.themeRes = themeRes;
  }

  @Override
  public void initForMenu(Context context, MenuBuilder menu)
  {
    // A nonzero theme always replaces the context with a themed wrapper around the passed context,
    // and the inflater is rebuilt to match.
    if (this.themeRes != 0)
    {
      this.context = new ContextThemeWrapper(context, this.themeRes);
      this.inflater = LayoutInflater.from(this.context);
    }
    else if (this.context != null)
    {
      this.context = context;
      if (this.inflater == null)
        this.inflater = LayoutInflater.from(this.context);
    }
    this.menu = menu;
    // The adapter may already exist from getAdapter; refreshing it recomputes the expanded index
    // against the new menu.
    if (this.adapter != null)
      this.adapter.notifyDataSetChanged();
  }

  public MenuItemHost getMenuView(ViewGroup root)
  {
    // Inflated and wired only on the first call; later calls return the same view, so root matters
    // only the first time.
    if (this.menuView == null)
    {
      this.menuView = ((ExpandedMenuView)this.inflater.inflate(LayoutIds.abc_expanded_menu_layout, root, false));
      if (this.adapter == null)
        this.adapter = new ListMenuPresenter.MenuAdapter();
      this.menuView.setAdapter(this.adapter);
      this.menuView.setOnItemClickListener(this);
    }
    return this.menuView;
  }

  /**
   * Shares one lazily created adapter with getMenuView; its constructor reads menu, so initForMenu
   * must come first.
   */
  public ListAdapter getAdapter()
  {
    if (this.adapter == null)
      this.adapter = new ListMenuPresenter.MenuAdapter();
    return this.adapter;
  }

  @Override
  public void updateMenuView(boolean cleared)
  {
    if (this.adapter != null)
      this.adapter.notifyDataSetChanged();
  }

  @Override
  public void setCallback(MenuPresenter.Callback callback)
  {
    this.callback = callback;
  }

  @Override
  public boolean onSubMenuSelected(SubMenuBuilder subMenu)
  {
    // Returns false and shows nothing when the submenu has no visible items.
    if (!subMenu.hasVisibleItems())
      return false;
    new MenuDialogHelper(subMenu).show((IBinder) null);
    if (this.callback != null)
      this.callback.onOpenSubMenu(subMenu);
    return true;
  }

  @Override
  public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing)
  {
    if (this.callback != null)
      this.callback.onCloseMenu(menu, allMenusAreClosing);
  }

  @Override
  public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item)
  {
    return false;
  }

  @Override
  public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item)
  {
    return false;
  }

  @Override
  public int getId()
  {
    return this.presenterId;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Position is the adapter row; getItem maps it through the offset and the expanded-item skip
    // before the menu performs the action with flags 0.
    this.menu.performItemAction(this.adapter.getItem(position), this, 0);
  }

  @Override
  public Parcelable onSaveInstanceState()
  {
    // Nothing is saved before the view exists.
    if (this.menuView == null)
      return null;
    Bundle state = new Bundle();
    saveHierarchyState(state);
    return state;
  }

  @Override
  public void onRestoreInstanceState(Parcelable state)
  {
    restoreHierarchyState((Bundle)state);
  }

  @Override
  public boolean isOverflowMenuShowing()
  {
    return false;
  }

  public void saveHierarchyState(Bundle outState)
  {
    SparseArray<Parcelable> viewStates = new SparseArray<>();
    if (this.menuView != null)
      this.menuView.saveHierarchyState(viewStates);
    // An empty array is still written when there is no view.
    outState.putSparseParcelableArray("android:menu:list", viewStates);
  }

  public void restoreHierarchyState(Bundle inState)
  {
    SparseArray<Parcelable> viewStates = inState.getSparseParcelableArray("android:menu:list");
    if (viewStates != null)
      this.menuView.restoreHierarchyState(viewStates);
  }

  private class MenuAdapter extends BaseAdapter
  {
    /**
     * Index of the menu's expanded item within the non-action list, or -1 when there is none.
     */
    public int expandedIndex = -1;

    public MenuAdapter()
    {
      updateExpandedIndex();
    }

    public void updateExpandedIndex()
    {
      // The scan compares by identity; if the expanded item is not among the non-action items, the
      // index ends at -1.
      MenuItemImpl expandedItem = ListMenuPresenter.this.menu.getExpandedItem();
      if (expandedItem != null)
      {
        ArrayList<MenuItemImpl> items = ListMenuPresenter.this.menu.getNonActionItems();
        int count = items.size();
        for (int index = 0; index < count; index++)
          if (items.get(index) == expandedItem)
          {
            this.expandedIndex = index;
            return;
          }
      }
      this.expandedIndex = -1;
    }

    @Override
    public int getCount()
    {
      // Example: 10 non-action items, itemOffset 2 and expanded index 4 give 10 - 2 - 1 = 7 rows.
      int count = ListMenuPresenter.this.menu.getNonActionItems().size() - ListMenuPresenter.this.itemOffset;
      if (this.expandedIndex < 0)
        return count;
      count--;
      return count;
    }

    @Override
    public MenuItemImpl getItem(int position)
    {
      ArrayList<MenuItemImpl> items = ListMenuPresenter.this.menu.getNonActionItems();
      // Example: with itemOffset 2 and expanded index 4, position 1 maps to index 3, while
      // position 2 maps to 4 and then moves to 5.
      int index = position + ListMenuPresenter.this.itemOffset;
      // the expanded item is skipped in the list
      if ((this.expandedIndex >= 0) && (index >= this.expandedIndex))
        index++;
      return items.get(index);
    }

    @Override
    public long getItemId(int position)
    {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      // Recycled rows are reused. The item layout must implement MenuItemView, because the cast
      // below is unchecked.
      if (convertView == null)
        convertView = ListMenuPresenter.this.inflater.inflate(ListMenuPresenter.this.itemLayout, parent, false);
      ((MenuItemHost.MenuItemView)convertView).bindItem(getItem(position), 0);
      return convertView;
    }

    @Override
    public void notifyDataSetChanged()
    {
      // Recomputed before listeners are notified, so the count and mapping they then read match
      // the menu.
      updateExpandedIndex();
      super.notifyDataSetChanged();
    }
  }
}
