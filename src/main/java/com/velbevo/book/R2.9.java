package com.velbevo.book;

/**
 * Every field here is static final with a literal initializer, so each is a compile-time constant.
 * The compiler copies the number into any class that reads it, and that class keeps the old number
 * until it is itself recompiled, so change a value only with a full rebuild. Being constants,
 * these fields can also serve as switch case labels and annotation values; two fields sharing a
 * value would make a switch that names both fail to compile. The annotation silences all warnings
 * in this class and its nested classes.
 */
@SuppressWarnings("all")
public final class R2 {

    /**
     * Values run from 13282 (text408) to 13698 (yixin), each one above the field before it, with
     * no gaps and no repeats: 417 fields in all. The fields are listed in character order of their
     * names, and that order, not the digits in a name, decides each value. Inserting a name in the
     * middle while keeping the run unbroken moves every later value up by one.
     */
    public static final class string {

        public static final int text408 = 13282;

        public static final int text409 = 13283;

        /**
         * text41 sits between text409 and text410 because names are ordered by character, not by
         * number: at the sixth character "text41" has "1" where "text409" has "0". So its value,
         * 13284, is two above text408 at 13282, not something near text40.
         */
        public static final int text41 = 13284;

        public static final int text410 = 13285;

        public static final int text411 = 13286;

        public static final int text412 = 13287;

        public static final int text413 = 13288;

        public static final int text414 = 13289;

        public static final int text415 = 13290;

        public static final int text416 = 13291;

        public static final int text417 = 13292;

        public static final int text418 = 13293;

        public static final int text419 = 13294;

        public static final int text42 = 13295;

        public static final int text420 = 13296;

        public static final int text421 = 13297;

        public static final int text422 = 13298;

        public static final int text423 = 13299;

        public static final int text424 = 13300;

        public static final int text425 = 13301;

        public static final int text426 = 13302;

        public static final int text427 = 13303;

        public static final int text428 = 13304;

        public static final int text429 = 13305;

        public static final int text43 = 13306;

        public static final int text430 = 13307;

        public static final int text431 = 13308;

        public static final int text432 = 13309;

        public static final int text433 = 13310;

        public static final int text434 = 13311;

        public static final int text435 = 13312;

        public static final int text436 = 13313;

        public static final int text437 = 13314;

        public static final int text438 = 13315;

        public static final int text439 = 13316;

        public static final int text44 = 13317;

        public static final int text440 = 13318;

        public static final int text441 = 13319;

        public static final int text442 = 13320;

        public static final int text443 = 13321;

        public static final int text444 = 13322;

        public static final int text445 = 13323;

        public static final int text446 = 13324;

        public static final int text447 = 13325;

        public static final int text448 = 13326;

        public static final int text449 = 13327;

        public static final int text45 = 13328;

        public static final int text450 = 13329;

        public static final int text451 = 13330;

        public static final int text452 = 13331;

        public static final int text453 = 13332;

        public static final int text454 = 13333;

        public static final int text455 = 13334;

        public static final int text456 = 13335;

        public static final int text457 = 13336;

        public static final int text458 = 13337;

        public static final int text459 = 13338;

        public static final int text46 = 13339;

        public static final int text460 = 13340;

        public static final int text461 = 13341;

        public static final int text462 = 13342;

        public static final int text463 = 13343;

        public static final int text464 = 13344;

        public static final int text465 = 13345;

        public static final int text466 = 13346;

        public static final int text467 = 13347;

        public static final int text468 = 13348;

        public static final int text469 = 13349;

        public static final int text47 = 13350;

        public static final int text470 = 13351;

        public static final int text471 = 13352;

        public static final int text472 = 13353;

        public static final int text473 = 13354;

        public static final int text474 = 13355;

        public static final int text475 = 13356;

        public static final int text476 = 13357;

        public static final int text477 = 13358;

        public static final int text478 = 13359;

        public static final int text479 = 13360;

        public static final int text48 = 13361;

        public static final int text480 = 13362;

        public static final int text481 = 13363;

        public static final int text482 = 13364;

        public static final int text483 = 13365;

        public static final int text484 = 13366;

        public static final int text485 = 13367;

        public static final int text486 = 13368;

        public static final int text487 = 13369;

        public static final int text488 = 13370;

        public static final int text489 = 13371;

        public static final int text49 = 13372;

        public static final int text490 = 13373;

        public static final int text491 = 13374;

        public static final int text492 = 13375;

        public static final int text493 = 13376;

        public static final int text494 = 13377;

        public static final int text495 = 13378;

        public static final int text496 = 13379;

        public static final int text497 = 13380;

        public static final int text498 = 13381;

        public static final int text499 = 13382;

        /**
         * text5 comes right after text499 and before text50 because a shorter name that is a
         * prefix of a longer one sorts first. The values 13382, 13383 and 13384 follow that order.
         */
        public static final int text5 = 13383;

        public static final int text50 = 13384;

        public static final int text500 = 13385;

        public static final int text501 = 13386;

        public static final int text502 = 13387;

        public static final int text503 = 13388;

        public static final int text504 = 13389;

        public static final int text505 = 13390;

        public static final int text506 = 13391;

        public static final int text507 = 13392;

        public static final int text508 = 13393;

        public static final int text509 = 13394;

        public static final int text51 = 13395;

        public static final int text510 = 13396;

        public static final int text511 = 13397;

        public static final int text512 = 13398;

        public static final int text513 = 13399;

        public static final int text514 = 13400;

        public static final int text515 = 13401;

        public static final int text516 = 13402;

        public static final int text517 = 13403;

        public static final int text518 = 13404;

        public static final int text519 = 13405;

        public static final int text52 = 13406;

        public static final int text520 = 13407;

        public static final int text521 = 13408;

        public static final int text522 = 13409;

        public static final int text523 = 13410;

        public static final int text524 = 13411;

        public static final int text525 = 13412;

        public static final int text526 = 13413;

        public static final int text527 = 13414;

        public static final int text528 = 13415;

        public static final int text529 = 13416;

        public static final int text53 = 13417;

        public static final int text530 = 13418;

        public static final int text531 = 13419;

        public static final int text532 = 13420;

        public static final int text533 = 13421;

        public static final int text534 = 13422;

        public static final int text535 = 13423;

        public static final int text536 = 13424;

        public static final int text537 = 13425;

        public static final int text538 = 13426;

        public static final int text539 = 13427;

        public static final int text54 = 13428;

        public static final int text540 = 13429;

        public static final int text541 = 13430;

        public static final int text542 = 13431;

        public static final int text543 = 13432;

        public static final int text544 = 13433;

        public static final int text545 = 13434;

        public static final int text546 = 13435;

        public static final int text547 = 13436;

        public static final int text548 = 13437;

        public static final int text549 = 13438;

        public static final int text55 = 13439;

        public static final int text550 = 13440;

        public static final int text551 = 13441;

        public static final int text552 = 13442;

        public static final int text553 = 13443;

        public static final int text554 = 13444;

        public static final int text555 = 13445;

        public static final int text556 = 13446;

        public static final int text557 = 13447;

        public static final int text558 = 13448;

        public static final int text559 = 13449;

        public static final int text56 = 13450;

        public static final int text560 = 13451;

        public static final int text561 = 13452;

        public static final int text562 = 13453;

        public static final int text563 = 13454;

        public static final int text564 = 13455;

        public static final int text565 = 13456;

        public static final int text566 = 13457;

        public static final int text567 = 13458;

        public static final int text568 = 13459;

        public static final int text569 = 13460;

        public static final int text57 = 13461;

        public static final int text570 = 13462;

        public static final int text571 = 13463;

        public static final int text572 = 13464;

        public static final int text573 = 13465;

        public static final int text574 = 13466;

        public static final int text575 = 13467;

        public static final int text576 = 13468;

        public static final int text577 = 13469;

        public static final int text578 = 13470;

        public static final int text579 = 13471;

        public static final int text58 = 13472;

        public static final int text580 = 13473;

        public static final int text581 = 13474;

        public static final int text582 = 13475;

        public static final int text583 = 13476;

        public static final int text584 = 13477;

        public static final int text585 = 13478;

        public static final int text586 = 13479;

        /**
         * There are no fields named text587 or text588, but the values do not skip: text586 is
         * 13479 and text589 is 13480. A value does not encode the number in its name, so text589
         * cannot be worked out from text586.
         */
        public static final int text589 = 13480;

        public static final int text59 = 13481;

        public static final int text590 = 13482;

        public static final int text591 = 13483;

        public static final int text592 = 13484;

        /**
         * Likewise nothing lies between text592 (13484) and text600 (13487) except text6 and
         * text60, which take 13485 and 13486 by character order.
         */
        public static final int text6 = 13485;

        public static final int text60 = 13486;

        public static final int text600 = 13487;

        public static final int text601 = 13488;

        public static final int text602 = 13489;

        public static final int text603 = 13490;

        public static final int text604 = 13491;

        public static final int text605 = 13492;

        public static final int text606 = 13493;

        public static final int text607 = 13494;

        public static final int text608 = 13495;

        public static final int text609 = 13496;

        public static final int text61 = 13497;

        public static final int text610 = 13498;

        public static final int text611 = 13499;

        public static final int text612 = 13500;

        public static final int text613 = 13501;

        public static final int text614 = 13502;

        public static final int text615 = 13503;

        public static final int text616 = 13504;

        public static final int text617 = 13505;

        public static final int text618 = 13506;

        public static final int text619 = 13507;

        public static final int text62 = 13508;

        public static final int text620 = 13509;

        public static final int text621 = 13510;

        public static final int text622 = 13511;

        public static final int text63 = 13512;

        public static final int text64 = 13513;

        public static final int text65 = 13514;

        public static final int text66 = 13515;

        public static final int text67 = 13516;

        public static final int text68 = 13517;

        public static final int text69 = 13518;

        public static final int text7 = 13519;

        public static final int text70 = 13520;

        public static final int text71 = 13521;

        public static final int text72 = 13522;

        public static final int text73 = 13523;

        public static final int text74 = 13524;

        public static final int text75 = 13525;

        public static final int text76 = 13526;

        public static final int text77 = 13527;

        public static final int text78 = 13528;

        public static final int text79 = 13529;

        public static final int text8 = 13530;

        public static final int text80 = 13531;

        public static final int text81 = 13532;

        public static final int text82 = 13533;

        public static final int text83 = 13534;

        public static final int text84 = 13535;

        public static final int text85 = 13536;

        public static final int text86 = 13537;

        public static final int text87 = 13538;

        public static final int text88 = 13539;

        public static final int text89 = 13540;

        public static final int text9 = 13541;

        public static final int text90 = 13542;

        public static final int text91 = 13543;

        public static final int text92 = 13544;

        public static final int text93 = 13545;

        public static final int text94 = 13546;

        public static final int text95 = 13547;

        public static final int text96 = 13548;

        public static final int text97 = 13549;

        public static final int text98 = 13550;

        public static final int text99 = 13551;

        /**
         * Character order puts text_ds_1000 (13552) before text_ds_200 (13553) and text_ds_500
         * (13554), so these values do not rank the numbers written in the names.
         */
        public static final int text_ds_1000 = 13552;

        public static final int text_ds_200 = 13553;

        public static final int text_ds_500 = 13554;

        public static final int text_tips_notice = 13555;

        public static final int textall = 13556;

        public static final int theme = 13557;

        public static final int third_party_logins_pass = 13558;

        public static final int time_error = 13559;

        public static final int timespeed = 13560;

        public static final int timespeed_formate = 13561;

        public static final int tips = 13562;

        public static final int title_activity_author = 13563;

        public static final int title_activity_bao_yue = 13564;

        public static final int title_activity_big_list_view = 13565;

        public static final int title_activity_book_info_page = 13566;

        public static final int title_activity_btest = 13567;

        public static final int title_activity_chapter_list = 13568;

        public static final int title_activity_chongzhi = 13569;

        public static final int title_activity_cui_geng = 13570;

        public static final int title_activity_da_shang = 13571;

        public static final int title_activity_denglu = 13572;

        public static final int title_activity_downloadbook = 13573;

        public static final int title_activity_fication = 13574;

        public static final int title_activity_fication_data = 13575;

        public static final int title_activity_filtrate = 13576;

        public static final int title_activity_help = 13577;

        public static final int title_activity_lianzaiviewpager = 13578;

        public static final int title_activity_mianfeiviewpager = 13579;

        public static final int title_activity_mmpay = 13580;

        public static final int title_activity_new_book_city = 13581;

        public static final int title_activity_ping_jia = 13582;

        public static final int title_activity_qiandao = 13583;

        public static final int title_activity_rank_first_type_click = 13584;

        public static final int title_activity_rank_more = 13585;

        /**
         * title_activity_rank_more_1 (13586) follows title_activity_rank_more (13585) by the
         * prefix rule, and precedes title_activity_rank_more_list (13587) because "1" sorts before
         * "l".
         */
        public static final int title_activity_rank_more_1 = 13586;

        public static final int title_activity_rank_more_list = 13587;

        public static final int title_activity_rank_more_sec = 13588;

        public static final int title_activity_rank_sec_type_click = 13589;

        public static final int title_activity_rank_third_type_click = 13590;

        public static final int title_activity_read_setting = 13591;

        public static final int title_activity_right = 13592;

        public static final int title_activity_search = 13593;

        public static final int title_activity_setting = 13594;

        public static final int title_activity_shelf_local_read = 13595;

        public static final int title_activity_up_date_nick_name = 13596;

        public static final int title_activity_vip_grade = 13597;

        public static final int title_activity_vipviewpager = 13598;

        public static final int title_activity_wanbenviewpager = 13599;

        public static final int title_activity_xian_hua = 13600;

        public static final int title_activity_yue_piao = 13601;

        public static final int title_annotation_request = 13602;

        public static final int title_dialog = 13603;

        public static final int title_listener_request = 13604;

        public static final int title_other_request = 13605;

        public static final int title_rationale_request = 13606;

        /**
         * toLogin (13607) comes before to_expand_hint (13608) because uppercase L sorts before the
         * underscore. The underscore in turn sorts before lowercase letters, which is why
         * text_tips_notice (13555) precedes textall (13556).
         */
        public static final int toLogin = 13607;

        public static final int to_expand_hint = 13608;

        public static final int to_shrink_hint = 13609;

        public static final int tobooklibs = 13610;

        public static final int torecharge = 13611;

        public static final int tosee = 13612;

        public static final int transform_typeface_explanation = 13613;

        public static final int tts_erroy = 13614;

        public static final int tts_explain = 13615;

        public static final int tts_explain_2 = 13616;

        public static final int tts_explain_progress = 13617;

        public static final int unbindphone = 13618;

        public static final int unifiedorder_v3_wx = 13619;

        public static final int unofficial = 13620;

        public static final int unsub = 13621;

        public static final int unsubText = 13622;

        public static final int unsubintro = 13623;

        public static final int unsubscribed = 13624;

        public static final int uodate_now = 13625;

        public static final int up_look_comment = 13626;

        public static final int update_remind = 13627;

        public static final int update_tips = 13628;

        public static final int updated_just_now = 13629;

        public static final int upload_error = 13630;

        public static final int upload_fail_link_qq = 13631;

        public static final int upviprank = 13632;

        public static final int upviprankdetail = 13633;

        public static final int user_info = 13634;

        public static final int user_many_flow = 13635;

        public static final int user_name = 13636;

        public static final int usercenter = 13637;

        public static final int userid_found = 13638;

        public static final int usernameText = 13639;

        public static final int vercod_error = 13640;

        public static final int vercod_error_enter = 13641;

        public static final int vercod_expired = 13642;

        public static final int verification = 13643;

        public static final int verification_fail = 13644;

        public static final int verification_fail_agin_later = 13645;

        public static final int verification_success = 13646;

        public static final int version_current = 13647;

        public static final int versions_check_no = 13648;

        public static final int versions_check_ok = 13649;

        public static final int very_good_mustread = 13650;

        public static final int verycode_error_agin = 13651;

        public static final int verycode_num = 13652;

        public static final int vip_not_enough = 13653;

        public static final int vip_novel_login = 13654;

        public static final int vip_read_login = 13655;

        public static final int viprank = 13656;

        public static final int viprankdetail = 13657;

        public static final int voice_explan = 13658;

        public static final int week_award = 13659;

        public static final int week_click = 13660;

        public static final int week_flower = 13661;

        public static final int week_gain = 13662;

        public static final int week_point = 13663;

        public static final int word = 13664;

        public static final int word_not_500 = 13665;

        public static final int word_num = 13666;

        public static final int works_detail = 13667;

        public static final int worth_look = 13668;

        public static final int worth_look_6 = 13669;

        public static final int wy_common_tip = 13670;

        public static final int wy_download_chapter_scope = 13671;

        public static final int wy_download_complete = 13672;

        public static final int wy_download_error = 13673;

        public static final int wy_download_loading = 13674;

        public static final int wy_download_manage = 13675;

        public static final int wy_download_pause = 13676;

        public static final int wy_download_pausing = 13677;

        public static final int wy_download_source_error = 13678;

        public static final int wy_download_start = 13679;

        public static final int wy_download_wait = 13680;

        public static final int wy_download_waiting = 13681;

        public static final int wy_file_add_shelf = 13682;

        public static final int wy_file_add_shelf_symbol = 13683;

        public static final int wy_file_add_shelfly = 13684;

        public static final int wy_file_add_shelves = 13685;

        public static final int wy_file_add_succeed = 13686;

        public static final int wy_mode_morning = 13687;

        public static final int wy_mode_night = 13688;

        public static final int wy_read_brief = 13689;

        public static final int wy_read_community = 13690;

        public static final int wy_read_download = 13691;

        public static final int wy_read_listen = 13692;

        public static final int wy_read_no_chapter = 13693;

        public static final int wy_read_setting = 13694;

        public static final int year = 13695;

        public static final int yearamount = 13696;

        public static final int yearemain = 13697;

        /**
         * Last entry of string. Any name added after it in character order would take 13699.
         */
        public static final int yixin = 13698;
    }

    /**
     * The nested classes are not laid out by value: string, listed first, holds the highest
     * numbers here, and layout, listed last, the lowest. menu ends at 10373 and this single value
     * is 10374, so adding a value to the end of menu would repeat this one unless it moves too.
     */
    public static final class plurals {

        public static final int mtrl_badge_content_description = 10374;
    }

    /**
     * Two consecutive values, chuck_main at 10372 and chuck_transaction at 10373, again in
     * character order of the names.
     */
    public static final class menu {

        public static final int chuck_main = 10372;

        public static final int chuck_transaction = 10373;
    }

    /**
     * 146 consecutive values from 9495 to 9640, in character order of the names.
     * aa__ce_shi_activity has "a" as its second character where every abc_ name has "b", so it
     * comes first and takes 9495.
     */
    public static final class layout {

        public static final int aa__ce_shi_activity = 9495;

        public static final int abc_action_bar_title_item = 9496;

        public static final int abc_action_bar_up_container = 9497;

        public static final int abc_action_menu_item_layout = 9498;

        public static final int abc_action_menu_layout = 9499;

        public static final int abc_action_mode_bar = 9500;

        public static final int abc_action_mode_close_item_material = 9501;

        public static final int abc_activity_chooser_view = 9502;

        public static final int abc_activity_chooser_view_list_item = 9503;

        public static final int abc_alert_dialog_button_bar_material = 9504;

        public static final int abc_alert_dialog_material = 9505;

        public static final int abc_alert_dialog_title_material = 9506;

        public static final int abc_cascading_menu_item_layout = 9507;

        public static final int abc_dialog_title_material = 9508;

        public static final int abc_expanded_menu_layout = 9509;

        public static final int abc_list_menu_item_checkbox = 9510;

        public static final int abc_list_menu_item_icon = 9511;

        public static final int abc_list_menu_item_layout = 9512;

        public static final int abc_list_menu_item_radio = 9513;

        public static final int abc_popup_menu_header_item_layout = 9514;

        public static final int abc_popup_menu_item_layout = 9515;

        public static final int abc_screen_content_include = 9516;

        public static final int abc_screen_simple = 9517;

        public static final int abc_screen_simple_overlay_action_mode = 9518;

        public static final int abc_screen_toolbar = 9519;

        public static final int abc_search_dropdown_item_icons_2line = 9520;

        public static final int abc_search_view = 9521;

        public static final int abc_select_dialog_material = 9522;

        public static final int abc_tooltip = 9523;

        public static final int activity_achievement_center = 9524;

        public static final int activity_albumdetail = 9525;

        public static final int activity_alipay = 9526;

        public static final int activity_aplash = 9527;

        public static final int activity_app_store_opinion = 9528;

        public static final int activity_bandy = 9529;

        public static final int activity_batch_sub = 9530;

        public static final int activity_bind_phone = 9531;

        public static final int activity_bookdetail = 9532;

        public static final int activity_bookdetail_en = 9533;

        public static final int activity_bookshelf_folder = 9534;

        public static final int activity_center_of = 9535;

        public static final int activity_chapter = 9536;

        public static final int activity_chapter_report = 9537;

        public static final int activity_chart = 9538;

        public static final int activity_cmcc_sms_pay = 9539;

        public static final int activity_comment_mine = 9540;

        public static final int activity_comment_more = 9541;

        public static final int activity_comment_preamble = 9542;

        public static final int activity_common_choice = 9543;

        public static final int activity_common_ctcc_cmcc_sms_pay = 9544;

        public static final int activity_commonlist = 9545;

        public static final int activity_complaint_and_propose = 9546;

        public static final int activity_coordinator = 9547;

        public static final int activity_coupon = 9548;

        public static final int activity_crash = 9549;

        public static final int activity_ctcc_sms_pay = 9550;

        public static final int activity_da_shang_top = 9551;

        public static final int activity_down_load_book_mp3 = 9552;

        public static final int activity_down_load_tts = 9553;

        public static final int activity_download = 9554;

        public static final int activity_download_edit = 9555;

        public static final int activity_download_sub = 9556;

        public static final int activity_downloaded = 9557;

        public static final int activity_downloadmanage = 9558;

        public static final int activity_duration_draw = 9559;

        public static final int activity_endisable_service = 9560;

        public static final int activity_enter_invitation_code = 9561;

        public static final int activity_enter_invitation_code_new = 9562;

        public static final int activity_enter_password = 9563;

        public static final int activity_follow_and_fans = 9564;

        public static final int activity_font_more = 9565;

        public static final int activity_get_flowers = 9566;

        public static final int activity_givecoupon = 9567;

        public static final int activity_google_pay = 9568;

        public static final int activity_google_tts = 9569;

        public static final int activity_group = 9570;

        public static final int activity_growth_level = 9571;

        public static final int activity_guide_pages = 9572;

        public static final int activity_head_sculpture = 9573;

        public static final int activity_help = 9574;

        public static final int activity_history = 9575;

        public static final int activity_history_new = 9576;

        public static final int activity_hu_yan_model = 9577;

        public static final int activity_identi_code = 9578;

        public static final int activity_image_preview = 9579;

        public static final int activity_image_select = 9580;

        public static final int activity_intent = 9581;

        public static final int activity_invite_friends_sub = 9582;

        public static final int activity_invite_rule = 9583;

        public static final int activity_ivaluate_reply = 9584;

        public static final int activity_join_book_topic = 9585;

        public static final int activity_kind_chart = 9586;

        public static final int activity_kindtag = 9587;

        public static final int activity_leaving_message = 9588;

        public static final int activity_like_book_class = 9589;

        public static final int activity_like_kind = 9590;

        public static final int activity_like_rank = 9591;

        public static final int activity_linstentobooks = 9592;

        public static final int activity_listener = 9593;

        public static final int activity_login = 9594;

        public static final int activity_logout_user_acticity = 9595;

        /**
         * activity_logout_user_acticity2 (9596) follows activity_logout_user_acticity (9595)
         * because the shorter name is a prefix of it.
         */
        public static final int activity_logout_user_acticity2 = 9596;

        public static final int activity_main = 9597;

        public static final int activity_medal = 9598;

        public static final int activity_month = 9599;

        public static final int activity_more_settings = 9600;

        public static final int activity_must_read_book = 9601;

        public static final int activity_my_exclusive_book = 9602;

        public static final int activity_my_reward_bak = 9603;

        public static final int activity_my_wallet = 9604;

        public static final int activity_mydownloads = 9605;

        public static final int activity_news = 9606;

        public static final int activity_night_mode = 9607;

        public static final int activity_night_mode_bak = 9608;

        public static final int activity_params = 9609;

        public static final int activity_person_home_all_topic = 9610;

        public static final int activity_person_home_page_acivity = 9611;

        public static final int activity_pick = 9612;

        public static final int activity_ping_ip = 9613;

        public static final int activity_push_book_topic = 9614;

        public static final int activity_push_list_book = 9615;

        public static final int activity_rank_before_list = 9616;

        public static final int activity_rank_list = 9617;

        public static final int activity_read_listener = 9618;

        public static final int activity_rebatefree = 9619;

        public static final int activity_recharge_dialog = 9620;

        public static final int activity_recharge_main_new = 9621;

        public static final int activity_recharge_main_new2 = 9622;

        public static final int activity_recharge_more = 9623;

        public static final int activity_recharge_setting = 9624;

        public static final int activity_recommended_today_book_acyivity = 9625;

        public static final int activity_register_success = 9626;

        public static final int activity_register_user_send_eml = 9627;

        public static final int activity_reply = 9628;

        public static final int activity_reply_read = 9629;

        public static final int activity_replythree = 9630;

        public static final int activity_request_book_topic = 9631;

        public static final int activity_reward_detail = 9632;

        public static final int activity_reward_shop = 9633;

        public static final int activity_reward_shop_detail = 9634;

        public static final int activity_search = 9635;

        public static final int activity_search_baoyue_result = 9636;

        public static final int activity_search_result = 9637;

        public static final int activity_set_font = 9638;

        public static final int activity_set_keyword = 9639;

        /**
         * Last entry of layout, 145 steps above the first at 9495.
         */
        public static final int activity_set_password = 9640;
    }
}
