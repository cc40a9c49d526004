package com.velbevo.book;

/**
 * Every field in this class is a static final int set from a literal, so each one is a
 * compile-time constant. That lets them appear as switch case labels and annotation values. It
 * also means their values are copied into every class that uses them at compile time. If a value
 * here changes, every referencing class must be recompiled, or it keeps the old number.
 */
public final class R2 {
  /**
   * Names take the form Group_attribute, and all groups share one numbering sequence. No two
   * constants here hold the same value. A repeated value would make two names indistinguishable at
   * run time and would be rejected as a duplicate case label in any switch that uses both.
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
  }
}
