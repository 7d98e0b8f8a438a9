package com.ralvenix.fwl;

public final class R {
    private R() {}

    public static final class dimen {
        public static final int RMRMarginRight = 0x7f070000;

        public static final int abProfileRightPadding = 0x7f070001;

        public static final int abc_action_bar_content_inset_material = 0x7f070002;

        public static final int abc_action_bar_content_inset_with_nav = 0x7f070003;

        public static final int abc_action_bar_default_height_material = 0x7f070004;

        public static final int abc_action_bar_default_padding_end_material = 0x7f070005;

        public static final int abc_action_bar_default_padding_start_material = 0x7f070006;

        public static final int abc_action_bar_elevation_material = 0x7f070007;

        public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070008;

        public static final int abc_action_bar_overflow_padding_end_material = 0x7f070009;

        public static final int abc_action_bar_overflow_padding_start_material = 0x7f07000a;

        public static final int abc_action_bar_stacked_max_height = 0x7f07000b;

        public static final int abc_action_bar_stacked_tab_max_width = 0x7f07000c;

        public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07000d;

        public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07000e;

        public static final int abc_action_button_min_height_material = 0x7f07000f;

        public static final int abc_action_button_min_width_material = 0x7f070010;

        public static final int abc_action_button_min_width_overflow_material = 0x7f070011;

        public static final int abc_alert_dialog_button_bar_height = 0x7f070012;

        public static final int abc_alert_dialog_button_dimen = 0x7f070013;

        public static final int abc_button_inset_horizontal_material = 0x7f070014;

        public static final int abc_button_inset_vertical_material = 0x7f070015;

        public static final int abc_button_padding_horizontal_material = 0x7f070016;

        public static final int abc_button_padding_vertical_material = 0x7f070017;

        public static final int abc_cascading_menus_min_smallest_width = 0x7f070018;

        public static final int abc_config_prefDialogWidth = 0x7f070019;

        public static final int abc_control_corner_material = 0x7f07001a;

        public static final int abc_control_inset_material = 0x7f07001b;

        public static final int abc_control_padding_material = 0x7f07001c;

        public static final int abc_dialog_corner_radius_material = 0x7f07001d;

        public static final int abc_dialog_fixed_height_major = 0x7f07001e;

        public static final int abc_dialog_fixed_height_minor = 0x7f07001f;

        public static final int abc_dialog_fixed_width_major = 0x7f070020;

        public static final int abc_dialog_fixed_width_minor = 0x7f070021;

        public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070022;

        public static final int abc_dialog_list_padding_top_no_title = 0x7f070023;

        public static final int abc_dialog_min_width_major = 0x7f070024;

        public static final int abc_dialog_min_width_minor = 0x7f070025;

        public static final int abc_dialog_padding_material = 0x7f070026;

        public static final int abc_dialog_padding_top_material = 0x7f070027;

        public static final int abc_dialog_title_divider_material = 0x7f070028;

        public static final int abc_disabled_alpha_material_dark = 0x7f070029;

        public static final int abc_disabled_alpha_material_light = 0x7f07002a;

        public static final int abc_dropdownitem_icon_width = 0x7f07002b;

        public static final int abc_dropdownitem_text_padding_left = 0x7f07002c;

        public static final int abc_dropdownitem_text_padding_right = 0x7f07002d;

        public static final int abc_edit_text_inset_bottom_material = 0x7f07002e;

        public static final int abc_edit_text_inset_horizontal_material = 0x7f07002f;

        public static final int abc_edit_text_inset_top_material = 0x7f070030;

        public static final int abc_floating_window_z = 0x7f070031;

        public static final int abc_list_item_height_large_material = 0x7f070032;

        public static final int abc_list_item_height_material = 0x7f070033;

        public static final int abc_list_item_height_small_material = 0x7f070034;

        public static final int abc_list_item_padding_horizontal_material = 0x7f070035;

        public static final int abc_panel_menu_list_width = 0x7f070036;

        public static final int abc_progress_bar_height_material = 0x7f070037;

        public static final int abc_search_view_preferred_height = 0x7f070038;

        public static final int abc_search_view_preferred_width = 0x7f070039;

        public static final int abc_seekbar_track_background_height_material = 0x7f07003a;

        public static final int abc_seekbar_track_progress_height_material = 0x7f07003b;

        public static final int abc_select_dialog_padding_start_material = 0x7f07003c;

        public static final int abc_star_big = 0x7f07003d;

        public static final int abc_star_medium = 0x7f07003e;

        public static final int abc_star_small = 0x7f07003f;

        public static final int abc_switch_padding = 0x7f070040;

        public static final int abc_text_size_body_1_material = 0x7f070041;

        public static final int abc_text_size_body_2_material = 0x7f070042;

        public static final int abc_text_size_button_material = 0x7f070043;

        public static final int abc_text_size_caption_material = 0x7f070044;

        public static final int abc_text_size_display_1_material = 0x7f070045;

        public static final int abc_text_size_display_2_material = 0x7f070046;

        public static final int abc_text_size_display_3_material = 0x7f070047;

        public static final int abc_text_size_display_4_material = 0x7f070048;

        public static final int abc_text_size_headline_material = 0x7f070049;

        public static final int abc_text_size_large_material = 0x7f07004a;

        public static final int abc_text_size_medium_material = 0x7f07004b;

        public static final int abc_text_size_menu_header_material = 0x7f07004c;

        public static final int abc_text_size_menu_material = 0x7f07004d;

        public static final int abc_text_size_small_material = 0x7f07004e;

        public static final int abc_text_size_subhead_material = 0x7f07004f;

        public static final int abc_text_size_subtitle_material_toolbar = 0x7f070050;

        public static final int abc_text_size_title_material = 0x7f070051;

        public static final int abc_text_size_title_material_toolbar = 0x7f070052;

        public static final int actionListItemHeight = 0x7f070053;

        public static final int actionWeightBottomMargin = 0x7f070054;

        public static final int actionWeightListItemHeight = 0x7f070055;

        public static final int action_button_padding = 0x7f070056;

        public static final int activityHorizontalMargin = 0x7f070057;

        public static final int activityVerticalMargin = 0x7f070058;

        public static final int activity_horizontal_margin = 0x7f070059;

        public static final int activity_vertical_margin = 0x7f07005a;

        public static final int adHolderHeight = 0x7f07005b;

        public static final int adHolderWidth = 0x7f07005c;

        public static final int addMoreWorkoutsBigText = 0x7f07005d;

        public static final int addMoreWorkoutsSmallText = 0x7f07005e;

        public static final int adsNativeSmallSmallHeight = 0x7f07005f;

        public static final int adsPadding = 0x7f070060;

        public static final int adsSidePadding = 0x7f070061;

        public static final int applovin_sdk_actionBarHeight = 0x7f070062;

        public static final int applovin_sdk_adControlButton_height = 0x7f070063;

        public static final int applovin_sdk_adControlButton_width = 0x7f070064;

        public static final int applovin_sdk_mediationDebuggerDetailListItemTextSize = 0x7f070065;

        public static final int applovin_sdk_mediationDebuggerSectionHeight = 0x7f070066;

        public static final int applovin_sdk_mediationDebuggerSectionTextSize = 0x7f070067;

        public static final int applovin_sdk_mrec_height = 0x7f070068;

        public static final int applovin_sdk_mrec_width = 0x7f070069;

        public static final int aqua_capacity_label_padding = 0x7f07006a;

        public static final int aqua_capacity_panel_pdding = 0x7f07006b;

        public static final int aqua_glass_height = 0x7f07006c;

        public static final int aqua_plusminus_padiing = 0x7f07006d;

        public static final int aqua_tracker_padding = 0x7f07006e;

        public static final int aqua_tracker_padding_top = 0x7f07006f;

        public static final int aqua_tracker_text_size = 0x7f070070;

        public static final int bb_default_elevation = 0x7f070071;

        public static final int bb_fake_shadow_height = 0x7f070072;

        public static final int bb_height = 0x7f070073;

        public static final int belvedere_bottom_sheet_elevation = 0x7f070074;

        public static final int belvedere_bottom_sheet_height = 0x7f070075;

        public static final int belvedere_fam_item_margin = 0x7f070076;

        public static final int belvedere_image_stream_image_height = 0x7f070077;

        public static final int belvedere_image_stream_image_padding = 0x7f070078;

        public static final int belvedere_image_stream_item_radius = 0x7f070079;

        public static final int browser_actions_context_menu_max_width = 0x7f07007a;

        public static final int browser_actions_context_menu_min_padding = 0x7f07007b;

        public static final int buttonCornerRadius = 0x7f07007c;

        public static final int calendarCircleRadius = 0x7f07007d;

        public static final int calendarDayDrawablePadding = 0x7f07007e;

        public static final int calendarDayTextSize = 0x7f07007f;

        public static final int calendarMonthTextSize = 0x7f070080;

        public static final int calendarTodayCircleRadius = 0x7f070081;

        public static final int calendarTodayRadius = 0x7f070082;

        public static final int calendarWeekdayTextSize = 0x7f070083;

        public static final int cardCornerRadius = 0x7f070084;

        public static final int cardCornerRadiusBig = 0x7f070085;

        public static final int card_margin = 0x7f070086;

        public static final int cardview_compat_inset_shadow = 0x7f070087;

        public static final int cardview_default_elevation = 0x7f070088;

        public static final int cardview_default_radius = 0x7f070089;

        public static final int com_facebook_auth_dialog_corner_radius = 0x7f07008a;

        public static final int com_facebook_auth_dialog_corner_radius_oversized = 0x7f07008b;

        public static final int com_facebook_button_corner_radius = 0x7f07008c;

        public static final int com_facebook_button_login_corner_radius = 0x7f07008d;

        public static final int com_facebook_likeboxcountview_border_radius = 0x7f07008e;

        public static final int com_facebook_likeboxcountview_border_width = 0x7f07008f;

        public static final int com_facebook_likeboxcountview_caret_height = 0x7f070090;

        public static final int com_facebook_likeboxcountview_caret_width = 0x7f070091;

        public static final int com_facebook_likeboxcountview_text_padding = 0x7f070092;

        public static final int com_facebook_likeboxcountview_text_size = 0x7f070093;

        public static final int com_facebook_likeview_edge_padding = 0x7f070094;

        public static final int com_facebook_likeview_internal_padding = 0x7f070095;

        public static final int com_facebook_likeview_text_size = 0x7f070096;

        public static final int com_facebook_profilepictureview_preset_size_large = 0x7f070097;

        public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f070098;

        public static final int com_facebook_profilepictureview_preset_size_small = 0x7f070099;

        public static final int commonBtnWidth = 0x7f07009a;

        public static final int commonPadding = 0x7f07009b;

        public static final int commonSurveyWidth = 0x7f07009c;

        public static final int compat_button_inset_horizontal_material = 0x7f07009d;

        public static final int compat_button_inset_vertical_material = 0x7f07009e;

        public static final int compat_button_padding_horizontal_material = 0x7f07009f;

        public static final int compat_button_padding_vertical_material = 0x7f0700a0;

        public static final int compat_control_corner_material = 0x7f0700a1;

        public static final int compat_notification_large_icon_max_height = 0x7f0700a2;

        public static final int compat_notification_large_icon_max_width = 0x7f0700a3;

        public static final int complete_popup_height = 0x7f0700a4;

        public static final int complete_popup_width = 0x7f0700a5;

        public static final int dayDrawablePadding = 0x7f0700a6;

        public static final int dayTextSize = 0x7f0700a7;

        public static final int defaultDividerThickness = 0x7f0700a8;

        public static final int defaultElevation = 0x7f0700a9;

        public static final int default_gap = 0x7f0700aa;

        public static final int design_appbar_elevation = 0x7f0700ab;

        public static final int design_bottom_navigation_active_item_max_width = 0x7f0700ac;

        public static final int design_bottom_navigation_active_item_min_width = 0x7f0700ad;

        public static final int design_bottom_navigation_active_text_size = 0x7f0700ae;

        public static final int design_bottom_navigation_elevation = 0x7f0700af;

        public static final int design_bottom_navigation_height = 0x7f0700b0;

        public static final int design_bottom_navigation_icon_size = 0x7f0700b1;

        public static final int design_bottom_navigation_item_max_width = 0x7f0700b2;

        public static final int design_bottom_navigation_item_min_width = 0x7f0700b3;

        public static final int design_bottom_navigation_margin = 0x7f0700b4;

        public static final int design_bottom_navigation_shadow_height = 0x7f0700b5;

        public static final int design_bottom_navigation_text_size = 0x7f0700b6;

        public static final int design_bottom_sheet_modal_elevation = 0x7f0700b7;

        public static final int design_bottom_sheet_peek_height_min = 0x7f0700b8;

        public static final int design_fab_border_width = 0x7f0700b9;

        public static final int design_fab_elevation = 0x7f0700ba;

        public static final int design_fab_image_size = 0x7f0700bb;

        public static final int design_fab_size_mini = 0x7f0700bc;

        public static final int design_fab_size_normal = 0x7f0700bd;

        public static final int design_fab_translation_z_hovered_focused = 0x7f0700be;

        public static final int design_fab_translation_z_pressed = 0x7f0700bf;

        public static final int design_navigation_elevation = 0x7f0700c0;

        public static final int design_navigation_icon_padding = 0x7f0700c1;

        public static final int design_navigation_icon_size = 0x7f0700c2;

        public static final int design_navigation_item_horizontal_padding = 0x7f0700c3;

        public static final int design_navigation_item_icon_padding = 0x7f0700c4;

        public static final int design_navigation_max_width = 0x7f0700c5;

        public static final int design_navigation_padding_bottom = 0x7f0700c6;

        public static final int design_navigation_separator_vertical_padding = 0x7f0700c7;

        public static final int design_snackbar_action_inline_max_width = 0x7f0700c8;

        public static final int design_snackbar_background_corner_radius = 0x7f0700c9;

        public static final int design_snackbar_elevation = 0x7f0700ca;

        public static final int design_snackbar_extra_spacing_horizontal = 0x7f0700cb;

        public static final int design_snackbar_max_width = 0x7f0700cc;

        public static final int design_snackbar_min_width = 0x7f0700cd;

        public static final int design_snackbar_padding_horizontal = 0x7f0700ce;

        public static final int design_snackbar_padding_vertical = 0x7f0700cf;

        public static final int design_snackbar_padding_vertical_2lines = 0x7f0700d0;

        public static final int design_snackbar_text_size = 0x7f0700d1;

        public static final int design_tab_max_width = 0x7f0700d2;

        public static final int design_tab_scrollable_min_width = 0x7f0700d3;

        public static final int design_tab_text_size = 0x7f0700d4;

        public static final int design_tab_text_size_2line = 0x7f0700d5;

        public static final int design_textinput_caption_translate_y = 0x7f0700d6;

        public static final int dialog_buttons_padding = 0x7f0700d7;

        public static final int disabled_alpha_material_dark = 0x7f0700d8;

        public static final int disabled_alpha_material_light = 0x7f0700d9;

        public static final int drawerIconLeftPadding = 0x7f0700da;

        public static final int drawerIconRightPadding = 0x7f0700db;

        public static final int drawerProfileNameTextSize = 0x7f0700dc;

        public static final int drawerProfileTypeTextSize = 0x7f0700dd;

        public static final int drawerTextSize = 0x7f0700de;

        public static final int exerciseItemHeight = 0x7f0700df;

        public static final int exo_media_button_height = 0x7f0700e0;

        public static final int exo_media_button_width = 0x7f0700e1;

        public static final int fab_margin = 0x7f0700e2;

        public static final int fastscroll_default_thickness = 0x7f0700e3;

        public static final int fastscroll_margin = 0x7f0700e4;

        public static final int fastscroll_minimum_range = 0x7f0700e5;

        public static final int goal_large_item = 0x7f0700e6;

        public static final int goal_selected_item_elevation = 0x7f0700e7;

        public static final int goal_small_item = 0x7f0700e8;

        public static final int highlight_alpha_material_colored = 0x7f0700e9;

        public static final int highlight_alpha_material_dark = 0x7f0700ea;

        public static final int highlight_alpha_material_light = 0x7f0700eb;

        public static final int hint_alpha_material_dark = 0x7f0700ec;

        public static final int hint_alpha_material_light = 0x7f0700ed;

        public static final int hint_pressed_alpha_material_dark = 0x7f0700ee;

        public static final int hint_pressed_alpha_material_light = 0x7f0700ef;

        public static final int homeNativeMargin = 0x7f0700f0;

        public static final int homePagerPadding = 0x7f0700f1;

        public static final int homePagerPageMargin = 0x7f0700f2;

        public static final int homePagerPageWidth = 0x7f0700f3;

        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700f4;

        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700f5;

        public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700f6;

        public static final int loginBottomMargin = 0x7f0700f7;

        public static final int loginCommonWidth = 0x7f0700f8;

        public static final int loginFacebookTopMargin = 0x7f0700f9;

        public static final int loginSheetSideMargin = 0x7f0700fa;

        public static final int loginSideMargin = 0x7f0700fb;

        public static final int loginTopMargin = 0x7f0700fc;

        public static final int minPlayButtonSize = 0x7f0700fd;

        public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f0700fe;

        public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f0700ff;

        public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f070100;

        public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f070101;

        public static final int mtrl_bottomappbar_height = 0x7f070102;

        public static final int mtrl_btn_corner_radius = 0x7f070103;

        public static final int mtrl_btn_dialog_btn_min_width = 0x7f070104;

        public static final int mtrl_btn_disabled_elevation = 0x7f070105;

        public static final int mtrl_btn_disabled_z = 0x7f070106;

        public static final int mtrl_btn_elevation = 0x7f070107;

        public static final int mtrl_btn_focused_z = 0x7f070108;

        public static final int mtrl_btn_hovered_z = 0x7f070109;

        public static final int mtrl_btn_icon_btn_padding_left = 0x7f07010a;

        public static final int mtrl_btn_icon_padding = 0x7f07010b;

        public static final int mtrl_btn_inset = 0x7f07010c;

        public static final int mtrl_btn_letter_spacing = 0x7f07010d;

        public static final int mtrl_btn_padding_bottom = 0x7f07010e;

        public static final int mtrl_btn_padding_left = 0x7f07010f;

        public static final int mtrl_btn_padding_right = 0x7f070110;

        public static final int mtrl_btn_padding_top = 0x7f070111;

        public static final int mtrl_btn_pressed_z = 0x7f070112;

        public static final int mtrl_btn_stroke_size = 0x7f070113;

        public static final int mtrl_btn_text_btn_icon_padding = 0x7f070114;

        public static final int mtrl_btn_text_btn_padding_left = 0x7f070115;

        public static final int mtrl_btn_text_btn_padding_right = 0x7f070116;

        public static final int mtrl_btn_text_size = 0x7f070117;

        public static final int mtrl_btn_z = 0x7f070118;

        public static final int mtrl_card_elevation = 0x7f070119;

        public static final int mtrl_card_spacing = 0x7f07011a;

        public static final int mtrl_chip_pressed_translation_z = 0x7f07011b;

        public static final int mtrl_chip_text_size = 0x7f07011c;

        public static final int mtrl_fab_elevation = 0x7f07011d;

        public static final int mtrl_fab_translation_z_hovered_focused = 0x7f07011e;

        public static final int mtrl_fab_translation_z_pressed = 0x7f07011f;

        public static final int mtrl_navigation_elevation = 0x7f070120;

        public static final int mtrl_navigation_item_horizontal_padding = 0x7f070121;

        public static final int mtrl_navigation_item_icon_padding = 0x7f070122;

        public static final int mtrl_snackbar_background_corner_radius = 0x7f070123;

        public static final int mtrl_snackbar_margin = 0x7f070124;

        public static final int mtrl_textinput_box_bottom_offset = 0x7f070125;

        public static final int mtrl_textinput_box_corner_radius_medium = 0x7f070126;

        public static final int mtrl_textinput_box_corner_radius_small = 0x7f070127;

        public static final int mtrl_textinput_box_label_cutout_padding = 0x7f070128;

        public static final int mtrl_textinput_box_padding_end = 0x7f070129;

        public static final int mtrl_textinput_box_stroke_width_default = 0x7f07012a;

        public static final int mtrl_textinput_box_stroke_width_focused = 0x7f07012b;

        public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f07012c;

        public static final int mtrl_toolbar_default_height = 0x7f07012d;

        public static final int musicCommonMargin = 0x7f07012e;

        public static final int myWeightPagerPadding = 0x7f07012f;

        public static final int myWeightPagerPageMargin = 0x7f070130;

        public static final int nativeMainTabletHeight = 0x7f070131;

        public static final int nativePadding = 0x7f070132;

        public static final int nativeSmallHeight = 0x7f070133;

        public static final int navAchievementPadding = 0x7f070134;

        public static final int navAchievementSize = 0x7f070135;

        public static final int navHeaderMarginTop = 0x7f070136;

        public static final int navItemHeight = 0x7f070137;

        public static final int next_button_bootom_pudding = 0x7f070138;

        public static final int notification_action_icon_size = 0x7f070139;

        public static final int notification_action_text_size = 0x7f07013a;

        public static final int notification_big_circle_margin = 0x7f07013b;

        public static final int notification_content_margin_start = 0x7f07013c;

        public static final int notification_large_icon_height = 0x7f07013d;

        public static final int notification_large_icon_width = 0x7f07013e;

        public static final int notification_main_column_padding_top = 0x7f07013f;

        public static final int notification_media_narrow_margin = 0x7f070140;

        public static final int notification_right_icon_size = 0x7f070141;

        public static final int notification_right_side_padding_top = 0x7f070142;

        public static final int notification_small_icon_background_padding = 0x7f070143;

        public static final int notification_small_icon_size_as_large = 0x7f070144;

        public static final int notification_subtext_size = 0x7f070145;

        public static final int notification_top_pad = 0x7f070146;

        public static final int notification_top_pad_large_text = 0x7f070147;

        public static final int offer_dialog_icon_height = 0x7f070148;

        public static final int offer_dialog_icon_padding = 0x7f070149;

        public static final int offer_dialog_icon_width = 0x7f07014a;

        public static final int offer_dialog_title_padding = 0x7f07014b;

        public static final int onboarding_text_padding = 0x7f07014c;

        public static final int onhold_btn_padding = 0x7f07014d;

        public static final int onhold_cancel_btn_padding = 0x7f07014e;

        public static final int onhold_icon_size = 0x7f07014f;

        public static final int onhold_text_width = 0x7f070150;

        public static final int onhold_title_padding = 0x7f070151;

        public static final int pickerSubTitleTextSize = 0x7f070152;

        public static final int pickerTextSize = 0x7f070153;

        public static final int preference_category_padding_start = 0x7f070154;

        public static final int preference_icon_minWidth = 0x7f070155;

        public static final int preference_no_icon_padding_start = 0x7f070156;

        public static final int preference_seekbar_padding_end = 0x7f070157;

        public static final int preference_seekbar_padding_start = 0x7f070158;

        public static final int preference_seekbar_value_width = 0x7f070159;

        public static final int problemZoneTextSize = 0x7f07015a;

        public static final int profileItemHeight = 0x7f07015b;

        public static final int profitDeviderMargin = 0x7f07015c;

        public static final int progress_notification_height = 0x7f07015d;

        public static final int radioButtonDescriptionTextSize = 0x7f07015e;

        public static final int radioButtonTitleTextSize = 0x7f07015f;

        public static final int readyCircleThickness = 0x7f070160;

        public static final int rmrGenreHeight = 0x7f070161;

        public static final int rmrMarginLeft = 0x7f070162;

        public static final int settings_margin = 0x7f070163;

        public static final int share_item_height = 0x7f070164;

        public static final int share_item_width = 0x7f070165;

        public static final int smaato_sdk_core_activity_margin = 0x7f070166;

        public static final int smaato_sdk_video_default_background_stroke_width = 0x7f070167;

        public static final int smaato_sdk_video_default_stroke_width = 0x7f070168;

        public static final int smaato_sdk_video_progress_label_font_size = 0x7f070169;

        public static final int smaato_sdk_video_touch_target_minimum = 0x7f07016a;

        public static final int star_size = 0x7f07016b;

        public static final int statusViewRadius = 0x7f07016c;

        public static final int subtitle_corner_radius = 0x7f07016d;

        public static final int subtitle_outline_width = 0x7f07016e;

        public static final int subtitle_shadow_offset = 0x7f07016f;

        public static final int subtitle_shadow_radius = 0x7f070170;

        public static final int surveyTopPadding = 0x7f070171;

        public static final int survey_list_item_padding = 0x7f070172;

        public static final int tabletDialogWidth = 0x7f070173;

        public static final int tipDetailsAdsSideMargin = 0x7f070174;

        public static final int tipDetailsSideMargin = 0x7f070175;

        public static final int tooltip_corner_radius = 0x7f070176;

        public static final int tooltip_horizontal_padding = 0x7f070177;

        public static final int tooltip_margin = 0x7f070178;

        public static final int tooltip_precise_anchor_extra_offset = 0x7f070179;

        public static final int tooltip_precise_anchor_threshold = 0x7f07017a;

        public static final int tooltip_vertical_padding = 0x7f07017b;

        public static final int tooltip_y_offset_non_touch = 0x7f07017c;

        public static final int tooltip_y_offset_touch = 0x7f07017d;

        public static final int trainingStatsBottomPadding = 0x7f07017e;

        public static final int trainingStatsListPadding = 0x7f07017f;

        public static final int trainingStatsTopPadding = 0x7f070180;

        public static final int tw__composer_avatar_size = 0x7f070181;

        public static final int tw__composer_char_count_height = 0x7f070182;

        public static final int tw__composer_close_size = 0x7f070183;

        public static final int tw__composer_divider_height = 0x7f070184;

        public static final int tw__composer_font_size_small = 0x7f070185;

        public static final int tw__composer_logo_height = 0x7f070186;

        public static final int tw__composer_logo_width = 0x7f070187;

        public static final int tw__composer_spacing_large = 0x7f070188;

        public static final int tw__composer_spacing_medium = 0x7f070189;

        public static final int tw__composer_spacing_small = 0x7f07018a;

        public static final int tw__composer_tweet_btn_height = 0x7f07018b;

        public static final int tw__composer_tweet_btn_radius = 0x7f07018c;

        public static final int tw__login_btn_drawable_padding = 0x7f07018d;

        public static final int tw__login_btn_height = 0x7f07018e;

        public static final int tw__login_btn_left_padding = 0x7f07018f;

        public static final int tw__login_btn_radius = 0x7f070190;

        public static final int tw__login_btn_right_padding = 0x7f070191;

        public static final int tw__login_btn_text_size = 0x7f070192;

        public static final int whats_new_image_padding = 0x7f070193;

        public static final int workoutCompleteBigTextSize = 0x7f070194;

        public static final int workoutCompleteCornerRadius = 0x7f070195;

        public static final int workoutCompleteDifficultySelectorExtraBottomPadding = 0x7f070196;

        public static final int workoutCompleteGradientHeight = 0x7f070197;

        public static final int workoutCompleteShadowSidePadding = 0x7f070198;

        public static final int workoutCompleteShadowWidth = 0x7f070199;

        public static final int workoutCompleteSmallTextSize = 0x7f07019a;

        public static final int workoutCompleteSubTitleTextSize = 0x7f07019b;

        public static final int workoutDetailsListPadding = 0x7f07019c;

        public static final int workoutItemHeight = 0x7f07019d;

        public static final int workoutSidePadding = 0x7f07019e;

        public static final int workoutStatusTextSize = 0x7f07019f;

        public static final int workoutStatusViewWidth = 0x7f0701a0;

        public static final int workoutTitleTextSize = 0x7f0701a1;

        public static final int yandex_ads_internal_button_elevation = 0x7f0701a2;

        public static final int yandex_ads_internal_button_min_height = 0x7f0701a3;

        public static final int yandex_ads_internal_button_min_width = 0x7f0701a4;

        public static final int yandex_ads_internal_button_padding_horizontal = 0x7f0701a5;

        public static final int yandex_ads_internal_button_padding_vertical = 0x7f0701a6;

        public static final int yandex_ads_internal_button_text_size = 0x7f0701a7;

        public static final int yandex_ads_internal_call_to_action_stroke_width = 0x7f0701a8;

        public static final int zs_article_attachment_list_divider_height = 0x7f0701a9;

        public static final int zs_article_attachment_row_filename_margin_left = 0x7f0701aa;

        public static final int zs_article_attachment_row_filename_margin_right = 0x7f0701ab;

        public static final int zs_article_attachment_row_filesize_margin_right = 0x7f0701ac;

        public static final int zs_article_attachment_row_minimum_height = 0x7f0701ad;

        public static final int zs_article_voting_horizontal_margin = 0x7f0701ae;

        public static final int zs_fab_margin = 0x7f0701af;

        public static final int zs_help_recycler_view_bottom_padding = 0x7f0701b0;

        public static final int zs_help_row_action_height = 0x7f0701b1;

        public static final int zs_help_row_action_padding_bottom = 0x7f0701b2;

        public static final int zs_help_row_action_padding_end = 0x7f0701b3;

        public static final int zs_help_row_action_padding_start = 0x7f0701b4;

        public static final int zs_help_row_action_padding_top = 0x7f0701b5;

        public static final int zs_help_row_article_min_height = 0x7f0701b6;

        public static final int zs_help_row_article_padding_bottom = 0x7f0701b7;

        public static final int zs_help_row_article_padding_end = 0x7f0701b8;

        public static final int zs_help_row_article_padding_start = 0x7f0701b9;

        public static final int zs_help_row_article_padding_top = 0x7f0701ba;

        public static final int zs_help_row_category_padding_bottom = 0x7f0701bb;

        public static final int zs_help_row_category_padding_end = 0x7f0701bc;

        public static final int zs_help_row_category_padding_start = 0x7f0701bd;

        public static final int zs_help_row_category_padding_top = 0x7f0701be;

        public static final int zs_help_row_section_min_height = 0x7f0701bf;

        public static final int zs_help_row_section_padding_bottom = 0x7f0701c0;

        public static final int zs_help_row_section_padding_end = 0x7f0701c1;

        public static final int zs_help_row_section_padding_start = 0x7f0701c2;

        public static final int zs_help_row_section_padding_top = 0x7f0701c3;

        public static final int zs_help_search_row_min_height = 0x7f0701c4;

        public static final int zs_help_search_row_padding_bottom = 0x7f0701c5;

        public static final int zs_help_search_row_padding_end = 0x7f0701c6;

        public static final int zs_help_search_row_padding_start = 0x7f0701c7;

        public static final int zs_help_search_row_padding_top = 0x7f0701c8;

        public static final int zs_help_voting_button_border_corner_radius = 0x7f0701c9;

        public static final int zs_help_voting_button_border_width = 0x7f0701ca;

        public static final int zs_help_voting_button_height = 0x7f0701cb;

        public static final int zs_help_voting_button_icon_padding = 0x7f0701cc;

        public static final int zs_help_voting_button_margin_bottom = 0x7f0701cd;

        public static final int zs_help_voting_button_margin_top = 0x7f0701ce;

        public static final int zs_help_voting_button_width = 0x7f0701cf;

        public static final int zs_help_voting_padding_bottom = 0x7f0701d0;

        public static final int zs_help_voting_padding_end = 0x7f0701d1;

        public static final int zs_help_voting_padding_start = 0x7f0701d2;

        public static final int zs_help_voting_padding_start_inverse = 0x7f0701d3;

        public static final int zs_help_voting_padding_top = 0x7f0701d4;

        public static final int zs_help_voting_prompt_margin_top = 0x7f0701d5;

        public static final int zs_help_voting_prompt_text_size = 0x7f0701d6;

        public static final int zs_progress_bar_normal = 0x7f0701d7;

        public static final int zs_progress_bar_small = 0x7f0701d8;

        public static final int zs_request_agent_message_bottom_padding = 0x7f0701d9;

        public static final int zs_request_attachment_content_margin = 0x7f0701da;

        public static final int zs_request_attachment_corner_radius = 0x7f0701db;

        public static final int zs_request_attachment_elevation = 0x7f0701dc;

        public static final int zs_request_attachment_generic_height = 0x7f0701dd;

        public static final int zs_request_attachment_generic_icon_size = 0x7f0701de;

        public static final int zs_request_attachment_generic_padding = 0x7f0701df;

        public static final int zs_request_attachment_generic_padding_bottom = 0x7f0701e0;

        public static final int zs_request_attachment_generic_width = 0x7f0701e1;

        public static final int zs_request_attachment_indicator_bottom_border_height = 0x7f0701e2;

        public static final int zs_request_attachment_indicator_bottom_border_width = 0x7f0701e3;

        public static final int zs_request_attachment_indicator_counter_border_thickness = 0x7f0701e4;

        public static final int zs_request_attachment_indicator_counter_width_double_digit = 0x7f0701e5;

        public static final int zs_request_attachment_indicator_counter_width_single_digit = 0x7f0701e6;

        public static final int zs_request_conversations_disabled_message_field_min_height = 0x7f0701e7;

        public static final int zs_request_list_avatar_radius = 0x7f0701e8;

        public static final int zs_request_message_composer_button_height = 0x7f0701e9;

        public static final int zs_request_message_composer_button_icon_size = 0x7f0701ea;

        public static final int zs_request_message_composer_button_margin_side = 0x7f0701eb;

        public static final int zs_request_message_composer_button_width = 0x7f0701ec;

        public static final int zs_request_message_composer_collapsed_height = 0x7f0701ed;

        public static final int zs_request_message_composer_collapsed_side_margin = 0x7f0701ee;

        public static final int zs_request_message_composer_collapsed_top_padding = 0x7f0701ef;

        public static final int zs_request_message_composer_expanded_bottom_padding = 0x7f0701f0;

        public static final int zs_request_message_composer_expanded_min_height = 0x7f0701f1;

        public static final int zs_request_message_composer_expanded_side_margin = 0x7f0701f2;

        public static final int zs_request_message_composer_expanded_top_padding = 0x7f0701f3;

        public static final int zs_request_message_composer_send_button_padding = 0x7f0701f4;

        public static final int zs_request_message_group_margin_vertical = 0x7f0701f5;

        public static final int zs_request_message_inset_agent_attachment_bottom = 0x7f0701f6;

        public static final int zs_request_message_inset_agent_bottom = 0x7f0701f7;

        public static final int zs_request_message_inset_agent_top = 0x7f0701f8;

        public static final int zs_request_message_inset_user_bottom = 0x7f0701f9;

        public static final int zs_request_message_margin_side = 0x7f0701fa;

        public static final int zs_request_message_margin_vertical = 0x7f0701fb;

        public static final int zs_request_recycler_padding_bottom = 0x7f0701fc;

        public static final int zs_request_toolbar_avatar_radius = 0x7f0701fd;

        public static final int zs_request_toolbar_avatar_stroke_width = 0x7f0701fe;

        public static final int zs_request_toolbar_progress_bar_height = 0x7f0701ff;

        public static final int zs_request_toolbar_shadow_space = 0x7f070200;

        public static final int zs_request_user_message_bottom_padding = 0x7f070201;

        public static final int zui_attachment_indicator_bottom_border_height = 0x7f070202;

        public static final int zui_attachment_indicator_bottom_border_width = 0x7f070203;

        public static final int zui_attachment_indicator_counter_border_thickness = 0x7f070204;

        public static final int zui_attachment_indicator_counter_width_double_digit = 0x7f070205;

        public static final int zui_attachment_indicator_counter_width_single_digit = 0x7f070206;

        public static final int zui_avatar_view_outline = 0x7f070207;

        public static final int zui_avatar_view_size = 0x7f070208;

        public static final int zui_cell_bubble_corner_radius = 0x7f070209;

        public static final int zui_cell_bubble_elevation = 0x7f07020a;

        public static final int zui_cell_bubble_margin_side_large = 0x7f07020b;

        public static final int zui_cell_bubble_margin_side_small = 0x7f07020c;

        public static final int zui_cell_caption_field_height = 0x7f07020d;

        public static final int zui_cell_label_field_height = 0x7f07020e;

        public static final int zui_cell_text_field_letter_spacing = 0x7f07020f;

        public static final int zui_cell_text_field_padding_horizontal = 0x7f070210;

        public static final int zui_cell_text_field_padding_vertical = 0x7f070211;

        public static final int zui_cell_vertical_spacing_default = 0x7f070212;

        public static final int zui_cell_vertical_spacing_group = 0x7f070213;

        public static final int zui_input_box_button_height = 0x7f070214;

        public static final int zui_input_box_button_icon_size = 0x7f070215;

        public static final int zui_input_box_button_margin_side = 0x7f070216;

        public static final int zui_input_box_button_width = 0x7f070217;

        public static final int zui_input_box_collapsed_height = 0x7f070218;

        public static final int zui_input_box_collapsed_side_margin = 0x7f070219;

        public static final int zui_input_box_collapsed_top_padding = 0x7f07021a;

        public static final int zui_input_box_expanded_bottom_padding = 0x7f07021b;

        public static final int zui_input_box_expanded_min_height = 0x7f07021c;

        public static final int zui_input_box_expanded_side_margin = 0x7f07021d;

        public static final int zui_input_box_expanded_top_padding = 0x7f07021e;

        public static final int zui_input_box_send_button_padding = 0x7f07021f;

        public static final int zui_layout_avatar = 0x7f070220;

        public static final int zui_layout_button_height = 0x7f070221;

        public static final int zui_layout_divider_size = 0x7f070222;

        public static final int zui_layout_icon = 0x7f070223;

        public static final int zui_layout_keylines_screen_edge_margin = 0x7f070224;

        public static final int zui_layout_touch_target = 0x7f070225;

        public static final int zui_list_item_header_height = 0x7f070226;

        public static final int zui_list_item_text_padding = 0x7f070227;

        public static final int zui_text_size_large = 0x7f070228;

        public static final int zui_text_size_medium = 0x7f070229;

        public static final int zui_text_size_small = 0x7f07022a;

        public static final int zui_toolbar_compat_shadow_space = 0x7f07022b;

        public static final int zui_toolbar_progress_bar_height = 0x7f07022c;

        private dimen() {
        }
    }
}
