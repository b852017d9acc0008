/*
 * Fixed integer Android resource ids for the IM screens, grouped by resource type into static
 * nested classes so callers write ImResources.DrawableIds.x and the like. The values are literals,
 * not references to a generated R class. Each one stays right only while it equals the id the
 * built app assigns to the same name, and a mismatch makes a lookup fail or fetch another
 * resource. Every field is a compile-time constant, so javac copies its value into each class that
 * reads it, and a change here reaches those classes only once they are recompiled.
 */
package android.im.resources;

/**
 * Final and holding only nested constant classes; it keeps no state and is never meant to be
 * instantiated.
 */
public final class ImResources {

    /**
     * Drawable ids, for calls that take a drawable resource such as setImageResource,
     * setBackgroundResource or ContextCompat.getDrawable; passing one to a call that expects a
     * color int paints the id itself as a color.
     */
    public static final class DrawableIds {

        /**
         * Declaration order does not follow numeric order, and this first value is above several
         * later ones, so no code may step from one id to another by arithmetic or assume
         * neighbouring fields hold neighbouring values.
         */
        public final static int im_message_drawable = 2131231407;
        public final static int im_icon_default = 2131231380;
        public final static int im_icon_horizontal_line = 2131231385;
        public final static int im_icon_im_chat_default = 2131231386;
        public final static int im_icon_my_chat_group_admin = 2131231389;
        public final static int im_icon_organization = 2131231390;
        public final static int im_icon_default_avatar = 2131231381;
        public final static int im_icon_head_address = 2131231383;
        public final static int im_img_head_aunt = 2131231395;
        public final static int im_img_head_maternal_grandfather = 2131231402;
        public final static int im_img_head_maternal_grandmother = 2131231403;
        public final static int im_img_head_auntie = 2131231396;
        public final static int im_img_head_default_boy = 2131231397;
        public final static int im_img_head_default_girl = 2131231398;
        public final static int im_img_head_father = 2131231399;
        public final static int im_img_head_grandfather = 2131231400;
        public final static int im_img_head_grandmother = 2131231401;
        public final static int im_img_head_mother = 2131231404;
        public final static int im_img_head_uncle = 2131231405;
        public final static int im_img_head_uncle_m = 2131231406;
        public final static int im_btn_code_d = 2131231370;
        public final static int im_btn_code_h = 2131231371;
        public final static int im_btn_code_n = 2131231372;
        public final static int im_btn_code_selector = 2131231373;
        public final static int im_btn_search_h = 2131231374;
        public final static int im_btn_search_n = 2131231375;
        public final static int im_btn_search_selector = 2131231376;
        public final static int im_bg_notice_num_round = 2131231368;
        public final static int im_bg_notice_num_round_mini = 2131231369;
        public final static int im_icon_contact_group_chat = 2131231379;
        public final static int im_ic_delete_white_24dp = 2131231377;
        public final static int im_icon_search_clear_n = 2131231393;
        public final static int im_icon_search_clear_selector = 2131231394;
        public final static int im_icon_search_clear_h = 2131231392;
        public final static int im_icon_my_chat_group = 2131231388;
        public final static int im_icon_head_address_frame = 2131231384;
        public final static int im_icon_default_group_avatar = 2131231382;

        /**
         * These two sit apart from the others but are ordinary drawable ids under the same rules.
         */
        public final static int im_icon_im_new_friend = 2131231387;
        public final static int im_icon_search = 2131231391;

        /**
         * These names carry no im_ prefix, so they share one namespace with same-named resources
         * from any other module in the app; the id here must match whichever one the merged
         * resource table kept.
         */
        public final static int notification_action_background = 2131231507;
        public final static int notification_bg = 2131231508;
        public final static int notification_bg_low = 2131231509;
        public final static int notification_bg_low_normal = 2131231510;
        public final static int notification_bg_low_pressed = 2131231511;
        public final static int notification_bg_normal = 2131231512;
        public final static int notification_bg_normal_pressed = 2131231513;
        public final static int notification_icon_background = 2131231514;
        public final static int notification_template_icon_bg = 2131231515;
        public final static int notification_template_icon_low_bg = 2131231516;
        public final static int notification_tile_bg = 2131231517;
        public final static int notify_panel_notification_icon_bg = 2131231518;

        /**
         * Declared last but numbered among the im_ drawables above; its position in the class
         * means nothing.
         */
        public final static int im_icon_baby_arrow_l = 2131231378;
    }

    /**
     * String ids, to be resolved with getString or passed to setText(int); turning one into text
     * with String.valueOf or concatenation would show the number instead of the string.
     */
    public static final class StringIds {

        /**
         * Unprefixed like the notification drawables, so the same merged-name rule applies.
         */
        public static final int status_bar_notification_info_overflow = 2131755679;

        /**
         * Format-free ids as far as this class shows; if a resource holds placeholders, getString
         * must be given the matching arguments.
         */
        public static final int im_search_result = 2131755259;
        public static final int im_my_goup = 2131755252;
        public static final int im_organization = 2131755255;
        public static final int im_relative_phone = 2131755257;
        public static final int im_my_chat_group = 2131755251;
        public static final int im_new_friend = 2131755253;
        public static final int im_relative_me = 2131755256;
        public static final int im_opt_delete = 2131755254;
        public static final int im_search = 2131755258;
        public static final int im_manager = 2131755250;
        public static final int im_all_member_group = 2131755247;
        public static final int im_class_group = 2131755248;
        public static final int im_error_network = 2131755249;
    }

    /**
     * Color resource ids, not ARGB values: resolve them with ContextCompat.getColor before calling
     * setTextColor or setBackgroundColor, because those take the color itself and would treat the
     * id as one.
     */
    public static final class ColorIds {

        public final static int im_color_bbb = 2131099773;
        public final static int im_color_268ef3 = 2131099772;
        public final static int im_palette_main_color_normal = 2131099774;
        public final static int im_palette_primary_text_color = 2131099775;
        public final static int im_palette_quaternary_text_color = 2131099776;
        public final static int im_palette_secondary_text_color = 2131099777;
        public final static int im_palette_tertiary_text_color = 2131099778;
        public final static int im_palette_white = 2131099779;

        /**
         * From here on the names carry no im_ prefix, so the merged-name rule of the notification
         * drawables applies.
         */
        public final static int primary_text_default_material_dark = 2131099860;
        public final static int secondary_text_default_material_light = 2131099876;
        public final static int secondary_text_default_material_dark = 2131099875;
        public final static int notification_icon_bg_color = 2131099829;
        public final static int notification_material_background_media_default_color = 2131099830;
        public final static int ripple_material_light = 2131099874;
        public final static int notification_action_color_filter = 2131099828;
    }

    /**
     * View ids for findViewById, which returns null when the inflated layout declares no view with
     * that id; with generic names such as title, icon or text, several included layouts can
     * declare the same id, and a lookup on their parent returns the first match it reaches.
     */
    public static final class ViewIds {

        /**
         * txt_name and name are separate ids, so a layout that declares one will not answer a
         * lookup for the other.
         */
        public final static int txt_name = 2131296920;
        public final static int name = 2131296620;
        public final static int text = 2131296849;

        public final static int msg = 2131296613;
        public final static int avatar = 2131296329;
        public final static int unread = 2131296934;
        public final static int txt_manager = 2131296919;
        public final static int img_header = 2131296537;
        public final static int content = 2131296394;
        public final static int swipe_layout = 2131296833;
        public final static int menu_delete = 2131296599;
        public final static int info = 2131296540;
        public final static int icon_group = 2131296500;
        public final static int search_edit_text = 2131296761;
        public final static int forever = 2131296471;
        /**
         * Ids can also serve as keys for View.setTag(int, Object); any such key must be a resource
         * id like these, not an arbitrary int.
         */
        public final static int tag_transition_group = 2131296842;
        public final static int item_touch_helper_previous_elevation = 2131296547;
        public final static int cancel_action = 2131296358;
        public final static int action_container = 2131296274;
        public final static int chronometer = 2131296369;
        public final static int swipe_menu_layout = 2131296834;
        public final static int icon = 2131296494;
        public final static int action0 = 2131296266;
        public final static int end = 2131296445;
        public final static int time = 2131296874;
        public final static int left_layout = 2131296573;
        public final static int text2 = 2131296850;
        public final static int start = 2131296811;
        public final static int phone = 2131296673;
        public final static int action_text = 2131296285;
        public final static int line3 = 2131296578;
        public final static int italic = 2131296546;
        public final static int none = 2131296630;
        public final static int status_bar_latest_event_content = 2131296818;
        public final static int unread_mini = 2131296936;
        public final static int action_divider = 2131296277;
        public final static int blocking = 2131296339;
        public final static int title = 2131296880;
        public final static int actions = 2131296286;
        public final static int bottom = 2131296341;
        public final static int unread_count = 2131296935;
        public final static int notification_background = 2131296633;
        public final static int line1 = 2131296577;
        public final static int group_name = 2131296482;
        public final static int async = 2131296324;
        public final static int media_actions = 2131296595;
        public final static int end_padder = 2131296447;
        public final static int notification_main_column = 2131296634;
        public final static int notification_main_column_container = 2131296635;
        public final static int right = 2131296729;
        public final static int right_side = 2131296731;
        public final static int normal = 2131296631;
        public final static int action_image = 2131296279;
        public final static int spell = 2131296798;
        public final static int top = 2131296888;
        public final static int left = 2131296571;
        public final static int right_icon = 2131296730;
    }

    /**
     * Layout ids for LayoutInflater.inflate or setContentView; when an adapter inflates one per
     * row, pass the parent with attachToRoot false so the row's layout params are read without
     * attaching it twice.
     */
    public static final class LayoutIds {

        public final static int im_adapter_messages = 2131493276;
        public final static int im_adapter_contact_touch = 2131493273;
        public final static int im_adapter_search = 2131493278;
        public final static int im_adapter_search_header = 2131493279;
        public final static int im_adapter_edu_contact_standard = 2131493275;
        public final static int im_adapter_contact_header = 2131493272;
        public final static int im_adapter_relative_standard = 2131493277;
        public final static int im_adapter_contact_first_spell = 2131493271;
        public final static int im_adapter_admin_contact_standard = 2131493270;
        public final static int im_adapter_developer_border = 2131493274;
        public final static int im_adapter_timeline_empty = 2131493280;
        /**
         * Unprefixed layout names again, under the same merged-name rule as the other non-im_
         * entries.
         */
        public final static int notification_action = 2131493315;
        public final static int notification_action_tombstone = 2131493316;
        public final static int notification_media_action = 2131493317;
        public final static int notification_media_cancel_action = 2131493318;
        public final static int notification_template_big_media = 2131493319;
        public final static int notification_template_big_media_custom = 2131493320;
        public final static int notification_template_big_media_narrow = 2131493321;
        public final static int notification_template_big_media_narrow_custom = 2131493322;
        public final static int notification_template_custom_big = 2131493323;
        public final static int notification_template_icon_group = 2131493324;
        public final static int notification_template_lines_media = 2131493325;
        public final static int notification_template_media = 2131493326;
        public final static int notification_template_media_custom = 2131493327;
        public final static int notification_template_part_chronometer = 2131493328;
        public final static int notification_template_part_time = 2131493329;
    }
}
