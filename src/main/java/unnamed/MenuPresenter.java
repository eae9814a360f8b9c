/*
 * Contract for an object that presents a MenuBuilder: it is initialised with a context and a menu,
 * refreshes its view, reports submenu and close events through a Callback, expands or collapses
 * item action views, and saves and restores its state as a Parcelable tied to getId.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

public interface MenuPresenter {
   void initForMenu(Context context, MenuBuilder menu);

   void updateMenuView(boolean cleared);

   void setCallback(Callback callback);

   boolean onSubMenuSelected(SubMenuBuilder subMenu);

   void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

   boolean isOverflowMenuShowing();

   boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item);

   boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item);

   int getId();

   Parcelable onSaveInstanceState();

   void onRestoreInstanceState(Parcelable state);

   public interface Callback {
      boolean onOpenSubMenu(MenuBuilder subMenu);

      void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);
   }
}
