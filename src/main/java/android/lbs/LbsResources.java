/*
 * Re-exports the module's generated resource ids as static int fields, grouped into nested classes
 * by resource kind, so other code reaches drawables, colors and dimensions through these names
 * rather than through R directly. Each field takes its value from R when its nested class is
 * initialised.
 */
package android.lbs;

public final class LbsResources {

    /**
     * Holds ids of the drawables for location markers, the positioning control and the navigation
     * button, including the selector drawables and the plain images that share their name
     * prefixes.
     */
    public static final class DrawableIds {
        public static final int lbs_icon_current_location = R.drawable.lbs_icon_current_location;
        public static final int lbs_icon_position_address = R.drawable.lbs_icon_position_address;
        public static final int lbs_icon_positioning_selector = R.drawable.lbs_icon_positioning_selector;

        public static final int lbs_bg_position_bullet = R.drawable.lbs_bg_position_bullet;
        public static final int lbs_icon_position_navigation = R.drawable.lbs_icon_position_navigation;
        public static final int lbs_icon_positioning_s = R.drawable.lbs_icon_positioning_s;
        public static final int lbs_icon_positioning_n = R.drawable.lbs_icon_positioning_n;
        public static final int lbs_btn_position_navigation_selector = R.drawable.lbs_btn_position_navigation_selector;
        public static final int lbs_btn_position_navigation_n = R.drawable.lbs_btn_position_navigation_n;
        public static final int lbs_btn_position_navigation_h = R.drawable.lbs_btn_position_navigation_h;
        public static final int lbs_btn_position_navigation_d = R.drawable.lbs_btn_position_navigation_d;
    }

    public static final class ColorIds {
        public static final int lbs_radius_fill_color = R.color.lbs_radius_fill_color;

        public static final int lbs_navigation_color = R.color.lbs_navigation_color;
    }

    /**
     * These fields hold resource ids, not pixel sizes, so callers still resolve them through
     * Resources to get the offset or margin values.
     */
    public static final class DimenIds {
        public static final int lbs_infowindow_offset_x = R.dimen.lbs_infowindow_offset_x;
        public static final int lbs_infowindow_offset_y = R.dimen.lbs_infowindow_offset_y;
        public static final int lbs_mylocationbutton_margin_bottom = R.dimen.lbs_mylocationbutton_margin_bottom;
        public static final int lbs_mylocationbutton_margin_left = R.dimen.lbs_mylocationbutton_margin_left;
    }
}
