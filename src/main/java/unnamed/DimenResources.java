package unnamed;

/**
 * Holds int constants named for compat button, notification, fast-scroll and item-touch-helper
 * dimensions. Within each group the values are consecutive, one apart, in the order declared; the
 * notification group, for example, counts up from notification_action_icon_size to
 * notification_top_pad_large_text. Most are assigned where declared and are compile-time
 * constants, which the compiler copies into any class that reads them.
 */
public final class DimenResources {
    public static final int compat_button_inset_horizontal_material = 2131165266;
    public static final int compat_button_inset_vertical_material = 2131165267;
    public static final int compat_button_padding_horizontal_material = 2131165268;
    public static final int compat_button_padding_vertical_material = 2131165269;
    public static final int compat_control_corner_material = 2131165270;

    public static final int compat_notification_large_icon_max_height = 2131165271;
    public static final int compat_notification_large_icon_max_width = 2131165272;
    public static final int fastscroll_default_thickness;
    public static final int fastscroll_margin;
    public static final int fastscroll_minimum_range;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165333;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165334;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165335;

    public static final int notification_action_icon_size = 2131165396;
    public static final int notification_action_text_size = 2131165397;
    public static final int notification_big_circle_margin = 2131165398;
    public static final int notification_content_margin_start = 2131165399;
    public static final int notification_large_icon_height = 2131165400;
    public static final int notification_large_icon_width = 2131165401;
    public static final int notification_main_column_padding_top = 2131165402;
    public static final int notification_media_narrow_margin = 2131165403;
    public static final int notification_right_icon_size = 2131165404;
    public static final int notification_right_side_padding_top = 2131165405;
    public static final int notification_small_icon_background_padding = 2131165406;
    public static final int notification_small_icon_size_as_large = 2131165407;
    public static final int notification_subtext_size = 2131165408;
    public static final int notification_top_pad = 2131165409;
    public static final int notification_top_pad_large_text = 2131165410;

    static {
        // Because these three are assigned here rather than where declared, they are not constant
        // expressions. Other classes read them from this class at run time, which first runs this
        // initializer.
        fastscroll_default_thickness = 2131165319;
        fastscroll_margin = 2131165320;
        fastscroll_minimum_range = 2131165321;
    }
}
