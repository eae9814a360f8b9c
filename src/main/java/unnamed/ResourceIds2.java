/*
 * Holds a set of named int constants, each public static final and set from a literal, which other
 * code reads by name.
 */
package unnamed;

/**
 * Has only static members, so callers read the values without creating an instance.
 */
public final class ResourceIds2 {
    /**
     * As compile-time constants, these values are copied into every class compiled against them; a
     * change made here only reaches those classes after they are recompiled.
     */
    public static final int common_full_open_on_phone = 2131230879;
    public static final int common_google_signin_btn_icon_dark = 2131230880;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230881;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230882;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230883;
    public static final int common_google_signin_btn_icon_disabled = 2131230884;
    public static final int common_google_signin_btn_icon_light = 2131230885;
    public static final int common_google_signin_btn_icon_light_focused = 2131230886;
    public static final int common_google_signin_btn_icon_light_normal = 2131230887;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230888;
    public static final int common_google_signin_btn_text_dark = 2131230889;
    public static final int common_google_signin_btn_text_dark_focused = 2131230890;
    public static final int common_google_signin_btn_text_dark_normal = 2131230891;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230892;
    public static final int common_google_signin_btn_text_disabled = 2131230893;
    public static final int common_google_signin_btn_text_light = 2131230894;
    public static final int common_google_signin_btn_text_light_focused = 2131230895;
    public static final int common_google_signin_btn_text_light_normal = 2131230896;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230897;
    /**
     * All values are distinct, so any two names can be told apart by comparing their ints.
     */
    public static final int googleg_disabled_color_18 = 2131230926;
    public static final int googleg_standard_color_18 = 2131230927;
}
