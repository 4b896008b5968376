/*
 * Lists integer identifiers for the Android color resources, one constant for each color name. The
 * values run consecutively from 2131034112 to 2131034190, 79 entries in declaration order. Code
 * hands one of these integers to the platform's resource lookup to get the actual color. The class
 * holds no colors and no state, and because every field is a compile-time constant, a changed
 * value reaches other classes only when they are recompiled.
 */
package com.quavavel.cxrate.ukraine;

public final class R$color {
    /**
     * The first eight entries, 2131034112 to 2131034119, pair a dark and a light text color for
     * the default, pressed, disabled and focused states. Each state has its own identifier, so
     * code has to name the exact state it wants.
     */
    public static final int common_signin_btn_dark_text_default = 2131034112;
    public static final int common_signin_btn_dark_text_pressed = 2131034113;
    public static final int common_signin_btn_dark_text_disabled = 2131034114;
    public static final int common_signin_btn_dark_text_focused = 2131034115;
    public static final int common_signin_btn_light_text_default = 2131034116;
    public static final int common_signin_btn_light_text_pressed = 2131034117;
    public static final int common_signin_btn_light_text_disabled = 2131034118;
    public static final int common_signin_btn_light_text_focused = 2131034119;
    public static final int common_signin_btn_default_background = 2131034120;
    public static final int common_action_bar_splitter = 2131034121;
    /**
     * abs__ colors and their unprefixed counterparts, such as abs__bright_foreground_holo_dark at
     * 2131034124 and bright_foreground_holo_dark at 2131034128, are distinct entries with distinct
     * values, even when the names differ only by the prefix.
     */
    public static final int abs__background_holo_dark = 2131034122;
    public static final int abs__background_holo_light = 2131034123;
    public static final int abs__bright_foreground_holo_dark = 2131034124;
    public static final int abs__bright_foreground_holo_light = 2131034125;
    public static final int abs__bright_foreground_disabled_holo_dark = 2131034126;
    public static final int abs__bright_foreground_disabled_holo_light = 2131034127;
    public static final int bright_foreground_holo_dark = 2131034128;
    public static final int bright_foreground_disabled_holo_dark = 2131034129;
    public static final int holo_blue_light = 2131034130;
    public static final int splash_gradient_end = 2131034131;
    public static final int splash_gradient_start = 2131034132;
    public static final int currency_inactive = 2131034133;
    public static final int currency_active = 2131034134;
    public static final int attention_color = 2131034135;
    public static final int white = 2131034136;
    public static final int red = 2131034137;
    public static final int red_dark = 2131034138;
    public static final int green = 2131034139;
    /**
     * The number in a color_N name is not an index. color_3 follows color_1 directly at
     * 2131034141, and color_16 follows color_14 at 2131034153, so no value can be worked out from
     * the suffix; code has to refer to the field itself.
     */
    public static final int color_1 = 2131034140;
    public static final int color_3 = 2131034141;
    public static final int color_4 = 2131034142;
    public static final int color_5 = 2131034143;
    public static final int color_6 = 2131034144;
    public static final int color_7 = 2131034145;
    public static final int color_8 = 2131034146;
    public static final int color_9 = 2131034147;
    public static final int color_10 = 2131034148;
    public static final int color_11 = 2131034149;
    public static final int color_12 = 2131034150;
    public static final int color_13 = 2131034151;
    public static final int color_14 = 2131034152;
    public static final int color_16 = 2131034153;
    public static final int color_17 = 2131034154;
    public static final int color_18 = 2131034155;
    public static final int color_19 = 2131034156;
    public static final int color_20 = 2131034157;
    public static final int color_21 = 2131034158;
    public static final int color_23 = 2131034159;
    public static final int color_24 = 2131034160;
    public static final int color_25 = 2131034161;
    public static final int color_26 = 2131034162;
    public static final int color_27 = 2131034163;
    public static final int color_28 = 2131034164;
    public static final int color_30 = 2131034165;
    public static final int color_31 = 2131034166;
    public static final int color_32 = 2131034167;
    public static final int color_33 = 2131034168;
    public static final int vpi__background_holo_light = 2131034169;
    public static final int vpi__bright_foreground_holo_dark = 2131034170;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131034171;
    /**
     * The nine indicator default colors, 2131034172 to 2131034180, are separate from the attribute
     * identifiers with similar names in the attribute constants. One names a color value and the
     * other names a setting, so the two are not interchangeable.
     */
    public static final int default_circle_indicator_fill_color = 2131034172;
    public static final int default_circle_indicator_page_color = 2131034173;
    public static final int default_circle_indicator_stroke_color = 2131034174;
    public static final int default_line_indicator_selected_color = 2131034175;
    public static final int default_line_indicator_unselected_color = 2131034176;
    public static final int default_title_indicator_footer_color = 2131034177;
    public static final int default_title_indicator_selected_color = 2131034178;
    public static final int default_title_indicator_text_color = 2131034179;
    public static final int default_underline_indicator_selected_color = 2131034180;
    /**
     * The last ten entries, 2131034181 to 2131034190, include the primary-text, sign-in text and
     * selector names. They are looked up by integer in the same way as the plain colors above
     * them.
     */
    public static final int abs__primary_text_disable_only_holo_dark = 2131034181;
    public static final int abs__primary_text_disable_only_holo_light = 2131034182;
    public static final int abs__primary_text_holo_dark = 2131034183;
    public static final int abs__primary_text_holo_light = 2131034184;
    public static final int common_signin_btn_text_dark = 2131034185;
    public static final int common_signin_btn_text_light = 2131034186;
    public static final int primary_text_holo_dark = 2131034187;
    public static final int vpi__dark_theme = 2131034188;
    public static final int white_black_textcolor_selector = 2131034189;
    public static final int white_grey_textcolor_selector = 2131034190;
}
