package com.velbevo.book;

// Holder of resource id constants.
public final class R2 {


  /**
   * Every field here is a compile-time constant, so Java copies each value into any class that
   * reads it when that class is compiled. Changing a number here does not reach classes that were
   * already compiled until they are rebuilt.
   */
  public static final class string {
    public static final int abc_search_hint=0x0000289e;
    public static final int abc_searchview_description_clear=0x0000289f;
    public static final int abc_searchview_description_query=0x000028a0;
    public static final int abc_searchview_description_search=0x000028a1;
    public static final int abc_searchview_description_submit=0x000028a2;
    public static final int abc_searchview_description_voice=0x000028a3;
    public static final int abc_shareactionprovider_share_with=0x000028a4;
    public static final int abc_shareactionprovider_share_with_application=0x000028a5;
    public static final int abc_toolbar_collapse_description=0x000028a6;
    /**
     * Ordering is by character code, not by word, which is why aboue_text1 comes before about.
     * Within about and its variants, '_' (0x5f) sorts before 'c' (0x63), so about_me precedes
     * aboutcontent.
     */
    public static final int aboue_text1=0x000028a7;
    public static final int about=0x000028a8;
    public static final int about_book=0x000028a9;
    public static final int about_me=0x000028aa;
    public static final int aboutcontent=0x000028ab;
    public static final int account_error_again=0x000028ac;
    public static final int account_other_login=0x000028ad;
    public static final int account_over_enough=0x000028ae;
    public static final int action_cancel=0x000028af;
    public static final int action_count=0x000028b0;
    public static final int action_pay=0x000028b1;
    public static final int action_settings=0x000028b2;
    public static final int action_share=0x000028b3;
    public static final int action_sourch_null=0x000028b4;
    public static final int action_stream=0x000028b5;
    public static final int actionbar_title_bookcity=0x000028b6;
    public static final int add=0x000028b7;
    public static final int add_rack=0x000028b8;
    public static final int add_tag=0x000028b9;
    public static final int afewepisodes=0x000028ba;
    public static final int afewepisodes_2=0x000028bb;
    public static final int after_auth=0x000028bc;
    public static final int ag_sdk_cbg_root=0x000028bd;
    /**
     * These twenty-six names run 0x28be through 0x28d7 with no gap. They follow the same character
     * order as everything else, with digits before letters. Use the names exactly as written; a
     * single changed character makes a different field.
     */
    public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F=0x000028be;
    public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8=0x000028bf;
    public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA=0x000028c0;
    public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E=0x000028c1;
    public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3=0x000028c2;
    public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536=0x000028c3;
    public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3=0x000028c4;
    public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38=0x000028c5;
    public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5=0x000028c6;
    public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E=0x000028c7;
    public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544=0x000028c8;
    public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4=0x000028c9;
    public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890=0x000028ca;
    public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6=0x000028cb;
    public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98=0x000028cc;
    public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB=0x000028cd;
    public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F=0x000028ce;
    public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68=0x000028cf;
    public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B=0x000028d0;
    public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0=0x000028d1;
    public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B=0x000028d2;
    public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC=0x000028d3;
    public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666=0x000028d4;
    public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F=0x000028d5;
    public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633=0x000028d6;
    public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767=0x000028d7;
    /**
     * al_pay_10 and al_pay_20 sit on adjacent ids. Only the name ties each one to its number, not
     * the value.
     */
    public static final int al_pay_10=0x000028d8;
    public static final int al_pay_20=0x000028d9;
    public static final int albumcount=0x000028da;
    public static final int albumdetail=0x000028db;
    public static final int albumfooterbehavior=0x000028dc;
    public static final int alipay_explain=0x000028dd;
    public static final int all_award=0x000028de;
    public static final int all_click=0x000028df;
    public static final int all_flower=0x000028e0;
    public static final int all_gain=0x000028e1;
    public static final int all_look=0x000028e2;
    public static final int all_point=0x000028e3;
    public static final int allamount=0x000028e4;
    public static final int alltickets=0x000028e5;
    public static final int app_about=0x000028e6;
    public static final int app_name=0x000028e7;
    public static final int app_name_vpaysmszf=0x000028e8;
    public static final int app_send=0x000028e9;
    public static final int app_tip=0x000028ea;
    public static final int app_version=0x000028eb;
    public static final int appbar_scrolling_view_behavior=0x000028ec;
    public static final int assortment_page=0x000028ed;
    public static final int auth_cancel=0x000028ee;
    public static final int auth_complete=0x000028ef;
    public static final int auth_error=0x000028f0;
    public static final int authorname=0x000028f1;
    public static final int bag_page=0x000028f2;
    public static final int baoyue_explain_1=0x000028f3;
    public static final int bicomment_page=0x000028f4;
    public static final int bidownload_page=0x000028f5;
    public static final int billing=0x000028f6;
    /**
     * Upper case sorts before lower case, so billingNextText ('T', 0x54) precedes billingNextintro
     * ('i', 0x69). Keep this order when adding names, or the one-step sequence falls out of order.
     */
    public static final int billingNext=0x000028f7;
    public static final int billingNextText=0x000028f8;
    public static final int billingNextintro=0x000028f9;
    public static final int billingText=0x000028fa;
    public static final int billingintro=0x000028fb;
    public static final int bimain_page=0x000028fc;
    public static final int bind_phone_number=0x000028fd;
    public static final int bind_success=0x000028fe;
    /**
     * The run crosses from 0x28ff to 0x2900 here without a gap. Byte boundaries have no effect on
     * the sequence.
     */
    public static final int bindphone=0x000028ff;
    public static final int bisort_page=0x00002900;
    public static final int book_catalog=0x00002901;
    public static final int book_comment=0x00002902;
    public static final int book_copy_android=0x00002903;
    public static final int book_copy_finish=0x00002904;
    public static final int book_copy_server=0x00002905;
    public static final int book_copy_server_fail=0x00002906;
    public static final int book_copy_success=0x00002907;
    public static final int book_open_wait=0x00002908;
    public static final int book_read_mode_day=0x00002909;
    public static final int book_writed=0x0000290a;
    public static final int bookcityfilter=0x0000290b;
    public static final int bookname=0x0000290c;
    public static final int bookpop_light=0x0000290d;
    public static final int bookpop_send=0x0000290e;
    public static final int bookpop_size=0x0000290f;
    /**
     * The eleven bookshelf_more entries cover 0x2910 to 0x291a with no gap. So bookshelf_more_007
     * is 0x2910 + 7 = 0x2917. Any new name that sorts between _000 and _010 would split this run
     * and shift the later entries by one.
     */
    public static final int bookshelf_more_000=0x00002910;
    public static final int bookshelf_more_001=0x00002911;
    public static final int bookshelf_more_002=0x00002912;
    public static final int bookshelf_more_003=0x00002913;
    public static final int bookshelf_more_004=0x00002914;
    public static final int bookshelf_more_005=0x00002915;
    public static final int bookshelf_more_006=0x00002916;
    public static final int bookshelf_more_007=0x00002917;
    public static final int bookshelf_more_008=0x00002918;
    public static final int bookshelf_more_009=0x00002919;
    public static final int bookshelf_more_010=0x0000291a;
    public static final int bookstore_page=0x0000291b;
    public static final int bookupdatetime=0x0000291c;
    public static final int bottom_sheet_behavior=0x0000291d;
    public static final int bottomsheet_action_expand_halfway=0x0000291e;
    public static final int boy_choice=0x0000291f;
    public static final int bt_comment=0x00002920;
    public static final int bt_comment2=0x00002921;
    public static final int bt_exit=0x00002922;
    public static final int bt_flowrs=0x00002923;
    public static final int bt_help=0x00002924;
    public static final int bt_login=0x00002925;
    public static final int bt_month=0x00002926;
    public static final int bt_open=0x00002927;
    public static final int bt_pckup=0x00002928;
    public static final int bt_reward=0x00002929;
    public static final int bt_subscribe=0x0000292a;
    public static final int bt_update=0x0000292b;
    public static final int bt_yes=0x0000292c;
    public static final int bulkpurchase=0x0000292d;
    public static final int buy=0x0000292e;
    /**
     * Sorting is by character, not by number. '2' (0x32) is lower than '_' (0x5f), so buy_12_month
     * (0x292f) comes before buy_1_month (0x2930).
     */
    public static final int buy_12_month=0x0000292f;
    public static final int buy_1_month=0x00002930;
    public static final int buy_3_month=0x00002931;
    public static final int buy_6_month=0x00002932;
    public static final int camera_image_error=0x00002933;
    public static final int camera_launch_fail=0x00002934;
    public static final int cancel=0x00002935;
    public static final int cancelall=0x00002936;
    public static final int casual_look=0x00002937;
    public static final int casual_look_4=0x00002938;
    public static final int category=0x00002939;
    public static final int change_fail=0x0000293a;
    public static final int change_phone_number=0x0000293b;
    public static final int change_success=0x0000293c;
    public static final int change_typeface=0x0000293d;
    public static final int character_counter_content_description=0x0000293e;
    public static final int character_counter_overflowed_content_description=0x0000293f;
    public static final int character_counter_pattern=0x00002940;
    public static final int checkresource=0x00002941;
    public static final int chip_text=0x00002942;
    public static final int choice=0x00002943;
    public static final int choice_contain_vip=0x00002944;
    public static final int choice_download_chapter=0x00002945;
    public static final int chuck_body_content_truncated=0x00002946;
    public static final int chuck_body_omitted=0x00002947;
    public static final int chuck_body_unexpected_eof=0x00002948;
    public static final int chuck_browse_sql_database=0x00002949;
    public static final int chuck_clear=0x0000294a;
    public static final int chuck_duration=0x0000294b;
    public static final int chuck_method=0x0000294c;
    public static final int chuck_name=0x0000294d;
    public static final int chuck_no=0x0000294e;
    public static final int chuck_notification_title=0x0000294f;
    public static final int chuck_overview=0x00002950;
    public static final int chuck_protocol=0x00002951;
    public static final int chuck_request=0x00002952;
    public static final int chuck_request_size=0x00002953;
    public static final int chuck_request_time=0x00002954;
    public static final int chuck_response=0x00002955;
    public static final int chuck_response_size=0x00002956;
    public static final int chuck_response_time=0x00002957;
    public static final int chuck_search=0x00002958;
    public static final int chuck_share=0x00002959;
    public static final int chuck_share_as_curl=0x0000295a;
    public static final int chuck_share_as_text=0x0000295b;
    public static final int chuck_ssl=0x0000295c;
    public static final int chuck_status=0x0000295d;
    public static final int chuck_total_size=0x0000295e;
    public static final int chuck_url=0x0000295f;
    public static final int chuck_yes=0x00002960;
    public static final int city_sort=0x00002961;
    public static final int classic_mustread=0x00002962;
    public static final int classify=0x00002963;
    public static final int clean=0x00002964;
    public static final int clear_cahe=0x00002965;
    public static final int clear_now=0x00002966;
    public static final int clear_text_end_icon_content_description=0x00002967;
    public static final int cleared=0x00002968;
    public static final int click_bt_submit=0x00002969;
    public static final int close=0x0000296a;
    public static final int collect=0x0000296b;
    public static final int collecttitle=0x0000296c;
    public static final int com_facebook_device_auth_instructions=0x0000296d;
    public static final int com_facebook_image_download_unknown_error=0x0000296e;
    public static final int com_facebook_internet_permission_error_message=0x0000296f;
    public static final int com_facebook_internet_permission_error_title=0x00002970;
    public static final int com_facebook_like_button_liked=0x00002971;
    public static final int com_facebook_like_button_not_liked=0x00002972;
    public static final int com_facebook_loading=0x00002973;
    public static final int com_facebook_loginview_cancel_action=0x00002974;
    public static final int com_facebook_loginview_log_in_button=0x00002975;
    public static final int com_facebook_loginview_log_in_button_continue=0x00002976;
    public static final int com_facebook_loginview_log_in_button_long=0x00002977;
    public static final int com_facebook_loginview_log_out_action=0x00002978;
    public static final int com_facebook_loginview_log_out_button=0x00002979;
    public static final int com_facebook_loginview_logged_in_as=0x0000297a;
    public static final int com_facebook_loginview_logged_in_using_facebook=0x0000297b;
    public static final int com_facebook_send_button_text=0x0000297c;
    public static final int com_facebook_share_button_text=0x0000297d;
    public static final int com_facebook_smart_device_instructions=0x0000297e;
    public static final int com_facebook_smart_device_instructions_or=0x0000297f;
    public static final int com_facebook_smart_login_confirmation_cancel=0x00002980;
    public static final int com_facebook_smart_login_confirmation_continue_as=0x00002981;
    public static final int com_facebook_smart_login_confirmation_title=0x00002982;
    public static final int com_facebook_tooltip_default=0x00002983;
    public static final int comment_fails=0x00002984;
    public static final int comment_num=0x00002985;
    public static final int comment_reply=0x00002986;
    public static final int comment_success=0x00002987;
    public static final int common_google_play_services_enable_button=0x00002988;
    public static final int common_google_play_services_enable_text=0x00002989;
    public static final int common_google_play_services_enable_title=0x0000298a;
    public static final int common_google_play_services_install_button=0x0000298b;
    public static final int common_google_play_services_install_text=0x0000298c;
    public static final int common_google_play_services_install_title=0x0000298d;
    public static final int common_google_play_services_notification_channel_name=0x0000298e;
    public static final int common_google_play_services_notification_ticker=0x0000298f;
    public static final int common_google_play_services_unknown_issue=0x00002990;
    public static final int common_google_play_services_unsupported_text=0x00002991;
    public static final int common_google_play_services_update_button=0x00002992;
    public static final int common_google_play_services_update_text=0x00002993;
    public static final int common_google_play_services_update_title=0x00002994;
    public static final int common_google_play_services_updating_text=0x00002995;
    public static final int common_google_play_services_wear_update_text=0x00002996;
    public static final int common_no_more_data=0x00002997;
    public static final int common_open_on_phone=0x00002998;
    public static final int common_regist=0x00002999;
    public static final int common_signin_button_text=0x0000299a;
    public static final int common_signin_button_text_long=0x0000299b;
    public static final int common_tag_tuiguang=0x0000299c;
    public static final int common_unknown_error=0x0000299d;
    public static final int competitive=0x0000299e;
    public static final int complete_book_choice=0x0000299f;
    public static final int confirm_net_link=0x000029a0;
    public static final int constuamount=0x000029a1;
    public static final int consumevip=0x000029a2;
    public static final int continue_play=0x000029a3;
    public static final int continue_read=0x000029a4;
    public static final int country_choice_best=0x000029a5;
    public static final int cuigeng_explain=0x000029a6;
    public static final int current_vip_is_rign=0x000029a7;
    public static final int curupdate=0x000029a8;
    public static final int day=0x000029a9;
    public static final int def_country=0x000029aa;
    public static final int defaultauthorname=0x000029ab;
    public static final int delete=0x000029ac;
    public static final int describe=0x000029ad;
    public static final int describe_anywhere=0x000029ae;
    public static final int describe_rationale=0x000029af;
    public static final int describefree=0x000029b0;
    public static final int detail=0x000029b1;
    public static final int detial_author=0x000029b2;
    /**
     * download_001 through download_010 form an unbroken run from 0x29b3 to 0x29bc. So
     * download_00n is 0x29b2 + n, for example download_004 = 0x29b6. There is no download_000; the
     * run starts at 001.
     */
    public static final int download_001=0x000029b3;
    public static final int download_002=0x000029b4;
    public static final int download_003=0x000029b5;
    public static final int download_004=0x000029b6;
    public static final int download_005=0x000029b7;
    public static final int download_006=0x000029b8;
    public static final int download_007=0x000029b9;
    public static final int download_008=0x000029ba;
    public static final int download_009=0x000029bb;
    public static final int download_010=0x000029bc;
    public static final int download_book=0x000029bd;
    public static final int download_book_login=0x000029be;
    public static final int download_finish_read=0x000029bf;
    public static final int download_start=0x000029c0;
    public static final int downloading=0x000029c1;
    public static final int downloadlist=0x000029c2;
    public static final int drawer_close=0x000029c3;
    public static final int drawer_open=0x000029c4;
    public static final int empty=0x000029c5;
    public static final int empty_nove=0x000029c6;
    public static final int encode_error=0x000029c7;
    public static final int end=0x000029c8;
    public static final int enter_nick_2_16=0x000029c9;
    public static final int enter_password_6_16=0x000029ca;
    public static final int enter_phone_number=0x000029cb;
    public static final int error=0x000029cc;
    public static final int error_icon_content_description=0x000029cd;
    public static final int et_input_money=0x000029ce;
    public static final int et_input_order_des=0x000029cf;
    public static final int exposed_dropdown_menu_content_description=0x000029d0;
    public static final int fab_transformation_scrim_behavior=0x000029d1;
    public static final int fab_transformation_sheet_behavior=0x000029d2;
    public static final int facebook_app_id=0x000029d3;
    public static final int facebook_client_token=0x000029d4;
    public static final int failchapter=0x000029d5;
    public static final int failure=0x000029d6;
    public static final int solvovex_best_know_you=0x000029d7;
    public static final int fatten=0x000029d8;
    public static final int fb_login_protocol_scheme=0x000029d9;
    public static final int fcm_fallback_notification_channel_label=0x000029da;
    public static final int feedback=0x000029db;
    public static final int file_exit=0x000029dc;
    public static final int finish_sort=0x000029dd;
    public static final int finished=0x000029de;
    public static final int fixbehavior=0x000029df;
    public static final int flingbehavior=0x000029e0;
    public static final int flowercharts=0x000029e1;
    public static final int flowers_num=0x000029e2;
    public static final int font_bysong=0x000029e3;
    public static final int font_default=0x000029e4;
    public static final int font_fzkt=0x000029e5;
    public static final int font_more=0x000029e6;
    public static final int font_qihei=0x000029e7;
    public static final int footerbehavior=0x000029e8;
    public static final int fragmentation_stack_help=0x000029e9;
    public static final int fragmentation_stack_view=0x000029ea;
    public static final int free=0x000029eb;
    public static final int friend=0x000029ec;
    public static final int gcm_defaultSenderId=0x000029ed;
    public static final int get_access_token_fail=0x000029ee;
    public static final int get_access_token_succ=0x000029ef;
    public static final int get_account_error=0x000029f0;
    public static final int get_again=0x000029f1;
    public static final int get_chapter_error=0x000029f2;
    public static final int get_data_error=0x000029f3;
    public static final int get_data_error_not_net=0x000029f4;
    public static final int get_data_error_try_down=0x000029f5;
    public static final int get_phone_fail=0x000029f6;
    public static final int get_prepayid_fail=0x000029f7;
    public static final int get_prepayid_succ=0x000029f8;
    public static final int get_user_name_fail=0x000029f9;
    public static final int get_version_error=0x000029fa;
    public static final int get_verycode_error=0x000029fb;
    public static final int get_verycode_error_2=0x000029fc;
    public static final int getting=0x000029fd;
    public static final int getting_access_token=0x000029fe;
    /**
     * The sequence crosses from 0x29ff to 0x2a00 here, again with no gap.
     */
    public static final int getting_all_access=0x000029ff;
    public static final int getting_prepayid=0x00002a00;
    public static final int getui_pri_dlg_msg_app=0x00002a01;
    public static final int getui_pri_dlg_msg_sdk=0x00002a02;
    public static final int girl_choice=0x00002a03;
    public static final int girl_sort=0x00002a04;
    public static final int god_sort=0x00002a05;
    public static final int good_num=0x00002a06;
    public static final int google_api_key=0x00002a07;
    public static final int google_app_id=0x00002a08;
    public static final int google_crash_reporting_api_key=0x00002a09;
    public static final int google_storage_bucket=0x00002a0a;
    public static final int greater_one=0x00002a0b;
    public static final int group=0x00002a0c;
    public static final int headericon=0x00002a0d;
    public static final int hello_world=0x00002a0e;
    public static final int helpinfo=0x00002a0f;
    public static final int hide_bottom_view_on_scroll_behavior=0x00002a10;
    public static final int history_sort=0x00002a11;
    public static final int hms_apk_not_installed_hints=0x00002a12;
    public static final int hms_bindfaildlg_message=0x00002a13;
    public static final int hms_bindfaildlg_title=0x00002a14;
    public static final int hms_confirm=0x00002a15;
    public static final int hms_is_spoof=0x00002a16;
    public static final int hms_push_channel=0x00002a17;
    public static final int hms_spoof_hints=0x00002a18;
    public static final int hostname=0x00002a19;
    public static final int hot_intro_choice_best=0x00002a1a;
    public static final int hour=0x00002a1b;
    public static final int http_error=0x00002a1c;
    public static final int hundredMillion=0x00002a1d;
    public static final int hurry_ticket=0x00002a1e;
    public static final int i_reader_category_title_edit_hint=0x00002a1f;
    public static final int icon_content_description=0x00002a20;
    public static final int identifier_hiad_str_2=0x00002a21;
    public static final int identifier_hiad_str_3=0x00002a22;
    public static final int if_register_needed=0x00002a23;
    public static final int image_choice_best=0x00002a24;
    public static final int image_crop_error_not_support=0x00002a25;
    public static final int image_picture_preview=0x00002a26;
    public static final int image_select_all=0x00002a27;
    public static final int image_select_error=0x00002a28;
    public static final int image_select_max_hint=0x00002a29;
    public static final int image_select_total=0x00002a2a;
    public static final int in_refush=0x00002a2b;
    public static final int input_book=0x00002a2c;
    public static final int inputhint=0x00002a2d;
    public static final int inputname=0x00002a2e;
    /**
     * isShowChoiceDividingLine sorts before is_exit_login because 'S' (0x53) is lower than '_'
     * (0x5f). Mixed-case names are placed by code point, not alphabetically ignoring case.
     */
    public static final int isShowChoiceDividingLine=0x00002a2f;
    public static final int is_exit_login=0x00002a30;
    public static final int is_upload_img=0x00002a31;
    public static final int iscollect=0x00002a32;
    public static final int item_view_role_description=0x00002a33;
    public static final int jointime=0x00002a34;
    public static final int kungfu_sort=0x00002a35;
    public static final int last_vip=0x00002a36;
    public static final int lazyModeMeg=0x00002a37;
    public static final int leak_canary_test_class_name=0x00002a38;
    public static final int library_android_database_sqlcipher_author=0x00002a39;
    public static final int library_android_database_sqlcipher_authorWebsite=0x00002a3a;
    public static final int library_android_database_sqlcipher_isOpenSource=0x00002a3b;
    public static final int library_android_database_sqlcipher_libraryDescription=0x00002a3c;
    public static final int library_android_database_sqlcipher_libraryName=0x00002a3d;
    public static final int library_android_database_sqlcipher_libraryVersion=0x00002a3e;
    public static final int library_android_database_sqlcipher_libraryWebsite=0x00002a3f;
    public static final int library_android_database_sqlcipher_licenseLink=0x00002a40;
    public static final int library_android_database_sqlcipher_repositoryLink=0x00002a41;
    public static final int light_sort=0x00002a42;
    public static final int link_server_error=0x00002a43;
    public static final int link_server_error_again_later=0x00002a44;
    public static final int linsten_online=0x00002a45;
    public static final int listen_books_choice=0x00002a46;
    public static final int listview_header_hint_normal=0x00002a47;
    public static final int listview_header_hint_release=0x00002a48;
    public static final int listview_header_last_time=0x00002a49;
    public static final int load_end=0x00002a4a;
    public static final int load_fail=0x00002a4b;
    public static final int load_failed=0x00002a4c;
    public static final int load_img_error=0x00002a4d;
    public static final int load_succeed=0x00002a4e;
    public static final int loading=0x00002a4f;
    public static final int loading_data=0x00002a50;
    public static final int local_book=0x00002a51;
    /**
     * loginId precedes login_error_agin for the same reason: 'I' (0x49) is lower than '_' (0x5f).
     */
    public static final int loginId=0x00002a52;
    public static final int login_error_agin=0x00002a53;
    public static final int login_error_agin_2=0x00002a54;
    public static final int login_more_infomation=0x00002a55;
    public static final int login_uname_isChinese=0x00002a56;
    public static final int login_user_info=0x00002a57;
    public static final int login_with_other_plat=0x00002a58;
    public static final int login_with_qzone=0x00002a59;
    public static final int login_with_wechat=0x00002a5a;
    public static final int logining=0x00002a5b;
    public static final int mail_format_fail=0x00002a5c;
    public static final int main_page=0x00002a5d;
    public static final int mark_page=0x00002a5e;
    public static final int material_clock_display_divider=0x00002a5f;
    public static final int material_clock_toggle_content_description=0x00002a60;
    public static final int material_hour_selection=0x00002a61;
    public static final int material_hour_suffix=0x00002a62;
    public static final int material_minute_selection=0x00002a63;
    public static final int material_minute_suffix=0x00002a64;
    public static final int material_motion_easing_accelerated=0x00002a65;
    public static final int material_motion_easing_decelerated=0x00002a66;
    public static final int material_motion_easing_emphasized=0x00002a67;
    /**
     * This is the last and highest value. Under the same layout, a name sorting after it would
     * take 0x2a69, and one sorting earlier would shift this field up by one.
     */
    public static final int material_motion_easing_linear=0x00002a68;
  }
}
