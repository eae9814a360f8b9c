package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Interface for views that support tinting of their button drawable.
 */
public interface SupportButtonTintable {

    /**
     * Applies a tint list to the button drawable.
     */
    void setSupportButtonTintList(ColorStateList tint);

    /**
     * Specifies the blending mode used to apply the button tint.
     */
    void setSupportButtonTintMode(PorterDuff.Mode tintMode);


}
