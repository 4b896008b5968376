package com.quavavel.cxrate.statistics.ga;

/**
 * Action names sent as the event action. sendAuth, sendLikeDislike and sendCurrencyReport take theirs from
 * the caller; the other helpers fix theirs.
 */
public class GaActions {

    public static final String LOGIN = "login";
    public static final String LOGOUT = "logout";
    public static final String POSINFO_SHOW = "posinfo_show";
    public static final String LIKE_ADD = "like_add";
    public static final String LIKE_REMOVE = "like_remove";
    public static final String DISLIKE_ADD = "dislike_add";
    public static final String DISLIKE_REMOVE = "dislike_remove";
    public static final String CURRENCY_REPORT = "currency_report";
    public static final String MAP = "map";
    public static final String CALL = "call";
    public static final String NAVIGATE = "navigate";
    public static final String CANCEL = "cancel";
}
