/*
 * Modes that choose which flow a settings fragment's buttons follow.
 */
package com.quavavel.cxrate.fragments.settings;

public enum SettingsMode {
    FIRST_START,
    SETTINGS_APP,
    WIDGET_MASTER,
    WIDGET_SETTINGS;
}
