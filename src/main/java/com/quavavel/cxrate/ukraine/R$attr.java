/*
 * Declares one integer identifier for each Android attribute resource that this package's code and
 * styles can name. The values run without a gap from 2130771968 for mapType to 2130772145 for
 * fadeLength, so each field equals 2130771968 plus its position in the list. Each field is a
 * compile-time constant, so Java copies the value into any class that uses it, and a changed value
 * reaches those classes only after they are recompiled. The class holds no state and needs no
 * particular order of calls.
 */
package com.quavavel.cxrate.ukraine;

/**
 * The class is final and has only static members, so callers always read fields through the class
 * name and never need an instance.
 */
public final class R$attr {
    /**
     * mapType through zOrderOnTop are the first fourteen entries, 2130771968 to 2130771981. They
     * cover the map type, the camera's bearing, target, tilt and zoom, and the switches for map
     * gestures and controls. Any lookup for one of these attributes goes by this integer; the
     * field name plays no part once the code is compiled.
     */
    public static final int mapType = 2130771968;
    public static final int cameraBearing = 2130771969;
    public static final int cameraTargetLat = 2130771970;
    public static final int cameraTargetLng = 2130771971;
    public static final int cameraTilt = 2130771972;
    public static final int cameraZoom = 2130771973;
    public static final int uiCompass = 2130771974;
    public static final int uiRotateGestures = 2130771975;
    public static final int uiScrollGestures = 2130771976;
    public static final int uiTiltGestures = 2130771977;
    public static final int uiZoomControls = 2130771978;
    public static final int uiZoomGestures = 2130771979;
    public static final int useViewLifecycle = 2130771980;
    public static final int zOrderOnTop = 2130771981;
    /**
     * Numbering carries on from the map group without a gap. titleTextStyle is the fifteenth
     * entry, so its value is 2130771968 + 14 = 2130771982.
     */
    public static final int titleTextStyle = 2130771982;
    public static final int subtitleTextStyle = 2130771983;
    /**
     * background, height and divider have generic names but are ordinary entries in this package's
     * range. The platform's own attributes with the same names use a different numeric range, so
     * the two sets of values cannot be swapped.
     */
    public static final int background = 2130771984;
    public static final int backgroundSplit = 2130771985;
    public static final int height = 2130771986;
    public static final int divider = 2130771987;
    /**
     * The action bar, action mode and popup entries that start here depend only on their assigned
     * integers. Moving a declaration within the class changes no value. Editing a value changes
     * behaviour only in classes compiled after the edit.
     */
    public static final int actionBarTabStyle = 2130771988;
    public static final int actionBarTabBarStyle = 2130771989;
    public static final int actionBarTabTextStyle = 2130771990;
    public static final int actionOverflowButtonStyle = 2130771991;
    public static final int actionBarStyle = 2130771992;
    public static final int actionBarSplitStyle = 2130771993;
    public static final int actionBarWidgetTheme = 2130771994;
    public static final int actionBarSize = 2130771995;
    public static final int actionBarDivider = 2130771996;
    public static final int actionBarItemBackground = 2130771997;
    public static final int actionMenuTextAppearance = 2130771998;
    public static final int actionMenuTextColor = 2130771999;
    public static final int actionModeStyle = 2130772000;
    public static final int actionModeCloseButtonStyle = 2130772001;
    public static final int actionModeBackground = 2130772002;
    public static final int actionModeSplitBackground = 2130772003;
    public static final int actionModeCloseDrawable = 2130772004;
    public static final int actionModeShareDrawable = 2130772005;
    public static final int actionModePopupWindowStyle = 2130772006;
    public static final int buttonStyleSmall = 2130772007;
    public static final int selectableItemBackground = 2130772008;
    public static final int windowContentOverlay = 2130772009;
    public static final int textAppearanceLargePopupMenu = 2130772010;
    public static final int textAppearanceSmallPopupMenu = 2130772011;
    public static final int textAppearanceSmall = 2130772012;
    public static final int textColorPrimary = 2130772013;
    public static final int textColorPrimaryDisableOnly = 2130772014;
    public static final int textColorPrimaryInverse = 2130772015;
    public static final int spinnerItemStyle = 2130772016;
    public static final int spinnerDropDownItemStyle = 2130772017;
    /**
     * searchAutoCompleteTextView through textAppearanceSearchResultSubtitle, 2130772018 to
     * 2130772031, form the search view group. Icons, query fields and result text each have their
     * own entry, so a style has to supply each one separately.
     */
    public static final int searchAutoCompleteTextView = 2130772018;
    public static final int searchDropdownBackground = 2130772019;
    public static final int searchViewCloseIcon = 2130772020;
    public static final int searchViewGoIcon = 2130772021;
    public static final int searchViewSearchIcon = 2130772022;
    public static final int searchViewVoiceIcon = 2130772023;
    public static final int searchViewEditQuery = 2130772024;
    public static final int searchViewEditQueryBackground = 2130772025;
    public static final int searchViewTextField = 2130772026;
    public static final int searchViewTextFieldRight = 2130772027;
    public static final int textColorSearchUrl = 2130772028;
    public static final int searchResultListItemHeight = 2130772029;
    public static final int textAppearanceSearchResultTitle = 2130772030;
    public static final int textAppearanceSearchResultSubtitle = 2130772031;
    public static final int listPreferredItemHeightSmall = 2130772032;
    public static final int listPreferredItemPaddingLeft = 2130772033;
    public static final int listPreferredItemPaddingRight = 2130772034;
    public static final int textAppearanceListItemSmall = 2130772035;
    public static final int windowMinWidthMajor = 2130772036;
    public static final int windowMinWidthMinor = 2130772037;
    public static final int dividerVertical = 2130772038;
    public static final int actionDropDownStyle = 2130772039;
    public static final int actionButtonStyle = 2130772040;
    public static final int homeAsUpIndicator = 2130772041;
    public static final int dropDownListViewStyle = 2130772042;
    public static final int popupMenuStyle = 2130772043;
    public static final int dropdownListPreferredItemHeight = 2130772044;
    public static final int actionSpinnerItemStyle = 2130772045;
    public static final int windowNoTitle = 2130772046;
    public static final int windowActionBar = 2130772047;
    public static final int windowActionBarOverlay = 2130772048;
    public static final int windowActionModeOverlay = 2130772049;
    public static final int windowSplitActionBar = 2130772050;
    public static final int listPopupWindowStyle = 2130772051;
    public static final int activityChooserViewStyle = 2130772052;
    public static final int activatedBackgroundIndicator = 2130772053;
    public static final int dropDownHintAppearance = 2130772054;
    /**
     * navigationMode through homeLayout are the action bar's content and layout settings, such as
     * its display options, title, subtitle, icon and logo. Like every entry here, each is a plain
     * int with no link to the others.
     */
    public static final int navigationMode = 2130772055;
    public static final int displayOptions = 2130772056;
    public static final int title = 2130772057;
    public static final int subtitle = 2130772058;
    public static final int icon = 2130772059;
    public static final int logo = 2130772060;
    public static final int backgroundStacked = 2130772061;
    public static final int customNavigationLayout = 2130772062;
    public static final int homeLayout = 2130772063;
    public static final int progressBarStyle = 2130772064;
    public static final int indeterminateProgressStyle = 2130772065;
    public static final int progressBarPadding = 2130772066;
    public static final int itemPadding = 2130772067;
    public static final int itemTextAppearance = 2130772068;
    public static final int horizontalDivider = 2130772069;
    public static final int verticalDivider = 2130772070;
    public static final int headerBackground = 2130772071;
    public static final int itemBackground = 2130772072;
    public static final int windowAnimationStyle = 2130772073;
    public static final int itemIconDisabledAlpha = 2130772074;
    public static final int preserveIconSpacing = 2130772075;
    public static final int initialActivityCount = 2130772076;
    public static final int expandActivityOverflowButtonDrawable = 2130772077;
    public static final int iconifiedByDefault = 2130772078;
    public static final int queryHint = 2130772079;
    public static final int defaultSrc = 2130772080;
    public static final int url = 2130772081;
    public static final int inDensity = 2130772082;
    public static final int sidebuffer = 2130772083;
    public static final int handle = 2130772084;
    public static final int content = 2130772085;
    public static final int direction = 2130772086;
    public static final int bottomOffset = 2130772087;
    public static final int topOffset = 2130772088;
    public static final int allowSingleTap = 2130772089;
    public static final int animateOnClick = 2130772090;
    public static final int likeIcon = 2130772091;
    public static final int mood = 2130772092;
    public static final int phoneCount = 2130772093;
    public static final int photosCount = 2130772094;
    public static final int clicked = 2130772095;
    public static final int distance = 2130772096;
    public static final int markerIcon = 2130772097;
    public static final int radarIcon = 2130772098;
    public static final int distanceColor = 2130772099;
    /**
     * state, btn_state and init_state hold different values, 2130772100, 2130772104 and
     * 2130772108. yesText, yesTxt and yes are also separate entries, as are the matching "no" and
     * "none" names. No entry is an alias for another, so code has to use the exact field whose
     * integer the resource expects.
     */
    public static final int state = 2130772100;
    public static final int yesText = 2130772101;
    public static final int noText = 2130772102;
    public static final int noneText = 2130772103;
    public static final int btn_state = 2130772104;
    public static final int yesTxt = 2130772105;
    public static final int noTxt = 2130772106;
    public static final int noneTxt = 2130772107;
    public static final int init_state = 2130772108;
    public static final int yes = 2130772109;
    public static final int no = 2130772110;
    public static final int none = 2130772111;
    /**
     * Nine style entries follow, 2130772112 to 2130772120, one for each kind of page indicator and
     * for the active and inactive tab variants.
     */
    public static final int vpiCirclePageIndicatorStyle = 2130772112;
    public static final int vpiIconPageIndicatorStyle = 2130772113;
    public static final int vpiLinePageIndicatorStyle = 2130772114;
    public static final int vpiTitlePageIndicatorStyle = 2130772115;
    public static final int vpiTabPageIndicatorStyle = 2130772116;
    public static final int vpiTabPageIndicatorStyleInactive = 2130772117;
    public static final int vpiTabPageNearbyIndicatorActiveStyle = 2130772118;
    public static final int vpiTabPageNearbyIndicatorInActiveStyle = 2130772119;
    public static final int vpiUnderlinePageIndicatorStyle = 2130772120;
    /**
     * centered through fadeLength are the last twenty-five entries, 2130772121 to 2130772145. They
     * cover the colours, sizes, padding and fade timing of the indicators. fadeLength ends the
     * range that begins at mapType.
     */
    public static final int centered = 2130772121;
    public static final int selectedColor = 2130772122;
    public static final int strokeWidth = 2130772123;
    public static final int unselectedColor = 2130772124;
    public static final int fillColor = 2130772125;
    public static final int pageColor = 2130772126;
    public static final int radius = 2130772127;
    public static final int snap = 2130772128;
    public static final int strokeColor = 2130772129;
    public static final int lineWidth = 2130772130;
    public static final int gapWidth = 2130772131;
    public static final int clipPadding = 2130772132;
    public static final int footerColor = 2130772133;
    public static final int footerLineHeight = 2130772134;
    public static final int footerIndicatorStyle = 2130772135;
    public static final int footerIndicatorHeight = 2130772136;
    public static final int footerIndicatorUnderlinePadding = 2130772137;
    public static final int footerPadding = 2130772138;
    public static final int linePosition = 2130772139;
    public static final int selectedBold = 2130772140;
    public static final int titlePadding = 2130772141;
    public static final int topPadding = 2130772142;
    public static final int fades = 2130772143;
    public static final int fadeDelay = 2130772144;
    public static final int fadeLength = 2130772145;
}
