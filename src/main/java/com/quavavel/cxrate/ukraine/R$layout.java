/*
 * Maps each layout name to the integer resource ID that Android code passes to calls such as
 * setContentView or LayoutInflater.inflate to build a screen, a list row or a widget view. The
 * class holds only static final int constants and no methods, so nothing here runs or keeps state.
 * Every value shares the 0x7f03 high half. The low half counts up by one in the same order as the
 * names, from 0x0000 for abs__action_bar_home to 0x005e for view_triple_button, which gives 95
 * IDs.
 */
package com.quavavel.cxrate.ukraine;

/**
 * Each field is a static final int set to a constant, so Java copies the value into every class
 * that reads it at compile time, and a changed value only reaches callers that are rebuilt. At run
 * time the number is looked up in the app's compiled resource table, and a value missing from that
 * table makes the lookup fail with Resources.NotFoundException.
 */
public final class R$layout {
    /**
     * The abs__ entries take the first 21 IDs, from 0x7f030000 here to abs__simple_dropdown_hint
     * at 0x7f030014.
     */
    public static final int abs__action_bar_home = 0x7f030000;
    public static final int abs__action_bar_tab = 0x7f030001;
    public static final int abs__action_bar_tab_bar_view = 0x7f030002;
    public static final int abs__action_bar_title_item = 0x7f030003;
    public static final int abs__action_menu_item_layout = 0x7f030004;
    public static final int abs__action_menu_layout = 0x7f030005;
    public static final int abs__action_mode_bar = 0x7f030006;
    public static final int abs__action_mode_close_item = 0x7f030007;
    public static final int abs__activity_chooser_view = 0x7f030008;
    public static final int abs__activity_chooser_view_list_item = 0x7f030009;
    public static final int abs__list_menu_item_checkbox = 0x7f03000a;
    public static final int abs__list_menu_item_icon = 0x7f03000b;
    public static final int abs__list_menu_item_radio = 0x7f03000c;
    public static final int abs__popup_menu_item_layout = 0x7f03000d;
    public static final int abs__screen_action_bar = 0x7f03000e;
    public static final int abs__screen_action_bar_overlay = 0x7f03000f;
    public static final int abs__screen_simple = 0x7f030010;
    public static final int abs__screen_simple_overlay_action_mode = 0x7f030011;
    public static final int abs__search_dropdown_item_icons_2line = 0x7f030012;
    public static final int abs__search_view = 0x7f030013;
    public static final int abs__simple_dropdown_hint = 0x7f030014;
    /**
     * The activity_ layouts take thirteen consecutive IDs, 0x15 to 0x21 in the low half.
     */
    public static final int activity_about = 0x7f030015;
    public static final int activity_app_widget_master = 0x7f030016;
    public static final int activity_app_widget_settings = 0x7f030017;
    public static final int activity_comment_add = 0x7f030018;
    public static final int activity_currency_report = 0x7f030019;
    public static final int activity_first_screen = 0x7f03001a;
    public static final int activity_login = 0x7f03001b;
    public static final int activity_map = 0x7f03001c;
    public static final int activity_news = 0x7f03001d;
    public static final int activity_pos_details = 0x7f03001e;
    public static final int activity_set_location = 0x7f03001f;
    public static final int activity_settings = 0x7f030020;
    public static final int activity_splash = 0x7f030021;
    /**
     * Each widget layout has its own ID: 0x22 for app_widget_1_layout, 0x23 for
     * app_widget_4_layout and 0x24 for app_widget_4_row, so one cannot be passed in place of
     * another.
     */
    public static final int app_widget_1_layout = 0x7f030022;
    public static final int app_widget_4_layout = 0x7f030023;
    public static final int app_widget_4_row = 0x7f030024;
    public static final int balloon_overlay = 0x7f030025;
    public static final int dialog_feedback = 0x7f030026;
    public static final int dialog_universial_layout = 0x7f030027;
    /**
     * The fragment_ layouts take 22 consecutive IDs, from 0x28 here to fragment_why_need_login at
     * 0x3d.
     */
    public static final int fragment_about_contacts = 0x7f030028;
    public static final int fragment_about_info = 0x7f030029;
    public static final int fragment_app_header = 0x7f03002a;
    public static final int fragment_currency_rates = 0x7f03002b;
    public static final int fragment_develper_settings = 0x7f03002c;
    public static final int fragment_nearby = 0x7f03002d;
    public static final int fragment_nearby_list = 0x7f03002e;
    public static final int fragment_pos_details_info_comments = 0x7f03002f;
    public static final int fragment_pos_details_info_contacts = 0x7f030030;
    public static final int fragment_pos_details_info_rates = 0x7f030031;
    public static final int fragment_posinfo_header = 0x7f030032;
    public static final int fragment_progress = 0x7f030033;
    public static final int fragment_rate_details_any_pos_by_rate = 0x7f030034;
    public static final int fragment_rate_details_banks = 0x7f030035;
    public static final int fragment_retry = 0x7f030036;
    public static final int fragment_settings_cities = 0x7f030037;
    public static final int fragment_settings_currencies = 0x7f030038;
    public static final int fragment_settings_frequency = 0x7f030039;
    public static final int fragment_settings_language = 0x7f03003a;
    public static final int fragment_settings_skins = 0x7f03003b;
    public static final int fragment_splash = 0x7f03003c;
    public static final int fragment_why_need_login = 0x7f03003d;
    public static final int include_bank_filter = 0x7f03003e;
    public static final int include_nearby_content = 0x7f03003f;
    public static final int include_settings_bottom_buttons = 0x7f030040;
    /**
     * The item_ IDs run from 0x41 here to item_tab_rate_details at 0x53 and follow the character
     * order of the names. For example, item_list_single_choise_with_substring is 0x4f, just before
     * item_list_skin_widget_1x4 at 0x50, because "si" sorts before "sk".
     */
    public static final int item_empty = 0x7f030041;
    public static final int item_list_atm = 0x7f030042;
    public static final int item_list_comment = 0x7f030043;
    public static final int item_list_currencies = 0x7f030044;
    public static final int item_list_navigators_dialog = 0x7f030045;
    public static final int item_list_org = 0x7f030046;
    public static final int item_list_phones_dialog = 0x7f030047;
    public static final int item_list_pos = 0x7f030048;
    public static final int item_list_pos_details_rate = 0x7f030049;
    public static final int item_list_progressbar = 0x7f03004a;
    public static final int item_list_rates = 0x7f03004b;
    public static final int item_list_retry = 0x7f03004c;
    public static final int item_list_settings = 0x7f03004d;
    public static final int item_list_settings_divider = 0x7f03004e;
    public static final int item_list_single_choise_with_substring = 0x7f03004f;
    public static final int item_list_skin_widget_1x4 = 0x7f030050;
    public static final int item_tab_currency = 0x7f030051;
    public static final int item_tab_pos_details = 0x7f030052;
    public static final int item_tab_rate_details = 0x7f030053;
    /**
     * The sherlock_ entries sit at 0x54 and 0x55, between the item_tab_ and view_ groups, where
     * name order puts them, and not next to the abs__ block.
     */
    public static final int sherlock_spinner_dropdown_item = 0x7f030054;
    public static final int sherlock_spinner_item = 0x7f030055;
    /**
     * The view_ layouts end the table with nine IDs, 0x56 to 0x5e.
     */
    public static final int view_call_button = 0x7f030056;
    public static final int view_like_button = 0x7f030057;
    public static final int view_map_button = 0x7f030058;
    public static final int view_photo_button = 0x7f030059;
    public static final int view_sliding_switch = 0x7f03005a;
    public static final int view_sliding_switch_thumb = 0x7f03005b;
    public static final int view_smiles_button = 0x7f03005c;
    public static final int view_switch = 0x7f03005d;
    public static final int view_triple_button = 0x7f03005e;
}
