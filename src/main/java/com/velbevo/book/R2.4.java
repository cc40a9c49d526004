package com.velbevo.book;

/**
 * Holds only int fields declared static final with literal values, so each one is a compile-time
 * constant. The Java compiler copies such values into every class that reads them. Changing a
 * number here has no effect on callers that are already compiled until they are rebuilt too.
 * Because they are constant expressions, they can also appear in switch case labels and annotation
 * arguments, which a non-final field or a value computed at run time could not.
 */
public final class R2 {
  /**
   * The values form one unbroken run from 16540 to 16897, with no gaps and no value used twice. A
   * renumbered entry that lands on a value already taken would make two names compare equal. Names
   * are listed alphabetically, but the numbers do not always follow that order, so read each value
   * from its own line rather than inferring it from position.
   */
  public static final class styleable {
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
}
