/*
 * Draws a filled rounded rectangle as four quarter-circle wedges plus three rectangles that cover
 * the edges and the middle, without using Canvas.drawRoundRect. It uses the bounds RectF of the
 * shared CardViewApi17Impl state as scratch space and overwrites it on every call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundRectDrawer implements RoundRectDrawable.RoundRectHelper {
    public final CardViewApi17Impl state;

    public RoundRectDrawer(CardViewApi17Impl state) {
        this.state = state;
    }

    @Override
    public void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint) {
        float twoRadius = 2.0F * cornerRadius;
        float innerWidth = bounds.width() - twoRadius - 1.0F;
        float innerHeight = bounds.height() - twoRadius - 1.0F;
        if (cornerRadius >= 1.0F) {
            // The arcs use a radius half a pixel larger than cornerRadius. The top and bottom
            // strips extend one pixel past the arc centres, so neighbouring pieces overlap.
            float roundedCornerRadius = cornerRadius + 0.5F;
            this.state.bounds.set(-roundedCornerRadius, -roundedCornerRadius, roundedCornerRadius, roundedCornerRadius);
            int saveCount = canvas.save();
            canvas.translate(bounds.left + roundedCornerRadius, bounds.top + roundedCornerRadius);
            // Each wedge is the top-left quarter, from 180 to 270 degrees. Moving along one side
            // and rotating 90 degrees puts the same wedge at the next corner clockwise.
            canvas.drawArc(this.state.bounds, 180.0F, 90.0F, true, paint);
            canvas.translate(innerWidth, 0.0F);
            canvas.rotate(90.0F);
            canvas.drawArc(this.state.bounds, 180.0F, 90.0F, true, paint);
            canvas.translate(innerHeight, 0.0F);
            canvas.rotate(90.0F);
            canvas.drawArc(this.state.bounds, 180.0F, 90.0F, true, paint);
            canvas.translate(innerWidth, 0.0F);
            canvas.rotate(90.0F);
            canvas.drawArc(this.state.bounds, 180.0F, 90.0F, true, paint);
            canvas.restoreToCount(saveCount);
            canvas.drawRect(bounds.left + roundedCornerRadius - 1.0F, bounds.top, bounds.right - roundedCornerRadius + 1.0F, bounds.top + roundedCornerRadius, paint);
            canvas.drawRect(bounds.left + roundedCornerRadius - 1.0F, bounds.bottom - roundedCornerRadius, bounds.right - roundedCornerRadius + 1.0F, bounds.bottom, paint);
        }

        // This middle band spans the full width between the top and bottom radius. For a radius
        // below 1 only this rectangle is drawn, so the corners stay square and nothing covers the
        // top and bottom cornerRadius strips.
        canvas.drawRect(bounds.left, bounds.top + cornerRadius, bounds.right, bounds.bottom - cornerRadius, paint);
    }
}
