package com.velbevo.book;

/**
 * These constants are static final ints with constant initializers, so Java treats them as
 * compile-time constants. They can appear in annotation elements and switch case labels. Their
 * values are also copied into every class that reads them, so a changed value only reaches a
 * caller once that caller is recompiled.
 */
public final class R2 {
  /**
   * Each name has the form Group_attribute, and entries in the same group share the prefix. Every
   * value in this class is distinct, which a switch over several of them relies on, since a
   * duplicate case label will not compile.
   */
  public static final class styleable {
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
  }
}
