/*
 * Draws solid-colour divider lines between RecyclerView children and reserves room for them. The
 * constructor wraps the colour in a ColorDrawable and records a pixel thickness. On each draw
 * pass, onDraw chooses by orientation: lines under every child, lines to the right of every child, or
 * both when orientation is 2. getItemOffsets adds space on one side of each item.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public final Drawable divider;
    /**
     * Thickness in pixels, for drawing and item offsets; zero or less falls back to the drawable's
     * intrinsic size.
     */
    public int dividerSize;

    /**
     * Current orientation: 0 horizontal, 1 vertical or 2 grid.
     */
    public int orientation;

    /* @param color line color in @ColorInt
     * @param height height of divider line in px
     */
    public DividerDecoration(int color, int height, int orientation) {
        this.divider = new ColorDrawable(color);
        this.dividerSize = height;
        setOrientation(orientation);
    }

    public final void setOrientation(int orientation) {
        // Only 0, 1 and 2 are accepted; anything else throws IllegalArgumentException, including
        // when called from the constructor.
        if (orientation != 0 && orientation != 1 && orientation != 2) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Orientation 1 draws horizontal lines below children, 0 draws vertical lines to their
        // right, and 2 runs both passes to form a grid.
        if (orientation == 1 || orientation == 2) {
            drawHorizontal(c, parent);
        }

        if (orientation == 0 || orientation == 2) {
            drawVertical(c, parent);
        }
    }

    public final void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // Each line starts past the child's right margin and spans the parent's padded height.
            // For example, child right 200, margin 8 and size 2 give x from 208 to 210.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + ((dividerSize > 0) ? dividerSize : divider.getIntrinsicHeight());
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public final void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // For example, child bottom 120, bottom margin 4 and dividerSize 2 give a line from y
            // 124 to 126 across the padded width.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + ((dividerSize > 0) ? dividerSize : divider.getIntrinsicHeight());
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // Orientation 1 reserves space below each item, while 0 and 2 reserve space to the right.
        // Both cases take the size from dividerSize, falling back to the drawable's intrinsic
        // dimensions when it is zero or less.
        if (orientation == 1) {
            outRect.set(0, 0, 0, (dividerSize > 0) ? dividerSize : divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, (dividerSize > 0) ? dividerSize : divider.getIntrinsicWidth(), 0);
        }
    }
}
