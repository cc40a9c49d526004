package com.velbevo.book;

// Resource-ID constants, grouped by resource type (attr, array and anim).
public final class R2 {
    /**
     * Every field here is a static final int set from a literal, so Java treats it as a
     * compile-time constant and copies the number into each class that reads it when that class is
     * compiled. A changed value reaches already compiled callers only after they are recompiled.
     * Until then they keep the old number, and nothing reports an error.
     */
    public static final class anim {
        /**
         * Numbering in this group starts at 1 and climbs by one, with no gaps, up to 99 at
         * zoom_out. No constant in the class is 0 or negative, so a value of 0 never matches any
         * of them.
         */
        public static final int abc_fade_in = 1;
        public static final int abc_fade_out = 2;
        public static final int abc_grow_fade_in_from_bottom = 3;
        public static final int abc_popup_enter = 4;
        public static final int abc_popup_exit = 5;
        public static final int abc_shrink_fade_out_from_bottom = 6;
        public static final int abc_slide_in_bottom = 7;
        public static final int abc_slide_in_top = 8;
        public static final int abc_slide_out_bottom = 9;
        public static final int abc_slide_out_top = 10;
        public static final int abc_tooltip_enter = 11;
        public static final int abc_tooltip_exit = 12;
        public static final int actionsheet_dialog_in = 13;
        public static final int actionsheet_dialog_out = 14;
        public static final int activity_left_in = 15;
        public static final int activity_left_out = 16;
        public static final int activity_right_in = 17;
        public static final int activity_right_out = 18;
        public static final int amin_hb_title = 19;
        public static final int anim_slide_in = 20;
        public static final int anim_slide_out = 21;
        public static final int bottom_in_window = 22;
        public static final int bottom_out_window = 23;
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 24;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 25;
        public static final int btn_checkbox_to_checked_icon_null_animation = 26;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 27;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 28;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 29;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 30;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 31;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 32;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 33;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 34;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 35;
        public static final int design_bottom_sheet_slide_in = 36;
        public static final int design_bottom_sheet_slide_out = 37;
        public static final int design_snackbar_in = 38;
        public static final int design_snackbar_out = 39;
        public static final int download_confirm_dialog_slide_right_in = 40;
        public static final int download_confirm_dialog_slide_up = 41;
        public static final int fade_in = 42;
        public static final int fade_out = 43;
        public static final int fragment_fast_out_extra_slow_in = 44;
        public static final int h_fragment_enter = 45;
        public static final int h_fragment_exit = 46;
        public static final int h_fragment_pop_enter = 47;
        public static final int h_fragment_pop_exit = 48;
        public static final int ios_in_window = 49;
        public static final int ios_out_window = 50;
        public static final int item_animation = 51;
        /**
         * A name that is a prefix of another sorts first, so layout_fall_down gets 52 and
         * layout_fall_down_item gets 53.
         */
        public static final int layout_fall_down = 52;
        public static final int layout_fall_down_item = 53;
        public static final int layout_from_bottom = 54;
        public static final int layout_from_bottom_item = 55;
        public static final int layout_from_right = 56;
        public static final int layout_from_right_item = 57;
        public static final int left_in_window = 58;
        public static final int left_out_window = 59;
        public static final int mtrl_bottom_sheet_slide_in = 60;
        public static final int mtrl_bottom_sheet_slide_out = 61;
        public static final int mtrl_card_lowers_interpolator = 62;
        public static final int no_anim = 63;
        public static final int page_anima_right_in = 64;
        public static final int page_anima_right_out = 65;
        public static final int pop_exit_no_anim = 66;
        public static final int read_activity_in = 67;
        public static final int read_activity_out = 68;
        public static final int read_fade_in = 69;
        public static final int read_fade_out = 70;
        public static final int right_in_window = 71;
        public static final int right_out_window = 72;
        /**
         * Entering and leaving animations are not always neighbours. fade_in and fade_out are 42
         * and 43, but slide_in_right is 79 and slide_out_right is 82, with slide_left_in and
         * slide_left_out between them. Look each constant up by name rather than adding 1 to its
         * partner's value.
         */
        public static final int rotate_anim = 73;
        public static final int scale_in_window = 74;
        public static final int scale_out_window = 75;
        public static final int slide_bottom_in = 76;
        public static final int slide_bottom_out = 77;
        public static final int slide_down = 78;
        public static final int slide_in_right = 79;
        public static final int slide_left_in = 80;
        public static final int slide_left_out = 81;
        public static final int slide_out_right = 82;
        public static final int slide_right_in = 83;
        public static final int slide_right_out = 84;
        public static final int slide_top_in = 85;
        public static final int slide_top_out = 86;
        public static final int slide_up = 87;
        public static final int top_in_window = 88;
        public static final int top_out_window = 89;
        public static final int translate_bottom_in = 90;
        public static final int translate_bottom_out = 91;
        public static final int translate_in = 92;
        public static final int translate_out = 93;
        public static final int v_fragment_enter = 94;
        public static final int v_fragment_exit = 95;
        public static final int v_fragment_pop_enter = 96;
        public static final int v_fragment_pop_exit = 97;
        public static final int zoom_in = 98;
        public static final int zoom_out = 99;
    }

    /**
     * These three values, 100 to 102, continue directly after the last animation value, 99, so
     * array and anim IDs never overlap.
     */
    public static final class array {
        public static final int colors = 100;
        public static final int lettersort = 101;
        public static final int shelfframeres = 102;
    }

    /**
     * Attribute values form one unbroken run from 1018 to 1395, and the run starts above the array
     * range. No value here equals any anim or array value, so IDs from different groups in this
     * class can be told apart by value alone.
     */
    public static final class attr {
        /**
         * Because these are literal-initialised finals, they can serve as case labels in a switch
         * over an attribute ID and as annotation arguments. A switch listing two names with the
         * same value would not compile, and the distinct numbering here rules that out.
         */
        public static final int shapeAppearance = 1018;
        public static final int shapeAppearanceLargeComponent = 1019;
        public static final int shapeAppearanceMediumComponent = 1020;
        public static final int shapeAppearanceOverlay = 1021;
        public static final int shapeAppearanceSmallComponent = 1022;
        /**
         * Names are ordered by character code, case-sensitive, and values rise in that same order.
         * For example, shapeAppearanceSmallComponent (1022) comes before shape_angle (1023)
         * because 'A' (65) sorts below '_' (95), and '_' in turn sorts below every lowercase
         * letter. A new name must be placed by the same rule, or the ascending values no longer
         * match the name order.
         */
        public static final int shape_angle = 1023;
        public static final int shape_bottomLeftRadius = 1024;
        public static final int shape_bottomRightRadius = 1025;
        public static final int shape_buttonCheckedDrawable = 1026;
        public static final int shape_buttonDisabledDrawable = 1027;
        public static final int shape_buttonDrawable = 1028;
        public static final int shape_buttonFocusedDrawable = 1029;
        public static final int shape_buttonPressedDrawable = 1030;
        public static final int shape_buttonSelectedDrawable = 1031;
        public static final int shape_centerColor = 1032;
        public static final int shape_centerX = 1033;
        public static final int shape_centerY = 1034;
        public static final int shape_dashGap = 1035;
        public static final int shape_dashWidth = 1036;
        public static final int shape_endColor = 1037;
        public static final int shape_gradientRadius = 1038;
        public static final int shape_gradientType = 1039;
        public static final int shape_height = 1040;
        public static final int shape_innerRadius = 1041;
        public static final int shape_innerRadiusRatio = 1042;
        public static final int shape_lineGravity = 1043;
        public static final int shape_radius = 1044;
        public static final int shape_shadowColor = 1045;
        public static final int shape_shadowOffsetX = 1046;
        public static final int shape_shadowOffsetY = 1047;
        public static final int shape_shadowSize = 1048;
        public static final int shape_solidCheckedColor = 1049;
        public static final int shape_solidColor = 1050;
        public static final int shape_solidDisabledColor = 1051;
        public static final int shape_solidFocusedColor = 1052;
        public static final int shape_solidPressedColor = 1053;
        public static final int shape_solidSelectedColor = 1054;
        public static final int shape_startColor = 1055;
        public static final int shape_strokeCenterColor = 1056;
        public static final int shape_strokeCheckedColor = 1057;
        public static final int shape_strokeColor = 1058;
        public static final int shape_strokeDisabledColor = 1059;
        public static final int shape_strokeEndColor = 1060;
        public static final int shape_strokeFocusedColor = 1061;
        public static final int shape_strokePressedColor = 1062;
        public static final int shape_strokeSelectedColor = 1063;
        public static final int shape_strokeStartColor = 1064;
        public static final int shape_strokeWidth = 1065;
        public static final int shape_textCenterColor = 1066;
        public static final int shape_textCheckedColor = 1067;
        public static final int shape_textColor = 1068;
        public static final int shape_textDisabledColor = 1069;
        public static final int shape_textEndColor = 1070;
        public static final int shape_textFocusedColor = 1071;
        public static final int shape_textGradientOrientation = 1072;
        public static final int shape_textPressedColor = 1073;
        public static final int shape_textSelectedColor = 1074;
        public static final int shape_textStartColor = 1075;
        public static final int shape_textStrokeColor = 1076;
        public static final int shape_textStrokeSize = 1077;
        public static final int shape_thickness = 1078;
        public static final int shape_thicknessRatio = 1079;
        public static final int shape_topLeftRadius = 1080;
        public static final int shape_topRightRadius = 1081;
        public static final int shape_useLevel = 1082;
        public static final int shape_width = 1083;
        public static final int shortcutMatchRequired = 1084;
        public static final int showAnimationBehavior = 1085;
        public static final int showAsAction = 1086;
        public static final int showDelay = 1087;
        public static final int showDividers = 1088;
        public static final int showMotionSpec = 1089;
        public static final int showPaths = 1090;
        public static final int showText = 1091;
        public static final int showTitle = 1092;
        public static final int shrinkMotionSpec = 1093;
        public static final int singleChoiceItemLayout = 1094;
        public static final int singleLine = 1095;
        public static final int singleSelection = 1096;
        public static final int sizePercent = 1097;
        public static final int sizeRatio = 1098;
        public static final int sliderStyle = 1099;
        public static final int smallSize = 1100;
        public static final int snackbarButtonStyle = 1101;
        public static final int snackbarStyle = 1102;
        public static final int snackbarTextViewStyle = 1103;
        public static final int spanCount = 1104;
        public static final int spinBars = 1105;
        public static final int spinnerDropDownItemStyle = 1106;
        public static final int spinnerStyle = 1107;
        public static final int splashScreenIconSize = 1108;
        public static final int splitTrack = 1109;
        public static final int srcCompat = 1110;
        public static final int srlAccentColor = 1111;
        public static final int srlClassicsSpinnerStyle = 1112;
        public static final int srlDisableContentWhenLoading = 1113;
        public static final int srlDisableContentWhenRefresh = 1114;
        public static final int srlDragRate = 1115;
        public static final int srlDrawableArrow = 1116;
        public static final int srlDrawableArrowSize = 1117;
        public static final int srlDrawableMarginRight = 1118;
        public static final int srlDrawableProgress = 1119;
        public static final int srlDrawableProgressSize = 1120;
        public static final int srlDrawableSize = 1121;
        public static final int srlEnableAutoLoadMore = 1122;
        public static final int srlEnableClipFooterWhenFixedBehind = 1123;
        public static final int srlEnableClipHeaderWhenFixedBehind = 1124;
        public static final int srlEnableFooterFollowWhenLoadFinished = 1125;
        public static final int srlEnableFooterFollowWhenNoMoreData = 1126;
        public static final int srlEnableFooterTranslationContent = 1127;
        public static final int srlEnableHeaderTranslationContent = 1128;
        public static final int srlEnableHorizontalDrag = 1129;
        public static final int srlEnableLoadMore = 1130;
        public static final int srlEnableLoadMoreWhenContentNotFull = 1131;
        public static final int srlEnableNestedScrolling = 1132;
        public static final int srlEnableOverScrollBounce = 1133;
        public static final int srlEnableOverScrollDrag = 1134;
        public static final int srlEnablePreviewInEditMode = 1135;
        public static final int srlEnablePureScrollMode = 1136;
        public static final int srlEnableRefresh = 1137;
        public static final int srlEnableScrollContentWhenLoaded = 1138;
        public static final int srlEnableScrollContentWhenRefreshed = 1139;
        public static final int srlFinishDuration = 1140;
        public static final int srlFixedFooterViewId = 1141;
        public static final int srlFixedHeaderViewId = 1142;
        public static final int srlFooterHeight = 1143;
        public static final int srlFooterInsetStart = 1144;
        public static final int srlFooterMaxDragRate = 1145;
        public static final int srlFooterTranslationViewId = 1146;
        public static final int srlFooterTriggerRate = 1147;
        public static final int srlHeaderHeight = 1148;
        public static final int srlHeaderInsetStart = 1149;
        public static final int srlHeaderMaxDragRate = 1150;
        public static final int srlHeaderTranslationViewId = 1151;
        public static final int srlHeaderTriggerRate = 1152;
        public static final int srlPrimaryColor = 1153;
        public static final int srlReboundDuration = 1154;
        public static final int srlScrollableWhenRefreshing = 1155;
        public static final int srlShadowColor = 1156;
        public static final int srlShadowRadius = 1157;
        public static final int srlShowBezierWave = 1158;
        public static final int srlStyle = 1159;
        public static final int srlTextFailed = 1160;
        public static final int srlTextFinish = 1161;
        public static final int srlTextLoading = 1162;
        public static final int srlTextNothing = 1163;
        public static final int srlTextPulling = 1164;
        public static final int srlTextRefreshing = 1165;
        public static final int srlTextRelease = 1166;
        public static final int srlTextSecondary = 1167;
        public static final int srlTextSizeTime = 1168;
        public static final int srlTextSizeTitle = 1169;
        public static final int srlTextUpdate = 1170;
        public static final int stackFromEnd = 1171;
        public static final int staggered = 1172;
        public static final int standerSize = 1173;
        public static final int starCount = 1174;
        public static final int starEmpty = 1175;
        public static final int starFill = 1176;
        public static final int starHalf = 1177;
        public static final int starImageSize = 1178;
        public static final int starPadding = 1179;
        public static final int starStep = 1180;
        public static final int startIconCheckable = 1181;
        public static final int startIconContentDescription = 1182;
        public static final int startIconDrawable = 1183;
        public static final int startIconTint = 1184;
        public static final int startIconTintMode = 1185;
        public static final int start_angle = 1186;
        public static final int state_above_anchor = 1187;
        public static final int state_collapsed = 1188;
        public static final int state_collapsible = 1189;
        public static final int state_dragged = 1190;
        public static final int state_liftable = 1191;
        public static final int state_lifted = 1192;
        public static final int statusBarBackground = 1193;
        public static final int statusBarForeground = 1194;
        public static final int statusBarScrim = 1195;
        public static final int stepSize = 1196;
        public static final int strokeColor = 1197;
        public static final int strokeWidth = 1198;
        public static final int subMenuArrow = 1199;
        public static final int submitBackground = 1200;
        public static final int subtitle = 1201;
        public static final int subtitleCentered = 1202;
        public static final int subtitleTextAppearance = 1203;
        public static final int subtitleTextColor = 1204;
        public static final int subtitleTextStyle = 1205;
        public static final int suffixText = 1206;
        public static final int suffixTextAppearance = 1207;
        public static final int suffixTextColor = 1208;
        public static final int suggestionRowLayout = 1209;
        public static final int super_bottomLeftRadius = 1210;
        public static final int super_bottomRightRadius = 1211;
        public static final int super_cornerRadius = 1212;
        public static final int super_dashGap = 1213;
        public static final int super_dashWidth = 1214;
        public static final int super_solidColor = 1215;
        public static final int super_solidColor_pressed = 1216;
        public static final int super_solidColor_selected = 1217;
        public static final int super_strokeColor = 1218;
        public static final int super_strokeColor_pressed = 1219;
        public static final int super_strokeColor_selected = 1220;
        public static final int super_strokeWidth = 1221;
        public static final int super_topLeftRadius = 1222;
        public static final int super_topRightRadius = 1223;
        public static final int sweep_angle = 1224;
        public static final int switchMinWidth = 1225;
        public static final int switchPadding = 1226;
        public static final int switchStyle = 1227;
        public static final int switchTextAppearance = 1228;
        public static final int tabBackground = 1229;
        public static final int tabContentStart = 1230;
        public static final int tabGravity = 1231;
        public static final int tabIconTint = 1232;
        public static final int tabIconTintMode = 1233;
        public static final int tabIndicator = 1234;
        public static final int tabIndicatorAnimationDuration = 1235;
        public static final int tabIndicatorAnimationMode = 1236;
        public static final int tabIndicatorColor = 1237;
        public static final int tabIndicatorFullWidth = 1238;
        public static final int tabIndicatorGravity = 1239;
        public static final int tabIndicatorHeight = 1240;
        public static final int tabInlineLabel = 1241;
        public static final int tabMaxWidth = 1242;
        public static final int tabMinWidth = 1243;
        public static final int tabMode = 1244;
        public static final int tabPadding = 1245;
        public static final int tabPaddingBottom = 1246;
        public static final int tabPaddingEnd = 1247;
        public static final int tabPaddingStart = 1248;
        public static final int tabPaddingTop = 1249;
        public static final int tabRippleColor = 1250;
        public static final int tabSelectedTextColor = 1251;
        public static final int tabStyle = 1252;
        public static final int tabTextAppearance = 1253;
        public static final int tabTextColor = 1254;
        public static final int tabUnboundedRipple = 1255;
        public static final int tagGroupStyle = 1256;
        public static final int tag_gravity = 1257;
        public static final int targetId = 1258;
        public static final int telltales_tailColor = 1259;
        public static final int telltales_tailScale = 1260;
        public static final int telltales_velocityMode = 1261;
        public static final int textAllCaps = 1262;
        public static final int textAppearanceBody1 = 1263;
        public static final int textAppearanceBody2 = 1264;
        public static final int textAppearanceButton = 1265;
        public static final int textAppearanceCaption = 1266;
        public static final int textAppearanceHeadline1 = 1267;
        public static final int textAppearanceHeadline2 = 1268;
        public static final int textAppearanceHeadline3 = 1269;
        public static final int textAppearanceHeadline4 = 1270;
        public static final int textAppearanceHeadline5 = 1271;
        public static final int textAppearanceHeadline6 = 1272;
        public static final int textAppearanceLargePopupMenu = 1273;
        public static final int textAppearanceLineHeightEnabled = 1274;
        public static final int textAppearanceListItem = 1275;
        public static final int textAppearanceListItemSecondary = 1276;
        public static final int textAppearanceListItemSmall = 1277;
        public static final int textAppearanceOverline = 1278;
        public static final int textAppearancePopupMenuHeader = 1279;
        public static final int textAppearanceSearchResultSubtitle = 1280;
        public static final int textAppearanceSearchResultTitle = 1281;
        public static final int textAppearanceSmallPopupMenu = 1282;
        public static final int textAppearanceSubtitle1 = 1283;
        public static final int textAppearanceSubtitle2 = 1284;
        public static final int textColor = 1285;
        public static final int textColorAlertDialogListItem = 1286;
        public static final int textColorSearchUrl = 1287;
        public static final int textEndPadding = 1288;
        public static final int textFontColor = 1289;
        public static final int textInputLayoutFocusedRectEnabled = 1290;
        public static final int textInputStyle = 1291;
        public static final int textLocale = 1292;
        public static final int textSize = 1293;
        public static final int textStartPadding = 1294;
        public static final int theme = 1295;
        public static final int themeLineHeight = 1296;
        public static final int thickness = 1297;
        public static final int thumbColor = 1298;
        public static final int thumbElevation = 1299;
        public static final int thumbRadius = 1300;
        public static final int thumbStrokeColor = 1301;
        public static final int thumbStrokeWidth = 1302;
        public static final int thumbTextPadding = 1303;
        public static final int thumbTint = 1304;
        public static final int thumbTintMode = 1305;
        public static final int tickColor = 1306;
        public static final int tickColorActive = 1307;
        public static final int tickColorInactive = 1308;
        public static final int tickMark = 1309;
        public static final int tickMarkTint = 1310;
        public static final int tickMarkTintMode = 1311;
        public static final int tickVisible = 1312;
        public static final int tint = 1313;
        public static final int tintMode = 1314;
        public static final int title = 1315;
        public static final int titleCentered = 1316;
        public static final int titleCollapseMode = 1317;
        public static final int titleEnabled = 1318;
        public static final int titleMargin = 1319;
        public static final int titleMarginBottom = 1320;
        public static final int titleMarginEnd = 1321;
        public static final int titleMarginStart = 1322;
        public static final int titleMarginTop = 1323;
        public static final int titleMargins = 1324;
        public static final int titleTextAppearance = 1325;
        public static final int titleTextColor = 1326;
        public static final int titleTextStyle = 1327;
        /**
         * title_background through title_textsize come after titleTextStyle because '_' sorts
         * after uppercase 'T'. Underscore and camel-case spellings of similar names therefore sit
         * apart in the list, as do start_angle (1186) and wave_bg_color (1374). Search for both
         * spellings before deciding an attribute is not yet listed.
         */
        public static final int title_background = 1328;
        public static final int title_height = 1329;
        public static final int title_textcolor = 1330;
        public static final int title_textsize = 1331;
        public static final int toolbarId = 1332;
        public static final int toolbarNavigationButtonStyle = 1333;
        public static final int toolbarStyle = 1334;
        public static final int tooltipForegroundColor = 1335;
        public static final int tooltipFrameBackground = 1336;
        public static final int tooltipStyle = 1337;
        public static final int tooltipText = 1338;
        public static final int totalCount = 1339;
        public static final int touchAnchorId = 1340;
        public static final int touchAnchorSide = 1341;
        public static final int touchRegionId = 1342;
        public static final int track = 1343;
        public static final int trackColor = 1344;
        public static final int trackColorActive = 1345;
        public static final int trackColorInactive = 1346;
        public static final int trackCornerRadius = 1347;
        public static final int trackHeight = 1348;
        public static final int trackThickness = 1349;
        public static final int trackTint = 1350;
        public static final int trackTintMode = 1351;
        public static final int transitionDisable = 1352;
        public static final int transitionEasing = 1353;
        public static final int transitionFlags = 1354;
        public static final int transitionPathRotate = 1355;
        public static final int transitionShapeAppearance = 1356;
        public static final int triggerId = 1357;
        public static final int triggerReceiver = 1358;
        public static final int triggerSlack = 1359;
        public static final int ttcIndex = 1360;
        public static final int useCompatPadding = 1361;
        public static final int useMaterialThemeColors = 1362;
        public static final int values = 1363;
        public static final int verticalOffset = 1364;
        public static final int viewInflaterClass = 1365;
        public static final int visibilityMode = 1366;
        public static final int voiceIcon = 1367;
        public static final int warmth = 1368;
        public static final int waveDecay = 1369;
        public static final int waveOffset = 1370;
        public static final int wavePeriod = 1371;
        public static final int waveShape = 1372;
        public static final int waveVariesBy = 1373;
        public static final int wave_bg_color = 1374;
        public static final int wave_color = 1375;
        public static final int wave_height = 1376;
        public static final int wave_width = 1377;
        public static final int width_height = 1378;
        public static final int windowActionBar = 1379;
        public static final int windowActionBarOverlay = 1380;
        public static final int windowActionModeOverlay = 1381;
        public static final int windowFixedHeightMajor = 1382;
        public static final int windowFixedHeightMinor = 1383;
        public static final int windowFixedWidthMajor = 1384;
        public static final int windowFixedWidthMinor = 1385;
        public static final int windowMinWidthMajor = 1386;
        public static final int windowMinWidthMinor = 1387;
        public static final int windowNoTitle = 1388;
        public static final int windowSplashScreenAnimatedIcon = 1389;
        public static final int windowSplashScreenAnimationDuration = 1390;
        public static final int windowSplashScreenBackground = 1391;
        public static final int windowSplashScreenIconBackgroundColor = 1392;
        public static final int yearSelectedStyle = 1393;
        public static final int yearStyle = 1394;
        /**
         * 1395 is the highest value in the class, and 1395 - 1018 + 1 = 378 is the number of
         * attribute constants. Keep that arithmetic true when adding or removing entries, so the
         * run stays free of gaps and repeated values.
         */
        public static final int yearTodayStyle = 1395;
    }
}
