package com.velbevo.book;

/**
 * Holds style identifiers as plain int constants. Each field is a compile-time constant, so
 * classes that use it copy the number in at build time. Changing a value here has no effect on
 * code already compiled against the old one until that code is rebuilt. Renaming a field breaks
 * every reference to it by name.
 */
public final class R2 {
  /**
   * The values here form one run of unique integers from 13952 (DefaultStyle) up to 14292
   * (ThemeOverlayColorAccentRed). Any new or moved entry must not reuse a number already taken,
   * because lookups by value would then return two names.
   */
  public static final class style {
    /**
     * The sum is a constant expression, 13952 + 107 = 14059. It stays a compile-time constant and
     * slots between SlideRightAnimation (14058) and SplashTheme (14060). A non-constant
     * initializer would stop callers from using this field in switch labels or annotation
     * arguments.
     */
    public static final int SmartRefreshStyle=13952 + 107;
    public static final int SplashTheme=14060;
    public static final int TabLayoutTextAppearance=14061;
    public static final int TagGroup=14062;
    /**
     * The fields appear in plain character order, where an uppercase letter sorts before '_'. The
     * numbers follow a different order, where '_' sorts before letters. So TestStyle* sits above
     * Test_* in the file but holds higher values (14068 and up against 14063 to 14067). Do not
     * renumber to match the file order.
     */
    public static final int TestStyleWithLineHeight=14068;
    public static final int TestStyleWithLineHeightAppearance=14069;
    public static final int TestStyleWithThemeLineHeightAttribute=14070;
    public static final int TestStyleWithoutLineHeight=14071;
    public static final int TestThemeWithLineHeight=14072;
    public static final int TestThemeWithLineHeightDisabled=14073;
    /**
     * These Test_ entries take 14063 to 14067, below the TestStyle and TestTheme entries listed
     * above them. The reason is the '_'-first numbering described above.
     */
    public static final int Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day=14063;
    public static final int Test_Theme_MaterialComponents_MaterialCalendar=14064;
    public static final int Test_Widget_MaterialComponents_MaterialCalendar=14065;
    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day=14066;
    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day_Selected=14067;
    public static final int TextAppearance_AppCompat=14074;
    public static final int TextAppearance_AppCompat_Body1=14075;
    public static final int TextAppearance_AppCompat_Body2=14076;
    public static final int TextAppearance_AppCompat_Button=14077;
    public static final int TextAppearance_AppCompat_Caption=14078;
    public static final int TextAppearance_AppCompat_Display1=14079;
    public static final int TextAppearance_AppCompat_Display2=14080;
    public static final int TextAppearance_AppCompat_Display3=14081;
    public static final int TextAppearance_AppCompat_Display4=14082;
    public static final int TextAppearance_AppCompat_Headline=14083;
    public static final int TextAppearance_AppCompat_Inverse=14084;
    public static final int TextAppearance_AppCompat_Large=14085;
    public static final int TextAppearance_AppCompat_Large_Inverse=14086;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle=14087;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title=14088;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=14089;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=14090;
    public static final int TextAppearance_AppCompat_Medium=14091;
    public static final int TextAppearance_AppCompat_Medium_Inverse=14092;
    public static final int TextAppearance_AppCompat_Menu=14093;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle=14094;
    public static final int TextAppearance_AppCompat_SearchResult_Title=14095;
    public static final int TextAppearance_AppCompat_Small=14096;
    public static final int TextAppearance_AppCompat_Small_Inverse=14097;
    public static final int TextAppearance_AppCompat_Subhead=14098;
    public static final int TextAppearance_AppCompat_Subhead_Inverse=14099;
    public static final int TextAppearance_AppCompat_Title=14100;
    public static final int TextAppearance_AppCompat_Title_Inverse=14101;
    public static final int TextAppearance_AppCompat_Tooltip=14102;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu=14103;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle=14104;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=14105;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title=14106;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=14107;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle=14108;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse=14109;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title=14110;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse=14111;
    public static final int TextAppearance_AppCompat_Widget_Button=14112;
    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored=14113;
    public static final int TextAppearance_AppCompat_Widget_Button_Colored=14114;
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse=14115;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem=14116;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header=14117;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large=14118;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small=14119;
    public static final int TextAppearance_AppCompat_Widget_Switch=14120;
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem=14121;
    public static final int TextAppearance_Compat_Notification=14122;
    public static final int TextAppearance_Compat_Notification_Info=14123;
    public static final int TextAppearance_Compat_Notification_Info_Media=14124;
    public static final int TextAppearance_Compat_Notification_Line2=14125;
    public static final int TextAppearance_Compat_Notification_Line2_Media=14126;
    public static final int TextAppearance_Compat_Notification_Media=14127;
    public static final int TextAppearance_Compat_Notification_Time=14128;
    public static final int TextAppearance_Compat_Notification_Time_Media=14129;
    public static final int TextAppearance_Compat_Notification_Title=14130;
    public static final int TextAppearance_Compat_Notification_Title_Media=14131;
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded=14132;
    public static final int TextAppearance_Design_Counter=14133;
    public static final int TextAppearance_Design_Counter_Overflow=14134;
    public static final int TextAppearance_Design_Error=14135;
    public static final int TextAppearance_Design_HelperText=14136;
    public static final int TextAppearance_Design_Hint=14137;
    public static final int TextAppearance_Design_Placeholder=14138;
    public static final int TextAppearance_Design_Prefix=14139;
    public static final int TextAppearance_Design_Snackbar_Message=14140;
    public static final int TextAppearance_Design_Suffix=14141;
    public static final int TextAppearance_Design_Tab=14142;
    public static final int TextAppearance_MaterialComponents_Badge=14143;
    public static final int TextAppearance_MaterialComponents_Body1=14144;
    public static final int TextAppearance_MaterialComponents_Body2=14145;
    public static final int TextAppearance_MaterialComponents_Button=14146;
    public static final int TextAppearance_MaterialComponents_Caption=14147;
    public static final int TextAppearance_MaterialComponents_Chip=14148;
    public static final int TextAppearance_MaterialComponents_Headline1=14149;
    public static final int TextAppearance_MaterialComponents_Headline2=14150;
    public static final int TextAppearance_MaterialComponents_Headline3=14151;
    public static final int TextAppearance_MaterialComponents_Headline4=14152;
    public static final int TextAppearance_MaterialComponents_Headline5=14153;
    public static final int TextAppearance_MaterialComponents_Headline6=14154;
    public static final int TextAppearance_MaterialComponents_Overline=14155;
    public static final int TextAppearance_MaterialComponents_Subtitle1=14156;
    public static final int TextAppearance_MaterialComponents_Subtitle2=14157;
    public static final int TextAppearance_MaterialComponents_TimePicker_Title=14158;
    public static final int TextAppearance_MaterialComponents_Tooltip=14159;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item=14160;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle=14161;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title=14162;
    /**
     * This entry is listed first among the ThemeOverlay names but holds the highest value in the
     * class, 14292. Under '_'-first numbering, every ThemeOverlay_ name (14244 to 14291) comes
     * before "ThemeOverlayC".
     */
    public static final int ThemeOverlayColorAccentRed=14292;
    /**
     * The ThemeOverlay_ run starts at 14244 and counts up by one per entry through 14291, in file
     * order.
     */
    public static final int ThemeOverlay_AppCompat=14244;
    public static final int ThemeOverlay_AppCompat_ActionBar=14245;
    public static final int ThemeOverlay_AppCompat_Dark=14246;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar=14247;
    public static final int ThemeOverlay_AppCompat_DayNight=14248;
    public static final int ThemeOverlay_AppCompat_DayNight_ActionBar=14249;
    public static final int ThemeOverlay_AppCompat_Dialog=14250;
    public static final int ThemeOverlay_AppCompat_Dialog_Alert=14251;
    public static final int ThemeOverlay_AppCompat_Light=14252;
    public static final int ThemeOverlay_Design_TextInputEditText=14253;
    public static final int ThemeOverlay_MaterialComponents=14254;
    public static final int ThemeOverlay_MaterialComponents_ActionBar=14255;
    public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary=14256;
    public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface=14257;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView=14258;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox=14259;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense=14260;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox=14261;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense=14262;
    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary=14263;
    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface=14264;
    public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog=14265;
    public static final int ThemeOverlay_MaterialComponents_Dark=14266;
    public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar=14267;
    public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog=14268;
    public static final int ThemeOverlay_MaterialComponents_Dialog=14269;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert=14270;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework=14271;
    public static final int ThemeOverlay_MaterialComponents_Light=14272;
    public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework=14273;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog=14274;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered=14275;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date=14276;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar=14277;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text=14278;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day=14279;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner=14280;
    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar=14281;
    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen=14282;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText=14283;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox=14284;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense=14285;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox=14286;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense=14287;
    public static final int ThemeOverlay_MaterialComponents_TimePicker=14288;
    public static final int ThemeOverlay_MaterialComponents_TimePicker_Display=14289;
    public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary=14290;
    public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface=14291;
    /**
     * The Theme_ run starts at 14164, right after Theme_App_Starting (14163) and
     * TextAppearance_Widget_AppCompat_Toolbar_Title (14162).
     */
    public static final int Theme_AppCompat=14164;
    public static final int Theme_AppCompat_CompactMenu=14165;
    public static final int Theme_AppCompat_DayNight=14166;
    public static final int Theme_AppCompat_DayNight_DarkActionBar=14167;
    public static final int Theme_AppCompat_DayNight_Dialog=14168;
    /**
     * DialogWhenLarge (14171) comes after Dialog_Alert (14169) and Dialog_MinWidth (14170) in
     * value, though it is listed before them. "Dialog_" sorts ahead of "DialogW" in the numbering.
     * The same holds for the Light and plain AppCompat groups below (14176, 14183).
     */
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge=14171;
    public static final int Theme_AppCompat_DayNight_Dialog_Alert=14169;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth=14170;
    public static final int Theme_AppCompat_DayNight_NoActionBar=14172;
    public static final int Theme_AppCompat_Dialog=14173;
    public static final int Theme_AppCompat_DialogWhenLarge=14176;
    public static final int Theme_AppCompat_Dialog_Alert=14174;
    public static final int Theme_AppCompat_Dialog_MinWidth=14175;
    public static final int Theme_AppCompat_Empty=14177;
    public static final int Theme_AppCompat_Light=14178;
    public static final int Theme_AppCompat_Light_DarkActionBar=14179;
    public static final int Theme_AppCompat_Light_Dialog=14180;
    public static final int Theme_AppCompat_Light_DialogWhenLarge=14183;
    public static final int Theme_AppCompat_Light_Dialog_Alert=14181;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth=14182;
    public static final int Theme_AppCompat_Light_NoActionBar=14184;
    public static final int Theme_AppCompat_NoActionBar=14185;
    /**
     * This entry is listed last among Theme_AppCompat names but numbered first, 14163. Under
     * '_'-first numbering, "Theme_App_" comes before "Theme_AppC".
     */
    public static final int Theme_App_Starting=14163;
    public static final int Theme_Design=14186;
    public static final int Theme_Design_BottomSheetDialog=14187;
    public static final int Theme_Design_Light=14188;
    public static final int Theme_Design_Light_BottomSheetDialog=14189;
    public static final int Theme_Design_Light_NoActionBar=14190;
    public static final int Theme_Design_NoActionBar=14191;
    public static final int Theme_MaterialComponents=14192;
    public static final int Theme_MaterialComponents_BottomSheetDialog=14193;
    public static final int Theme_MaterialComponents_Bridge=14194;
    public static final int Theme_MaterialComponents_CompactMenu=14195;
    public static final int Theme_MaterialComponents_DayNight=14196;
    public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog=14197;
    public static final int Theme_MaterialComponents_DayNight_Bridge=14198;
    public static final int Theme_MaterialComponents_DayNight_DarkActionBar=14199;
    public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge=14200;
    public static final int Theme_MaterialComponents_DayNight_Dialog=14201;
    public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge=14209;
    /**
     * This entry holds the lowest value in the class, 13952. The entries from here through
     * SlideRightAnimation count up by one, 13952 to 14058, in the same '_'-first order.
     */
    public static final int DefaultStyle=13952;
    public static final int Dialog=13953;
    public static final int DownloadConfirmDialogAnimationRight=13954;
    public static final int DownloadConfirmDialogAnimationUp=13955;
    public static final int DownloadConfirmDialogFullScreen=13956;
    public static final int EmptyTheme=13957;
    public static final int IOSAnimStyle=13958;
    public static final int InsertAbleGridViewDefaultStyle=13959;
    public static final int LeftAnimStyle=13960;
    public static final int LineView=13961;
    public static final int MainTheme=13962;
    public static final int MaterialAlertDialog_MaterialComponents=13963;
    public static final int MaterialAlertDialog_MaterialComponents_Body_Text=13964;
    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar=13965;
    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner=13966;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon=13967;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked=13968;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel=13969;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked=13970;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Text=13971;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked=13972;
    public static final int MessengerButton=13973;
    /**
     * MessengerButtonText starts at 13980, after all six MessengerButton_ entries (13974 to 13979)
     * listed below it. This follows the same '_'-before-letters numbering.
     */
    public static final int MessengerButtonText=13980;
    public static final int MessengerButtonText_Blue=13981;
    public static final int MessengerButtonText_Blue_Large=13982;
    public static final int MessengerButtonText_Blue_Small=13983;
    public static final int MessengerButtonText_White=13984;
    public static final int MessengerButtonText_White_Large=13985;
    public static final int MessengerButtonText_White_Small=13986;
    public static final int MessengerButton_Blue=13974;
    public static final int MessengerButton_Blue_Large=13975;
    public static final int MessengerButton_Blue_Small=13976;
    public static final int MessengerButton_White=13977;
    public static final int MessengerButton_White_Large=13978;
    public static final int MessengerButton_White_Small=13979;
    public static final int MusicLockScreenTheme=13987;
    public static final int MyDialog=13988;
    public static final int MyEditText=13989;
    public static final int Platform_AppCompat=13990;
    public static final int Platform_AppCompat_Light=13991;
    public static final int Platform_MaterialComponents=13992;
    public static final int Platform_MaterialComponents_Dialog=13993;
    public static final int Platform_MaterialComponents_Light=13994;
    public static final int Platform_MaterialComponents_Light_Dialog=13995;
    public static final int Platform_ThemeOverlay_AppCompat=13996;
    public static final int Platform_ThemeOverlay_AppCompat_Dark=13997;
    public static final int Platform_ThemeOverlay_AppCompat_Light=13998;
    public static final int Platform_V21_AppCompat=13999;
    public static final int Platform_V21_AppCompat_Light=14000;
    public static final int Platform_V25_AppCompat=14001;
    public static final int Platform_V25_AppCompat_Light=14002;
    public static final int Platform_Widget_AppCompat_Spinner=14003;
    public static final int ProtocolDialog=14004;
    public static final int RadioButton_no=14005;
    public static final int ReadFontMore=14006;
    public static final int ReadFontMore_land=14007;
    public static final int ReadListImg=14008;
    public static final int ReadListImg_land=14009;
    public static final int ReadMoreHeight=14010;
    public static final int ReadMoreHeight_land=14011;
    public static final int ReadMoreTextHeight=14012;
    public static final int ReadMoreTextHeight_land=14013;
    public static final int ReadSettingDialog=14014;
    public static final int RightAnimStyle=14015;
    public static final int RoundCorners5_White=14016;
    public static final int RoundCorners5_White_10_10_5_5=14017;
    public static final int RoundCorners5_White_5_5=14018;
    public static final int RtlOverlay_DialogWindowTitle_AppCompat=14019;
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem=14020;
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon=14021;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem=14022;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup=14023;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut=14024;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow=14025;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text=14026;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title=14027;
    /**
     * SearchView_MagIcon (14033) is listed before the Search_DropDown entries but numbered after
     * them (14028 to 14032), because "Search_" precedes "SearchV".
     */
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon=14033;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown=14028;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1=14029;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2=14030;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query=14031;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text=14032;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton=14034;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow=14035;
    public static final int ScaleAnimStyle=14036;
    /**
     * The ShapeAppearanceOverlay entries (14043 to 14057) come after the ShapeAppearance_ entries
     * listed below (14037 to 14042). "ShapeAppearance_" precedes "ShapeAppearanceO" in the
     * numbering.
     */
    public static final int ShapeAppearanceOverlay=14043;
    public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize=14044;
    public static final int ShapeAppearanceOverlay_BottomRightCut=14045;
    public static final int ShapeAppearanceOverlay_Cut=14046;
    public static final int ShapeAppearanceOverlay_DifferentCornerSize=14047;
    public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet=14048;
    public static final int ShapeAppearanceOverlay_MaterialComponents_Chip=14049;
    public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton=14050;
    public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton=14051;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day=14052;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen=14053;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year=14054;
    public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox=14055;
    public static final int ShapeAppearanceOverlay_TopLeftCut=14056;
    public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize=14057;
    public static final int ShapeAppearance_MaterialComponents=14037;
    public static final int ShapeAppearance_MaterialComponents_LargeComponent=14038;
    public static final int ShapeAppearance_MaterialComponents_MediumComponent=14039;
    public static final int ShapeAppearance_MaterialComponents_SmallComponent=14040;
    public static final int ShapeAppearance_MaterialComponents_Test=14041;
    public static final int ShapeAppearance_MaterialComponents_Tooltip=14042;
    /**
     * This is the top of the run that begins at DefaultStyle. SmartRefreshStyle continues it at
     * 14059.
     */
    public static final int SlideRightAnimation=14058;
  }
}
