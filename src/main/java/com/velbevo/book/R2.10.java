package com.velbevo.book;

/**
 * R2 holds only int constants, grouped into one nested class per kind, so every value is read
 * through its group, as in R2.layout.rv_item or R2.id.add. Each field is static final with a
 * literal initializer, which makes it a compile-time constant. javac copies the number into every
 * class that reads it, so a value changed here reaches a caller only once that caller is
 * recompiled as well.
 */
public final class R2 {
    
    /**
     * The layout values run from 0x00002784 (10116) to 0x00002883 (10371) with no gaps, one per
     * field: 0x2883 - 0x2784 = 0xFF = 255, so there are 256 entries. The numbering follows the
     * order of the names, not their meaning.
     */
    public static final class layout {
        /**
         * Each value is the previous one plus one, so a field's position in this list equals its
         * value minus 0x2784. For example, lazy_mode_dialog at 0x278b is at offset 7, the eighth
         * entry. Putting a new name in its sorted place means raising every later value by one,
         * and any compiled caller that inlined the old numbers would then point at the wrong
         * entry.
         */
        public static final int layout_header_ranklist                     = 0x00002784;
        public static final int layout_item_tv_tts                         = 0x00002785;
        public static final int layout_login_common_register               = 0x00002786;
        public static final int layout_login_one_key                       = 0x00002787;
        public static final int layout_login_phone                         = 0x00002788;
        public static final int layout_login_user                          = 0x00002789;
        public static final int layout_wy_item_read_bg                     = 0x0000278a;
        public static final int lazy_mode_dialog                           = 0x0000278b;
        public static final int listen_speed_dialog                        = 0x0000278c;
        public static final int listen_time_dialog                         = 0x0000278d;
        public static final int listitem_ad_download_btn_layout            = 0x0000278e;
        public static final int listitem_ad_title_creative_btn_layout      = 0x0000278f;
        public static final int localtxt_listlayout                        = 0x00002790;
        public static final int material_chip_input_combo                  = 0x00002791;
        public static final int material_clock_display                     = 0x00002792;
        public static final int material_clock_display_divider             = 0x00002793;
        public static final int material_clock_period_toggle               = 0x00002794;
        public static final int material_clock_period_toggle_land          = 0x00002795;
        public static final int material_clockface_textview                = 0x00002796;
        public static final int material_clockface_view                    = 0x00002797;
        public static final int material_radial_view_group                 = 0x00002798;
        public static final int material_textinput_timepicker              = 0x00002799;
        public static final int material_time_chip                         = 0x0000279a;
        public static final int material_time_input                        = 0x0000279b;
        public static final int material_timepicker                        = 0x0000279c;
        public static final int material_timepicker_dialog                 = 0x0000279d;
        public static final int material_timepicker_textinput_display     = 0x0000279e;
        public static final int merge_more_give_popuwindow_pad             = 0x0000279f;
        public static final int merge_more_give_popuwindow_pad_vertical    = 0x000027a0;
        public static final int merge_newbie_book_info                     = 0x000027a1;
        public static final int merge_newbie_section_title                 = 0x000027a2;
        public static final int merge_read_bottom_menu                     = 0x000027a3;
        public static final int merge_read_interact_layer                  = 0x000027a4;
        public static final int merge_read_repaly                          = 0x000027a5;
        public static final int merge_read_top_state_bar                   = 0x000027a6;
        public static final int merge_search_result_filter                 = 0x000027a7;
        public static final int message_dialog                             = 0x000027a8;
        public static final int messenger_button_send_blue_large           = 0x000027a9;
        public static final int messenger_button_send_blue_round           = 0x000027aa;
        public static final int messenger_button_send_blue_small           = 0x000027ab;
        public static final int messenger_button_send_white_large          = 0x000027ac;
        public static final int messenger_button_send_white_round          = 0x000027ad;
        public static final int messenger_button_send_white_small          = 0x000027ae;
        public static final int mofityname_activity                        = 0x000027af;
        public static final int mtrl_alert_dialog                          = 0x000027b0;
        public static final int mtrl_alert_dialog_actions                  = 0x000027b1;
        public static final int mtrl_alert_dialog_title                    = 0x000027b2;
        public static final int mtrl_alert_select_dialog_item              = 0x000027b3;
        public static final int mtrl_alert_select_dialog_multichoice       = 0x000027b4;
        public static final int mtrl_alert_select_dialog_singlechoice      = 0x000027b5;
        public static final int mtrl_calendar_day                          = 0x000027b6;
        public static final int mtrl_calendar_day_of_week                  = 0x000027b7;
        public static final int mtrl_calendar_days_of_week                 = 0x000027b8;
        public static final int mtrl_calendar_horizontal                   = 0x000027b9;
        public static final int mtrl_calendar_month                        = 0x000027ba;
        public static final int mtrl_calendar_month_labeled                = 0x000027bb;
        public static final int mtrl_calendar_month_navigation             = 0x000027bc;
        public static final int mtrl_calendar_months                       = 0x000027bd;
        public static final int mtrl_calendar_vertical                     = 0x000027be;
        public static final int mtrl_calendar_year                         = 0x000027bf;
        public static final int mtrl_layout_snackbar                       = 0x000027c0;
        public static final int mtrl_layout_snackbar_include               = 0x000027c1;
        public static final int mtrl_navigation_rail_item                  = 0x000027c2;
        public static final int mtrl_picker_actions                        = 0x000027c3;
        public static final int mtrl_picker_dialog                         = 0x000027c4;
        public static final int mtrl_picker_fullscreen                     = 0x000027c5;
        public static final int mtrl_picker_header_dialog                  = 0x000027c6;
        public static final int mtrl_picker_header_fullscreen              = 0x000027c7;
        public static final int mtrl_picker_header_selection_text          = 0x000027c8;
        public static final int mtrl_picker_header_title_text              = 0x000027c9;
        public static final int mtrl_picker_header_toggle                  = 0x000027ca;
        public static final int mtrl_picker_text_input_date                = 0x000027cb;
        public static final int mtrl_picker_text_input_date_range          = 0x000027cc;
        public static final int music_activity_lock                        = 0x000027cd;
        public static final int music_notify_big_controller                = 0x000027ce;
        public static final int music_notify_default_controller            = 0x000027cf;
        public static final int native_ad                                  = 0x000027d0;
        public static final int newholder_addlayout                        = 0x000027d1;
        public static final int notification_action                        = 0x000027d2;
        public static final int notification_action_tombstone              = 0x000027d3;
        public static final int notification_media_action                  = 0x000027d4;
        public static final int notification_media_cancel_action           = 0x000027d5;
        public static final int notification_template_big_media            = 0x000027d6;
        public static final int notification_template_big_media_custom     = 0x000027d7;
        public static final int notification_template_big_media_narrow     = 0x000027d8;
        /**
         * Only the column alignment differs here; the value still follows the plus-one rule
         * (0x27d8 + 1 = 0x27d9).
         */
        public static final int notification_template_big_media_narrow_custom = 0x000027d9;
        public static final int notification_template_custom_big           = 0x000027da;
        public static final int notification_template_icon_group           = 0x000027db;
        public static final int notification_template_lines_media          = 0x000027dc;
        public static final int notification_template_media                = 0x000027dd;
        public static final int notification_template_media_custom         = 0x000027de;
        public static final int notification_template_part_chronometer     = 0x000027df;
        public static final int notification_template_part_time            = 0x000027e0;
        public static final int ordinary_regist_fragment                   = 0x000027e1;
        public static final int pager_navigator_layout                     = 0x000027e2;
        public static final int pager_navigator_layout_no_scroll           = 0x000027e3;
        public static final int pay_result                                 = 0x000027e4;
        public static final int personinfo_activity                        = 0x000027e5;
        public static final int phone_regist_fragment                      = 0x000027e6;
        public static final int picker_item                                = 0x000027e7;
        public static final int picturechapter                             = 0x000027e8;
        public static final int playinfo_fragment                          = 0x000027e9;
        public static final int pop_login_new_history                      = 0x000027ea;
        public static final int pop_login_new_history_item                 = 0x000027eb;
        public static final int popuwin_addbook_tothree                    = 0x000027ec;
        public static final int popwin_search                              = 0x000027ed;
        public static final int pri_dialog                                 = 0x000027ee;
        public static final int push_expandable_big_image_notification     = 0x000027ef;
        public static final int push_expandable_big_text_notification      = 0x000027f0;
        public static final int push_pure_pic_notification_f6              = 0x000027f1;
        public static final int push_pure_pic_notification_f7              = 0x000027f2;
        public static final int push_pure_pic_notification_f8              = 0x000027f3;
        public static final int push_pure_pic_notification_f9              = 0x000027f4;
        /**
         * Names are ordered as strings, so the suffixed f9_275 and f9_337 come right after
         * push_pure_pic_notification_f9, at 0x27f5 and 0x27f6.
         */
        public static final int push_pure_pic_notification_f9_275          = 0x000027f5;
        public static final int push_pure_pic_notification_f9_337          = 0x000027f6;
        public static final int quick_view_load_more                       = 0x000027f7;
        public static final int read_more_give_popuwindow                  = 0x000027f8;
        public static final int read_notification                          = 0x000027f9;
        public static final int rebate_refresh_recycler                    = 0x000027fa;
        public static final int recharge_dialog_view                       = 0x000027fb;
        public static final int recommended_today_foot_view                = 0x000027fc;
        public static final int register_pagelayout                        = 0x000027fd;
        public static final int reply_edittext_bottom_popup                = 0x000027fe;
        public static final int reply_edittext_bottom_popup_en             = 0x000027ff;
        public static final int reply_edittext_bottom_popup_read           = 0x00002800;
        public static final int reply_edittext_bottom_popup_read_bak       = 0x00002801;
        public static final int reply_topic_bottom_popup                   = 0x00002802;
        public static final int rogress_layout                             = 0x00002803;
        public static final int rv_footer                                  = 0x00002804;
        public static final int rv_header                                  = 0x00002805;
        public static final int rv_item                                    = 0x00002806;
        public static final int search_textview1                           = 0x00002807;
        public static final int search_textview2                           = 0x00002808;
        public static final int select_dialog_item_material                = 0x00002809;
        public static final int select_dialog_multichoice_material         = 0x0000280a;
        public static final int select_dialog_singlechoice_material        = 0x0000280b;
        public static final int share_app_adapter                          = 0x0000280c;
        public static final int sideslip_childlayout                       = 0x0000280d;
        public static final int sideslip_childlayout_solvovex                 = 0x0000280e;
        public static final int splash_screen_view                         = 0x0000280f;
        public static final int srl_classics_footer                        = 0x00002810;
        public static final int stub_read_bottom_menu                      = 0x00002811;
        public static final int stub_read_top_bar                          = 0x00002812;
        public static final int sub_content                                = 0x00002813;
        public static final int support_simple_spinner_dropdown_item       = 0x00002814;
        public static final int test_action_chip                           = 0x00002815;
        public static final int test_chip_zero_corner_radius               = 0x00002816;
        public static final int test_design_checkbox                       = 0x00002817;
        public static final int test_design_radiobutton                    = 0x00002818;
        public static final int test_navigation_bar_item_layout            = 0x00002819;
        public static final int test_reflow_chipgroup                      = 0x0000281a;
        public static final int test_toolbar                               = 0x0000281b;
        public static final int test_toolbar_custom_background             = 0x0000281c;
        public static final int test_toolbar_elevation                     = 0x0000281d;
        public static final int test_toolbar_surface                       = 0x0000281e;
        public static final int text_view_with_line_height_from_appearance = 0x0000281f;
        public static final int text_view_with_line_height_from_layout    = 0x00002820;
        public static final int text_view_with_line_height_from_style     = 0x00002821;
        public static final int text_view_with_theme_line_height           = 0x00002822;
        public static final int text_view_without_line_height              = 0x00002823;
        public static final int title_common_download                      = 0x00002824;
        public static final int title_common_style                         = 0x00002825;
        public static final int title_common_style_noid                    = 0x00002826;
        public static final int title_common_whitestyle                    = 0x00002827;
        public static final int title_start_bar                            = 0x00002828;
        public static final int toast_view_actionsheet                     = 0x00002829;
        public static final int topic_detail_share_layout                  = 0x0000282a;
        public static final int ui_dialog                                  = 0x0000282b;
        public static final int upush_bar_image_notification               = 0x0000282c;
        public static final int upush_notification                         = 0x0000282d;
        public static final int user_comment_dialog                        = 0x0000282e;
        public static final int user_protocol_dialog                       = 0x0000282f;
        public static final int view_custom_button                         = 0x00002830;
        public static final int view_custom_button2                        = 0x00002831;
        public static final int view_float_read_listener                   = 0x00002832;
        public static final int view_item_chapter_bak                      = 0x00002833;
        public static final int view_item_header_bak                       = 0x00002834;
        public static final int view_topic_tag                             = 0x00002835;
        public static final int vipchapter_bottomview                      = 0x00002836;
        public static final int vipclass_activity                          = 0x00002837;
        public static final int widget_float_window_adsorption_view        = 0x00002838;
        public static final int widget_float_window_left                   = 0x00002839;
        public static final int widget_float_window_logo                   = 0x0000283a;
        public static final int widget_float_window_right                  = 0x0000283b;
        public static final int widget_scroll_text_layout                  = 0x0000283c;
        public static final int wy_activity_read                           = 0x0000283d;
        public static final int wy_dialog_read_setting                     = 0x0000283e;
        public static final int wy_dialog_read_setting_bak                 = 0x0000283f;
        public static final int wy_dialog_read_setting_bak_land            = 0x00002840;
        public static final int wy_dialog_read_setting_land                = 0x00002841;
        public static final int wy_item_category                           = 0x00002842;
        public static final int wy_item_read_bg                            = 0x00002843;
        public static final int wy_item_read_bg_new                        = 0x00002844;
        public static final int wy_item_read_system_font                   = 0x00002845;
        public static final int wy_setting_bg_item                         = 0x00002846;
        public static final int wy_setting_bg_item_land                    = 0x00002847;
        public static final int xpop_app_score_dialog                      = 0x00002848;
        public static final int xpop_app_score_dialog2                     = 0x00002849;
        public static final int xpop_app_score_dialog3                     = 0x0000284a;
        public static final int xpop_book_favorites_filter_dialog          = 0x0000284b;
        public static final int xpop_book_favorites_filter_dialog_en       = 0x0000284c;
        public static final int xpop_book_shelf_filter_dialog              = 0x0000284d;
        public static final int xpop_bookshelf_function                    = 0x0000284e;
        public static final int xpop_bottom_bookshelf_add_group            = 0x0000284f;
        public static final int xpop_bottom_bookshelf_add_to               = 0x00002850;
        public static final int xpop_bottom_bookshelf_move_to              = 0x00002851;
        public static final int xpop_bottom_read_setting_more_bg           = 0x00002852;
        public static final int xpop_bottom_read_setting_system_font       = 0x00002853;
        public static final int xpop_bu_qian                               = 0x00002854;
        public static final int xpop_bu_qian_sucess                        = 0x00002855;
        public static final int xpop_cancal_pay_dialog                     = 0x00002856;
        public static final int xpop_comment_push1                         = 0x00002857;
        public static final int xpop_dialog_chongzhi                       = 0x00002858;
        public static final int xpop_dialog_chongzhi_bak                   = 0x00002859;
        public static final int xpop_dialog_coupon                         = 0x0000285a;
        public static final int xpop_dialog_gift                           = 0x0000285b;
        public static final int xpop_dialog_login                          = 0x0000285c;
        public static final int xpop_dialog_number_edit                    = 0x0000285d;
        public static final int xpop_dialog_read_intro                     = 0x0000285e;
        public static final int xpop_dialog_regist                         = 0x0000285f;
        public static final int xpop_dialog_screen_countdown               = 0x00002860;
        public static final int xpop_dialog_search_rule                    = 0x00002861;
        public static final int xpop_e_cny_dialog                          = 0x00002862;
        public static final int xpop_exit_teen_dialog                      = 0x00002863;
        public static final int xpop_get_cash_xl                           = 0x00002864;
        public static final int xpop_invitation_code                       = 0x00002865;
        public static final int xpop_invitation_code_new                   = 0x00002866;
        public static final int xpop_like_kind                             = 0x00002867;
        public static final int xpop_login_agree                           = 0x00002868;
        public static final int xpop_notification_dialog                   = 0x00002869;
        public static final int xpop_recharge_coupon_dialog                = 0x0000286a;
        public static final int xpop_rewards_vip                           = 0x0000286b;
        public static final int xpop_sale_book                             = 0x0000286c;
        public static final int xpop_sale_book_confirm                     = 0x0000286d;
        public static final int xpop_sale_discount_for_new_user            = 0x0000286e;
        public static final int xpop_sale_discount_for_new_user_confirm    = 0x0000286f;
        public static final int xpop_search_sx_dialog                      = 0x00002870;
        public static final int xpop_search_sx_dialog_pad                  = 0x00002871;
        public static final int xpop_search_zhpx_dialog                    = 0x00002872;
        public static final int xpop_set_password_dialog                   = 0x00002873;
        public static final int xpop_share_book                            = 0x00002874;
        public static final int xpop_share_book_land                       = 0x00002875;
        public static final int xpop_share_bottom                          = 0x00002876;
        public static final int xpop_share_img                             = 0x00002877;
        public static final int xpop_share_img_chapter                     = 0x00002878;
        public static final int xpop_share_invite_img_new                  = 0x00002879;
        public static final int xpop_share_rule                            = 0x0000287a;
        public static final int xpop_share_vip_get_success                 = 0x0000287b;
        public static final int xpop_sign_double_reward                    = 0x0000287c;
        public static final int xpop_sign_success                          = 0x0000287d;
        public static final int xpop_text_dialog                           = 0x0000287e;
        public static final int xpop_topic_add_book                        = 0x0000287f;
        public static final int xpop_topic_success                         = 0x00002880;
        public static final int xpop_update_head_layout                    = 0x00002881;
        public static final int xpop_upgrade_dialog                        = 0x00002882;
        public static final int youmeng_notification_view                  = 0x00002883;
    }

    /**
     * The integer values run from 0x000024f2 (9458) to 0x00002516 (9494) with no gaps, so 0x24 + 1
     * = 37 entries, numbered by name order like the other groups. The numbers come from position
     * alone. For example, app_version_code is 0x24f5 only because it is the fourth name (offset
     * 3).
     */
    public static final class integer {
        /**
         * This range lies between the id range (0x1406–0x14a9) and the layout range
         * (0x2784–0x2883), and none of the three overlap. Among these groups, a value therefore
         * belongs to exactly one nested class. A value added to any group has to stay clear of the
         * other two ranges to keep that true.
         */
        public static final int abc_config_activityDefaultDur             = 0x000024f2;
        public static final int abc_config_activityShortDur               = 0x000024f3;
        public static final int app_bar_elevation_anim_duration           = 0x000024f4;
        public static final int app_version_code                          = 0x000024f5;
        public static final int bottom_sheet_slide_duration               = 0x000024f6;
        public static final int cancel_button_image_alpha                 = 0x000024f7;
        public static final int config_tooltipAnimTime                    = 0x000024f8;
        public static final int default_icon_animation_duration           = 0x000024f9;
        public static final int design_snackbar_text_max_lines            = 0x000024fa;
        public static final int design_tab_indicator_anim_duration_ms     = 0x000024fb;
        public static final int device_pad_value_sw                       = 0x000024fc;
        public static final int google_play_services_version              = 0x000024fd;
        public static final int hide_password_duration                    = 0x000024fe;
        public static final int material_motion_duration_long_1           = 0x000024ff;
        public static final int material_motion_duration_long_2           = 0x00002500;
        public static final int material_motion_duration_medium_1         = 0x00002501;
        public static final int material_motion_duration_medium_2         = 0x00002502;
        public static final int material_motion_duration_short_1          = 0x00002503;
        public static final int material_motion_duration_short_2          = 0x00002504;
        public static final int material_motion_path                      = 0x00002505;
        public static final int mtrl_badge_max_character_count            = 0x00002506;
        public static final int mtrl_btn_anim_delay_ms                    = 0x00002507;
        public static final int mtrl_btn_anim_duration_ms                 = 0x00002508;
        public static final int mtrl_calendar_header_orientation          = 0x00002509;
        public static final int mtrl_calendar_selection_text_lines        = 0x0000250a;
        public static final int mtrl_calendar_year_selector_span          = 0x0000250b;
        public static final int mtrl_card_anim_delay_ms                   = 0x0000250c;
        public static final int mtrl_card_anim_duration_ms                = 0x0000250d;
        public static final int mtrl_chip_anim_duration                   = 0x0000250e;
        public static final int mtrl_tab_indicator_anim_duration_ms       = 0x0000250f;
        public static final int sd_close_animation_duration               = 0x00002510;
        public static final int sd_open_animation_duration                = 0x00002511;
        public static final int show_password_duration                    = 0x00002512;
        public static final int status_bar_notification_info_maxnum       = 0x00002513;
        public static final int tab_tv_normal_size                        = 0x00002514;
        public static final int tab_tv_select_size                        = 0x00002515;
        public static final int window_anim_duration                      = 0x00002516;
    }
    
    /**
     * The id values run from 0x00001406 (5126) to 0x000014a9 (5289) with no gaps: 0x14a9 - 0x1406
     * = 0xA3 = 163, so there are 164 entries, one per field, in name order.
     */
    public static final class id {
        /**
         * The order is by character code, so every name starting with an uppercase letter sorts
         * before every lowercase one. For example, Up_Ly is 0x1438 and the first lowercase name,
         * aa_text_tv, follows at 0x1439. Renaming a field, or changing its case, moves its sorted
         * position; with the plus-one numbering that would change its value and the values of
         * every field between its old and new place.
         */
        public static final int ALT                             = 0x00001406;
        public static final int Add_Ly                          = 0x00001407;
        public static final int AllSelect_Tv                    = 0x00001408;
        public static final int BOTTOM_END                      = 0x00001409;
        public static final int BOTTOM_START                    = 0x0000140a;
        /**
         * The four BaseQuickAdapter_* names sort right after BOTTOM_START because 'O' < 'a' by
         * character code. They take the next four values, 0x140b to 0x140e.
         */
        public static final int BaseQuickAdapter_databinding_support = 0x0000140b;
        public static final int BaseQuickAdapter_dragging_support = 0x0000140c;
        public static final int BaseQuickAdapter_swiping_support = 0x0000140d;
        public static final int BaseQuickAdapter_viewholder_support = 0x0000140e;
        public static final int BookName_Tv                     = 0x0000140f;
        public static final int CTRL                            = 0x00001410;
        public static final int Cancel_Tv                       = 0x00001411;
        public static final int Detail_Ly                       = 0x00001412;
        public static final int Detele_Ly                       = 0x00001413;
        public static final int DialogTitle_Tv                  = 0x00001414;
        public static final int FUNCTION                        = 0x00001415;
        public static final int FixedBehind                     = 0x00001416;
        public static final int FixedFront                      = 0x00001417;
        public static final int Full                            = 0x00001418;
        public static final int Grivity_Center                  = 0x00001419;
        public static final int Grivity_Fill                    = 0x0000141a;
        public static final int Half                            = 0x0000141b;
        public static final int Layout_more_book_detail         = 0x0000141c;
        public static final int Layout_more_bookorder           = 0x0000141d;
        public static final int Layout_more_setDown             = 0x0000141e;
        public static final int Layout_more_setUp               = 0x0000141f;
        public static final int Layout_more_share               = 0x00001420;
        public static final int Layout_more_shelf_insertorder   = 0x00001421;
        public static final int Layout_more_shelf_nameorder     = 0x00001422;
        public static final int Layout_more_shelf_readorder     = 0x00001423;
        public static final int Layout_more_shelforder          = 0x00001424;
        public static final int Layout_more_update_time_order   = 0x00001425;
        public static final int META                            = 0x00001426;
        public static final int MatchLayout                     = 0x00001427;
        public static final int Mofity_Ed                       = 0x00001428;
        public static final int More_Ly                         = 0x00001429;
        public static final int Move_Ly                         = 0x0000142a;
        public static final int NO_DEBUG                        = 0x0000142b;
        public static final int SHIFT                           = 0x0000142c;
        public static final int SHOW_ALL                        = 0x0000142d;
        public static final int SHOW_PATH                       = 0x0000142e;
        public static final int SHOW_PROGRESS                   = 0x0000142f;
        public static final int SYM                             = 0x00001430;
        public static final int Scale                           = 0x00001431;
        public static final int Select_All_Ly                   = 0x00001432;
        public static final int Select_All_tv                   = 0x00001433;
        public static final int Share_Ly                        = 0x00001434;
        public static final int TOP_END                         = 0x00001435;
        public static final int TOP_START                       = 0x00001436;
        public static final int Translate                       = 0x00001437;
        public static final int Up_Ly                           = 0x00001438;
        public static final int aa_text_tv                      = 0x00001439;
        public static final int accelerate                      = 0x0000143a;
        public static final int accessibility_action_clickable_span = 0x0000143b;
        /**
         * The numbered accessibility_custom_action_N fields are ordered as strings, not as
         * numbers, so _10 to _19 sit between _1 and _2. A value cannot be computed as base + N. _0
         * is 0x143c and _1 is 0x143d, but _2 is 0x1448, because the ten entries _10 to _19 (0x143e
         * to 0x1447) come first. Code that needs the field for a given N has to name it directly.
         */
        public static final int accessibility_custom_action_0   = 0x0000143c;
        public static final int accessibility_custom_action_1   = 0x0000143d;
        public static final int accessibility_custom_action_10  = 0x0000143e;
        public static final int accessibility_custom_action_11  = 0x0000143f;
        public static final int accessibility_custom_action_12  = 0x00001440;
        public static final int accessibility_custom_action_13  = 0x00001441;
        public static final int accessibility_custom_action_14  = 0x00001442;
        public static final int accessibility_custom_action_15  = 0x00001443;
        public static final int accessibility_custom_action_16  = 0x00001444;
        public static final int accessibility_custom_action_17  = 0x00001445;
        public static final int accessibility_custom_action_18  = 0x00001446;
        public static final int accessibility_custom_action_19  = 0x00001447;
        /**
         * _2 follows _19 at 0x1447 + 1 = 0x1448, and _3 only comes after _20 to _29, at 0x1453.
         */
        public static final int accessibility_custom_action_2   = 0x00001448;
        public static final int accessibility_custom_action_20  = 0x00001449;
        public static final int accessibility_custom_action_21  = 0x0000144a;
        public static final int accessibility_custom_action_22  = 0x0000144b;
        public static final int accessibility_custom_action_23  = 0x0000144c;
        public static final int accessibility_custom_action_24  = 0x0000144d;
        public static final int accessibility_custom_action_25  = 0x0000144e;
        public static final int accessibility_custom_action_26  = 0x0000144f;
        public static final int accessibility_custom_action_27  = 0x00001450;
        public static final int accessibility_custom_action_28  = 0x00001451;
        public static final int accessibility_custom_action_29  = 0x00001452;
        public static final int accessibility_custom_action_3   = 0x00001453;
        public static final int accessibility_custom_action_30  = 0x00001454;
        public static final int accessibility_custom_action_31  = 0x00001455;
        public static final int accessibility_custom_action_4   = 0x00001456;
        public static final int accessibility_custom_action_5   = 0x00001457;
        public static final int accessibility_custom_action_6   = 0x00001458;
        public static final int accessibility_custom_action_7   = 0x00001459;
        public static final int accessibility_custom_action_8   = 0x0000145a;
        public static final int accessibility_custom_action_9   = 0x0000145b;
        /**
         * action0 sorts before action_automatic_subscription because '0' (0x30) is below '_'
         * (0x5F) by character code.
         */
        public static final int action0                         = 0x0000145c;
        public static final int action_automatic_subscription   = 0x0000145d;
        public static final int action_bar                      = 0x0000145e;
        public static final int action_bar_activity_content     = 0x0000145f;
        public static final int action_bar_container            = 0x00001460;
        public static final int action_bar_root                 = 0x00001461;
        public static final int action_bar_spinner              = 0x00001462;
        public static final int action_bar_subtitle             = 0x00001463;
        public static final int action_bar_title                = 0x00001464;
        public static final int action_batch_sub                = 0x00001465;
        public static final int action_collect                  = 0x00001466;
        public static final int action_comment                  = 0x00001467;
        public static final int action_container                = 0x00001468;
        public static final int action_context_bar              = 0x00001469;
        public static final int action_detail                   = 0x0000146a;
        public static final int action_divider                  = 0x0000146b;
        public static final int action_evaluate                 = 0x0000146c;
        public static final int action_flowers                  = 0x0000146d;
        public static final int action_gxti                     = 0x0000146e;
        public static final int action_image                    = 0x0000146f;
        public static final int action_menu_divider             = 0x00001470;
        public static final int action_menu_presenter           = 0x00001471;
        public static final int action_mode_bar                 = 0x00001472;
        public static final int action_mode_bar_stub            = 0x00001473;
        public static final int action_mode_close_button        = 0x00001474;
        public static final int action_monthlyTicket            = 0x00001475;
        public static final int action_more                     = 0x00001476;
        public static final int action_reminder                 = 0x00001477;
        public static final int action_report                   = 0x00001478;
        public static final int action_reward                   = 0x00001479;
        public static final int action_reward_never             = 0x0000147a;
        public static final int action_share                    = 0x0000147b;
        public static final int action_text                     = 0x0000147c;
        /**
         * Only the column alignment differs here; the value is still 0x147c + 1 = 0x147d.
         */
        public static final int actions                          = 0x0000147d;
        public static final int activity_chooser_view_content   = 0x0000147e;
        public static final int ad_img                          = 0x0000147f;
        public static final int ad_img_close                    = 0x00001480;
        public static final int ad_title_creative_btn_layout    = 0x00001481;
        public static final int add                             = 0x00001482;
        public static final int add_tv                          = 0x00001483;
        public static final int adjust_height                   = 0x00001484;
        public static final int adjust_width                    = 0x00001485;
        public static final int advance_iv                      = 0x00001486;
        public static final int advertisement_img               = 0x00001487;
        public static final int advertisement_view              = 0x00001488;
        public static final int agreeTv                         = 0x00001489;
        public static final int album_toply                     = 0x0000148a;
        public static final int alertTitle                      = 0x0000148b;
        public static final int align_tv_1                      = 0x0000148c;
        public static final int align_tv_2                      = 0x0000148d;
        public static final int align_tv_3                      = 0x0000148e;
        public static final int align_tv_4                      = 0x0000148f;
        public static final int align_tv_5                      = 0x00001490;
        public static final int aligned                         = 0x00001491;
        public static final int all                             = 0x00001492;
        public static final int all_img                         = 0x00001493;
        public static final int all_linear                      = 0x00001494;
        public static final int all_tv                          = 0x00001495;
        public static final int allamount_tv                    = 0x00001496;
        public static final int alltickets_tv                   = 0x00001497;
        public static final int always                          = 0x00001498;
        public static final int animateToEnd                    = 0x00001499;
        public static final int animateToStart                  = 0x0000149a;
        public static final int appBarLayout                    = 0x0000149b;
        public static final int appCB                           = 0x0000149c;
        public static final int appLayout                       = 0x0000149d;
        public static final int app_logo                        = 0x0000149e;
        public static final int app_titlebar                    = 0x0000149f;
        public static final int appbar                          = 0x000014a0;
        public static final int appbar_layout                   = 0x000014a1;
        public static final int arc                             = 0x000014a2;
        public static final int asConfigured                    = 0x000014a3;
        public static final int asterisk                        = 0x000014a4;
        public static final int async                           = 0x000014a5;
        public static final int atv_comment_more                = 0x000014a6;
        public static final int atv_gxsj                        = 0x000014a7;
        public static final int atv_my_reward_bg_02             = 0x000014a8;
        /**
         * This is the last id, at offset 0xA3 = 163 from 0x1406. A new id appended after it would
         * take 0x14aa and still stays well below the integer range starting at 0x24f2.
         */
        public static final int atv_sjfl                        = 0x000014a9;
    }
}
