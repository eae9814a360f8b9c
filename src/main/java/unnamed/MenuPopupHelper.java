/*
 * Shows a MenuBuilder as a popup anchored to a view. It picks a cascading DropdownPopup or a
 * SingleMenuPopup by comparing the device's smallest screen side with a dimension resource.
 * getPopup creates the presenter lazily and caches it until onDismissed clears it. Callback and
 * force-show-icon are kept in fields and also pushed to a live presenter, while anchor and gravity
 * changes only reach the next presenter created. show and both tryShow forms need an anchor view;
 * tryShow(x, y) also places the popup at an offset and sets an epicenter around that point.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class MenuPopupHelper implements MenuHelper {
    private final Context context;
    private final MenuBuilder menu;
    private final boolean overflowOnly;
    private final int xOffset;
    private final int yOffset;
    private int gravity = Gravity.START;
    private View anchorView;
    private BaseMenuPresenter popup;
    PopupWindow.OnDismissListener onDismissListener;
    private MenuPresenter.Callback callback;
    private boolean forceShowIcon;
    private final PopupWindow.OnDismissListener dismissListener = new MenuPopupDismissListener(this);

    public MenuPopupHelper(Context context, MenuBuilder menu, View anchorView, boolean overflowOnly, int popupStyleAttr) {
        this(context, menu, anchorView, overflowOnly, popupStyleAttr, 0);
    }

    public MenuPopupHelper(Context context, MenuBuilder menu, View anchorView, boolean overflowOnly, int popupStyleAttr, int popupStyleRes) {
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.overflowOnly = overflowOnly;
        // The two style arguments are stored as xOffset and yOffset and passed unchanged to
        // whichever presenter createPopup builds; the five-argument constructor supplies 0 for the
        // second.
        this.xOffset = popupStyleAttr;
        this.yOffset = popupStyleRes;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /**
     * Only a presenter created later picks this up, because a cached popup got its anchor in
     * createPopup.
     */
    public void setAnchorView(View anchor) {
        this.anchorView = anchor;
    }

    public void setForceShowIcon(boolean force) {
        this.forceShowIcon = force;
        if (this.popup != null) {
            this.popup.setForceShowIcon(force);
        }

    }

    /**
     * Like the anchor, the gravity is applied only in createPopup, so it takes effect on the next
     * popup built after a dismissal.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Throws only when no anchor is set; a popup that is already showing counts as success.
     */
    public void show() {
        if (!this.tryShow()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }

    /**
     * When the popup is already showing it returns true without moving it to the new x and y.
     */
    public boolean tryShow(int x, int y) {
        if (this.isShowing()) {
            return true;
        } else if (this.anchorView == null) {
            return false;
        } else {
            this.showPopup(x, y, true, true);
            return true;
        }
    }

    public boolean tryShow() {
        if (this.isShowing()) {
            return true;
        } else if (this.anchorView == null) {
            return false;
        } else {
            this.showPopup(0, 0, false, false);
            return true;
        }
    }

    private BaseMenuPresenter createPopup() {
        WindowManager display1 = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = display1.getDefaultDisplay();
        Point point = new Point();
        // getRealSize reports the full display including system decorations, and only exists from
        // API 17; older devices fall back to getSize.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        // Cascading menus only when the smallest screen side is wide enough
        boolean enableCascading = Math.min(point.x, point.y) >= this.context.getResources().getDimensionPixelSize(
                Dimens.abc_cascading_menus_min_smallest_width);
        BaseMenuPresenter popup;
        if (enableCascading) {
            popup = new DropdownPopup(this.context, this.anchorView, this.xOffset, this.yOffset, this.overflowOnly);
        } else {
            popup = new SingleMenuPopup(this.context, this.menu, this.anchorView, this.xOffset, this.yOffset, this.overflowOnly);
        }

        // The menu is bound first, then the listeners and display options held by this helper are
        // copied onto the fresh presenter.
        popup.initForMenu(this.menu);
        popup.setOnDismissListener(this.dismissListener);
        popup.setAnchorView(this.anchorView);
        popup.setCallback(this.callback);
        popup.setForceShowIcon(this.forceShowIcon);
        popup.setGravity(this.gravity);
        return popup;
    }

    private void showPopup(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
        BaseMenuPresenter popup = this.getPopup();
        popup.setShowTitle(showTitle);
        if (useOffsets) {
            // Masking with 7 keeps the horizontal gravity bits, and 5 is Gravity.RIGHT, so the
            // layout direction is resolved before the check.
            int hgrav = GravityCompat.getAbsoluteGravity(this.gravity, ViewClipHelper.getLayoutDirection(this.anchorView)) & 7;
            if (hgrav == 5) {
                // With right gravity the offset is shifted by the anchor width; for example, x =
                // 50 with a 200 px wide anchor gives a horizontal offset of -150.
                xOffset -= this.anchorView.getWidth();
            }

            popup.setHorizontalOffset(xOffset);
            popup.setVerticalOffset(yOffset);
            // Half of a 48 dp touch target in pixels: at density 2.0 this is 48 * 2 / 2 = 48 px,
            // giving a 96 px square epicenter centred on the offset point.
            int halfTouchTarget = (int)(48.0F * this.context.getResources().getDisplayMetrics().density / 2.0F);
            Rect epicenter = new Rect(xOffset - halfTouchTarget, yOffset - halfTouchTarget, xOffset + halfTouchTarget, yOffset + halfTouchTarget);
            popup.setEpicenterBounds(epicenter);
        }

        popup.show();
    }

    public void dismiss() {
        if (this.isShowing()) {
            this.popup.dismiss();
        }

    }

    public boolean isShowing() {
        return this.popup != null && this.popup.isShowing();
    }

    /**
     * Dropping the cached presenter forces the next show to build a fresh one, which picks up any
     * anchor or gravity changed in the meantime.
     */
    public void onDismissed() {
        this.popup = null;
        if (this.onDismissListener != null) {
            this.onDismissListener.onDismiss();
        }

    }

    public void setCallback(MenuPresenter.Callback cb) {
        this.callback = cb;
        if (this.popup != null) {
            this.popup.setCallback(cb);
        }

    }

    /**
     * Creates the presenter on first use and returns the same instance until onDismissed clears
     * it.
     */
    public BaseMenuPresenter getPopup() {
        if (this.popup == null) {
            this.popup = this.createPopup();
        }

        return this.popup;
    }
}
