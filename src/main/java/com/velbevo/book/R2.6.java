package com.velbevo.book;

/**
 * Every field below is a public static final int set from a literal, so each one is a compile-time
 * constant. It may appear where Java demands a constant expression, such as a switch case label or
 * an annotation argument. The compiler copies the number into every class that reads it. If a
 * value is changed here, classes compiled against the old value keep using the old number until
 * they are recompiled.
 */
public final class R2 {
  /**
   * The declarations are sorted by name in ASCII order, not by value, and the numbering has holes.
   * Never work out a constant from its neighbours. This class holds 275 constants spread over
   * 0x377a to 0x38be, which is 325 possible values. That leaves 50 values unused: 0x3781, plus the
   * 49 values from 0x37a4 to 0x37d4.
   */
  public static final class style {
    /**
     * This is the lowest value in the style class. Every other style constant is larger, up to
     * 0x38be.
     */
    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert=0x0000377a;

    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge=0x0000377b;

    public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge=0x0000377c;

    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize=0x0000377d;

    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge=0x0000377e;

    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth=0x0000377f;

    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge=0x00003780;

    /**
     * No constant here uses 0x3781. The previous field is 0x3780 and this one is 0x3782, so
     * adjacent names can differ by more than one.
     */
    public static final int Theme_MaterialComponents_DayNight_NoActionBar=0x00003782;

    public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge=0x00003783;

    public static final int Theme_MaterialComponents_Dialog=0x00003784;

    /**
     * In ASCII, 'W' sorts before '_', so DialogWhenLarge is declared before the Dialog_ entries.
     * Its value, 0x378c, still comes after all of them, which run from 0x3784 to 0x378b.
     */
    public static final int Theme_MaterialComponents_DialogWhenLarge=0x0000378c;

    public static final int Theme_MaterialComponents_Dialog_Alert=0x00003785;

    public static final int Theme_MaterialComponents_Dialog_Alert_Bridge=0x00003786;

    public static final int Theme_MaterialComponents_Dialog_Bridge=0x00003787;

    public static final int Theme_MaterialComponents_Dialog_FixedSize=0x00003788;

    public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge=0x00003789;

    public static final int Theme_MaterialComponents_Dialog_MinWidth=0x0000378a;

    public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge=0x0000378b;

    /**
     * The Light theme family starts at 0x378d. DialogWhenLarge inside it (0x379b) follows the same
     * pattern as the non-Light family, numbered after its Dialog_ siblings.
     */
    public static final int Theme_MaterialComponents_Light=0x0000378d;

    public static final int Theme_MaterialComponents_Light_BarSize=0x0000378e;

    public static final int Theme_MaterialComponents_Light_BottomSheetDialog=0x0000378f;

    public static final int Theme_MaterialComponents_Light_Bridge=0x00003790;

    public static final int Theme_MaterialComponents_Light_DarkActionBar=0x00003791;

    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge=0x00003792;

    public static final int Theme_MaterialComponents_Light_Dialog=0x00003793;

    /**
     * DialogWhenLarge is 0x379b, after the Light Dialog_ entries at 0x3794 to 0x379a, even though
     * it is declared before them.
     */
    public static final int Theme_MaterialComponents_Light_DialogWhenLarge=0x0000379b;

    public static final int Theme_MaterialComponents_Light_Dialog_Alert=0x00003794;

    public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge=0x00003795;

    public static final int Theme_MaterialComponents_Light_Dialog_Bridge=0x00003796;

    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize=0x00003797;

    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge=0x00003798;

    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth=0x00003799;

    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge=0x0000379a;

    public static final int Theme_MaterialComponents_Light_LargeTouch=0x0000379c;

    public static final int Theme_MaterialComponents_Light_NoActionBar=0x0000379d;

    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge=0x0000379e;

    public static final int Theme_MaterialComponents_NoActionBar=0x0000379f;

    public static final int Theme_MaterialComponents_NoActionBar_Bridge=0x000037a0;

    public static final int Theme_SplashScreen=0x000037a1;

    /**
     * Here the value order is reversed against the declaration order. SplashScreenBase is 0x37a3
     * and is declared before IconBackground at 0x37a2.
     */
    public static final int Theme_SplashScreenBase=0x000037a3;

    public static final int Theme_SplashScreen_IconBackground=0x000037a2;

    /**
     * Values jump from 0x37a3 to 0x37d5 at this point, a step of 0x32. The 49 values in between
     * belong to no constant in this class.
     */
    public static final int TopAnimStyle=0x000037d5;

    public static final int TransparentDialog=0x000037d6;

    public static final int WY_Theme=0x000037d7;

    public static final int WY_Theme_TextAppearance=0x000037d8;

    public static final int WY_Theme_TextAppearance_Read=0x000037d9;

    public static final int WY_Theme_TextAppearance_Read_BottomMenu=0x000037da;

    public static final int Widget_AppCompat_ActionBar=0x000037db;

    public static final int Widget_AppCompat_ActionBar_Solid=0x000037dc;

    public static final int Widget_AppCompat_ActionBar_TabBar=0x000037dd;

    public static final int Widget_AppCompat_ActionBar_TabText=0x000037de;

    public static final int Widget_AppCompat_ActionBar_TabView=0x000037df;

    public static final int Widget_AppCompat_ActionButton=0x000037e0;

    public static final int Widget_AppCompat_ActionButton_CloseMode=0x000037e1;

    public static final int Widget_AppCompat_ActionButton_Overflow=0x000037e2;

    public static final int Widget_AppCompat_ActionMode=0x000037e3;

    public static final int Widget_AppCompat_ActivityChooserView=0x000037e4;

    public static final int Widget_AppCompat_AutoCompleteTextView=0x000037e5;

    public static final int Widget_AppCompat_Button=0x000037e6;

    /**
     * ButtonBar is 0x37ec, so it sits after every Button_ variant (0x37e7 to 0x37eb) by value. By
     * name, it is declared between them because 'B' sorts before '_'.
     */
    public static final int Widget_AppCompat_ButtonBar=0x000037ec;

    public static final int Widget_AppCompat_ButtonBar_AlertDialog=0x000037ed;

    public static final int Widget_AppCompat_Button_Borderless=0x000037e7;

    public static final int Widget_AppCompat_Button_Borderless_Colored=0x000037e8;

    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog=0x000037e9;

    public static final int Widget_AppCompat_Button_Colored=0x000037ea;

    public static final int Widget_AppCompat_Button_Small=0x000037eb;

    public static final int Widget_AppCompat_CompoundButton_CheckBox=0x000037ee;

    public static final int Widget_AppCompat_CompoundButton_RadioButton=0x000037ef;

    public static final int Widget_AppCompat_CompoundButton_Switch=0x000037f0;

    public static final int Widget_AppCompat_DrawerArrowToggle=0x000037f1;

    public static final int Widget_AppCompat_DropDownItem_Spinner=0x000037f2;

    public static final int Widget_AppCompat_EditText=0x000037f3;

    public static final int Widget_AppCompat_ImageButton=0x000037f4;

    public static final int Widget_AppCompat_Light_ActionBar=0x000037f5;

    public static final int Widget_AppCompat_Light_ActionBar_Solid=0x000037f6;

    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse=0x000037f7;

    public static final int Widget_AppCompat_Light_ActionBar_TabBar=0x000037f8;

    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse=0x000037f9;

    public static final int Widget_AppCompat_Light_ActionBar_TabText=0x000037fa;

    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse=0x000037fb;

    public static final int Widget_AppCompat_Light_ActionBar_TabView=0x000037fc;

    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse=0x000037fd;

    public static final int Widget_AppCompat_Light_ActionButton=0x000037fe;

    public static final int Widget_AppCompat_Light_ActionButton_CloseMode=0x000037ff;

    public static final int Widget_AppCompat_Light_ActionButton_Overflow=0x00003800;

    public static final int Widget_AppCompat_Light_ActionMode_Inverse=0x00003801;

    public static final int Widget_AppCompat_Light_ActivityChooserView=0x00003802;

    public static final int Widget_AppCompat_Light_AutoCompleteTextView=0x00003803;

    public static final int Widget_AppCompat_Light_DropDownItem_Spinner=0x00003804;

    public static final int Widget_AppCompat_Light_ListPopupWindow=0x00003805;

    public static final int Widget_AppCompat_Light_ListView_DropDown=0x00003806;

    public static final int Widget_AppCompat_Light_PopupMenu=0x00003807;

    public static final int Widget_AppCompat_Light_PopupMenu_Overflow=0x00003808;

    public static final int Widget_AppCompat_Light_SearchView=0x00003809;

    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar=0x0000380a;

    public static final int Widget_AppCompat_ListMenuView=0x0000380b;

    public static final int Widget_AppCompat_ListPopupWindow=0x0000380c;

    public static final int Widget_AppCompat_ListView=0x0000380d;

    public static final int Widget_AppCompat_ListView_DropDown=0x0000380e;

    public static final int Widget_AppCompat_ListView_Menu=0x0000380f;

    public static final int Widget_AppCompat_PopupMenu=0x00003810;

    public static final int Widget_AppCompat_PopupMenu_Overflow=0x00003811;

    public static final int Widget_AppCompat_PopupWindow=0x00003812;

    public static final int Widget_AppCompat_ProgressBar=0x00003813;

    public static final int Widget_AppCompat_ProgressBar_Horizontal=0x00003814;

    public static final int Widget_AppCompat_RatingBar=0x00003815;

    public static final int Widget_AppCompat_RatingBar_Indicator=0x00003816;

    public static final int Widget_AppCompat_RatingBar_Small=0x00003817;

    public static final int Widget_AppCompat_SearchView=0x00003818;

    public static final int Widget_AppCompat_SearchView_ActionBar=0x00003819;

    public static final int Widget_AppCompat_SeekBar=0x0000381a;

    public static final int Widget_AppCompat_SeekBar_Discrete=0x0000381b;

    public static final int Widget_AppCompat_Spinner=0x0000381c;

    public static final int Widget_AppCompat_Spinner_DropDown=0x0000381d;

    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar=0x0000381e;

    public static final int Widget_AppCompat_Spinner_Underlined=0x0000381f;

    public static final int Widget_AppCompat_TextView=0x00003820;

    public static final int Widget_AppCompat_TextView_SpinnerItem=0x00003821;

    public static final int Widget_AppCompat_Toolbar=0x00003822;

    public static final int Widget_AppCompat_Toolbar_Button_Navigation=0x00003823;

    public static final int Widget_Compat_NotificationActionContainer=0x00003824;

    public static final int Widget_Compat_NotificationActionText=0x00003825;

    public static final int Widget_Design_AppBarLayout=0x00003826;

    public static final int Widget_Design_BottomNavigationView=0x00003827;

    public static final int Widget_Design_BottomSheet_Modal=0x00003828;

    public static final int Widget_Design_CollapsingToolbar=0x00003829;

    public static final int Widget_Design_FloatingActionButton=0x0000382a;

    public static final int Widget_Design_NavigationView=0x0000382b;

    public static final int Widget_Design_ScrimInsetsFrameLayout=0x0000382c;

    public static final int Widget_Design_Snackbar=0x0000382d;

    public static final int Widget_Design_TabLayout=0x0000382e;

    public static final int Widget_Design_TextInputEditText=0x0000382f;

    public static final int Widget_Design_TextInputLayout=0x00003830;

    public static final int Widget_MaterialComponents_ActionBar_Primary=0x00003831;

    public static final int Widget_MaterialComponents_ActionBar_PrimarySurface=0x00003832;

    public static final int Widget_MaterialComponents_ActionBar_Solid=0x00003833;

    public static final int Widget_MaterialComponents_ActionBar_Surface=0x00003834;

    public static final int Widget_MaterialComponents_AppBarLayout_Primary=0x00003835;

    public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface=0x00003836;

    public static final int Widget_MaterialComponents_AppBarLayout_Surface=0x00003837;

    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox=0x00003838;

    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense=0x00003839;

    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox=0x0000383a;

    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense=0x0000383b;

    public static final int Widget_MaterialComponents_Badge=0x0000383c;

    public static final int Widget_MaterialComponents_BottomAppBar=0x0000383d;

    public static final int Widget_MaterialComponents_BottomAppBar_Colored=0x0000383e;

    public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface=0x0000383f;

    public static final int Widget_MaterialComponents_BottomNavigationView=0x00003840;

    public static final int Widget_MaterialComponents_BottomNavigationView_Colored=0x00003841;

    public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface=0x00003842;

    public static final int Widget_MaterialComponents_BottomSheet=0x00003843;

    public static final int Widget_MaterialComponents_BottomSheet_Modal=0x00003844;

    /**
     * The Button group, from Button to UnelevatedButton_Icon, runs from 0x3845 to 0x3850. Here the
     * declaration order matches the value order.
     */
    public static final int Widget_MaterialComponents_Button=0x00003845;

    public static final int Widget_MaterialComponents_Button_Icon=0x00003846;

    public static final int Widget_MaterialComponents_Button_OutlinedButton=0x00003847;

    public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon=0x00003848;

    public static final int Widget_MaterialComponents_Button_TextButton=0x00003849;

    public static final int Widget_MaterialComponents_Button_TextButton_Dialog=0x0000384a;

    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush=0x0000384b;

    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon=0x0000384c;

    public static final int Widget_MaterialComponents_Button_TextButton_Icon=0x0000384d;

    public static final int Widget_MaterialComponents_Button_TextButton_Snackbar=0x0000384e;

    public static final int Widget_MaterialComponents_Button_UnelevatedButton=0x0000384f;

    public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon=0x00003850;

    public static final int Widget_MaterialComponents_CardView=0x00003851;

    public static final int Widget_MaterialComponents_CheckedTextView=0x00003852;

    /**
     * ChipGroup is declared before the Chip_ entries but is numbered after them. It is 0x3857,
     * while Chip_Action to Chip_Filter run from 0x3853 to 0x3856.
     */
    public static final int Widget_MaterialComponents_ChipGroup=0x00003857;

    public static final int Widget_MaterialComponents_Chip_Action=0x00003853;

    public static final int Widget_MaterialComponents_Chip_Choice=0x00003854;

    public static final int Widget_MaterialComponents_Chip_Entry=0x00003855;

    public static final int Widget_MaterialComponents_Chip_Filter=0x00003856;

    public static final int Widget_MaterialComponents_CircularProgressIndicator=0x00003858;

    public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall=0x00003859;

    public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium=0x0000385a;

    public static final int Widget_MaterialComponents_CircularProgressIndicator_Small=0x0000385b;

    public static final int Widget_MaterialComponents_CollapsingToolbar=0x0000385c;

    public static final int Widget_MaterialComponents_CompoundButton_CheckBox=0x0000385d;

    public static final int Widget_MaterialComponents_CompoundButton_RadioButton=0x0000385e;

    public static final int Widget_MaterialComponents_CompoundButton_Switch=0x0000385f;

    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton=0x00003860;

    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon=0x00003861;

    public static final int Widget_MaterialComponents_FloatingActionButton=0x00003862;

    public static final int Widget_MaterialComponents_Light_ActionBar_Solid=0x00003863;

    public static final int Widget_MaterialComponents_LinearProgressIndicator=0x00003864;

    public static final int Widget_MaterialComponents_MaterialButtonToggleGroup=0x00003865;

    public static final int Widget_MaterialComponents_MaterialCalendar=0x00003866;

    public static final int Widget_MaterialComponents_MaterialCalendar_Day=0x00003867;

    /**
     * DayTextView takes 0x386b, which is after the Day_Invalid, Day_Selected and Day_Today values
     * (0x3868 to 0x386a) declared below it.
     */
    public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView=0x0000386b;

    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid=0x00003868;

    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected=0x00003869;

    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today=0x0000386a;

    public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen=0x0000386c;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton=0x0000386d;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton=0x0000386e;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider=0x0000386f;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout=0x00003870;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection=0x00003871;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen=0x00003872;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle=0x00003873;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton=0x00003874;

    public static final int Widget_MaterialComponents_MaterialCalendar_Item=0x00003875;

    public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton=0x00003876;

    public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView=0x00003877;

    public static final int Widget_MaterialComponents_MaterialCalendar_Year=0x00003878;

    /**
     * YearNavigationButton is 0x387b, one past Year_Today at 0x387a, even though it is declared
     * before the Year_ entries.
     */
    public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton=0x0000387b;

    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected=0x00003879;

    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today=0x0000387a;

    public static final int Widget_MaterialComponents_NavigationRailView=0x0000387c;

    public static final int Widget_MaterialComponents_NavigationRailView_Colored=0x0000387d;

    public static final int Widget_MaterialComponents_NavigationRailView_Colored_Compact=0x0000387e;

    public static final int Widget_MaterialComponents_NavigationRailView_Compact=0x0000387f;

    public static final int Widget_MaterialComponents_NavigationRailView_PrimarySurface=0x00003880;

    public static final int Widget_MaterialComponents_NavigationView=0x00003881;

    public static final int Widget_MaterialComponents_PopupMenu=0x00003882;

    public static final int Widget_MaterialComponents_PopupMenu_ContextMenu=0x00003883;

    public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow=0x00003884;

    public static final int Widget_MaterialComponents_PopupMenu_Overflow=0x00003885;

    public static final int Widget_MaterialComponents_ProgressIndicator=0x00003886;

    public static final int Widget_MaterialComponents_ShapeableImageView=0x00003887;

    public static final int Widget_MaterialComponents_Slider=0x00003888;

    public static final int Widget_MaterialComponents_Snackbar=0x00003889;

    public static final int Widget_MaterialComponents_Snackbar_FullWidth=0x0000388a;

    public static final int Widget_MaterialComponents_Snackbar_TextView=0x0000388b;

    /**
     * The three TabLayout styles are numbered 0x388c to 0x388e, in step with their declaration
     * order.
     */
    public static final int Widget_MaterialComponents_TabLayout=0x0000388c;

    public static final int Widget_MaterialComponents_TabLayout_Colored=0x0000388d;

    public static final int Widget_MaterialComponents_TabLayout_PrimarySurface=0x0000388e;

    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox=0x0000388f;

    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense=0x00003890;

    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox=0x00003891;

    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense=0x00003892;

    /**
     * The eight TextInputLayout styles take 0x3893 to 0x389a in declaration order. Sorting by name
     * still matches the numbering here because none of these names are affected by the 'W' and '_'
     * ordering.
     */
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox=0x00003893;

    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense=0x00003894;

    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu=0x00003895;

    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu=0x00003896;

    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox=0x00003897;

    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense=0x00003898;

    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu=0x00003899;

    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu=0x0000389a;

    public static final int Widget_MaterialComponents_TextView=0x0000389b;

    public static final int Widget_MaterialComponents_TimePicker=0x0000389c;

    public static final int Widget_MaterialComponents_TimePicker_Button=0x0000389d;

    public static final int Widget_MaterialComponents_TimePicker_Clock=0x0000389e;

    public static final int Widget_MaterialComponents_TimePicker_Display=0x0000389f;

    public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText=0x000038a0;

    public static final int Widget_MaterialComponents_TimePicker_ImageButton=0x000038a1;

    public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance=0x000038a2;

    /**
     * Toolbar and its three variants are numbered 0x38a3 to 0x38a6, in the same order as they are
     * declared.
     */
    public static final int Widget_MaterialComponents_Toolbar=0x000038a3;

    public static final int Widget_MaterialComponents_Toolbar_Primary=0x000038a4;

    public static final int Widget_MaterialComponents_Toolbar_PrimarySurface=0x000038a5;

    public static final int Widget_MaterialComponents_Toolbar_Surface=0x000038a6;

    public static final int Widget_MaterialComponents_Tooltip=0x000038a7;

    public static final int Widget_Support_CoordinatorLayout=0x000038a8;

    /**
     * Lowercase names sort after every uppercase name in ASCII, so these entries come last. Their
     * values carry on without a gap from 0x38a9, one past Widget_Support_CoordinatorLayout at
     * 0x38a8.
     */
    public static final int anim_slide_bottom_in_out=0x000038a9;

    public static final int anim_slide_left_in_right_out=0x000038aa;

    public static final int animation_translucent_translate=0x000038ab;

    public static final int com_facebook_activity_theme=0x000038ac;

    public static final int com_facebook_auth_dialog=0x000038ad;

    public static final int com_facebook_auth_dialog_instructions_textview=0x000038ae;

    public static final int com_facebook_button=0x000038af;

    public static final int com_facebook_button_like=0x000038b0;

    public static final int com_facebook_button_send=0x000038b1;

    public static final int com_facebook_button_share=0x000038b2;

    public static final int com_facebook_loginview_default_style=0x000038b3;

    public static final int commentSpan1=0x000038b4;

    public static final int commentSpan2=0x000038b5;

    public static final int dialogTransparent=0x000038b6;

    public static final int no_input_dialog=0x000038b7;

    public static final int popupWindowAnimRight=0x000038b8;

    public static final int style_book_width_height=0x000038b9;

    public static final int style_header_left_tv=0x000038ba;

    public static final int style_margin_Right15_Left15=0x000038bb;

    public static final int style_padding_Right10_Left10=0x000038bc;

    public static final int text_28_444444=0x000038bd;

    /**
     * This is the highest value in this class, 0x38be. A new constant placed by name can still
     * land anywhere in the numbering.
     */
    public static final int tooltip_bubble_text=0x000038be;

  }

  /**
   * This class holds 23 constants, numbered 0x2887 to 0x289d with no gaps and in declaration
   * order. The whole range lies below the lowest style value, 0x377a, so no string constant shown
   * here has the same number as a style constant.
   */
  public static final class string {
    /**
     * This is the lowest value in the string class. The three names that follow add one each,
     * reaching 0x288a.
     */
    public static final int BRINOMEX_PRIVATES_CHANNEL_high=0x00002887;

    public static final int BRINOMEX_PRIVATES_CHANNEL_low=0x00002888;

    public static final int BRINOMEX_PRIVATES_CHANNEL_normal=0x00002889;

    public static final int BRINOMEX_PRIVATES_CHANNEL_silence=0x0000288a;

    /**
     * A capital 'I' sorts after 'E' and before lowercase letters. That is why this entry sits
     * between the uppercase-prefixed group and the abc_ group, and its value, 0x288b, keeps the
     * count continuous.
     */
    public static final int IsShowNavigationText=0x0000288b;

    /**
     * The abc_ constants run from 0x288c to 0x289d, 18 values in a row. Each one is exactly one
     * above the previous declaration.
     */
    public static final int abc_action_bar_home_description=0x0000288c;

    public static final int abc_action_bar_up_description=0x0000288d;

    public static final int abc_action_menu_overflow_description=0x0000288e;

    public static final int abc_action_mode_done=0x0000288f;

    public static final int abc_activity_chooser_view_see_all=0x00002890;

    public static final int abc_activitychooserview_choose_application=0x00002891;

    public static final int abc_capital_off=0x00002892;

    public static final int abc_capital_on=0x00002893;

    public static final int abc_menu_alt_shortcut_label=0x00002894;

    public static final int abc_menu_ctrl_shortcut_label=0x00002895;

    public static final int abc_menu_delete_shortcut_label=0x00002896;

    public static final int abc_menu_enter_shortcut_label=0x00002897;

    public static final int abc_menu_function_shortcut_label=0x00002898;

    public static final int abc_menu_meta_shortcut_label=0x00002899;

    public static final int abc_menu_shift_shortcut_label=0x0000289a;

    public static final int abc_menu_space_shortcut_label=0x0000289b;

    public static final int abc_menu_sym_shortcut_label=0x0000289c;

    /**
     * This is the highest string value, 0x289d, which is 0x2887 plus 22 and matches 23 consecutive
     * constants.
     */
    public static final int abc_prepend_shortcut_label=0x0000289d;

  }

}
