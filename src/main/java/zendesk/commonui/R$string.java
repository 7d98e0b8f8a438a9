/*
 * Holds a flat table of named int constants, grouped by name prefix and sorted alphabetically,
 * with values that rise along that order. Callers read the fields directly, nothing is computed at
 * run time, and the class keeps no state beyond these constants.
 */
package zendesk.commonui;

/**
 * Being final with only a private constructor, the class acts purely as a namespace: it cannot be
 * subclassed or instantiated, and every member is reached statically.
 */
public final class R$string
{
    /**
     * Each field is a static final int set from a literal, which makes it a compile-time constant
     * that javac copies into every class reading it. Changing a value here does not reach
     * already-compiled callers until they are rebuilt as well.
     */
    public static final int abc_action_bar_home_description = 2131886080;
    public static final int abc_action_bar_up_description = 2131886081;
    public static final int abc_action_menu_overflow_description = 2131886082;
    public static final int abc_action_mode_done = 2131886083;
    public static final int abc_activity_chooser_view_see_all = 2131886084;
    public static final int abc_activitychooserview_choose_application = 2131886085;
    public static final int abc_capital_off = 2131886086;
    public static final int abc_capital_on = 2131886087;
    /**
     * The values are not consecutive. This one is eleven above the previous field (2131886098
     * minus 2131886087), so a new entry's value cannot be found by adding one to its neighbour.
     */
    public static final int abc_search_hint = 2131886098;
    public static final int abc_searchview_description_clear = 2131886099;
    public static final int abc_searchview_description_query = 2131886100;
    public static final int abc_searchview_description_search = 2131886101;
    public static final int abc_searchview_description_submit = 2131886102;
    public static final int abc_searchview_description_voice = 2131886103;
    public static final int abc_shareactionprovider_share_with = 2131886104;
    public static final int abc_shareactionprovider_share_with_application = 2131886105;
    public static final int abc_toolbar_collapse_description = 2131886106;
    public static final int appbar_scrolling_view_behavior = 2131886228;
    /**
     * The belvedere-prefixed fields form one unbroken run, each one above the last, from
     * 2131886301 to 2131886317: seventeen values for seventeen fields.
     */
    public static final int belvedere_dialog_camera = 2131886301;
    public static final int belvedere_dialog_gallery = 2131886302;
    public static final int belvedere_fam_desc_collapse_fam = 2131886303;
    public static final int belvedere_fam_desc_expand_fam = 2131886304;
    public static final int belvedere_fam_desc_open_gallery = 2131886305;
    public static final int belvedere_fam_desc_open_google_photos = 2131886306;
    public static final int belvedere_image_stream_file_too_large = 2131886307;
    public static final int belvedere_image_stream_title = 2131886308;
    public static final int belvedere_image_stream_unknown_app = 2131886309;
    public static final int belvedere_permissions_denied = 2131886310;
    public static final int belvedere_sdk_fpa_suffix_v2 = 2131886311;
    public static final int belvedere_stream_item_camera_tile_desc = 2131886312;
    public static final int belvedere_stream_item_select_file_desc = 2131886313;
    public static final int belvedere_stream_item_select_image_desc = 2131886314;
    public static final int belvedere_stream_item_unselect_file_desc = 2131886315;
    public static final int belvedere_stream_item_unselect_image_desc = 2131886316;
    public static final int belvedere_toolbar_desc_collapse = 2131886317;
    public static final int bottom_sheet_behavior = 2131886325;
    public static final int character_counter_pattern = 2131886343;
    public static final int password_toggle_content_description = 2131886778;
    public static final int path_password_eye = 2131886780;
    public static final int path_password_eye_mask_strike_through = 2131886781;
    public static final int path_password_eye_mask_visible = 2131886782;
    public static final int path_password_strike_through = 2131886783;
    public static final int search_menu_title = 2131887561;
    public static final int status_bar_notification_info_overflow = 2131887606;
    /**
     * The zui-prefixed fields are likewise contiguous, running from 2131887863 through 2131887874:
     * twelve values for twelve fields.
     */
    public static final int zui_attachment_indicator_accessibility = 2131887863;
    public static final int zui_attachment_indicator_n_attachments_selected_accessibility = 2131887864;
    public static final int zui_attachment_indicator_no_attachments_selected_accessibility = 2131887865;
    public static final int zui_attachment_indicator_one_attachments_selected_accessibility = 2131887866;
    public static final int zui_cell_timestamp_field_date_pattern = 2131887867;
    public static final int zui_hint_type_message = 2131887868;
    public static final int zui_hint_write_a_message = 2131887869;
    public static final int zui_label_failed = 2131887870;
    public static final int zui_label_send = 2131887871;
    public static final int zui_label_sent = 2131887872;
    public static final int zui_label_tap_retry = 2131887873;
    public static final int zui_retry_button_label = 2131887874;

    /**
     * The empty private constructor blocks instantiation, since the class has no instance members
     * to use.
     */
    private R$string()
    {
    }
}
