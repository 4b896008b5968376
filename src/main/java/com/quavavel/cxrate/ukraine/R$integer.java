/*
 * Holds fixed integer constants, one per named value, that other code reads by name; the class has
 * no state or behavior beyond them.
 */
package com.quavavel.cxrate.ukraine;

public final class R$integer {
    public static final int abs__max_action_buttons = 0x7f0a0000;
    public static final int default_circle_indicator_orientation = 0x7f0a0001;
    public static final int default_title_indicator_footer_indicator_style = 0x7f0a0002;
    public static final int default_title_indicator_line_position = 0x7f0a0003;
    public static final int default_underline_indicator_fade_delay = 0x7f0a0004;
    public static final int default_underline_indicator_fade_length = 0x7f0a0005;

    /**
     * Does nothing, since every member is static.
     */
    public R$integer() {
    }
}
