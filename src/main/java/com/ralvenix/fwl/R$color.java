/*
 * Maps each color resource name to the int ID that Android resource lookups take; there is no
 * state, no logic and no method besides a private constructor. A caller passes a constant such as
 * colorPrimary to a lookup like Context.getColor or Resources.getColorStateList, which finds the
 * color through the app's resource table. All values share the high bits 0x7f06, start at
 * 0x7f060000 and rise by one in declaration order. Because they are compile-time constants, other
 * classes hold copies of the numbers from when they were compiled, so a changed value only reaches
 * code that is recompiled against it.
 */
package com.ralvenix.fwl;

/**
 * Declared final with only a private constructor, so it cannot be subclassed or instantiated and
 * serves purely as a namespace for the constants below; code must refer to it by the name R$color
 * exactly as written.
 */
public final class R$color {
    /**
     * Private and empty, so no instance can be created from outside; nothing in this class needs
     * an object, since every member is static.
     */
    private R$color() {}

    /**
     * First entry, offset zero within the 0x7f06 block. Under the Android resource ID layout, the
     * top byte is the package, the next byte is the resource type, and the low 16 bits are the
     * entry index. Here that index is 0x0000.
     */
    public static final int abControlColor = 0x7f060000;

    public static final int abMenuColor = 0x7f060001;

    /**
     * Names are ordered by character code, not by dictionary order. Uppercase letters (0x41 to
     * 0x5a) sort before underscore (0x5f), which sorts before lowercase letters. So abTitleColor,
     * whose fourth character is 'T', comes before
     * abc_background_cache_hint_selector_material_dark, whose fourth character is 'c'.
     */
    public static final int abTitleColor = 0x7f060002;

    /**
     * Opens a run of 25 constants sharing the abc_ prefix, from offset 0x03 through 0x1b (25 =
     * 0x1b - 0x03 + 1). Character-code order keeps names with one prefix next to each other, so a
     * whole group can be found as one contiguous range of IDs.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060003;

    public static final int abc_background_cache_hint_selector_material_light = 0x7f060004;

    public static final int abc_btn_colored_borderless_text_material = 0x7f060005;

    public static final int abc_btn_colored_text_material = 0x7f060006;

    public static final int abc_color_highlight_material = 0x7f060007;

    public static final int abc_decor_view_status_guard = 0x7f060008;

    public static final int abc_decor_view_status_guard_light = 0x7f060009;

    public static final int abc_hint_foreground_material_dark = 0x7f06000a;

    public static final int abc_hint_foreground_material_light = 0x7f06000b;

    public static final int abc_primary_text_disable_only_material_dark = 0x7f06000c;

    public static final int abc_primary_text_disable_only_material_light = 0x7f06000d;

    public static final int abc_primary_text_material_dark = 0x7f06000e;

    public static final int abc_primary_text_material_light = 0x7f06000f;

    public static final int abc_search_url_text = 0x7f060010;

    public static final int abc_search_url_text_normal = 0x7f060011;

    public static final int abc_search_url_text_pressed = 0x7f060012;

    public static final int abc_search_url_text_selected = 0x7f060013;

    public static final int abc_secondary_text_material_dark = 0x7f060014;

    public static final int abc_secondary_text_material_light = 0x7f060015;

    public static final int abc_tint_btn_checkable = 0x7f060016;

    public static final int abc_tint_default = 0x7f060017;

    public static final int abc_tint_edittext = 0x7f060018;

    public static final int abc_tint_seek_thumb = 0x7f060019;

    public static final int abc_tint_spinner = 0x7f06001a;

    public static final int abc_tint_switch_track = 0x7f06001b;

    /**
     * Offset 0x1c, which is 28, so 28 constants come before this one. The offset can be read off
     * any entry as its value minus 0x7f060000.
     */
    public static final int accent_material_dark = 0x7f06001c;

    public static final int accent_material_light = 0x7f06001d;

    public static final int achievementDescriptionTextColor = 0x7f06001e;

    public static final int achievementShareAccentColor = 0x7f06001f;

    public static final int achievementShareDarkColor = 0x7f060020;

    public static final int achievementShareLightColor = 0x7f060021;

    public static final int achievementTitleTextColor = 0x7f060022;

    /**
     * adsBgDefaultColor (0x23) precedes ads_holder (0x24) because the character after "ads" is 'B'
     * in one and '_' in the other, and 'B' has the lower code.
     */
    public static final int adsBgDefaultColor = 0x7f060023;

    public static final int ads_holder = 0x7f060024;

    public static final int amp_blue = 0x7f060025;

    public static final int amp_dark_blue = 0x7f060026;

    public static final int amp_gray = 0x7f060027;

    public static final int amp_light_gray = 0x7f060028;

    /**
     * A name that extends another by a suffix sorts right after it, so amp_light_gray_2 takes the
     * next ID, 0x29, after amp_light_gray at 0x28.
     */
    public static final int amp_light_gray_2 = 0x7f060029;

    public static final int amp_transparent = 0x7f06002a;

    public static final int androidx_core_ripple_material_light = 0x7f06002b;

    public static final int androidx_core_secondary_text_default_material_light = 0x7f06002c;

    /**
     * Starts a contiguous group of 14 constants sharing one prefix, 0x7f06002d through 0x7f06003a
     * (0x3a - 0x2d + 1 = 14). Each is an ID, not a color value: passing one to a setter that
     * expects a packed color int compiles, but paints the ID bits as if they were a color.
     */
    public static final int applovin_sdk_adBadgeTextColor = 0x7f06002d;

    public static final int applovin_sdk_adControlbutton_brightBlueColor = 0x7f06002e;

    public static final int applovin_sdk_brand_color = 0x7f06002f;

    public static final int applovin_sdk_brand_color_dark = 0x7f060030;

    public static final int applovin_sdk_checkmarkColor = 0x7f060031;

    public static final int applovin_sdk_colorEdgeEffect = 0x7f060032;

    public static final int applovin_sdk_ctaButtonColor = 0x7f060033;

    public static final int applovin_sdk_ctaButtonPressedColor = 0x7f060034;

    public static final int applovin_sdk_disclosureButtonColor = 0x7f060035;

    public static final int applovin_sdk_greenColor = 0x7f060036;

    public static final int applovin_sdk_listViewBackground = 0x7f060037;

    public static final int applovin_sdk_listViewSectionTextColor = 0x7f060038;

    public static final int applovin_sdk_textColorPrimary = 0x7f060039;

    public static final int applovin_sdk_xmarkColor = 0x7f06003a;

    public static final int aqua_ad_color = 0x7f06003b;

    public static final int aqua_blue = 0x7f06003c;

    public static final int aqua_panel_right_on_color = 0x7f06003d;

    public static final int aqua_panel_separator = 0x7f06003e;

    public static final int aqua_subtitle_black = 0x7f06003f;

    public static final int aqua_title_black = 0x7f060040;

    public static final int background_floating_material_dark = 0x7f060041;

    public static final int background_floating_material_light = 0x7f060042;

    public static final int background_material_dark = 0x7f060043;

    public static final int background_material_light = 0x7f060044;

    /**
     * bb_darkBackgroundColor sits before belvedere_floating_action_menu_icon_color because the
     * second character 'b' is lower than 'e', and bgCardColor follows both because 'g' is higher
     * still.
     */
    public static final int bb_darkBackgroundColor = 0x7f060045;

    public static final int bb_inActiveBottomBarItemColor = 0x7f060046;

    public static final int bb_tabletRightBorderDark = 0x7f060047;

    public static final int belvedere_floating_action_menu_icon_color = 0x7f060048;

    public static final int belvedere_floating_action_menu_item_background = 0x7f060049;

    public static final int belvedere_floating_action_menu_item_icon_color = 0x7f06004a;

    public static final int belvedere_image_stream_status_bar_color = 0x7f06004b;

    public static final int bgCardColor = 0x7f06004c;

    public static final int bgNavigationColor = 0x7f06004d;

    public static final int bgRippleColor = 0x7f06004e;

    public static final int bgSelectorColor = 0x7f06004f;

    /**
     * Offset 0x50, or 80. The low 16 bits count every constant before this one in declaration
     * order, which makes it simple to check whether a new entry was slotted in without renumbering
     * its successors.
     */
    public static final int black_overlay = 0x7f060050;

    public static final int blockerHeaderTextColor = 0x7f060051;

    public static final int bright_foreground_disabled_material_dark = 0x7f060052;

    public static final int bright_foreground_disabled_material_light = 0x7f060053;

    public static final int bright_foreground_inverse_material_dark = 0x7f060054;

    public static final int bright_foreground_inverse_material_light = 0x7f060055;

    public static final int bright_foreground_material_dark = 0x7f060056;

    public static final int bright_foreground_material_light = 0x7f060057;

    public static final int browser_actions_bg_grey = 0x7f060058;

    public static final int browser_actions_divider_color = 0x7f060059;

    public static final int browser_actions_text_color = 0x7f06005a;

    public static final int browser_actions_title_color = 0x7f06005b;

    public static final int btnWithBGTextColor = 0x7f06005c;

    public static final int buttonActiveColor = 0x7f06005d;

    public static final int buttonInactiveColor = 0x7f06005e;

    public static final int button_ad_color = 0x7f06005f;

    public static final int button_material_dark = 0x7f060060;

    public static final int button_material_light = 0x7f060061;

    public static final int calendarTodayColorCompleted = 0x7f060062;

    public static final int calendarTodayColorNotCompleted = 0x7f060063;

    public static final int calendarTopBackgroundColor = 0x7f060064;

    /**
     * Four adjacent cardview_ constants at 0x65 through 0x68. A lookup resolves a color only if
     * the resource table packaged with the app has an entry under this exact ID; a mismatch yields
     * the wrong color or a Resources.NotFoundException.
     */
    public static final int cardview_dark_background = 0x7f060065;

    public static final int cardview_light_background = 0x7f060066;

    public static final int cardview_shadow_end_color = 0x7f060067;

    public static final int cardview_shadow_start_color = 0x7f060068;

    public static final int checkbox = 0x7f060069;

    public static final int circleColor = 0x7f06006a;

    /**
     * The color* group runs from colorAccent (0x6b) to colorPrimaryTransparent (0x70).
     * color_white_and_transparent follows at 0x71 because '_' sorts after the uppercase 'P' that
     * the preceding names have at the same position.
     */
    public static final int colorAccent = 0x7f06006b;

    public static final int colorBackground = 0x7f06006c;

    public static final int colorPrimary = 0x7f06006d;

    public static final int colorPrimaryDark = 0x7f06006e;

    public static final int colorPrimaryLight = 0x7f06006f;

    public static final int colorPrimaryTransparent = 0x7f060070;

    public static final int color_white_and_transparent = 0x7f060071;

    /**
     * Begins a block of prefixed names that ends at 0x81. com_smart_login_code follows at 0x82
     * because after "com_" its next character, 's', is higher than the 'f' shared by the block
     * before it.
     */
    public static final int com_facebook_blue = 0x7f060072;

    public static final int com_facebook_button_background_color = 0x7f060073;

    public static final int com_facebook_button_background_color_disabled = 0x7f060074;

    public static final int com_facebook_button_background_color_pressed = 0x7f060075;

    public static final int com_facebook_button_send_background_color = 0x7f060076;

    public static final int com_facebook_button_send_background_color_pressed = 0x7f060077;

    public static final int com_facebook_button_text_color = 0x7f060078;

    public static final int com_facebook_device_auth_text = 0x7f060079;

    public static final int com_facebook_likeboxcountview_border_color = 0x7f06007a;

    public static final int com_facebook_likeboxcountview_text_color = 0x7f06007b;

    public static final int com_facebook_likeview_text_color = 0x7f06007c;

    public static final int com_facebook_messenger_blue = 0x7f06007d;

    public static final int com_facebook_primary_button_disabled_text_color = 0x7f06007e;

    public static final int com_facebook_primary_button_pressed_text_color = 0x7f06007f;

    public static final int com_facebook_primary_button_text_color = 0x7f060080;

    public static final int com_facebook_send_button_text_color = 0x7f060081;

    public static final int com_smart_login_code = 0x7f060082;

    /**
     * A run of 11 constants, 0x83 through 0x8d, in which the _dark_ variants come first because
     * 'd' is lower than 'l'. Within each variant, _default, _disabled, _focused and _pressed
     * follow in character order.
     */
    public static final int common_google_signin_btn_text_dark = 0x7f060083;

    public static final int common_google_signin_btn_text_dark_default = 0x7f060084;

    public static final int common_google_signin_btn_text_dark_disabled = 0x7f060085;

    public static final int common_google_signin_btn_text_dark_focused = 0x7f060086;

    public static final int common_google_signin_btn_text_dark_pressed = 0x7f060087;

    public static final int common_google_signin_btn_text_light = 0x7f060088;

    public static final int common_google_signin_btn_text_light_default = 0x7f060089;

    public static final int common_google_signin_btn_text_light_disabled = 0x7f06008a;

    public static final int common_google_signin_btn_text_light_focused = 0x7f06008b;

    public static final int common_google_signin_btn_text_light_pressed = 0x7f06008c;

    public static final int common_google_signin_btn_tint = 0x7f06008d;

    /**
     * darkDividerColor (0x8e) precedes dark_text_color (0x8f) because 'D' (0x44) has a lower code
     * than '_' (0x5f) at the fifth character, which again shows uppercase sorting ahead of
     * underscore.
     */
    public static final int darkDividerColor = 0x7f06008e;

    public static final int dark_text_color = 0x7f06008f;

    public static final int dayTextColorActive = 0x7f060090;

    public static final int dayTextColorNotActive = 0x7f060091;

    /**
     * Offset 0x92, or 146. The three default* names that follow use capitals after "default", so
     * they sort ahead of any name that continues "default_".
     */
    public static final int defaultColor = 0x7f060092;

    public static final int defaultDarkBoldTextColor = 0x7f060093;

    public static final int defaultDarkTextColor = 0x7f060094;

    public static final int defaultDividerColor = 0x7f060095;

    /**
     * Starts 13 constants with the design_ prefix, 0x96 through 0xa2 (13 = 0xa2 - 0x96 + 1). Their
     * order inside the group follows the suffix text character by character, which is why
     * fab_shadow_end precedes fab_shadow_mid and fab_shadow_start.
     */
    public static final int design_bottom_navigation_shadow_color = 0x7f060096;

    public static final int design_default_color_primary = 0x7f060097;

    public static final int design_default_color_primary_dark = 0x7f060098;

    public static final int design_error = 0x7f060099;

    public static final int design_fab_shadow_end_color = 0x7f06009a;

    public static final int design_fab_shadow_mid_color = 0x7f06009b;

    public static final int design_fab_shadow_start_color = 0x7f06009c;

    public static final int design_fab_stroke_end_inner_color = 0x7f06009d;

    public static final int design_fab_stroke_end_outer_color = 0x7f06009e;

    public static final int design_fab_stroke_top_inner_color = 0x7f06009f;

    public static final int design_fab_stroke_top_outer_color = 0x7f0600a0;

    public static final int design_snackbar_background_color = 0x7f0600a1;

    public static final int design_tint_password_toggle = 0x7f0600a2;

    public static final int dim_foreground_disabled_material_dark = 0x7f0600a3;

    public static final int dim_foreground_disabled_material_light = 0x7f0600a4;

    public static final int dim_foreground_material_dark = 0x7f0600a5;

    public static final int dim_foreground_material_light = 0x7f0600a6;

    /**
     * Offset 0xa7, or 167. Because these are static final int fields with constant initializers,
     * they count as constant expressions in Java and can serve as case labels in a switch over a
     * resource ID.
     */
    public static final int disabledShadow = 0x7f0600a7;

    public static final int downloadAccentColor = 0x7f0600a8;

    public static final int downloadButtonColor = 0x7f0600a9;

    public static final int downloadTextColor = 0x7f0600aa;

    public static final int error_color_material_dark = 0x7f0600ab;

    public static final int error_color_material_light = 0x7f0600ac;

    public static final int exerciseInfoAccentColor = 0x7f0600ad;

    public static final int exerciseInfoTextColor = 0x7f0600ae;

    public static final int exerciseTitleTextColor = 0x7f0600af;

    /**
     * Two constants at 0xb0 and 0xb1 that share the exo_ prefix; they sit between
     * exerciseTitleTextColor and foreground_material_dark purely by character order.
     */
    public static final int exo_edit_mode_background_color = 0x7f0600b0;

    public static final int exo_error_message_background_color = 0x7f0600b1;

    public static final int foreground_material_dark = 0x7f0600b2;

    public static final int foreground_material_light = 0x7f0600b3;

    public static final int full_subtext_color = 0x7f0600b4;

    public static final int genre_button_text = 0x7f0600b5;

    public static final int glass_color = 0x7f0600b6;

    public static final int glide_slider_indicator_color = 0x7f0600b7;

    public static final int goal_item_text_color = 0x7f0600b8;

    public static final int graphAxisColor = 0x7f0600b9;

    public static final int graphDotColor = 0x7f0600ba;

    public static final int graphLineColor = 0x7f0600bb;

    public static final int hashtag = 0x7f0600bc;

    public static final int hashtagDescription = 0x7f0600bd;

    public static final int headerFreeSubheaderColor = 0x7f0600be;

    public static final int headerFreeTextColor = 0x7f0600bf;

    public static final int headerPremiumSubheaderColor = 0x7f0600c0;

    public static final int headerPremiumTextColor = 0x7f0600c1;

    public static final int highlighted_text_material_dark = 0x7f0600c2;

    public static final int highlighted_text_material_light = 0x7f0600c3;

    public static final int hintTextColor = 0x7f0600c4;

    /**
     * Offset 0xc5, or 197. It stands alone between the hint and material_ names because the letter
     * 'i' places it after "hintTextColor" and before 'm'.
     */
    public static final int ic_launcher_background = 0x7f0600c5;

    /**
     * Opens 12 material_ constants, 0xc6 through 0xd1. Character order, not numeric order, places
     * material_grey_50 (0xcd) after material_grey_300 (0xcc): the comparison stops at the first
     * differing character, and '5' is greater than '3'.
     */
    public static final int material_blue_grey_800 = 0x7f0600c6;

    public static final int material_blue_grey_900 = 0x7f0600c7;

    public static final int material_blue_grey_950 = 0x7f0600c8;

    public static final int material_deep_teal_200 = 0x7f0600c9;

    public static final int material_deep_teal_500 = 0x7f0600ca;

    public static final int material_grey_100 = 0x7f0600cb;

    public static final int material_grey_300 = 0x7f0600cc;

    public static final int material_grey_50 = 0x7f0600cd;

    public static final int material_grey_600 = 0x7f0600ce;

    public static final int material_grey_800 = 0x7f0600cf;

    public static final int material_grey_850 = 0x7f0600d0;

    public static final int material_grey_900 = 0x7f0600d1;

    public static final int membershipRenewTextColor = 0x7f0600d2;

    public static final int miniPlayer2Primary = 0x7f0600d3;

    public static final int moreAppsBgColor = 0x7f0600d4;

    public static final int moreAppsButtonColor = 0x7f0600d5;

    public static final int moreAppsDarkTextColor = 0x7f0600d6;

    public static final int moreAppsTextColor = 0x7f0600d7;

    /**
     * First of 26 constants with the mtrl_ prefix, 0xd8 through 0xf1 (0xf1 - 0xd8 = 25, plus one).
     * Names ending in _selector are still plain int IDs here; whether the resource behind one is a
     * single color or a state list is decided by the resource table, not by this class.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 0x7f0600d8;

    public static final int mtrl_bottom_nav_item_tint = 0x7f0600d9;

    public static final int mtrl_btn_bg_color_disabled = 0x7f0600da;

    public static final int mtrl_btn_bg_color_selector = 0x7f0600db;

    public static final int mtrl_btn_ripple_color = 0x7f0600dc;

    public static final int mtrl_btn_stroke_color_selector = 0x7f0600dd;

    public static final int mtrl_btn_text_btn_ripple_color = 0x7f0600de;

    public static final int mtrl_btn_text_color_disabled = 0x7f0600df;

    public static final int mtrl_btn_text_color_selector = 0x7f0600e0;

    public static final int mtrl_btn_transparent_bg_color = 0x7f0600e1;

    public static final int mtrl_chip_background_color = 0x7f0600e2;

    public static final int mtrl_chip_close_icon_tint = 0x7f0600e3;

    public static final int mtrl_chip_ripple_color = 0x7f0600e4;

    public static final int mtrl_chip_text_color = 0x7f0600e5;

    public static final int mtrl_fab_ripple_color = 0x7f0600e6;

    public static final int mtrl_scrim_color = 0x7f0600e7;

    public static final int mtrl_tabs_colored_ripple_color = 0x7f0600e8;

    public static final int mtrl_tabs_icon_color_selector = 0x7f0600e9;

    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f0600ea;

    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f0600eb;

    public static final int mtrl_tabs_ripple_color = 0x7f0600ec;

    public static final int mtrl_text_btn_text_color_selector = 0x7f0600ed;

    public static final int mtrl_textinput_default_box_stroke_color = 0x7f0600ee;

    public static final int mtrl_textinput_disabled_color = 0x7f0600ef;

    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0600f0;

    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f0600f1;

    /**
     * Three myWeight* constants at 0xf2 through 0xf4, ordered Date, Title, Value by their first
     * letter after the shared prefix.
     */
    public static final int myWeightDateColor = 0x7f0600f2;

    public static final int myWeightTitleColor = 0x7f0600f3;

    public static final int myWeightValueColor = 0x7f0600f4;

    /**
     * The nav* names run from navColorSelected (0xf5) to navTextColor (0xf9).
     * navigation_icon_color follows at 0xfa because its fourth character is the lowercase 'i',
     * which sorts above the uppercase letters used by the nav* names.
     */
    public static final int navColorSelected = 0x7f0600f5;

    public static final int navFreeColorBg = 0x7f0600f6;

    public static final int navIconColor = 0x7f0600f7;

    public static final int navPremiumColorBg = 0x7f0600f8;

    public static final int navTextColor = 0x7f0600f9;

    public static final int navigation_icon_color = 0x7f0600fa;

    public static final int navigation_text_color = 0x7f0600fb;

    public static final int notificationBackground = 0x7f0600fc;

    public static final int notificationExpandedBackground = 0x7f0600fd;

    public static final int notificationMessage = 0x7f0600fe;

    /**
     * notificationProgress at 0xff is the last offset that fits in one byte. The next constant,
     * 0x7f060100, carries into the second byte of the 16-bit entry field, which holds up to
     * 0xffff, so the 0x7f06 prefix stays the same.
     */
    public static final int notificationProgress = 0x7f0600ff;

    public static final int notificationProgressBackground = 0x7f060100;

    public static final int notificationTitle = 0x7f060101;

    public static final int notification_action_color_filter = 0x7f060102;

    public static final int notification_icon_bg_color = 0x7f060103;

    public static final int notification_material_background_media_default_color = 0x7f060104;

    /**
     * Offset 0x105, or 261. Four onboarding* names follow in character order;
     * onboardingSelectedPagerIndicator lands last because 'S' sorts after 'B' and 'P'.
     */
    public static final int onboardingButtonText = 0x7f060105;

    public static final int onboardingPagerIndicator = 0x7f060106;

    public static final int onboardingPolicyText = 0x7f060107;

    public static final int onboardingSelectedPagerIndicator = 0x7f060108;

    public static final int pickerTextColor = 0x7f060109;

    public static final int preference_fallback_accent_color = 0x7f06010a;

    /**
     * Offset 0x10b, or 267. It precedes the primary_* names because "prem" and "prim" first differ
     * at the third character, where 'e' is lower than 'i'.
     */
    public static final int premiumColor = 0x7f06010b;

    public static final int primary_dark_material_dark = 0x7f06010c;

    public static final int primary_dark_material_light = 0x7f06010d;

    public static final int primary_material_dark = 0x7f06010e;

    public static final int primary_material_light = 0x7f06010f;

    public static final int primary_text_default_material_dark = 0x7f060110;

    public static final int primary_text_default_material_light = 0x7f060111;

    public static final int primary_text_disabled_material_dark = 0x7f060112;

    public static final int primary_text_disabled_material_light = 0x7f060113;

    /**
     * problemZoneColor (0x114) precedes problemZoneSelectedColor (0x115) because 'C' is lower than
     * 'S' at the first position where the two names differ.
     */
    public static final int problemZoneColor = 0x7f060114;

    public static final int problemZoneSelectedColor = 0x7f060115;

    public static final int profileAccountTextColor = 0x7f060116;

    public static final int profileBasicTextColor = 0x7f060117;

    public static final int profilePremiumTextColor = 0x7f060118;

    public static final int profileUpgradeToPremiumBgColor = 0x7f060119;

    public static final int progressColor = 0x7f06011a;

    public static final int progressTextColor = 0x7f06011b;

    public static final int readyCircleColor = 0x7f06011c;

    public static final int readyCircleProgressColor = 0x7f06011d;

    public static final int readyColor = 0x7f06011e;

    public static final int ripple_material_dark = 0x7f06011f;

    public static final int ripple_material_light = 0x7f060120;

    /**
     * Offset 0x121, or 289. As with every field here, reading the constant costs nothing at run
     * time: the compiler places 0x7f060121 directly in the code that refers to it.
     */
    public static final int rmr_search_widget = 0x7f060121;

    public static final int secondary_text_default_material_dark = 0x7f060122;

    public static final int secondary_text_default_material_light = 0x7f060123;

    public static final int secondary_text_disabled_material_dark = 0x7f060124;

    public static final int secondary_text_disabled_material_light = 0x7f060125;

    public static final int selectedBtnColor = 0x7f060126;

    public static final int selectedTabColor = 0x7f060127;

    public static final int separatorColor = 0x7f060128;

    public static final int settingsAccentTextColor = 0x7f060129;

    public static final int shadow = 0x7f06012a;

    public static final int sharingActivePagerIndicator = 0x7f06012b;

    public static final int sharingInactivePagerIndicator = 0x7f06012c;

    /**
     * Starts seven constants with one shared prefix, 0x12d through 0x133, that splits into
     * core_ui, richmedia_ui and video subgroups, ordered by the characters after the prefix.
     */
    public static final int smaato_sdk_core_ui_ctrl_almost_white = 0x7f06012d;

    public static final int smaato_sdk_core_ui_ctrl_black = 0x7f06012e;

    public static final int smaato_sdk_core_ui_ctrl_grey = 0x7f06012f;

    public static final int smaato_sdk_core_ui_semitransparent = 0x7f060130;

    public static final int smaato_sdk_richmedia_ui_semitransparent = 0x7f060131;

    public static final int smaato_sdk_video_blue = 0x7f060132;

    public static final int smaato_sdk_video_grey = 0x7f060133;

    /**
     * Offset 0x134, or 308. It follows the group above because its third character, 'l', sorts
     * after the 'm' of that group's prefix in second position? No: "sm" versus "sp" differ at the
     * second character, and 'p' is higher than 'm'.
     */
    public static final int splashscreenBg = 0x7f060134;

    public static final int subtextColor = 0x7f060135;

    public static final int subtitleColor = 0x7f060136;

    public static final int surveyAccentColor = 0x7f060137;

    public static final int surveyDisabledTextColor = 0x7f060138;

    public static final int surveyTextColor = 0x7f060139;

    public static final int surveyTitleTextColor = 0x7f06013a;

    public static final int surveyValueTextColor = 0x7f06013b;

    /**
     * survey_enabled_text_color (0x13c) comes after surveyValueTextColor (0x13b) because at the
     * seventh character '_' outranks the uppercase 'V'.
     */
    public static final int survey_enabled_text_color = 0x7f06013c;

    public static final int switch_thumb_disabled_material_dark = 0x7f06013d;

    public static final int switch_thumb_disabled_material_light = 0x7f06013e;

    public static final int switch_thumb_material_dark = 0x7f06013f;

    public static final int switch_thumb_material_light = 0x7f060140;

    public static final int switch_thumb_normal_material_dark = 0x7f060141;

    public static final int switch_thumb_normal_material_light = 0x7f060142;

    public static final int tabColor = 0x7f060143;

    public static final int tabs_text_color = 0x7f060144;

    public static final int textColorWeak = 0x7f060145;

    public static final int timer_text = 0x7f060146;

    public static final int titleColor = 0x7f060147;

    public static final int todayTextColor = 0x7f060148;

    public static final int tooltip_background_dark = 0x7f060149;

    public static final int tooltip_background_light = 0x7f06014a;

    public static final int track_artist = 0x7f06014b;

    public static final int track_list_divider = 0x7f06014c;

    public static final int track_list_footer_text = 0x7f06014d;

    public static final int trainingStatsTabIndicatorColor = 0x7f06014e;

    public static final int trainingStatsTabsBg = 0x7f06014f;

    /**
     * Starts 11 constants with the tw__ prefix, 0x150 through 0x15a. The double underscore is part
     * of the name as written, and references must match it exactly.
     */
    public static final int tw__blue_default = 0x7f060150;

    public static final int tw__blue_pressed = 0x7f060151;

    public static final int tw__composer_black = 0x7f060152;

    public static final int tw__composer_blue = 0x7f060153;

    public static final int tw__composer_blue_text = 0x7f060154;

    public static final int tw__composer_deep_gray = 0x7f060155;

    public static final int tw__composer_light_gray = 0x7f060156;

    public static final int tw__composer_red = 0x7f060157;

    public static final int tw__composer_white = 0x7f060158;

    public static final int tw__light_gray = 0x7f060159;

    public static final int tw__solid_white = 0x7f06015a;

    /**
     * Offset 0x15b, or 347. It sits alone between the tw__ group and videoShadowColor, placed
     * there by its first letter, 'u'.
     */
    public static final int upgradeToPremiumBg = 0x7f06015b;

    public static final int videoShadowColor = 0x7f06015c;

    public static final int windowBackground = 0x7f06015d;

    /**
     * Opens the largest single-word family, the workout* names, from 0x15e to 0x182: 37 constants
     * (0x182 - 0x15e + 1). They cluster by the capitalized word after "workout": Complete, Day,
     * Description, Details, Progress, Quote, Share, Status, Title, Video.
     */
    public static final int workoutCompleteAccentColor = 0x7f06015e;

    public static final int workoutCompleteGradientEnd = 0x7f06015f;

    public static final int workoutCompleteGradientStart = 0x7f060160;

    public static final int workoutCompleteLightTextColor = 0x7f060161;

    public static final int workoutCompleteShadowEnd = 0x7f060162;

    public static final int workoutCompleteShadowStart = 0x7f060163;

    public static final int workoutCompleteTextColor = 0x7f060164;

    public static final int workoutCompleteWeightTextColor = 0x7f060165;

    public static final int workoutDayCompletedBgColor = 0x7f060166;

    public static final int workoutDayStartBgColor = 0x7f060167;

    public static final int workoutDayStartBgSelectedColor = 0x7f060168;

    public static final int workoutDayStartFutureBgColor = 0x7f060169;

    public static final int workoutDescriptionValueColor = 0x7f06016a;

    public static final int workoutDetailsChangeSizeTextColor = 0x7f06016b;

    public static final int workoutDetailsTitleColor = 0x7f06016c;

    public static final int workoutDetailsValueColor = 0x7f06016d;

    public static final int workoutProgressColor = 0x7f06016e;

    public static final int workoutProgressStepColor = 0x7f06016f;

    public static final int workoutProgressTextColor = 0x7f060170;

    public static final int workoutProgressTextColorLand = 0x7f060171;

    public static final int workoutQuoteShareCaptionColor = 0x7f060172;

    public static final int workoutShareAccountNameColor = 0x7f060173;

    public static final int workoutShareBgColor = 0x7f060174;

    public static final int workoutShareCaptionColor = 0x7f060175;

    public static final int workoutShareDefaultColor = 0x7f060176;

    public static final int workoutShareHintColor = 0x7f060177;

    public static final int workoutShareNetworkColor = 0x7f060178;

    public static final int workoutShareSeparatorColor = 0x7f060179;

    public static final int workoutShareTextColor = 0x7f06017a;

    /**
     * The workoutStatus* names at 0x17b through 0x180 are ordered Border, Completed, Future,
     * Missed, Number, Ready, following the first letter after the shared prefix.
     */
    public static final int workoutStatusBorderColor = 0x7f06017b;

    public static final int workoutStatusCompletedColor = 0x7f06017c;

    public static final int workoutStatusFutureColor = 0x7f06017d;

    public static final int workoutStatusMissedColor = 0x7f06017e;

    public static final int workoutStatusNumberColor = 0x7f06017f;

    public static final int workoutStatusReadyColor = 0x7f060180;

    public static final int workoutTitleTextColor = 0x7f060181;

    public static final int workoutVideoBackgroundColor = 0x7f060182;

    /**
     * Five constants sharing one long prefix, 0x183 through 0x187. Names that differ only near the
     * end still sort character by character, so _dark_color precedes _light_color and _black
     * precedes _white.
     */
    public static final int yandex_ads_internal_call_to_action_background_color = 0x7f060183;

    public static final int yandex_ads_internal_call_to_action_ripple_highlight_dark_color = 0x7f060184;

    public static final int yandex_ads_internal_call_to_action_ripple_highlight_light_color = 0x7f060185;

    public static final int yandex_ads_internal_call_to_action_text_color_black = 0x7f060186;

    public static final int yandex_ads_internal_call_to_action_text_color_white = 0x7f060187;

    /**
     * Offset 0x188, or 392. It stands alone before the zs_ group because its second character,
     * 'e', is lower than the 's' of "zs_".
     */
    public static final int zendesk_background_color = 0x7f060188;

    public static final int zs_article_attachment_list_divider_color = 0x7f060189;

    public static final int zs_article_attachment_row_background_color = 0x7f06018a;

    public static final int zs_avatar_text_color = 0x7f06018b;

    /**
     * Nineteen numbered constants, zs_avatar_view_color_01 at 0x18c through _19 at 0x19e. The
     * two-digit zero padding makes character order agree with numeric order, so an index n maps to
     * 0x18c + (n - 1); for example, n = 10 gives 0x195.
     */
    public static final int zs_avatar_view_color_01 = 0x7f06018c;

    public static final int zs_avatar_view_color_02 = 0x7f06018d;

    public static final int zs_avatar_view_color_03 = 0x7f06018e;

    public static final int zs_avatar_view_color_04 = 0x7f06018f;

    public static final int zs_avatar_view_color_05 = 0x7f060190;

    public static final int zs_avatar_view_color_06 = 0x7f060191;

    public static final int zs_avatar_view_color_07 = 0x7f060192;

    public static final int zs_avatar_view_color_08 = 0x7f060193;

    public static final int zs_avatar_view_color_09 = 0x7f060194;

    public static final int zs_avatar_view_color_10 = 0x7f060195;

    public static final int zs_avatar_view_color_11 = 0x7f060196;

    public static final int zs_avatar_view_color_12 = 0x7f060197;

    public static final int zs_avatar_view_color_13 = 0x7f060198;

    public static final int zs_avatar_view_color_14 = 0x7f060199;

    public static final int zs_avatar_view_color_15 = 0x7f06019a;

    public static final int zs_avatar_view_color_16 = 0x7f06019b;

    public static final int zs_avatar_view_color_17 = 0x7f06019c;

    public static final int zs_avatar_view_color_18 = 0x7f06019d;

    public static final int zs_avatar_view_color_19 = 0x7f06019e;

    /**
     * Offset 0x19f, or 415. zs_color_* sorts after zs_avatar_* and before zs_fallback_* purely on
     * the first letter following "zs_".
     */
    public static final int zs_color_black = 0x7f06019f;

    public static final int zs_color_transparent = 0x7f0601a0;

    public static final int zs_color_white = 0x7f0601a1;

    public static final int zs_fallback_text_color = 0x7f0601a2;

    public static final int zs_help_divider_color = 0x7f0601a3;

    public static final int zs_help_text_color_primary = 0x7f0601a4;

    public static final int zs_help_text_color_secondary = 0x7f0601a5;

    public static final int zs_help_voting_button_border = 0x7f0601a6;

    public static final int zs_help_voting_prompt_text = 0x7f0601a7;

    /**
     * The zs_request_ group runs from 0x1a8 to 0x1b8, 17 constants. Pairs such as cell_label_color
     * and cell_label_color_error sit next to each other because the shorter name is a prefix of
     * the longer one.
     */
    public static final int zs_request_agent_background_color = 0x7f0601a8;

    public static final int zs_request_attachment_indicator_color_inactive = 0x7f0601a9;

    public static final int zs_request_cell_label_color = 0x7f0601aa;

    public static final int zs_request_cell_label_color_error = 0x7f0601ab;

    public static final int zs_request_fallback_color_primary = 0x7f0601ac;

    public static final int zs_request_input_hint_color = 0x7f0601ad;

    public static final int zs_request_list_dark_text_color = 0x7f0601ae;

    public static final int zs_request_list_default_item_background = 0x7f0601af;

    public static final int zs_request_list_empty_background = 0x7f0601b0;

    public static final int zs_request_list_light_text_color = 0x7f0601b1;

    public static final int zs_request_list_text_color = 0x7f0601b2;

    public static final int zs_request_list_white = 0x7f0601b3;

    public static final int zs_request_message_composer_send_btn_color_inactive = 0x7f0601b4;

    public static final int zs_request_toolbar_progress_bar_background_color = 0x7f0601b5;

    public static final int zs_request_user_background_color = 0x7f0601b6;

    public static final int zs_request_user_background_color_error = 0x7f0601b7;

    public static final int zs_request_user_background_image_color_error = 0x7f0601b8;

    /**
     * Starts the final group of 32 constants with the zui_ prefix, 0x1b9 through 0x1d8 (0x1d8 -
     * 0x1b9 = 0x1f, plus one).
     */
    public static final int zui_attachment_indicator_color_inactive = 0x7f0601b9;

    public static final int zui_color_accent = 0x7f0601ba;

    /**
     * Numbered suffixes here are not zero-padded to one width, so character order interleaves
     * them: _07 (0x1bb), _100 (0x1bc), _12 (0x1bd), _34, _54, _60, _87. The "100" comes second
     * because its first digit, '1', follows '0'.
     */
    public static final int zui_color_black_07 = 0x7f0601bb;

    public static final int zui_color_black_100 = 0x7f0601bc;

    public static final int zui_color_black_12 = 0x7f0601bd;

    public static final int zui_color_black_34 = 0x7f0601be;

    public static final int zui_color_black_54 = 0x7f0601bf;

    public static final int zui_color_black_60 = 0x7f0601c0;

    public static final int zui_color_black_87 = 0x7f0601c1;

    public static final int zui_color_light_grey = 0x7f0601c2;

    public static final int zui_color_primary = 0x7f0601c3;

    public static final int zui_color_primary_dark = 0x7f0601c4;

    public static final int zui_color_red_300 = 0x7f0601c5;

    public static final int zui_color_red_600 = 0x7f0601c6;

    public static final int zui_color_transparent = 0x7f0601c7;

    /**
     * zui_color_white_100 (0x1c8) precedes zui_color_white_60 (0x1c9) for the same reason: after
     * "white_", '1' is lower than '6'.
     */
    public static final int zui_color_white_100 = 0x7f0601c8;

    public static final int zui_color_white_60 = 0x7f0601c9;

    public static final int zui_divider_color = 0x7f0601ca;

    public static final int zui_error_background_color = 0x7f0601cb;

    public static final int zui_error_text_color = 0x7f0601cc;

    public static final int zui_icon_background_color = 0x7f0601cd;

    public static final int zui_input_box_hint_color = 0x7f0601ce;

    public static final int zui_input_box_send_btn_color_inactive = 0x7f0601cf;

    public static final int zui_notification_indicator_color = 0x7f0601d0;

    public static final int zui_progress_toolbar_background_color = 0x7f0601d1;

    public static final int zui_response_bubble_color = 0x7f0601d2;

    /**
     * The four zui_text_color_ names order dark before light, and light_primary before
     * light_primary_dark because the shorter name is a prefix of the longer one.
     */
    public static final int zui_text_color_dark_primary = 0x7f0601d3;

    public static final int zui_text_color_dark_secondary = 0x7f0601d4;

    public static final int zui_text_color_light_primary = 0x7f0601d5;

    public static final int zui_text_color_light_primary_dark = 0x7f0601d6;

    public static final int zui_text_color_light_white = 0x7f0601d7;

    /**
     * Last constant, offset 0x1d8, or 472. Counting from offset zero, the class holds 473 color
     * IDs, and any new entry appended after this one would take 0x7f0601d9 to continue the
     * pattern.
     */
    public static final int zui_window_background_color = 0x7f0601d8;
}
