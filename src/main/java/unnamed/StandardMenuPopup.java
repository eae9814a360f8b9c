/*
 * Shows a MenuBuilder's items as a modal dropdown list anchored to a view, and registers itself as
 * a presenter of that menu. tryShow wires the popup's dismiss, item-click and key listeners, hooks
 * a global-layout listener and an attach-state listener onto the anchor, measures the content
 * width once and then shows the list. onDismiss undoes those hooks, closes the menu and forwards
 * the dismissal. The dismissed flag makes each instance single-use. Opening a submenu passes the
 * callback and dismiss listener to a new MenuPopupHelper placed at this popup's offsets, and
 * closes this menu.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.MenuPopupWindow;

public final class StandardMenuPopup extends BaseMenuPresenter
    implements PopupWindow.OnDismissListener, AdapterView.OnItemClickListener, MenuPresenter,
    View.OnKeyListener {
  public static final int ITEM_LAYOUT = AppCompatLayouts.abc_popup_menu_item_layout;

  public final Context context;

  public final MenuBuilder menu;
  /**
   * Passed both to the adapter and to every submenu's MenuPopupHelper, so submenus are built with
   * the same setting.
   */
  public final boolean overflowOnly;

  public final MenuAdapter adapter;

  public final MenuPopupWindow popup;

  /**
   * May be null. It is forwarded to submenu popups and told about submenu opens and about closes
   * of this menu.
   */
  public MenuPresenter.Callback callback;

  /**
   * tryShow adds the global layout listener only when this is null, so showing again through a
   * live observer does not register it twice. onDismiss removes the listener and resets this to
   * null.
   */
  public ViewTreeObserver treeObserver;

  /**
   * The anchor the popup was last shown against. Kept to obtain a new ViewTreeObserver should the
   * current one no longer be alive.
   */
  public View anchorView;

  /** The anchor view to show the popup against. */
  public View anchor;

  /**
   * Set in onDismiss and not reset by this class, so after the first dismissal isShowing stays
   * false and tryShow returns false.
   */
  public boolean dismissed;
  /**
   * Caches contentWidth between shows. updateMenuView clears this flag so the next tryShow
   * measures again.
   */
  public boolean contentWidthMeasured;
  public int contentWidth;

  public final int defStyleAttr;
  public final int defStyleRes;
  public int dropDownGravity = Gravity.NO_GRAVITY;

  /** Whether the menu's header title is shown above the items */
  public boolean showTitle;

  /** Maximum width of the popup's content */
  public final int menuMaxWidth;

  public PopupWindow.OnDismissListener dismissListener;

  public StandardMenuPopup(
      Context context, MenuBuilder menu, View anchor, int defStyleAttr, int defStyleRes,
      boolean overflowOnly) {
    this.context = context;
    this.menu = menu;
    this.overflowOnly = overflowOnly;

    final LayoutInflater inflater = LayoutInflater.from(context);
    adapter = new MenuAdapter(menu, inflater, this.overflowOnly, ITEM_LAYOUT);

    this.defStyleAttr = defStyleAttr;
    this.defStyleRes = defStyleRes;

    final Resources r = context.getResources();
    // The cap is the larger of half the screen width and the dimension. For example, a 1080 px
    // wide screen gives 540, and a dimension of 600 px would raise the cap to 600.
    menuMaxWidth = Math.max(r.getDisplayMetrics().widthPixels / 2,
        r.getDimensionPixelSize(AppCompatDimens.abc_config_prefDialogWidth));

    this.anchor = anchor;

    popup = new MenuPopupWindow(this.context, null, this.defStyleAttr, this.defStyleRes);
    menu.addMenuPresenter(this, context);
  }

  @Override public void addMenu(MenuBuilder menu) {
    /* Don't need to use this; this implementation inflates its own views. */
  }

  @Override public void setGravity(int gravity) {
    dropDownGravity = gravity;
  }

  @Override public void setForceShowIcon(boolean forceShow) {
    adapter.setForceShowIcon(forceShow);
  }

  @Override public void show() {
    // tryShow fails both when no anchor is set and when this popup has already been dismissed
    // once.
    if (!tryShow()) {
      throw new IllegalStateException("StandardMenuPopup cannot be used without an anchor");
    }
  }

  @Override public boolean isShowing() {
    // Combines the flag with the window state, so the popup counts as hidden from the moment
    // onDismiss begins.
    return !dismissed && popup.isShowing();
  }

  @Override public void dismiss() {
    if (isShowing()) {
      popup.dismiss();
    }
  }

  @Override public ListView getListView() {
    return popup.getListView();
  }

  public final boolean tryShow() {
    if (isShowing()) {
      return true;
    } else if (dismissed || anchor == null) {
      return false;
    }

    // Snapshot of the anchor actually used. onDismiss and submenus rely on it even if
    // setAnchorView later replaces anchor.
    anchorView = anchor;

    popup.setOnDismissListener((PopupWindow.OnDismissListener) this);
    popup.setOnItemClickListener((AdapterView.OnItemClickListener) this);
    popup.setModal(true);

    View anchor = anchorView;
    final boolean addGlobalListener = treeObserver == null;
    // Always takes the current observer, because an earlier one may no longer be alive.
    treeObserver = anchor.getViewTreeObserver(); // Refresh to latest
    if (addGlobalListener) treeObserver.addOnGlobalLayoutListener(globalLayoutListener);
    anchor.addOnAttachStateChangeListener(attachStateListener);
    popup.setAnchorView(anchor);
    popup.setDropDownGravity(dropDownGravity);

    // Measured only on the first show, or after updateMenuView has reset the flag.
    if (!contentWidthMeasured) {
      contentWidth = BaseMenuPresenter.measureIndividualMenuWidth(adapter, null, context, menuMaxWidth);
      contentWidthMeasured = true;
    }
    popup.setContentWidth(contentWidth);
    popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
    popup.setEpicenterBounds(getEpicenterBounds());

    // Show the popup
    popup.show();
    final ListView listView = popup.getListView();
    // Lets a MENU key release inside the list close the popup; see onKey.
    listView.setOnKeyListener(this);

    // A header is added only when a title was requested and the menu has one. It is disabled and
    // passed as not selectable, so it cannot be chosen as an item.
    if (showTitle && menu.getHeaderTitle() != null) {
      FrameLayout titleItemView = (FrameLayout) LayoutInflater.from(context)
          .inflate(AppCompatLayouts.abc_popup_menu_header_item_layout, listView, false);
      TextView titleView = (TextView) titleItemView.findViewById(android.R.id.title);
      if (titleView != null) {
        titleView.setText(menu.getHeaderTitle());
      }
      titleItemView.setEnabled(false);
      listView.addHeaderView(titleItemView, null, false);
    }

    popup.setAdapter(adapter);
    popup.show();
    return true;
  }

  @Override public void onDismiss() {
    // Set before menu.close(), so any dismiss() that reaches this object during the close sees
    // isShowing as false and does not dismiss the window a second time.
    dismissed = true;

    menu.close();

    if (treeObserver != null) {
      // A dead observer cannot remove listeners, so the anchor's current one is fetched first.
      if (!treeObserver.isAlive()) treeObserver = anchorView.getViewTreeObserver();
      treeObserver.removeGlobalOnLayoutListener(globalLayoutListener);
      treeObserver = null;
    }
    // Relies on anchorView, which tryShow sets before the window can be shown and therefore before
    // it can be dismissed.
    anchorView.removeOnAttachStateChangeListener(attachStateListener);

    // May be null, for example after a submenu has taken over the listener.
    if (dismissListener != null) dismissListener.onDismiss();
  }

  @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Only the release of MENU is consumed. Any other key returns false and is handled elsewhere.
    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
      dismiss();
      return true;
    }
    return false;
  }

  @Override public void updateMenuView(boolean cleared) {
    contentWidthMeasured = false;

    if (adapter != null) adapter.notifyDataSetChanged();
  }

  @Override public void setHorizontalOffset(int x) {
    popup.setHorizontalOffset(x);
  }

  @Override public void setVerticalOffset(int y) {
    popup.setVerticalOffset(y);
  }

  @Override public void setShowTitle(boolean showTitle) {
    this.showTitle = showTitle;
  }

  @Override public void setCallback(Callback cb) {
    callback = cb;
  }

  @Override public Parcelable onSaveInstanceState() {
    return null;
  }

  @Override public void onRestoreInstanceState(Parcelable state) {
  }

  @Override
  public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
    // A submenu with no visible items opens nothing and returns false.
    if (subMenu.hasVisibleItems()) {
      MenuPopupHelper subPopup = new MenuPopupHelper(context, subMenu, anchorView, overflowOnly,
          defStyleAttr, defStyleRes);
      subPopup.setCallback(callback);
      // Set whether force-showing icons in the submenu AFTER the MenuPopupHelper constructor.
      subPopup.setForceShowIcon(BaseMenuPresenter.shouldPreserveIconSpacing(subMenu));
      subPopup.setOnDismissListener(dismissListener);
      // Hand the dismiss listener over to the sub menu popup.
      dismissListener = null;
      // Close the parent menu.
      menu.close(false);

      int xOffset = popup.getHorizontalOffset();
      int yOffset = popup.getVerticalOffset();
      // Start and end gravity are resolved against the anchor's layout direction. For example,
      // with an x offset of 0 and right gravity on a 200 px wide anchor, the submenu opens at x =
      // 200.
      final int gravity = Gravity.getAbsoluteGravity(dropDownGravity,
          ViewClipHelper.getLayoutDirection(anchor));
      if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
        xOffset += anchor.getWidth();
      }

      // The callback hears about the submenu only when showAt succeeds. Otherwise this returns
      // false.
      if (subPopup.showAt(xOffset, yOffset)) {
        if (callback != null) {
          callback.onOpenSubMenu(subMenu);
        }
        return true;
      }
    }
    return false;
  }

  @Override public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    // Closes of other menus, such as submenus, are ignored here.
    if (menu != this.menu) return;

    dismiss();
    if (callback != null) callback.onCloseMenu(menu, allMenusAreClosing);
  }

  @Override public boolean flagActionItems() {
    return false;
  }

  /**
   * Only affects the next tryShow. A popup that is already showing keeps anchorView.
   */
  @Override public void setAnchorView(View anchor) {
    this.anchor = anchor;
  }

  @Override public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
    this.dismissListener = listener;
  }

  /**
   * Field initializers run before the constructor body, so both listeners already exist when
   * tryShow registers them, even though they are declared last.
   */
  public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new MenuLayoutListener(this);

  public final View.OnAttachStateChangeListener attachStateListener = new MenuAttachListener(this);


}
