/*
 * Gives integer identifiers to twelve Android boolean resources, numbered in order from 2131230720
 * to 2131230731. The true or false values themselves live in the resources, not in this class.
 * Flags such as is_tablet can therefore differ between device configurations while these
 * identifiers stay fixed.
 */
package com.quavavel.cxrate.ukraine;

public final class R$bool {
    /**
     * The six abs__ flags come first, at 2131230720 to 2131230725, so is_tablet takes the next
     * value, 2131230726.
     */
    public static final int abs__action_bar_embed_tabs = 2131230720;
    public static final int abs__split_action_bar_is_narrow = 2131230721;
    public static final int abs__action_bar_expanded_action_views_exclusive = 2131230722;
    public static final int abs__config_showMenuShortcutsWhenKeyboardPresent = 2131230723;
    public static final int abs__config_actionMenuItemAllCaps = 2131230724;
    public static final int abs__config_allowActionMenuItemTextWithIcon = 2131230725;
    public static final int is_tablet = 2131230726;
    /**
     * The five indicator defaults, 2131230727 to 2131230731, end the list, and each one is a
     * separate lookup.
     */
    public static final int default_circle_indicator_centered = 2131230727;
    public static final int default_circle_indicator_snap = 2131230728;
    public static final int default_line_indicator_centered = 2131230729;
    public static final int default_title_indicator_selected_bold = 2131230730;
    public static final int default_underline_indicator_fades = 2131230731;
}
