/*
 * Maps each string resource name to the integer ID that code passes to getString, setText or
 * similar Android calls to fetch text from the app's resources. Only static final int constants
 * live here, with no methods or state, and the text itself is never stored in these fields. The
 * fields are listed in name order, but the IDs are not: they range from 0x7f070000 to 0x7f070112,
 * and neighbouring names often sit far apart, so an ID cannot be worked out from a name's
 * position. Related entries, such as the settings_ titles and summaries or the wisard_ group,
 * mostly occupy short runs of consecutive IDs.
 */
package com.quavavel.cxrate.ukraine;

/**
 * Each field is a compile-time constant that Java copies into the classes that read it, so those
 * classes must be rebuilt before a changed value reaches them. At run time an ID missing from the
 * packaged resource table makes the lookup fail with Resources.NotFoundException.
 */
public final class R$string {
    /**
     * about_button_ok is 0x7f070092, eight below about_content_1 at 0x7f07009a. The about_ IDs
     * from 0x92 to 0xa0 are mixed with btn_facebook_text (0x93) and btn_leave_feedback_text
     * (0x94), which the name order places elsewhere.
     */
    public static final int about_button_ok = 0x7f070092;
    /**
     * about_content_1 through about_content_7 are consecutive, with one step per suffix: _3 is
     * 0x9a + 2 = 0x9c, and _7 ends the run at 0xa0, just before dont_panic at 0xa1.
     */
    public static final int about_content_1 = 0x7f07009a;
    public static final int about_content_2 = 0x7f07009b;
    public static final int about_content_3 = 0x7f07009c;
    public static final int about_content_4 = 0x7f07009d;
    public static final int about_content_5 = 0x7f07009e;
    public static final int about_content_6 = 0x7f07009f;
    public static final int about_content_7 = 0x7f0700a0;
    public static final int about_copyright = 0x7f070097;
    public static final int about_facebook = 0x7f070099;
    public static final int about_google_play = 0x7f070098;
    public static final int about_text = 0x7f070095;
    public static final int about_version_1 = 0x7f070096;
    /**
     * The abs__ strings occupy 0x15 to 0x21 but not in name order. The searchview entries run
     * search 0x1d, query 0x1e, clear 0x1f, submit 0x20 and voice 0x21, and the two
     * shareactionprovider strings at 0x1b and 0x1c come between activitychooserview (0x1a) and
     * them.
     */
    public static final int abs__action_bar_home_description = 0x7f070015;
    public static final int abs__action_bar_up_description = 0x7f070016;
    public static final int abs__action_menu_overflow_description = 0x7f070017;
    public static final int abs__action_mode_done = 0x7f070018;
    public static final int abs__activity_chooser_view_see_all = 0x7f070019;
    public static final int abs__activitychooserview_choose_application = 0x7f07001a;
    public static final int abs__searchview_description_clear = 0x7f07001f;
    public static final int abs__searchview_description_query = 0x7f07001e;
    public static final int abs__searchview_description_search = 0x7f07001d;
    public static final int abs__searchview_description_submit = 0x7f070020;
    public static final int abs__searchview_description_voice = 0x7f070021;
    public static final int abs__shareactionprovider_share_with = 0x7f07001b;
    public static final int abs__shareactionprovider_share_with_application = 0x7f07001c;
    public static final int add_google = 0x7f070063;
    public static final int any_exchange_point = 0x7f07003d;
    public static final int app_name = 0x7f070029;
    public static final int apply = 0x7f070080;
    /**
     * The auth_client_ and location_client_ entries fill 0x0f to 0x14, directly after
     * common_signin_button_text_long at 0x0e.
     */
    public static final int auth_client_availability_notification_title = 0x7f07000f;
    public static final int auth_client_play_services_err_notification_msg = 0x7f070010;
    public static final int auth_client_requested_by_msg = 0x7f070011;
    public static final int back = 0x7f070041;
    public static final int banks = 0x7f07003e;
    public static final int btn_facebook_text = 0x7f070093;
    public static final int btn_leave_feedback_text = 0x7f070094;
    public static final int button_retry_text = 0x7f07002d;
    /**
     * The small forms come first, buy_text_small at 0x2f and sell_text_small at 0x30, followed by
     * the full forms buy_text at 0x31 and sell_text at 0x32. This interleaves the buy and sell
     * pairs differently from the listed order. buying (0x7d) and selling (0x7c) likewise run
     * opposite to their names.
     */
    public static final int buy_text = 0x7f070031;
    public static final int buy_text_small = 0x7f07002f;
    public static final int buying = 0x7f07007d;
    public static final int cache_is_empty = 0x7f070059;
    public static final int call_before_visit = 0x7f070065;
    public static final int call_text_small = 0x7f070053;
    public static final int cancel = 0x7f07004b;
    public static final int choose_navigator = 0x7f070089;
    public static final int city_list_updating_text = 0x7f07002e;
    public static final int clear_cache = 0x7f070057;
    public static final int close = 0x7f07004d;
    /**
     * The common_google_play_services_ strings start the table. The order is install title 0x00,
     * install phone text 0x01, install tablet text 0x02, install button 0x03, then enable title,
     * text and button at 0x04 to 0x06, update title 0x07 and text 0x08, unknown issue 0x09,
     * unsupported title 0x0a and text 0x0b, and only then update button at 0x0c.
     */
    public static final int common_google_play_services_enable_button = 0x7f070006;
    public static final int common_google_play_services_enable_text = 0x7f070005;
    public static final int common_google_play_services_enable_title = 0x7f070004;
    public static final int common_google_play_services_install_button = 0x7f070003;
    public static final int common_google_play_services_install_text_phone = 0x7f070001;
    public static final int common_google_play_services_install_text_tablet = 0x7f070002;
    public static final int common_google_play_services_install_title = 0x7f070000;
    public static final int common_google_play_services_unknown_issue = 0x7f070009;
    public static final int common_google_play_services_unsupported_text = 0x7f07000b;
    public static final int common_google_play_services_unsupported_title = 0x7f07000a;
    public static final int common_google_play_services_update_button = 0x7f07000c;
    public static final int common_google_play_services_update_text = 0x7f070008;
    public static final int common_google_play_services_update_title = 0x7f070007;
    public static final int common_signin_button_text = 0x7f07000d;
    public static final int common_signin_button_text_long = 0x7f07000e;
    public static final int complete_action = 0x7f070052;
    public static final int crash_toast_text = 0x7f0700a6;
    /**
     * The _1 variant is 0x104 and the _4 variant is 0x103, one lower, so the suffix order and the
     * ID order run opposite. widget_name_1 (0x102) and widget_name_4 (0x101) follow the same
     * pattern.
     */
    public static final int currency_count_for_wigdet_not_equals_1 = 0x7f070104;
    public static final int currency_count_for_wigdet_not_equals_4 = 0x7f070103;
    /**
     * The two distance unit strings follow app_name (0x29): km at 0x2a and m at 0x2b, in the same
     * order as their names.
     */
    public static final int distance_unit_short_name_km = 0x7f07002a;
    public static final int distance_unit_short_name_m = 0x7f07002b;
    public static final int do_you_want_to_clear_cache = 0x7f07005a;
    public static final int do_you_want_to_cxrate_logout = 0x7f07005b;
    public static final int dont_ask_later = 0x7f07003c;
    public static final int dont_panic = 0x7f0700a1;
    public static final int email_subject = 0x7f070081;
    public static final int empty_text = 0x7f0700b6;
    public static final int enter_bank_name_here = 0x7f070050;
    /**
     * The error_ strings span 0xa2 to 0xb5, but not every ID in that run is an error_ entry:
     * crash_toast_text (0xa6), widget_settings_broken (0xb3) and login_error (0xb4) fall inside
     * it. The location errors come first: providers_disabled 0xa2, timeout_gps_agps 0xa3, timeout
     * 0xa4 and improve 0xa5.
     */
    public static final int error_cant_access_google_play = 0x7f0700b0;
    public static final int error_cant_access_phone = 0x7f0700ae;
    public static final int error_cant_access_settings = 0x7f0700af;
    public static final int error_empty_result_any_ex_point = 0x7f0700ad;
    public static final int error_empty_result_banks = 0x7f0700ab;
    public static final int error_empty_result_widget = 0x7f0700ac;
    public static final int error_no_rates_for_currency = 0x7f0700a8;
    public static final int error_no_rates_for_pos = 0x7f0700a9;
    public static final int error_on_currencies_error = 0x7f0700a7;
    public static final int error_on_io_exeption = 0x7f0700aa;
    public static final int error_on_location_improve = 0x7f0700a5;
    public static final int error_on_location_providers_disabled = 0x7f0700a2;
    public static final int error_on_location_timeout = 0x7f0700a4;
    public static final int error_on_location_timeout_gps_agps = 0x7f0700a3;
    public static final int error_on_widget_server_error = 0x7f0700b2;
    public static final int error_try_enother_navigator = 0x7f0700b5;
    public static final int error_your_device_dont_support_phone_calls = 0x7f0700b1;
    public static final int feedback_btn_later = 0x7f070039;
    public static final int feedback_btn_no_thanks = 0x7f07003a;
    public static final int feedback_btn_rate = 0x7f070038;
    public static final int feedback_message = 0x7f070037;
    public static final int feedback_title = 0x7f070036;
    public static final int finish = 0x7f070042;
    /**
     * ga_trackingId holds only a resource ID, 0x7f070022, like every other field here, so code
     * that needs the tracking value must resolve it through the resources and not use this int
     * directly.
     */
    public static final int ga_trackingId = 0x7f070022;
    public static final int gps_is_switched_off = 0x7f07005c;
    /**
     * header_buy_text is listed first, but header_sell_text has the lower ID: 0x106 against 0x107.
     */
    public static final int header_buy_text = 0x7f070107;
    public static final int header_sell_text = 0x7f070106;
    public static final int hour = 0x7f070025;
    public static final int hours = 0x7f070026;
    public static final int hours_2 = 0x7f070027;
    public static final int how_often_do_you_want_update_data_for_widget = 0x7f070105;
    /**
     * The image_description_ IDs run sync_button 0xb7, settings_button 0xb8, call_button 0xb9,
     * currency_icon 0xba, settings_icon 0xbb and back_button 0xbc, right after empty_text at 0xb6.
     */
    public static final int image_description_back_button = 0x7f0700bc;
    public static final int image_description_call_button = 0x7f0700b9;
    public static final int image_description_currency_icon = 0x7f0700ba;
    public static final int image_description_settings_button = 0x7f0700b8;
    public static final int image_description_settings_icon = 0x7f0700bb;
    public static final int image_description_sync_button = 0x7f0700b7;
    /**
     * just_now (0x23), min (0x24), hour (0x25), hours (0x26), hours_2 (0x27) and yestarday (0x28)
     * form one consecutive run of six IDs, in that order rather than name order.
     */
    public static final int just_now = 0x7f070023;
    public static final int leave_feedback = 0x7f07005f;
    public static final int loading_text = 0x7f07002c;
    public static final int location_client_ulr_inactive_age_under_13 = 0x7f070012;
    public static final int location_client_ulr_inactive_age_unknown = 0x7f070013;
    public static final int location_client_ulr_inactive_unknown_restriction = 0x7f070014;
    public static final int login = 0x7f07008d;
    public static final int login_error = 0x7f0700b4;
    public static final int login_expired = 0x7f070086;
    public static final int login_facebook = 0x7f070064;
    public static final int login_for_like_dislike = 0x7f070084;
    public static final int login_for_report_rate_problem = 0x7f070083;
    public static final int login_google = 0x7f070062;
    public static final int login_in_settings = 0x7f070085;
    public static final int logout = 0x7f070058;
    /**
     * menu_settings_text (0x33), menu_about_text (0x34) and menu_facebook_text (0x35) are followed
     * by the feedback_ strings: title 0x36, message 0x37, btn_rate 0x38, btn_later 0x39 and
     * btn_no_thanks 0x3a.
     */
    public static final int menu_about_text = 0x7f070034;
    public static final int menu_facebook_text = 0x7f070035;
    public static final int menu_settings_text = 0x7f070033;
    public static final int message_format_new_city_dialog_message = 0x7f07007e;
    public static final int min = 0x7f070024;
    public static final int nearby_atms_text = 0x7f070044;
    public static final int nearby_banks_text = 0x7f070043;
    public static final int nearby_text = 0x7f070045;
    /**
     * The news_ strings take 45 consecutive IDs, from 0xbd here to news_800018_4 at 0xe9, ordered
     * by the numeric value of their suffixes.
     */
    public static final int news_800005_1 = 0x7f0700bd;
    public static final int news_800006_1 = 0x7f0700be;
    public static final int news_800006_2 = 0x7f0700bf;
    public static final int news_800006_3 = 0x7f0700c0;
    public static final int news_800006_4 = 0x7f0700c1;
    public static final int news_800006_5 = 0x7f0700c2;
    public static final int news_800007_1 = 0x7f0700c3;
    public static final int news_800008_1 = 0x7f0700c4;
    public static final int news_800008_2 = 0x7f0700c5;
    public static final int news_800008_3 = 0x7f0700c6;
    public static final int news_800008_4 = 0x7f0700c7;
    public static final int news_800008_5 = 0x7f0700c8;
    public static final int news_800009_1 = 0x7f0700c9;
    public static final int news_800011_1 = 0x7f0700ca;
    public static final int news_800011_2 = 0x7f0700cb;
    public static final int news_800012_1 = 0x7f0700cc;
    public static final int news_800012_2 = 0x7f0700cd;
    public static final int news_800012_3 = 0x7f0700ce;
    public static final int news_800012_4 = 0x7f0700cf;
    public static final int news_800013_1 = 0x7f0700d0;
    /**
     * news_800013_10 is listed before _2 because names sort as text, yet its ID is the last of
     * that group: _1 to _9 take 0xd0 to 0xd8, and _10 follows at 0xd0 + 9 = 0xd9.
     */
    public static final int news_800013_10 = 0x7f0700d9;
    public static final int news_800013_2 = 0x7f0700d1;
    public static final int news_800013_3 = 0x7f0700d2;
    public static final int news_800013_4 = 0x7f0700d3;
    public static final int news_800013_5 = 0x7f0700d4;
    public static final int news_800013_6 = 0x7f0700d5;
    public static final int news_800013_7 = 0x7f0700d6;
    public static final int news_800013_8 = 0x7f0700d7;
    public static final int news_800013_9 = 0x7f0700d8;
    public static final int news_800014_1 = 0x7f0700da;
    public static final int news_800015_1 = 0x7f0700db;
    public static final int news_800016_1 = 0x7f0700dc;
    public static final int news_800016_2 = 0x7f0700dd;
    public static final int news_800016_3 = 0x7f0700de;
    public static final int news_800016_4 = 0x7f0700df;
    public static final int news_800016_5 = 0x7f0700e0;
    public static final int news_800016_6 = 0x7f0700e1;
    public static final int news_800016_7 = 0x7f0700e2;
    public static final int news_800016_8 = 0x7f0700e3;
    public static final int news_800016_9 = 0x7f0700e4;
    public static final int news_800017_1 = 0x7f0700e5;
    public static final int news_800018_1 = 0x7f0700e6;
    public static final int news_800018_2 = 0x7f0700e7;
    public static final int news_800018_3 = 0x7f0700e8;
    public static final int news_800018_4 = 0x7f0700e9;
    public static final int news_text = 0x7f07004f;
    public static final int next = 0x7f070040;
    public static final int no = 0x7f070048;
    public static final int no_such_city = 0x7f070091;
    public static final int ok = 0x7f070049;
    public static final int open_settings = 0x7f07004a;
    public static final int please_tap_on_map = 0x7f07003b;
    public static final int please_update_message = 0x7f070055;
    public static final int please_wait = 0x7f070056;
    public static final int problem_report_label_rates = 0x7f070066;
    /**
     * The rate_ accuracy and operating strings run bad 0x73, good 0x74, operating_buy 0x75,
     * not_buy 0x76, sell 0x77 and not_sell 0x78. sell comes before not_sell in ID order even
     * though not_sell is listed first.
     */
    public static final int rate_acurate_bad = 0x7f070073;
    public static final int rate_acurate_good = 0x7f070074;
    public static final int rate_branch = 0x7f070060;
    public static final int rate_operating_buy = 0x7f070075;
    public static final int rate_operating_not_buy = 0x7f070076;
    public static final int rate_operating_not_sell = 0x7f070078;
    public static final int rate_operating_sell = 0x7f070077;
    public static final int rates_label = 0x7f07003f;
    public static final int reply = 0x7f070061;
    public static final int russia = 0x7f07008f;
    public static final int save = 0x7f07004c;
    public static final int sell_text = 0x7f070032;
    public static final int sell_text_small = 0x7f070030;
    public static final int selling = 0x7f07007c;
    public static final int send = 0x7f07007a;
    /**
     * Each settings_ title is followed by its summary at the next ID, for example city title 0xeb
     * and summary 0xec, or clear_cache title 0xfa and summary 0xfb. The name sort puts the summary
     * above the title, so the two orders run opposite. The group spans settings_text at 0xea to
     * settings_location_divider_title at 0x100, and social_divider_title (0xf5) comes before the
     * logout pair (0xf6, 0xf7) and the login pair (0xf8, 0xf9).
     */
    public static final int settings_city_summary = 0x7f0700ec;
    public static final int settings_city_title = 0x7f0700eb;
    public static final int settings_clear_cache_summary = 0x7f0700fb;
    public static final int settings_clear_cache_title = 0x7f0700fa;
    public static final int settings_currencies_summary = 0x7f0700ee;
    public static final int settings_currencies_title = 0x7f0700ed;
    public static final int settings_language_summary = 0x7f0700f0;
    public static final int settings_language_title = 0x7f0700ef;
    public static final int settings_location_accuracy_summary = 0x7f0700f2;
    public static final int settings_location_accuracy_title = 0x7f0700f1;
    public static final int settings_location_cache_time_summary = 0x7f0700f4;
    public static final int settings_location_cache_time_title = 0x7f0700f3;
    public static final int settings_location_divider_title = 0x7f070100;
    public static final int settings_social_cxrate_login_summary = 0x7f0700f9;
    public static final int settings_social_cxrate_login_title = 0x7f0700f8;
    public static final int settings_social_cxrate_logout_summary = 0x7f0700f7;
    public static final int settings_social_cxrate_logout_title = 0x7f0700f6;
    public static final int settings_social_divider_title = 0x7f0700f5;
    public static final int settings_text = 0x7f0700ea;
    public static final int settings_widget_frequency_summary = 0x7f0700fd;
    public static final int settings_widget_frequency_title = 0x7f0700fc;
    public static final int settings_widget_skin_summary = 0x7f0700ff;
    public static final int settings_widget_skin_title = 0x7f0700fe;
    public static final int show_cache_data = 0x7f07008a;
    public static final int splash_screen_text = 0x7f070046;
    public static final int start_type_city_name = 0x7f070051;
    /**
     * The switch_ strings fill 0x67 to 0x72. The default_ ones run yes, no, none (0x67 to 0x69).
     * The rate ones run accurate 0x6a, not_accurate 0x6b, accurate_none 0x6c, then buy, not_buy,
     * buying (0x6d to 0x6f) and sell, not_sell, selling (0x70 to 0x72).
     */
    public static final int switch_default_no = 0x7f070068;
    public static final int switch_default_none = 0x7f070069;
    public static final int switch_default_yes = 0x7f070067;
    public static final int switch_on_gps = 0x7f07004e;
    public static final int switch_rate_accurate = 0x7f07006a;
    public static final int switch_rate_accurate_none = 0x7f07006c;
    public static final int switch_rate_buy = 0x7f07006d;
    public static final int switch_rate_buying = 0x7f07006f;
    public static final int switch_rate_not_accurate = 0x7f07006b;
    public static final int switch_rate_not_buy = 0x7f07006e;
    public static final int switch_rate_not_sell = 0x7f070071;
    public static final int switch_rate_sell = 0x7f070070;
    public static final int switch_rate_selling = 0x7f070072;
    public static final int thanks_vote_canceled = 0x7f07005e;
    public static final int thanks_vote_counted = 0x7f07005d;
    public static final int total_talked_about = 0x7f070079;
    public static final int ukraine = 0x7f070090;
    public static final int update_app = 0x7f070054;
    public static final int what_is_wrong_with_rate = 0x7f070088;
    public static final int why_login_required = 0x7f070082;
    public static final int why_need_login_content = 0x7f070087;
    public static final int widget_name_1 = 0x7f070102;
    public static final int widget_name_4 = 0x7f070101;
    public static final int widget_settings_broken = 0x7f0700b3;
    public static final int widget_title = 0x7f070108;
    public static final int widget_title_small = 0x7f070109;
    /**
     * The wisard_ entries hold the highest IDs in the class: chose_currencies 0x10a,
     * nothing_selected_toast 0x10b, chose_your_city_toast 0x10c, chose_your_city 0x10d,
     * change_your_city 0x10e, chose_your_language 0x10f, change_your_language 0x110, chose_skin
     * 0x111, and this one, the largest value, at 0x112. Just below them, widget_title is 0x108 and
     * widget_title_small is 0x109.
     */
    public static final int wisard_change_skin = 0x7f070112;
    public static final int wisard_change_your_city = 0x7f07010e;
    public static final int wisard_change_your_language = 0x7f070110;
    public static final int wisard_chose_currencies = 0x7f07010a;
    public static final int wisard_chose_currencies_nothing_selected_toast = 0x7f07010b;
    public static final int wisard_chose_skin = 0x7f070111;
    public static final int wisard_chose_your_city = 0x7f07010d;
    public static final int wisard_chose_your_city_toast = 0x7f07010c;
    public static final int wisard_chose_your_language = 0x7f07010f;
    public static final int yes = 0x7f070047;
    public static final int yestarday = 0x7f070028;
    public static final int you_can_publish_your_rates_in_our_app = 0x7f07007f;
    public static final int you_cant_interracy_without_login = 0x7f07008e;
    public static final int you_have_loged_in = 0x7f07008b;
    public static final int you_have_loged_out = 0x7f07008c;
    public static final int your_feedback = 0x7f07007b;
}
