/*
 * Holds a table of named int constants, one per drawable name, which other code reads by field
 * name instead of writing the number itself. The class has no methods and no changing state. Every
 * member is a public static final int with a literal initializer, so each read is a compile-time
 * constant that Java copies into the class doing the reading. The order of the fields here is not
 * their numeric order, and a name is tied to its number only by its own declaration.
 */
package com.quavavel.cxrate.ukraine;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance holds no fields of its own and offers nothing beyond
 * reading the static constants through the class name.
 */
public final class R$drawable {

    /**
     * Every initializer is a literal, so these are constant variables. Code compiled against them
     * holds the number itself rather than a link to the field, so a changed value reaches that
     * code only when it is compiled again. The same property lets the constants serve as switch
     * case labels, where two fields with the same value would clash as duplicate labels.
     */
    public static final int thumb_bad_pressed = 2130837828;
    public static final int thumb_grey = 2130837832;
    public static final int abs__ab_bottom_solid_inverse_holo = 2130837505;
    public static final int monster_3 = 2130837770;
    public static final int currency_checked = 2130837677;
    public static final int abs__progress_bg_holo_light = 2130837576;
    public static final int abs__spinner_ab_focused_holo_light = 2130837593;
    public static final int abs__tab_indicator_ab_holo = 2130837598;
    public static final int close = 2130837652;
    public static final int abs__ab_bottom_solid_light_holo = 2130837506;
    public static final int monster_2 = 2130837769;
    public static final int google_play_icon = 2130837694;
    /**
     * The drawable_N fields are scattered through the table but take consecutive values in suffix
     * order, value = 2130837882 + N. For N = 5 this gives 2130837887, and drawable_1 and
     * drawable_9 give 2130837883 and 2130837891, the largest value here.
     */
    public static final int drawable_5 = 2130837887;
    public static final int filter_edittext = 2130837693;
    public static final int abs__progress_secondary_holo_light = 2130837583;
    public static final int ic_tab_rates = 2130837741;
    public static final int delete = 2130837683;
    public static final int abs__item_background_holo_light = 2130837559;
    public static final int atm_darker = 2130837617;
    public static final int ok_inactive = 2130837775;
    public static final int map_marker = 2130837765;
    public static final int abs__cab_background_top_holo_light = 2130837533;
    public static final int btn_radio_on_focused_holo_dark = 2130837647;
    public static final int ic_navigation = 2130837724;
    public static final int btn_check_on_disabled_focused_holo_dark = 2130837630;
    public static final int abs__list_pressed_holo_light = 2130837566;
    public static final int abs__spinner_ab_default_holo_light = 2130837589;
    public static final int drawable_4 = 2130837886;
    public static final int abs__ab_transparent_light_holo = 2130837519;
    public static final int divider_2 = 2130837878;
    /**
     * white, transparent, pressed_bg, pressed_bg_without_alpha, divider_2, the call_button_bg pair
     * and the navigate_button_bg pair hold 2130837874 through 2130837882, in an order that is not
     * alphabetical, unlike most of the table. For example, call_button_bg_pressed is 2130837879,
     * one below call_button_bg at 2130837880.
     */
    public static final int white = 2130837874;
    public static final int ic_vote_down = 2130837746;
    public static final int distance = 2130837688;
    public static final int locators_off_dark = 2130837763;
    public static final int pressed_bg = 2130837876;
    public static final int scrollbar = 2130837780;
    public static final int vpi__tab_unselected_focused_holo = 2130837845;
    public static final int add = 2130837616;
    /**
     * The widget_1x4_ fields run from 2130837850 for widget_1x4_blue_1 to 2130837865 for
     * widget_1x4_white_2, one step per name in alphabetical order. Each colour takes a _1 value
     * and the next number as its _2 value, for example red_1 at 2130837860 and red_2 at
     * 2130837861.
     */
    public static final int widget_1x4_blue_1 = 2130837850;
    public static final int phone_with_bg_icon = 2130837776;
    public static final int ic_feedback = 2130837714;
    public static final int label_gray_2 = 2130837750;
    public static final int abs__spinner_ab_pressed_holo_dark = 2130837596;
    public static final int drawable_9 = 2130837891;
    public static final int ic_menu_info_details = 2130837721;
    public static final int abs__ic_clear_disabled = 2130837539;
    public static final int btn_radio_off_disabled_focused_holo_dark = 2130837640;
    public static final int abs__ab_bottom_transparent_light_holo = 2130837508;
    public static final int ic_bell = 2130837712;
    public static final int abs__spinner_48_outer_holo = 2130837587;
    public static final int widget_selector = 2130837869;
    public static final int abs__ic_voice_search_api_holo_light = 2130837557;
    public static final int ic_lamp = 2130837715;
    public static final int abs__textfield_searchview_right_holo_dark = 2130837613;
    public static final int ic_vote_up = 2130837747;
    public static final int abs__toast_frame = 2130837615;
    public static final int abs__list_activated_holo = 2130837560;
    public static final int navigate_button_bg_pressed = 2130837881;
    public static final int btn_check_on_focused_holo_dark = 2130837632;
    public static final int spinner_ab_holo_dark = 2130837823;
    public static final int abs__ab_stacked_solid_light_holo = 2130837515;
    public static final int group_indicator_expanded = 2130837697;
    public static final int btn_radio_off_disabled_holo_dark = 2130837641;
    public static final int abs__cab_background_bottom_holo_dark = 2130837530;
    public static final int label_red = 2130837751;
    public static final int abs__btn_cab_done_focused_holo_dark = 2130837524;
    public static final int bank_light = 2130837621;
    public static final int abs__search_dropdown_dark = 2130837584;
    public static final int drawable_7 = 2130837889;
    public static final int btn_check_off_pressed_holo_dark = 2130837629;
    public static final int abs__menu_dropdown_panel_holo_light = 2130837574;
    public static final int banks = 2130837622;
    public static final int abs__activated_background_holo_light = 2130837521;
    public static final int call_button_bg = 2130837880;
    public static final int abs__cab_background_top_holo_dark = 2130837532;
    public static final int abs__spinner_48_inner_holo = 2130837586;
    public static final int progress = 2130837778;
    public static final int abs__btn_cab_done_default_holo_light = 2130837523;
    public static final int ic_lamp_blue = 2130837716;
    public static final int ic_action_settings = 2130837701;
    public static final int abs__ab_solid_shadow_holo = 2130837513;
    /**
     * The common_signin_btn_ fields fill 2130837653 to 2130837676 in name order, with the icon
     * names before the text names. For example, common_signin_btn_icon_pressed_light is 2130837664
     * and common_signin_btn_text_dark follows at 2130837665.
     */
    public static final int common_signin_btn_text_dark = 2130837665;
    public static final int facebook_icon = 2130837690;
    public static final int ic_action_stars = 2130837710;
    public static final int drawable_2 = 2130837884;
    public static final int label_gray = 2130837749;
    public static final int ic_action_settings_skin = 2130837708;
    public static final int abs__list_pressed_holo_dark = 2130837565;
    public static final int filter_active = 2130837692;
    public static final int thumb_text = 2130837837;
    public static final int spinner_76_outer_holo = 2130837819;
    public static final int abs__list_focused_holo = 2130837563;
    public static final int header_button = 2130837698;
    public static final int common_signin_btn_icon_light = 2130837660;
    public static final int abs__progress_horizontal_holo_light = 2130837578;
    public static final int marker_pos = 2130837767;
    public static final int vm_blue_dot_off = 2130837838;
    public static final int cxrate_bottom_logo = 2130837682;
    public static final int ic_launcher = 2130837717;
    public static final int common_signin_btn_text_disabled_dark = 2130837666;
    public static final int vpi__tab_unselected_pressed_holo = 2130837847;
    /**
     * monster_1 to monster_4 are consecutive, 2130837768 to 2130837771. layer_list_monster_1 to
     * layer_list_monster_4 form a separate consecutive run, 2130837754 to 2130837757, so the same
     * suffix gives numbers that differ by 14 between the two runs.
     */
    public static final int monster_1 = 2130837768;
    public static final int no_image_placeholder = 2130837773;
    public static final int ic_title_language = 2130837744;
    public static final int currency_divider = 2130837678;
    public static final int bank_darker = 2130837620;
    public static final int filter = 2130837691;
    public static final int button_drawable_stub = 2130837650;
    public static final int btn_default_disabled_focused_holo_dark = 2130837635;
    public static final int vpi__tab_indicator = 2130837840;
    public static final int ic_title_clear_cache = 2130837743;
    public static final int reply_bg = 2130837779;
    public static final int cxrate_about_home_icon = 2130837681;
    public static final int abs__list_divider_holo_light = 2130837562;
    public static final int ic_action_settings_city = 2130837703;
    /**
     * Among the thumb_ names the values follow the alphabetical order of the full name:
     * thumb_bad_normal 2130837827, thumb_bad_pressed 2130837828, thumb_blue 2130837829, and so on
     * up to thumb_text at 2130837837. Sorting these names therefore does not reorder their
     * numbers.
     */
    public static final int thumb_bad_normal = 2130837827;
    public static final int monster_4 = 2130837771;
    public static final int ic_reply = 2130837728;
    public static final int vpi__tab_indicator_inactive = 2130837841;
    public static final int abs__ab_share_pack_holo_light = 2130837510;
    public static final int thumb_neutral_normal = 2130837834;
    public static final int abs__btn_cab_done_default_holo_dark = 2130837522;
    public static final int ic_action_settings_social = 2130837709;
    public static final int btn_check_on_holo_dark = 2130837633;
    public static final int locators_off_light = 2130837764;
    public static final int widget_1x4_red_1 = 2130837860;
    public static final int common_signin_btn_icon_focus_light = 2130837659;
    public static final int abs__ic_menu_moreoverflow_holo_dark = 2130837548;
    public static final int abs__ab_stacked_transparent_dark_holo = 2130837516;
    public static final int widget_1_settings = 2130837849;
    public static final int label_blue = 2130837748;
    public static final int abs__ab_bottom_transparent_dark_holo = 2130837507;
    public static final int atm_light = 2130837618;
    public static final int ic_smile_bad = 2130837731;
    public static final int ic_smiley_bad_active = 2130837733;
    public static final int common_signin_btn_text_normal_light = 2130837674;
    public static final int common_signin_btn_icon_disabled_light = 2130837657;
    public static final int google_plus_icon = 2130837695;
    public static final int widget_1x4_green_2 = 2130837857;
    public static final int vpi__tab_selected_pressed_holo = 2130837844;
    public static final int btn_check_on_disabled_holo_dark = 2130837631;
    public static final int abs__tab_selected_focused_holo = 2130837599;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837655;
    public static final int widget_gray_bg = 2130837868;
    public static final int cxrate_about_contact_icon = 2130837680;
    public static final int spinner_dropdown_background_down = 2130837825;
    public static final int abs__progress_primary_holo_light = 2130837581;
    public static final int ic_action_settings_language = 2130837706;
    public static final int abs__ab_transparent_dark_holo = 2130837518;
    public static final int abs__spinner_ab_disabled_holo_dark = 2130837590;
    public static final int btn_radio_on_pressed_holo_dark = 2130837649;
    public static final int thumb_good_pressed = 2130837831;
    public static final int monster_balloon = 2130837772;
    public static final int abs__spinner_ab_holo_light = 2130837595;
    public static final int widget_1x4_gray_2 = 2130837853;
    public static final int vm_blue_dot_on = 2130837839;
    public static final int abs__spinner_ab_disabled_holo_light = 2130837591;
    public static final int btn_radio_off_holo_dark = 2130837643;
    public static final int drawable_8 = 2130837890;
    public static final int thumb_neutral_pressed = 2130837835;
    public static final int abs__cab_background_bottom_holo_light = 2130837531;
    public static final int abs__textfield_search_selected_holo_light = 2130837610;
    public static final int btn_radio_off_pressed_holo_dark = 2130837644;
    public static final int currency_press = 2130837679;
    public static final int abs__textfield_search_right_default_holo_dark = 2130837605;
    /**
     * 2130837504 is the smallest value in the table. The abs__ fields start here and rise in name
     * order up to abs__toast_frame at 2130837615, after which add takes 2130837616.
     */
    public static final int abs__ab_bottom_solid_dark_holo = 2130837504;
    public static final int abs__textfield_searchview_holo_dark = 2130837611;
    public static final int abs__progress_secondary_holo_dark = 2130837582;
    public static final int abs__menu_dropdown_panel_holo_dark = 2130837573;
    public static final int abs__btn_cab_done_holo_light = 2130837527;
    public static final int btn_check_on_pressed_holo_dark = 2130837634;
    public static final int thumb_good_normal = 2130837830;
    public static final int ic_photo_camera = 2130837727;
    public static final int spinner_ab_focused_holo_dark = 2130837822;
    public static final int ic_save = 2130837729;
    public static final int ic_call = 2130837713;
    public static final int drawable_3 = 2130837885;
    public static final int abs__search_dropdown_light = 2130837585;
    public static final int abs__activated_background_holo_dark = 2130837520;
    public static final int common_signin_btn_icon_normal_light = 2130837662;
    public static final int abs__textfield_search_right_default_holo_light = 2130837606;
    public static final int ic_action_settings_cache_time = 2130837702;
    public static final int thumb_red = 2130837836;
    public static final int ic_location_pressed = 2130837719;
    public static final int abs__progress_medium_holo = 2130837579;
    public static final int abs__textfield_search_selected_holo_dark = 2130837609;
    public static final int btn_default_pressed_holo_dark = 2130837639;
    public static final int abs__textfield_search_right_selected_holo_light = 2130837608;
    public static final int abs__spinner_ab_pressed_holo_light = 2130837597;
    public static final int vpi__tab_selected_holo = 2130837843;
    public static final int widget_bg = 2130837867;
    public static final int widget_spin_progress = 2130837872;
    public static final int ic_tick = 2130837742;
    public static final int layer_list_pressed_gray_light = 2130837758;
    public static final int ic_location = 2130837718;
    public static final int widget_selector_2 = 2130837870;
    public static final int common_signin_btn_text_disabled_light = 2130837669;
    public static final int ic_navigate = 2130837723;
    public static final int abs__btn_cab_done_pressed_holo_light = 2130837529;
    public static final int posinfo_marker = 2130837777;
    public static final int abs__textfield_search_default_holo_dark = 2130837603;
    public static final int ic_smile_good = 2130837732;
    public static final int abs__list_longpressed_holo = 2130837564;
    public static final int layer_list_switch_thumb_blue = 2130837759;
    public static final int spinner_ab_default_holo_dark = 2130837820;
    public static final int ic_phone = 2130837725;
    public static final int common_signin_btn_icon_pressed_dark = 2130837663;
    public static final int abs__spinner_ab_default_holo_dark = 2130837588;
    public static final int thumb_blue = 2130837829;
    public static final int ic_action_about = 2130837699;
    public static final int layer_list_monster_4 = 2130837757;
    public static final int widget_settings = 2130837871;
    public static final int selector_list_item_finorg_bank = 2130837804;
    public static final int group_indicator = 2130837696;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837656;
    public static final int ic_menu_preferences = 2130837722;
    public static final int widget_1x4_blue_2 = 2130837851;
    public static final int ic_action_update = 2130837711;
    public static final int vpi__tab_unselected_holo = 2130837846;
    public static final int transparent = 2130837875;
    public static final int abs__list_selector_disabled_holo_light = 2130837570;
    public static final int selector_switch_thumb_grey = 2130837815;
    public static final int layer_list_monster_3 = 2130837756;
    public static final int divider_pixel = 2130837689;
    public static final int abs__list_divider_holo_dark = 2130837561;
    public static final int dialog_full_holo_dark = 2130837685;
    public static final int layer_list_monster_1 = 2130837754;
    public static final int drawable_1 = 2130837883;
    public static final int btn_check_off_focused_holo_dark = 2130837627;
    public static final int abs__ab_solid_light_holo = 2130837512;
    public static final int common_signin_btn_text_pressed_light = 2130837676;
    public static final int common_signin_btn_icon_disabled_dark = 2130837654;
    public static final int widget_1x4_gray_red_2 = 2130837855;
    public static final int common_signin_btn_text_focus_light = 2130837671;
    public static final int ic_title_logout = 2130837745;
    /**
     * The selector_ fields fill 2130837781, for selector_banks_group_indicator, through
     * 2130837818, for selector_transparent_blue_alpha, in name order. For example,
     * selector_transparent_blue is 2130837817, one below its _alpha variant.
     */
    public static final int selector_blue_aquamarin_blue = 2130837782;
    public static final int selector_settings_item = 2130837813;
    public static final int abs__ab_stacked_transparent_light_holo = 2130837517;
    public static final int ic_tab_info = 2130837740;
    public static final int layer_list_app_bg = 2130837752;
    public static final int abs__item_background_holo_dark = 2130837558;
    public static final int selector_switch_thumb_red = 2130837816;
    public static final int btn_default_focused_holo_dark = 2130837637;
    public static final int abs__ab_stacked_solid_dark_holo = 2130837514;
    public static final int abs__progress_horizontal_holo_dark = 2130837577;
    public static final int common_signin_btn_text_light = 2130837672;
    public static final int selector_list_item_common_dark = 2130837803;
    public static final int layer_list_finorg_bank_list_item_bg = 2130837753;
    public static final int abs__spinner_ab_focused_holo_dark = 2130837592;
    public static final int abs__ab_share_pack_holo_dark = 2130837509;
    public static final int drawable_6 = 2130837888;
    public static final int ok = 2130837774;
    public static final int ic_smiley_neutral_active = 2130837737;
    public static final int btn_default_disabled_holo_dark = 2130837636;
    public static final int selector_grey_blue = 2130837797;
    public static final int abs__btn_cab_done_pressed_holo_dark = 2130837528;
    public static final int abs__ab_solid_dark_holo = 2130837511;
    public static final int ic_tab_feedbacks = 2130837739;
    public static final int btn_default_normal_holo_dark = 2130837638;
    public static final int btn_check_off_disabled_focused_holo_dark = 2130837625;
    public static final int ic_smiley_neutral_normal = 2130837738;
    public static final int selector_item_list_currencies = 2130837799;
    public static final int selector_list_item_worth = 2130837805;
    public static final int widget_app_logo = 2130837866;
    public static final int navigate_button_bg = 2130837882;
    public static final int selector_posinfo_rate_table_item = 2130837811;
    public static final int abs__ic_go = 2130837546;
    public static final int ic_smiley_good_active = 2130837735;
    public static final int ic_smiley_good_normal = 2130837736;
    public static final int selector_nearby_atm = 2130837807;
    public static final int widget_1x4_hello_kitty_1 = 2130837858;
    public static final int abs__progress_primary_holo_dark = 2130837580;
    public static final int selector_button_sort = 2130837794;
    public static final int selector_header_sync_btn = 2130837798;
    public static final int layer_list_monster_2 = 2130837755;
    public static final int ic_action_alert = 2130837700;
    public static final int selector_transparent_blue = 2130837817;
    public static final int common_signin_btn_icon_focus_dark = 2130837658;
    public static final int abs__ic_ab_back_holo_dark = 2130837534;
    public static final int selector_list_item_common = 2130837802;
    public static final int abs__spinner_ab_holo_dark = 2130837594;
    public static final int ic_share = 2130837730;
    public static final int widget_1x4_red_2 = 2130837861;
    public static final int widget_1_progress = 2130837848;
    public static final int common_signin_btn_icon_pressed_light = 2130837664;
    public static final int ic_menu_facebook = 2130837720;
    public static final int abs__ic_clear_search_api_holo_light = 2130837543;
    public static final int vpi__tab_selected_focused_holo = 2130837842;
    public static final int common_signin_btn_text_focus_dark = 2130837670;
    public static final int layer_list_switch_thumb_red = 2130837761;
    public static final int abs__btn_cab_done_focused_holo_light = 2130837525;
    public static final int abs__btn_cab_done_holo_dark = 2130837526;
    public static final int abs__ic_ab_back_holo_light = 2130837535;
    public static final int abs__ic_cab_done_holo_dark = 2130837536;
    public static final int abs__ic_cab_done_holo_light = 2130837537;
    public static final int abs__ic_clear = 2130837538;
    public static final int abs__ic_clear_holo_light = 2130837540;
    public static final int abs__ic_clear_normal = 2130837541;
    public static final int abs__ic_clear_search_api_disabled_holo_light = 2130837542;
    public static final int abs__ic_commit_search_api_holo_dark = 2130837544;
    public static final int abs__ic_commit_search_api_holo_light = 2130837545;
    public static final int abs__ic_go_search_api_holo_light = 2130837547;
    public static final int abs__ic_menu_moreoverflow_holo_light = 2130837549;
    public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837550;
    public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837551;
    public static final int abs__ic_menu_share_holo_dark = 2130837552;
    public static final int abs__ic_menu_share_holo_light = 2130837553;
    public static final int abs__ic_search = 2130837554;
    public static final int abs__ic_search_api_holo_light = 2130837555;
    public static final int abs__ic_voice_search = 2130837556;
    public static final int abs__list_selector_background_transition_holo_dark = 2130837567;
    public static final int abs__list_selector_background_transition_holo_light = 2130837568;
    public static final int abs__list_selector_disabled_holo_dark = 2130837569;
    public static final int abs__list_selector_holo_dark = 2130837571;
    public static final int abs__list_selector_holo_light = 2130837572;
    public static final int abs__progress_bg_holo_dark = 2130837575;
    public static final int abs__tab_selected_holo = 2130837600;
    public static final int abs__tab_selected_pressed_holo = 2130837601;
    public static final int abs__tab_unselected_pressed_holo = 2130837602;
    public static final int abs__textfield_search_default_holo_light = 2130837604;
    public static final int abs__textfield_search_right_selected_holo_dark = 2130837607;
    public static final int abs__textfield_searchview_holo_light = 2130837612;
    public static final int abs__textfield_searchview_right_holo_light = 2130837614;
    public static final int back = 2130837619;
    public static final int black_piksel_50_opacity = 2130837623;
    public static final int btn_check_label_background = 2130837624;
    public static final int btn_check_off_disabled_holo_dark = 2130837626;
    public static final int btn_check_off_holo_dark = 2130837628;
    public static final int btn_radio_off_focused_holo_dark = 2130837642;
    public static final int btn_radio_on_disabled_focused_holo_dark = 2130837645;
    public static final int btn_radio_on_disabled_holo_dark = 2130837646;
    public static final int btn_radio_on_holo_dark = 2130837648;
    public static final int call = 2130837651;
    public static final int call_button_bg_pressed = 2130837879;
    public static final int common_signin_btn_icon_dark = 2130837653;
    public static final int common_signin_btn_icon_normal_dark = 2130837661;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837667;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837668;
    public static final int common_signin_btn_text_normal_dark = 2130837673;
    public static final int common_signin_btn_text_pressed_dark = 2130837675;
    public static final int dialog_bottom_holo_dark = 2130837684;
    public static final int dialog_middle_holo_dark = 2130837686;
    public static final int dialog_top_holo_dark = 2130837687;
    public static final int ic_action_settings_clear_cache = 2130837704;
    public static final int ic_action_settings_currency = 2130837705;
    public static final int ic_action_settings_location = 2130837707;
    public static final int ic_phone_invert = 2130837726;
    public static final int ic_smiley_bad_normal = 2130837734;
    public static final int layer_list_switch_thumb_grey = 2130837760;
    public static final int list_divider_holo_light = 2130837762;
    public static final int marker_atm = 2130837766;
    public static final int pressed_bg_without_alpha = 2130837877;
    public static final int selector_banks_group_indicator = 2130837781;
    public static final int selector_btn_check_holo_dark = 2130837783;
    public static final int selector_btn_check_smiley_bad_bg_active = 2130837784;
    public static final int selector_btn_check_smiley_bad_bg_normal = 2130837785;
    public static final int selector_btn_check_smiley_good_bg_active = 2130837786;
    public static final int selector_btn_check_smiley_good_bg_normal = 2130837787;
    public static final int selector_btn_check_smiley_neutral_bg_active = 2130837788;
    public static final int selector_btn_check_smiley_neutral_bg_normal = 2130837789;
    public static final int selector_btn_default_holo_dark = 2130837790;
    public static final int selector_btn_dialog_holo_dark = 2130837791;
    public static final int selector_btn_radio_holo_dark = 2130837792;
    public static final int selector_btn_rate_holo_dark = 2130837793;
    public static final int selector_green_blue = 2130837795;
    public static final int selector_green_dark_green = 2130837796;
    public static final int selector_item_list_currencies_checked = 2130837800;
    public static final int selector_list_item_best = 2130837801;
    public static final int selector_location_button = 2130837806;
    public static final int selector_nearby_bg = 2130837808;
    public static final int selector_nearby_pos = 2130837809;
    public static final int selector_orange_dark_orange = 2130837810;
    public static final int selector_red_blue = 2130837812;
    public static final int selector_switch_thumb_blue = 2130837814;
    public static final int selector_transparent_blue_alpha = 2130837818;
    public static final int spinner_ab_disabled_holo_dark = 2130837821;
    public static final int spinner_ab_pressed_holo_dark = 2130837824;
    public static final int splash_logo = 2130837826;
    public static final int thumb_grey_2 = 2130837833;
    public static final int widget_1x4_gray_1 = 2130837852;
    public static final int widget_1x4_gray_red_1 = 2130837854;
    public static final int widget_1x4_green_1 = 2130837856;
    public static final int widget_1x4_hello_kitty_2 = 2130837859;
    public static final int widget_1x4_violet_1 = 2130837862;
    public static final int widget_1x4_violet_2 = 2130837863;
    public static final int widget_1x4_white_1 = 2130837864;
    public static final int widget_1x4_white_2 = 2130837865;
    /**
     * working_hours_icon, at 2130837873, closes the name-ordered run. The next number, 2130837874,
     * belongs to white, which starts the run that does not follow name order.
     */
    public static final int working_hours_icon = 2130837873;
}
