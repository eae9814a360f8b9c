/*
 * Holds two styleable attribute-id arrays, each paired with index constants that give an
 * attribute's position in its array; e.g. SignInButton_colorScheme is 1, the second entry of
 * SignInButton.
 */
package unnamed;

public final class StyleableResources {

        public static final int[] LoadingImageView = { 2130968748, 2130968932, 2130968933 };
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = {
                2130968690, 2130968773, 2130969168
        };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;


}
