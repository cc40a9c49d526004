package com.velbevo.book;

/**
 * Every field here is a static final int with a literal initializer, so it is a compile-time
 * constant. Java copies the number into each class that uses it, so a changed value reaches those
 * classes only when they are recompiled too. The values are all distinct and fill the range 15894
 * to 16222 with no gaps, which is 329 numbers. Because of that, any of them can share a single
 * switch as case labels without a duplicate-label error.
 */
public final class R2 {
  /**
   * The nested class only groups the constants and holds no state. Each name is a widget prefix,
   * an underscore, and an attribute name. Code reads them as R2.styleable.X, so renaming the
   * nested class breaks every such reference.
   */
  public static final class styleable {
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
  }
}
