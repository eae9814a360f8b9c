/*
 * Applies tint to an ImageView's drawable from XML attributes or from setter calls. loadAttributes
 * reads the source drawable and tint settings once; the support setters store values in tintInfo
 * and reapply the tint right away. applySupportImageTint picks the tint source. On API 21, or
 * above 21 when supportImageTint is set, it first tries the tint reported by ImageViewTints;
 * otherwise it falls back to tintInfo, then to supportImageTint.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTintHelper {
    public final ImageView imageView;
    /**
     * Holds the list and mode set through the support setters; it is created on the first set and
     * takes priority over supportImageTint.
     */
    public TintState tintInfo;
    public TintState supportImageTint;
    /**
     * Scratch state reused by applyFrameworkTint and cleared on every call, so no earlier tint
     * carries over.
     */
    public TintState frameworkTintInfo;

    public ImageViewTintHelper(ImageView imageView) {
        this.imageView = imageView;
    }

    public void loadAttributes(AttributeSet attrs, final int defStyleAttr) {
        // The obtained attributes are recycled in the finally block even if a lookup throws.
        StyledAttributes attr = StyledAttributes.obtain(imageView.getContext(), attrs, Styleable.AppCompatImageView, defStyleAttr, 0);

        try {
            Drawable drawable = imageView.getDrawable();
            int imageResourceId;
            // srcCompat is read only when the view has no drawable yet; -1 marks the attribute as
            // absent.
            if (drawable == null && (imageResourceId = attr.getResourceId(Styleable.AppCompatImageView_srcCompat, -1)) != -1 && (drawable = ResourceLoader.getDrawable(imageView.getContext(), imageResourceId)) != null) {
                imageView.setImageDrawable(drawable);
            }

            if (drawable != null) {
                DrawableHelper.fixDrawable(drawable);
            }

            if (attr.hasValue(Styleable.AppCompatImageView_tint)) {
                ImageViewTints.setImageTintList(imageView, attr.getColorStateList(Styleable.AppCompatImageView_tint));
            }

            if (attr.hasValue(Styleable.AppCompatImageView_tintMode)) {
                // A missing mode value reads as -1 and is passed to parseTintMode with a null
                // default.
                ImageViewTints.setImageTintMode(imageView, DrawableHelper.parseTintMode(attr.getInt(Styleable.AppCompatImageView_tintMode, -1), (PorterDuff.Mode)null));
            }
        } finally {
            attr.recycle();
        }

    }

    public ColorStateList getSupportImageTintList() {
        return tintInfo != null ? tintInfo.tintList : null;
    }

    public void setSupportImageTintList(ColorStateList tint) {
        if (tintInfo == null) {
            tintInfo = new TintState();
        }

        tintInfo.tintList = tint;
        // The flag is set even when tint is null, which marks the list as explicitly set.
        tintInfo.hasTintList = true;
        applySupportImageTint();
    }

    public PorterDuff.Mode getSupportImageTintMode() {
        return tintInfo != null ? tintInfo.tintMode : null;
    }

    public void setSupportImageTintMode(PorterDuff.Mode tintMode) {
        if (tintInfo == null) {
            tintInfo = new TintState();
        }

        tintInfo.tintMode = tintMode;
        tintInfo.hasTintMode = true;
        applySupportImageTint();
    }

    public boolean hasOverlappingRendering() {
        Drawable background = imageView.getBackground();
        // Returns false only on API 21 or later when the background is a RippleDrawable; every
        // other case returns true.
        return Build.VERSION.SDK_INT < 21 || !(background instanceof RippleDrawable);
    }

    public final boolean shouldApplyFrameworkTint() {
        int i = Build.VERSION.SDK_INT;
        // Below 21 this is always false, at exactly 21 always true, and above 21 true only when
        // supportImageTint is non-null.
        return i > 21 ? supportImageTint != null : i == 21;
    }

    public void applySupportImageTint() {
        Drawable d = imageView.getDrawable();
        if (d != null) {
            DrawableHelper.fixDrawable(d);
        }

        if (d != null) {
            // If the framework path finds neither a list nor a mode, it returns false and the
            // stored support tint is applied instead.
            if (this.shouldApplyFrameworkTint() && this.applyFrameworkTint(d)) {
                return;
            }

            if (tintInfo != null) {
                DrawableTinter.tintDrawable(d, tintInfo, imageView.getDrawableState());
            } else if (supportImageTint != null) {
                DrawableTinter.tintDrawable(d, supportImageTint, imageView.getDrawableState());
            }
        }

    }

    public void setImageResourceWithTint(int resId) {
        // A resId of 0 clears the image; in both cases tint is reapplied to the resulting
        // drawable.
        if (resId != 0) {
            Drawable d = ResourceLoader.getDrawable(imageView.getContext(), resId);
            if (d != null) {
                DrawableHelper.fixDrawable(d);
            }

            imageView.setImageDrawable(d);
        } else {
            imageView.setImageDrawable((Drawable)null);
        }

        this.applySupportImageTint();
    }

    public final boolean applyFrameworkTint(Drawable drawable) {
        if (frameworkTintInfo == null) {
            frameworkTintInfo = new TintState();
        }

        TintState info = frameworkTintInfo;
        info.clear();
        ColorStateList tintList = ImageViewTints.getImageTintList(imageView);
        if (tintList != null) {
            info.hasTintList = true;
            info.tintList = tintList;
        }

        PorterDuff.Mode mode = ImageViewTints.getImageTintMode(imageView);
        if (mode != null) {
            info.hasTintMode = true;
            info.tintMode = mode;
        }

        // Returns false without touching the drawable when the view reports neither a tint list
        // nor a mode.
        if (!info.hasTintList && !info.hasTintMode) {
            return false;
        } else {
            DrawableTinter.tintDrawable(drawable, info, imageView.getDrawableState());
            return true;
        }
    }
}
