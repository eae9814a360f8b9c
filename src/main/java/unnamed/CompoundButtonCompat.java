/*
 * Gives access to CompoundButton tinting and its button drawable across API levels. From API 21
 * the tint setters call the platform directly. Below that they go through SupportButtonTintable
 * and do nothing for other buttons. getButtonDrawable uses the platform getter from API 23 and
 * reads the private mButtonDrawable field by reflection before that.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.CompoundButton;

import java.lang.reflect.Field;

public final class CompoundButtonCompat {
    public static void setButtonTintList(CompoundButton compoundButton, ColorStateList tint) {
        if (Build.VERSION.SDK_INT >= 21) {
            compoundButton.setButtonTintList(tint);
        } else if (compoundButton instanceof SupportButtonTintable) {
            ((SupportButtonTintable)compoundButton).setSupportButtonTintList(tint);
        }

    }

    public static void setButtonTintMode(CompoundButton compoundButton, PorterDuff.Mode tintMode) {
        if (Build.VERSION.SDK_INT >= 21) {
            compoundButton.setButtonTintMode(tintMode);
        } else if (compoundButton instanceof SupportButtonTintable) {
            ((SupportButtonTintable)compoundButton).setSupportButtonTintMode(tintMode);
        }

    }

    public static Drawable getButtonDrawable(CompoundButton button) {
        if (Build.VERSION.SDK_INT >= 23) {
            return button.getButtonDrawable();
        } else {
            // The field lookup runs once; fieldFetched is set even when the lookup fails, so a
            // missing field is not searched for on every call.
            if (!fieldFetched) {
                try {
                    buttonDrawableField = CompoundButton.class.getDeclaredField("mButtonDrawable");
                    buttonDrawableField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.i("CompoundButtonCompat", "Failed to retrieve mButtonDrawable field", e);
                }

                fieldFetched = true;
            }

            if (buttonDrawableField != null) {
                try {
                    return (Drawable)buttonDrawableField.get(button);
                } catch (IllegalAccessException e) {
                    Log.i("CompoundButtonCompat", "Failed to get button drawable via reflection", e);
                    // After an access failure the cached field is dropped, so every later call on
                    // old devices returns null without trying reflection again.
                    buttonDrawableField = null;
                }
            }

            return null;
        }
    }

    /**
     * Static cache shared by all calls, filled on the first call below API 23.
     */
    private static Field buttonDrawableField;
    private static boolean fieldFetched = false;
}
