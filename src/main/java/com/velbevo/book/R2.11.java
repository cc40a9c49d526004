package com.velbevo.book;

/**
 * Every field in this class is a static final int with a constant initializer, so javac copies the
 * value into each class that reads it. Changing a value here has no effect on classes compiled
 * earlier until they are recompiled too.
 */
public final class R2 {

  /**
   * All values in this class are compile-time constant expressions. That lets callers use them as
   * switch case labels and as annotation element values, which a non-final or computed field would
   * not allow.
   */
  public static final class id {

    /**
     * This is the first value of the run, 0x1ea6 (7846 in decimal). Every later field is this
     * value plus its position in the list.
     */
    public static final int seekbar_brightness=0x1ea6;

    public static final int seekbar_ld=0x1ea7;

    public static final int selectBx=0x1ea8;

    public static final int selectNum_Tv=0x1ea9;

    public static final int select_Tv=0x1eaa;

    public static final int select_brand_back_im=0x1eab;

    public static final int select_dialog_listview=0x1eac;

    public static final int select_frame_lay=0x1ead;

    public static final int selectbar_Ly=0x1eae;

    public static final int selected=0x1eaf;

    public static final int selection_type=0x1eb0;

    public static final int selectnum=0x1eb1;

    public static final int send_comment_view=0x1eb2;

    public static final int sendflows_Ly=0x1eb3;

    public static final int sendflows_duo=0x1eb4;

    public static final int sendflows_tv=0x1eb5;

    public static final int setDown_Ly=0x1eb6;

    public static final int setDown_tv=0x1eb7;

    public static final int set_code=0x1eb8;

    public static final int set_comment_text=0x1eb9;

    public static final int set_name=0x1eba;

    public static final int sett_jxtc=0x1ebb;

    public static final int sett_qx=0x1ebc;

    public static final int sett_tv_bcyjms_msg=0x1ebd;

    public static final int sett_tv_book_tts_hc=0x1ebe;

    public static final int sett_tv_jzgx=0x1ebf;

    public static final int sett_tv_mrfwq=0x1ec0;

    public static final int sett_tv_tphc=0x1ec1;

    public static final int sett_tv_tshc=0x1ec2;

    public static final int sett_tv_ydhc=0x1ec3;

    public static final int sett_tv_ztqh=0x1ec4;

    public static final int setting_book_push=0x1ec5;

    public static final int setting_book_tts_hc=0x1ec6;

    public static final int setting_cjwt=0x1ec7;

    public static final int setting_gbts=0x1ec8;

    public static final int setting_gflhpgl=0x1ec9;

    public static final int setting_gyfl=0x1eca;

    public static final int setting_jcgx=0x1ecb;

    public static final int setting_jrtj=0x1ecc;

    public static final int setting_jszh=0x1ecd;

    public static final int setting_line_cjwt=0x1ece;

    public static final int setting_line_tsbf=0x1ecf;

    public static final int setting_line_zthf=0x1ed0;

    public static final int setting_linear_ping=0x1ed1;

    public static final int setting_linear_spiderman=0x1ed2;

    public static final int setting_lrms=0x1ed3;

    public static final int setting_lxkf=0x1ed4;

    public static final int setting_mrfwq=0x1ed5;

    public static final int setting_pltz=0x1ed6;

    public static final int setting_qctshc=0x1ed7;

    public static final int setting_qctuhc=0x1ed8;

    public static final int setting_qcydhc=0x1ed9;

    public static final int setting_qhzh=0x1eda;

    public static final int setting_qsnms=0x1edb;

    public static final int setting_rmtj=0x1edc;

    public static final int setting_rsp=0x1edd;

    public static final int setting_sbtn_crash=0x1ede;

    public static final int setting_sbtn_spiderman=0x1edf;

    public static final int setting_show_sub_page=0x1ee0;

    public static final int setting_sjdh=0x1ee1;

    public static final int setting_sllms=0x1ee2;

    public static final int setting_switch_act_full=0x1ee3;

    public static final int setting_switch_auto=0x1ee4;

    public static final int setting_switch_bcyjms=0x1ee5;

    public static final int setting_switch_bftx=0x1ee6;

    public static final int setting_switch_gbts=0x1ee7;

    public static final int setting_switch_hp=0x1ee8;

    public static final int setting_switch_jfzh=0x1ee9;

    public static final int setting_switch_jlyxckdxf=0x1eea;

    public static final int setting_switch_jrtj=0x1eeb;

    public static final int setting_switch_layout=0x1eec;

    public static final int setting_switch_layout_singlehand=0x1eed;

    public static final int setting_switch_lrmm=0x1eee;

    public static final int setting_switch_mark=0x1eef;

    public static final int setting_switch_pltz=0x1ef0;

    public static final int setting_switch_rmtj=0x1ef1;

    public static final int setting_switch_rsp=0x1ef2;

    public static final int setting_switch_show_sub_page=0x1ef3;

    public static final int setting_switch_singlehand=0x1ef4;

    public static final int setting_switch_sjdh=0x1ef5;

    public static final int setting_switch_sllms=0x1ef6;

    public static final int setting_switch_tsbf=0x1ef7;

    public static final int setting_switch_yjms=0x1ef8;

    public static final int setting_switch_yljfy=0x1ef9;

    public static final int setting_tbybf=0x1efa;

    public static final int setting_tcdl=0x1efb;

    public static final int setting_tsbf=0x1efc;

    public static final int setting_wytc=0x1efd;

    public static final int setting_yjms=0x1efe;

    public static final int setting_yssz=0x1eff;

    public static final int setting_yycj=0x1f00;

    public static final int setting_ztdx=0x1f01;

    public static final int setting_zthf=0x1f02;

    /**
     * Each of these setting_* names has its own value even when two names look alike. For example,
     * setting_ztqh (0x1f03) and sett_tv_ztqh (0x1ec4) differ, so code matching on one never
     * matches the other.
     */
    public static final int setting_ztqh=0x1f03;

    public static final int sgin_img_status=0x1f04;

    public static final int sgin_linear=0x1f05;

    public static final int sgin_tv_day=0x1f06;

    public static final int sgin_tv_week=0x1f07;

    public static final int share_curl=0x1f08;

    public static final int share_img=0x1f09;

    public static final int share_link=0x1f0a;

    public static final int share_qq=0x1f0b;

    public static final int share_qq_zone=0x1f0c;

    /**
     * share_qzone (0x1f0d) and share_qq_zone (0x1f0c) are different constants. A lookup or case
     * label written with one name does not cover views tagged with the other.
     */
    public static final int share_qzone=0x1f0d;

    public static final int share_text=0x1f0e;

    public static final int share_tv=0x1f0f;

    public static final int share_url=0x1f10;

    public static final int share_wechat=0x1f11;

    public static final int share_wechat_moments=0x1f12;

    /**
     * share_wechatmoments (0x1f13) and share_wechat_moments (0x1f12) are likewise two separate
     * values. Renaming or merging either one changes which callers match.
     */
    public static final int share_wechatmoments=0x1f13;

    public static final int shelfmanager_fab=0x1f14;

    public static final int shelfmanager_sjbf=0x1f15;

    public static final int shelfmanager_sjhf=0x1f16;

    public static final int shortcut=0x1f17;

    public static final int showCustom=0x1f18;

    public static final int showHome=0x1f19;

    public static final int showTitle=0x1f1a;

    public static final int shrink=0x1f1b;

    public static final int shu1_img_cover=0x1f1c;

    public static final int shu1_linear=0x1f1d;

    public static final int shu1_tv_book_tags_1=0x1f1e;

    public static final int shu1_tv_book_tags_2=0x1f1f;

    public static final int shu1_tv_book_tags_3=0x1f20;

    public static final int shu1_tv_intro=0x1f21;

    public static final int shu1_tv_name=0x1f22;

    public static final int shu1_tv_rebate=0x1f23;

    public static final int shu2_img_cover=0x1f24;

    public static final int shu2_linear=0x1f25;

    public static final int shu2_tv_book_tags_1=0x1f26;

    public static final int shu2_tv_book_tags_2=0x1f27;

    public static final int shu2_tv_book_tags_3=0x1f28;

    public static final int shu2_tv_intro=0x1f29;

    public static final int shu2_tv_name=0x1f2a;

    public static final int shu2_tv_rebate=0x1f2b;

    public static final int shu3_img_cover=0x1f2c;

    public static final int shu3_linear=0x1f2d;

    public static final int shu3_tv_book_tags_1=0x1f2e;

    public static final int shu3_tv_book_tags_2=0x1f2f;

    public static final int shu3_tv_book_tags_3=0x1f30;

    public static final int shu3_tv_intro=0x1f31;

    public static final int shu3_tv_name=0x1f32;

    public static final int shu3_tv_rebate=0x1f33;

    public static final int shu_downloading_speed=0x1f34;

    public static final int shu_img_cover=0x1f35;

    public static final int shu_img_cover1=0x1f36;

    public static final int shu_img_cover2=0x1f37;

    public static final int shu_img_cover3=0x1f38;

    public static final int shu_img_okami=0x1f39;

    public static final int shu_img_okami1=0x1f3a;

    public static final int shu_img_okami2=0x1f3b;

    public static final int shu_img_okami3=0x1f3c;

    public static final int shu_iv_updatetime=0x1f3d;

    public static final int shu_linear=0x1f3e;

    public static final int shu_linear1=0x1f3f;

    public static final int shu_linear2=0x1f40;

    public static final int shu_linear3=0x1f41;

    public static final int shu_tv_author=0x1f42;

    public static final int shu_tv_author1=0x1f43;

    public static final int shu_tv_author2=0x1f44;

    public static final int shu_tv_author3=0x1f45;

    public static final int shu_tv_bookname=0x1f46;

    public static final int shu_tv_chaptername=0x1f47;

    public static final int shu_tv_intro=0x1f48;

    public static final int shu_tv_intro1=0x1f49;

    public static final int shu_tv_intro2=0x1f4a;

    public static final int shu_tv_intro3=0x1f4b;

    public static final int shu_tv_name=0x1f4c;

    public static final int shu_tv_name1=0x1f4d;

    public static final int shu_tv_name2=0x1f4e;

    public static final int shu_tv_name3=0x1f4f;

    public static final int shu_tv_ncount=0x1f50;

    public static final int shu_tv_ncount1=0x1f51;

    public static final int shu_tv_ncount2=0x1f52;

    public static final int shu_tv_ncount3=0x1f53;

    public static final int shu_tv_pc_name=0x1f54;

    public static final int shu_tv_pc_name1=0x1f55;

    public static final int shu_tv_pc_name2=0x1f56;

    public static final int shu_tv_pc_name3=0x1f57;

    public static final int shu_tv_sortnum=0x1f58;

    public static final int shu_tv_sortnum1=0x1f59;

    public static final int shu_tv_sortnum2=0x1f5a;

    public static final int shu_tv_sortnum3=0x1f5b;

    public static final int shu_tv_time=0x1f5c;

    public static final int shu_tv_top=0x1f5d;

    public static final int shu_tv_updatetime=0x1f5e;

    public static final int side=0x1f5f;

    public static final int sides=0x1f60;

    public static final int sildtitle=0x1f61;

    public static final int sin=0x1f62;

    public static final int size=0x1f63;

    public static final int sj_header_edit=0x1f64;

    public static final int sj_header_ht=0x1f65;

    public static final int sj_header_img_sc=0x1f66;

    public static final int sj_header_img_ydsc=0x1f67;

    public static final int sj_header_recycler_ui=0x1f68;

    public static final int sj_header_sc=0x1f69;

    public static final int sj_header_sx=0x1f6a;

    public static final int sj_header_ydsc=0x1f6b;

    public static final int sk_spacing_bottom=0x1f6c;

    public static final int sk_spacing_left_right=0x1f6d;

    public static final int sk_spacing_top=0x1f6e;

    public static final int skin_tag_id=0x1f6f;

    public static final int skipCollapsed=0x1f70;

    public static final int skip_view=0x1f71;

    public static final int skipto_bindphone=0x1f72;

    public static final int sl_bookdetail=0x1f73;

    public static final int sl_my_download=0x1f74;

    public static final int slide=0x1f75;

    public static final int sll=0x1f76;

    public static final int sll_add_book=0x1f77;

    public static final int sll_announce=0x1f78;

    public static final int sll_before=0x1f79;

    public static final int sll_book_root=0x1f7a;

    public static final int sll_bottom_view=0x1f7b;

    public static final int sll_check_parent=0x1f7c;

    public static final int sll_comment_status=0x1f7d;

    public static final int sll_dialog_download=0x1f7e;

    public static final int sll_dialog_root=0x1f7f;

    public static final int sll_download=0x1f80;

    public static final int sll_dupl_tts=0x1f81;

    public static final int sll_dupl_tts_s=0x1f82;

    public static final int sll_edit=0x1f83;

    public static final int sll_font_size=0x1f84;

    public static final int sll_item=0x1f85;

    public static final int sll_more_bg=0x1f86;

    public static final int sll_more_setting=0x1f87;

    public static final int sll_nao_dong=0x1f88;

    public static final int sll_new_author=0x1f89;

    public static final int sll_onekey_download=0x1f8a;

    public static final int sll_order=0x1f8b;

    public static final int sll_parent=0x1f8c;

    public static final int sll_phone_code=0x1f8d;

    public static final int sll_phone_tel=0x1f8e;

    public static final int sll_read_book=0x1f8f;

    public static final int sll_system_font=0x1f90;

    public static final int sll_user_login=0x1f91;

    public static final int sll_view=0x1f92;

    public static final int sll_vip=0x1f93;

    public static final int small=0x1f94;

    public static final int smartRefreshLayout=0x1f95;

    public static final int snackbar_action=0x1f96;

    public static final int snackbar_text=0x1f97;

    public static final int snap=0x1f98;

    public static final int snapMargins=0x1f99;

    public static final int sort_Im=0x1f9a;

    public static final int sortwhite_im=0x1f9b;

    public static final int sp_card_view=0x1f9c;

    public static final int space=0x1f9d;

    public static final int space2=0x1f9e;

    public static final int space3=0x1f9f;

    public static final int spacer=0x1fa0;

    public static final int spacing_01=0x1fa1;

    public static final int spacing_011=0x1fa2;

    public static final int spacing_013=0x1fa3;

    public static final int spacing_02=0x1fa4;

    public static final int spacing_021=0x1fa5;

    public static final int spacing_023=0x1fa6;

    public static final int spacing_03=0x1fa7;

    public static final int spacing_031=0x1fa8;

    public static final int spacing_033=0x1fa9;

    public static final int spacing_04=0x1faa;

    public static final int spacing_ll1=0x1fab;

    public static final int spacing_ll2=0x1fac;

    public static final int spacing_ll3=0x1fad;

    public static final int spape_linear_layout=0x1fae;

    public static final int special_effects_controller_view_tag=0x1faf;

    public static final int special_frame=0x1fb0;

    public static final int special_tv=0x1fb1;

    public static final int speech_tv=0x1fb2;

    public static final int spinner=0x1fb3;

    public static final int splash_container=0x1fb4;

    public static final int splash_holder=0x1fb5;

    public static final int splash_holder_1=0x1fb6;

    public static final int splash_stv_skip=0x1fb7;

    public static final int splashscreen_icon_view=0x1fb8;

    public static final int spline=0x1fb9;

    public static final int split_action_bar=0x1fba;

    public static final int spread=0x1fbb;

    public static final int spread_inside=0x1fbc;

    public static final int spv=0x1fbd;

    public static final int square=0x1fbe;

    public static final int squarestyle_share=0x1fbf;

    public static final int src_atop=0x1fc0;

    public static final int src_in=0x1fc1;

    public static final int src_over=0x1fc2;

    public static final int srl_bg=0x1fc3;

    public static final int srl_classics_arrow=0x1fc4;

    public static final int srl_classics_progress=0x1fc5;

    public static final int srl_classics_title=0x1fc6;

    public static final int srl_item=0x1fc7;

    public static final int srl_tag=0x1fc8;

    public static final int ssl=0x1fc9;

    public static final int standard=0x1fca;

    public static final int start=0x1fcb;

    public static final int startHorizontal=0x1fcc;

    public static final int startToEnd=0x1fcd;

    public static final int startVertical=0x1fce;

    public static final int state_bar=0x1fcf;

    public static final int state_bar_bar=0x1fd0;

    public static final int state_bar_title=0x1fd1;

    public static final int staticLayout=0x1fd2;

    public static final int staticPostLayout=0x1fd3;

    public static final int status=0x1fd4;

    public static final int statusLy=0x1fd5;

    public static final int statusName=0x1fd6;

    public static final int status_bar_latest_event_content=0x1fd7;

    public static final int status_bar_view=0x1fd8;

    public static final int statusbarutil_fake_status_bar_view=0x1fd9;

    public static final int statusbarutil_translucent_view=0x1fda;

    public static final int statusflow_layout=0x1fdb;

    public static final int stop=0x1fdc;

    public static final int stretch=0x1fdd;

    public static final int stub_read_bottom_menu=0x1fde;

    public static final int stub_read_top_bar=0x1fdf;

    public static final int stv_01=0x1fe0;

    public static final int stv_02=0x1fe1;

    public static final int stv_1=0x1fe2;

    public static final int stv_2=0x1fe3;

    public static final int stv_3=0x1fe4;

    public static final int stv_4=0x1fe5;

    public static final int stv_5=0x1fe6;

    public static final int stv_act=0x1fe7;

    public static final int stv_add=0x1fe8;

    public static final int stv_all=0x1fe9;

    public static final int stv_author=0x1fea;

    public static final int stv_balance=0x1feb;

    public static final int stv_bdqtsjh=0x1fec;

    public static final int stv_before=0x1fed;

    public static final int stv_book_shelf=0x1fee;

    public static final int stv_can_exchange=0x1fef;

    public static final int stv_cancel=0x1ff0;

    public static final int stv_confirm=0x1ff1;

    public static final int stv_copy=0x1ff2;

    public static final int stv_custom=0x1ff3;

    public static final int stv_default_data=0x1ff4;

    public static final int stv_delete_task=0x1ff5;

    public static final int stv_download_state=0x1ff6;

    public static final int stv_float_push_topic=0x1ff7;

    public static final int stv_follow=0x1ff8;

    public static final int stv_follow_system=0x1ff9;

    public static final int stv_font_add=0x1ffa;

    public static final int stv_font_minus=0x1ffb;

    public static final int stv_fz=0x1ffc;

    public static final int stv_ghp=0x1ffd;

    public static final int stv_hd=0x1ffe;

    public static final int stv_history=0x1fff;

    /**
     * The run crosses 0x2000 here (8192 in decimal) without a gap. The step from stv_history at
     * 0x1fff is still one.
     */
    public static final int stv_hit_xieyi=0x2000;

    public static final int stv_invite_rule=0x2001;

    public static final int stv_is_follow=0x2002;

    public static final int stv_is_get=0x2003;

    public static final int stv_jfsc=0x2004;

    public static final int stv_jy=0x2005;

    public static final int stv_label=0x2006;

    public static final int stv_level=0x2007;

    public static final int stv_message=0x2008;

    public static final int stv_neg=0x2009;

    public static final int stv_new_data=0x200a;

    public static final int stv_now_login=0x200b;

    public static final int stv_nunito_sans=0x200c;

    public static final int stv_other_tag1=0x200d;

    public static final int stv_other_tag2=0x200e;

    public static final int stv_other_tag3=0x200f;

    public static final int stv_other_tag4=0x2010;

    public static final int stv_pos=0x2011;

    public static final int stv_push_topic=0x2012;

    public static final int stv_qbd=0x2013;

    public static final int stv_qd=0x2014;

    public static final int stv_qq_last_login=0x2015;

    public static final int stv_qx=0x2016;

    public static final int stv_rubik=0x2017;

    public static final int stv_shelf=0x2018;

    public static final int stv_sx=0x2019;

    public static final int stv_system=0x201a;

    public static final int stv_tag=0x201b;

    public static final int stv_tag1=0x201c;

    public static final int stv_tag2=0x201d;

    public static final int stv_tag3=0x201e;

    public static final int stv_tag4=0x201f;

    public static final int stv_text=0x2020;

    public static final int stv_tip=0x2021;

    public static final int stv_vip=0x2022;

    public static final int stv_weixin_last_login=0x2023;

    public static final int stv_wu=0x2024;

    public static final int stv_wytc=0x2025;

    public static final int stv_yhzs=0x2026;

    public static final int stv_yjbd=0x2027;

    public static final int sub_container=0x2028;

    public static final int submenuarrow=0x2029;

    public static final int submit_area=0x202a;

    public static final int sv_content=0x202b;

    public static final int sv_line=0x202c;

    public static final int sview=0x202d;

    public static final int sweep=0x202e;

    public static final int switch_chapter_price=0x202f;

    public static final int sx_linear_layout=0x2030;

    public static final int sxyc_line=0x2031;

    public static final int tabMode=0x2032;

    public static final int tab_pager=0x2033;

    public static final int tablayout=0x2034;

    public static final int tabs=0x2035;

    public static final int tag_accessibility_actions=0x2036;

    public static final int tag_accessibility_clickable_spans=0x2037;

    public static final int tag_accessibility_heading=0x2038;

    public static final int tag_accessibility_pane_title=0x2039;

    public static final int tag_choice=0x203a;

    public static final int tag_fll_1=0x203b;

    public static final int tag_fll_2=0x203c;

    public static final int tag_on_apply_window_listener=0x203d;

    public static final int tag_on_receive_content_listener=0x203e;

    public static final int tag_on_receive_content_mime_types=0x203f;

    public static final int tag_screen_reader_focusable=0x2040;

    public static final int tag_state_description=0x2041;

    public static final int tag_transition_group=0x2042;

    public static final int tag_unhandled_key_event_manager=0x2043;

    public static final int tag_unhandled_key_listeners=0x2044;

    public static final int tag_window_insets_animation_callback=0x2045;

    public static final int test_checkbox_android_button_tint=0x2046;

    public static final int test_checkbox_app_button_tint=0x2047;

    public static final int test_radiobutton_android_button_tint=0x2048;

    public static final int test_radiobutton_app_button_tint=0x2049;

    /**
     * text (0x204a), text1 (0x204b) and text2 (0x204c) are three unrelated constants. The digit is
     * part of the name, not an offset from text, so text + 1 only equals text1 because of where
     * the names fall in the order.
     */
    public static final int text=0x204a;

    public static final int text1=0x204b;

    public static final int text2=0x204c;

    public static final int textEnd=0x204d;

    public static final int textSpacerNoButtons=0x204e;

    public static final int textSpacerNoTitle=0x204f;

    public static final int textStart=0x2050;

    public static final int textTop=0x2051;

    public static final int textWatcher=0x2052;

    public static final int text_add_tag=0x2053;

    public static final int text_change_mode=0x2054;

    public static final int text_enable_selector=0x2055;

    public static final int text_input_end_icon=0x2056;

    public static final int text_input_error_icon=0x2057;

    public static final int text_input_start_icon=0x2058;

    public static final int text_item_content_info=0x2059;

    public static final int text_item_header_count=0x205a;

    public static final int text_item_header_icon=0x205b;

    public static final int text_item_header_layout=0x205c;

    public static final int text_item_header_name=0x205d;

    public static final int text_item_line=0x205e;

    public static final int text_recovery_tag=0x205f;

    public static final int texthint=0x2060;

    public static final int textinput_counter=0x2061;

    public static final int textinput_error=0x2062;

    public static final int textinput_helper_text=0x2063;

    public static final int textinput_placeholder=0x2064;

    public static final int textinput_prefix_text=0x2065;

    public static final int textinput_suffix_text=0x2066;

    public static final int textview=0x2067;

    public static final int time=0x2068;

    public static final int timespd_display=0x2069;

    public static final int timespd_speed=0x206a;

    public static final int timespd_title=0x206b;

    public static final int timing_display=0x206c;

    public static final int title=0x206d;

    public static final int titleDividerNoCustom=0x206e;

    public static final int titleTextView=0x206f;

    public static final int titleView=0x2070;

    public static final int title_Tv=0x2071;

    public static final int title_Tv_Sub=0x2072;

    public static final int title_bg=0x2073;

    public static final int title_container=0x2074;

    public static final int title_linear=0x2075;

    public static final int title_template=0x2076;

    public static final int titlely=0x2077;

    public static final int toggle=0x2078;

    public static final int toolbar=0x2079;

    public static final int toolbar_title=0x207a;

    public static final int top=0x207b;

    public static final int topPanel=0x207c;

    public static final int topbar_ly=0x207d;

    public static final int topic_card_view=0x207e;

    public static final int topic_linear=0x207f;

    public static final int topic_recylerview=0x2080;

    public static final int torecharge=0x2081;

    public static final int total_size=0x2082;

    public static final int touch_outside=0x2083;

    public static final int tradepwd_title_ll=0x2084;

    public static final int transitionToEnd=0x2085;

    public static final int transitionToStart=0x2086;

    public static final int transition_current_scene=0x2087;

    public static final int transition_layout_save=0x2088;

    public static final int transition_position=0x2089;

    public static final int transition_scene_layoutid_cache=0x208a;

    public static final int transition_transform=0x208b;

    public static final int triangle=0x208c;

    public static final int tssc_card_view=0x208d;

    public static final int tssc_heng_img_cover_1=0x208e;

    public static final int tssc_heng_img_cover_2=0x208f;

    public static final int tssc_heng_img_cover_3=0x2090;

    public static final int tssc_heng_linear_1=0x2091;

    public static final int tssc_heng_linear_2=0x2092;

    public static final int tssc_heng_linear_3=0x2093;

    public static final int tssc_heng_tv_name_1=0x2094;

    public static final int tssc_heng_tv_name_2=0x2095;

    public static final int tssc_heng_tv_name_3=0x2096;

    public static final int tssc_img=0x2097;

    public static final int tssc_linear_qb=0x2098;

    public static final int tssc_rebate_heng_1=0x2099;

    public static final int tssc_rebate_heng_2=0x209a;

    public static final int tssc_rebate_heng_3=0x209b;

    public static final int tts_delete=0x209c;

    public static final int tts_linear=0x209d;

    /**
     * tv, tv1 and tv_1 are separate names with separate values (0x209e, 0x209f and 0x20ac). The
     * ordering puts '1' before '_', so tv1 and its _2/_3 variants come before any tv_ name.
     */
    public static final int tv=0x209e;

    public static final int tv1=0x209f;

    public static final int tv1_2=0x20a0;

    public static final int tv1_3=0x20a1;

    public static final int tv2=0x20a2;

    public static final int tv2_2=0x20a3;

    public static final int tv2_3=0x20a4;

    public static final int tv3=0x20a5;

    public static final int tv3_2=0x20a6;

    public static final int tv3_3=0x20a7;

    /**
     * Leading zeros after tv_ are part of the name and sort as characters. That is why tv_052,
     * tv_055, tv_06 and tv_066 come before tv_1. It does not mean 52 < 55 < 6 < 66 numerically.
     */
    public static final int tv_052=0x20a8;

    public static final int tv_055=0x20a9;

    public static final int tv_06=0x20aa;

    public static final int tv_066=0x20ab;

    public static final int tv_1=0x20ac;

    public static final int tv_10_dp=0x20ad;

    public static final int tv_15=0x20ae;

    /**
     * This is the last value, 0x20af (8367). Subtracting the first value gives 8367 - 7846 = 521,
     * so the 522 fields use every value from 0x1ea6 to 0x20af exactly once.
     */
    public static final int tv_2=0x20af;

  }
}
