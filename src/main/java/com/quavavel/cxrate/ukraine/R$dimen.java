/*
 * Assigns integer identifiers to 59 Android dimension resources, numbered in declaration order
 * from 2131296256 to 2131296314. A stored number is not a size. Passing it to the platform's
 * dimension lookup returns the size for the current screen density and configuration, so one
 * identifier can give different pixel counts on different devices.
 */
package com.quavavel.cxrate.ukraine;

public final class R$dimen {
    /**
     * The fifteen abs__ entries, 2131296256 to 2131296270, cover action bar, dropdown, search view
     * and dialog sizes. Each is looked up on its own by its integer.
     */
    public static final int abs__config_prefDialogWidth = 2131296256;
    public static final int abs__action_bar_default_height = 2131296257;
    public static final int abs__action_bar_icon_vertical_padding = 2131296258;
    public static final int abs__action_bar_title_text_size = 2131296259;
    public static final int abs__action_bar_subtitle_text_size = 2131296260;
    public static final int abs__action_bar_subtitle_top_margin = 2131296261;
    public static final int abs__action_bar_subtitle_bottom_margin = 2131296262;
    public static final int abs__action_button_min_width = 2131296263;
    public static final int abs__dropdownitem_text_padding_left = 2131296264;
    public static final int abs__dropdownitem_text_padding_right = 2131296265;
    public static final int abs__dropdownitem_icon_width = 2131296266;
    public static final int abs__search_view_text_min_width = 2131296267;
    public static final int abs__search_view_preferred_width = 2131296268;
    public static final int abs__dialog_min_width_major = 2131296269;
    public static final int abs__dialog_min_width_minor = 2131296270;
    /**
     * The thirteen indicator defaults, 2131296271 to 2131296283, match the radius, stroke, line,
     * gap, padding and text size settings used by the indicator attributes. The attribute entries
     * have separate identifiers and cannot stand in for these.
     */
    public static final int default_circle_indicator_radius = 2131296271;
    public static final int default_circle_indicator_stroke_width = 2131296272;
    public static final int default_line_indicator_line_width = 2131296273;
    public static final int default_line_indicator_gap_width = 2131296274;
    public static final int default_line_indicator_stroke_width = 2131296275;
    public static final int default_title_indicator_clip_padding = 2131296276;
    public static final int default_title_indicator_footer_line_height = 2131296277;
    public static final int default_title_indicator_footer_indicator_height = 2131296278;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131296279;
    public static final int default_title_indicator_footer_padding = 2131296280;
    public static final int default_title_indicator_text_size = 2131296281;
    public static final int default_title_indicator_title_padding = 2131296282;
    public static final int default_title_indicator_top_padding = 2131296283;
    /**
     * From thumbnail_size, at 2131296284, the entries cover this app's own layouts: thumbnails,
     * buttons, list and settings rows, alert dialogs, widgets and headers. Like the rest, each has
     * exactly one integer, one greater than the entry before it.
     */
    public static final int thumbnail_size = 2131296284;
    public static final int thumbnail_radius = 2131296285;
    public static final int button_width = 2131296286;
    public static final int button_height = 2131296287;
    public static final int pos_info_header_height = 2131296288;
    public static final int rate_list_item_height = 2131296289;
    public static final int dividers_width = 2131296290;
    public static final int header_buttons_second_screen_font_size = 2131296291;
    public static final int pos_item_height = 2131296292;
    public static final int fin_org_item_height = 2131296293;
    public static final int alert_dialog_title_height = 2131296294;
    public static final int alert_dialog_button_bar_height = 2131296295;
    public static final int settings_item_min_height = 2131296296;
    public static final int settings_item_divider_min_height = 2131296297;
    public static final int settings_item_padding = 2131296298;
    public static final int list_preferred_item_height_small = 2131296299;
    public static final int widget_margin = 2131296300;
    public static final int scrollbars_size = 2131296301;
    public static final int pos_details_icon_height = 2131296302;
    public static final int handler_content_line = 2131296303;
    public static final int filter_height = 2131296304;
    public static final int widget_header_height = 2131296305;
    public static final int widget_refresh_width = 2131296306;
    public static final int pos_details_refresh_width = 2131296307;
    public static final int about_text_margin = 2131296308;
    public static final int between_buttons_divider = 2131296309;
    public static final int pos_info_buttons_padding = 2131296310;
    public static final int posinfo_rate_table_spacing = 2131296311;
    public static final int header_height = 2131296312;
    public static final int nearby_tabs_width = 2131296313;
    /**
     * widget_1_height is the last entry. Its value, 2131296314, equals 2131296256 + 58, which
     * confirms that the 59 entries run without a gap.
     */
    public static final int widget_1_height = 2131296314;
}
