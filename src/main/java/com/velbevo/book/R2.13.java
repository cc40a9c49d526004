package com.velbevo.book;

/**
 * Holds only int constants, grouped by the nested classes color and dimen and read as R2.color.x
 * or R2.dimen.x. Each field is static final and set from an int literal, so it is a compile-time
 * constant, and javac copies the number into every class that reads it. A changed value therefore
 * reaches a caller only when that caller is compiled again; an older class file keeps the old
 * number.
 */
public final class R2 {
  /**
   * The lowercase nested class name is part of every qualified reference, so renaming it breaks
   * each R2.color use. The 93 values run without gaps from 1399 to 1491, one per field, and no two
   * fields share a number.
   */
  public static final class color {
    /**
     * Being a constant expression lets this field appear in an annotation element or a switch case
     * label. Making it non-final, or setting it from a method call or any other non-constant,
     * would stop those uses from compiling.
     */
    public static final int abc_background_cache_hint_selector_material_dark=1399;

    public static final int abc_background_cache_hint_selector_material_light=1400;

    public static final int abc_btn_colored_borderless_text_material=1401;

    public static final int abc_btn_colored_text_material=1402;

    public static final int abc_color_highlight_material=1403;

    public static final int abc_decor_view_status_guard=1404;

    public static final int abc_decor_view_status_guard_light=1405;

    public static final int abc_hint_foreground_material_dark=1406;

    public static final int abc_hint_foreground_material_light=1407;

    public static final int abc_primary_text_disable_only_material_dark=1408;

    public static final int abc_primary_text_disable_only_material_light=1409;

    public static final int abc_primary_text_material_dark=1410;

    public static final int abc_primary_text_material_light=1411;

    public static final int abc_search_url_text=1412;

    public static final int abc_search_url_text_normal=1413;

    public static final int abc_search_url_text_pressed=1414;

    public static final int abc_search_url_text_selected=1415;

    public static final int abc_secondary_text_material_dark=1416;

    public static final int abc_secondary_text_material_light=1417;

    public static final int abc_tint_btn_checkable=1418;

    public static final int abc_tint_default=1419;

    public static final int abc_tint_edittext=1420;

    public static final int abc_tint_seek_thumb=1421;

    public static final int abc_tint_spinner=1422;

    public static final int abc_tint_switch_track=1423;

    public static final int accent_material_dark=1424;

    public static final int accent_material_light=1425;

    public static final int actionsheet_blue=1426;

    public static final int actionsheet_gray=1427;

    public static final int actionsheet_red=1428;

    public static final int activity_bg_color=1429;

    public static final int alertdialog_line=1430;

    public static final int androidx_core_ripple_material_light=1431;

    public static final int androidx_core_secondary_text_default_material_light=1432;

    public static final int background_floating_material_dark=1433;

    public static final int background_floating_material_light=1434;

    public static final int background_material_dark=1435;

    public static final int background_material_light=1436;

    /**
     * The numbers follow the names sorted character by character, not any meaning in the name.
     * bgcolor01 through bgcolor10 get 1437 to 1446, and the suffix lines up with the order only
     * because it is zero-padded.
     */
    public static final int bgcolor01=1437;

    public static final int bgcolor02=1438;

    public static final int bgcolor03=1439;

    public static final int bgcolor04=1440;

    public static final int bgcolor05=1441;

    public static final int bgcolor06=1442;

    public static final int bgcolor07=1443;

    public static final int bgcolor08=1444;

    public static final int bgcolor09=1445;

    public static final int bgcolor10=1446;

    public static final int black=1447;

    public static final int black5=1448;

    public static final int black50=1449;

    public static final int blanchedalmond=1450;

    public static final int blanchedalmond1=1451;

    public static final int block=1452;

    public static final int blue=1453;

    public static final int booklisttextcolor=1454;

    public static final int bookname=1455;

    public static final int booshelf_bg_color=1456;

    public static final int booshelf_top_height_color=1457;

    public static final int bottombg=1458;

    public static final int bright_foreground_disabled_material_dark=1459;

    public static final int bright_foreground_disabled_material_light=1460;

    public static final int bright_foreground_inverse_material_dark=1461;

    public static final int bright_foreground_inverse_material_light=1462;

    public static final int bright_foreground_material_dark=1463;

    public static final int bright_foreground_material_light=1464;

    public static final int browser_actions_bg_grey=1465;

    public static final int browser_actions_divider_color=1466;

    public static final int browser_actions_text_color=1467;

    public static final int browser_actions_title_color=1468;

    /**
     * Field names are used exactly as spelled. bule and blue are separate constants with separate
     * values, 1469 and 1453, and a caller naming one never gets the other.
     */
    public static final int bule=1469;

    public static final int bule_bleak=1470;

    public static final int button_material_dark=1471;

    public static final int button_material_light=1472;

    public static final int cardview_dark_background=1473;

    public static final int cardview_light_background=1474;

    public static final int cardview_shadow_end_color=1475;

    public static final int cardview_shadow_start_color=1476;

    public static final int checkbox_themeable_attribute_color=1477;

    public static final int chuck_colorAccent=1478;

    public static final int chuck_colorPrimary=1479;

    public static final int chuck_colorPrimaryDark=1480;

    public static final int chuck_status_300=1481;

    public static final int chuck_status_400=1482;

    public static final int chuck_status_500=1483;

    public static final int chuck_status_default=1484;

    public static final int chuck_status_error=1485;

    public static final int chuck_status_requested=1486;

    public static final int clear=1487;

    /**
     * colorAccent and chuck_colorAccent are unrelated fields. Their values, 1488 and 1478, share
     * nothing but part of the name.
     */
    public static final int colorAccent=1488;

    /**
     * colorAccent1 sorts right after colorAccent because the shorter name is a prefix of it, so it
     * takes the next number, 1489.
     */
    public static final int colorAccent1=1489;

    public static final int colorBlueAccent=1490;

    /**
     * Last color entry, 1491. A new name placed by sort order can keep the run gap-free only if
     * every later field moves up by one. Each caller that read a shifted number must then be
     * compiled again, or it keeps the old value.
     */
    public static final int colorBlueGreyAccent=1491;

  }
  /**
   * The 305 dimen values run without gaps from 3804 to 4108. That range lies above the color range
   * of 1399 to 1491, so within this class a dimen number never equals a color number.
   */
  public static final class dimen {
    /**
     * The same order rule as in color applies here: entries are sorted by name, and each takes the
     * previous value plus one.
     */
    public static final int mtrl_btn_corner_radius=3804;

    public static final int mtrl_btn_dialog_btn_min_width=3805;

    public static final int mtrl_btn_disabled_elevation=3806;

    public static final int mtrl_btn_disabled_z=3807;

    public static final int mtrl_btn_elevation=3808;

    public static final int mtrl_btn_focused_z=3809;

    public static final int mtrl_btn_hovered_z=3810;

    public static final int mtrl_btn_icon_btn_padding_left=3811;

    public static final int mtrl_btn_icon_padding=3812;

    public static final int mtrl_btn_inset=3813;

    public static final int mtrl_btn_letter_spacing=3814;

    public static final int mtrl_btn_max_width=3815;

    public static final int mtrl_btn_padding_bottom=3816;

    public static final int mtrl_btn_padding_left=3817;

    public static final int mtrl_btn_padding_right=3818;

    public static final int mtrl_btn_padding_top=3819;

    public static final int mtrl_btn_pressed_z=3820;

    public static final int mtrl_btn_snackbar_margin_horizontal=3821;

    public static final int mtrl_btn_stroke_size=3822;

    public static final int mtrl_btn_text_btn_icon_padding=3823;

    public static final int mtrl_btn_text_btn_padding_left=3824;

    public static final int mtrl_btn_text_btn_padding_right=3825;

    public static final int mtrl_btn_text_size=3826;

    public static final int mtrl_btn_z=3827;

    public static final int mtrl_calendar_action_confirm_button_min_width=3828;

    public static final int mtrl_calendar_action_height=3829;

    public static final int mtrl_calendar_action_padding=3830;

    public static final int mtrl_calendar_bottom_padding=3831;

    public static final int mtrl_calendar_content_padding=3832;

    public static final int mtrl_calendar_day_corner=3833;

    public static final int mtrl_calendar_day_height=3834;

    public static final int mtrl_calendar_day_horizontal_padding=3835;

    public static final int mtrl_calendar_day_today_stroke=3836;

    public static final int mtrl_calendar_day_vertical_padding=3837;

    public static final int mtrl_calendar_day_width=3838;

    /**
     * mtrl_calendar_day_width (3838) comes before mtrl_calendar_days_of_week_height (3839) because
     * '_' sorts before 's'.
     */
    public static final int mtrl_calendar_days_of_week_height=3839;

    public static final int mtrl_calendar_dialog_background_inset=3840;

    public static final int mtrl_calendar_header_content_padding=3841;

    public static final int mtrl_calendar_header_content_padding_fullscreen=3842;

    public static final int mtrl_calendar_header_divider_thickness=3843;

    public static final int mtrl_calendar_header_height=3844;

    public static final int mtrl_calendar_header_height_fullscreen=3845;

    public static final int mtrl_calendar_header_selection_line_height=3846;

    public static final int mtrl_calendar_header_text_padding=3847;

    public static final int mtrl_calendar_header_toggle_margin_bottom=3848;

    public static final int mtrl_calendar_header_toggle_margin_top=3849;

    public static final int mtrl_calendar_landscape_header_width=3850;

    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis=3851;

    public static final int mtrl_calendar_month_horizontal_padding=3852;

    public static final int mtrl_calendar_month_vertical_padding=3853;

    public static final int mtrl_calendar_navigation_bottom_padding=3854;

    public static final int mtrl_calendar_navigation_height=3855;

    public static final int mtrl_calendar_navigation_top_padding=3856;

    public static final int mtrl_calendar_pre_l_text_clip_padding=3857;

    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen=3858;

    public static final int mtrl_calendar_selection_text_baseline_to_bottom=3859;

    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen=3860;

    public static final int mtrl_calendar_selection_text_baseline_to_top=3861;

    public static final int mtrl_calendar_text_input_padding_top=3862;

    public static final int mtrl_calendar_title_baseline_to_top=3863;

    public static final int mtrl_calendar_title_baseline_to_top_fullscreen=3864;

    public static final int mtrl_calendar_year_corner=3865;

    public static final int mtrl_calendar_year_height=3866;

    public static final int mtrl_calendar_year_horizontal_padding=3867;

    public static final int mtrl_calendar_year_vertical_padding=3868;

    public static final int mtrl_calendar_year_width=3869;

    public static final int mtrl_card_checked_icon_margin=3870;

    public static final int mtrl_card_checked_icon_size=3871;

    public static final int mtrl_card_corner_radius=3872;

    public static final int mtrl_card_dragged_z=3873;

    public static final int mtrl_card_elevation=3874;

    public static final int mtrl_card_spacing=3875;

    public static final int mtrl_chip_pressed_translation_z=3876;

    public static final int mtrl_chip_text_size=3877;

    public static final int mtrl_edittext_rectangle_top_offset=3878;

    public static final int mtrl_exposed_dropdown_menu_popup_elevation=3879;

    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset=3880;

    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding=3881;

    public static final int mtrl_extended_fab_bottom_padding=3882;

    public static final int mtrl_extended_fab_corner_radius=3883;

    public static final int mtrl_extended_fab_disabled_elevation=3884;

    public static final int mtrl_extended_fab_disabled_translation_z=3885;

    public static final int mtrl_extended_fab_elevation=3886;

    public static final int mtrl_extended_fab_end_padding=3887;

    public static final int mtrl_extended_fab_end_padding_icon=3888;

    public static final int mtrl_extended_fab_icon_size=3889;

    public static final int mtrl_extended_fab_icon_text_spacing=3890;

    public static final int mtrl_extended_fab_min_height=3891;

    public static final int mtrl_extended_fab_min_width=3892;

    public static final int mtrl_extended_fab_start_padding=3893;

    public static final int mtrl_extended_fab_start_padding_icon=3894;

    public static final int mtrl_extended_fab_top_padding=3895;

    public static final int mtrl_extended_fab_translation_z_base=3896;

    public static final int mtrl_extended_fab_translation_z_hovered_focused=3897;

    public static final int mtrl_extended_fab_translation_z_pressed=3898;

    public static final int mtrl_fab_elevation=3899;

    public static final int mtrl_fab_min_touch_target=3900;

    public static final int mtrl_fab_translation_z_hovered_focused=3901;

    public static final int mtrl_fab_translation_z_pressed=3902;

    public static final int mtrl_high_ripple_default_alpha=3903;

    public static final int mtrl_high_ripple_focused_alpha=3904;

    public static final int mtrl_high_ripple_hovered_alpha=3905;

    public static final int mtrl_high_ripple_pressed_alpha=3906;

    public static final int mtrl_large_touch_target=3907;

    public static final int mtrl_low_ripple_default_alpha=3908;

    public static final int mtrl_low_ripple_focused_alpha=3909;

    public static final int mtrl_low_ripple_hovered_alpha=3910;

    public static final int mtrl_low_ripple_pressed_alpha=3911;

    public static final int mtrl_min_touch_target_size=3912;

    public static final int mtrl_navigation_bar_item_default_icon_size=3913;

    public static final int mtrl_navigation_bar_item_default_margin=3914;

    public static final int mtrl_navigation_elevation=3915;

    public static final int mtrl_navigation_item_horizontal_padding=3916;

    public static final int mtrl_navigation_item_icon_padding=3917;

    public static final int mtrl_navigation_item_icon_size=3918;

    public static final int mtrl_navigation_item_shape_horizontal_margin=3919;

    public static final int mtrl_navigation_item_shape_vertical_margin=3920;

    public static final int mtrl_navigation_rail_active_text_size=3921;

    public static final int mtrl_navigation_rail_compact_width=3922;

    public static final int mtrl_navigation_rail_default_width=3923;

    public static final int mtrl_navigation_rail_elevation=3924;

    public static final int mtrl_navigation_rail_icon_margin=3925;

    public static final int mtrl_navigation_rail_icon_size=3926;

    public static final int mtrl_navigation_rail_margin=3927;

    public static final int mtrl_navigation_rail_text_bottom_margin=3928;

    public static final int mtrl_navigation_rail_text_size=3929;

    public static final int mtrl_progress_circular_inset=3930;

    public static final int mtrl_progress_circular_inset_extra_small=3931;

    public static final int mtrl_progress_circular_inset_medium=3932;

    public static final int mtrl_progress_circular_inset_small=3933;

    public static final int mtrl_progress_circular_radius=3934;

    public static final int mtrl_progress_circular_size=3935;

    public static final int mtrl_progress_circular_size_extra_small=3936;

    public static final int mtrl_progress_circular_size_medium=3937;

    public static final int mtrl_progress_circular_size_small=3938;

    public static final int mtrl_progress_circular_track_thickness_extra_small=3939;

    public static final int mtrl_progress_circular_track_thickness_medium=3940;

    public static final int mtrl_progress_circular_track_thickness_small=3941;

    public static final int mtrl_progress_indicator_full_rounded_corner_radius=3942;

    public static final int mtrl_progress_track_thickness=3943;

    public static final int mtrl_shape_corner_size_large_component=3944;

    public static final int mtrl_shape_corner_size_medium_component=3945;

    public static final int mtrl_shape_corner_size_small_component=3946;

    public static final int mtrl_slider_halo_radius=3947;

    public static final int mtrl_slider_label_padding=3948;

    public static final int mtrl_slider_label_radius=3949;

    public static final int mtrl_slider_label_square_side=3950;

    public static final int mtrl_slider_thumb_elevation=3951;

    public static final int mtrl_slider_thumb_radius=3952;

    public static final int mtrl_slider_track_height=3953;

    public static final int mtrl_slider_track_side_padding=3954;

    public static final int mtrl_slider_track_top=3955;

    public static final int mtrl_slider_widget_height=3956;

    public static final int mtrl_snackbar_action_text_color_alpha=3957;

    public static final int mtrl_snackbar_background_corner_radius=3958;

    public static final int mtrl_snackbar_background_overlay_color_alpha=3959;

    public static final int mtrl_snackbar_margin=3960;

    public static final int mtrl_snackbar_message_margin_horizontal=3961;

    public static final int mtrl_snackbar_padding_horizontal=3962;

    public static final int mtrl_switch_thumb_elevation=3963;

    public static final int mtrl_textinput_box_corner_radius_medium=3964;

    public static final int mtrl_textinput_box_corner_radius_small=3965;

    public static final int mtrl_textinput_box_label_cutout_padding=3966;

    public static final int mtrl_textinput_box_stroke_width_default=3967;

    public static final int mtrl_textinput_box_stroke_width_focused=3968;

    public static final int mtrl_textinput_counter_margin_start=3969;

    public static final int mtrl_textinput_end_icon_margin_start=3970;

    public static final int mtrl_textinput_outline_box_expanded_padding=3971;

    public static final int mtrl_textinput_start_icon_margin_end=3972;

    public static final int mtrl_toolbar_default_height=3973;

    public static final int mtrl_tooltip_arrowSize=3974;

    public static final int mtrl_tooltip_cornerSize=3975;

    public static final int mtrl_tooltip_minHeight=3976;

    public static final int mtrl_tooltip_minWidth=3977;

    public static final int mtrl_tooltip_padding=3978;

    public static final int mtrl_transition_shared_axis_slide_distance=3979;

    public static final int notification_action_icon_size=3980;

    public static final int notification_action_text_size=3981;

    public static final int notification_big_circle_margin=3982;

    public static final int notification_content_margin_start=3983;

    public static final int notification_large_icon_height=3984;

    public static final int notification_large_icon_width=3985;

    public static final int notification_main_column_padding_top=3986;

    public static final int notification_media_narrow_margin=3987;

    public static final int notification_right_icon_size=3988;

    public static final int notification_right_side_padding_top=3989;

    public static final int notification_small_icon_background_padding=3990;

    public static final int notification_small_icon_size_as_large=3991;

    public static final int notification_subtext_size=3992;

    public static final int notification_top_pad=3993;

    public static final int notification_top_pad_large_text=3994;

    public static final int sd_close_elevation=3995;

    public static final int sd_overlay_elevation=3996;

    public static final int sec_verify_demo_agreement_offset_bottom_y=3997;

    public static final int sec_verify_demo_agreement_offset_bottom_y_customize=3998;

    public static final int sec_verify_demo_agreement_offset_y_customize=3999;

    /**
     * The numeric suffix does not give the order. Sorted as text, _10, _100, _15 and _150 come
     * before _20, so sec_verify_demo_common_10 is 4000, _100 is 4001 and _15 is 4002, while _5
     * lands at 4012.
     */
    public static final int sec_verify_demo_common_10=4000;

    public static final int sec_verify_demo_common_100=4001;

    public static final int sec_verify_demo_common_15=4002;

    public static final int sec_verify_demo_common_150=4003;

    public static final int sec_verify_demo_common_180=4004;

    public static final int sec_verify_demo_common_20=4005;

    public static final int sec_verify_demo_common_200=4006;

    public static final int sec_verify_demo_common_250=4007;

    public static final int sec_verify_demo_common_30=4008;

    public static final int sec_verify_demo_common_300=4009;

    public static final int sec_verify_demo_common_400=4010;

    public static final int sec_verify_demo_common_45=4011;

    public static final int sec_verify_demo_common_5=4012;

    public static final int sec_verify_demo_common_50=4013;

    public static final int sec_verify_demo_common_75=4014;

    public static final int sec_verify_demo_common_80=4015;

    public static final int sec_verify_demo_common_90=4016;

    public static final int sec_verify_demo_login_btn_height_customize=4017;

    public static final int sec_verify_demo_login_btn_offset_y_customize=4018;

    public static final int sec_verify_demo_logo_offset_bottom_y_customize=4019;

    public static final int sec_verify_demo_logo_offset_right_x_customize=4020;

    public static final int sec_verify_demo_slogan_offset_y_customize=4021;

    public static final int sec_verify_demo_switch_acc_offset_bottom_y_customize=4022;

    public static final int sec_verify_demo_switch_acc_offset_y=4023;

    public static final int sec_verify_demo_text_size_l=4024;

    public static final int sec_verify_demo_text_size_m=4025;

    public static final int sec_verify_demo_text_size_s=4026;

    public static final int sec_verify_demo_text_size_xl=4027;

    public static final int sec_verify_demo_text_size_xs=4028;

    /**
     * The sp_ entries also sort as text, so no formula maps the suffix to the value. sp_10 is 4029
     * and sp_19 is 4038, then sp_2 is 4039 and sp_20 is 4040. Look a value up by name rather than
     * adding an offset to the suffix.
     */
    public static final int sp_10=4029;

    public static final int sp_11=4030;

    public static final int sp_12=4031;

    public static final int sp_13=4032;

    public static final int sp_14=4033;

    public static final int sp_15=4034;

    public static final int sp_16=4035;

    public static final int sp_17=4036;

    public static final int sp_18=4037;

    public static final int sp_19=4038;

    /**
     * sp_2 sorts after sp_19 because '2' is greater than '1', and before sp_20 because it is a
     * prefix of that name.
     */
    public static final int sp_2=4039;

    public static final int sp_20=4040;

    public static final int sp_21=4041;

    public static final int sp_22=4042;

    public static final int sp_23=4043;

    public static final int sp_24=4044;

    public static final int sp_25=4045;

    public static final int sp_26=4046;

    public static final int sp_27=4047;

    public static final int sp_28=4048;

    public static final int sp_29=4049;

    /**
     * The same split repeats for each single digit. sp_3 (4050) follows sp_29 (4049), sp_4 is
     * 4061, and sp_9 closes the run at 4076.
     */
    public static final int sp_3=4050;

    public static final int sp_30=4051;

    public static final int sp_31=4052;

    public static final int sp_32=4053;

    public static final int sp_33=4054;

    public static final int sp_34=4055;

    public static final int sp_35=4056;

    public static final int sp_36=4057;

    public static final int sp_37=4058;

    public static final int sp_38=4059;

    public static final int sp_39=4060;

    public static final int sp_4=4061;

    public static final int sp_40=4062;

    public static final int sp_41=4063;

    public static final int sp_42=4064;

    public static final int sp_43=4065;

    public static final int sp_44=4066;

    public static final int sp_45=4067;

    public static final int sp_46=4068;

    public static final int sp_47=4069;

    public static final int sp_48=4070;

    public static final int sp_49=4071;

    public static final int sp_5=4072;

    public static final int sp_6=4073;

    public static final int sp_7=4074;

    public static final int sp_8=4075;

    public static final int sp_9=4076;

    /**
     * Every splashscreen_ name sorts after all sp_ names because '_' (0x5F) is lower than 'l'
     * (0x6C). The numbering therefore continues from sp_9 at 4076 to 4077 here.
     */
    public static final int splashscreen_icon_mask_size_no_background=4077;

    public static final int splashscreen_icon_mask_size_with_background=4078;

    public static final int splashscreen_icon_mask_stroke_no_background=4079;

    public static final int splashscreen_icon_mask_stroke_with_background=4080;

    public static final int splashscreen_icon_size=4081;

    public static final int splashscreen_icon_size_no_background=4082;

    public static final int splashscreen_icon_size_with_background=4083;

    public static final int status_bar_height=4084;

    public static final int subtitle_corner_radius=4085;

    public static final int subtitle_outline_width=4086;

    public static final int subtitle_shadow_offset=4087;

    public static final int subtitle_shadow_radius=4088;

    public static final int test_mtrl_calendar_day_cornerSize=4089;

    public static final int test_navigation_bar_active_item_max_width=4090;

    public static final int test_navigation_bar_active_item_min_width=4091;

    public static final int test_navigation_bar_active_text_size=4092;

    public static final int test_navigation_bar_elevation=4093;

    public static final int test_navigation_bar_height=4094;

    public static final int test_navigation_bar_icon_size=4095;

    public static final int test_navigation_bar_item_max_width=4096;

    public static final int test_navigation_bar_item_min_width=4097;

    public static final int test_navigation_bar_label_padding=4098;

    public static final int test_navigation_bar_shadow_height=4099;

    public static final int test_navigation_bar_text_size=4100;

    public static final int tooltip_corner_radius=4101;

    public static final int tooltip_horizontal_padding=4102;

    public static final int tooltip_margin=4103;

    public static final int tooltip_precise_anchor_extra_offset=4104;

    public static final int tooltip_precise_anchor_threshold=4105;

    public static final int tooltip_vertical_padding=4106;

    public static final int tooltip_y_offset_non_touch=4107;

    /**
     * Last dimen entry, 4108. The renumbering rule from color applies here too: an entry inserted
     * by name shifts every later value, and a class compiled against the old numbers keeps them
     * until it is compiled again.
     */
    public static final int tooltip_y_offset_touch=4108;

  }
}
