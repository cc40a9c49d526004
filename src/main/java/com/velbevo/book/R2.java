package com.velbevo.book;

/**
 * Every field in this class is a static final int set from a literal, so each one is a
 * compile-time constant. That lets them appear as switch case labels and annotation values. It
 * also means their values are copied into every class that uses them at compile time. If a value
 * here changes, every referencing class must be recompiled, or it keeps the old number.
 */
/**
 * These constants are static final ints with constant initializers, so Java treats them as
 * compile-time constants. They can appear in annotation elements and switch case labels. Their
 * values are also copied into every class that reads them, so a changed value only reaches a
 * caller once that caller is recompiled.
 */
/**
 * Every field here is a static final int with a literal initializer, so it is a compile-time
 * constant. Java copies the number into each class that uses it, so a changed value reaches those
 * classes only when they are recompiled too. The values are all distinct and fill the range 15894
 * to 16222 with no gaps, which is 329 numbers. Because of that, any of them can share a single
 * switch as case labels without a duplicate-label error.
 */
/**
 * Holds only int fields declared static final with literal values, so each one is a compile-time
 * constant. The Java compiler copies such values into every class that reads them. Changing a
 * number here has no effect on callers that are already compiled until they are rebuilt too.
 * Because they are constant expressions, they can also appear in switch case labels and annotation
 * arguments, which a non-final field or a value computed at run time could not.
 */
/**
 * Holds style identifiers as plain int constants. Each field is a compile-time constant, so
 * classes that use it copy the number in at build time. Changing a value here has no effect on
 * code already compiled against the old one until that code is rebuilt. Renaming a field breaks
 * every reference to it by name.
 */
/**
 * Every field below is a public static final int set from a literal, so each one is a compile-time
 * constant. It may appear where Java demands a constant expression, such as a switch case label or
 * an annotation argument. The compiler copies the number into every class that reads it. If a
 * value is changed here, classes compiled against the old value keep using the old number until
 * they are recompiled.
 */
// Holder of resource id constants.
/**
 * Holds only static constants. Nothing here is computed at run time, so every value below is fixed
 * in source.
 */
/**
 * Every field here is static final with a literal initializer, so each is a compile-time constant.
 * The compiler copies the number into any class that reads it, and that class keeps the old number
 * until it is itself recompiled, so change a value only with a full rebuild. Being constants,
 * these fields can also serve as switch case labels and annotation values; two fields sharing a
 * value would make a switch that names both fail to compile. The annotation silences all warnings
 * in this class and its nested classes.
 */
@SuppressWarnings("all")
/**
 * R2 holds only int constants, grouped into one nested class per kind, so every value is read
 * through its group, as in R2.layout.rv_item or R2.id.add. Each field is static final with a
 * literal initializer, which makes it a compile-time constant. javac copies the number into every
 * class that reads it, so a value changed here reaches a caller only once that caller is
 * recompiled as well.
 */
/**
 * Every field in this class is a static final int with a constant initializer, so javac copies the
 * value into each class that reads it. Changing a value here has no effect on classes compiled
 * earlier until they are recompiled too.
 */
/**
 * Every field below is a static final int set from a literal, so each one is a compile-time
 * constant. That lets it appear in annotation arguments and switch case labels, and javac copies
 * its value into every class that reads it. A changed value here reaches a caller only after that
 * caller is recompiled, and a stale caller keeps the old number.
 */
/**
 * Holds only int constants, grouped by the nested classes color and dimen and read as R2.color.x
 * or R2.dimen.x. Each field is static final and set from an int literal, so it is a compile-time
 * constant, and javac copies the number into every class that reads it. A changed value therefore
 * reaches a caller only when that caller is compiled again; an older class file keeps the old
 * number.
 */
// Resource-ID constants, grouped by resource type (attr, array and anim).
public final class R2 {
  /**
   * Names take the form Group_attribute, and all groups share one numbering sequence. No two
   * constants here hold the same value. A repeated value would make two names indistinguishable at
   * run time and would be rejected as a duplicate case label in any switch that uses both.
   */
  /**
   * Each name has the form Group_attribute, and entries in the same group share the prefix. Every
   * value in this class is distinct, which a switch over several of them relies on, since a
   * duplicate case label will not compile.
   */
  /**
   * The nested class only groups the constants and holds no state. Each name is a widget prefix,
   * an underscore, and an attribute name. Code reads them as R2.styleable.X, so renaming the
   * nested class breaks every such reference.
   */
  /**
   * The values form one unbroken run from 16540 to 16897, with no gaps and no value used twice. A
   * renumbered entry that lands on a value already taken would make two names compare equal. Names
   * are listed alphabetically, but the numbers do not always follow that order, so read each value
   * from its own line rather than inferring it from position.
   */
  public static final class styleable {
    /**
     * The ActionBar entries run consecutively from 14527 to 14555 in listing order. For example,
     * ActionBar_title minus ActionBar_background is 14554 minus 14527, which is 27, matching the
     * 27 entries between them. This arithmetic holds only where a group is consecutive, as it is
     * here.
     */
    public static final int ActionBar_background = 14527;
    public static final int ActionBar_backgroundSplit = 14528;
    public static final int ActionBar_backgroundStacked = 14529;
    public static final int ActionBar_contentInsetEnd = 14530;
    public static final int ActionBar_contentInsetEndWithActions = 14531;
    public static final int ActionBar_contentInsetLeft = 14532;
    public static final int ActionBar_contentInsetRight = 14533;
    public static final int ActionBar_contentInsetStart = 14534;
    public static final int ActionBar_contentInsetStartWithNavigation = 14535;
    public static final int ActionBar_customNavigationLayout = 14536;
    public static final int ActionBar_displayOptions = 14537;
    public static final int ActionBar_divider = 14538;
    public static final int ActionBar_elevation = 14539;
    public static final int ActionBar_height = 14540;
    public static final int ActionBar_hideOnContentScroll = 14541;
    public static final int ActionBar_homeAsUpIndicator = 14542;
    public static final int ActionBar_homeLayout = 14543;
    public static final int ActionBar_icon = 14544;
    public static final int ActionBar_indeterminateProgressStyle = 14545;
    public static final int ActionBar_itemPadding = 14546;
    public static final int ActionBar_logo = 14547;
    public static final int ActionBar_navigationMode = 14548;
    public static final int ActionBar_popupTheme = 14549;
    public static final int ActionBar_progressBarPadding = 14550;
    public static final int ActionBar_progressBarStyle = 14551;
    public static final int ActionBar_subtitle = 14552;
    public static final int ActionBar_subtitleTextStyle = 14553;
    public static final int ActionBar_title = 14554;
    public static final int ActionBar_titleTextStyle = 14555;
    /**
     * The numbering continues across groups without a break. ActionBarLayout takes 14556, right
     * after ActionBar_titleTextStyle at 14555, so inserting a value anywhere shifts or collides
     * with the groups that follow.
     */
    public static final int ActionBarLayout_android_layout_gravity = 14556;
    public static final int ActionMenuItemView_android_minWidth = 14557;
    public static final int ActionMode_background = 14558;
    public static final int ActionMode_backgroundSplit = 14559;
    public static final int ActionMode_closeItemLayout = 14560;
    public static final int ActionMode_height = 14561;
    public static final int ActionMode_subtitleTextStyle = 14562;
    public static final int ActionMode_titleTextStyle = 14563;
    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 14564;
    public static final int ActivityChooserView_initialActivityCount = 14565;
    public static final int AlertDialog_android_layout = 14566;
    public static final int AlertDialog_buttonIconDimen = 14567;
    public static final int AlertDialog_buttonPanelSideLayout = 14568;
    public static final int AlertDialog_listItemLayout = 14569;
    public static final int AlertDialog_listLayout = 14570;
    public static final int AlertDialog_multiChoiceItemLayout = 14571;
    public static final int AlertDialog_showTitle = 14572;
    public static final int AlertDialog_singleChoiceItemLayout = 14573;
    public static final int AlignTextView_align_OnlyOneLine = 14574;
    public static final int AlignTextView_align_textColor = 14575;
    public static final int AlignTextView_align_textSize = 14576;
    /**
     * These values do not follow the listing order: dither is lowest at 14577, then visible 14578,
     * variablePadding 14579, constantSize 14580, enterFadeDuration 14581 and exitFadeDuration
     * 14582. Always look a value up by its name, never by its position in this list.
     */
    public static final int AnimatedStateListDrawableCompat_android_constantSize = 14580;
    public static final int AnimatedStateListDrawableCompat_android_dither = 14577;
    public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 14581;
    public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 14582;
    public static final int AnimatedStateListDrawableCompat_android_variablePadding = 14579;
    public static final int AnimatedStateListDrawableCompat_android_visible = 14578;
    /**
     * id at 14583 comes before drawable at 14584 in value, the reverse of the listing order.
     */
    public static final int AnimatedStateListDrawableItem_android_drawable = 14584;
    public static final int AnimatedStateListDrawableItem_android_id = 14583;
    public static final int AnimatedStateListDrawableTransition_android_drawable = 14585;
    /**
     * fromId is 14587 and toId is 14586, so the "to" attribute has the lower value even though
     * "from" is listed first.
     */
    public static final int AnimatedStateListDrawableTransition_android_fromId = 14587;
    public static final int AnimatedStateListDrawableTransition_android_reversible = 14588;
    public static final int AnimatedStateListDrawableTransition_android_toId = 14586;
    /**
     * AppBarLayoutStates (14597 to 14600) and AppBarLayout_Layout (14601 to 14602) appear above
     * the AppBarLayout entries but take higher numbers than all of them, which run 14589 to 14596.
     */
    public static final int AppBarLayoutStates_state_collapsed = 14597;
    public static final int AppBarLayoutStates_state_collapsible = 14598;
    public static final int AppBarLayoutStates_state_liftable = 14599;
    public static final int AppBarLayoutStates_state_lifted = 14600;
    public static final int AppBarLayout_Layout_layout_scrollFlags = 14601;
    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 14602;
    /**
     * In this group the android_ entries hold the lowest values. background is 14589,
     * touchscreenBlocksFocus is 14590 and keyboardNavigationCluster is 14591, so the last two are
     * numbered in the reverse of their listing order.
     */
    public static final int AppBarLayout_android_background = 14589;
    public static final int AppBarLayout_android_keyboardNavigationCluster = 14591;
    public static final int AppBarLayout_android_touchscreenBlocksFocus = 14590;
    public static final int AppBarLayout_elevation = 14592;
    public static final int AppBarLayout_expanded = 14593;
    public static final int AppBarLayout_liftOnScroll = 14594;
    public static final int AppBarLayout_liftOnScrollTargetViewId = 14595;
    public static final int AppBarLayout_statusBarForeground = 14596;
    public static final int AppCompatImageView_android_src = 14603;
    public static final int AppCompatImageView_srcCompat = 14604;
    public static final int AppCompatImageView_tint = 14605;
    public static final int AppCompatImageView_tintMode = 14606;
    public static final int AppCompatSeekBar_android_thumb = 14607;
    public static final int AppCompatSeekBar_tickMark = 14608;
    public static final int AppCompatSeekBar_tickMarkTint = 14609;
    public static final int AppCompatSeekBar_tickMarkTintMode = 14610;
    /**
     * The value order here is textAppearance 14611, drawableTop 14612, drawableBottom 14613,
     * drawableLeft 14614, drawableRight 14615, drawableStart 14616, drawableEnd 14617. It differs
     * from the alphabetical listing.
     */
    public static final int AppCompatTextHelper_android_drawableBottom = 14613;
    public static final int AppCompatTextHelper_android_drawableEnd = 14617;
    public static final int AppCompatTextHelper_android_drawableLeft = 14614;
    public static final int AppCompatTextHelper_android_drawableRight = 14615;
    public static final int AppCompatTextHelper_android_drawableStart = 14616;
    public static final int AppCompatTextHelper_android_drawableTop = 14612;
    public static final int AppCompatTextHelper_android_textAppearance = 14611;
    public static final int AppCompatTextView_android_textAppearance = 14618;
    public static final int AppCompatTextView_autoSizeMaxTextSize = 14619;
    public static final int AppCompatTextView_autoSizeMinTextSize = 14620;
    public static final int AppCompatTextView_autoSizePresetSizes = 14621;
    public static final int AppCompatTextView_autoSizeStepGranularity = 14622;
    public static final int AppCompatTextView_autoSizeTextType = 14623;
    public static final int AppCompatTextView_drawableBottomCompat = 14624;
    public static final int AppCompatTextView_drawableEndCompat = 14625;
    public static final int AppCompatTextView_drawableLeftCompat = 14626;
    public static final int AppCompatTextView_drawableRightCompat = 14627;
    public static final int AppCompatTextView_drawableStartCompat = 14628;
    public static final int AppCompatTextView_drawableTint = 14629;
    public static final int AppCompatTextView_drawableTintMode = 14630;
    public static final int AppCompatTextView_drawableTopCompat = 14631;
    public static final int AppCompatTextView_firstBaselineToTopHeight = 14632;
    public static final int AppCompatTextView_fontFamily = 14633;
    public static final int AppCompatTextView_fontVariationSettings = 14634;
    public static final int AppCompatTextView_lastBaselineToBottomHeight = 14635;
    public static final int AppCompatTextView_lineHeight = 14636;
    public static final int AppCompatTextView_textAllCaps = 14637;
    public static final int AppCompatTextView_textLocale = 14638;
    public static final int AppCompatTheme_actionBarDivider = 14641;
    public static final int AppCompatTheme_actionBarItemBackground = 14642;
    public static final int AppCompatTheme_actionBarPopupTheme = 14643;
    public static final int AppCompatTheme_actionBarSize = 14644;
    public static final int AppCompatTheme_actionBarSplitStyle = 14645;
    public static final int AppCompatTheme_actionBarStyle = 14646;
    public static final int AppCompatTheme_actionBarTabBarStyle = 14647;
    public static final int AppCompatTheme_actionBarTabStyle = 14648;
    public static final int AppCompatTheme_actionBarTabTextStyle = 14649;
    public static final int AppCompatTheme_actionBarTheme = 14650;
    public static final int AppCompatTheme_actionBarWidgetTheme = 14651;
    public static final int AppCompatTheme_actionButtonStyle = 14652;
    public static final int AppCompatTheme_actionDropDownStyle = 14653;
    public static final int AppCompatTheme_actionMenuTextAppearance = 14654;
    public static final int AppCompatTheme_actionMenuTextColor = 14655;
    public static final int AppCompatTheme_actionModeBackground = 14656;
    public static final int AppCompatTheme_actionModeCloseButtonStyle = 14657;
    public static final int AppCompatTheme_actionModeCloseContentDescription = 14658;
    public static final int AppCompatTheme_actionModeCloseDrawable = 14659;
    public static final int AppCompatTheme_actionModeCopyDrawable = 14660;
    public static final int AppCompatTheme_actionModeCutDrawable = 14661;
    public static final int AppCompatTheme_actionModeFindDrawable = 14662;
    public static final int AppCompatTheme_actionModePasteDrawable = 14663;
    public static final int AppCompatTheme_actionModePopupWindowStyle = 14664;
    public static final int AppCompatTheme_actionModeSelectAllDrawable = 14665;
    public static final int AppCompatTheme_actionModeShareDrawable = 14666;
    public static final int AppCompatTheme_actionModeSplitBackground = 14667;
    public static final int AppCompatTheme_actionModeStyle = 14668;
    public static final int AppCompatTheme_actionModeTheme = 14669;
    public static final int AppCompatTheme_actionModeWebSearchDrawable = 14670;
    public static final int AppCompatTheme_actionOverflowButtonStyle = 14671;
    public static final int AppCompatTheme_actionOverflowMenuStyle = 14672;
    public static final int AppCompatTheme_activityChooserViewStyle = 14673;
    public static final int AppCompatTheme_alertDialogButtonGroupStyle = 14674;
    public static final int AppCompatTheme_alertDialogCenterButtons = 14675;
    public static final int AppCompatTheme_alertDialogStyle = 14676;
    public static final int AppCompatTheme_alertDialogTheme = 14677;
    /**
     * The two android_ entries open the AppCompatTheme range: windowIsFloating is 14639 and
     * windowAnimationStyle is 14640. AppCompatTheme_actionBarDivider, the first entry listed, is
     * only 14641.
     */
    public static final int AppCompatTheme_android_windowAnimationStyle = 14640;
    public static final int AppCompatTheme_android_windowIsFloating = 14639;
    public static final int AppCompatTheme_autoCompleteTextViewStyle = 14678;
    public static final int AppCompatTheme_borderlessButtonStyle = 14679;
    public static final int AppCompatTheme_buttonBarButtonStyle = 14680;
    public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 14681;
    public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 14682;
    public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 14683;
    public static final int AppCompatTheme_buttonBarStyle = 14684;
    public static final int AppCompatTheme_buttonStyle = 14685;
    public static final int AppCompatTheme_buttonStyleSmall = 14686;
    public static final int AppCompatTheme_checkboxStyle = 14687;
    public static final int AppCompatTheme_checkedTextViewStyle = 14688;
    public static final int AppCompatTheme_colorAccent = 14689;
    public static final int AppCompatTheme_colorBackgroundFloating = 14690;
    public static final int AppCompatTheme_colorButtonNormal = 14691;
    public static final int AppCompatTheme_colorControlActivated = 14692;
    public static final int AppCompatTheme_colorControlHighlight = 14693;
    public static final int AppCompatTheme_colorControlNormal = 14694;
    public static final int AppCompatTheme_colorError = 14695;
    public static final int AppCompatTheme_colorPrimary = 14696;
    public static final int AppCompatTheme_colorPrimaryDark = 14697;
    public static final int AppCompatTheme_colorSwitchThumbNormal = 14698;
    public static final int AppCompatTheme_controlBackground = 14699;
    public static final int AppCompatTheme_dialogCornerRadius = 14700;
    public static final int AppCompatTheme_dialogPreferredPadding = 14701;
    public static final int AppCompatTheme_dialogTheme = 14702;
    public static final int AppCompatTheme_dividerHorizontal = 14703;
    public static final int AppCompatTheme_dividerVertical = 14704;
    public static final int AppCompatTheme_dropDownListViewStyle = 14705;
    public static final int AppCompatTheme_dropdownListPreferredItemHeight = 14706;
    public static final int AppCompatTheme_editTextBackground = 14707;
    public static final int AppCompatTheme_editTextColor = 14708;
    public static final int AppCompatTheme_editTextStyle = 14709;
    public static final int AppCompatTheme_homeAsUpIndicator = 14710;
    public static final int AppCompatTheme_imageButtonStyle = 14711;
    public static final int AppCompatTheme_listChoiceBackgroundIndicator = 14712;
    public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 14713;
    public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 14714;
    public static final int AppCompatTheme_listDividerAlertDialog = 14715;
    public static final int AppCompatTheme_listMenuViewStyle = 14716;
    public static final int AppCompatTheme_listPopupWindowStyle = 14717;
    public static final int AppCompatTheme_listPreferredItemHeight = 14718;
    public static final int AppCompatTheme_listPreferredItemHeightLarge = 14719;
    public static final int AppCompatTheme_listPreferredItemHeightSmall = 14720;
    public static final int AppCompatTheme_listPreferredItemPaddingEnd = 14721;
    public static final int AppCompatTheme_listPreferredItemPaddingLeft = 14722;
    public static final int AppCompatTheme_listPreferredItemPaddingRight = 14723;
    public static final int AppCompatTheme_listPreferredItemPaddingStart = 14724;
    public static final int AppCompatTheme_panelBackground = 14725;
    public static final int AppCompatTheme_panelMenuListTheme = 14726;
    public static final int AppCompatTheme_panelMenuListWidth = 14727;
    public static final int AppCompatTheme_popupMenuStyle = 14728;
    public static final int AppCompatTheme_popupWindowStyle = 14729;
    public static final int AppCompatTheme_radioButtonStyle = 14730;
    public static final int AppCompatTheme_ratingBarStyle = 14731;
    public static final int AppCompatTheme_ratingBarStyleIndicator = 14732;
    public static final int AppCompatTheme_ratingBarStyleSmall = 14733;
    public static final int AppCompatTheme_searchViewStyle = 14734;
    public static final int AppCompatTheme_seekBarStyle = 14735;
    public static final int AppCompatTheme_selectableItemBackground = 14736;
    public static final int AppCompatTheme_selectableItemBackgroundBorderless = 14737;
    public static final int AppCompatTheme_spinnerDropDownItemStyle = 14738;
    public static final int AppCompatTheme_spinnerStyle = 14739;
    public static final int AppCompatTheme_switchStyle = 14740;
    public static final int AppCompatTheme_textAppearanceLargePopupMenu = 14741;
    public static final int AppCompatTheme_textAppearanceListItem = 14742;
    public static final int AppCompatTheme_textAppearanceListItemSecondary = 14743;
    public static final int AppCompatTheme_textAppearanceListItemSmall = 14744;
    public static final int AppCompatTheme_textAppearancePopupMenuHeader = 14745;
    public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 14746;
    public static final int AppCompatTheme_textAppearanceSearchResultTitle = 14747;
    public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 14748;
    public static final int AppCompatTheme_textColorAlertDialogListItem = 14749;
    public static final int AppCompatTheme_textColorSearchUrl = 14750;
    public static final int AppCompatTheme_toolbarNavigationButtonStyle = 14751;
    public static final int AppCompatTheme_toolbarStyle = 14752;
    public static final int AppCompatTheme_tooltipForegroundColor = 14753;
    public static final int AppCompatTheme_tooltipFrameBackground = 14754;
    public static final int AppCompatTheme_viewInflaterClass = 14755;
    public static final int AppCompatTheme_windowActionBar = 14756;
    public static final int AppCompatTheme_windowActionBarOverlay = 14757;
    public static final int AppCompatTheme_windowActionModeOverlay = 14758;
    public static final int AppCompatTheme_windowFixedHeightMajor = 14759;
    public static final int AppCompatTheme_windowFixedHeightMinor = 14760;
    public static final int AppCompatTheme_windowFixedWidthMajor = 14761;
    public static final int AppCompatTheme_windowFixedWidthMinor = 14762;
    public static final int AppCompatTheme_windowMinWidthMajor = 14763;
    public static final int AppCompatTheme_windowMinWidthMinor = 14764;
    public static final int AppCompatTheme_windowNoTitle = 14765;
    /**
     * Badge and the groups after it, up to BottomAppBar, are again consecutive and in listing
     * order. Badge runs 14766 to 14772, Banner 14773 to 14787, BaseProgressIndicator 14788 to
     * 14796 and BottomAppBar 14797 to 14807.
     */
    public static final int Badge_backgroundColor = 14766;
    public static final int Badge_badgeGravity = 14767;
    public static final int Badge_badgeTextColor = 14768;
    public static final int Badge_horizontalOffset = 14769;
    public static final int Badge_maxCharacterCount = 14770;
    public static final int Badge_number = 14771;
    public static final int Badge_verticalOffset = 14772;
    public static final int Banner_banner_default_image = 14773;
    public static final int Banner_banner_layout = 14774;
    public static final int Banner_delay_time = 14775;
    public static final int Banner_image_scale_type = 14776;
    public static final int Banner_indicator_drawable_selected = 14777;
    public static final int Banner_indicator_drawable_unselected = 14778;
    public static final int Banner_indicator_height = 14779;
    public static final int Banner_indicator_margin = 14780;
    public static final int Banner_indicator_width = 14781;
    public static final int Banner_is_auto_play = 14782;
    public static final int Banner_scroll_time = 14783;
    public static final int Banner_title_background = 14784;
    public static final int Banner_title_height = 14785;
    public static final int Banner_title_textcolor = 14786;
    public static final int Banner_title_textsize = 14787;
    public static final int BaseProgressIndicator_android_indeterminate = 14788;
    public static final int BaseProgressIndicator_hideAnimationBehavior = 14789;
    public static final int BaseProgressIndicator_indicatorColor = 14790;
    public static final int BaseProgressIndicator_minHideDelay = 14791;
    public static final int BaseProgressIndicator_showAnimationBehavior = 14792;
    public static final int BaseProgressIndicator_showDelay = 14793;
    public static final int BaseProgressIndicator_trackColor = 14794;
    public static final int BaseProgressIndicator_trackCornerRadius = 14795;
    public static final int BaseProgressIndicator_trackThickness = 14796;
    public static final int BottomAppBar_backgroundTint = 14797;
    public static final int BottomAppBar_elevation = 14798;
    public static final int BottomAppBar_fabAlignmentMode = 14799;
    public static final int BottomAppBar_fabAnimationMode = 14800;
    public static final int BottomAppBar_fabCradleMargin = 14801;
    public static final int BottomAppBar_fabCradleRoundedCornerRadius = 14802;
    public static final int BottomAppBar_fabCradleVerticalOffset = 14803;
    public static final int BottomAppBar_hideOnScroll = 14804;
    public static final int BottomAppBar_paddingBottomSystemWindowInsets = 14805;
    public static final int BottomAppBar_paddingLeftSystemWindowInsets = 14806;
    public static final int BottomAppBar_paddingRightSystemWindowInsets = 14807;
    public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 14808;
    /**
     * android_maxWidth is 14809 and android_elevation is 14810. Both come before backgroundTint at
     * 14811, the first non-android entry.
     */
    public static final int BottomSheetBehavior_Layout_android_elevation = 14810;
    public static final int BottomSheetBehavior_Layout_android_maxWidth = 14809;
    public static final int BottomSheetBehavior_Layout_backgroundTint = 14811;
    public static final int BottomSheetBehavior_Layout_behavior_draggable = 14812;
    public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 14813;
    public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 14814;
    public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 14815;
    public static final int BottomSheetBehavior_Layout_behavior_hideable = 14816;
    public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 14817;
    public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 14818;
    public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 14819;
    public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 14820;
    public static final int BottomSheetBehavior_Layout_paddingBottomSystemWindowInsets = 14821;
    public static final int BottomSheetBehavior_Layout_paddingLeftSystemWindowInsets = 14822;
    public static final int BottomSheetBehavior_Layout_paddingRightSystemWindowInsets = 14823;
    public static final int BottomSheetBehavior_Layout_paddingTopSystemWindowInsets = 14824;
    public static final int BottomSheetBehavior_Layout_shapeAppearance = 14825;
    public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 14826;
    public static final int ButtonBarLayout_allowStacking = 14827;
    /**
     * CBAlignTextView has a single entry at 14828. Capability follows at 14829 and 14830, so a
     * one-entry group still takes its own slot in the sequence.
     */
    public static final int CBAlignTextView_punctuationConvert = 14828;
    public static final int Capability_queryPatterns = 14829;
    public static final int Capability_shortcutMatchRequired = 14830;
    /**
     * minWidth at 14831 is numbered before minHeight at 14832.
     */
    public static final int CardView_android_minHeight = 14832;
    public static final int CardView_android_minWidth = 14831;
    public static final int CardView_cardBackgroundColor = 14833;
    public static final int CardView_cardCornerRadius = 14834;
    public static final int CardView_cardElevation = 14835;
    public static final int CardView_cardMaxElevation = 14836;
    public static final int CardView_cardPreventCornerOverlap = 14837;
    public static final int CardView_cardUseCompatPadding = 14838;
    public static final int CardView_contentPadding = 14839;
    public static final int CardView_contentPaddingBottom = 14840;
    public static final int CardView_contentPaddingLeft = 14841;
    public static final int CardView_contentPaddingRight = 14842;
    public static final int CardView_contentPaddingTop = 14843;
    /**
     * ChipGroup is listed before Chip but numbered after it. Its entries run 14886 to 14892, while
     * Chip entries start at 14844, so source order says nothing about relative value.
     */
    public static final int ChipGroup_checkedChip = 14886;
    public static final int ChipGroup_chipSpacing = 14887;
    public static final int ChipGroup_chipSpacingHorizontal = 14888;
    public static final int ChipGroup_chipSpacingVertical = 14889;
    public static final int ChipGroup_selectionRequired = 14890;
    public static final int ChipGroup_singleLine = 14891;
    public static final int ChipGroup_singleSelection = 14892;
    /**
     * The android_ entries of Chip are numbered in neither name nor listing order. The sequence is
     * textAppearance 14844, textSize 14845, textColor 14846, ellipsize 14847, maxWidth 14848, text
     * 14849, checkable 14850.
     */
    public static final int Chip_android_checkable = 14850;
    public static final int Chip_android_ellipsize = 14847;
    public static final int Chip_android_maxWidth = 14848;
    public static final int Chip_android_text = 14849;
    public static final int Chip_android_textAppearance = 14844;
    public static final int Chip_android_textColor = 14846;
    public static final int Chip_android_textSize = 14845;
    /**
     * After the android_ block, the Chip entries go back to listing order, starting at 14851 with
     * checkedIcon and rising by one per line.
     */
    public static final int Chip_checkedIcon = 14851;
    public static final int Chip_checkedIconEnabled = 14852;
    public static final int Chip_checkedIconTint = 14853;
    public static final int Chip_checkedIconVisible = 14854;
    public static final int Chip_chipBackgroundColor = 14855;
    public static final int Chip_chipCornerRadius = 14856;
    public static final int Chip_chipEndPadding = 14857;
    public static final int Chip_chipIcon = 14858;
    /**
     * This ConstraintSet run is listed ahead of the Constraint entries, yet its values are higher,
     * 15288..15297. The CoordinatorLayout entries continue directly at 15298.
     */
    public static final int ConstraintSet_layout_goneMarginLeft=15288;
    public static final int ConstraintSet_layout_goneMarginRight=15289;
    public static final int ConstraintSet_layout_goneMarginStart=15290;
    public static final int ConstraintSet_layout_goneMarginTop=15291;
    public static final int ConstraintSet_motionProgress=15292;
    public static final int ConstraintSet_motionStagger=15293;
    public static final int ConstraintSet_pathMotionArc=15294;
    public static final int ConstraintSet_pivotAnchor=15295;
    public static final int ConstraintSet_transitionEasing=15296;
    public static final int ConstraintSet_transitionPathRotate=15297;
    /**
     * The Constraint group covers 14986 through 15094 with no gaps: 15094 - 14986 + 1 = 109 values
     * for 109 entries. The listing is by name, not by value, so the lowest value,
     * android_orientation at 14986, appears further down.
     */
    public static final int Constraint_android_alpha=14999;
    /**
     * This entry, at 15012, holds the highest android_ value in the Constraint group. All the
     * android_ entries sit in 14986..15012, below every other Constraint entry, and they are not
     * in name order among themselves.
     */
    public static final int Constraint_android_elevation=15012;
    public static final int Constraint_android_id=14987;
    public static final int Constraint_android_layout_height=14990;
    public static final int Constraint_android_layout_marginBottom=14994;
    public static final int Constraint_android_layout_marginEnd=15010;
    public static final int Constraint_android_layout_marginLeft=14991;
    public static final int Constraint_android_layout_marginRight=14993;
    public static final int Constraint_android_layout_marginStart=15009;
    public static final int Constraint_android_layout_marginTop=14992;
    public static final int Constraint_android_layout_width=14989;
    public static final int Constraint_android_maxHeight=14996;
    public static final int Constraint_android_maxWidth=14995;
    public static final int Constraint_android_minHeight=14998;
    public static final int Constraint_android_minWidth=14997;
    public static final int Constraint_android_orientation=14986;
    public static final int Constraint_android_rotation=15006;
    public static final int Constraint_android_rotationX=15007;
    public static final int Constraint_android_rotationY=15008;
    public static final int Constraint_android_scaleX=15004;
    public static final int Constraint_android_scaleY=15005;
    public static final int Constraint_android_transformPivotX=15000;
    public static final int Constraint_android_transformPivotY=15001;
    public static final int Constraint_android_translationX=15002;
    public static final int Constraint_android_translationY=15003;
    public static final int Constraint_android_translationZ=15011;
    public static final int Constraint_android_visibility=14988;
    /**
     * From here to the end of the group, values rise by one per entry in listing order. They start
     * at 15013 for this entry and end at 15094 for visibilityMode.
     */
    public static final int Constraint_animate_relativeTo=15013;
    public static final int Constraint_barrierAllowsGoneWidgets=15014;
    public static final int Constraint_barrierDirection=15015;
    public static final int Constraint_barrierMargin=15016;
    public static final int Constraint_chainUseRtl=15017;
    public static final int Constraint_constraint_referenced_ids=15018;
    public static final int Constraint_drawPath=15019;
    public static final int Constraint_flow_firstHorizontalBias=15020;
    public static final int Constraint_flow_firstHorizontalStyle=15021;
    public static final int Constraint_flow_firstVerticalBias=15022;
    public static final int Constraint_flow_firstVerticalStyle=15023;
    public static final int Constraint_flow_horizontalAlign=15024;
    public static final int Constraint_flow_horizontalBias=15025;
    public static final int Constraint_flow_horizontalGap=15026;
    public static final int Constraint_flow_horizontalStyle=15027;
    public static final int Constraint_flow_lastHorizontalBias=15028;
    public static final int Constraint_flow_lastHorizontalStyle=15029;
    public static final int Constraint_flow_lastVerticalBias=15030;
    public static final int Constraint_flow_lastVerticalStyle=15031;
    public static final int Constraint_flow_maxElementsWrap=15032;
    public static final int Constraint_flow_verticalAlign=15033;
    public static final int Constraint_flow_verticalBias=15034;
    public static final int Constraint_flow_verticalGap=15035;
    public static final int Constraint_flow_verticalStyle=15036;
    public static final int Constraint_flow_wrapMode=15037;
    public static final int Constraint_layout_constrainedHeight=15038;
    public static final int Constraint_layout_constrainedWidth=15039;
    public static final int Constraint_layout_constraintBaseline_creator=15040;
    public static final int Constraint_layout_constraintBaseline_toBaselineOf=15041;
    public static final int Constraint_layout_constraintBottom_creator=15042;
    public static final int Constraint_layout_constraintBottom_toBottomOf=15043;
    public static final int Constraint_layout_constraintBottom_toTopOf=15044;
    public static final int Constraint_layout_constraintCircle=15045;
    public static final int Constraint_layout_constraintCircleAngle=15046;
    public static final int Constraint_layout_constraintCircleRadius=15047;
    public static final int Constraint_layout_constraintDimensionRatio=15048;
    public static final int Constraint_layout_constraintEnd_toEndOf=15049;
    public static final int Constraint_layout_constraintEnd_toStartOf=15050;
    public static final int Constraint_layout_constraintGuide_begin=15051;
    public static final int Constraint_layout_constraintGuide_end=15052;
    public static final int Constraint_layout_constraintGuide_percent=15053;
    public static final int Constraint_layout_constraintHeight_default=15054;
    public static final int Constraint_layout_constraintHeight_max=15055;
    public static final int Constraint_layout_constraintHeight_min=15056;
    public static final int Constraint_layout_constraintHeight_percent=15057;
    public static final int Constraint_layout_constraintHorizontal_bias=15058;
    public static final int Constraint_layout_constraintHorizontal_chainStyle=15059;
    public static final int Constraint_layout_constraintHorizontal_weight=15060;
    public static final int Constraint_layout_constraintLeft_creator=15061;
    public static final int Constraint_layout_constraintLeft_toLeftOf=15062;
    public static final int Constraint_layout_constraintLeft_toRightOf=15063;
    public static final int Constraint_layout_constraintRight_creator=15064;
    public static final int Constraint_layout_constraintRight_toLeftOf=15065;
    public static final int Constraint_layout_constraintRight_toRightOf=15066;
    public static final int Constraint_layout_constraintStart_toEndOf=15067;
    public static final int Constraint_layout_constraintStart_toStartOf=15068;
    public static final int Constraint_layout_constraintTag=15069;
    public static final int Constraint_layout_constraintTop_creator=15070;
    public static final int Constraint_layout_constraintTop_toBottomOf=15071;
    public static final int Constraint_layout_constraintTop_toTopOf=15072;
    public static final int Constraint_layout_constraintVertical_bias=15073;
    public static final int Constraint_layout_constraintVertical_chainStyle=15074;
    public static final int Constraint_layout_constraintVertical_weight=15075;
    public static final int Constraint_layout_constraintWidth_default=15076;
    public static final int Constraint_layout_constraintWidth_max=15077;
    public static final int Constraint_layout_constraintWidth_min=15078;
    public static final int Constraint_layout_constraintWidth_percent=15079;
    public static final int Constraint_layout_editor_absoluteX=15080;
    public static final int Constraint_layout_editor_absoluteY=15081;
    public static final int Constraint_layout_goneMarginBottom=15082;
    public static final int Constraint_layout_goneMarginEnd=15083;
    public static final int Constraint_layout_goneMarginLeft=15084;
    public static final int Constraint_layout_goneMarginRight=15085;
    public static final int Constraint_layout_goneMarginStart=15086;
    public static final int Constraint_layout_goneMarginTop=15087;
    public static final int Constraint_motionProgress=15088;
    public static final int Constraint_motionStagger=15089;
    public static final int Constraint_pathMotionArc=15090;
    public static final int Constraint_pivotAnchor=15091;
    public static final int Constraint_transitionEasing=15092;
    public static final int Constraint_transitionPathRotate=15093;
    public static final int Constraint_visibilityMode=15094;
    /**
     * These nested Layout entries are listed first but take 15300..15306. They come after the
     * parent's own keylines (15298) and statusBarBackground (15299).
     */
    public static final int CoordinatorLayout_Layout_android_layout_gravity=15300;
    public static final int CoordinatorLayout_Layout_layout_anchor=15301;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity=15302;
    public static final int CoordinatorLayout_Layout_layout_behavior=15303;
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges=15304;
    public static final int CoordinatorLayout_Layout_layout_insetEdge=15305;
    public static final int CoordinatorLayout_Layout_layout_keyline=15306;
    /**
     * The parent CoordinatorLayout entries hold the two lowest values of the 15298..15306 run.
     */
    public static final int CoordinatorLayout_keylines=15298;
    public static final int CoordinatorLayout_statusBarBackground=15299;
    public static final int CustomAttribute_attributeName=15307;
    public static final int CustomAttribute_customBoolean=15308;
    public static final int CustomAttribute_customColorDrawableValue=15309;
    public static final int CustomAttribute_customColorValue=15310;
    public static final int CustomAttribute_customDimension=15311;
    public static final int CustomAttribute_customFloatValue=15312;
    public static final int CustomAttribute_customIntegerValue=15313;
    public static final int CustomAttribute_customPixelDimension=15314;
    public static final int CustomAttribute_customStringValue=15315;
    public static final int DividerView_dashGap=15316;
    public static final int DividerView_dashLength=15317;
    public static final int DividerView_dashThickness=15318;
    public static final int DividerView_divider_line_color=15319;
    public static final int DividerView_divider_orientation=15320;
    public static final int DrawerArrowToggle_arrowHeadLength=15321;
    public static final int DrawerArrowToggle_arrowShaftLength=15322;
    public static final int DrawerArrowToggle_barLength=15323;
    public static final int DrawerArrowToggle_color=15324;
    public static final int DrawerArrowToggle_drawableSize=15325;
    public static final int DrawerArrowToggle_gapBetweenBars=15326;
    public static final int DrawerArrowToggle_spinBars=15327;
    public static final int DrawerArrowToggle_thickness=15328;
    public static final int ExpandableTextView_etv_EllipsisHint=15329;
    public static final int ExpandableTextView_etv_EnableToggle=15330;
    public static final int ExpandableTextView_etv_GapToExpandHint=15331;
    public static final int ExpandableTextView_etv_GapToShrinkHint=15332;
    public static final int ExpandableTextView_etv_InitState=15333;
    public static final int ExpandableTextView_etv_MaxLinesOnShrink=15334;
    public static final int ExpandableTextView_etv_ToExpandHint=15335;
    public static final int ExpandableTextView_etv_ToExpandHintColor=15336;
    public static final int ExpandableTextView_etv_ToExpandHintColorBgPressed=15337;
    public static final int ExpandableTextView_etv_ToExpandHintShow=15338;
    public static final int ExpandableTextView_etv_ToShrinkHint=15339;
    public static final int ExpandableTextView_etv_ToShrinkHintColor=15340;
    public static final int ExpandableTextView_etv_ToShrinkHintColorBgPressed=15341;
    public static final int ExpandableTextView_etv_ToShrinkHintShow=15342;
    /**
     * As with CoordinatorLayout, the nested Behavior_Layout entries (15349, 15350) are listed
     * first but follow the group's own 15343..15348.
     */
    public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide=15349;
    public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink=15350;
    public static final int ExtendedFloatingActionButton_collapsedSize=15343;
    public static final int ExtendedFloatingActionButton_elevation=15344;
    public static final int ExtendedFloatingActionButton_extendMotionSpec=15345;
    public static final int ExtendedFloatingActionButton_hideMotionSpec=15346;
    public static final int ExtendedFloatingActionButton_showMotionSpec=15347;
    public static final int ExtendedFloatingActionButton_shrinkMotionSpec=15348;
    /**
     * This nested entry, at 15368, is the highest in the FloatingActionButton run of 15351..15368,
     * even though it is listed first.
     */
    public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide=15368;
    /**
     * The lone android_ entry, at 15351, takes the lowest value in its group. The remaining
     * entries follow in name order from 15352 to 15367.
     */
    public static final int FloatingActionButton_android_enabled=15351;
    public static final int FloatingActionButton_backgroundTint=15352;
    public static final int FloatingActionButton_backgroundTintMode=15353;
    public static final int FloatingActionButton_borderWidth=15354;
    public static final int FloatingActionButton_elevation=15355;
    public static final int FloatingActionButton_ensureMinTouchTargetSize=15356;
    public static final int FloatingActionButton_fabCustomSize=15357;
    public static final int FloatingActionButton_fabSize=15358;
    public static final int FloatingActionButton_hideMotionSpec=15359;
    public static final int FloatingActionButton_hoveredFocusedTranslationZ=15360;
    public static final int FloatingActionButton_maxImageSize=15361;
    public static final int FloatingActionButton_pressedTranslationZ=15362;
    public static final int FloatingActionButton_rippleColor=15363;
    public static final int FloatingActionButton_shapeAppearance=15364;
    public static final int FloatingActionButton_shapeAppearanceOverlay=15365;
    public static final int FloatingActionButton_showMotionSpec=15366;
    public static final int FloatingActionButton_useCompatPadding=15367;
    public static final int FloatingShelfMenu_fmm_backgroundTint=15369;
    public static final int FloatingShelfMenu_fmm_button_interval=15370;
    public static final int FloatingShelfMenu_fmm_cover=15371;
    public static final int FloatingShelfMenu_fmm_floating_direction=15372;
    public static final int FlowLayout_itemSpacing=15373;
    public static final int FlowLayout_lineSpacing=15374;
    /**
     * FontFamilyFont is listed before FontFamily but has the higher run, 15382..15391, against
     * 15375..15381. Its android_ entries (15382..15386) are not in name order: font 15382,
     * fontWeight 15383, fontStyle 15384.
     */
    public static final int FontFamilyFont_android_font=15382;
    public static final int FontFamilyFont_android_fontStyle=15384;
    public static final int FontFamilyFont_android_fontVariationSettings=15386;
    public static final int FontFamilyFont_android_fontWeight=15383;
    public static final int FontFamilyFont_android_ttcIndex=15385;
    public static final int FontFamilyFont_font=15387;
    public static final int FontFamilyFont_fontStyle=15388;
    public static final int FontFamilyFont_fontVariationSettings=15389;
    public static final int FontFamilyFont_fontWeight=15390;
    public static final int FontFamilyFont_ttcIndex=15391;
    /**
     * This run, 15375..15381, follows FlowLayout's 15373..15374 directly.
     */
    public static final int FontFamily_fontProviderAuthority=15375;
    public static final int FontFamily_fontProviderCerts=15376;
    public static final int FontFamily_fontProviderFetchStrategy=15377;
    public static final int FontFamily_fontProviderFetchTimeout=15378;
    public static final int FontFamily_fontProviderPackage=15379;
    public static final int FontFamily_fontProviderQuery=15380;
    public static final int FontFamily_fontProviderSystemFontFamily=15381;
    public static final int FontSizeView_bigSize=15392;
    public static final int FontSizeView_circleColor=15393;
    public static final int FontSizeView_circleRadius=15394;
    public static final int FontSizeView_defaultPosition=15395;
    public static final int FontSizeView_lineColor=15396;
    public static final int FontSizeView_lineWidth=15397;
    public static final int FontSizeView_smallSize=15398;
    public static final int FontSizeView_standerSize=15399;
    public static final int FontSizeView_textFontColor=15400;
    public static final int FontSizeView_totalCount=15401;
    public static final int ForegroundLinearLayout_android_foreground=15402;
    public static final int ForegroundLinearLayout_android_foregroundGravity=15403;
    public static final int ForegroundLinearLayout_foregroundInsidePadding=15404;
    /**
     * Within Fragment, android_name takes 15405, ahead of android_id at 15406, so listing position
     * says nothing about value here either.
     */
    public static final int Fragment_android_id=15406;
    public static final int Fragment_android_name=15405;
    public static final int Fragment_android_tag=15407;
    public static final int FragmentContainerView_android_name=15408;
    public static final int FragmentContainerView_android_tag=15409;
    /**
     * GradientColorItem is listed before GradientColor yet sits above it, at 15422..15423.
     * GradientColor occupies 15410..15421.
     */
    public static final int GradientColorItem_android_color=15422;
    public static final int GradientColorItem_android_offset=15423;
    /**
     * The GradientColor values do not follow name order. startColor holds the lowest value (15410)
     * and endY the highest (15421).
     */
    public static final int GradientColor_android_centerColor=15417;
    public static final int GradientColor_android_centerX=15413;
    public static final int GradientColor_android_centerY=15414;
    public static final int GradientColor_android_endColor=15411;
    public static final int GradientColor_android_endX=15420;
    public static final int GradientColor_android_endY=15421;
    public static final int GradientColor_android_gradientRadius=15415;
    public static final int GradientColor_android_startColor=15410;
    public static final int GradientColor_android_startX=15418;
    public static final int GradientColor_android_startY=15419;
    public static final int GradientColor_android_tileMode=15416;
    public static final int GradientColor_android_type=15412;
    /**
     * ImageFilterView runs 15424..15432 in listing order, directly after GradientColorItem's
     * 15423.
     */
    public static final int ImageFilterView_altSrc=15424;
    public static final int ImageFilterView_brightness=15425;
    public static final int ImageFilterView_contrast=15426;
    public static final int ImageFilterView_crossfade=15427;
    public static final int ImageFilterView_overlay=15428;
    public static final int ImageFilterView_round=15429;
    public static final int ImageFilterView_roundPercent=15430;
    public static final int ImageFilterView_saturation=15431;
    public static final int ImageFilterView_warmth=15432;
    /**
     * InsertAbleGridView runs 15433..15440 in listing order, and its names are capitalised as they
     * stand.
     */
    public static final int InsertAbleGridView_ColumnCount=15433;
    public static final int InsertAbleGridView_ColumnGap=15434;
    public static final int InsertAbleGridView_InnerPadding=15435;
    public static final int InsertAbleGridView_OutlineColor=15436;
    public static final int InsertAbleGridView_OutlinePadding=15437;
    public static final int InsertAbleGridView_OutlineWidth=15438;
    public static final int InsertAbleGridView_RowCount=15439;
    public static final int InsertAbleGridView_RowGap=15440;
    /**
     * Insets takes 15441..15444 in listing order.
     */
    public static final int Insets_paddingBottomSystemWindowInsets=15441;
    public static final int Insets_paddingLeftSystemWindowInsets=15442;
    public static final int Insets_paddingRightSystemWindowInsets=15443;
    public static final int Insets_paddingTopSystemWindowInsets=15444;
    /**
     * KBubbleSeekBar spans 15445..15481, which gives 37 values for 37 entries. android_enabled
     * takes the first value, and the bsb_ entries then rise by one in listing order.
     */
    public static final int KBubbleSeekBar_android_enabled=15445;
    public static final int KBubbleSeekBar_bsb_always_show_bubble=15446;
    public static final int KBubbleSeekBar_bsb_always_show_bubble_delay=15447;
    public static final int KBubbleSeekBar_bsb_anim_duration=15448;
    public static final int KBubbleSeekBar_bsb_auto_adjust_section_mark=15449;
    public static final int KBubbleSeekBar_bsb_bubble_color=15450;
    public static final int KBubbleSeekBar_bsb_bubble_text_color=15451;
    public static final int KBubbleSeekBar_bsb_bubble_text_size=15452;
    public static final int KBubbleSeekBar_bsb_colors=15453;
    public static final int KBubbleSeekBar_bsb_hide_bubble=15454;
    public static final int KBubbleSeekBar_bsb_is_float_type=15455;
    public static final int KBubbleSeekBar_bsb_marks=15456;
    public static final int KBubbleSeekBar_bsb_max=15457;
    public static final int KBubbleSeekBar_bsb_min=15458;
    public static final int KBubbleSeekBar_bsb_progress=15459;
    public static final int KBubbleSeekBar_bsb_rtl=15460;
    public static final int KBubbleSeekBar_bsb_second_track_color=15461;
    public static final int KBubbleSeekBar_bsb_second_track_size=15462;
    public static final int KBubbleSeekBar_bsb_section_count=15463;
    public static final int KBubbleSeekBar_bsb_section_text_color=15464;
    public static final int KBubbleSeekBar_bsb_section_text_interval=15465;
    public static final int KBubbleSeekBar_bsb_section_text_position=15466;
    public static final int KBubbleSeekBar_bsb_section_text_size=15467;
    public static final int KBubbleSeekBar_bsb_seek_by_section=15468;
    public static final int KBubbleSeekBar_bsb_seek_step_section=15469;
    public static final int KBubbleSeekBar_bsb_show_progress_in_float=15470;
    public static final int KBubbleSeekBar_bsb_show_section_mark=15471;
    public static final int KBubbleSeekBar_bsb_show_section_text=15472;
    public static final int KBubbleSeekBar_bsb_show_thumb_text=15473;
    public static final int KBubbleSeekBar_bsb_thumb_color=15474;
    public static final int KBubbleSeekBar_bsb_thumb_radius=15475;
    public static final int KBubbleSeekBar_bsb_thumb_radius_on_dragging=15476;
    public static final int KBubbleSeekBar_bsb_thumb_text_color=15477;
    public static final int KBubbleSeekBar_bsb_thumb_text_size=15478;
    public static final int KBubbleSeekBar_bsb_touch_to_seek=15479;
    public static final int KBubbleSeekBar_bsb_track_color=15480;
    public static final int KBubbleSeekBar_bsb_track_size=15481;
    /**
     * KeyAttribute spans 15482..15499. Its twelve android_ entries fill 15482..15493 out of name
     * order, and the six others follow in name order from 15494.
     */
    public static final int KeyAttribute_android_alpha=15482;
    public static final int KeyAttribute_android_elevation=15493;
    public static final int KeyAttribute_android_rotation=15489;
    public static final int KeyAttribute_android_rotationX=15490;
    public static final int KeyAttribute_android_rotationY=15491;
    public static final int KeyAttribute_android_scaleX=15487;
    public static final int KeyAttribute_android_scaleY=15488;
    public static final int KeyAttribute_android_transformPivotX=15483;
    public static final int KeyAttribute_android_transformPivotY=15484;
    public static final int KeyAttribute_android_translationX=15485;
    public static final int KeyAttribute_android_translationY=15486;
    public static final int KeyAttribute_android_translationZ=15492;
    public static final int KeyAttribute_curveFit=15494;
    public static final int KeyAttribute_framePosition=15495;
    public static final int KeyAttribute_motionProgress=15496;
    public static final int KeyAttribute_motionTarget=15497;
    public static final int KeyAttribute_transitionEasing=15498;
    public static final int KeyAttribute_transitionPathRotate=15499;
    /**
     * KeyCycle spans 15500..15519. Its ten android_ entries fill 15500..15509, and the ten others
     * take 15510..15519 in listing order.
     */
    public static final int KeyCycle_android_alpha=15500;
    public static final int KeyCycle_android_elevation=15509;
    public static final int KeyCycle_android_rotation=15505;
    public static final int KeyCycle_android_rotationX=15506;
    public static final int KeyCycle_android_rotationY=15507;
    public static final int KeyCycle_android_scaleX=15503;
    public static final int KeyCycle_android_scaleY=15504;
    public static final int KeyCycle_android_translationX=15501;
    public static final int KeyCycle_android_translationY=15502;
    public static final int KeyCycle_android_translationZ=15508;
    public static final int KeyCycle_curveFit=15510;
    public static final int KeyCycle_framePosition=15511;
    public static final int KeyCycle_motionProgress=15512;
    public static final int KeyCycle_motionTarget=15513;
    public static final int KeyCycle_transitionEasing=15514;
    public static final int KeyCycle_transitionPathRotate=15515;
    public static final int KeyCycle_waveOffset=15516;
    public static final int KeyCycle_wavePeriod=15517;
    public static final int KeyCycle_waveShape=15518;
    public static final int KeyCycle_waveVariesBy=15519;
    /**
     * KeyPosition has no android_ entries, so its twelve values, 15520..15531, rise by one in
     * listing order.
     */
    public static final int KeyPosition_curveFit=15520;
    public static final int KeyPosition_drawPath=15521;
    public static final int KeyPosition_framePosition=15522;
    public static final int KeyPosition_keyPositionType=15523;
    public static final int KeyPosition_motionTarget=15524;
    public static final int KeyPosition_pathMotionArc=15525;
    public static final int KeyPosition_percentHeight=15526;
    public static final int KeyPosition_percentWidth=15527;
    public static final int KeyPosition_percentX=15528;
    public static final int KeyPosition_percentY=15529;
    public static final int KeyPosition_sizePercent=15530;
    public static final int KeyPosition_transitionEasing=15531;
    /**
     * This block comes first in the file but holds the highest numbers, 16194 to 16222, carrying
     * on from ShapeFrameLayout_shape_width at 16193. The order of declaration has no effect on the
     * values. Only the literals count, so reordering lines is harmless, while changing a number is
     * not.
     */
    public static final int ShapeImageView_shape = 16194;

    /**
     * Within each prefix group the numbers rise by one in alphabetical order of the part after the
     * prefix. Here shape is 16194, shape_angle is 16195, and shape_bottomLeftRadius is 16196.
     */
    public static final int ShapeImageView_shape_angle = 16195;

    public static final int ShapeImageView_shape_bottomLeftRadius = 16196;

    public static final int ShapeImageView_shape_bottomRightRadius = 16197;

    public static final int ShapeImageView_shape_centerColor = 16198;

    public static final int ShapeImageView_shape_centerX = 16199;

    public static final int ShapeImageView_shape_centerY = 16200;

    public static final int ShapeImageView_shape_dashGap = 16201;

    public static final int ShapeImageView_shape_dashWidth = 16202;

    public static final int ShapeImageView_shape_endColor = 16203;

    public static final int ShapeImageView_shape_gradientRadius = 16204;

    public static final int ShapeImageView_shape_gradientType = 16205;

    public static final int ShapeImageView_shape_height = 16206;

    public static final int ShapeImageView_shape_innerRadius = 16207;

    public static final int ShapeImageView_shape_innerRadiusRatio = 16208;

    public static final int ShapeImageView_shape_lineGravity = 16209;

    public static final int ShapeImageView_shape_radius = 16210;

    public static final int ShapeImageView_shape_shadowColor = 16211;

    public static final int ShapeImageView_shape_shadowOffsetX = 16212;

    public static final int ShapeImageView_shape_shadowOffsetY = 16213;

    public static final int ShapeImageView_shape_shadowSize = 16214;

    public static final int ShapeImageView_shape_solidColor = 16215;

    public static final int ShapeImageView_shape_solidDisabledColor = 16216;

    public static final int ShapeImageView_shape_solidFocusedColor = 16217;

    public static final int ShapeImageView_shape_solidPressedColor = 16218;

    public static final int ShapeImageView_shape_solidSelectedColor = 16219;

    public static final int ShapeImageView_shape_startColor = 16220;

    public static final int ShapeImageView_shape_strokeCenterColor = 16221;

    public static final int ShapeImageView_shape_strokeColor = 16222;

    /**
     * This is the lowest value in the class. Groups take consecutive runs in alphabetical order of
     * their prefix: RecyclerView has 15894 to 15902, RegexEditText has 15903 to 15904, and so on
     * up to ShapeImageView.
     */
    public static final int RecyclerView_fastScrollEnabled = 15894;

    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 15895;

    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 15896;

    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 15897;

    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 15898;

    /**
     * The run stays alphabetical across case, so layoutManager at 15899 comes before
     * reverseLayout, spanCount and stackFromEnd.
     */
    public static final int RecyclerView_layoutManager = 15899;

    public static final int RecyclerView_reverseLayout = 15900;

    public static final int RecyclerView_spanCount = 15901;

    public static final int RecyclerView_stackFromEnd = 15902;

    public static final int RegexEditText_inputRegex = 15903;

    public static final int RegexEditText_regexType = 15904;

    public static final int SaleProgressView_saleIsNeedAnim = 15905;

    public static final int SaleProgressView_saleNearOverText = 15906;

    public static final int SaleProgressView_saleOverText = 15907;

    public static final int SaleProgressView_saleSideColor = 15908;

    public static final int SaleProgressView_saleSideWidth = 15909;

    public static final int SaleProgressView_saleTextColor = 15910;

    public static final int SaleProgressView_saleTextSize = 15911;

    /**
     * A group can be a single entry. ScaleImageView, ScrimInsetsFrameLayout and
     * ScrollingViewBehavior_Layout each take one number, 15912, 15913 and 15914.
     */
    public static final int ScaleImageView_scaleRatio = 15912;

    public static final int ScrimInsetsFrameLayout_insetForeground = 15913;

    public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 15914;

    /**
     * The SearchView group starts with the android_ entries. Among them the numbers do not follow
     * name order: focusable is 15915, maxWidth 15916, inputType 15917 and imeOptions 15918. This
     * is why the lines below look out of sequence.
     */
    public static final int SearchView_android_focusable = 15915;

    /**
     * Its value, 15918, is higher than the two entries after it. Sorting these lines by value or
     * by name should leave the literals exactly as they are.
     */
    public static final int SearchView_android_imeOptions = 15918;

    public static final int SearchView_android_inputType = 15917;

    public static final int SearchView_android_maxWidth = 15916;

    /**
     * From here on the SearchView numbers go back to alphabetical order, from closeIcon at 15919
     * to voiceIcon at 15931.
     */
    public static final int SearchView_closeIcon = 15919;

    public static final int SearchView_commitIcon = 15920;

    public static final int SearchView_defaultQueryHint = 15921;

    public static final int SearchView_goIcon = 15922;

    public static final int SearchView_iconifiedByDefault = 15923;

    public static final int SearchView_layout = 15924;

    public static final int SearchView_queryBackground = 15925;

    public static final int SearchView_queryHint = 15926;

    public static final int SearchView_searchHintIcon = 15927;

    public static final int SearchView_searchIcon = 15928;

    public static final int SearchView_submitBackground = 15929;

    public static final int SearchView_suggestionRowLayout = 15930;

    public static final int SearchView_voiceIcon = 15931;

    /**
     * ShapeAppearance covers 15932 to 15941. It has five cornerFamily entries and then five
     * cornerSize entries, the plain name first and then the four corners in alphabetical order.
     */
    public static final int ShapeAppearance_cornerFamily = 15932;

    public static final int ShapeAppearance_cornerFamilyBottomLeft = 15933;

    public static final int ShapeAppearance_cornerFamilyBottomRight = 15934;

    public static final int ShapeAppearance_cornerFamilyTopLeft = 15935;

    public static final int ShapeAppearance_cornerFamilyTopRight = 15936;

    public static final int ShapeAppearance_cornerSize = 15937;

    public static final int ShapeAppearance_cornerSizeBottomLeft = 15938;

    public static final int ShapeAppearance_cornerSizeBottomRight = 15939;

    public static final int ShapeAppearance_cornerSizeTopLeft = 15940;

    public static final int ShapeAppearance_cornerSizeTopRight = 15941;

    /**
     * The ShapeButton group covers 15942 to 15994, which is 53 entries. Along with the shape_
     * names shared with the other Shape prefixes, it has stroke state colors and the shape_text*
     * entries. Putting a new entry in the middle of any group would collide with a number already
     * used, unless every later value moves up as well.
     */
    public static final int ShapeButton_shape = 15942;

    public static final int ShapeButton_shape_angle = 15943;

    public static final int ShapeButton_shape_bottomLeftRadius = 15944;

    public static final int ShapeButton_shape_bottomRightRadius = 15945;

    public static final int ShapeButton_shape_centerColor = 15946;

    public static final int ShapeButton_shape_centerX = 15947;

    public static final int ShapeButton_shape_centerY = 15948;

    public static final int ShapeButton_shape_dashGap = 15949;

    public static final int ShapeButton_shape_dashWidth = 15950;

    public static final int ShapeButton_shape_endColor = 15951;

    public static final int ShapeButton_shape_gradientRadius = 15952;

    public static final int ShapeButton_shape_gradientType = 15953;

    public static final int ShapeButton_shape_height = 15954;

    public static final int ShapeButton_shape_innerRadius = 15955;

    public static final int ShapeButton_shape_innerRadiusRatio = 15956;

    public static final int ShapeButton_shape_lineGravity = 15957;

    public static final int ShapeButton_shape_radius = 15958;

    public static final int ShapeButton_shape_shadowColor = 15959;

    public static final int ShapeButton_shape_shadowOffsetX = 15960;

    public static final int ShapeButton_shape_shadowOffsetY = 15961;

    public static final int ShapeButton_shape_shadowSize = 15962;

    public static final int ShapeButton_shape_solidColor = 15963;

    public static final int ShapeButton_shape_solidDisabledColor = 15964;

    public static final int ShapeButton_shape_solidFocusedColor = 15965;

    public static final int ShapeButton_shape_solidPressedColor = 15966;

    public static final int ShapeButton_shape_solidSelectedColor = 15967;

    public static final int ShapeButton_shape_startColor = 15968;

    public static final int ShapeButton_shape_strokeCenterColor = 15969;

    public static final int ShapeButton_shape_strokeColor = 15970;

    public static final int ShapeButton_shape_strokeDisabledColor = 15971;

    public static final int ShapeButton_shape_strokeEndColor = 15972;

    public static final int ShapeButton_shape_strokeFocusedColor = 15973;

    public static final int ShapeButton_shape_strokePressedColor = 15974;

    public static final int ShapeButton_shape_strokeSelectedColor = 15975;

    public static final int ShapeButton_shape_strokeStartColor = 15976;

    public static final int ShapeButton_shape_strokeWidth = 15977;

    public static final int ShapeButton_shape_textCenterColor = 15978;

    public static final int ShapeButton_shape_textColor = 15979;

    public static final int ShapeButton_shape_textDisabledColor = 15980;

    public static final int ShapeButton_shape_textEndColor = 15981;

    public static final int ShapeButton_shape_textFocusedColor = 15982;

    public static final int ShapeButton_shape_textGradientOrientation = 15983;

    public static final int ShapeButton_shape_textPressedColor = 15984;

    public static final int ShapeButton_shape_textSelectedColor = 15985;

    public static final int ShapeButton_shape_textStartColor = 15986;

    public static final int ShapeButton_shape_textStrokeColor = 15987;

    public static final int ShapeButton_shape_textStrokeSize = 15988;

    public static final int ShapeButton_shape_thickness = 15989;

    public static final int ShapeButton_shape_thicknessRatio = 15990;

    public static final int ShapeButton_shape_topLeftRadius = 15991;

    public static final int ShapeButton_shape_topRightRadius = 15992;

    public static final int ShapeButton_shape_useLevel = 15993;

    public static final int ShapeButton_shape_width = 15994;

    /**
     * ShapeCheckBox covers 15995 to 16056, which is 62 entries. It is the largest group because it
     * adds the shape_button*Drawable entries and Checked variants for the solid, stroke and text
     * colors.
     */
    public static final int ShapeCheckBox_shape = 15995;

    public static final int ShapeCheckBox_shape_angle = 15996;

    public static final int ShapeCheckBox_shape_bottomLeftRadius = 15997;

    public static final int ShapeCheckBox_shape_bottomRightRadius = 15998;

    /**
     * The button drawables sort after bottomRightRadius and before centerColor, so they take 15999
     * to 16004 and push centerColor to 16005.
     */
    public static final int ShapeCheckBox_shape_buttonCheckedDrawable = 15999;

    public static final int ShapeCheckBox_shape_buttonDisabledDrawable = 16000;

    public static final int ShapeCheckBox_shape_buttonDrawable = 16001;

    public static final int ShapeCheckBox_shape_buttonFocusedDrawable = 16002;

    public static final int ShapeCheckBox_shape_buttonPressedDrawable = 16003;

    public static final int ShapeCheckBox_shape_buttonSelectedDrawable = 16004;

    public static final int ShapeCheckBox_shape_centerColor = 16005;

    public static final int ShapeCheckBox_shape_centerX = 16006;

    public static final int ShapeCheckBox_shape_centerY = 16007;

    public static final int ShapeCheckBox_shape_dashGap = 16008;

    public static final int ShapeCheckBox_shape_dashWidth = 16009;

    public static final int ShapeCheckBox_shape_endColor = 16010;

    public static final int ShapeCheckBox_shape_gradientRadius = 16011;

    public static final int ShapeCheckBox_shape_gradientType = 16012;

    public static final int ShapeCheckBox_shape_height = 16013;

    public static final int ShapeCheckBox_shape_innerRadius = 16014;

    public static final int ShapeCheckBox_shape_innerRadiusRatio = 16015;

    public static final int ShapeCheckBox_shape_lineGravity = 16016;

    public static final int ShapeCheckBox_shape_radius = 16017;

    public static final int ShapeCheckBox_shape_shadowColor = 16018;

    public static final int ShapeCheckBox_shape_shadowOffsetX = 16019;

    public static final int ShapeCheckBox_shape_shadowOffsetY = 16020;

    public static final int ShapeCheckBox_shape_shadowSize = 16021;

    /**
     * solidCheckedColor sorts before solidColor, because "Ch" comes before "Co". It takes 16022,
     * which leaves solidColor at 16023.
     */
    public static final int ShapeCheckBox_shape_solidCheckedColor = 16022;

    public static final int ShapeCheckBox_shape_solidColor = 16023;

    public static final int ShapeCheckBox_shape_solidDisabledColor = 16024;

    public static final int ShapeCheckBox_shape_solidFocusedColor = 16025;

    public static final int ShapeCheckBox_shape_solidPressedColor = 16026;

    public static final int ShapeCheckBox_shape_solidSelectedColor = 16027;

    public static final int ShapeCheckBox_shape_startColor = 16028;

    public static final int ShapeCheckBox_shape_strokeCenterColor = 16029;

    public static final int ShapeCheckBox_shape_strokeCheckedColor = 16030;

    public static final int ShapeCheckBox_shape_strokeColor = 16031;

    public static final int ShapeCheckBox_shape_strokeDisabledColor = 16032;

    public static final int ShapeCheckBox_shape_strokeEndColor = 16033;

    public static final int ShapeCheckBox_shape_strokeFocusedColor = 16034;

    public static final int ShapeCheckBox_shape_strokePressedColor = 16035;

    public static final int ShapeCheckBox_shape_strokeSelectedColor = 16036;

    public static final int ShapeCheckBox_shape_strokeStartColor = 16037;

    public static final int ShapeCheckBox_shape_strokeWidth = 16038;

    public static final int ShapeCheckBox_shape_textCenterColor = 16039;

    public static final int ShapeCheckBox_shape_textCheckedColor = 16040;

    public static final int ShapeCheckBox_shape_textColor = 16041;

    public static final int ShapeCheckBox_shape_textDisabledColor = 16042;

    public static final int ShapeCheckBox_shape_textEndColor = 16043;

    public static final int ShapeCheckBox_shape_textFocusedColor = 16044;

    public static final int ShapeCheckBox_shape_textGradientOrientation = 16045;

    public static final int ShapeCheckBox_shape_textPressedColor = 16046;

    public static final int ShapeCheckBox_shape_textSelectedColor = 16047;

    public static final int ShapeCheckBox_shape_textStartColor = 16048;

    public static final int ShapeCheckBox_shape_textStrokeColor = 16049;

    public static final int ShapeCheckBox_shape_textStrokeSize = 16050;

    public static final int ShapeCheckBox_shape_thickness = 16051;

    public static final int ShapeCheckBox_shape_thicknessRatio = 16052;

    public static final int ShapeCheckBox_shape_topLeftRadius = 16053;

    public static final int ShapeCheckBox_shape_topRightRadius = 16054;

    public static final int ShapeCheckBox_shape_useLevel = 16055;

    public static final int ShapeCheckBox_shape_width = 16056;

    /**
     * ShapeConstraintLayout covers 16057 to 16098, which is 42 entries. It has no shape_text*
     * names, so shape_thickness comes right after shape_strokeWidth.
     */
    public static final int ShapeConstraintLayout_shape = 16057;

    public static final int ShapeConstraintLayout_shape_angle = 16058;

    public static final int ShapeConstraintLayout_shape_bottomLeftRadius = 16059;

    public static final int ShapeConstraintLayout_shape_bottomRightRadius = 16060;

    public static final int ShapeConstraintLayout_shape_centerColor = 16061;

    public static final int ShapeConstraintLayout_shape_centerX = 16062;

    public static final int ShapeConstraintLayout_shape_centerY = 16063;

    public static final int ShapeConstraintLayout_shape_dashGap = 16064;

    public static final int ShapeConstraintLayout_shape_dashWidth = 16065;

    public static final int ShapeConstraintLayout_shape_endColor = 16066;

    public static final int ShapeConstraintLayout_shape_gradientRadius = 16067;

    public static final int ShapeConstraintLayout_shape_gradientType = 16068;

    public static final int ShapeConstraintLayout_shape_height = 16069;

    public static final int ShapeConstraintLayout_shape_innerRadius = 16070;

    public static final int ShapeConstraintLayout_shape_innerRadiusRatio = 16071;

    public static final int ShapeConstraintLayout_shape_lineGravity = 16072;

    public static final int ShapeConstraintLayout_shape_radius = 16073;

    public static final int ShapeConstraintLayout_shape_shadowColor = 16074;

    public static final int ShapeConstraintLayout_shape_shadowOffsetX = 16075;

    public static final int ShapeConstraintLayout_shape_shadowOffsetY = 16076;

    public static final int ShapeConstraintLayout_shape_shadowSize = 16077;

    public static final int ShapeConstraintLayout_shape_solidColor = 16078;

    public static final int ShapeConstraintLayout_shape_solidDisabledColor = 16079;

    public static final int ShapeConstraintLayout_shape_solidFocusedColor = 16080;

    public static final int ShapeConstraintLayout_shape_solidPressedColor = 16081;

    public static final int ShapeConstraintLayout_shape_solidSelectedColor = 16082;

    public static final int ShapeConstraintLayout_shape_startColor = 16083;

    public static final int ShapeConstraintLayout_shape_strokeCenterColor = 16084;

    public static final int ShapeConstraintLayout_shape_strokeColor = 16085;

    public static final int ShapeConstraintLayout_shape_strokeDisabledColor = 16086;

    public static final int ShapeConstraintLayout_shape_strokeEndColor = 16087;

    public static final int ShapeConstraintLayout_shape_strokeFocusedColor = 16088;

    public static final int ShapeConstraintLayout_shape_strokePressedColor = 16089;

    public static final int ShapeConstraintLayout_shape_strokeSelectedColor = 16090;

    public static final int ShapeConstraintLayout_shape_strokeStartColor = 16091;

    public static final int ShapeConstraintLayout_shape_strokeWidth = 16092;

    public static final int ShapeConstraintLayout_shape_thickness = 16093;

    public static final int ShapeConstraintLayout_shape_thicknessRatio = 16094;

    public static final int ShapeConstraintLayout_shape_topLeftRadius = 16095;

    public static final int ShapeConstraintLayout_shape_topRightRadius = 16096;

    public static final int ShapeConstraintLayout_shape_useLevel = 16097;

    public static final int ShapeConstraintLayout_shape_width = 16098;

    /**
     * ShapeEditText covers 16099 to 16151 and has the same 53 suffixes as ShapeButton, in the same
     * order. The two groups are 157 apart: shape_angle is 15943 in one and 16100 in the other.
     */
    public static final int ShapeEditText_shape = 16099;

    public static final int ShapeEditText_shape_angle = 16100;

    public static final int ShapeEditText_shape_bottomLeftRadius = 16101;

    public static final int ShapeEditText_shape_bottomRightRadius = 16102;

    public static final int ShapeEditText_shape_centerColor = 16103;

    public static final int ShapeEditText_shape_centerX = 16104;

    public static final int ShapeEditText_shape_centerY = 16105;

    public static final int ShapeEditText_shape_dashGap = 16106;

    public static final int ShapeEditText_shape_dashWidth = 16107;

    public static final int ShapeEditText_shape_endColor = 16108;

    public static final int ShapeEditText_shape_gradientRadius = 16109;

    public static final int ShapeEditText_shape_gradientType = 16110;

    public static final int ShapeEditText_shape_height = 16111;

    public static final int ShapeEditText_shape_innerRadius = 16112;

    public static final int ShapeEditText_shape_innerRadiusRatio = 16113;

    public static final int ShapeEditText_shape_lineGravity = 16114;

    public static final int ShapeEditText_shape_radius = 16115;

    public static final int ShapeEditText_shape_shadowColor = 16116;

    public static final int ShapeEditText_shape_shadowOffsetX = 16117;

    public static final int ShapeEditText_shape_shadowOffsetY = 16118;

    public static final int ShapeEditText_shape_shadowSize = 16119;

    public static final int ShapeEditText_shape_solidColor = 16120;

    public static final int ShapeEditText_shape_solidDisabledColor = 16121;

    public static final int ShapeEditText_shape_solidFocusedColor = 16122;

    public static final int ShapeEditText_shape_solidPressedColor = 16123;

    public static final int ShapeEditText_shape_solidSelectedColor = 16124;

    public static final int ShapeEditText_shape_startColor = 16125;

    public static final int ShapeEditText_shape_strokeCenterColor = 16126;

    public static final int ShapeEditText_shape_strokeColor = 16127;

    public static final int ShapeEditText_shape_strokeDisabledColor = 16128;

    public static final int ShapeEditText_shape_strokeEndColor = 16129;

    public static final int ShapeEditText_shape_strokeFocusedColor = 16130;

    public static final int ShapeEditText_shape_strokePressedColor = 16131;

    public static final int ShapeEditText_shape_strokeSelectedColor = 16132;

    public static final int ShapeEditText_shape_strokeStartColor = 16133;

    public static final int ShapeEditText_shape_strokeWidth = 16134;

    public static final int ShapeEditText_shape_textCenterColor = 16135;

    public static final int ShapeEditText_shape_textColor = 16136;

    public static final int ShapeEditText_shape_textDisabledColor = 16137;

    public static final int ShapeEditText_shape_textEndColor = 16138;

    public static final int ShapeEditText_shape_textFocusedColor = 16139;

    public static final int ShapeEditText_shape_textGradientOrientation = 16140;

    public static final int ShapeEditText_shape_textPressedColor = 16141;

    public static final int ShapeEditText_shape_textSelectedColor = 16142;

    public static final int ShapeEditText_shape_textStartColor = 16143;

    public static final int ShapeEditText_shape_textStrokeColor = 16144;

    public static final int ShapeEditText_shape_textStrokeSize = 16145;

    public static final int ShapeEditText_shape_thickness = 16146;

    public static final int ShapeEditText_shape_thicknessRatio = 16147;

    public static final int ShapeEditText_shape_topLeftRadius = 16148;

    public static final int ShapeEditText_shape_topRightRadius = 16149;

    public static final int ShapeEditText_shape_useLevel = 16150;

    public static final int ShapeEditText_shape_width = 16151;

    /**
     * ShapeFrameLayout covers 16152 to 16193 and has the same 42 suffixes as
     * ShapeConstraintLayout, with no shape_text* entries.
     */
    public static final int ShapeFrameLayout_shape = 16152;

    public static final int ShapeFrameLayout_shape_angle = 16153;

    public static final int ShapeFrameLayout_shape_bottomLeftRadius = 16154;

    public static final int ShapeFrameLayout_shape_bottomRightRadius = 16155;

    public static final int ShapeFrameLayout_shape_centerColor = 16156;

    public static final int ShapeFrameLayout_shape_centerX = 16157;

    public static final int ShapeFrameLayout_shape_centerY = 16158;

    public static final int ShapeFrameLayout_shape_dashGap = 16159;

    public static final int ShapeFrameLayout_shape_dashWidth = 16160;

    public static final int ShapeFrameLayout_shape_endColor = 16161;

    public static final int ShapeFrameLayout_shape_gradientRadius = 16162;

    public static final int ShapeFrameLayout_shape_gradientType = 16163;

    public static final int ShapeFrameLayout_shape_height = 16164;

    public static final int ShapeFrameLayout_shape_innerRadius = 16165;

    public static final int ShapeFrameLayout_shape_innerRadiusRatio = 16166;

    public static final int ShapeFrameLayout_shape_lineGravity = 16167;

    public static final int ShapeFrameLayout_shape_radius = 16168;

    public static final int ShapeFrameLayout_shape_shadowColor = 16169;

    public static final int ShapeFrameLayout_shape_shadowOffsetX = 16170;

    public static final int ShapeFrameLayout_shape_shadowOffsetY = 16171;

    public static final int ShapeFrameLayout_shape_shadowSize = 16172;

    public static final int ShapeFrameLayout_shape_solidColor = 16173;

    public static final int ShapeFrameLayout_shape_solidDisabledColor = 16174;

    public static final int ShapeFrameLayout_shape_solidFocusedColor = 16175;

    public static final int ShapeFrameLayout_shape_solidPressedColor = 16176;

    public static final int ShapeFrameLayout_shape_solidSelectedColor = 16177;

    public static final int ShapeFrameLayout_shape_startColor = 16178;

    public static final int ShapeFrameLayout_shape_strokeCenterColor = 16179;

    public static final int ShapeFrameLayout_shape_strokeColor = 16180;

    public static final int ShapeFrameLayout_shape_strokeDisabledColor = 16181;

    public static final int ShapeFrameLayout_shape_strokeEndColor = 16182;

    public static final int ShapeFrameLayout_shape_strokeFocusedColor = 16183;

    public static final int ShapeFrameLayout_shape_strokePressedColor = 16184;

    public static final int ShapeFrameLayout_shape_strokeSelectedColor = 16185;

    public static final int ShapeFrameLayout_shape_strokeStartColor = 16186;

    public static final int ShapeFrameLayout_shape_strokeWidth = 16187;

    public static final int ShapeFrameLayout_shape_thickness = 16188;

    public static final int ShapeFrameLayout_shape_thicknessRatio = 16189;

    public static final int ShapeFrameLayout_shape_topLeftRadius = 16190;

    public static final int ShapeFrameLayout_shape_topRightRadius = 16191;

    public static final int ShapeFrameLayout_shape_useLevel = 16192;

    /**
     * This is the last number in the ShapeFrameLayout run. The ShapeImageView block at the top of
     * the class starts right after it, at 16194.
     */
    public static final int ShapeFrameLayout_shape_width = 16193;
    /**
     * Each name prefix takes one contiguous block of values. The ShapeView block here ends at
     * 16560, and ShapeableImageView starts right after at 16561.
     */
    public static final int ShapeView_shape_solidColor=16540;
    public static final int ShapeView_shape_solidDisabledColor=16541;
    public static final int ShapeView_shape_solidFocusedColor=16542;
    public static final int ShapeView_shape_solidPressedColor=16543;
    public static final int ShapeView_shape_solidSelectedColor=16544;
    public static final int ShapeView_shape_startColor=16545;
    public static final int ShapeView_shape_strokeCenterColor=16546;
    public static final int ShapeView_shape_strokeColor=16547;
    public static final int ShapeView_shape_strokeDisabledColor=16548;
    public static final int ShapeView_shape_strokeEndColor=16549;
    public static final int ShapeView_shape_strokeFocusedColor=16550;
    public static final int ShapeView_shape_strokePressedColor=16551;
    public static final int ShapeView_shape_strokeSelectedColor=16552;
    public static final int ShapeView_shape_strokeStartColor=16553;
    public static final int ShapeView_shape_strokeWidth=16554;
    public static final int ShapeView_shape_thickness=16555;
    public static final int ShapeView_shape_thicknessRatio=16556;
    public static final int ShapeView_shape_topLeftRadius=16557;
    public static final int ShapeView_shape_topRightRadius=16558;
    public static final int ShapeView_shape_useLevel=16559;
    public static final int ShapeView_shape_width=16560;
    public static final int ShapeableImageView_contentPadding=16561;
    public static final int ShapeableImageView_contentPaddingBottom=16562;
    public static final int ShapeableImageView_contentPaddingEnd=16563;
    public static final int ShapeableImageView_contentPaddingLeft=16564;
    public static final int ShapeableImageView_contentPaddingRight=16565;
    public static final int ShapeableImageView_contentPaddingStart=16566;
    public static final int ShapeableImageView_contentPaddingTop=16567;
    public static final int ShapeableImageView_shapeAppearance=16568;
    public static final int ShapeableImageView_shapeAppearanceOverlay=16569;
    public static final int ShapeableImageView_strokeColor=16570;
    public static final int ShapeableImageView_strokeWidth=16571;
    public static final int SideBar_letterColor=16572;
    public static final int SideBar_letterSize=16573;
    public static final int SideBar_selectColor=16574;
    public static final int SignInButton_buttonSize=16575;
    public static final int SignInButton_colorScheme=16576;
    public static final int SignInButton_scopeUris=16577;
    /**
     * Within Slider the numbers do not follow the listing. android_stepSize is 16580 and
     * android_value is 16579, the reverse of how they appear. Code that assumes the later-listed
     * name holds the larger value would mix these two up.
     */
    public static final int Slider_android_enabled=16578;
    public static final int Slider_android_stepSize=16580;
    public static final int Slider_android_value=16579;
    public static final int Slider_android_valueFrom=16581;
    public static final int Slider_android_valueTo=16582;
    public static final int Slider_haloColor=16583;
    public static final int Slider_haloRadius=16584;
    public static final int Slider_labelBehavior=16585;
    public static final int Slider_labelStyle=16586;
    public static final int Slider_thumbColor=16587;
    public static final int Slider_thumbElevation=16588;
    public static final int Slider_thumbRadius=16589;
    public static final int Slider_thumbStrokeColor=16590;
    public static final int Slider_thumbStrokeWidth=16591;
    public static final int Slider_tickColor=16592;
    public static final int Slider_tickColorActive=16593;
    public static final int Slider_tickColorInactive=16594;
    public static final int Slider_tickVisible=16595;
    public static final int Slider_trackColor=16596;
    public static final int Slider_trackColorActive=16597;
    public static final int Slider_trackColorInactive=16598;
    public static final int Slider_trackHeight=16599;
    /**
     * Where a block mixes names that carry an android_ segment with names that do not, the
     * android_ names take the lowest numbers of the block. Here that is 16600 and 16601, with
     * srlAccentColor following at 16602. The same pattern holds for the Slider, SnackbarLayout,
     * Spinner, TextAppearance, TextInputLayout, Toolbar and Tooltip blocks.
     */
    public static final int SmartRefreshLayout_android_clipChildren=16600;
    public static final int SmartRefreshLayout_android_clipToPadding=16601;
    public static final int SmartRefreshLayout_srlAccentColor=16602;
    public static final int SmartRefreshLayout_srlDisableContentWhenLoading=16603;
    public static final int SmartRefreshLayout_srlDisableContentWhenRefresh=16604;
    public static final int SmartRefreshLayout_srlDragRate=16605;
    public static final int SmartRefreshLayout_srlEnableAutoLoadMore=16606;
    public static final int SmartRefreshLayout_srlEnableClipFooterWhenFixedBehind=16607;
    public static final int SmartRefreshLayout_srlEnableClipHeaderWhenFixedBehind=16608;
    public static final int SmartRefreshLayout_srlEnableFooterFollowWhenLoadFinished=16609;
    public static final int SmartRefreshLayout_srlEnableFooterFollowWhenNoMoreData=16610;
    public static final int SmartRefreshLayout_srlEnableFooterTranslationContent=16611;
    public static final int SmartRefreshLayout_srlEnableHeaderTranslationContent=16612;
    public static final int SmartRefreshLayout_srlEnableLoadMore=16613;
    public static final int SmartRefreshLayout_srlEnableLoadMoreWhenContentNotFull=16614;
    public static final int SmartRefreshLayout_srlEnableNestedScrolling=16615;
    public static final int SmartRefreshLayout_srlEnableOverScrollBounce=16616;
    public static final int SmartRefreshLayout_srlEnableOverScrollDrag=16617;
    public static final int SmartRefreshLayout_srlEnablePreviewInEditMode=16618;
    public static final int SmartRefreshLayout_srlEnablePureScrollMode=16619;
    public static final int SmartRefreshLayout_srlEnableRefresh=16620;
    public static final int SmartRefreshLayout_srlEnableScrollContentWhenLoaded=16621;
    public static final int SmartRefreshLayout_srlEnableScrollContentWhenRefreshed=16622;
    public static final int SmartRefreshLayout_srlFixedFooterViewId=16623;
    public static final int SmartRefreshLayout_srlFixedHeaderViewId=16624;
    public static final int SmartRefreshLayout_srlFooterHeight=16625;
    public static final int SmartRefreshLayout_srlFooterInsetStart=16626;
    public static final int SmartRefreshLayout_srlFooterMaxDragRate=16627;
    public static final int SmartRefreshLayout_srlFooterTranslationViewId=16628;
    public static final int SmartRefreshLayout_srlFooterTriggerRate=16629;
    public static final int SmartRefreshLayout_srlHeaderHeight=16630;
    public static final int SmartRefreshLayout_srlHeaderInsetStart=16631;
    public static final int SmartRefreshLayout_srlHeaderMaxDragRate=16632;
    public static final int SmartRefreshLayout_srlHeaderTranslationViewId=16633;
    public static final int SmartRefreshLayout_srlHeaderTriggerRate=16634;
    public static final int SmartRefreshLayout_srlPrimaryColor=16635;
    public static final int SmartRefreshLayout_srlReboundDuration=16636;
    /**
     * SmartRefreshLayout_Layout_ is its own block (16637 and 16638), separate from the
     * SmartRefreshLayout entries above it, even though the names begin the same way.
     */
    public static final int SmartRefreshLayout_Layout_layout_srlBackgroundColor=16637;
    public static final int SmartRefreshLayout_Layout_layout_srlSpinnerStyle=16638;
    public static final int Snackbar_snackbarButtonStyle=16639;
    public static final int Snackbar_snackbarStyle=16640;
    public static final int Snackbar_snackbarTextViewStyle=16641;
    public static final int SnackbarLayout_android_maxWidth=16642;
    public static final int SnackbarLayout_actionTextColorAlpha=16643;
    public static final int SnackbarLayout_animationMode=16644;
    public static final int SnackbarLayout_backgroundOverlayColorAlpha=16645;
    public static final int SnackbarLayout_backgroundTint=16646;
    public static final int SnackbarLayout_backgroundTintMode=16647;
    public static final int SnackbarLayout_elevation=16648;
    public static final int SnackbarLayout_maxActionInlineWidth=16649;
    public static final int SpeedDialOverlayLayout_android_background=16650;
    public static final int SpeedDialOverlayLayout_clickable_overlay=16651;
    /**
     * Listed first but numbered 16655, after android_entries (16652), android_popupBackground
     * (16653) and android_prompt (16654). popupTheme closes the block at 16656.
     */
    public static final int Spinner_android_dropDownWidth=16655;
    public static final int Spinner_android_entries=16652;
    public static final int Spinner_android_popupBackground=16653;
    public static final int Spinner_android_prompt=16654;
    public static final int Spinner_popupTheme=16656;
    public static final int State_android_id=16657;
    public static final int State_constraints=16658;
    /**
     * This block spans 16659 to 16664, and its listing order and numeric order disagree.
     * android_dither is listed second but holds the lowest value, 16659, and android_visible
     * (16660) comes before android_variablePadding (16661) numerically.
     */
    public static final int StateListDrawable_android_constantSize=16662;
    public static final int StateListDrawable_android_dither=16659;
    public static final int StateListDrawable_android_enterFadeDuration=16663;
    public static final int StateListDrawable_android_exitFadeDuration=16664;
    public static final int StateListDrawable_android_variablePadding=16661;
    public static final int StateListDrawable_android_visible=16660;
    public static final int StateListDrawableItem_android_drawable=16665;
    public static final int StateSet_defaultState=16666;
    public static final int SuperShapeView_super_bottomLeftRadius=16667;
    public static final int SuperShapeView_super_bottomRightRadius=16668;
    public static final int SuperShapeView_super_cornerRadius=16669;
    public static final int SuperShapeView_super_dashGap=16670;
    public static final int SuperShapeView_super_dashWidth=16671;
    public static final int SuperShapeView_super_solidColor=16672;
    public static final int SuperShapeView_super_solidColor_pressed=16673;
    public static final int SuperShapeView_super_solidColor_selected=16674;
    public static final int SuperShapeView_super_strokeColor=16675;
    public static final int SuperShapeView_super_strokeColor_pressed=16676;
    public static final int SuperShapeView_super_strokeColor_selected=16677;
    public static final int SuperShapeView_super_strokeWidth=16678;
    public static final int SuperShapeView_super_topLeftRadius=16679;
    public static final int SuperShapeView_super_topRightRadius=16680;
    public static final int SwitchButton_sb_background=16681;
    public static final int SwitchButton_sb_border_width=16682;
    public static final int SwitchButton_sb_button_color=16683;
    public static final int SwitchButton_sb_checked=16684;
    public static final int SwitchButton_sb_checked_color=16685;
    public static final int SwitchButton_sb_checkline_color=16686;
    public static final int SwitchButton_sb_checkline_width=16687;
    public static final int SwitchButton_sb_effect_duration=16688;
    public static final int SwitchButton_sb_enable_effect=16689;
    public static final int SwitchButton_sb_shadow_color=16690;
    public static final int SwitchButton_sb_shadow_effect=16691;
    public static final int SwitchButton_sb_shadow_offset=16692;
    public static final int SwitchButton_sb_shadow_radius=16693;
    public static final int SwitchButton_sb_show_indicator=16694;
    public static final int SwitchButton_sb_uncheck_color=16695;
    public static final int SwitchButton_sb_uncheckcircle_color=16696;
    public static final int SwitchButton_sb_uncheckcircle_radius=16697;
    public static final int SwitchButton_sb_uncheckcircle_width=16698;
    /**
     * textOn (16699) is numbered before textOff (16700), the opposite of the alphabetical listing.
     */
    public static final int SwitchCompat_android_textOff=16700;
    public static final int SwitchCompat_android_textOn=16699;
    public static final int SwitchCompat_android_thumb=16701;
    public static final int SwitchCompat_showText=16702;
    public static final int SwitchCompat_splitTrack=16703;
    public static final int SwitchCompat_switchMinWidth=16704;
    public static final int SwitchCompat_switchPadding=16705;
    public static final int SwitchCompat_switchTextAppearance=16706;
    public static final int SwitchCompat_thumbTextPadding=16707;
    public static final int SwitchCompat_thumbTint=16708;
    public static final int SwitchCompat_thumbTintMode=16709;
    public static final int SwitchCompat_track=16710;
    public static final int SwitchCompat_trackTint=16711;
    public static final int SwitchCompat_trackTintMode=16712;
    public static final int SwitchMaterial_useMaterialThemeColors=16713;
    public static final int TabItem_android_icon=16714;
    public static final int TabItem_android_layout=16715;
    public static final int TabItem_android_text=16716;
    public static final int TabLayout_tabBackground=16717;
    public static final int TabLayout_tabContentStart=16718;
    public static final int TabLayout_tabGravity=16719;
    public static final int TabLayout_tabIconTint=16720;
    public static final int TabLayout_tabIconTintMode=16721;
    public static final int TabLayout_tabIndicator=16722;
    public static final int TabLayout_tabIndicatorAnimationDuration=16723;
    public static final int TabLayout_tabIndicatorAnimationMode=16724;
    public static final int TabLayout_tabIndicatorColor=16725;
    public static final int TabLayout_tabIndicatorFullWidth=16726;
    public static final int TabLayout_tabIndicatorGravity=16727;
    public static final int TabLayout_tabIndicatorHeight=16728;
    public static final int TabLayout_tabInlineLabel=16729;
    public static final int TabLayout_tabMaxWidth=16730;
    public static final int TabLayout_tabMinWidth=16731;
    public static final int TabLayout_tabMode=16732;
    public static final int TabLayout_tabPadding=16733;
    public static final int TabLayout_tabPaddingBottom=16734;
    public static final int TabLayout_tabPaddingEnd=16735;
    public static final int TabLayout_tabPaddingStart=16736;
    public static final int TabLayout_tabPaddingTop=16737;
    public static final int TabLayout_tabRippleColor=16738;
    public static final int TabLayout_tabSelectedTextColor=16739;
    public static final int TabLayout_tabTextAppearance=16740;
    public static final int TabLayout_tabTextColor=16741;
    public static final int TabLayout_tabUnboundedRipple=16742;
    public static final int TagFlowLayout_max_select=16743;
    public static final int TagFlowLayout_tag_gravity=16744;
    public static final int TagGroup_atg_backgroundColor=16745;
    public static final int TagGroup_atg_borderColor=16746;
    public static final int TagGroup_atg_borderStrokeWidth=16747;
    public static final int TagGroup_atg_checkedBackgroundColor=16748;
    public static final int TagGroup_atg_checkedBorderColor=16749;
    public static final int TagGroup_atg_checkedMarkerColor=16750;
    public static final int TagGroup_atg_checkedTextColor=16751;
    public static final int TagGroup_atg_dashBorderColor=16752;
    public static final int TagGroup_atg_horizontalPadding=16753;
    public static final int TagGroup_atg_horizontalSpacing=16754;
    public static final int TagGroup_atg_inputHint=16755;
    public static final int TagGroup_atg_inputHintColor=16756;
    public static final int TagGroup_atg_inputTextColor=16757;
    public static final int TagGroup_atg_isAppendMode=16758;
    public static final int TagGroup_atg_pressedBackgroundColor=16759;
    public static final int TagGroup_atg_textColor=16760;
    public static final int TagGroup_atg_textSize=16761;
    public static final int TagGroup_atg_verticalPadding=16762;
    public static final int TagGroup_atg_verticalSpacing=16763;
    /**
     * TextAppearance covers 16764 to 16779, which is 16 entries. The twelve android_ names fill
     * 16764 to 16775 in an order unrelated to the listing: android_textSize is lowest at 16764 and
     * android_textFontWeight highest at 16775. The four remaining names then run in listing order
     * from 16776 to 16779.
     */
    public static final int TextAppearance_android_fontFamily=16774;
    public static final int TextAppearance_android_shadowColor=16770;
    public static final int TextAppearance_android_shadowDx=16771;
    public static final int TextAppearance_android_shadowDy=16772;
    public static final int TextAppearance_android_shadowRadius=16773;
    public static final int TextAppearance_android_textColor=16767;
    public static final int TextAppearance_android_textColorHint=16768;
    public static final int TextAppearance_android_textColorLink=16769;
    public static final int TextAppearance_android_textFontWeight=16775;
    public static final int TextAppearance_android_textSize=16764;
    public static final int TextAppearance_android_textStyle=16766;
    public static final int TextAppearance_android_typeface=16765;
    public static final int TextAppearance_fontFamily=16776;
    public static final int TextAppearance_fontVariationSettings=16777;
    public static final int TextAppearance_textAllCaps=16778;
    public static final int TextAppearance_textLocale=16779;
    public static final int TextInputEditText_textInputLayoutFocusedRectEnabled=16780;
    /**
     * The five android_ entries occupy 16781 to 16785 out of listing order. android_hint is listed
     * second but holds the highest of them, 16785. boxBackgroundColor resumes the block at 16786,
     * and from there the values follow the listing.
     */
    public static final int TextInputLayout_android_enabled=16781;
    public static final int TextInputLayout_android_hint=16785;
    public static final int TextInputLayout_android_maxWidth=16783;
    public static final int TextInputLayout_android_minWidth=16784;
    public static final int TextInputLayout_android_textColorHint=16782;
    public static final int TextInputLayout_boxBackgroundColor=16786;
    public static final int TextInputLayout_boxBackgroundMode=16787;
    public static final int TextInputLayout_boxCollapsedPaddingTop=16788;
    public static final int TextInputLayout_boxCornerRadiusBottomEnd=16789;
    public static final int TextInputLayout_boxCornerRadiusBottomStart=16790;
    public static final int TextInputLayout_boxCornerRadiusTopEnd=16791;
    public static final int TextInputLayout_boxCornerRadiusTopStart=16792;
    public static final int TextInputLayout_boxStrokeColor=16793;
    public static final int TextInputLayout_boxStrokeErrorColor=16794;
    public static final int TextInputLayout_boxStrokeWidth=16795;
    public static final int TextInputLayout_boxStrokeWidthFocused=16796;
    public static final int TextInputLayout_counterEnabled=16797;
    public static final int TextInputLayout_counterMaxLength=16798;
    public static final int TextInputLayout_counterOverflowTextAppearance=16799;
    public static final int TextInputLayout_counterOverflowTextColor=16800;
    public static final int TextInputLayout_counterTextAppearance=16801;
    public static final int TextInputLayout_counterTextColor=16802;
    public static final int TextInputLayout_endIconCheckable=16803;
    public static final int TextInputLayout_endIconContentDescription=16804;
    public static final int TextInputLayout_endIconDrawable=16805;
    public static final int TextInputLayout_endIconMode=16806;
    public static final int TextInputLayout_endIconTint=16807;
    public static final int TextInputLayout_endIconTintMode=16808;
    public static final int TextInputLayout_errorContentDescription=16809;
    public static final int TextInputLayout_errorEnabled=16810;
    public static final int TextInputLayout_errorIconDrawable=16811;
    public static final int TextInputLayout_errorIconTint=16812;
    public static final int TextInputLayout_errorIconTintMode=16813;
    public static final int TextInputLayout_errorTextAppearance=16814;
    public static final int TextInputLayout_errorTextColor=16815;
    public static final int TextInputLayout_expandedHintEnabled=16816;
    public static final int TextInputLayout_helperText=16817;
    public static final int TextInputLayout_helperTextEnabled=16818;
    public static final int TextInputLayout_helperTextTextAppearance=16819;
    public static final int TextInputLayout_helperTextTextColor=16820;
    public static final int TextInputLayout_hintAnimationEnabled=16821;
    public static final int TextInputLayout_hintEnabled=16822;
    public static final int TextInputLayout_hintTextAppearance=16823;
    public static final int TextInputLayout_hintTextColor=16824;
    public static final int TextInputLayout_passwordToggleContentDescription=16825;
    public static final int TextInputLayout_passwordToggleDrawable=16826;
    public static final int TextInputLayout_passwordToggleEnabled=16827;
    public static final int TextInputLayout_passwordToggleTint=16828;
    public static final int TextInputLayout_passwordToggleTintMode=16829;
    public static final int TextInputLayout_placeholderText=16830;
    public static final int TextInputLayout_placeholderTextAppearance=16831;
    public static final int TextInputLayout_placeholderTextColor=16832;
    public static final int TextInputLayout_prefixText=16833;
    public static final int TextInputLayout_prefixTextAppearance=16834;
    public static final int TextInputLayout_prefixTextColor=16835;
    public static final int TextInputLayout_shapeAppearance=16836;
    public static final int TextInputLayout_shapeAppearanceOverlay=16837;
    public static final int TextInputLayout_startIconCheckable=16838;
    public static final int TextInputLayout_startIconContentDescription=16839;
    public static final int TextInputLayout_startIconDrawable=16840;
    public static final int TextInputLayout_startIconTint=16841;
    public static final int TextInputLayout_startIconTintMode=16842;
    public static final int TextInputLayout_suffixText=16843;
    public static final int TextInputLayout_suffixTextAppearance=16844;
    public static final int TextInputLayout_suffixTextColor=16845;
    public static final int ThemeEnforcement_android_textAppearance=16846;
    public static final int ThemeEnforcement_enforceMaterialTheme=16847;
    public static final int ThemeEnforcement_enforceTextAppearance=16848;
    public static final int Themes_tagGroupStyle=16849;
    public static final int Toolbar_android_gravity=16850;
    public static final int Toolbar_android_minHeight=16851;
    public static final int Toolbar_buttonGravity=16852;
    public static final int Toolbar_collapseContentDescription=16853;
    public static final int Toolbar_collapseIcon=16854;
    public static final int Toolbar_contentInsetEnd=16855;
    public static final int Toolbar_contentInsetEndWithActions=16856;
    public static final int Toolbar_contentInsetLeft=16857;
    public static final int Toolbar_contentInsetRight=16858;
    public static final int Toolbar_contentInsetStart=16859;
    public static final int Toolbar_contentInsetStartWithNavigation=16860;
    public static final int Toolbar_logo=16861;
    public static final int Toolbar_logoDescription=16862;
    public static final int Toolbar_maxButtonHeight=16863;
    public static final int Toolbar_menu=16864;
    public static final int Toolbar_navigationContentDescription=16865;
    public static final int Toolbar_navigationIcon=16866;
    public static final int Toolbar_popupTheme=16867;
    public static final int Toolbar_subtitle=16868;
    public static final int Toolbar_subtitleTextAppearance=16869;
    public static final int Toolbar_subtitleTextColor=16870;
    public static final int Toolbar_title=16871;
    public static final int Toolbar_titleMargin=16872;
    public static final int Toolbar_titleMarginBottom=16873;
    public static final int Toolbar_titleMarginEnd=16874;
    public static final int Toolbar_titleMarginStart=16875;
    public static final int Toolbar_titleMarginTop=16876;
    public static final int Toolbar_titleMargins=16877;
    public static final int Toolbar_titleTextAppearance=16878;
    public static final int Toolbar_titleTextColor=16879;
    /**
     * android_textAppearance is listed last of the android_ names but holds the lowest value of
     * the block, 16880. backgroundTint ends the block at 16886.
     */
    public static final int Tooltip_android_layout_margin=16882;
    public static final int Tooltip_android_minHeight=16884;
    public static final int Tooltip_android_minWidth=16883;
    public static final int Tooltip_android_padding=16881;
    public static final int Tooltip_android_text=16885;
    public static final int Tooltip_android_textAppearance=16880;
    public static final int Tooltip_backgroundTint=16886;
    /**
     * Every Transform name carries android_, and the block from 16887 to 16897 is numbered
     * independently of the listing. transformPivotX is lowest at 16887, while elevation, listed
     * first, is highest at 16897. 16897 is also the largest value in this class, so a name given
     * 16898 or above cannot clash with any value here.
     */
    public static final int Transform_android_elevation=16897;
    public static final int Transform_android_rotation=16893;
    public static final int Transform_android_rotationX=16894;
    public static final int Transform_android_rotationY=16895;
    public static final int Transform_android_scaleX=16891;
    public static final int Transform_android_scaleY=16892;
    public static final int Transform_android_transformPivotX=16887;
    public static final int Transform_android_transformPivotY=16888;
    public static final int Transform_android_translationX=16889;
    public static final int Transform_android_translationY=16890;
    public static final int Transform_android_translationZ=16896;
    }

  /**
   * The values here form one run of unique integers from 13952 (DefaultStyle) up to 14292
   * (ThemeOverlayColorAccentRed). Any new or moved entry must not reuse a number already taken,
   * because lookups by value would then return two names.
   */
  /**
   * The declarations are sorted by name in ASCII order, not by value, and the numbering has holes.
   * Never work out a constant from its neighbours. This class holds 275 constants spread over
   * 0x377a to 0x38be, which is 325 possible values. That leaves 50 values unused: 0x3781, plus the
   * 49 values from 0x37a4 to 0x37d4.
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
  /**
   * Every field here is a compile-time constant, so Java copies each value into any class that
   * reads it when that class is compiled. Changing a number here does not reach classes that were
   * already compiled until they are rebuilt.
   */
    /**
     * Each field is a static final int with a literal value, so it is a compile-time constant. The
     * Java compiler copies such values into every class that uses them. If any value here changes,
     * all referring classes must be recompiled, or they keep the old number. Because the values
     * are constant expressions, they can also serve as case labels in a switch.
     */
    /**
     * Values run from 13282 (text408) to 13698 (yixin), each one above the field before it, with
     * no gaps and no repeats: 417 fields in all. The fields are listed in character order of their
     * names, and that order, not the digits in a name, decides each value. Inserting a name in the
     * middle while keeping the run unbroken moves every later value up by one.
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

        /**
         * The values start at 0x3160 (12640) and rise by exactly one per line, with no gaps and no
         * repeats, up to 0x33e1 (13281). That is 642 entries. An entry's value is 0x3160 plus its
         * zero-based position in this list. For example, text2 is at position 86, so it holds
         * 0x3160 + 86 = 0x31b6. Because the values strictly increase, no two names share a value,
         * so comparing with == or using them together in one switch is unambiguous.
         */
        public static final int text1929 = 0x3160;
        /**
         * The names are in plain character order, not numeric order. That is why text192_1 comes
         * right after text1929. An underscore (0x5f) sorts after every digit ('0'–'9' are
         * 0x30–0x39), so any name that differs only by "_" at some point comes after all names
         * with a digit there.
         */
        public static final int text192_1 = 0x3161;
        /**
         * A name that is a prefix of another sorts first, so text193 comes before text1930 through
         * text1939. Those in turn come before text193_1. The value order follows this name order,
         * not the number written in the name.
         */
        public static final int text193 = 0x3162;
        public static final int text1930 = 0x3163;
        public static final int text1931 = 0x3164;
        public static final int text1932 = 0x3165;
        public static final int text1933 = 0x3166;
        public static final int text1934 = 0x3167;
        public static final int text1935 = 0x3168;
        public static final int text1936 = 0x3169;
        public static final int text1937 = 0x316a;
        public static final int text1938 = 0x316b;
        public static final int text1939 = 0x316c;
        public static final int text193_1 = 0x316d;
        public static final int text194 = 0x316e;
        public static final int text1940 = 0x316f;
        public static final int text1941 = 0x3170;
        public static final int text1942 = 0x3171;
        public static final int text1943 = 0x3172;
        public static final int text1944 = 0x3173;
        public static final int text1945 = 0x3174;
        public static final int text1946 = 0x3175;
        public static final int text1947 = 0x3176;
        public static final int text1948 = 0x3177;
        public static final int text1949 = 0x3178;
        /**
         * This is the same underscore rule as above: text194_1 follows text1949 and gets the next
         * value, 0x3179.
         */
        public static final int text194_1 = 0x3179;
        public static final int text195 = 0x317a;
        public static final int text1950 = 0x317b;
        public static final int text1951 = 0x317c;
        public static final int text1952 = 0x317d;
        public static final int text1953 = 0x317e;
        public static final int text1954 = 0x317f;
        public static final int text1955 = 0x3180;
        public static final int text1956 = 0x3181;
        public static final int text1957 = 0x3182;
        public static final int text1958 = 0x3183;
        public static final int text1959 = 0x3184;
        public static final int text195_1 = 0x3185;
        public static final int text196 = 0x3186;
        public static final int text1960 = 0x3187;
        public static final int text1961 = 0x3188;
        public static final int text1962 = 0x3189;
        public static final int text1963 = 0x318a;
        public static final int text1964 = 0x318b;
        public static final int text1965 = 0x318c;
        public static final int text1966 = 0x318d;
        public static final int text1967 = 0x318e;
        public static final int text1968 = 0x318f;
        public static final int text1969 = 0x3190;
        public static final int text196_1 = 0x3191;
        public static final int text197 = 0x3192;
        public static final int text1970 = 0x3193;
        public static final int text1971 = 0x3194;
        public static final int text1972 = 0x3195;
        public static final int text1973 = 0x3196;
        public static final int text1974 = 0x3197;
        public static final int text1975 = 0x3198;
        public static final int text1976 = 0x3199;
        public static final int text1977 = 0x319a;
        public static final int text1978 = 0x319b;
        public static final int text1979 = 0x319c;
        public static final int text197_1 = 0x319d;
        public static final int text198 = 0x319e;
        public static final int text1980 = 0x319f;
        public static final int text1981 = 0x31a0;
        public static final int text1982 = 0x31a1;
        public static final int text1983 = 0x31a2;
        public static final int text1984 = 0x31a3;
        public static final int text1985 = 0x31a4;
        public static final int text1986 = 0x31a5;
        public static final int text1987 = 0x31a6;
        public static final int text1988 = 0x31a7;
        public static final int text1989 = 0x31a8;
        public static final int text198_1 = 0x31a9;
        public static final int text199 = 0x31aa;
        public static final int text1990 = 0x31ab;
        public static final int text1991 = 0x31ac;
        public static final int text1992 = 0x31ad;
        public static final int text1993 = 0x31ae;
        public static final int text1994 = 0x31af;
        /**
         * There is no text1995. The values simply continue from text1994 (0x31af) to text1996
         * (0x31b0), so no slot is reserved for a missing name. The digits in a name never predict
         * its value.
         */
        public static final int text1996 = 0x31b0;
        public static final int text1997 = 0x31b1;
        public static final int text1998 = 0x31b2;
        public static final int text1999 = 0x31b3;
        /**
         * text19999 falls between text1999 and text199_1 because comparison goes character by
         * character. After the shared "text1999", the fifth digit '9' sorts before '_' and after
         * the end of the shorter name.
         */
        public static final int text19999 = 0x31b4;
        public static final int text199_1 = 0x31b5;
        /**
         * text2 follows text199_1 and comes before text20. The one-character name sorts ahead of
         * every longer name that starts with it. Its value 0x31b6 matches the position rule given
         * at the first entry.
         */
        public static final int text2 = 0x31b6;
        public static final int text20 = 0x31b7;
        public static final int text200 = 0x31b8;
        public static final int text2000 = 0x31b9;
        /**
         * text20000 comes after text2000 and before text2001, even though it is numerically far
         * larger. The five-digit names starting "2000" all fall between those two four-digit
         * names, so they push text2001 down to 0x31c4.
         */
        public static final int text20000 = 0x31ba;
        public static final int text20001 = 0x31bb;
        public static final int text20002 = 0x31bc;
        public static final int text20003 = 0x31bd;
        public static final int text20004 = 0x31be;
        public static final int text20005 = 0x31bf;
        public static final int text20006 = 0x31c0;
        public static final int text20007 = 0x31c1;
        public static final int text20008 = 0x31c2;
        public static final int text20009 = 0x31c3;
        public static final int text2001 = 0x31c4;
        public static final int text20010 = 0x31c5;
        public static final int text20011 = 0x31c6;
        public static final int text20012 = 0x31c7;
        public static final int text20013 = 0x31c8;
        public static final int text20014 = 0x31c9;
        public static final int text20015 = 0x31ca;
        public static final int text20016 = 0x31cb;
        public static final int text20017 = 0x31cc;
        public static final int text20018 = 0x31cd;
        public static final int text20019 = 0x31ce;
        public static final int text2002 = 0x31cf;
        public static final int text20020 = 0x31d0;
        public static final int text20021 = 0x31d1;
        public static final int text20022 = 0x31d2;
        public static final int text20023 = 0x31d3;
        public static final int text20024 = 0x31d4;
        public static final int text20025 = 0x31d5;
        public static final int text20026 = 0x31d6;
        public static final int text20027 = 0x31d7;
        public static final int text20028 = 0x31d8;
        public static final int text20029 = 0x31d9;
        public static final int text2003 = 0x31da;
        public static final int text20030 = 0x31db;
        public static final int text20031 = 0x31dc;
        public static final int text20032 = 0x31dd;
        public static final int text20033 = 0x31de;
        public static final int text20034 = 0x31df;
        public static final int text20035 = 0x31e0;
        public static final int text20036 = 0x31e1;
        public static final int text20037 = 0x31e2;
        public static final int text20038 = 0x31e3;
        public static final int text20039 = 0x31e4;
        public static final int text2004 = 0x31e5;
        public static final int text20040 = 0x31e6;
        public static final int text20041 = 0x31e7;
        public static final int text20042 = 0x31e8;
        public static final int text20043 = 0x31e9;
        public static final int text20044 = 0x31ea;
        public static final int text20045 = 0x31eb;
        public static final int text20046 = 0x31ec;
        public static final int text20047 = 0x31ed;
        public static final int text20048 = 0x31ee;
        public static final int text20049 = 0x31ef;
        public static final int text2005 = 0x31f0;
        public static final int text20050 = 0x31f1;
        public static final int text20051 = 0x31f2;
        public static final int text20052 = 0x31f3;
        public static final int text20053 = 0x31f4;
        public static final int text20054 = 0x31f5;
        public static final int text20055 = 0x31f6;
        public static final int text20056 = 0x31f7;
        public static final int text20057 = 0x31f8;
        public static final int text20058 = 0x31f9;
        public static final int text20059 = 0x31fa;
        public static final int text2006 = 0x31fb;
        public static final int text20060 = 0x31fc;
        public static final int text20061 = 0x31fd;
        public static final int text20062 = 0x31fe;
        public static final int text20063 = 0x31ff;
        public static final int text20064 = 0x3200;
        public static final int text20065 = 0x3201;
        public static final int text20066 = 0x3202;
        public static final int text20067 = 0x3203;
        public static final int text20068 = 0x3204;
        public static final int text20069 = 0x3205;
        public static final int text2007 = 0x3206;
        public static final int text20070 = 0x3207;
        public static final int text20071 = 0x3208;
        public static final int text20072 = 0x3209;
        public static final int text20073 = 0x320a;
        public static final int text20074 = 0x320b;
        public static final int text20075 = 0x320c;
        public static final int text20076 = 0x320d;
        public static final int text20077 = 0x320e;
        public static final int text20078 = 0x320f;
        public static final int text20079 = 0x3210;
        public static final int text2008 = 0x3211;
        public static final int text20080 = 0x3212;
        public static final int text20081 = 0x3213;
        public static final int text20082 = 0x3214;
        public static final int text20083 = 0x3215;
        public static final int text20084 = 0x3216;
        public static final int text20085 = 0x3217;
        public static final int text20086 = 0x3218;
        public static final int text20087 = 0x3219;
        public static final int text20088 = 0x321a;
        public static final int text20089 = 0x321b;
        public static final int text2009 = 0x321c;
        public static final int text20090 = 0x321d;
        public static final int text20091 = 0x321e;
        public static final int text20092 = 0x321f;
        public static final int text20093 = 0x3220;
        public static final int text20094 = 0x3221;
        public static final int text20095 = 0x3222;
        public static final int text20096 = 0x3223;
        public static final int text20097 = 0x3224;
        public static final int text20098 = 0x3225;
        public static final int text20099 = 0x3226;
        public static final int text200_1 = 0x3227;
        public static final int text201 = 0x3228;
        public static final int text2010 = 0x3229;
        public static final int text20100 = 0x322a;
        public static final int text20101 = 0x322b;
        public static final int text20102 = 0x322c;
        public static final int text20103 = 0x322d;
        public static final int text20104 = 0x322e;
        public static final int text20105 = 0x322f;
        public static final int text20106 = 0x3230;
        public static final int text20107 = 0x3231;
        public static final int text20108 = 0x3232;
        public static final int text20109 = 0x3233;
        public static final int text2011 = 0x3234;
        public static final int text20110 = 0x3235;
        public static final int text20111 = 0x3236;
        public static final int text20112 = 0x3237;
        public static final int text20113 = 0x3238;
        public static final int text20114 = 0x3239;
        public static final int text20115 = 0x323a;
        public static final int text20116 = 0x323b;
        public static final int text20117 = 0x323c;
        public static final int text20118 = 0x323d;
        public static final int text20119 = 0x323e;
        public static final int text2012 = 0x323f;
        public static final int text20120 = 0x3240;
        public static final int text20121 = 0x3241;
        public static final int text20122 = 0x3242;
        public static final int text20123 = 0x3243;
        public static final int text20124 = 0x3244;
        public static final int text20125 = 0x3245;
        public static final int text20126 = 0x3246;
        public static final int text20127 = 0x3247;
        public static final int text20128 = 0x3248;
        public static final int text20129 = 0x3249;
        public static final int text2013 = 0x324a;
        public static final int text20130 = 0x324b;
        public static final int text20131 = 0x324c;
        public static final int text20132 = 0x324d;
        public static final int text20133 = 0x324e;
        /**
         * text20134 and text20135 are absent. text20136 takes 0x324f, the value right after
         * text20133 (0x324e), which keeps the sequence unbroken.
         */
        public static final int text20136 = 0x324f;
        public static final int text20137 = 0x3250;
        public static final int text20138 = 0x3251;
        public static final int text20139 = 0x3252;
        public static final int text2014 = 0x3253;
        public static final int text20140 = 0x3254;
        public static final int text20141 = 0x3255;
        public static final int text20142 = 0x3256;
        public static final int text20143 = 0x3257;
        public static final int text20144 = 0x3258;
        public static final int text20145 = 0x3259;
        public static final int text20146 = 0x325a;
        public static final int text20147 = 0x325b;
        public static final int text20148 = 0x325c;
        public static final int text20149 = 0x325d;
        /**
         * text2015 lands after the whole text2014x group. This shows again that longer names
         * sharing a prefix cluster before the next shorter name.
         */
        public static final int text2015 = 0x325e;
        public static final int text2016 = 0x325f;
        public static final int text2017 = 0x3260;
        public static final int text2018 = 0x3261;
        public static final int text2019 = 0x3262;
        public static final int text201_1 = 0x3263;
        public static final int text202 = 0x3264;
        public static final int text2020 = 0x3265;
        /**
         * There is no text2021. text2022 directly follows text2020, and the values go from 0x3265
         * to 0x3266.
         */
        public static final int text2022 = 0x3266;
        public static final int text2023 = 0x3267;
        public static final int text2024 = 0x3268;
        public static final int text2025 = 0x3269;
        public static final int text2026 = 0x326a;
        public static final int text2027 = 0x326b;
        public static final int text2028 = 0x326c;
        public static final int text2029 = 0x326d;
        public static final int text203 = 0x326e;
        public static final int text2030 = 0x326f;
        public static final int text2031 = 0x3270;
        public static final int text2032 = 0x3271;
        public static final int text2033 = 0x3272;
        public static final int text2034 = 0x3273;
        public static final int text2035 = 0x3274;
        public static final int text2036 = 0x3275;
        public static final int text2037 = 0x3276;
        public static final int text2038 = 0x3277;
        public static final int text2039 = 0x3278;
        public static final int text204 = 0x3279;
        public static final int text2040 = 0x327a;
        public static final int text2041 = 0x327b;
        public static final int text2042 = 0x327c;
        public static final int text2043 = 0x327d;
        public static final int text2044 = 0x327e;
        public static final int text2045 = 0x327f;
        public static final int text2046 = 0x3280;
        public static final int text2047 = 0x3281;
        public static final int text2048 = 0x3282;
        public static final int text2049 = 0x3283;
        public static final int text205 = 0x3284;
        public static final int text2050 = 0x3285;
        public static final int text2051 = 0x3286;
        public static final int text2052 = 0x3287;
        public static final int text2053 = 0x3288;
        /**
         * The text205xx group (text20538 onward) sits after text2053 and interleaves with text2054
         * through text2059. Each of those four-digit names is followed by the five-digit names
         * that extend it.
         */
        public static final int text20538 = 0x3289;
        public static final int text20539 = 0x328a;
        public static final int text2054 = 0x328b;
        public static final int text20540 = 0x328c;
        public static final int text20541 = 0x328d;
        public static final int text20542 = 0x328e;
        public static final int text20543 = 0x328f;
        public static final int text20544 = 0x3290;
        public static final int text20545 = 0x3291;
        public static final int text20546 = 0x3292;
        public static final int text20547 = 0x3293;
        public static final int text20548 = 0x3294;
        public static final int text20549 = 0x3295;
        public static final int text2055 = 0x3296;
        public static final int text20550 = 0x3297;
        public static final int text20551 = 0x3298;
        public static final int text20552 = 0x3299;
        public static final int text20553 = 0x329a;
        public static final int text20554 = 0x329b;
        public static final int text20555 = 0x329c;
        public static final int text20556 = 0x329d;
        public static final int text20557 = 0x329e;
        public static final int text20558 = 0x329f;
        public static final int text20559 = 0x32a0;
        public static final int text2056 = 0x32a1;
        public static final int text20560 = 0x32a2;
        public static final int text20561 = 0x32a3;
        public static final int text20562 = 0x32a4;
        public static final int text20563 = 0x32a5;
        public static final int text20564 = 0x32a6;
        public static final int text20565 = 0x32a7;
        public static final int text20566 = 0x32a8;
        public static final int text20567 = 0x32a9;
        public static final int text20568 = 0x32aa;
        public static final int text20569 = 0x32ab;
        public static final int text2057 = 0x32ac;
        public static final int text20570 = 0x32ad;
        public static final int text20571 = 0x32ae;
        public static final int text20572 = 0x32af;
        public static final int text20573 = 0x32b0;
        public static final int text20574 = 0x32b1;
        public static final int text20575 = 0x32b2;
        public static final int text20576 = 0x32b3;
        public static final int text20577 = 0x32b4;
        public static final int text20578 = 0x32b5;
        public static final int text20579 = 0x32b6;
        public static final int text2058 = 0x32b7;
        public static final int text20580 = 0x32b8;
        public static final int text20581 = 0x32b9;
        public static final int text20582 = 0x32ba;
        public static final int text20583 = 0x32bb;
        public static final int text20584 = 0x32bc;
        public static final int text20585 = 0x32bd;
        public static final int text20586 = 0x32be;
        public static final int text20587 = 0x32bf;
        public static final int text20588 = 0x32c0;
        public static final int text20589 = 0x32c1;
        public static final int text2059 = 0x32c2;
        public static final int text20590 = 0x32c3;
        public static final int text20591 = 0x32c4;
        public static final int text20592 = 0x32c5;
        public static final int text20593 = 0x32c6;
        public static final int text20594 = 0x32c7;
        public static final int text20595 = 0x32c8;
        public static final int text20596 = 0x32c9;
        public static final int text20597 = 0x32ca;
        public static final int text20598 = 0x32cb;
        /**
         * text206 follows text20598 at 0x32cc. It is placed only after every name beginning
         * "text205" has been listed.
         */
        public static final int text206 = 0x32cc;
        public static final int text2060 = 0x32cd;
        public static final int text2061 = 0x32ce;
        public static final int text2062 = 0x32cf;
        public static final int text2063 = 0x32d0;
        public static final int text2064 = 0x32d1;
        public static final int text2065 = 0x32d2;
        public static final int text2066 = 0x32d3;
        public static final int text2067 = 0x32d4;
        public static final int text2068 = 0x32d5;
        public static final int text2069 = 0x32d6;
        public static final int text207 = 0x32d7;
        public static final int text2070 = 0x32d8;
        public static final int text2071 = 0x32d9;
        public static final int text2072 = 0x32da;
        public static final int text2073 = 0x32db;
        public static final int text2074 = 0x32dc;
        public static final int text2075 = 0x32dd;
        public static final int text2076 = 0x32de;
        public static final int text2077 = 0x32df;
        public static final int text2078 = 0x32e0;
        public static final int text2079 = 0x32e1;
        public static final int text208 = 0x32e2;
        public static final int text2080 = 0x32e3;
        public static final int text2081 = 0x32e4;
        public static final int text2082 = 0x32e5;
        public static final int text2083 = 0x32e6;
        public static final int text2084 = 0x32e7;
        public static final int text2085 = 0x32e8;
        /**
         * There is no text2086. text2087 takes 0x32e9, right after text2085 at 0x32e8.
         */
        public static final int text2087 = 0x32e9;
        public static final int text2088 = 0x32ea;
        public static final int text2089 = 0x32eb;
        public static final int text209 = 0x32ec;
        public static final int text2090 = 0x32ed;
        public static final int text2091 = 0x32ee;
        public static final int text2092 = 0x32ef;
        public static final int text2093 = 0x32f0;
        public static final int text2094 = 0x32f1;
        public static final int text2095 = 0x32f2;
        public static final int text2096 = 0x32f3;
        public static final int text2097 = 0x32f4;
        public static final int text2098 = 0x32f5;
        public static final int text2099 = 0x32f6;
        public static final int text21 = 0x32f7;
        public static final int text210 = 0x32f8;
        public static final int text2100 = 0x32f9;
        /**
         * text21000 to text21004 come after text2100 and before text2101. text21027 and text21040
         * are likewise placed among the four-digit names they extend.
         */
        public static final int text21000 = 0x32fa;
        public static final int text21001 = 0x32fb;
        public static final int text21002 = 0x32fc;
        public static final int text21003 = 0x32fd;
        public static final int text21004 = 0x32fe;
        public static final int text2101 = 0x32ff;
        public static final int text2102 = 0x3300;
        public static final int text21027 = 0x3301;
        public static final int text2103 = 0x3302;
        public static final int text2104 = 0x3303;
        public static final int text21040 = 0x3304;
        public static final int text211 = 0x3305;
        public static final int text212 = 0x3306;
        public static final int text213 = 0x3307;
        public static final int text214 = 0x3308;
        public static final int text215 = 0x3309;
        public static final int text216 = 0x330a;
        public static final int text217 = 0x330b;
        public static final int text218 = 0x330c;
        public static final int text219 = 0x330d;
        public static final int text22 = 0x330e;
        public static final int text220 = 0x330f;
        public static final int text221 = 0x3310;
        public static final int text222 = 0x3311;
        public static final int text223 = 0x3312;
        public static final int text224 = 0x3313;
        public static final int text225 = 0x3314;
        public static final int text226 = 0x3315;
        public static final int text227 = 0x3316;
        public static final int text228 = 0x3317;
        public static final int text229 = 0x3318;
        public static final int text23 = 0x3319;
        public static final int text230 = 0x331a;
        public static final int text231 = 0x331b;
        public static final int text232 = 0x331c;
        public static final int text233 = 0x331d;
        public static final int text234 = 0x331e;
        public static final int text235 = 0x331f;
        public static final int text236 = 0x3320;
        public static final int text237 = 0x3321;
        public static final int text238 = 0x3322;
        public static final int text239 = 0x3323;
        public static final int text24 = 0x3324;
        public static final int text240 = 0x3325;
        /**
         * text24001 and text24007 sit between text240 and text241. They take 0x3326 and 0x3327,
         * and every later entry shifts down by two.
         */
        public static final int text24001 = 0x3326;
        public static final int text24007 = 0x3327;
        public static final int text241 = 0x3328;
        public static final int text242 = 0x3329;
        public static final int text243 = 0x332a;
        public static final int text244 = 0x332b;
        public static final int text245 = 0x332c;
        public static final int text246 = 0x332d;
        public static final int text247 = 0x332e;
        public static final int text248 = 0x332f;
        public static final int text249 = 0x3330;
        public static final int text25 = 0x3331;
        public static final int text250 = 0x3332;
        public static final int text251 = 0x3333;
        public static final int text252 = 0x3334;
        public static final int text253 = 0x3335;
        public static final int text254 = 0x3336;
        public static final int text255 = 0x3337;
        public static final int text256 = 0x3338;
        public static final int text257 = 0x3339;
        public static final int text258 = 0x333a;
        public static final int text259 = 0x333b;
        public static final int text26 = 0x333c;
        public static final int text260 = 0x333d;
        public static final int text261 = 0x333e;
        public static final int text262 = 0x333f;
        public static final int text263 = 0x3340;
        public static final int text264 = 0x3341;
        public static final int text265 = 0x3342;
        public static final int text266 = 0x3343;
        public static final int text267 = 0x3344;
        public static final int text268 = 0x3345;
        public static final int text269 = 0x3346;
        public static final int text27 = 0x3347;
        public static final int text270 = 0x3348;
        public static final int text271 = 0x3349;
        public static final int text272 = 0x334a;
        public static final int text273 = 0x334b;
        public static final int text274 = 0x334c;
        public static final int text275 = 0x334d;
        public static final int text276 = 0x334e;
        public static final int text277 = 0x334f;
        public static final int text278 = 0x3350;
        public static final int text279 = 0x3351;
        public static final int text28 = 0x3352;
        public static final int text280 = 0x3353;
        public static final int text281 = 0x3354;
        public static final int text282 = 0x3355;
        public static final int text283 = 0x3356;
        public static final int text284 = 0x3357;
        public static final int text285 = 0x3358;
        public static final int text286 = 0x3359;
        public static final int text287 = 0x335a;
        public static final int text288 = 0x335b;
        public static final int text289 = 0x335c;
        public static final int text29 = 0x335d;
        public static final int text290 = 0x335e;
        public static final int text291 = 0x335f;
        public static final int text292 = 0x3360;
        public static final int text293 = 0x3361;
        public static final int text294 = 0x3362;
        public static final int text295 = 0x3363;
        public static final int text296 = 0x3364;
        public static final int text297 = 0x3365;
        public static final int text298 = 0x3366;
        public static final int text299 = 0x3367;
        /**
         * text3 follows text299 and precedes text30, just as text2 does for its group.
         */
        public static final int text3 = 0x3368;
        public static final int text30 = 0x3369;
        public static final int text300 = 0x336a;
        /**
         * text30000 sits between text300 and text301 at 0x336b. It is the only five-digit name in
         * the text3 range shown here.
         */
        public static final int text30000 = 0x336b;
        public static final int text301 = 0x336c;
        public static final int text302 = 0x336d;
        public static final int text303 = 0x336e;
        public static final int text304 = 0x336f;
        public static final int text305 = 0x3370;
        public static final int text306 = 0x3371;
        public static final int text307 = 0x3372;
        public static final int text308 = 0x3373;
        public static final int text309 = 0x3374;
        public static final int text31 = 0x3375;
        public static final int text310 = 0x3376;
        public static final int text311 = 0x3377;
        public static final int text312 = 0x3378;
        public static final int text313 = 0x3379;
        public static final int text314 = 0x337a;
        public static final int text315 = 0x337b;
        public static final int text316 = 0x337c;
        public static final int text317 = 0x337d;
        public static final int text318 = 0x337e;
        public static final int text319 = 0x337f;
        public static final int text32 = 0x3380;
        public static final int text320 = 0x3381;
        public static final int text321 = 0x3382;
        public static final int text322 = 0x3383;
        public static final int text323 = 0x3384;
        public static final int text324 = 0x3385;
        public static final int text325 = 0x3386;
        public static final int text326 = 0x3387;
        public static final int text327 = 0x3388;
        public static final int text328 = 0x3389;
        public static final int text329 = 0x338a;
        public static final int text33 = 0x338b;
        public static final int text330 = 0x338c;
        public static final int text331 = 0x338d;
        public static final int text332 = 0x338e;
        public static final int text333 = 0x338f;
        public static final int text334 = 0x3390;
        public static final int text335 = 0x3391;
        public static final int text336 = 0x3392;
        public static final int text337 = 0x3393;
        public static final int text338 = 0x3394;
        public static final int text339 = 0x3395;
        public static final int text34 = 0x3396;
        public static final int text340 = 0x3397;
        public static final int text341 = 0x3398;
        public static final int text342 = 0x3399;
        public static final int text343 = 0x339a;
        public static final int text344 = 0x339b;
        public static final int text345 = 0x339c;
        public static final int text346 = 0x339d;
        public static final int text347 = 0x339e;
        public static final int text348 = 0x339f;
        public static final int text349 = 0x33a0;
        public static final int text35 = 0x33a1;
        public static final int text350 = 0x33a2;
        public static final int text351 = 0x33a3;
        public static final int text352 = 0x33a4;
        public static final int text353 = 0x33a5;
        public static final int text354 = 0x33a6;
        public static final int text355 = 0x33a7;
        public static final int text356 = 0x33a8;
        public static final int text357 = 0x33a9;
        public static final int text358 = 0x33aa;
        public static final int text359 = 0x33ab;
        public static final int text36 = 0x33ac;
        public static final int text360 = 0x33ad;
        public static final int text361 = 0x33ae;
        public static final int text362 = 0x33af;
        public static final int text363 = 0x33b0;
        public static final int text364 = 0x33b1;
        public static final int text365 = 0x33b2;
        public static final int text366 = 0x33b3;
        public static final int text367 = 0x33b4;
        public static final int text368 = 0x33b5;
        public static final int text369 = 0x33b6;
        public static final int text37 = 0x33b7;
        public static final int text370 = 0x33b8;
        public static final int text371 = 0x33b9;
        public static final int text372 = 0x33ba;
        public static final int text373 = 0x33bb;
        public static final int text374 = 0x33bc;
        public static final int text375 = 0x33bd;
        public static final int text376 = 0x33be;
        public static final int text377 = 0x33bf;
        public static final int text378 = 0x33c0;
        public static final int text379 = 0x33c1;
        public static final int text38 = 0x33c2;
        public static final int text380 = 0x33c3;
        public static final int text381 = 0x33c4;
        public static final int text382 = 0x33c5;
        public static final int text383 = 0x33c6;
        public static final int text384 = 0x33c7;
        public static final int text385 = 0x33c8;
        public static final int text386 = 0x33c9;
        public static final int text387 = 0x33ca;
        public static final int text388 = 0x33cb;
        public static final int text389 = 0x33cc;
        public static final int text39 = 0x33cd;
        public static final int text390 = 0x33ce;
        public static final int text391 = 0x33cf;
        public static final int text392 = 0x33d0;
        public static final int text393 = 0x33d1;
        public static final int text394 = 0x33d2;
        public static final int text395 = 0x33d3;
        public static final int text396 = 0x33d4;
        public static final int text397 = 0x33d5;
        public static final int text398 = 0x33d6;
        public static final int text399 = 0x33d7;
        /**
         * text4 follows text399 at 0x33d8. From here to the end, the names run in simple order
         * with no extra groups.
         */
        public static final int text4 = 0x33d8;
        public static final int text40 = 0x33d9;
        public static final int text400 = 0x33da;
        public static final int text401 = 0x33db;
        public static final int text402 = 0x33dc;
        public static final int text403 = 0x33dd;
        public static final int text404 = 0x33de;
        public static final int text405 = 0x33df;
        public static final int text406 = 0x33e0;
        /**
         * This is the last entry, at 0x33e1. Adding a name after it leaves every value above
         * unchanged. Inserting a name anywhere earlier while keeping the character order would
         * raise every later value by one. Every compiled user of those later names would then need
         * recompiling.
         */
        public static final int text407 = 0x33e1;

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
    /**
     * The layout values run from 0x00002784 (10116) to 0x00002883 (10371) with no gaps, one per
     * field: 0x2883 - 0x2784 = 0xFF = 255, so there are 256 entries. The numbering follows the
     * order of the names, not their meaning.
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
  /**
   * All values in this class are compile-time constant expressions. That lets callers use them as
   * switch case labels and as annotation element values, which a non-final or computed field would
   * not allow.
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

  /**
   * Fields are listed in plain ASCII order of their names, not in numeric order of the size in the
   * name. Each value is exactly one more than the one before it. That is why dp_wh_21 (0x0d11)
   * follows dp_wh_209 (0x0d10). It is also why dp_wh_2_5 sits between dp_wh_299 and dp_wh_3: '9'
   * sorts before '_', which sorts after every digit. The m_ entries come last because 'm' sorts
   * after the digits. The shown run goes from 0x0d07 to 0x0edb, which is 0x1d4 + 1 = 469 values
   * with no gaps and no repeats. A new field has to go in its sorted slot, and every later value
   * has to move up by one. Otherwise the new field repeats a value already in use.
   */
  /**
   * The 305 dimen values run without gaps from 3804 to 4108. That range lies above the color range
   * of 1399 to 1491, so within this class a dimen number never equals a color number.
   */
  public static final class dimen {
    /**
     * @dp:宽高 200
     */
    public static final int dp_wh_200=0x0d07;
    /**
     * @dp:宽高 201
     */
    public static final int dp_wh_201=0x0d08;
    /**
     * @dp:宽高 202
     */
    public static final int dp_wh_202=0x0d09;
    /**
     * @dp:宽高 203
     */
    public static final int dp_wh_203=0x0d0a;
    /**
     * @dp:宽高 204
     */
    public static final int dp_wh_204=0x0d0b;
    /**
     * @dp:宽高 205
     */
    public static final int dp_wh_205=0x0d0c;
    /**
     * @dp:宽高 206
     */
    public static final int dp_wh_206=0x0d0d;
    /**
     * @dp:宽高 207
     */
    public static final int dp_wh_207=0x0d0e;
    /**
     * @dp:宽高 208
     */
    public static final int dp_wh_208=0x0d0f;
    /**
     * @dp:宽高 209
     */
    public static final int dp_wh_209=0x0d10;
    /**
     * @dp:宽高 21
     */
    public static final int dp_wh_21=0x0d11;
    /**
     * @dp:宽高 210
     */
    public static final int dp_wh_210=0x0d12;
    /**
     * @dp:宽高 211
     */
    public static final int dp_wh_211=0x0d13;
    /**
     * @dp:宽高 212
     */
    public static final int dp_wh_212=0x0d14;
    /**
     * @dp:宽高 213
     */
    public static final int dp_wh_213=0x0d15;
    /**
     * @dp:宽高 214
     */
    public static final int dp_wh_214=0x0d16;
    /**
     * @dp:宽高 215
     */
    public static final int dp_wh_215=0x0d17;
    /**
     * @dp:宽高 216
     */
    public static final int dp_wh_216=0x0d18;
    /**
     * @dp:宽高 217
     */
    public static final int dp_wh_217=0x0d19;
    /**
     * @dp:宽高 218
     */
    public static final int dp_wh_218=0x0d1a;
    /**
     * @dp:宽高 219
     */
    public static final int dp_wh_219=0x0d1b;
    /**
     * @dp:宽高 22
     */
    public static final int dp_wh_22=0x0d1c;
    /**
     * @dp:宽高 220
     */
    public static final int dp_wh_220=0x0d1d;
    /**
     * @dp:宽高 221
     */
    public static final int dp_wh_221=0x0d1e;
    /**
     * @dp:宽高 222
     */
    public static final int dp_wh_222=0x0d1f;
    /**
     * @dp:宽高 223
     */
    public static final int dp_wh_223=0x0d20;
    /**
     * @dp:宽高 224
     */
    public static final int dp_wh_224=0x0d21;
    /**
     * @dp:宽高 225
     */
    public static final int dp_wh_225=0x0d22;
    /**
     * @dp:宽高 226
     */
    public static final int dp_wh_226=0x0d23;
    /**
     * @dp:宽高 227
     */
    public static final int dp_wh_227=0x0d24;
    /**
     * @dp:宽高 228
     */
    public static final int dp_wh_228=0x0d25;
    /**
     * @dp:宽高 229
     */
    public static final int dp_wh_229=0x0d26;
    /**
     * @dp:宽高 23
     */
    public static final int dp_wh_23=0x0d27;
    /**
     * @dp:宽高 230
     */
    public static final int dp_wh_230=0x0d28;
    /**
     * @dp:宽高 231
     */
    public static final int dp_wh_231=0x0d29;
    /**
     * @dp:宽高 232
     */
    public static final int dp_wh_232=0x0d2a;
    /**
     * @dp:宽高 233
     */
    public static final int dp_wh_233=0x0d2b;
    /**
     * @dp:宽高 234
     */
    public static final int dp_wh_234=0x0d2c;
    /**
     * @dp:宽高 235
     */
    public static final int dp_wh_235=0x0d2d;
    /**
     * @dp:宽高 236
     */
    public static final int dp_wh_236=0x0d2e;
    /**
     * @dp:宽高 237
     */
    public static final int dp_wh_237=0x0d2f;
    /**
     * @dp:宽高 238
     */
    public static final int dp_wh_238=0x0d30;
    /**
     * @dp:宽高 239
     */
    public static final int dp_wh_239=0x0d31;
    /**
     * @dp:宽高 24
     */
    public static final int dp_wh_24=0x0d32;
    /**
     * @dp:宽高 240
     */
    public static final int dp_wh_240=0x0d33;
    /**
     * @dp:宽高 241
     */
    public static final int dp_wh_241=0x0d34;
    /**
     * @dp:宽高 242
     */
    public static final int dp_wh_242=0x0d35;
    /**
     * @dp:宽高 243
     */
    public static final int dp_wh_243=0x0d36;
    /**
     * @dp:宽高 244
     */
    public static final int dp_wh_244=0x0d37;
    /**
     * @dp:宽高 245
     */
    public static final int dp_wh_245=0x0d38;
    /**
     * @dp:宽高 246
     */
    public static final int dp_wh_246=0x0d39;
    /**
     * @dp:宽高 247
     */
    public static final int dp_wh_247=0x0d3a;
    /**
     * @dp:宽高 248
     */
    public static final int dp_wh_248=0x0d3b;
    /**
     * @dp:宽高 249
     */
    public static final int dp_wh_249=0x0d3c;
    /**
     * @dp:宽高 25
     */
    public static final int dp_wh_25=0x0d3d;
    /**
     * @dp:宽高 250
     */
    public static final int dp_wh_250=0x0d3e;
    /**
     * @dp:宽高 251
     */
    public static final int dp_wh_251=0x0d3f;
    /**
     * @dp:宽高 252
     */
    public static final int dp_wh_252=0x0d40;
    /**
     * @dp:宽高 253
     */
    public static final int dp_wh_253=0x0d41;
    /**
     * @dp:宽高 254
     */
    public static final int dp_wh_254=0x0d42;
    /**
     * @dp:宽高 255
     */
    public static final int dp_wh_255=0x0d43;
    /**
     * @dp:宽高 256
     */
    public static final int dp_wh_256=0x0d44;
    /**
     * @dp:宽高 257
     */
    public static final int dp_wh_257=0x0d45;
    /**
     * @dp:宽高 258
     */
    public static final int dp_wh_258=0x0d46;
    /**
     * @dp:宽高 259
     */
    public static final int dp_wh_259=0x0d47;
    /**
     * @dp:宽高 26
     */
    public static final int dp_wh_26=0x0d48;
    /**
     * @dp:宽高 260
     */
    public static final int dp_wh_260=0x0d49;
    /**
     * @dp:宽高 261
     */
    public static final int dp_wh_261=0x0d4a;
    /**
     * @dp:宽高 262
     */
    public static final int dp_wh_262=0x0d4b;
    /**
     * @dp:宽高 263
     */
    public static final int dp_wh_263=0x0d4c;
    /**
     * @dp:宽高 264
     */
    public static final int dp_wh_264=0x0d4d;
    /**
     * @dp:宽高 265
     */
    public static final int dp_wh_265=0x0d4e;
    /**
     * @dp:宽高 266
     */
    public static final int dp_wh_266=0x0d4f;
    /**
     * @dp:宽高 267
     */
    public static final int dp_wh_267=0x0d50;
    /**
     * @dp:宽高 268
     */
    public static final int dp_wh_268=0x0d51;
    /**
     * @dp:宽高 269
     */
    public static final int dp_wh_269=0x0d52;
    /**
     * @dp:宽高 27
     */
    public static final int dp_wh_27=0x0d53;
    /**
     * @dp:宽高 270
     */
    public static final int dp_wh_270=0x0d54;
    /**
     * @dp:宽高 271
     */
    public static final int dp_wh_271=0x0d55;
    /**
     * @dp:宽高 272
     */
    public static final int dp_wh_272=0x0d56;
    /**
     * @dp:宽高 273
     */
    public static final int dp_wh_273=0x0d57;
    /**
     * @dp:宽高 274
     */
    public static final int dp_wh_274=0x0d58;
    /**
     * @dp:宽高 275
     */
    public static final int dp_wh_275=0x0d59;
    /**
     * @dp:宽高 276
     */
    public static final int dp_wh_276=0x0d5a;
    /**
     * @dp:宽高 277
     */
    public static final int dp_wh_277=0x0d5b;
    /**
     * @dp:宽高 278
     */
    public static final int dp_wh_278=0x0d5c;
    /**
     * @dp:宽高 279
     */
    public static final int dp_wh_279=0x0d5d;
    /**
     * @dp:宽高 28
     */
    public static final int dp_wh_28=0x0d5e;
    /**
     * @dp:宽高 280
     */
    public static final int dp_wh_280=0x0d5f;
    /**
     * @dp:宽高 281
     */
    public static final int dp_wh_281=0x0d60;
    /**
     * @dp:宽高 282
     */
    public static final int dp_wh_282=0x0d61;
    /**
     * @dp:宽高 283
     */
    public static final int dp_wh_283=0x0d62;
    /**
     * @dp:宽高 284
     */
    public static final int dp_wh_284=0x0d63;
    /**
     * @dp:宽高 285
     */
    public static final int dp_wh_285=0x0d64;
    /**
     * @dp:宽高 286
     */
    public static final int dp_wh_286=0x0d65;
    /**
     * @dp:宽高 287
     */
    public static final int dp_wh_287=0x0d66;
    /**
     * @dp:宽高 288
     */
    public static final int dp_wh_288=0x0d67;
    /**
     * @dp:宽高 289
     */
    public static final int dp_wh_289=0x0d68;
    /**
     * @dp:宽高 29
     */
    public static final int dp_wh_29=0x0d69;
    /**
     * @dp:宽高 290
     */
    public static final int dp_wh_290=0x0d6a;
    /**
     * @dp:宽高 291
     */
    public static final int dp_wh_291=0x0d6b;
    /**
     * @dp:宽高 292
     */
    public static final int dp_wh_292=0x0d6c;
    /**
     * @dp:宽高 293
     */
    public static final int dp_wh_293=0x0d6d;
    /**
     * @dp:宽高 294
     */
    public static final int dp_wh_294=0x0d6e;
    /**
     * @dp:宽高 295
     */
    public static final int dp_wh_295=0x0d6f;
    /**
     * @dp:宽高 296
     */
    public static final int dp_wh_296=0x0d70;
    /**
     * @dp:宽高 297
     */
    public static final int dp_wh_297=0x0d71;
    /**
     * @dp:宽高 298
     */
    public static final int dp_wh_298=0x0d72;
    /**
     * @dp:宽高 299
     */
    public static final int dp_wh_299=0x0d73;
    /**
     * @dp:宽高 2.5
     */
    public static final int dp_wh_2_5=0x0d74;
    /**
     * @dp:宽高 3
     */
    public static final int dp_wh_3=0x0d75;
    /**
     * @dp:宽高 30
     */
    public static final int dp_wh_30=0x0d76;
    /**
     * @dp:宽高 300
     */
    public static final int dp_wh_300=0x0d77;
    /**
     * @dp:宽高 301
     */
    public static final int dp_wh_301=0x0d78;
    /**
     * @dp:宽高 302
     */
    public static final int dp_wh_302=0x0d79;
    /**
     * @dp:宽高 303
     */
    public static final int dp_wh_303=0x0d7a;
    /**
     * @dp:宽高 304
     */
    public static final int dp_wh_304=0x0d7b;
    /**
     * @dp:宽高 305
     */
    public static final int dp_wh_305=0x0d7c;
    /**
     * @dp:宽高 306
     */
    public static final int dp_wh_306=0x0d7d;
    /**
     * @dp:宽高 307
     */
    public static final int dp_wh_307=0x0d7e;
    /**
     * @dp:宽高 308
     */
    public static final int dp_wh_308=0x0d7f;
    /**
     * @dp:宽高 309
     */
    public static final int dp_wh_309=0x0d80;
    /**
     * @dp:宽高 31
     */
    public static final int dp_wh_31=0x0d81;
    /**
     * @dp:宽高 310
     */
    public static final int dp_wh_310=0x0d82;
    /**
     * @dp:宽高 311
     */
    public static final int dp_wh_311=0x0d83;
    /**
     * @dp:宽高 312
     */
    public static final int dp_wh_312=0x0d84;
    /**
     * @dp:宽高 313
     */
    public static final int dp_wh_313=0x0d85;
    /**
     * @dp:宽高 314
     */
    public static final int dp_wh_314=0x0d86;
    /**
     * @dp:宽高 315
     */
    public static final int dp_wh_315=0x0d87;
    /**
     * @dp:宽高 316
     */
    public static final int dp_wh_316=0x0d88;
    /**
     * @dp:宽高 317
     */
    public static final int dp_wh_317=0x0d89;
    /**
     * @dp:宽高 318
     */
    public static final int dp_wh_318=0x0d8a;
    /**
     * @dp:宽高 319
     */
    public static final int dp_wh_319=0x0d8b;
    /**
     * @dp:宽高 32
     */
    public static final int dp_wh_32=0x0d8c;
    /**
     * @dp:宽高 320
     */
    public static final int dp_wh_320=0x0d8d;
    /**
     * @dp:宽高 321
     */
    public static final int dp_wh_321=0x0d8e;
    /**
     * @dp:宽高 322
     */
    public static final int dp_wh_322=0x0d8f;
    /**
     * @dp:宽高 323
     */
    public static final int dp_wh_323=0x0d90;
    /**
     * @dp:宽高 324
     */
    public static final int dp_wh_324=0x0d91;
    /**
     * @dp:宽高 325
     */
    public static final int dp_wh_325=0x0d92;
    /**
     * @dp:宽高 326
     */
    public static final int dp_wh_326=0x0d93;
    /**
     * @dp:宽高 327
     */
    public static final int dp_wh_327=0x0d94;
    /**
     * @dp:宽高 328
     */
    public static final int dp_wh_328=0x0d95;
    /**
     * @dp:宽高 329
     */
    public static final int dp_wh_329=0x0d96;
    /**
     * @dp:宽高 33
     */
    public static final int dp_wh_33=0x0d97;
    /**
     * @dp:宽高 330
     */
    public static final int dp_wh_330=0x0d98;
    /**
     * @dp:宽高 331
     */
    public static final int dp_wh_331=0x0d99;
    /**
     * @dp:宽高 332
     */
    public static final int dp_wh_332=0x0d9a;
    /**
     * @dp:宽高 333
     */
    public static final int dp_wh_333=0x0d9b;
    /**
     * @dp:宽高 334
     */
    public static final int dp_wh_334=0x0d9c;
    /**
     * @dp:宽高 335
     */
    public static final int dp_wh_335=0x0d9d;
    /**
     * @dp:宽高 336
     */
    public static final int dp_wh_336=0x0d9e;
    /**
     * @dp:宽高 337
     */
    public static final int dp_wh_337=0x0d9f;
    /**
     * @dp:宽高 338
     */
    public static final int dp_wh_338=0x0da0;
    /**
     * @dp:宽高 339
     */
    public static final int dp_wh_339=0x0da1;
    /**
     * @dp:宽高 34
     */
    public static final int dp_wh_34=0x0da2;
    /**
     * @dp:宽高 340
     */
    public static final int dp_wh_340=0x0da3;
    /**
     * @dp:宽高 341
     */
    public static final int dp_wh_341=0x0da4;
    /**
     * @dp:宽高 342
     */
    public static final int dp_wh_342=0x0da5;
    /**
     * @dp:宽高 343
     */
    public static final int dp_wh_343=0x0da6;
    /**
     * @dp:宽高 344
     */
    public static final int dp_wh_344=0x0da7;
    /**
     * @dp:宽高 345
     */
    public static final int dp_wh_345=0x0da8;
    /**
     * @dp:宽高 346
     */
    public static final int dp_wh_346=0x0da9;
    /**
     * @dp:宽高 347
     */
    public static final int dp_wh_347=0x0daa;
    /**
     * @dp:宽高 348
     */
    public static final int dp_wh_348=0x0dab;
    /**
     * @dp:宽高 349
     */
    public static final int dp_wh_349=0x0dac;
    /**
     * @dp:宽高 35
     */
    public static final int dp_wh_35=0x0dad;
    /**
     * @dp:宽高 350
     */
    public static final int dp_wh_350=0x0dae;
    /**
     * @dp:宽高 351
     */
    public static final int dp_wh_351=0x0daf;
    /**
     * @dp:宽高 352
     */
    public static final int dp_wh_352=0x0db0;
    /**
     * @dp:宽高 353
     */
    public static final int dp_wh_353=0x0db1;
    /**
     * @dp:宽高 354
     */
    public static final int dp_wh_354=0x0db2;
    /**
     * @dp:宽高 355
     */
    public static final int dp_wh_355=0x0db3;
    /**
     * @dp:宽高 356
     */
    public static final int dp_wh_356=0x0db4;
    /**
     * @dp:宽高 357
     */
    public static final int dp_wh_357=0x0db5;
    /**
     * @dp:宽高 358
     */
    public static final int dp_wh_358=0x0db6;
    /**
     * @dp:宽高 359
     */
    public static final int dp_wh_359=0x0db7;
    /**
     * @dp:宽高 36
     */
    public static final int dp_wh_36=0x0db8;
    /**
     * @dp:宽高 360
     */
    public static final int dp_wh_360=0x0db9;
    /**
     * @dp:宽高 361
     */
    public static final int dp_wh_361=0x0dba;
    /**
     * @dp:宽高 362
     */
    public static final int dp_wh_362=0x0dbb;
    /**
     * @dp:宽高 363
     */
    public static final int dp_wh_363=0x0dbc;
    /**
     * @dp:宽高 364
     */
    public static final int dp_wh_364=0x0dbd;
    /**
     * @dp:宽高 365
     */
    public static final int dp_wh_365=0x0dbe;
    /**
     * @dp:宽高 366
     */
    public static final int dp_wh_366=0x0dbf;
    /**
     * @dp:宽高 367
     */
    public static final int dp_wh_367=0x0dc0;
    /**
     * @dp:宽高 368
     */
    public static final int dp_wh_368=0x0dc1;
    /**
     * @dp:宽高 369
     */
    public static final int dp_wh_369=0x0dc2;
    /**
     * @dp:宽高 37
     */
    public static final int dp_wh_37=0x0dc3;
    /**
     * @dp:宽高 370
     */
    public static final int dp_wh_370=0x0dc4;
    /**
     * @dp:宽高 371
     */
    public static final int dp_wh_371=0x0dc5;
    /**
     * @dp:宽高 372
     */
    public static final int dp_wh_372=0x0dc6;
    /**
     * @dp:宽高 373
     */
    public static final int dp_wh_373=0x0dc7;
    /**
     * @dp:宽高 374
     */
    public static final int dp_wh_374=0x0dc8;
    /**
     * @dp:宽高 375
     */
    public static final int dp_wh_375=0x0dc9;
    /**
     * @dp:宽高 376
     */
    public static final int dp_wh_376=0x0dca;
    /**
     * @dp:宽高 377
     */
    public static final int dp_wh_377=0x0dcb;
    /**
     * @dp:宽高 378
     */
    public static final int dp_wh_378=0x0dcc;
    /**
     * @dp:宽高 379
     */
    public static final int dp_wh_379=0x0dcd;
    /**
     * @dp:宽高 38
     */
    public static final int dp_wh_38=0x0dce;
    /**
     * @dp:宽高 380
     */
    public static final int dp_wh_380=0x0dcf;
    /**
     * @dp:宽高 381
     */
    public static final int dp_wh_381=0x0dd0;
    /**
     * @dp:宽高 382
     */
    public static final int dp_wh_382=0x0dd1;
    /**
     * @dp:宽高 383
     */
    public static final int dp_wh_383=0x0dd2;
    /**
     * @dp:宽高 384
     */
    public static final int dp_wh_384=0x0dd3;
    /**
     * @dp:宽高 385
     */
    public static final int dp_wh_385=0x0dd4;
    /**
     * @dp:宽高 386
     */
    public static final int dp_wh_386=0x0dd5;
    /**
     * @dp:宽高 387
     */
    public static final int dp_wh_387=0x0dd6;
    /**
     * @dp:宽高 388
     */
    public static final int dp_wh_388=0x0dd7;
    /**
     * @dp:宽高 389
     */
    public static final int dp_wh_389=0x0dd8;
    /**
     * @dp:宽高 39
     */
    public static final int dp_wh_39=0x0dd9;
    /**
     * @dp:宽高 390
     */
    public static final int dp_wh_390=0x0dda;
    /**
     * @dp:宽高 391
     */
    public static final int dp_wh_391=0x0ddb;
    /**
     * @dp:宽高 392
     */
    public static final int dp_wh_392=0x0ddc;
    /**
     * @dp:宽高 393
     */
    public static final int dp_wh_393=0x0ddd;
    /**
     * @dp:宽高 394
     */
    public static final int dp_wh_394=0x0dde;
    /**
     * @dp:宽高 395
     */
    public static final int dp_wh_395=0x0ddf;
    /**
     * @dp:宽高 396
     */
    public static final int dp_wh_396=0x0de0;
    /**
     * @dp:宽高 397
     */
    public static final int dp_wh_397=0x0de1;
    /**
     * @dp:宽高 398
     */
    public static final int dp_wh_398=0x0de2;
    /**
     * @dp:宽高 399
     */
    public static final int dp_wh_399=0x0de3;
    /**
     * @dp:宽高 4
     */
    public static final int dp_wh_4=0x0de4;
    /**
     * @dp:宽高 40
     */
    public static final int dp_wh_40=0x0de5;
    /**
     * @dp:宽高 400
     */
    public static final int dp_wh_400=0x0de6;
    /**
     * @dp:宽高 401
     */
    public static final int dp_wh_401=0x0de7;
    /**
     * @dp:宽高 402
     */
    public static final int dp_wh_402=0x0de8;
    /**
     * @dp:宽高 403
     */
    public static final int dp_wh_403=0x0de9;
    /**
     * @dp:宽高 404
     */
    public static final int dp_wh_404=0x0dea;
    /**
     * @dp:宽高 405
     */
    public static final int dp_wh_405=0x0deb;
    /**
     * @dp:宽高 406
     */
    public static final int dp_wh_406=0x0dec;
    /**
     * @dp:宽高 407
     */
    public static final int dp_wh_407=0x0ded;
    /**
     * @dp:宽高 408
     */
    public static final int dp_wh_408=0x0dee;
    /**
     * @dp:宽高 409
     */
    public static final int dp_wh_409=0x0def;
    /**
     * @dp:宽高 41
     */
    public static final int dp_wh_41=0x0df0;
    /**
     * @dp:宽高 410
     */
    public static final int dp_wh_410=0x0df1;
    /**
     * @dp:宽高 411
     */
    public static final int dp_wh_411=0x0df2;
    /**
     * @dp:宽高 412
     */
    public static final int dp_wh_412=0x0df3;
    /**
     * @dp:宽高 413
     */
    public static final int dp_wh_413=0x0df4;
    /**
     * @dp:宽高 414
     */
    public static final int dp_wh_414=0x0df5;
    /**
     * @dp:宽高 415
     */
    public static final int dp_wh_415=0x0df6;
    /**
     * @dp:宽高 416
     */
    public static final int dp_wh_416=0x0df7;
    /**
     * @dp:宽高 417
     */
    public static final int dp_wh_417=0x0df8;
    /**
     * @dp:宽高 418
     */
    public static final int dp_wh_418=0x0df9;
    /**
     * @dp:宽高 419
     */
    public static final int dp_wh_419=0x0dfa;
    /**
     * @dp:宽高 42
     */
    public static final int dp_wh_42=0x0dfb;
    /**
     * @dp:宽高 420
     */
    public static final int dp_wh_420=0x0dfc;
    /**
     * @dp:宽高 421
     */
    public static final int dp_wh_421=0x0dfd;
    /**
     * @dp:宽高 422
     */
    public static final int dp_wh_422=0x0dfe;
    /**
     * @dp:宽高 423
     */
    public static final int dp_wh_423=0x0dff;
    /**
     * @dp:宽高 424
     */
    public static final int dp_wh_424=0x0e00;
    /**
     * @dp:宽高 425
     */
    public static final int dp_wh_425=0x0e01;
    /**
     * @dp:宽高 426
     */
    public static final int dp_wh_426=0x0e02;
    /**
     * @dp:宽高 427
     */
    public static final int dp_wh_427=0x0e03;
    /**
     * @dp:宽高 428
     */
    public static final int dp_wh_428=0x0e04;
    /**
     * @dp:宽高 429
     */
    public static final int dp_wh_429=0x0e05;
    /**
     * @dp:宽高 43
     */
    public static final int dp_wh_43=0x0e06;
    /**
     * @dp:宽高 430
     */
    public static final int dp_wh_430=0x0e07;
    /**
     * @dp:宽高 431
     */
    public static final int dp_wh_431=0x0e08;
    /**
     * @dp:宽高 432
     */
    public static final int dp_wh_432=0x0e09;
    /**
     * @dp:宽高 433
     */
    public static final int dp_wh_433=0x0e0a;
    /**
     * @dp:宽高 434
     */
    public static final int dp_wh_434=0x0e0b;
    /**
     * @dp:宽高 435
     */
    public static final int dp_wh_435=0x0e0c;
    /**
     * @dp:宽高 436
     */
    public static final int dp_wh_436=0x0e0d;
    /**
     * @dp:宽高 437
     */
    public static final int dp_wh_437=0x0e0e;
    /**
     * @dp:宽高 438
     */
    public static final int dp_wh_438=0x0e0f;
    /**
     * @dp:宽高 439
     */
    public static final int dp_wh_439=0x0e10;
    /**
     * @dp:宽高 44
     */
    public static final int dp_wh_44=0x0e11;
    /**
     * @dp:宽高 440
     */
    public static final int dp_wh_440=0x0e12;
    /**
     * @dp:宽高 441
     */
    public static final int dp_wh_441=0x0e13;
    /**
     * @dp:宽高 442
     */
    public static final int dp_wh_442=0x0e14;
    /**
     * @dp:宽高 443
     */
    public static final int dp_wh_443=0x0e15;
    /**
     * @dp:宽高 444
     */
    public static final int dp_wh_444=0x0e16;
    /**
     * @dp:宽高 445
     */
    public static final int dp_wh_445=0x0e17;
    /**
     * @dp:宽高 446
     */
    public static final int dp_wh_446=0x0e18;
    /**
     * @dp:宽高 447
     */
    public static final int dp_wh_447=0x0e19;
    /**
     * @dp:宽高 448
     */
    public static final int dp_wh_448=0x0e1a;
    /**
     * @dp:宽高 449
     */
    public static final int dp_wh_449=0x0e1b;
    /**
     * @dp:宽高 45
     */
    public static final int dp_wh_45=0x0e1c;
    /**
     * @dp:宽高 450
     */
    public static final int dp_wh_450=0x0e1d;
    /**
     * @dp:宽高 451
     */
    public static final int dp_wh_451=0x0e1e;
    /**
     * @dp:宽高 452
     */
    public static final int dp_wh_452=0x0e1f;
    /**
     * @dp:宽高 453
     */
    public static final int dp_wh_453=0x0e20;
    /**
     * @dp:宽高 454
     */
    public static final int dp_wh_454=0x0e21;
    /**
     * @dp:宽高 455
     */
    public static final int dp_wh_455=0x0e22;
    /**
     * @dp:宽高 456
     */
    public static final int dp_wh_456=0x0e23;
    /**
     * @dp:宽高 457
     */
    public static final int dp_wh_457=0x0e24;
    /**
     * @dp:宽高 458
     */
    public static final int dp_wh_458=0x0e25;
    /**
     * @dp:宽高 459
     */
    public static final int dp_wh_459=0x0e26;
    /**
     * @dp:宽高 46
     */
    public static final int dp_wh_46=0x0e27;
    /**
     * @dp:宽高 460
     */
    public static final int dp_wh_460=0x0e28;
    /**
     * @dp:宽高 461
     */
    public static final int dp_wh_461=0x0e29;
    /**
     * @dp:宽高 462
     */
    public static final int dp_wh_462=0x0e2a;
    /**
     * @dp:宽高 463
     */
    public static final int dp_wh_463=0x0e2b;
    /**
     * @dp:宽高 464
     */
    public static final int dp_wh_464=0x0e2c;
    /**
     * @dp:宽高 465
     */
    public static final int dp_wh_465=0x0e2d;
    /**
     * @dp:宽高 466
     */
    public static final int dp_wh_466=0x0e2e;
    /**
     * @dp:宽高 467
     */
    public static final int dp_wh_467=0x0e2f;
    /**
     * @dp:宽高 468
     */
    public static final int dp_wh_468=0x0e30;
    /**
     * @dp:宽高 469
     */
    public static final int dp_wh_469=0x0e31;
    /**
     * @dp:宽高 47
     */
    public static final int dp_wh_47=0x0e32;
    /**
     * @dp:宽高 470
     */
    public static final int dp_wh_470=0x0e33;
    /**
     * @dp:宽高 471
     */
    public static final int dp_wh_471=0x0e34;
    /**
     * @dp:宽高 472
     */
    public static final int dp_wh_472=0x0e35;
    /**
     * @dp:宽高 473
     */
    public static final int dp_wh_473=0x0e36;
    /**
     * @dp:宽高 474
     */
    public static final int dp_wh_474=0x0e37;
    /**
     * @dp:宽高 475
     */
    public static final int dp_wh_475=0x0e38;
    /**
     * @dp:宽高 476
     */
    public static final int dp_wh_476=0x0e39;
    /**
     * @dp:宽高 477
     */
    public static final int dp_wh_477=0x0e3a;
    /**
     * @dp:宽高 478
     */
    public static final int dp_wh_478=0x0e3b;
    /**
     * @dp:宽高 479
     */
    public static final int dp_wh_479=0x0e3c;
    /**
     * @dp:宽高 48
     */
    public static final int dp_wh_48=0x0e3d;
    /**
     * @dp:宽高 480
     */
    public static final int dp_wh_480=0x0e3e;
    /**
     * @dp:宽高 481
     */
    public static final int dp_wh_481=0x0e3f;
    /**
     * @dp:宽高 482
     */
    public static final int dp_wh_482=0x0e40;
    /**
     * @dp:宽高 483
     */
    public static final int dp_wh_483=0x0e41;
    /**
     * @dp:宽高 484
     */
    public static final int dp_wh_484=0x0e42;
    /**
     * @dp:宽高 485
     */
    public static final int dp_wh_485=0x0e43;
    /**
     * @dp:宽高 486
     */
    public static final int dp_wh_486=0x0e44;
    /**
     * @dp:宽高 487
     */
    public static final int dp_wh_487=0x0e45;
    /**
     * @dp:宽高 488
     */
    public static final int dp_wh_488=0x0e46;
    /**
     * @dp:宽高 489
     */
    public static final int dp_wh_489=0x0e47;
    /**
     * @dp:宽高 49
     */
    public static final int dp_wh_49=0x0e48;
    /**
     * @dp:宽高 490
     */
    public static final int dp_wh_490=0x0e49;
    /**
     * @dp:宽高 491
     */
    public static final int dp_wh_491=0x0e4a;
    /**
     * @dp:宽高 492
     */
    public static final int dp_wh_492=0x0e4b;
    /**
     * @dp:宽高 493
     */
    public static final int dp_wh_493=0x0e4c;
    /**
     * @dp:宽高 494
     */
    public static final int dp_wh_494=0x0e4d;
    /**
     * @dp:宽高 495
     */
    public static final int dp_wh_495=0x0e4e;
    /**
     * @dp:宽高 496
     */
    public static final int dp_wh_496=0x0e4f;
    /**
     * @dp:宽高 497
     */
    public static final int dp_wh_497=0x0e50;
    /**
     * @dp:宽高 498
     */
    public static final int dp_wh_498=0x0e51;
    /**
     * @dp:宽高 499
     */
    public static final int dp_wh_499=0x0e52;
    /**
     * @dp:宽高 4.5
     */
    public static final int dp_wh_4_5=0x0e53;
    /**
     * @dp:宽高 5
     */
    public static final int dp_wh_5=0x0e54;
    /**
     * @dp:宽高 50
     */
    public static final int dp_wh_50=0x0e55;
    /**
     * @dp:宽高 500
     */
    public static final int dp_wh_500=0x0e56;
    /**
     * @dp:宽高 51
     */
    public static final int dp_wh_51=0x0e57;
    /**
     * @dp:宽高 52
     */
    public static final int dp_wh_52=0x0e58;
    /**
     * @dp:宽高 53
     */
    public static final int dp_wh_53=0x0e59;
    /**
     * @dp:宽高 54
     */
    public static final int dp_wh_54=0x0e5a;
    /**
     * @dp:宽高 55
     */
    public static final int dp_wh_55=0x0e5b;
    /**
     * @dp:宽高 56
     */
    public static final int dp_wh_56=0x0e5c;
    /**
     * @dp:宽高 57
     */
    public static final int dp_wh_57=0x0e5d;
    /**
     * @dp:宽高 58
     */
    public static final int dp_wh_58=0x0e5e;
    /**
     * @dp:宽高 59
     */
    public static final int dp_wh_59=0x0e5f;
    /**
     * @dp:宽高 6
     */
    public static final int dp_wh_6=0x0e60;
    /**
     * @dp:宽高 60
     */
    public static final int dp_wh_60=0x0e61;
    /**
     * @dp:宽高 61
     */
    public static final int dp_wh_61=0x0e62;
    /**
     * @dp:宽高 62
     */
    public static final int dp_wh_62=0x0e63;
    /**
     * @dp:宽高 63
     */
    public static final int dp_wh_63=0x0e64;
    /**
     * @dp:宽高 64
     */
    public static final int dp_wh_64=0x0e65;
    /**
     * @dp:宽高 65
     */
    public static final int dp_wh_65=0x0e66;
    /**
     * @dp:宽高 66
     */
    public static final int dp_wh_66=0x0e67;
    /**
     * @dp:宽高 67
     */
    public static final int dp_wh_67=0x0e68;
    /**
     * @dp:宽高 68
     */
    public static final int dp_wh_68=0x0e69;
    /**
     * @dp:宽高 69
     */
    public static final int dp_wh_69=0x0e6a;
    /**
     * @dp:宽高 7
     */
    public static final int dp_wh_7=0x0e6b;
    /**
     * @dp:宽高 70
     */
    public static final int dp_wh_70=0x0e6c;
    /**
     * @dp:宽高 71
     */
    public static final int dp_wh_71=0x0e6d;
    /**
     * @dp:宽高 72
     */
    public static final int dp_wh_72=0x0e6e;
    /**
     * @dp:宽高 73
     */
    public static final int dp_wh_73=0x0e6f;
    /**
     * @dp:宽高 74
     */
    public static final int dp_wh_74=0x0e70;
    /**
     * @dp:宽高 75
     */
    public static final int dp_wh_75=0x0e71;
    /**
     * @dp:宽高 76
     */
    public static final int dp_wh_76=0x0e72;
    /**
     * @dp:宽高 77
     */
    public static final int dp_wh_77=0x0e73;
    /**
     * @dp:宽高 78
     */
    public static final int dp_wh_78=0x0e74;
    /**
     * @dp:宽高 79
     */
    public static final int dp_wh_79=0x0e75;
    /**
     * @dp:宽高 7.5
     */
    public static final int dp_wh_7_5=0x0e76;
    /**
     * @dp:宽高 8
     */
    public static final int dp_wh_8=0x0e77;
    /**
     * @dp:宽高 80
     */
    public static final int dp_wh_80=0x0e78;
    /**
     * @dp:宽高 81
     */
    public static final int dp_wh_81=0x0e79;
    /**
     * @dp:宽高 82
     */
    public static final int dp_wh_82=0x0e7a;
    /**
     * @dp:宽高 83
     */
    public static final int dp_wh_83=0x0e7b;
    /**
     * @dp:宽高 84
     */
    public static final int dp_wh_84=0x0e7c;
    /**
     * @dp:宽高 85
     */
    public static final int dp_wh_85=0x0e7d;
    /**
     * @dp:宽高 86
     */
    public static final int dp_wh_86=0x0e7e;
    /**
     * @dp:宽高 87
     */
    public static final int dp_wh_87=0x0e7f;
    /**
     * @dp:宽高 88
     */
    public static final int dp_wh_88=0x0e80;
    /**
     * @dp:宽高 89
     */
    public static final int dp_wh_89=0x0e81;
    /**
     * @dp:宽高 9
     */
    public static final int dp_wh_9=0x0e82;
    /**
     * @dp:宽高 90
     */
    public static final int dp_wh_90=0x0e83;
    /**
     * @dp:宽高 91
     */
    public static final int dp_wh_91=0x0e84;
    /**
     * @dp:宽高 92
     */
    public static final int dp_wh_92=0x0e85;
    /**
     * @dp:宽高 93
     */
    public static final int dp_wh_93=0x0e86;
    /**
     * @dp:宽高 94
     */
    public static final int dp_wh_94=0x0e87;
    /**
     * @dp:宽高 95
     */
    public static final int dp_wh_95=0x0e88;
    /**
     * @dp:宽高 96
     */
    public static final int dp_wh_96=0x0e89;
    /**
     * @dp:宽高 97
     */
    public static final int dp_wh_97=0x0e8a;
    /**
     * @dp:宽高 98
     */
    public static final int dp_wh_98=0x0e8b;
    /**
     * @dp:宽高 99
     */
    public static final int dp_wh_99=0x0e8c;
    /**
     * @dp:宽高 -1
     */
    public static final int dp_wh_m_1=0x0e8d;
    /**
     * @dp:宽高 -10
     */
    public static final int dp_wh_m_10=0x0e8e;
    /**
     * @dp:宽高 -2
     */
    public static final int dp_wh_m_2=0x0e8f;
    /**
     * @dp:宽高 -20
     */
    public static final int dp_wh_m_20=0x0e90;
    /**
     * @dp:宽高 -30
     */
    public static final int dp_wh_m_30=0x0e91;
    /**
     * @dp:宽高 -5
     */
    public static final int dp_wh_m_5=0x0e92;
    /**
     * @dp:宽高 -50
     */
    public static final int dp_wh_m_50=0x0e93;
    /**
     * @dp:宽高 -60
     */
    public static final int dp_wh_m_60=0x0e94;
    /**
     * @dp:宽高 -8
     */
    public static final int dp_wh_m_8=0x0e95;
    /**
     * <br>Default height of FastScroller</br>
     */
    public static final int fastscroll_default_thickness=0x0e96;
    /**
     * <br>margin of FastScroller to left or right of RecyclerView</br>
     */
    public static final int fastscroll_margin=0x0e97;
    /**
     * <br>Minimum amount of scrollable items for which the Fast Scroll UI will be shown</br>
     */
    public static final int fastscroll_minimum_range=0x0e98;
    /**
     * The int stored here is a position in the shared sequence, not a length. The dp_wh_ fields
     * show this: dp_wh_200 holds 0x0d07, which is 3335, not 200. Neither the number in a name nor
     * the size in a comment can be read back from the field.
     */
    public static final int header_height=0x0e99;
    public static final int header_padding=0x0e9a;
    public static final int header_title=0x0e9b;
    /**
     * The _colored, _dark and _light variants take neighbouring values only because their names
     * sort that way. The code sets no rule that the variants stay adjacent, so they cannot be
     * found by adding an offset to one of them.
     */
    public static final int highlight_alpha_material_colored=0x0e9c;
    public static final int highlight_alpha_material_dark=0x0e9d;
    public static final int highlight_alpha_material_light=0x0e9e;
    /**
     * hint_alpha_ sorts before hint_pressed_alpha_ because 'a' comes before 'p'. The two pressed
     * entries therefore come after both plain ones, at 0x0ea1 and 0x0ea2.
     */
    public static final int hint_alpha_material_dark=0x0e9f;
    public static final int hint_alpha_material_light=0x0ea0;
    public static final int hint_pressed_alpha_material_dark=0x0ea1;
    public static final int hint_pressed_alpha_material_light=0x0ea2;
    /**
     * item_touch_helper_swipe_escape_max_velocity sorts before
     * item_touch_helper_swipe_escape_velocity because 'm' comes before 'v'. The longer name takes
     * the lower value, 0x0ea4.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame=0x0ea3;
    public static final int item_touch_helper_swipe_escape_max_velocity=0x0ea4;
    public static final int item_touch_helper_swipe_escape_velocity=0x0ea5;
    /**
     * @dimen:BottomSheet 的最大宽度。
     */
    public static final int material_bottom_sheet_max_width=0x0ea6;
    /**
     * @dimen:距离时间选择器边缘的填充。
     */
    public static final int material_clock_display_padding=0x0ea7;
    /**
     * @dimen:时钟文本底部和时钟表面顶部之间的边距。
     */
    public static final int material_clock_face_margin_top=0x0ea8;
    /**
     * @dimen:时钟指针中央点的半径。
     */
    public static final int material_clock_hand_center_dot_radius=0x0ea9;
    /**
     * @dimen:时钟手部的填充。
     */
    public static final int material_clock_hand_padding=0x0eaa;
    /**
     * @dimen:时钟指针的宽度。
     */
    public static final int material_clock_hand_stroke_width=0x0eab;
    /**
     * @dimen:时钟中数字文本的大小。
     */
    public static final int material_clock_number_text_size=0x0eac;
    /**
     * @dimen:周期选择（PM/AM）的高度。
     */
    public static final int material_clock_period_toggle_height=0x0ead;
    /**
     * @dimen:周期选择（PM/AM）的边缘填充。
     */
    public static final int material_clock_period_toggle_margin_left=0x0eae;
    /**
     * @dimen:周期选择（PM/AM）的宽度。
     */
    public static final int material_clock_period_toggle_width=0x0eaf;
    /**
     * @dimen:时钟的大小。
     */
    public static final int material_clock_size=0x0eb0;
    /**
     * The material_ fields without doc comments continue the same count as the commented block
     * above them. That block ends at material_clock_size, 0x0eb0, so material_cursor_inset_bottom
     * takes 0x0eb1.
     */
    public static final int material_cursor_inset_bottom=0x0eb1;
    public static final int material_cursor_inset_top=0x0eb2;
    public static final int material_cursor_width=0x0eb3;
    public static final int material_emphasis_disabled=0x0eb4;
    public static final int material_emphasis_high_type=0x0eb5;
    public static final int material_emphasis_medium=0x0eb6;
    /**
     * material_filled_edittext_font_1_3_ and _font_2_0_ are distinct names, each taking its own
     * padding_bottom and padding_top pair. Within a pair, bottom sorts before top, so bottom
     * always holds the lower value.
     */
    public static final int material_filled_edittext_font_1_3_padding_bottom=0x0eb7;
    public static final int material_filled_edittext_font_1_3_padding_top=0x0eb8;
    public static final int material_filled_edittext_font_2_0_padding_bottom=0x0eb9;
    public static final int material_filled_edittext_font_2_0_padding_top=0x0eba;
    public static final int material_font_1_3_box_collapsed_padding_top=0x0ebb;
    public static final int material_font_2_0_box_collapsed_padding_top=0x0ebc;
    public static final int material_helper_text_default_padding_top=0x0ebd;
    public static final int material_helper_text_font_1_3_padding_horizontal=0x0ebe;
    public static final int material_helper_text_font_1_3_padding_top=0x0ebf;
    public static final int material_input_text_to_prefix_suffix_padding=0x0ec0;
    public static final int material_text_view_test_line_height=0x0ec1;
    public static final int material_text_view_test_line_height_override=0x0ec2;
    public static final int material_textinput_default_width=0x0ec3;
    public static final int material_textinput_max_width=0x0ec4;
    public static final int material_textinput_min_width=0x0ec5;
    /**
     * material_time_picker_ sorts before material_timepicker_ because '_' comes before 'p'. The
     * dialog margin therefore lands after both minimum screen sizes, at 0x0ec8.
     */
    public static final int material_time_picker_minimum_screen_height=0x0ec6;
    public static final int material_time_picker_minimum_screen_width=0x0ec7;
    public static final int material_timepicker_dialog_buttons_margin_top=0x0ec8;
    /**
     * The four inset sides appear as bottom, end, start, top because that is name order, not
     * layout order. A new side or variant goes into its alphabetical slot, which shifts every
     * later value, including the picker inset at 0x0ecd.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom=0x0ec9;
    public static final int mtrl_alert_dialog_background_inset_end=0x0eca;
    public static final int mtrl_alert_dialog_background_inset_start=0x0ecb;
    public static final int mtrl_alert_dialog_background_inset_top=0x0ecc;
    public static final int mtrl_alert_dialog_picker_background_inset=0x0ecd;
    /**
     * @dimen:没有文本的徽章与徽章的一条边之间的水平距离。
     */
    public static final int mtrl_badge_horizontal_edge_offset=0x0ece;
    /**
     * @dimen:长徽章文本的内部水平填充。
     */
    public static final int mtrl_badge_long_text_horizontal_padding=0x0ecf;
    /**
     * @dimen:无文本的徽章的半径。
     */
    public static final int mtrl_badge_radius=0x0ed0;
    /**
     * @dimen:有文本的徽章在其文本与徽章边缘之间的水平距离。
     */
    public static final int mtrl_badge_text_horizontal_edge_offset=0x0ed1;
    /**
     * mtrl_badge_text_size sorts after mtrl_badge_text_horizontal_edge_offset because 'h' comes
     * before 's'. That places it inside the run of documented badge fields, at 0x0ed2.
     */
    public static final int mtrl_badge_text_size=0x0ed2;
    /**
     * Both toolbar action offsets sort after every mtrl_badge_text_ name because 'o' comes before
     * 't' only at the word level. In character order, "text_" comes before "tool". The horizontal
     * and vertical offsets then follow in name order, at 0x0ed3 and 0x0ed4.
     */
    public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset=0x0ed3;
    public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset=0x0ed4;
    /**
     * @dimen:标签文本具有文本的标签的半径。
     */
    public static final int mtrl_badge_with_text_radius=0x0ed5;
    /**
     * mtrl_bottomappbar_fabOffsetEndMode comes before the mtrl_bottomappbar_fab_ names because
     * uppercase 'O' (0x4F) sorts before '_' (0x5F). Changing this name's case would move it and
     * renumber the fab_ entries after it.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode=0x0ed6;
    public static final int mtrl_bottomappbar_fab_bottom_margin=0x0ed7;
    public static final int mtrl_bottomappbar_fab_cradle_margin=0x0ed8;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius=0x0ed9;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset=0x0eda;
    /**
     * This is the last value in the shown run, 0x0edb. A name that sorts after it takes 0x0edc,
     * which keeps the sequence free of gaps.
     */
    public static final int mtrl_bottomappbar_height=0x0edb;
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
