/*
 * Maps resource names to fixed int values, grouped into nested classes by kind: one array, then
 * attributes, booleans, colors, dimensions, drawables, view ids, integers and strings. Each value
 * is a static final int initialised with a literal, so it is a compile-time constant. javac copies
 * it into every class that reads it, and reading it never triggers initialisation of R2 or its
 * nested classes. The support-library annotation on each field tells lint which resource kind the
 * int denotes, which is all that separates, say, a color id from a string id once both are plain
 * ints. There are no methods and no mutable state; callers read the fields by qualified name, such
 * as R2.id.btn_login.
 */
package com.dortavo.easyscore;

import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * Holder for the nested constant classes, with no fields or methods of its own. Every member is
 * static, so code reaches entries through the class name, for example R2.string.app_name, and
 * never needs an instance. Within each nested class the values rise by one per entry in the order
 * listed. The first value of each nested class is 65536 above the first value of the class before
 * it, except string, which starts 327680 (five times 65536) above integer.
 */
public final class R2 {
    /**
     * Holds the lone array-resource constant. Its value, 2130837504, is the lowest in R2 and
     * exactly 65536 below attr.actionBarDivider, the next class's first entry.
     */
    public static final class array {
        @ArrayRes
        public static final int media_quality = 2130837504;
    }

    public static final class attr {
        /**
         * First attribute id, 2130903040. Every later attr field equals this value plus its
         * position, so windowNoTitle at position 370 is 2130903040 + 370 = 2130903410.
         */
        @AttrRes
        public static final int actionBarDivider = 2130903040;
        @AttrRes
        public static final int actionBarItemBackground = 2130903041;
        @AttrRes
        public static final int actionBarPopupTheme = 2130903042;
        @AttrRes
        public static final int actionBarSize = 2130903043;
        @AttrRes
        public static final int actionBarSplitStyle = 2130903044;
        @AttrRes
        public static final int actionBarStyle = 2130903045;
        @AttrRes
        public static final int actionBarTabBarStyle = 2130903046;
        @AttrRes
        public static final int actionBarTabStyle = 2130903047;
        @AttrRes
        public static final int actionBarTabTextStyle = 2130903048;
        @AttrRes
        public static final int actionBarTheme = 2130903049;
        @AttrRes
        public static final int actionBarWidgetTheme = 2130903050;
        @AttrRes
        public static final int actionButtonStyle = 2130903051;
        @AttrRes
        public static final int actionDropDownStyle = 2130903052;
        @AttrRes
        public static final int actionLayout = 2130903053;
        @AttrRes
        public static final int actionMenuTextAppearance = 2130903054;
        @AttrRes
        public static final int actionMenuTextColor = 2130903055;
        @AttrRes
        public static final int actionModeBackground = 2130903056;
        @AttrRes
        public static final int actionModeCloseButtonStyle = 2130903057;
        @AttrRes
        public static final int actionModeCloseDrawable = 2130903058;
        @AttrRes
        public static final int actionModeCopyDrawable = 2130903059;
        @AttrRes
        public static final int actionModeCutDrawable = 2130903060;
        @AttrRes
        public static final int actionModeFindDrawable = 2130903061;
        @AttrRes
        public static final int actionModePasteDrawable = 2130903062;
        @AttrRes
        public static final int actionModePopupWindowStyle = 2130903063;
        @AttrRes
        public static final int actionModeSelectAllDrawable = 2130903064;
        @AttrRes
        public static final int actionModeShareDrawable = 2130903065;
        @AttrRes
        public static final int actionModeSplitBackground = 2130903066;
        @AttrRes
        public static final int actionModeStyle = 2130903067;
        @AttrRes
        public static final int actionModeWebSearchDrawable = 2130903068;
        @AttrRes
        public static final int actionOverflowButtonStyle = 2130903069;
        @AttrRes
        public static final int actionOverflowMenuStyle = 2130903070;
        @AttrRes
        public static final int actionProviderClass = 2130903071;
        @AttrRes
        public static final int actionViewClass = 2130903072;
        @AttrRes
        public static final int activityChooserViewStyle = 2130903073;
        @AttrRes
        public static final int alertDialogButtonGroupStyle = 2130903074;
        @AttrRes
        public static final int alertDialogCenterButtons = 2130903075;
        @AttrRes
        public static final int alertDialogStyle = 2130903076;
        @AttrRes
        public static final int alertDialogTheme = 2130903077;
        @AttrRes
        public static final int allowStacking = 2130903078;
        @AttrRes
        public static final int alpha = 2130903079;
        @AttrRes
        public static final int alphabeticModifiers = 2130903080;
        @AttrRes
        public static final int arrowHeadLength = 2130903081;
        @AttrRes
        public static final int arrowShaftLength = 2130903082;
        @AttrRes
        public static final int autoCompleteTextViewStyle = 2130903083;
        @AttrRes
        public static final int autoSizeMaxTextSize = 2130903084;
        @AttrRes
        public static final int autoSizeMinTextSize = 2130903085;
        @AttrRes
        public static final int autoSizePresetSizes = 2130903086;
        @AttrRes
        public static final int autoSizeStepGranularity = 2130903087;
        @AttrRes
        public static final int autoSizeTextType = 2130903088;
        @AttrRes
        public static final int background = 2130903089;
        @AttrRes
        public static final int backgroundColorSelected = 2130903090;
        @AttrRes
        public static final int backgroundSplit = 2130903091;
        @AttrRes
        public static final int backgroundStacked = 2130903092;
        @AttrRes
        public static final int backgroundTint = 2130903093;
        @AttrRes
        public static final int backgroundTintMode = 2130903094;
        @AttrRes
        public static final int barLength = 2130903095;
        @AttrRes
        public static final int borderlessButtonStyle = 2130903096;
        @AttrRes
        public static final int buttonBarButtonStyle = 2130903097;
        @AttrRes
        public static final int buttonBarNegativeButtonStyle = 2130903098;
        @AttrRes
        public static final int buttonBarNeutralButtonStyle = 2130903099;
        @AttrRes
        public static final int buttonBarPositiveButtonStyle = 2130903100;
        @AttrRes
        public static final int buttonBarStyle = 2130903101;
        @AttrRes
        public static final int buttonGravity = 2130903102;
        @AttrRes
        public static final int buttonPanelSideLayout = 2130903103;
        @AttrRes
        public static final int buttonStyle = 2130903104;
        @AttrRes
        public static final int buttonStyleSmall = 2130903105;
        @AttrRes
        public static final int buttonTint = 2130903106;
        @AttrRes
        public static final int buttonTintMode = 2130903107;
        @AttrRes
        public static final int cacheColorHint = 2130903108;
        /**
         * The four changecoloricon names sort after cacheColorHint because 'h' follows 'a' at the
         * second character. They stay contiguous at 2130903109 through 2130903112.
         */
        @AttrRes
        public static final int changecoloriconwithtextColor = 2130903109;
        @AttrRes
        public static final int changecoloriconwithtextIcon = 2130903110;
        @AttrRes
        public static final int changecoloriconwithtextText = 2130903111;
        @AttrRes
        public static final int changecoloriconwithtextTextSize = 2130903112;
        /**
         * changeredhotradius (2130903113) follows changecoloriconwithtextTextSize because 'r'
         * comes after 'c' at the seventh character. changeredhotshoworhide takes the next value,
         * 2130903114.
         */
        @AttrRes
        public static final int changeredhotradius = 2130903113;
        @AttrRes
        public static final int changeredhotshoworhide = 2130903114;
        @AttrRes
        public static final int checkboxStyle = 2130903115;
        @AttrRes
        public static final int checkedTextViewStyle = 2130903116;
        /**
         * The civ_ attributes sort after checkedTextViewStyle because 'i' follows 'h' at the
         * second character. The four entries take 2130903117 to 2130903120.
         */
        @AttrRes
        public static final int civ_border_color = 2130903117;
        @AttrRes
        public static final int civ_border_overlay = 2130903118;
        @AttrRes
        public static final int civ_border_width = 2130903119;
        @AttrRes
        public static final int civ_fill_color = 2130903120;
        @AttrRes
        public static final int closeIcon = 2130903121;
        @AttrRes
        public static final int closeItemLayout = 2130903122;
        @AttrRes
        public static final int collapseContentDescription = 2130903123;
        @AttrRes
        public static final int collapseIcon = 2130903124;
        /**
         * attr.color (2130903125) is a field inside attr, while R2.color is a sibling nested
         * class. Qualified references such as R2.attr.color and R2.color.gray keep the two apart.
         */
        @AttrRes
        public static final int color = 2130903125;
        @AttrRes
        public static final int colorAccent = 2130903126;
        @AttrRes
        public static final int colorBackgroundFloating = 2130903127;
        @AttrRes
        public static final int colorButtonNormal = 2130903128;
        @AttrRes
        public static final int colorControlActivated = 2130903129;
        @AttrRes
        public static final int colorControlHighlight = 2130903130;
        @AttrRes
        public static final int colorControlNormal = 2130903131;
        @AttrRes
        public static final int colorError = 2130903132;
        @AttrRes
        public static final int colorPrimary = 2130903133;
        @AttrRes
        public static final int colorPrimaryDark = 2130903134;
        @AttrRes
        public static final int colorSwitchThumbNormal = 2130903135;
        @AttrRes
        public static final int commitIcon = 2130903136;
        @AttrRes
        public static final int constraintSet = 2130903137;
        @AttrRes
        public static final int contentDescription = 2130903138;
        @AttrRes
        public static final int contentInsetEnd = 2130903139;
        @AttrRes
        public static final int contentInsetEndWithActions = 2130903140;
        @AttrRes
        public static final int contentInsetLeft = 2130903141;
        @AttrRes
        public static final int contentInsetRight = 2130903142;
        @AttrRes
        public static final int contentInsetStart = 2130903143;
        @AttrRes
        public static final int contentInsetStartWithNavigation = 2130903144;
        @AttrRes
        public static final int controlBackground = 2130903145;
        /**
         * The camel-case crop attributes, from cropAspectRatioX at 2130903146 to cropTouchRadius
         * at 2130903177, come before the underscore-style crop_ group. Every uppercase letter has
         * a lower code than '_', so crop_corner_color follows cropTouchRadius at 2130903178.
         */
        @AttrRes
        public static final int cropAspectRatioX = 2130903146;
        @AttrRes
        public static final int cropAspectRatioY = 2130903147;
        @AttrRes
        public static final int cropAutoZoomEnabled = 2130903148;
        @AttrRes
        public static final int cropBackgroundColor = 2130903149;
        @AttrRes
        public static final int cropBorderCornerColor = 2130903150;
        @AttrRes
        public static final int cropBorderCornerLength = 2130903151;
        @AttrRes
        public static final int cropBorderCornerOffset = 2130903152;
        @AttrRes
        public static final int cropBorderCornerThickness = 2130903153;
        @AttrRes
        public static final int cropBorderLineColor = 2130903154;
        @AttrRes
        public static final int cropBorderLineThickness = 2130903155;
        @AttrRes
        public static final int cropFixAspectRatio = 2130903156;
        @AttrRes
        public static final int cropFlipHorizontally = 2130903157;
        @AttrRes
        public static final int cropFlipVertically = 2130903158;
        @AttrRes
        public static final int cropGuidelines = 2130903159;
        @AttrRes
        public static final int cropGuidelinesColor = 2130903160;
        @AttrRes
        public static final int cropGuidelinesThickness = 2130903161;
        @AttrRes
        public static final int cropInitialCropWindowPaddingRatio = 2130903162;
        @AttrRes
        public static final int cropMaxCropResultHeightPX = 2130903163;
        @AttrRes
        public static final int cropMaxCropResultWidthPX = 2130903164;
        @AttrRes
        public static final int cropMaxZoom = 2130903165;
        @AttrRes
        public static final int cropMinCropResultHeightPX = 2130903166;
        @AttrRes
        public static final int cropMinCropResultWidthPX = 2130903167;
        @AttrRes
        public static final int cropMinCropWindowHeight = 2130903168;
        @AttrRes
        public static final int cropMinCropWindowWidth = 2130903169;
        @AttrRes
        public static final int cropMultiTouchEnabled = 2130903170;
        @AttrRes
        public static final int cropSaveBitmapToInstanceState = 2130903171;
        @AttrRes
        public static final int cropScaleType = 2130903172;
        @AttrRes
        public static final int cropShape = 2130903173;
        @AttrRes
        public static final int cropShowCropOverlay = 2130903174;
        @AttrRes
        public static final int cropShowProgressBar = 2130903175;
        @AttrRes
        public static final int cropSnapRadius = 2130903176;
        @AttrRes
        public static final int cropTouchRadius = 2130903177;
        /**
         * First of the seven underscore-style crop_ attributes, 2130903178 to 2130903184. They
         * hold separate ids from similarly named camel-case entries above, such as
         * cropBorderCornerColor at 2130903150.
         */
        @AttrRes
        public static final int crop_corner_color = 2130903178;
        @AttrRes
        public static final int crop_corner_length = 2130903179;
        @AttrRes
        public static final int crop_corner_width = 2130903180;
        @AttrRes
        public static final int crop_line_color = 2130903181;
        @AttrRes
        public static final int crop_line_width = 2130903182;
        @AttrRes
        public static final int crop_min_length = 2130903183;
        @AttrRes
        public static final int crop_shadow_color = 2130903184;
        @AttrRes
        public static final int customNavigationLayout = 2130903185;
        @AttrRes
        public static final int defaultQueryHint = 2130903186;
        @AttrRes
        public static final int dialogPreferredPadding = 2130903187;
        @AttrRes
        public static final int dialogTheme = 2130903188;
        @AttrRes
        public static final int displayOptions = 2130903189;
        @AttrRes
        public static final int divider = 2130903190;
        @AttrRes
        public static final int dividerHorizontal = 2130903191;
        @AttrRes
        public static final int dividerPadding = 2130903192;
        @AttrRes
        public static final int dividerVertical = 2130903193;
        @AttrRes
        public static final int drawSelectorOnTop = 2130903194;
        @AttrRes
        public static final int drawableSize = 2130903195;
        @AttrRes
        public static final int drawerArrowStyle = 2130903196;
        @AttrRes
        public static final int dropDownListViewStyle = 2130903197;
        @AttrRes
        public static final int dropdownListPreferredItemHeight = 2130903198;
        @AttrRes
        public static final int editTextBackground = 2130903199;
        @AttrRes
        public static final int editTextColor = 2130903200;
        @AttrRes
        public static final int editTextStyle = 2130903201;
        @AttrRes
        public static final int elevation = 2130903202;
        @AttrRes
        public static final int expandActivityOverflowButtonDrawable = 2130903203;
        @AttrRes
        public static final int font = 2130903204;
        @AttrRes
        public static final int fontFamily = 2130903205;
        @AttrRes
        public static final int fontProviderAuthority = 2130903206;
        @AttrRes
        public static final int fontProviderCerts = 2130903207;
        @AttrRes
        public static final int fontProviderFetchStrategy = 2130903208;
        @AttrRes
        public static final int fontProviderFetchTimeout = 2130903209;
        @AttrRes
        public static final int fontProviderPackage = 2130903210;
        @AttrRes
        public static final int fontProviderQuery = 2130903211;
        @AttrRes
        public static final int fontStyle = 2130903212;
        @AttrRes
        public static final int fontWeight = 2130903213;
        @AttrRes
        public static final int gapBetweenBars = 2130903214;
        @AttrRes
        public static final int goIcon = 2130903215;
        @AttrRes
        public static final int height = 2130903216;
        @AttrRes
        public static final int hideOnContentScroll = 2130903217;
        @AttrRes
        public static final int homeAsUpIndicator = 2130903218;
        @AttrRes
        public static final int homeLayout = 2130903219;
        /**
         * attr.icon (2130903220) and id.icon (2131230904) share a name but differ by 327684. R2
         * has no field named icon directly, so every reference must say which nested class it
         * means.
         */
        @AttrRes
        public static final int icon = 2130903220;
        @AttrRes
        public static final int iconTint = 2130903221;
        @AttrRes
        public static final int iconTintMode = 2130903222;
        @AttrRes
        public static final int iconifiedByDefault = 2130903223;
        @AttrRes
        public static final int imageButtonStyle = 2130903224;
        @AttrRes
        public static final int indeterminateProgressStyle = 2130903225;
        @AttrRes
        public static final int initialActivityCount = 2130903226;
        @AttrRes
        public static final int isLightTheme = 2130903227;
        @AttrRes
        public static final int itemPadding = 2130903228;
        @AttrRes
        public static final int layout = 2130903229;
        /**
         * layoutManager precedes the layout_ names because 'M' (77) sorts before '_' (95). The
         * layout_ group then runs contiguously up to layout_optimizationLevel at 2130903273.
         */
        @AttrRes
        public static final int layoutManager = 2130903230;
        /**
         * First of the layout_constraint attributes, where side names such as Baseline, Bottom,
         * End and Guide appear in code-point order. That is why
         * layout_constraintBaseline_toBaselineOf (2130903232) sits between Baseline_creator
         * (2130903231) and Bottom_creator (2130903233).
         */
        @AttrRes
        public static final int layout_constraintBaseline_creator = 2130903231;
        @AttrRes
        public static final int layout_constraintBaseline_toBaselineOf = 2130903232;
        @AttrRes
        public static final int layout_constraintBottom_creator = 2130903233;
        @AttrRes
        public static final int layout_constraintBottom_toBottomOf = 2130903234;
        @AttrRes
        public static final int layout_constraintBottom_toTopOf = 2130903235;
        @AttrRes
        public static final int layout_constraintDimensionRatio = 2130903236;
        @AttrRes
        public static final int layout_constraintEnd_toEndOf = 2130903237;
        @AttrRes
        public static final int layout_constraintEnd_toStartOf = 2130903238;
        @AttrRes
        public static final int layout_constraintGuide_begin = 2130903239;
        @AttrRes
        public static final int layout_constraintGuide_end = 2130903240;
        @AttrRes
        public static final int layout_constraintGuide_percent = 2130903241;
        @AttrRes
        public static final int layout_constraintHeight_default = 2130903242;
        @AttrRes
        public static final int layout_constraintHeight_max = 2130903243;
        @AttrRes
        public static final int layout_constraintHeight_min = 2130903244;
        @AttrRes
        public static final int layout_constraintHorizontal_bias = 2130903245;
        @AttrRes
        public static final int layout_constraintHorizontal_chainStyle = 2130903246;
        @AttrRes
        public static final int layout_constraintHorizontal_weight = 2130903247;
        @AttrRes
        public static final int layout_constraintLeft_creator = 2130903248;
        @AttrRes
        public static final int layout_constraintLeft_toLeftOf = 2130903249;
        @AttrRes
        public static final int layout_constraintLeft_toRightOf = 2130903250;
        @AttrRes
        public static final int layout_constraintRight_creator = 2130903251;
        @AttrRes
        public static final int layout_constraintRight_toLeftOf = 2130903252;
        @AttrRes
        public static final int layout_constraintRight_toRightOf = 2130903253;
        @AttrRes
        public static final int layout_constraintStart_toEndOf = 2130903254;
        @AttrRes
        public static final int layout_constraintStart_toStartOf = 2130903255;
        @AttrRes
        public static final int layout_constraintTop_creator = 2130903256;
        @AttrRes
        public static final int layout_constraintTop_toBottomOf = 2130903257;
        @AttrRes
        public static final int layout_constraintTop_toTopOf = 2130903258;
        @AttrRes
        public static final int layout_constraintVertical_bias = 2130903259;
        @AttrRes
        public static final int layout_constraintVertical_chainStyle = 2130903260;
        @AttrRes
        public static final int layout_constraintVertical_weight = 2130903261;
        @AttrRes
        public static final int layout_constraintWidth_default = 2130903262;
        @AttrRes
        public static final int layout_constraintWidth_max = 2130903263;
        @AttrRes
        public static final int layout_constraintWidth_min = 2130903264;
        /**
         * layout_editor_absoluteX and layout_editor_absoluteY (2130903265, 2130903266) sort after
         * every layout_constraint name because 'e' follows 'c' after the shared layout_ prefix.
         */
        @AttrRes
        public static final int layout_editor_absoluteX = 2130903265;
        @AttrRes
        public static final int layout_editor_absoluteY = 2130903266;
        /**
         * The six layout_goneMargin entries run from 2130903267 (Bottom) to 2130903272 (Top) in
         * letter order of the side name, not in any on-screen order.
         */
        @AttrRes
        public static final int layout_goneMarginBottom = 2130903267;
        @AttrRes
        public static final int layout_goneMarginEnd = 2130903268;
        @AttrRes
        public static final int layout_goneMarginLeft = 2130903269;
        @AttrRes
        public static final int layout_goneMarginRight = 2130903270;
        @AttrRes
        public static final int layout_goneMarginStart = 2130903271;
        @AttrRes
        public static final int layout_goneMarginTop = 2130903272;
        @AttrRes
        public static final int layout_optimizationLevel = 2130903273;
        @AttrRes
        public static final int listChoiceBackgroundIndicator = 2130903274;
        @AttrRes
        public static final int listDividerAlertDialog = 2130903275;
        @AttrRes
        public static final int listItemLayout = 2130903276;
        @AttrRes
        public static final int listLayout = 2130903277;
        @AttrRes
        public static final int listMenuViewStyle = 2130903278;
        @AttrRes
        public static final int listPopupWindowStyle = 2130903279;
        @AttrRes
        public static final int listPreferredItemHeight = 2130903280;
        @AttrRes
        public static final int listPreferredItemHeightLarge = 2130903281;
        @AttrRes
        public static final int listPreferredItemHeightSmall = 2130903282;
        @AttrRes
        public static final int listPreferredItemPaddingLeft = 2130903283;
        @AttrRes
        public static final int listPreferredItemPaddingRight = 2130903284;
        @AttrRes
        public static final int listSelector = 2130903285;
        @AttrRes
        public static final int logo = 2130903286;
        @AttrRes
        public static final int logoDescription = 2130903287;
        @AttrRes
        public static final int maxButtonHeight = 2130903288;
        @AttrRes
        public static final int measureWithLargestChild = 2130903289;
        @AttrRes
        public static final int multiChoiceItemLayout = 2130903290;
        @AttrRes
        public static final int navigationContentDescription = 2130903291;
        @AttrRes
        public static final int navigationIcon = 2130903292;
        @AttrRes
        public static final int navigationMode = 2130903293;
        @AttrRes
        public static final int numericModifiers = 2130903294;
        @AttrRes
        public static final int overlapAnchor = 2130903295;
        @AttrRes
        public static final int paddingBottomNoButtons = 2130903296;
        @AttrRes
        public static final int paddingEnd = 2130903297;
        @AttrRes
        public static final int paddingStart = 2130903298;
        @AttrRes
        public static final int paddingTopNoTitle = 2130903299;
        @AttrRes
        public static final int panelBackground = 2130903300;
        @AttrRes
        public static final int panelMenuListTheme = 2130903301;
        @AttrRes
        public static final int panelMenuListWidth = 2130903302;
        @AttrRes
        public static final int popupMenuStyle = 2130903303;
        @AttrRes
        public static final int popupTheme = 2130903304;
        @AttrRes
        public static final int popupWindowStyle = 2130903305;
        @AttrRes
        public static final int preserveIconSpacing = 2130903306;
        @AttrRes
        public static final int progressBarPadding = 2130903307;
        @AttrRes
        public static final int progressBarStyle = 2130903308;
        @AttrRes
        public static final int queryBackground = 2130903309;
        @AttrRes
        public static final int queryHint = 2130903310;
        @AttrRes
        public static final int radioButtonStyle = 2130903311;
        @AttrRes
        public static final int ratingBarStyle = 2130903312;
        @AttrRes
        public static final int ratingBarStyleIndicator = 2130903313;
        @AttrRes
        public static final int ratingBarStyleSmall = 2130903314;
        @AttrRes
        public static final int reverseLayout = 2130903315;
        @AttrRes
        public static final int scrollDirectionLandscape = 2130903316;
        @AttrRes
        public static final int scrollDirectionPortrait = 2130903317;
        @AttrRes
        public static final int scrollingCache = 2130903318;
        @AttrRes
        public static final int searchHintIcon = 2130903319;
        @AttrRes
        public static final int searchIcon = 2130903320;
        @AttrRes
        public static final int searchViewStyle = 2130903321;
        @AttrRes
        public static final int seekBarStyle = 2130903322;
        @AttrRes
        public static final int selectableItemBackground = 2130903323;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 2130903324;
        @AttrRes
        public static final int showAsAction = 2130903325;
        @AttrRes
        public static final int showDividers = 2130903326;
        @AttrRes
        public static final int showText = 2130903327;
        /**
         * attr.showTitle (2130903328) and id.showTitle (2131231207) are separate constants with
         * the same name and unrelated values.
         */
        @AttrRes
        public static final int showTitle = 2130903328;
        @AttrRes
        public static final int singleChoiceItemLayout = 2130903329;
        @AttrRes
        public static final int smoothScrollbar = 2130903330;
        @AttrRes
        public static final int spanCount = 2130903331;
        @AttrRes
        public static final int spinBars = 2130903332;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 2130903333;
        @AttrRes
        public static final int spinnerStyle = 2130903334;
        @AttrRes
        public static final int splitTrack = 2130903335;
        @AttrRes
        public static final int srcCompat = 2130903336;
        @AttrRes
        public static final int stackFromBottom = 2130903337;
        @AttrRes
        public static final int stackFromEnd = 2130903338;
        @AttrRes
        public static final int state_above_anchor = 2130903339;
        @AttrRes
        public static final int subMenuArrow = 2130903340;
        @AttrRes
        public static final int submitBackground = 2130903341;
        @AttrRes
        public static final int subtitle = 2130903342;
        @AttrRes
        public static final int subtitleTextAppearance = 2130903343;
        @AttrRes
        public static final int subtitleTextColor = 2130903344;
        @AttrRes
        public static final int subtitleTextStyle = 2130903345;
        @AttrRes
        public static final int suggestionRowLayout = 2130903346;
        @AttrRes
        public static final int switchMinWidth = 2130903347;
        @AttrRes
        public static final int switchPadding = 2130903348;
        @AttrRes
        public static final int switchStyle = 2130903349;
        @AttrRes
        public static final int switchTextAppearance = 2130903350;
        @AttrRes
        public static final int tableColumnPadding = 2130903351;
        @AttrRes
        public static final int tableDividerColor = 2130903352;
        @AttrRes
        public static final int tableDividerSize = 2130903353;
        @AttrRes
        public static final int tableMode = 2130903354;
        @AttrRes
        public static final int tableRowHeight = 2130903355;
        @AttrRes
        public static final int tableTextColor = 2130903356;
        @AttrRes
        public static final int tableTextColorSelected = 2130903357;
        @AttrRes
        public static final int tableTextGravity = 2130903358;
        @AttrRes
        public static final int tableTextSize = 2130903359;
        @AttrRes
        public static final int textAllCaps = 2130903360;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 2130903361;
        @AttrRes
        public static final int textAppearanceListItem = 2130903362;
        @AttrRes
        public static final int textAppearanceListItemSecondary = 2130903363;
        @AttrRes
        public static final int textAppearanceListItemSmall = 2130903364;
        @AttrRes
        public static final int textAppearancePopupMenuHeader = 2130903365;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 2130903366;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 2130903367;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 2130903368;
        @AttrRes
        public static final int textColorAlertDialogListItem = 2130903369;
        @AttrRes
        public static final int textColorSearchUrl = 2130903370;
        /**
         * Like its neighbours, theme is an attribute id. Its value, 2130903371, places it between
         * textColorSearchUrl and thickness in code-point order.
         */
        @AttrRes
        public static final int theme = 2130903371;
        @AttrRes
        public static final int thickness = 2130903372;
        @AttrRes
        public static final int thumbTextPadding = 2130903373;
        @AttrRes
        public static final int thumbTint = 2130903374;
        @AttrRes
        public static final int thumbTintMode = 2130903375;
        @AttrRes
        public static final int tickMark = 2130903376;
        @AttrRes
        public static final int tickMarkTint = 2130903377;
        @AttrRes
        public static final int tickMarkTintMode = 2130903378;
        @AttrRes
        public static final int tint = 2130903379;
        @AttrRes
        public static final int tintMode = 2130903380;
        /**
         * attr.title is 2130903381, whereas id.title is 2131231233, so the nested class name
         * decides which one a reference means.
         */
        @AttrRes
        public static final int title = 2130903381;
        @AttrRes
        public static final int titleMargin = 2130903382;
        @AttrRes
        public static final int titleMarginBottom = 2130903383;
        @AttrRes
        public static final int titleMarginEnd = 2130903384;
        @AttrRes
        public static final int titleMarginStart = 2130903385;
        @AttrRes
        public static final int titleMarginTop = 2130903386;
        @AttrRes
        public static final int titleMargins = 2130903387;
        @AttrRes
        public static final int titleTextAppearance = 2130903388;
        @AttrRes
        public static final int titleTextColor = 2130903389;
        @AttrRes
        public static final int titleTextStyle = 2130903390;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 2130903391;
        @AttrRes
        public static final int toolbarStyle = 2130903392;
        @AttrRes
        public static final int tooltipForegroundColor = 2130903393;
        @AttrRes
        public static final int tooltipFrameBackground = 2130903394;
        @AttrRes
        public static final int tooltipText = 2130903395;
        @AttrRes
        public static final int track = 2130903396;
        @AttrRes
        public static final int trackTint = 2130903397;
        @AttrRes
        public static final int trackTintMode = 2130903398;
        @AttrRes
        public static final int transcriptMode = 2130903399;
        @AttrRes
        public static final int voiceIcon = 2130903400;
        @AttrRes
        public static final int windowActionBar = 2130903401;
        @AttrRes
        public static final int windowActionBarOverlay = 2130903402;
        @AttrRes
        public static final int windowActionModeOverlay = 2130903403;
        @AttrRes
        public static final int windowFixedHeightMajor = 2130903404;
        @AttrRes
        public static final int windowFixedHeightMinor = 2130903405;
        @AttrRes
        public static final int windowFixedWidthMajor = 2130903406;
        @AttrRes
        public static final int windowFixedWidthMinor = 2130903407;
        @AttrRes
        public static final int windowMinWidthMajor = 2130903408;
        @AttrRes
        public static final int windowMinWidthMinor = 2130903409;
        /**
         * Last attribute, 2130903410. These constants are inlined into referencing classes at
         * compile time, so changing any value here has no effect on already compiled classes until
         * they are recompiled.
         */
        @AttrRes
        public static final int windowNoTitle = 2130903410;
    }

    public static final class bool {
        @BoolRes
        public static final int abc_action_bar_embed_tabs = 2130968576;
        @BoolRes
        public static final int abc_allow_stacked_button_bar = 2130968577;
        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 2130968578;
        @BoolRes
        public static final int abc_config_closeDialogWhenTouchOutside = 2130968579;
        @BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2130968580;
    }

    public static final class color {
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_dark = 2131034112;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_light = 2131034113;
        @ColorRes
        public static final int abc_btn_colored_borderless_text_material = 2131034114;
        @ColorRes
        public static final int abc_btn_colored_text_material = 2131034115;
        @ColorRes
        public static final int abc_color_highlight_material = 2131034116;
        @ColorRes
        public static final int abc_hint_foreground_material_dark = 2131034117;
        @ColorRes
        public static final int abc_hint_foreground_material_light = 2131034118;
        @ColorRes
        public static final int abc_input_method_navigation_guard = 2131034119;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_dark = 2131034120;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_light = 2131034121;
        @ColorRes
        public static final int abc_primary_text_material_dark = 2131034122;
        @ColorRes
        public static final int abc_primary_text_material_light = 2131034123;
        @ColorRes
        public static final int abc_search_url_text = 2131034124;
        @ColorRes
        public static final int abc_search_url_text_normal = 2131034125;
        @ColorRes
        public static final int abc_search_url_text_pressed = 2131034126;
        @ColorRes
        public static final int abc_search_url_text_selected = 2131034127;
        @ColorRes
        public static final int abc_secondary_text_material_dark = 2131034128;
        @ColorRes
        public static final int abc_secondary_text_material_light = 2131034129;
        @ColorRes
        public static final int abc_tint_btn_checkable = 2131034130;
        @ColorRes
        public static final int abc_tint_default = 2131034131;
        @ColorRes
        public static final int abc_tint_edittext = 2131034132;
        @ColorRes
        public static final int abc_tint_seek_thumb = 2131034133;
        @ColorRes
        public static final int abc_tint_spinner = 2131034134;
        @ColorRes
        public static final int abc_tint_switch_track = 2131034135;
        @ColorRes
        public static final int accent_material_dark = 2131034136;
        @ColorRes
        public static final int accent_material_light = 2131034137;
        @ColorRes
        public static final int background_floating_material_dark = 2131034138;
        @ColorRes
        public static final int background_floating_material_light = 2131034139;
        @ColorRes
        public static final int background_gray = 2131034140;
        @ColorRes
        public static final int background_gray_light = 2131034141;
        @ColorRes
        public static final int background_material_dark = 2131034142;
        @ColorRes
        public static final int background_material_light = 2131034143;
        @ColorRes
        public static final int bg_video_view = 2131034144;
        @ColorRes
        public static final int bl = 2131034145;
        @ColorRes
        public static final int border_color = 2131034146;
        @ColorRes
        public static final int bright_foreground_disabled_material_dark = 2131034147;
        @ColorRes
        public static final int bright_foreground_disabled_material_light = 2131034148;
        @ColorRes
        public static final int bright_foreground_inverse_material_dark = 2131034149;
        @ColorRes
        public static final int bright_foreground_inverse_material_light = 2131034150;
        @ColorRes
        public static final int bright_foreground_material_dark = 2131034151;
        @ColorRes
        public static final int bright_foreground_material_light = 2131034152;
        @ColorRes
        public static final int button_material_dark = 2131034153;
        @ColorRes
        public static final int button_material_light = 2131034154;
        @ColorRes
        public static final int button_text_color = 2131034155;
        /**
         * colorAccent, colorPrimary and colorPrimaryDark (2131034156 to 2131034158) come before
         * color_main_left_click (2131034159) because 'A' and 'P' have lower codes than '_'. The
         * same three names exist in attr with unrelated values, such as attr.colorPrimary at
         * 2130903133.
         */
        @ColorRes
        public static final int colorAccent = 2131034156;
        @ColorRes
        public static final int colorPrimary = 2131034157;
        @ColorRes
        public static final int colorPrimaryDark = 2131034158;
        @ColorRes
        public static final int color_main_left_click = 2131034159;
        @ColorRes
        public static final int color_main_left_text_normal = 2131034160;
        @ColorRes
        public static final int color_main_right = 2131034161;
        @ColorRes
        public static final int cus_bg_theme = 2131034162;
        @ColorRes
        public static final int dim_foreground_disabled_material_dark = 2131034163;
        @ColorRes
        public static final int dim_foreground_disabled_material_light = 2131034164;
        @ColorRes
        public static final int dim_foreground_material_dark = 2131034165;
        @ColorRes
        public static final int dim_foreground_material_light = 2131034166;
        @ColorRes
        public static final int divider_blue = 2131034167;
        @ColorRes
        public static final int divider_gray = 2131034168;
        @ColorRes
        public static final int error_color_material = 2131034169;
        @ColorRes
        public static final int float_transparent = 2131034170;
        @ColorRes
        public static final int foreground_material_dark = 2131034171;
        @ColorRes
        public static final int foreground_material_light = 2131034172;
        @ColorRes
        public static final int gray = 2131034173;
        /**
         * gray_19 (2131034174) precedes gray_3 (2131034175) because names are compared character
         * by character. '1' sorts before '3', so the count of digits has no bearing on position.
         */
        @ColorRes
        public static final int gray_19 = 2131034174;
        @ColorRes
        public static final int gray_3 = 2131034175;
        @ColorRes
        public static final int gray_6 = 2131034176;
        @ColorRes
        public static final int gray_7a = 2131034177;
        @ColorRes
        public static final int gray_8 = 2131034178;
        @ColorRes
        public static final int gray_9 = 2131034179;
        @ColorRes
        public static final int gray_a = 2131034180;
        /**
         * gray_a (2131034180) precedes gray_a1 (2131034181) because a name that is a prefix of a
         * longer one sorts first. The same holds for gray_d (2131034186) before gray_d2
         * (2131034187).
         */
        @ColorRes
        public static final int gray_a1 = 2131034181;
        @ColorRes
        public static final int gray_b3 = 2131034182;
        @ColorRes
        public static final int gray_bf = 2131034183;
        @ColorRes
        public static final int gray_c = 2131034184;
        @ColorRes
        public static final int gray_cd = 2131034185;
        @ColorRes
        public static final int gray_d = 2131034186;
        @ColorRes
        public static final int gray_d2 = 2131034187;
        @ColorRes
        public static final int gray_d4 = 2131034188;
        @ColorRes
        public static final int gray_d9 = 2131034189;
        @ColorRes
        public static final int gray_e = 2131034190;
        @ColorRes
        public static final int gray_e0 = 2131034191;
        @ColorRes
        public static final int gray_e3 = 2131034192;
        @ColorRes
        public static final int gray_e6 = 2131034193;
        @ColorRes
        public static final int gray_ed = 2131034194;
        @ColorRes
        public static final int gray_ef = 2131034195;
        @ColorRes
        public static final int gray_f0 = 2131034196;
        @ColorRes
        public static final int gray_f2 = 2131034197;
        @ColorRes
        public static final int gray_f4 = 2131034198;
        @ColorRes
        public static final int gray_f5 = 2131034199;
        @ColorRes
        public static final int gray_f6 = 2131034200;
        @ColorRes
        public static final int gray_f7 = 2131034201;
        @ColorRes
        public static final int gray_f8 = 2131034202;
        @ColorRes
        public static final int gray_f9 = 2131034203;
        @ColorRes
        public static final int gray_fa = 2131034204;
        @ColorRes
        public static final int highlighted_text_material_dark = 2131034205;
        @ColorRes
        public static final int highlighted_text_material_light = 2131034206;
        @ColorRes
        public static final int login_button_click_color = 2131034207;
        @ColorRes
        public static final int login_button_color = 2131034208;
        @ColorRes
        public static final int login_text_color = 2131034209;
        @ColorRes
        public static final int mark_line = 2131034210;
        @ColorRes
        public static final int material_blue_grey_800 = 2131034211;
        @ColorRes
        public static final int material_blue_grey_900 = 2131034212;
        @ColorRes
        public static final int material_blue_grey_950 = 2131034213;
        @ColorRes
        public static final int material_deep_teal_200 = 2131034214;
        @ColorRes
        public static final int material_deep_teal_500 = 2131034215;
        @ColorRes
        public static final int material_grey_100 = 2131034216;
        @ColorRes
        public static final int material_grey_300 = 2131034217;
        /**
         * material_grey_50 (2131034218) sits after material_grey_300 (2131034217) and before
         * material_grey_600 (2131034219), because '5' falls between '3' and '6' at the first
         * differing character.
         */
        @ColorRes
        public static final int material_grey_50 = 2131034218;
        @ColorRes
        public static final int material_grey_600 = 2131034219;
        @ColorRes
        public static final int material_grey_800 = 2131034220;
        @ColorRes
        public static final int material_grey_850 = 2131034221;
        @ColorRes
        public static final int material_grey_900 = 2131034222;
        @ColorRes
        public static final int media_quality_selected = 2131034223;
        @ColorRes
        public static final int new_apk_transparent = 2131034224;
        @ColorRes
        public static final int notification_action_color_filter = 2131034225;
        @ColorRes
        public static final int notification_icon_bg_color = 2131034226;
        @ColorRes
        public static final int notification_material_background_media_default_color = 2131034227;
        @ColorRes
        public static final int photo_crop_dim_color = 2131034228;
        @ColorRes
        public static final int photo_crop_highlight_color = 2131034229;
        @ColorRes
        public static final int pop_click = 2131034230;
        @ColorRes
        public static final int primary_dark_material_dark = 2131034231;
        @ColorRes
        public static final int primary_dark_material_light = 2131034232;
        @ColorRes
        public static final int primary_material_dark = 2131034233;
        @ColorRes
        public static final int primary_material_light = 2131034234;
        @ColorRes
        public static final int primary_text_default_material_dark = 2131034235;
        @ColorRes
        public static final int primary_text_default_material_light = 2131034236;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 2131034237;
        @ColorRes
        public static final int primary_text_disabled_material_light = 2131034238;
        @ColorRes
        public static final int radiobutton_textcolor_gray = 2131034239;
        @ColorRes
        public static final int radiobutton_textcolor_graynine = 2131034240;
        @ColorRes
        public static final int radiobutton_textcolor_style = 2131034241;
        @ColorRes
        public static final int recover_screen_text = 2131034242;
        @ColorRes
        public static final int ripple_material_dark = 2131034243;
        @ColorRes
        public static final int ripple_material_light = 2131034244;
        @ColorRes
        public static final int secondary_text_default_material_dark = 2131034245;
        @ColorRes
        public static final int secondary_text_default_material_light = 2131034246;
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 2131034247;
        @ColorRes
        public static final int secondary_text_disabled_material_light = 2131034248;
        @ColorRes
        public static final int seek_background = 2131034249;
        @ColorRes
        public static final int seek_ball = 2131034250;
        @ColorRes
        public static final int seek_progress = 2131034251;
        @ColorRes
        public static final int seek_secondary_progress = 2131034252;
        @ColorRes
        public static final int selector_blue_and_gray = 2131034253;
        @ColorRes
        public static final int selector_light_and_deep_blue = 2131034254;
        @ColorRes
        public static final int selector_white_and_blue = 2131034255;
        @ColorRes
        public static final int solid_black = 2131034256;
        @ColorRes
        public static final int sweet_dialog_bg_color = 2131034257;
        @ColorRes
        public static final int switch_thumb_disabled_material_dark = 2131034258;
        @ColorRes
        public static final int switch_thumb_disabled_material_light = 2131034259;
        @ColorRes
        public static final int switch_thumb_material_dark = 2131034260;
        @ColorRes
        public static final int switch_thumb_material_light = 2131034261;
        @ColorRes
        public static final int switch_thumb_normal_material_dark = 2131034262;
        @ColorRes
        public static final int switch_thumb_normal_material_light = 2131034263;
        @ColorRes
        public static final int text_color = 2131034264;
        @ColorRes
        public static final int text_content = 2131034265;
        @ColorRes
        public static final int text_hint = 2131034266;
        @ColorRes
        public static final int tooltip_background_dark = 2131034267;
        @ColorRes
        public static final int tooltip_background_light = 2131034268;
        /**
         * The transparent_black_ entries run from _0 at 2131034269 to _f0 at 2131034278, with
         * digit suffixes before letter suffixes; for example, _99 (2131034274) precedes _b0
         * (2131034275).
         */
        @ColorRes
        public static final int transparent_black_0 = 2131034269;
        @ColorRes
        public static final int transparent_black_40 = 2131034270;
        @ColorRes
        public static final int transparent_black_60 = 2131034271;
        @ColorRes
        public static final int transparent_black_66 = 2131034272;
        @ColorRes
        public static final int transparent_black_77 = 2131034273;
        @ColorRes
        public static final int transparent_black_99 = 2131034274;
        @ColorRes
        public static final int transparent_black_b0 = 2131034275;
        @ColorRes
        public static final int transparent_black_cc = 2131034276;
        @ColorRes
        public static final int transparent_black_e0 = 2131034277;
        @ColorRes
        public static final int transparent_black_f0 = 2131034278;
        @ColorRes
        public static final int transparent_white_66 = 2131034279;
        /**
         * color.video_skip (2131034280) shares its name with string.video_skip (2131624035). They
         * name different resource kinds, and their values differ by 589755.
         */
        @ColorRes
        public static final int video_skip = 2131034280;
        @ColorRes
        public static final int wh = 2131034281;
    }

    public static final class dimen {
        @DimenRes
        public static final int abc_action_bar_content_inset_material = 2131099648;
        @DimenRes
        public static final int abc_action_bar_content_inset_with_nav = 2131099649;
        @DimenRes
        public static final int abc_action_bar_default_height_material = 2131099650;
        @DimenRes
        public static final int abc_action_bar_default_padding_end_material = 2131099651;
        @DimenRes
        public static final int abc_action_bar_default_padding_start_material = 2131099652;
        @DimenRes
        public static final int abc_action_bar_elevation_material = 2131099653;
        @DimenRes
        public static final int abc_action_bar_icon_vertical_padding_material = 2131099654;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_end_material = 2131099655;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_start_material = 2131099656;
        @DimenRes
        public static final int abc_action_bar_progress_bar_size = 2131099657;
        @DimenRes
        public static final int abc_action_bar_stacked_max_height = 2131099658;
        @DimenRes
        public static final int abc_action_bar_stacked_tab_max_width = 2131099659;
        @DimenRes
        public static final int abc_action_bar_subtitle_bottom_margin_material = 2131099660;
        @DimenRes
        public static final int abc_action_bar_subtitle_top_margin_material = 2131099661;
        @DimenRes
        public static final int abc_action_button_min_height_material = 2131099662;
        @DimenRes
        public static final int abc_action_button_min_width_material = 2131099663;
        @DimenRes
        public static final int abc_action_button_min_width_overflow_material = 2131099664;
        @DimenRes
        public static final int abc_alert_dialog_button_bar_height = 2131099665;
        @DimenRes
        public static final int abc_button_inset_horizontal_material = 2131099666;
        @DimenRes
        public static final int abc_button_inset_vertical_material = 2131099667;
        @DimenRes
        public static final int abc_button_padding_horizontal_material = 2131099668;
        @DimenRes
        public static final int abc_button_padding_vertical_material = 2131099669;
        @DimenRes
        public static final int abc_cascading_menus_min_smallest_width = 2131099670;
        @DimenRes
        public static final int abc_config_prefDialogWidth = 2131099671;
        @DimenRes
        public static final int abc_control_corner_material = 2131099672;
        @DimenRes
        public static final int abc_control_inset_material = 2131099673;
        @DimenRes
        public static final int abc_control_padding_material = 2131099674;
        @DimenRes
        public static final int abc_dialog_fixed_height_major = 2131099675;
        @DimenRes
        public static final int abc_dialog_fixed_height_minor = 2131099676;
        @DimenRes
        public static final int abc_dialog_fixed_width_major = 2131099677;
        @DimenRes
        public static final int abc_dialog_fixed_width_minor = 2131099678;
        @DimenRes
        public static final int abc_dialog_list_padding_bottom_no_buttons = 2131099679;
        @DimenRes
        public static final int abc_dialog_list_padding_top_no_title = 2131099680;
        @DimenRes
        public static final int abc_dialog_min_width_major = 2131099681;
        @DimenRes
        public static final int abc_dialog_min_width_minor = 2131099682;
        @DimenRes
        public static final int abc_dialog_padding_material = 2131099683;
        @DimenRes
        public static final int abc_dialog_padding_top_material = 2131099684;
        @DimenRes
        public static final int abc_dialog_title_divider_material = 2131099685;
        @DimenRes
        public static final int abc_disabled_alpha_material_dark = 2131099686;
        @DimenRes
        public static final int abc_disabled_alpha_material_light = 2131099687;
        @DimenRes
        public static final int abc_dropdownitem_icon_width = 2131099688;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_left = 2131099689;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_right = 2131099690;
        @DimenRes
        public static final int abc_edit_text_inset_bottom_material = 2131099691;
        @DimenRes
        public static final int abc_edit_text_inset_horizontal_material = 2131099692;
        @DimenRes
        public static final int abc_edit_text_inset_top_material = 2131099693;
        @DimenRes
        public static final int abc_floating_window_z = 2131099694;
        @DimenRes
        public static final int abc_list_item_padding_horizontal_material = 2131099695;
        @DimenRes
        public static final int abc_panel_menu_list_width = 2131099696;
        @DimenRes
        public static final int abc_progress_bar_height_material = 2131099697;
        @DimenRes
        public static final int abc_search_view_preferred_height = 2131099698;
        @DimenRes
        public static final int abc_search_view_preferred_width = 2131099699;
        @DimenRes
        public static final int abc_seekbar_track_background_height_material = 2131099700;
        @DimenRes
        public static final int abc_seekbar_track_progress_height_material = 2131099701;
        @DimenRes
        public static final int abc_select_dialog_padding_start_material = 2131099702;
        @DimenRes
        public static final int abc_switch_padding = 2131099703;
        @DimenRes
        public static final int abc_text_size_body_1_material = 2131099704;
        @DimenRes
        public static final int abc_text_size_body_2_material = 2131099705;
        @DimenRes
        public static final int abc_text_size_button_material = 2131099706;
        @DimenRes
        public static final int abc_text_size_caption_material = 2131099707;
        @DimenRes
        public static final int abc_text_size_display_1_material = 2131099708;
        @DimenRes
        public static final int abc_text_size_display_2_material = 2131099709;
        @DimenRes
        public static final int abc_text_size_display_3_material = 2131099710;
        @DimenRes
        public static final int abc_text_size_display_4_material = 2131099711;
        @DimenRes
        public static final int abc_text_size_headline_material = 2131099712;
        @DimenRes
        public static final int abc_text_size_large_material = 2131099713;
        @DimenRes
        public static final int abc_text_size_medium_material = 2131099714;
        @DimenRes
        public static final int abc_text_size_menu_header_material = 2131099715;
        @DimenRes
        public static final int abc_text_size_menu_material = 2131099716;
        @DimenRes
        public static final int abc_text_size_small_material = 2131099717;
        @DimenRes
        public static final int abc_text_size_subhead_material = 2131099718;
        @DimenRes
        public static final int abc_text_size_subtitle_material_toolbar = 2131099719;
        @DimenRes
        public static final int abc_text_size_title_material = 2131099720;
        @DimenRes
        public static final int abc_text_size_title_material_toolbar = 2131099721;
        @DimenRes
        public static final int aspect_btn_height = 2131099722;
        @DimenRes
        public static final int aspect_btn_size = 2131099723;
        @DimenRes
        public static final int compat_button_inset_horizontal_material = 2131099724;
        @DimenRes
        public static final int compat_button_inset_vertical_material = 2131099725;
        @DimenRes
        public static final int compat_button_padding_horizontal_material = 2131099726;
        @DimenRes
        public static final int compat_button_padding_vertical_material = 2131099727;
        @DimenRes
        public static final int compat_control_corner_material = 2131099728;
        @DimenRes
        public static final int control_bar_height = 2131099729;
        /**
         * d10 through d8 run 2131099730 to 2131099740 in character order. That puts d120 third and
         * d3 eighth, even though 3 is the smallest of the numeric suffixes.
         */
        @DimenRes
        public static final int d10 = 2131099730;
        @DimenRes
        public static final int d12 = 2131099731;
        @DimenRes
        public static final int d120 = 2131099732;
        @DimenRes
        public static final int d15 = 2131099733;
        @DimenRes
        public static final int d18 = 2131099734;
        @DimenRes
        public static final int d20 = 2131099735;
        @DimenRes
        public static final int d25 = 2131099736;
        @DimenRes
        public static final int d3 = 2131099737;
        @DimenRes
        public static final int d5 = 2131099738;
        @DimenRes
        public static final int d60 = 2131099739;
        @DimenRes
        public static final int d8 = 2131099740;
        /**
         * The five danmaku_input_options_ dimensions sit contiguously at 2131099741 to 2131099745.
         * The four color_radio_btn_ entries come before the bare height entry because 'c' sorts
         * before 'h'.
         */
        @DimenRes
        public static final int danmaku_input_options_color_radio_btn_height = 2131099741;
        @DimenRes
        public static final int danmaku_input_options_color_radio_btn_margin = 2131099742;
        @DimenRes
        public static final int danmaku_input_options_color_radio_btn_size = 2131099743;
        @DimenRes
        public static final int danmaku_input_options_color_radio_btn_width = 2131099744;
        @DimenRes
        public static final int danmaku_input_options_height = 2131099745;
        @DimenRes
        public static final int disabled_alpha_material_dark = 2131099746;
        @DimenRes
        public static final int disabled_alpha_material_light = 2131099747;
        @DimenRes
        public static final int highlight_alpha_material_colored = 2131099748;
        @DimenRes
        public static final int highlight_alpha_material_dark = 2131099749;
        @DimenRes
        public static final int highlight_alpha_material_light = 2131099750;
        @DimenRes
        public static final int hint_alpha_material_dark = 2131099751;
        @DimenRes
        public static final int hint_alpha_material_light = 2131099752;
        @DimenRes
        public static final int hint_pressed_alpha_material_dark = 2131099753;
        @DimenRes
        public static final int hint_pressed_alpha_material_light = 2131099754;
        @DimenRes
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099755;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131099756;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_velocity = 2131099757;
        @DimenRes
        public static final int notification_action_icon_size = 2131099758;
        @DimenRes
        public static final int notification_action_text_size = 2131099759;
        @DimenRes
        public static final int notification_big_circle_margin = 2131099760;
        @DimenRes
        public static final int notification_content_margin_start = 2131099761;
        @DimenRes
        public static final int notification_large_icon_height = 2131099762;
        @DimenRes
        public static final int notification_large_icon_width = 2131099763;
        @DimenRes
        public static final int notification_main_column_padding_top = 2131099764;
        @DimenRes
        public static final int notification_media_narrow_margin = 2131099765;
        @DimenRes
        public static final int notification_right_icon_size = 2131099766;
        @DimenRes
        public static final int notification_right_side_padding_top = 2131099767;
        @DimenRes
        public static final int notification_small_icon_background_padding = 2131099768;
        @DimenRes
        public static final int notification_small_icon_size_as_large = 2131099769;
        @DimenRes
        public static final int notification_subtext_size = 2131099770;
        @DimenRes
        public static final int notification_top_pad = 2131099771;
        @DimenRes
        public static final int notification_top_pad_large_text = 2131099772;
        @DimenRes
        public static final int photo_crop_stroke_width = 2131099773;
        @DimenRes
        public static final int photo_crop_width = 2131099774;
        @DimenRes
        public static final int photo_preview_size = 2131099775;
        @DimenRes
        public static final int s15 = 2131099776;
        @DimenRes
        public static final int s16 = 2131099777;
        @DimenRes
        public static final int s17 = 2131099778;
        @DimenRes
        public static final int s22 = 2131099779;
        @DimenRes
        public static final int settings_btn_width = 2131099780;
        @DimenRes
        public static final int textsize = 2131099781;
        @DimenRes
        public static final int title_height = 2131099782;
        @DimenRes
        public static final int title_textsize = 2131099783;
        @DimenRes
        public static final int tooltip_corner_radius = 2131099784;
        @DimenRes
        public static final int tooltip_horizontal_padding = 2131099785;
        @DimenRes
        public static final int tooltip_margin = 2131099786;
        @DimenRes
        public static final int tooltip_precise_anchor_extra_offset = 2131099787;
        @DimenRes
        public static final int tooltip_precise_anchor_threshold = 2131099788;
        @DimenRes
        public static final int tooltip_vertical_padding = 2131099789;
        @DimenRes
        public static final int tooltip_y_offset_non_touch = 2131099790;
        /**
         * Last dimension id, 2131099791; 2131099791 - 2131099648 + 1 gives the 144 entries.
         */
        @DimenRes
        public static final int tooltip_y_offset_touch = 2131099791;
    }

    public static final class drawable {
        /**
         * First drawable id, 2131165184, 65536 above dimen's first. The abc_ entries run
         * contiguously from here to abc_vector_test at 2131165266.
         */
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 2131165185;
        @DrawableRes
        public static final int abc_btn_borderless_material = 2131165186;
        @DrawableRes
        public static final int abc_btn_check_material = 2131165187;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 2131165188;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 2131165189;
        @DrawableRes
        public static final int abc_btn_colored_material = 2131165190;
        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 2131165191;
        @DrawableRes
        public static final int abc_btn_radio_material = 2131165192;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131165193;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131165194;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165195;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165196;
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 2131165197;
        @DrawableRes
        public static final int abc_cab_background_top_material = 2131165198;
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 2131165199;
        @DrawableRes
        public static final int abc_control_background_material = 2131165200;
        @DrawableRes
        public static final int abc_dialog_material_background = 2131165201;
        @DrawableRes
        public static final int abc_edit_text_material = 2131165202;
        @DrawableRes
        public static final int abc_ic_ab_back_material = 2131165203;
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131165204;
        @DrawableRes
        public static final int abc_ic_clear_material = 2131165205;
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165206;
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 2131165207;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165208;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131165209;
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 2131165210;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165211;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165212;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 2131165213;
        @DrawableRes
        public static final int abc_ic_search_api_material = 2131165214;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 2131165215;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 2131165216;
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 2131165217;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 2131165218;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 2131165219;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 2131165220;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 2131165221;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 2131165222;
        @DrawableRes
        public static final int abc_item_background_holo_light = 2131165223;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 2131165224;
        @DrawableRes
        public static final int abc_list_focused_holo = 2131165225;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 2131165226;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 2131165227;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 2131165228;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 2131165229;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 2131165230;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 2131165231;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 2131165232;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 2131165233;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 2131165234;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165235;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 2131165236;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 2131165237;
        @DrawableRes
        public static final int abc_ratingbar_material = 2131165238;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 2131165239;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131165240;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165241;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165242;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 2131165243;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 2131165244;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 2131165245;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 2131165246;
        @DrawableRes
        public static final int abc_seekbar_track_material = 2131165247;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 2131165248;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 2131165249;
        @DrawableRes
        public static final int abc_switch_thumb_material = 2131165250;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 2131165251;
        @DrawableRes
        public static final int abc_tab_indicator_material = 2131165252;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 2131165253;
        @DrawableRes
        public static final int abc_text_cursor_material = 2131165254;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 2131165255;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 2131165256;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131165257;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 2131165258;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 2131165259;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 2131165260;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 2131165261;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 2131165262;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131165263;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 2131165264;
        @DrawableRes
        public static final int abc_textfield_search_material = 2131165265;
        @DrawableRes
        public static final int abc_vector_test = 2131165266;
        @DrawableRes
        public static final int b = 2131165267;
        /**
         * back, back1, back_blue, back_hover, back_style and back_temp take 2131165268 to
         * 2131165273. back1 precedes back_blue because '1' (49) sorts before '_' (95).
         */
        @DrawableRes
        public static final int back = 2131165268;
        @DrawableRes
        public static final int back1 = 2131165269;
        @DrawableRes
        public static final int back_blue = 2131165270;
        @DrawableRes
        public static final int back_hover = 2131165271;
        @DrawableRes
        public static final int back_style = 2131165272;
        @DrawableRes
        public static final int back_temp = 2131165273;
        @DrawableRes
        public static final int base_back_style = 2131165274;
        @DrawableRes
        public static final int bg_blue_inner = 2131165275;
        @DrawableRes
        public static final int bg_blue_rectangle = 2131165276;
        @DrawableRes
        public static final int bg_blue_round_white_inner = 2131165277;
        @DrawableRes
        public static final int bg_gray_rectangle = 2131165278;
        @DrawableRes
        public static final int bg_grayd_rectangle = 2131165279;
        @DrawableRes
        public static final int bg_ligth_blue_rectangle = 2131165280;
        @DrawableRes
        public static final int bg_paper_define_objective = 2131165281;
        @DrawableRes
        public static final int bg_paper_define_one = 2131165282;
        @DrawableRes
        public static final int bg_paper_define_two = 2131165283;
        @DrawableRes
        public static final int bg_paper_score = 2131165284;
        @DrawableRes
        public static final int bg_red_rectangle = 2131165285;
        @DrawableRes
        public static final int bg_start = 2131165286;
        @DrawableRes
        public static final int bg_white_rectangle = 2131165287;
        @DrawableRes
        public static final int bg_white_round_rectangle = 2131165288;
        @DrawableRes
        public static final int black_arrow = 2131165289;
        @DrawableRes
        public static final int blue = 2131165290;
        @DrawableRes
        public static final int blue_rectangle = 2131165291;
        @DrawableRes
        public static final int blue_round_circle = 2131165292;
        @DrawableRes
        public static final int blue_round_rectangle = 2131165293;
        /**
         * The blue_round_rectangle_ entries (2131165294 to 2131165299) show that a bare name sorts
         * before its extended forms. _normal precedes _normal_new, and _style precedes _style_new.
         */
        @DrawableRes
        public static final int blue_round_rectangle_click = 2131165294;
        @DrawableRes
        public static final int blue_round_rectangle_contrary_style = 2131165295;
        @DrawableRes
        public static final int blue_round_rectangle_normal = 2131165296;
        @DrawableRes
        public static final int blue_round_rectangle_normal_new = 2131165297;
        @DrawableRes
        public static final int blue_round_rectangle_style = 2131165298;
        @DrawableRes
        public static final int blue_round_rectangle_style_new = 2131165299;
        @DrawableRes
        public static final int blue_stroke_circle = 2131165300;
        @DrawableRes
        public static final int button = 2131165301;
        @DrawableRes
        public static final int button_blue_kongxin_round = 2131165302;
        @DrawableRes
        public static final int button_blue_round = 2131165303;
        @DrawableRes
        public static final int button_gray = 2131165304;
        @DrawableRes
        public static final int button_gray_light = 2131165305;
        @DrawableRes
        public static final int button_no = 2131165306;
        @DrawableRes
        public static final int button_textcolor_blue_change_white = 2131165307;
        @DrawableRes
        public static final int button_textcolor_white_change_blue = 2131165308;
        @DrawableRes
        public static final int button_white_round = 2131165309;
        @DrawableRes
        public static final int camera_btn_capture_bg = 2131165310;
        @DrawableRes
        public static final int camera_btn_retry_bg = 2131165311;
        /**
         * checkbox_gray_normal (2131165312) precedes chekbox_blue_checked (2131165313) because, at
         * the fourth character, 'c' sorts before 'k'.
         */
        @DrawableRes
        public static final int checkbox_gray_normal = 2131165312;
        @DrawableRes
        public static final int chekbox_blue_checked = 2131165313;
        @DrawableRes
        public static final int close = 2131165314;
        @DrawableRes
        public static final int coner_style = 2131165315;
        @DrawableRes
        public static final int crop_image_menu_crop_stub = 2131165316;
        @DrawableRes
        public static final int crop_image_menu_flip = 2131165317;
        @DrawableRes
        public static final int crop_image_menu_rotate_left = 2131165318;
        @DrawableRes
        public static final int crop_image_menu_rotate_right = 2131165319;
        @DrawableRes
        public static final int daochucj = 2131165320;
        @DrawableRes
        public static final int dialog_bg = 2131165321;
        @DrawableRes
        public static final int easyscore_login = 2131165322;
        @DrawableRes
        public static final int edit_wh_corners3 = 2131165323;
        @DrawableRes
        public static final int gray_round_circle = 2131165324;
        @DrawableRes
        public static final int gray_round_rectangle = 2131165325;
        @DrawableRes
        public static final int guide_op_video = 2131165326;
        @DrawableRes
        public static final int hb = 2131165327;
        @DrawableRes
        public static final int ic_camera_close = 2131165328;
        @DrawableRes
        public static final int ic_camera_done = 2131165329;
        @DrawableRes
        public static final int ic_camera_retry = 2131165330;
        @DrawableRes
        public static final int ic_camera_switch = 2131165331;
        @DrawableRes
        public static final int ic_menu_close_clear_cancel = 2131165332;
        @DrawableRes
        public static final int ic_pen_notification = 2131165333;
        @DrawableRes
        public static final int ic_pen_notification_small = 2131165334;
        @DrawableRes
        public static final int icon_add = 2131165335;
        @DrawableRes
        public static final int icon_default_moban = 2131165336;
        @DrawableRes
        public static final int icon_delete = 2131165337;
        @DrawableRes
        public static final int icon_delete_topic = 2131165338;
        @DrawableRes
        public static final int icon_detail = 2131165339;
        @DrawableRes
        public static final int icon_down = 2131165340;
        @DrawableRes
        public static final int icon_edit = 2131165341;
        @DrawableRes
        public static final int icon_error = 2131165342;
        @DrawableRes
        public static final int icon_export = 2131165343;
        @DrawableRes
        public static final int icon_load = 2131165344;
        @DrawableRes
        public static final int icon_loading_normal = 2131165345;
        @DrawableRes
        public static final int icon_logo = 2131165346;
        @DrawableRes
        public static final int icon_moban = 2131165347;
        @DrawableRes
        public static final int icon_no_record = 2131165348;
        @DrawableRes
        public static final int icon_picture = 2131165349;
        @DrawableRes
        public static final int icon_pwd = 2131165350;
        @DrawableRes
        public static final int icon_qq = 2131165351;
        @DrawableRes
        public static final int icon_reuse = 2131165352;
        @DrawableRes
        public static final int icon_right = 2131165353;
        @DrawableRes
        public static final int icon_score = 2131165354;
        @DrawableRes
        public static final int icon_search = 2131165355;
        @DrawableRes
        public static final int icon_setting_check = 2131165356;
        @DrawableRes
        public static final int icon_setting_default = 2131165357;
        @DrawableRes
        public static final int icon_share = 2131165358;
        @DrawableRes
        public static final int icon_share_deep = 2131165359;
        @DrawableRes
        public static final int icon_sort_down = 2131165360;
        @DrawableRes
        public static final int icon_sort_up = 2131165361;
        @DrawableRes
        public static final int icon_success = 2131165362;
        @DrawableRes
        public static final int icon_tip = 2131165363;
        @DrawableRes
        public static final int icon_toast = 2131165364;
        @DrawableRes
        public static final int icon_unvisivle = 2131165365;
        @DrawableRes
        public static final int icon_up = 2131165366;
        @DrawableRes
        public static final int icon_use = 2131165367;
        @DrawableRes
        public static final int icon_user = 2131165368;
        @DrawableRes
        public static final int icon_visivle = 2131165369;
        @DrawableRes
        public static final int icon_wechat = 2131165370;
        @DrawableRes
        public static final int icon_yinyong = 2131165371;
        @DrawableRes
        public static final int jiangxu = 2131165372;
        @DrawableRes
        public static final int layer_battery_progress = 2131165373;
        @DrawableRes
        public static final int layer_seek_progress = 2131165374;
        @DrawableRes
        public static final int login_area_close = 2131165375;
        @DrawableRes
        public static final int login_checked = 2131165376;
        @DrawableRes
        public static final int login_dq = 2131165377;
        @DrawableRes
        public static final int login_search_icon = 2131165378;
        /**
         * drawable.logo (2131165379) is the drawable counterpart of the name. attr.logo at
         * 2130903286 is an attribute id, so the nested class is what selects the kind.
         */
        @DrawableRes
        public static final int logo = 2131165379;
        @DrawableRes
        public static final int main_main_click = 2131165380;
        @DrawableRes
        public static final int main_main_normal = 2131165381;
        @DrawableRes
        public static final int main_pigai_click = 2131165382;
        @DrawableRes
        public static final int main_pigai_normal = 2131165383;
        @DrawableRes
        public static final int manager_class = 2131165384;
        @DrawableRes
        public static final int manager_class_delete = 2131165385;
        @DrawableRes
        public static final int manager_class_edit = 2131165386;
        @DrawableRes
        public static final int mydialog_shape = 2131165387;
        @DrawableRes
        public static final int no_picture = 2131165388;
        @DrawableRes
        public static final int nopicture = 2131165389;
        @DrawableRes
        public static final int notification_action_background = 2131165390;
        @DrawableRes
        public static final int notification_bg = 2131165391;
        @DrawableRes
        public static final int notification_bg_low = 2131165392;
        @DrawableRes
        public static final int notification_bg_low_normal = 2131165393;
        @DrawableRes
        public static final int notification_bg_low_pressed = 2131165394;
        @DrawableRes
        public static final int notification_bg_normal = 2131165395;
        @DrawableRes
        public static final int notification_bg_normal_pressed = 2131165396;
        @DrawableRes
        public static final int notification_icon_background = 2131165397;
        @DrawableRes
        public static final int notification_template_icon_bg = 2131165398;
        @DrawableRes
        public static final int notification_template_icon_low_bg = 2131165399;
        @DrawableRes
        public static final int notification_tile_bg = 2131165400;
        @DrawableRes
        public static final int notify_panel_notification_icon_bg = 2131165401;
        @DrawableRes
        public static final int pigai_next = 2131165402;
        @DrawableRes
        public static final int pigai_page_normal = 2131165403;
        @DrawableRes
        public static final int pigai_page_selected = 2131165404;
        @DrawableRes
        public static final int pigai_refresh = 2131165405;
        @DrawableRes
        public static final int pigai_tixing = 2131165406;
        @DrawableRes
        public static final int pop_bg_shape = 2131165407;
        @DrawableRes
        public static final int pop_click_style = 2131165408;
        @DrawableRes
        public static final int progress_bar_loading = 2131165409;
        @DrawableRes
        public static final int progress_dialog_bg = 2131165410;
        @DrawableRes
        public static final int progressbar = 2131165411;
        @DrawableRes
        public static final int pwd_button_style = 2131165412;
        @DrawableRes
        public static final int radio_normal = 2131165413;
        @DrawableRes
        public static final int radio_seleted = 2131165414;
        @DrawableRes
        public static final int radiobutton_hollow = 2131165415;
        @DrawableRes
        public static final int radiobutton_hollow_bg = 2131165416;
        @DrawableRes
        public static final int radiobutton_hollow_hover = 2131165417;
        @DrawableRes
        public static final int radiobutton_textcolor = 2131165418;
        @DrawableRes
        public static final int radiobutton_textcolor_gray = 2131165419;
        @DrawableRes
        public static final int radiobutton_textcolor_gray6 = 2131165420;
        @DrawableRes
        public static final int register_name = 2131165421;
        @DrawableRes
        public static final int register_yzm = 2131165422;
        @DrawableRes
        public static final int reload = 2131165423;
        @DrawableRes
        public static final int search = 2131165424;
        @DrawableRes
        public static final int search_icon = 2131165425;
        @DrawableRes
        public static final int sel_btn_ar_16_9 = 2131165426;
        @DrawableRes
        public static final int sel_btn_ar_4_3 = 2131165427;
        @DrawableRes
        public static final int sel_btn_ar_adjust_screen = 2131165428;
        @DrawableRes
        public static final int sel_btn_ar_adjust_video = 2131165429;
        @DrawableRes
        public static final int sel_btn_danmaku_control = 2131165430;
        @DrawableRes
        public static final int sel_btn_danmaku_input_options_bottom_type = 2131165431;
        @DrawableRes
        public static final int sel_btn_danmaku_input_options_color = 2131165432;
        @DrawableRes
        public static final int sel_btn_danmaku_input_options_medium_textsize = 2131165433;
        @DrawableRes
        public static final int sel_btn_danmaku_input_options_rl_type = 2131165434;
        @DrawableRes
        public static final int sel_btn_danmaku_input_options_small_textsize = 2131165435;
        @DrawableRes
        public static final int sel_btn_danmaku_input_options_top_type = 2131165436;
        @DrawableRes
        public static final int sel_btn_fullscreen = 2131165437;
        @DrawableRes
        public static final int sel_btn_play = 2131165438;
        @DrawableRes
        public static final int sel_btn_share_left = 2131165439;
        @DrawableRes
        public static final int sel_btn_share_right = 2131165440;
        @DrawableRes
        public static final int sel_item_background = 2131165441;
        @DrawableRes
        public static final int sel_media_quality_border = 2131165442;
        @DrawableRes
        public static final int sel_media_quality_text = 2131165443;
        @DrawableRes
        public static final int sel_player_lock = 2131165444;
        @DrawableRes
        public static final int select_down = 2131165445;
        /**
         * Two orderings meet here. selected_all_normal (2131165446) comes before the selector_
         * group (2131165447 to 2131165456) because 'e' < 'o' at the seventh character.
         * seleted_all_selected (2131165457) comes last because 'c' < 't' at the fifth.
         */
        @DrawableRes
        public static final int selected_all_normal = 2131165446;
        @DrawableRes
        public static final int selector_blue_grayd_rectangle = 2131165447;
        @DrawableRes
        public static final int selector_blue_rectangle = 2131165448;
        @DrawableRes
        public static final int selector_checkbox = 2131165449;
        @DrawableRes
        public static final int selector_checkbox_selectedall = 2131165450;
        @DrawableRes
        public static final int selector_circle_blue_gray = 2131165451;
        @DrawableRes
        public static final int selector_circle_raido = 2131165452;
        @DrawableRes
        public static final int selector_for_classid = 2131165453;
        @DrawableRes
        public static final int selector_red_gray_rectangle = 2131165454;
        @DrawableRes
        public static final int selector_round_rectangle = 2131165455;
        @DrawableRes
        public static final int selector_round_rectangle_blue = 2131165456;
        @DrawableRes
        public static final int seleted_all_selected = 2131165457;
        @DrawableRes
        public static final int setting_about = 2131165458;
        @DrawableRes
        public static final int setting_guide = 2131165459;
        @DrawableRes
        public static final int setting_logo = 2131165460;
        @DrawableRes
        public static final int setting_logout = 2131165461;
        @DrawableRes
        public static final int setting_mobile = 2131165462;
        @DrawableRes
        public static final int setting_mobile_selected = 2131165463;
        @DrawableRes
        public static final int setting_name = 2131165464;
        @DrawableRes
        public static final int setting_password = 2131165465;
        @DrawableRes
        public static final int setting_password_selected = 2131165466;
        @DrawableRes
        public static final int setting_question = 2131165467;
        @DrawableRes
        public static final int setting_set = 2131165468;
        @DrawableRes
        public static final int setting_tx = 2131165469;
        @DrawableRes
        public static final int setting_yzm = 2131165470;
        @DrawableRes
        public static final int settingv2_arrow = 2131165471;
        @DrawableRes
        public static final int shape_8000_5corners = 2131165472;
        @DrawableRes
        public static final int shape_dialog_border = 2131165473;
        @DrawableRes
        public static final int shape_player_lock_bg = 2131165474;
        @DrawableRes
        public static final int shape_seek_ball = 2131165475;
        @DrawableRes
        public static final int shape_selected_border = 2131165476;
        @DrawableRes
        public static final int shape_send_danmaku_bg = 2131165477;
        @DrawableRes
        public static final int shape_video_bg = 2131165478;
        @DrawableRes
        public static final int shiquan = 2131165479;
        @DrawableRes
        public static final int storage = 2131165480;
        @DrawableRes
        public static final int term_set = 2131165481;
        @DrawableRes
        public static final int text_select_bg = 2131165482;
        @DrawableRes
        public static final int text_select_color = 2131165483;
        @DrawableRes
        public static final int title_back = 2131165484;
        @DrawableRes
        public static final int title_back_hover = 2131165485;
        @DrawableRes
        public static final int title_back_style = 2131165486;
        @DrawableRes
        public static final int titlemenu_bg = 2131165487;
        @DrawableRes
        public static final int tooltip_frame_dark = 2131165488;
        @DrawableRes
        public static final int tooltip_frame_light = 2131165489;
        @DrawableRes
        public static final int transition_item_background = 2131165490;
        @DrawableRes
        public static final int transparent = 2131165491;
        @DrawableRes
        public static final int upload_progress = 2131165492;
        /**
         * Last drawable id, 2131165493; 2131165493 - 2131165184 + 1 gives the 310 entries.
         * string.user_name is a different constant of a different kind.
         */
        @DrawableRes
        public static final int user = 2131165493;
    }

    public static final class id {
        /**
         * ALT, CTRL, CropOverlayView and CropProgressBar occupy 2131230720 to 2131230723. CTRL
         * precedes CropOverlayView because 'T' (84) is lower than 'r' (114) at the second
         * character.
         */
        @IdRes
        public static final int ALT = 2131230720;
        @IdRes
        public static final int CTRL = 2131230721;
        @IdRes
        public static final int CropOverlayView = 2131230722;
        @IdRes
        public static final int CropProgressBar = 2131230723;
        @IdRes
        public static final int FUNCTION = 2131230724;
        @IdRes
        public static final int ImageView_image = 2131230725;
        @IdRes
        public static final int META = 2131230726;
        @IdRes
        public static final int SHIFT = 2131230727;
        @IdRes
        public static final int SYM = 2131230728;
        /**
         * action0 (2131230729) follows SYM (2131230728) because every lowercase letter, starting
         * at 'a' (97), sorts after every uppercase letter, such as 'S' (83).
         */
        @IdRes
        public static final int action0 = 2131230729;
        @IdRes
        public static final int action_bar = 2131230730;
        @IdRes
        public static final int action_bar_activity_content = 2131230731;
        @IdRes
        public static final int action_bar_container = 2131230732;
        @IdRes
        public static final int action_bar_root = 2131230733;
        @IdRes
        public static final int action_bar_spinner = 2131230734;
        @IdRes
        public static final int action_bar_subtitle = 2131230735;
        @IdRes
        public static final int action_bar_title = 2131230736;
        @IdRes
        public static final int action_container = 2131230737;
        @IdRes
        public static final int action_context_bar = 2131230738;
        @IdRes
        public static final int action_divider = 2131230739;
        @IdRes
        public static final int action_image = 2131230740;
        @IdRes
        public static final int action_menu_divider = 2131230741;
        @IdRes
        public static final int action_menu_presenter = 2131230742;
        @IdRes
        public static final int action_mode_bar = 2131230743;
        @IdRes
        public static final int action_mode_bar_stub = 2131230744;
        @IdRes
        public static final int action_mode_close_button = 2131230745;
        @IdRes
        public static final int action_text = 2131230746;
        @IdRes
        public static final int actions = 2131230747;
        @IdRes
        public static final int activity_chooser_view_content = 2131230748;
        @IdRes
        public static final int add = 2131230749;
        @IdRes
        public static final int alertTitle = 2131230750;
        @IdRes
        public static final int all = 2131230751;
        @IdRes
        public static final int always = 2131230752;
        @IdRes
        public static final int alwaysScroll = 2131230753;
        /**
         * aspect_16_and_9 (2131230754) precedes aspect_4_and_3 (2131230755) because '1' sorts
         * before '4', regardless of the numbers the digits spell.
         */
        @IdRes
        public static final int aspect_16_and_9 = 2131230754;
        @IdRes
        public static final int aspect_4_and_3 = 2131230755;
        @IdRes
        public static final int aspect_fit_parent = 2131230756;
        @IdRes
        public static final int aspect_fit_screen = 2131230757;
        @IdRes
        public static final int aspect_ratio_group = 2131230758;
        @IdRes
        public static final int async = 2131230759;
        @IdRes
        public static final int auto = 2131230760;
        @IdRes
        public static final int basic = 2131230761;
        @IdRes
        public static final int beginning = 2131230762;
        @IdRes
        public static final int blocking = 2131230763;
        @IdRes
        public static final int bottom = 2131230764;
        /**
         * btLogin comes first because 'L' is below 'n' at the third character. btnNext
         * (2131230766) then precedes btn_camera (2131230767) because 'N' is below '_'.
         */
        @IdRes
        public static final int btLogin = 2131230765;
        @IdRes
        public static final int btnNext = 2131230766;
        @IdRes
        public static final int btn_camera = 2131230767;
        @IdRes
        public static final int btn_cancel = 2131230768;
        @IdRes
        public static final int btn_change_mobile = 2131230769;
        @IdRes
        public static final int btn_changemobile_getYzm = 2131230770;
        @IdRes
        public static final int btn_choose_quyu_next = 2131230771;
        @IdRes
        public static final int btn_clear_writingcache = 2131230772;
        @IdRes
        public static final int btn_create_class = 2131230773;
        @IdRes
        public static final int btn_create_student = 2131230774;
        @IdRes
        public static final int btn_delete = 2131230775;
        @IdRes
        public static final int btn_dq = 2131230776;
        @IdRes
        public static final int btn_forget_password = 2131230777;
        @IdRes
        public static final int btn_getYzm = 2131230778;
        @IdRes
        public static final int btn_login = 2131230779;
        @IdRes
        public static final int btn_manager_class_delete = 2131230780;
        @IdRes
        public static final int btn_manager_class_edit = 2131230781;
        @IdRes
        public static final int btn_new_password = 2131230782;
        @IdRes
        public static final int btn_ok = 2131230783;
        @IdRes
        public static final int btn_register = 2131230784;
        @IdRes
        public static final int btn_save_student = 2131230785;
        @IdRes
        public static final int btn_search = 2131230786;
        @IdRes
        public static final int btn_select_all = 2131230787;
        @IdRes
        public static final int btn_send_yanzhengma = 2131230788;
        @IdRes
        public static final int btn_share = 2131230789;
        @IdRes
        public static final int btn_term = 2131230790;
        @IdRes
        public static final int btn_top_back = 2131230791;
        @IdRes
        public static final int btn_top_ok = 2131230792;
        @IdRes
        public static final int btn_update_password = 2131230793;
        @IdRes
        public static final int buttonPanel = 2131230794;
        @IdRes
        public static final int camera_capture = 2131230795;
        @IdRes
        public static final int camera_capture_layout = 2131230796;
        @IdRes
        public static final int camera_capture_retry_layout = 2131230797;
        @IdRes
        public static final int camera_close = 2131230798;
        @IdRes
        public static final int camera_focus = 2131230799;
        @IdRes
        public static final int camera_picture_preview = 2131230800;
        @IdRes
        public static final int camera_retry = 2131230801;
        @IdRes
        public static final int camera_surface = 2131230802;
        @IdRes
        public static final int camera_switch = 2131230803;
        @IdRes
        public static final int camera_switch_wrapper = 2131230804;
        @IdRes
        public static final int cancel_action = 2131230805;
        @IdRes
        public static final int cb_seleted = 2131230806;
        @IdRes
        public static final int cb_show_pwd = 2131230807;
        @IdRes
        public static final int center = 2131230808;
        @IdRes
        public static final int centerCrop = 2131230809;
        @IdRes
        public static final int centerInside = 2131230810;
        @IdRes
        public static final int chains = 2131230811;
        @IdRes
        public static final int checkbox = 2131230812;
        @IdRes
        public static final int child_text = 2131230813;
        @IdRes
        public static final int childlayout = 2131230814;
        @IdRes
        public static final int chronometer = 2131230815;
        @IdRes
        public static final int clipImage = 2131230816;
        @IdRes
        public static final int collapseActionView = 2131230817;
        @IdRes
        public static final int container = 2131230818;
        @IdRes
        public static final int contentPanel = 2131230819;
        @IdRes
        public static final int content_001 = 2131230820;
        @IdRes
        public static final int content_veiw = 2131230821;
        @IdRes
        public static final int cropImageView = 2131230822;
        @IdRes
        public static final int crop_image = 2131230823;
        @IdRes
        public static final int crop_image_menu_crop = 2131230824;
        @IdRes
        public static final int crop_image_menu_flip = 2131230825;
        @IdRes
        public static final int crop_image_menu_flip_horizontally = 2131230826;
        @IdRes
        public static final int crop_image_menu_flip_vertically = 2131230827;
        @IdRes
        public static final int crop_image_menu_rotate_left = 2131230828;
        @IdRes
        public static final int crop_image_menu_rotate_right = 2131230829;
        @IdRes
        public static final int crop_textcaiqian = 2131230830;
        @IdRes
        public static final int crop_wancheng = 2131230831;
        @IdRes
        public static final int custom = 2131230832;
        @IdRes
        public static final int customPanel = 2131230833;
        @IdRes
        public static final int danmaku_player_seek = 2131230834;
        @IdRes
        public static final int decor_content_parent = 2131230835;
        @IdRes
        public static final int default_activity_button = 2131230836;
        @IdRes
        public static final int disableHome = 2131230837;
        @IdRes
        public static final int disabled = 2131230838;
        /**
         * edPwd and edUserId (2131230839, 2131230840) precede ed_new_password (2131230841) because
         * capital letters sort below '_'.
         */
        @IdRes
        public static final int edPwd = 2131230839;
        @IdRes
        public static final int edUserId = 2131230840;
        @IdRes
        public static final int ed_new_password = 2131230841;
        @IdRes
        public static final int ed_new_password_first = 2131230842;
        @IdRes
        public static final int ed_old_password = 2131230843;
        @IdRes
        public static final int edit_query = 2131230844;
        @IdRes
        public static final int edt_create_txt_name = 2131230845;
        @IdRes
        public static final int edt_name = 2131230846;
        @IdRes
        public static final int edt_phone = 2131230847;
        @IdRes
        public static final int edt_search = 2131230848;
        @IdRes
        public static final int edt_yanzhengma = 2131230849;
        @IdRes
        public static final int end = 2131230850;
        @IdRes
        public static final int end_padder = 2131230851;
        @IdRes
        public static final int equallyDivide = 2131230852;
        @IdRes
        public static final int etMobile = 2131230853;
        @IdRes
        public static final int etYzm = 2131230854;
        @IdRes
        public static final int et_addstudent_name = 2131230855;
        @IdRes
        public static final int et_addstudent_xjh = 2131230856;
        @IdRes
        public static final int et_addstudent_zwh = 2131230857;
        @IdRes
        public static final int et_danmaku_content = 2131230858;
        @IdRes
        public static final int et_editstudent_name = 2131230859;
        @IdRes
        public static final int et_editstudent_xjh = 2131230860;
        @IdRes
        public static final int et_editstudent_zwh = 2131230861;
        @IdRes
        public static final int et_enter_class = 2131230862;
        @IdRes
        public static final int et_num = 2131230863;
        @IdRes
        public static final int et_search_content = 2131230864;
        @IdRes
        public static final int et_user_name = 2131230865;
        @IdRes
        public static final int et_user_paw = 2131230866;
        @IdRes
        public static final int expand_activities_button = 2131230867;
        @IdRes
        public static final int expanded_menu = 2131230868;
        @IdRes
        public static final int fitCenter = 2131230869;
        @IdRes
        public static final int fl_choose_class = 2131230870;
        @IdRes
        public static final int fl_media_quality = 2131230871;
        @IdRes
        public static final int fl_msg_dialog = 2131230872;
        @IdRes
        public static final int fl_outside_layout = 2131230873;
        @IdRes
        public static final int fl_reload_layout = 2131230874;
        @IdRes
        public static final int fl_touch_layout = 2131230875;
        @IdRes
        public static final int fl_video_box = 2131230876;
        @IdRes
        public static final int forever = 2131230877;
        @IdRes
        public static final int frg_km = 2131230878;
        @IdRes
        public static final int frg_qu = 2131230879;
        @IdRes
        public static final int frg_school = 2131230880;
        @IdRes
        public static final int frg_wsxx_km = 2131230881;
        @IdRes
        public static final int frg_wsxx_lx = 2131230882;
        @IdRes
        public static final int frg_wsxx_nj = 2131230883;
        @IdRes
        public static final int fullscreen_top_bar = 2131230884;
        @IdRes
        public static final int gaikuang_bangjunfeng = 2131230885;
        @IdRes
        public static final int gaikuang_defenlu = 2131230886;
        @IdRes
        public static final int gaikuang_listview = 2131230887;
        @IdRes
        public static final int gaikuang_zuidifen = 2131230888;
        @IdRes
        public static final int gaikuang_zuigaofen = 2131230889;
        @IdRes
        public static final int giakuang_manfeng = 2131230890;
        @IdRes
        public static final int gv_class = 2131230891;
        @IdRes
        public static final int gv_students = 2131230892;
        @IdRes
        public static final int head = 2131230893;
        @IdRes
        public static final int hlv_pictures = 2131230894;
        @IdRes
        public static final int hlv_topic = 2131230895;
        @IdRes
        public static final int home = 2131230896;
        @IdRes
        public static final int homeAsUp = 2131230897;
        @IdRes
        public static final int horizontal = 2131230898;
        @IdRes
        public static final int horizontalScrollView1 = 2131230899;
        @IdRes
        public static final int ib_clear = 2131230900;
        @IdRes
        public static final int ib_title_back = 2131230901;
        @IdRes
        public static final int ib_top_back = 2131230902;
        @IdRes
        public static final int ibtn_setting = 2131230903;
        /**
         * id.icon (2131230904) is a view id, while the attr of the same name is 2130903220. R2 has
         * no field called icon, so the nested class in the reference is what chooses between them.
         */
        @IdRes
        public static final int icon = 2131230904;
        @IdRes
        public static final int icon_group = 2131230905;
        @IdRes
        public static final int ifRoom = 2131230906;
        @IdRes
        public static final int image = 2131230907;
        @IdRes
        public static final int imageView = 2131230908;
        @IdRes
        public static final int image_touxiang = 2131230909;
        @IdRes
        public static final int img_dq = 2131230910;
        @IdRes
        public static final int info = 2131230911;
        @IdRes
        public static final int input = 2131230912;
        @IdRes
        public static final int input_options_basic = 2131230913;
        @IdRes
        public static final int input_options_bottom_type = 2131230914;
        /**
         * The input_options_color_ ids run 2131230915 to 2131230929 in plain letter order. Entries
         * such as _current, _group and _more_icon are therefore interleaved with the colour names
         * rather than kept apart.
         */
        @IdRes
        public static final int input_options_color_blue = 2131230915;
        @IdRes
        public static final int input_options_color_brown = 2131230916;
        @IdRes
        public static final int input_options_color_current = 2131230917;
        @IdRes
        public static final int input_options_color_drak_blue = 2131230918;
        @IdRes
        public static final int input_options_color_green = 2131230919;
        @IdRes
        public static final int input_options_color_group = 2131230920;
        @IdRes
        public static final int input_options_color_light_green = 2131230921;
        @IdRes
        public static final int input_options_color_lite_blue = 2131230922;
        @IdRes
        public static final int input_options_color_more_icon = 2131230923;
        @IdRes
        public static final int input_options_color_orange = 2131230924;
        @IdRes
        public static final int input_options_color_pink = 2131230925;
        @IdRes
        public static final int input_options_color_purple = 2131230926;
        @IdRes
        public static final int input_options_color_red = 2131230927;
        @IdRes
        public static final int input_options_color_white = 2131230928;
        @IdRes
        public static final int input_options_color_yellow = 2131230929;
        @IdRes
        public static final int input_options_group_textsize = 2131230930;
        @IdRes
        public static final int input_options_group_type = 2131230931;
        @IdRes
        public static final int input_options_medium_textsize = 2131230932;
        @IdRes
        public static final int input_options_more = 2131230933;
        @IdRes
        public static final int input_options_rl_type = 2131230934;
        @IdRes
        public static final int input_options_small_textsize = 2131230935;
        @IdRes
        public static final int input_options_top_type = 2131230936;
        @IdRes
        public static final int italic = 2131230937;
        @IdRes
        public static final int item_touch_helper_previous_elevation = 2131230938;
        @IdRes
        public static final int iv_add = 2131230939;
        @IdRes
        public static final int iv_add_paper = 2131230940;
        @IdRes
        public static final int iv_add_zuoye = 2131230941;
        @IdRes
        public static final int iv_area_dialog_group_state = 2131230942;
        @IdRes
        public static final int iv_back = 2131230943;
        @IdRes
        public static final int iv_back_window = 2131230944;
        @IdRes
        public static final int iv_cancel_send = 2131230945;
        @IdRes
        public static final int iv_cancel_skip = 2131230946;
        @IdRes
        public static final int iv_danmaku_control = 2131230947;
        @IdRes
        public static final int iv_define_objective = 2131230948;
        @IdRes
        public static final int iv_define_one = 2131230949;
        @IdRes
        public static final int iv_define_two = 2131230950;
        @IdRes
        public static final int iv_delete = 2131230951;
        @IdRes
        public static final int iv_detail = 2131230952;
        @IdRes
        public static final int iv_do_send = 2131230953;
        @IdRes
        public static final int iv_finish = 2131230954;
        @IdRes
        public static final int iv_fullscreen = 2131230955;
        @IdRes
        public static final int iv_icon = 2131230956;
        @IdRes
        public static final int iv_image = 2131230957;
        @IdRes
        public static final int iv_load = 2131230958;
        @IdRes
        public static final int iv_mark_refresh = 2131230959;
        @IdRes
        public static final int iv_media_quality = 2131230960;
        @IdRes
        public static final int iv_no_data = 2131230961;
        @IdRes
        public static final int iv_paper_score = 2131230962;
        @IdRes
        public static final int iv_picture = 2131230963;
        @IdRes
        public static final int iv_play = 2131230964;
        @IdRes
        public static final int iv_play_circle = 2131230965;
        @IdRes
        public static final int iv_player_lock = 2131230966;
        @IdRes
        public static final int iv_score = 2131230967;
        @IdRes
        public static final int iv_screenshot = 2131230968;
        @IdRes
        public static final int iv_screenshot_photo = 2131230969;
        @IdRes
        public static final int iv_sort = 2131230970;
        @IdRes
        public static final int iv_sort_title = 2131230971;
        @IdRes
        public static final int iv_studentid = 2131230972;
        @IdRes
        public static final int iv_thumb = 2131230973;
        @IdRes
        public static final int iv_title_menu_icon = 2131230974;
        @IdRes
        public static final int iv_top_back = 2131230975;
        @IdRes
        public static final int iv_video = 2131230976;
        @IdRes
        public static final int iv_yinyong = 2131230977;
        @IdRes
        public static final int js_pop_list = 2131230978;
        @IdRes
        public static final int layout_013 = 2131230979;
        @IdRes
        public static final int layout_title = 2131230980;
        @IdRes
        public static final int layout_updata = 2131230981;
        @IdRes
        public static final int leftCenter = 2131230982;
        @IdRes
        public static final int lin_header_content = 2131230983;
        @IdRes
        public static final int line1 = 2131230984;
        @IdRes
        public static final int line3 = 2131230985;
        @IdRes
        public static final int linearLayout1 = 2131230986;
        @IdRes
        public static final int list = 2131230987;
        @IdRes
        public static final int listMode = 2131230988;
        @IdRes
        public static final int list_item = 2131230989;
        @IdRes
        public static final int list_papers = 2131230990;
        @IdRes
        public static final int list_search = 2131230991;
        @IdRes
        public static final int list_shouye = 2131230992;
        @IdRes
        public static final int list_zuoye = 2131230993;
        @IdRes
        public static final int ll_about = 2131230994;
        @IdRes
        public static final int ll_account_safety = 2131230995;
        @IdRes
        public static final int ll_all = 2131230996;
        @IdRes
        public static final int ll_back = 2131230997;
        @IdRes
        public static final int ll_bottom = 2131230998;
        @IdRes
        public static final int ll_bottom_bar = 2131230999;
        @IdRes
        public static final int ll_change_connect = 2131231000;
        @IdRes
        public static final int ll_change_mobile = 2131231001;
        @IdRes
        public static final int ll_change_password = 2131231002;
        @IdRes
        public static final int ll_city = 2131231003;
        @IdRes
        public static final int ll_class_manager = 2131231004;
        @IdRes
        public static final int ll_clip = 2131231005;
        @IdRes
        public static final int ll_confirm = 2131231006;
        @IdRes
        public static final int ll_content = 2131231007;
        @IdRes
        public static final int ll_contents = 2131231008;
        @IdRes
        public static final int ll_current_one = 2131231009;
        @IdRes
        public static final int ll_current_topic_score = 2131231010;
        @IdRes
        public static final int ll_current_two = 2131231011;
        @IdRes
        public static final int ll_detail = 2131231012;
        @IdRes
        public static final int ll_edit = 2131231013;
        @IdRes
        public static final int ll_edit_danmaku = 2131231014;
        @IdRes
        public static final int ll_empty = 2131231015;
        @IdRes
        public static final int ll_empty_moban = 2131231016;
        @IdRes
        public static final int ll_empty_zuoye = 2131231017;
        @IdRes
        public static final int ll_exit = 2131231018;
        @IdRes
        public static final int ll_guide = 2131231019;
        @IdRes
        public static final int ll_img = 2131231020;
        @IdRes
        public static final int ll_less = 2131231021;
        @IdRes
        public static final int ll_list_top = 2131231022;
        @IdRes
        public static final int ll_listview_one = 2131231023;
        @IdRes
        public static final int ll_listview_two = 2131231024;
        @IdRes
        public static final int ll_moban = 2131231025;
        @IdRes
        public static final int ll_moban_content = 2131231026;
        @IdRes
        public static final int ll_more = 2131231027;
        @IdRes
        public static final int ll_no_class = 2131231028;
        @IdRes
        public static final int ll_operate = 2131231029;
        @IdRes
        public static final int ll_paper_content = 2131231030;
        @IdRes
        public static final int ll_qq = 2131231031;
        @IdRes
        public static final int ll_question = 2131231032;
        @IdRes
        public static final int ll_register_main = 2131231033;
        @IdRes
        public static final int ll_registers = 2131231034;
        @IdRes
        public static final int ll_score = 2131231035;
        @IdRes
        public static final int ll_score_title = 2131231036;
        @IdRes
        public static final int ll_search_content = 2131231037;
        @IdRes
        public static final int ll_search_default = 2131231038;
        @IdRes
        public static final int ll_setting = 2131231039;
        @IdRes
        public static final int ll_setting_detail = 2131231040;
        @IdRes
        public static final int ll_share = 2131231041;
        @IdRes
        public static final int ll_shouye = 2131231042;
        @IdRes
        public static final int ll_skip_layout = 2131231043;
        @IdRes
        public static final int ll_sort = 2131231044;
        @IdRes
        public static final int ll_sort_title = 2131231045;
        @IdRes
        public static final int ll_storage = 2131231046;
        @IdRes
        public static final int ll_studentid = 2131231047;
        @IdRes
        public static final int ll_sure_dialog = 2131231048;
        @IdRes
        public static final int ll_term_setting = 2131231049;
        @IdRes
        public static final int ll_title = 2131231050;
        @IdRes
        public static final int ll_upload = 2131231051;
        @IdRes
        public static final int ll_wechat = 2131231052;
        @IdRes
        public static final int ll_zero = 2131231053;
        @IdRes
        public static final int ll_zuoye = 2131231054;
        @IdRes
        public static final int ll_zuoye_content = 2131231055;
        @IdRes
        public static final int loginbutton = 2131231056;
        @IdRes
        public static final int lv_all_ks = 2131231057;
        @IdRes
        public static final int lv_choose_gradel = 2131231058;
        @IdRes
        public static final int lv_choose_province = 2131231059;
        @IdRes
        public static final int lv_class_list = 2131231060;
        @IdRes
        public static final int lv_kscjqr = 2131231061;
        @IdRes
        public static final int lv_left_data = 2131231062;
        @IdRes
        public static final int lv_manager_class_students = 2131231063;
        @IdRes
        public static final int lv_mark_data = 2131231064;
        @IdRes
        public static final int lv_mark_dingyi = 2131231065;
        @IdRes
        public static final int lv_mark_pigai_listone = 2131231066;
        @IdRes
        public static final int lv_mark_pigai_listtwo = 2131231067;
        @IdRes
        public static final int lv_mark_size = 2131231068;
        @IdRes
        public static final int lv_media_quality = 2131231069;
        @IdRes
        public static final int lv_menu = 2131231070;
        @IdRes
        public static final int lv_moban = 2131231071;
        @IdRes
        public static final int lv_paper_index = 2131231072;
        @IdRes
        public static final int lv_right_data = 2131231073;
        @IdRes
        public static final int lv_scores = 2131231074;
        @IdRes
        public static final int lv_selecttest = 2131231075;
        @IdRes
        public static final int lv_students = 2131231076;
        @IdRes
        public static final int lv_term = 2131231077;
        @IdRes
        public static final int lv_topics = 2131231078;
        @IdRes
        public static final int media_actions = 2131231079;
        @IdRes
        public static final int menu_item = 2131231080;
        @IdRes
        public static final int message = 2131231081;
        @IdRes
        public static final int middle = 2131231082;
        @IdRes
        public static final int msg_close = 2131231083;
        @IdRes
        public static final int msg_message = 2131231084;
        @IdRes
        public static final int msg_title = 2131231085;
        @IdRes
        public static final int multiply = 2131231086;
        @IdRes
        public static final int never = 2131231087;
        @IdRes
        public static final int no = 2131231088;
        @IdRes
        public static final int none = 2131231089;
        @IdRes
        public static final int normal = 2131231090;
        @IdRes
        public static final int notification_background = 2131231091;
        @IdRes
        public static final int notification_main_column = 2131231092;
        @IdRes
        public static final int notification_main_column_container = 2131231093;
        @IdRes
        public static final int off = 2131231094;
        @IdRes
        public static final int on = 2131231095;
        @IdRes
        public static final int onTouch = 2131231096;
        @IdRes
        public static final int oval = 2131231097;
        @IdRes
        public static final int packed = 2131231098;
        @IdRes
        public static final int parent = 2131231099;
        @IdRes
        public static final int parentPanel = 2131231100;
        @IdRes
        public static final int pb_battery = 2131231101;
        @IdRes
        public static final int pb_loading = 2131231102;
        @IdRes
        public static final int pb_progress = 2131231103;
        @IdRes
        public static final int player_seek = 2131231104;
        @IdRes
        public static final int player_view = 2131231105;
        @IdRes
        public static final int progress = 2131231106;
        @IdRes
        public static final int progressBar1 = 2131231107;
        @IdRes
        public static final int progress_circular = 2131231108;
        @IdRes
        public static final int progress_horizontal = 2131231109;
        @IdRes
        public static final int progress_number = 2131231110;
        @IdRes
        public static final int progress_percent = 2131231111;
        @IdRes
        public static final int pv_define = 2131231112;
        @IdRes
        public static final int pv_image = 2131231113;
        @IdRes
        public static final int r1 = 2131231114;
        @IdRes
        public static final int radio = 2131231115;
        @IdRes
        public static final int rb_high_school = 2131231116;
        @IdRes
        public static final int rb_junior_high_shcool = 2131231117;
        @IdRes
        public static final int rb_moshi_auto = 2131231118;
        @IdRes
        public static final int rb_moshi_modify = 2131231119;
        @IdRes
        public static final int rb_none = 2131231120;
        @IdRes
        public static final int rb_normal = 2131231121;
        @IdRes
        public static final int rb_primary_shcool = 2131231122;
        @IdRes
        public static final int rb_quick = 2131231123;
        @IdRes
        public static final int rb_shuxu_fu = 2131231124;
        @IdRes
        public static final int rb_shuxu_zheng = 2131231125;
        /**
         * The rb_wsxx_ ids span 2131231126 (rb_wsxx_cc) to 2131231159 (rb_wsxx_zz). That is
         * 2131231159 - 2131231126 + 1 = 34 entries, in character order of their suffixes.
         */
        @IdRes
        public static final int rb_wsxx_cc = 2131231126;
        @IdRes
        public static final int rb_wsxx_cuer = 2131231127;
        @IdRes
        public static final int rb_wsxx_cusan = 2131231128;
        @IdRes
        public static final int rb_wsxx_cuyi = 2131231129;
        @IdRes
        public static final int rb_wsxx_dl = 2131231130;
        @IdRes
        public static final int rb_wsxx_dyk = 2131231131;
        @IdRes
        public static final int rb_wsxx_ernj = 2131231132;
        @IdRes
        public static final int rb_wsxx_gaoer = 2131231133;
        @IdRes
        public static final int rb_wsxx_gaosan = 2131231134;
        @IdRes
        public static final int rb_wsxx_gaoyi = 2131231135;
        @IdRes
        public static final int rb_wsxx_gkmnk = 2131231136;
        @IdRes
        public static final int rb_wsxx_hk = 2131231137;
        @IdRes
        public static final int rb_wsxx_hx = 2131231138;
        @IdRes
        public static final int rb_wsxx_lishu = 2131231139;
        @IdRes
        public static final int rb_wsxx_liunj = 2131231140;
        @IdRes
        public static final int rb_wsxx_lk = 2131231141;
        @IdRes
        public static final int rb_wsxx_ls = 2131231142;
        @IdRes
        public static final int rb_wsxx_qmk = 2131231143;
        @IdRes
        public static final int rb_wsxx_qzk = 2131231144;
        @IdRes
        public static final int rb_wsxx_qzmnk = 2131231145;
        @IdRes
        public static final int rb_wsxx_sannj = 2131231146;
        @IdRes
        public static final int rb_wsxx_sinj = 2131231147;
        @IdRes
        public static final int rb_wsxx_sw = 2131231148;
        @IdRes
        public static final int rb_wsxx_sx = 2131231149;
        @IdRes
        public static final int rb_wsxx_wl = 2131231150;
        @IdRes
        public static final int rb_wsxx_ws = 2131231151;
        @IdRes
        public static final int rb_wsxx_wunj = 2131231152;
        @IdRes
        public static final int rb_wsxx_yinj = 2131231153;
        @IdRes
        public static final int rb_wsxx_yk = 2131231154;
        @IdRes
        public static final int rb_wsxx_yw = 2131231155;
        @IdRes
        public static final int rb_wsxx_yy = 2131231156;
        @IdRes
        public static final int rb_wsxx_zc = 2131231157;
        @IdRes
        public static final int rb_wsxx_zy = 2131231158;
        @IdRes
        public static final int rb_wsxx_zz = 2131231159;
        @IdRes
        public static final int rectangle = 2131231160;
        @IdRes
        public static final int resultImageView = 2131231161;
        /**
         * The rg_ ids, rg_diqu to rg_shunxu, take 2131231162 to 2131231169. rg_moshi (2131231164)
         * precedes rg_moshi_auto (2131231165) because a name that is a prefix of another sorts
         * first.
         */
        @IdRes
        public static final int rg_diqu = 2131231162;
        @IdRes
        public static final int rg_kemu = 2131231163;
        @IdRes
        public static final int rg_moshi = 2131231164;
        @IdRes
        public static final int rg_moshi_auto = 2131231165;
        @IdRes
        public static final int rg_nianji = 2131231166;
        @IdRes
        public static final int rg_nj = 2131231167;
        @IdRes
        public static final int rg_read = 2131231168;
        @IdRes
        public static final int rg_shunxu = 2131231169;
        @IdRes
        public static final int rightCenter = 2131231170;
        @IdRes
        public static final int right_icon = 2131231171;
        @IdRes
        public static final int right_side = 2131231172;
        @IdRes
        public static final int rl_close = 2131231173;
        @IdRes
        public static final int rl_content = 2131231174;
        @IdRes
        public static final int rl_img = 2131231175;
        @IdRes
        public static final int rl_login = 2131231176;
        @IdRes
        public static final int rl_person_info = 2131231177;
        @IdRes
        public static final int rl_title = 2131231178;
        @IdRes
        public static final int sc_view = 2131231179;
        @IdRes
        public static final int screen = 2131231180;
        @IdRes
        public static final int scrollIndicatorDown = 2131231181;
        @IdRes
        public static final int scrollIndicatorUp = 2131231182;
        @IdRes
        public static final int scrollView = 2131231183;
        @IdRes
        public static final int scroollContainter = 2131231184;
        @IdRes
        public static final int search_badge = 2131231185;
        @IdRes
        public static final int search_bar = 2131231186;
        @IdRes
        public static final int search_button = 2131231187;
        @IdRes
        public static final int search_close_btn = 2131231188;
        @IdRes
        public static final int search_edit_frame = 2131231189;
        @IdRes
        public static final int search_go_btn = 2131231190;
        @IdRes
        public static final int search_mag_icon = 2131231191;
        @IdRes
        public static final int search_plate = 2131231192;
        @IdRes
        public static final int search_src_text = 2131231193;
        @IdRes
        public static final int search_voice_btn = 2131231194;
        @IdRes
        public static final int select_dialog_listview = 2131231195;
        @IdRes
        public static final int shortcut = 2131231196;
        @IdRes
        public static final int shouye_chengjice_listview = 2131231197;
        @IdRes
        public static final int shouye_item_shijian = 2131231198;
        @IdRes
        public static final int shouye_item_tupian = 2131231199;
        @IdRes
        public static final int shouye_item_zhuangtai = 2131231200;
        @IdRes
        public static final int shouye_xiangqing_fragment = 2131231201;
        @IdRes
        public static final int shouye_xiangqing_viewpager = 2131231202;
        @IdRes
        public static final int shouye_xianqing_chengjice = 2131231203;
        @IdRes
        public static final int shouye_xianqing_gaikuang = 2131231204;
        @IdRes
        public static final int showCustom = 2131231205;
        @IdRes
        public static final int showHome = 2131231206;
        @IdRes
        public static final int showTitle = 2131231207;
        @IdRes
        public static final int slide_veiw = 2131231208;
        @IdRes
        public static final int spacer = 2131231209;
        @IdRes
        public static final int split_action_bar = 2131231210;
        @IdRes
        public static final int spread = 2131231211;
        @IdRes
        public static final int spread_inside = 2131231212;
        @IdRes
        public static final int src_atop = 2131231213;
        @IdRes
        public static final int src_in = 2131231214;
        @IdRes
        public static final int src_over = 2131231215;
        @IdRes
        public static final int status_bar_latest_event_content = 2131231216;
        @IdRes
        public static final int submenuarrow = 2131231217;
        @IdRes
        public static final int submit_area = 2131231218;
        @IdRes
        public static final int sv_danmaku = 2131231219;
        @IdRes
        public static final int sv_data = 2131231220;
        @IdRes
        public static final int sv_title = 2131231221;
        @IdRes
        public static final int sv_view = 2131231222;
        @IdRes
        public static final int tabMode = 2131231223;
        @IdRes
        public static final int text = 2131231224;
        @IdRes
        public static final int text2 = 2131231225;
        @IdRes
        public static final int textSpacerNoButtons = 2131231226;
        @IdRes
        public static final int textSpacerNoTitle = 2131231227;
        @IdRes
        public static final int textview01 = 2131231228;
        @IdRes
        public static final int textview02 = 2131231229;
        @IdRes
        public static final int textview03 = 2131231230;
        @IdRes
        public static final int textview04 = 2131231231;
        @IdRes
        public static final int time = 2131231232;
        /**
         * id.title (2131231233) and attr.title (2130903381) are different constants, 327852 apart,
         * with only their spelling in common.
         */
        @IdRes
        public static final int title = 2131231233;
        @IdRes
        public static final int titleDividerNoCustom = 2131231234;
        @IdRes
        public static final int title_template = 2131231235;
        @IdRes
        public static final int toolbar = 2131231236;
        @IdRes
        public static final int toolbar_title = 2131231237;
        @IdRes
        public static final int top = 2131231238;
        @IdRes
        public static final int topPanel = 2131231239;
        @IdRes
        public static final int tv_add = 2131231240;
        @IdRes
        public static final int tv_all = 2131231241;
        @IdRes
        public static final int tv_area_dialog_group_state = 2131231242;
        @IdRes
        public static final int tv_average = 2131231243;
        @IdRes
        public static final int tv_bj = 2131231244;
        @IdRes
        public static final int tv_bjh_tag = 2131231245;
        @IdRes
        public static final int tv_brightness = 2131231246;
        /**
         * tv_can_clear_test (2131231247) and tv_can_clear_writingcache_size (2131231248) precede
         * tv_cancel (2131231249) because '_' (95) is lower than 'c' (99).
         */
        @IdRes
        public static final int tv_can_clear_test = 2131231247;
        @IdRes
        public static final int tv_can_clear_writingcache_size = 2131231248;
        @IdRes
        public static final int tv_cancel = 2131231249;
        @IdRes
        public static final int tv_cancel_search = 2131231250;
        @IdRes
        public static final int tv_child = 2131231251;
        @IdRes
        public static final int tv_choose_quyu_item = 2131231252;
        @IdRes
        public static final int tv_class_bjh = 2131231253;
        @IdRes
        public static final int tv_class_name = 2131231254;
        @IdRes
        public static final int tv_class_student_num = 2131231255;
        /**
         * tv_classid (2131231256) comes after tv_class_student_num (2131231255) because '_' sorts
         * below 'i'.
         */
        @IdRes
        public static final int tv_classid = 2131231256;
        @IdRes
        public static final int tv_commit = 2131231257;
        @IdRes
        public static final int tv_create_time = 2131231258;
        @IdRes
        public static final int tv_cur_time = 2131231259;
        @IdRes
        public static final int tv_current_studentid = 2131231260;
        @IdRes
        public static final int tv_current_xq = 2131231261;
        @IdRes
        public static final int tv_defen = 2131231262;
        @IdRes
        public static final int tv_defenlv = 2131231263;
        @IdRes
        public static final int tv_define_score = 2131231264;
        @IdRes
        public static final int tv_delete_student_name = 2131231265;
        @IdRes
        public static final int tv_do_skip = 2131231266;
        @IdRes
        public static final int tv_end_time = 2131231267;
        @IdRes
        public static final int tv_enter_class = 2131231268;
        @IdRes
        public static final int tv_export = 2131231269;
        @IdRes
        public static final int tv_faq = 2131231270;
        @IdRes
        public static final int tv_fast_forward = 2131231271;
        @IdRes
        public static final int tv_fast_rewind = 2131231272;
        @IdRes
        public static final int tv_finish = 2131231273;
        @IdRes
        public static final int tv_goto_login = 2131231274;
        @IdRes
        public static final int tv_group = 2131231275;
        @IdRes
        public static final int tv_id = 2131231276;
        @IdRes
        public static final int tv_index = 2131231277;
        @IdRes
        public static final int tv_jb_km = 2131231278;
        @IdRes
        public static final int tv_km = 2131231279;
        @IdRes
        public static final int tv_left = 2131231280;
        @IdRes
        public static final int tv_less = 2131231281;
        @IdRes
        public static final int tv_manager_class_name = 2131231282;
        @IdRes
        public static final int tv_manager_class_operate = 2131231283;
        @IdRes
        public static final int tv_manager_class_position = 2131231284;
        @IdRes
        public static final int tv_manager_class_studentnumber = 2131231285;
        @IdRes
        public static final int tv_mark_dingyi_item_fs = 2131231286;
        @IdRes
        public static final int tv_mark_dingyi_item_th = 2131231287;
        @IdRes
        public static final int tv_mark_dingyi_next = 2131231288;
        @IdRes
        public static final int tv_mark_dingyi_one = 2131231289;
        @IdRes
        public static final int tv_mark_dingyi_pageone = 2131231290;
        @IdRes
        public static final int tv_mark_dingyi_pagetwo = 2131231291;
        @IdRes
        public static final int tv_mark_dingyi_refresh = 2131231292;
        @IdRes
        public static final int tv_mark_dingyi_two = 2131231293;
        @IdRes
        public static final int tv_mark_gefendialog_cancle = 2131231294;
        @IdRes
        public static final int tv_mark_gefendialog_msg = 2131231295;
        @IdRes
        public static final int tv_mark_gefendialog_right = 2131231296;
        @IdRes
        public static final int tv_mark_gefendialog_wring = 2131231297;
        @IdRes
        public static final int tv_mark_item = 2131231298;
        @IdRes
        public static final int tv_mark_mobandialog_cancle = 2131231299;
        @IdRes
        public static final int tv_mark_mobandialog_msg = 2131231300;
        @IdRes
        public static final int tv_mark_mobandialog_ok = 2131231301;
        @IdRes
        public static final int tv_mark_name = 2131231302;
        @IdRes
        public static final int tv_mark_nodata = 2131231303;
        @IdRes
        public static final int tv_mark_pigai_back = 2131231304;
        @IdRes
        public static final int tv_mark_pigai_finish = 2131231305;
        @IdRes
        public static final int tv_mark_pigai_item_fs = 2131231306;
        @IdRes
        public static final int tv_mark_pigai_item_th = 2131231307;
        @IdRes
        public static final int tv_mark_pigai_next = 2131231308;
        @IdRes
        public static final int tv_mark_pigai_next_page = 2131231309;
        @IdRes
        public static final int tv_mark_pigai_quekao = 2131231310;
        @IdRes
        public static final int tv_mark_pigai_save = 2131231311;
        @IdRes
        public static final int tv_mark_pigai_student = 2131231312;
        @IdRes
        public static final int tv_mark_pigai_yipi = 2131231313;
        @IdRes
        public static final int tv_mark_size = 2131231314;
        @IdRes
        public static final int tv_mb = 2131231315;
        @IdRes
        public static final int tv_media_quality = 2131231316;
        @IdRes
        public static final int tv_message_toast = 2131231317;
        @IdRes
        public static final int tv_missingexam_isMissing = 2131231318;
        @IdRes
        public static final int tv_missingexam_name = 2131231319;
        @IdRes
        public static final int tv_missingexam_position = 2131231320;
        @IdRes
        public static final int tv_more = 2131231321;
        @IdRes
        public static final int tv_neg = 2131231322;
        @IdRes
        public static final int tv_new = 2131231323;
        @IdRes
        public static final int tv_next = 2131231324;
        @IdRes
        public static final int tv_no_class = 2131231325;
        @IdRes
        public static final int tv_no_student = 2131231326;
        @IdRes
        public static final int tv_nodata = 2131231327;
        @IdRes
        public static final int tv_old_index = 2131231328;
        @IdRes
        public static final int tv_open_edit_danmaku = 2131231329;
        @IdRes
        public static final int tv_paper_opvideo = 2131231330;
        @IdRes
        public static final int tv_person_area = 2131231331;
        @IdRes
        public static final int tv_person_name = 2131231332;
        @IdRes
        public static final int tv_person_office = 2131231333;
        @IdRes
        public static final int tv_person_school = 2131231334;
        @IdRes
        public static final int tv_pos = 2131231335;
        @IdRes
        public static final int tv_province_alpha = 2131231336;
        @IdRes
        public static final int tv_read = 2131231337;
        @IdRes
        public static final int tv_recover_screen = 2131231338;
        @IdRes
        public static final int tv_reload = 2131231339;
        @IdRes
        public static final int tv_right = 2131231340;
        @IdRes
        public static final int tv_schoolwork_name = 2131231341;
        @IdRes
        public static final int tv_score = 2131231342;
        @IdRes
        public static final int tv_selecttest_name = 2131231343;
        @IdRes
        public static final int tv_seleted_class = 2131231344;
        @IdRes
        public static final int tv_send_address = 2131231345;
        @IdRes
        public static final int tv_separator = 2131231346;
        @IdRes
        public static final int tv_settings = 2131231347;
        @IdRes
        public static final int tv_share = 2131231348;
        @IdRes
        public static final int tv_shareNum = 2131231349;
        @IdRes
        public static final int tv_show_tip = 2131231350;
        @IdRes
        public static final int tv_skip_time = 2131231351;
        @IdRes
        public static final int tv_start_time = 2131231352;
        @IdRes
        public static final int tv_student = 2131231353;
        @IdRes
        public static final int tv_students = 2131231354;
        @IdRes
        public static final int tv_sx_cs_qh_xx = 2131231355;
        @IdRes
        public static final int tv_system_time = 2131231356;
        @IdRes
        public static final int tv_term_name = 2131231357;
        @IdRes
        public static final int tv_time = 2131231358;
        @IdRes
        public static final int tv_tip = 2131231359;
        @IdRes
        public static final int tv_tip_small = 2131231360;
        @IdRes
        public static final int tv_tips = 2131231361;
        @IdRes
        public static final int tv_title = 2131231362;
        @IdRes
        public static final int tv_title_menu_name = 2131231363;
        @IdRes
        public static final int tv_title_name = 2131231364;
        @IdRes
        public static final int tv_title_next = 2131231365;
        @IdRes
        public static final int tv_title_ok = 2131231366;
        @IdRes
        public static final int tv_toast = 2131231367;
        @IdRes
        public static final int tv_top_title = 2131231368;
        @IdRes
        public static final int tv_topic_averagescore = 2131231369;
        @IdRes
        public static final int tv_topic_index = 2131231370;
        @IdRes
        public static final int tv_topic_index_one = 2131231371;
        @IdRes
        public static final int tv_topic_index_two = 2131231372;
        @IdRes
        public static final int tv_topic_score = 2131231373;
        @IdRes
        public static final int tv_topic_score_one = 2131231374;
        @IdRes
        public static final int tv_topic_score_two = 2131231375;
        @IdRes
        public static final int tv_topic_type = 2131231376;
        @IdRes
        public static final int tv_total = 2131231377;
        @IdRes
        public static final int tv_total_score = 2131231378;
        @IdRes
        public static final int tv_type = 2131231379;
        @IdRes
        public static final int tv_updata_cj = 2131231380;
        @IdRes
        public static final int tv_updata_name = 2131231381;
        @IdRes
        public static final int tv_updata_position = 2131231382;
        @IdRes
        public static final int tv_upload = 2131231383;
        @IdRes
        public static final int tv_used_space = 2131231384;
        @IdRes
        public static final int tv_used_space_radio = 2131231385;
        @IdRes
        public static final int tv_users = 2131231386;
        @IdRes
        public static final int tv_versionname = 2131231387;
        @IdRes
        public static final int tv_volume = 2131231388;
        @IdRes
        public static final int tv_yibigai = 2131231389;
        @IdRes
        public static final int tv_yzm_problem = 2131231390;
        @IdRes
        public static final int tv_zero = 2131231391;
        @IdRes
        public static final int uniform = 2131231392;
        @IdRes
        public static final int up = 2131231393;
        @IdRes
        public static final int useLogo = 2131231394;
        @IdRes
        public static final int vertical = 2131231395;
        @IdRes
        public static final int video_view = 2131231396;
        @IdRes
        public static final int view = 2131231397;
        @IdRes
        public static final int view_horizantal = 2131231398;
        @IdRes
        public static final int view_line = 2131231399;
        /**
         * view_line_four, one, three and two take 2131231400 to 2131231403 in letter order of the
         * spelled word, not the counting order the words suggest.
         */
        @IdRes
        public static final int view_line_four = 2131231400;
        @IdRes
        public static final int view_line_one = 2131231401;
        @IdRes
        public static final int view_line_three = 2131231402;
        @IdRes
        public static final int view_line_two = 2131231403;
        @IdRes
        public static final int view_pagers = 2131231404;
        @IdRes
        public static final int vp_guide = 2131231405;
        @IdRes
        public static final int webView_fragment = 2131231406;
        @IdRes
        public static final int window_top_bar = 2131231407;
        @IdRes
        public static final int withText = 2131231408;
        @IdRes
        public static final int wrap = 2131231409;
        @IdRes
        public static final int wrap_content = 2131231410;
        @IdRes
        public static final int wv_read = 2131231411;
        @IdRes
        public static final int xuehao = 2131231412;
        @IdRes
        public static final int yes = 2131231413;
        /**
         * Last view id, 2131231414; 2131231414 - 2131230720 + 1 gives the 695 entries.
         */
        @IdRes
        public static final int zongfen = 2131231414;
    }

    public static final class integer {
        @IntegerRes
        public static final int abc_config_activityDefaultDur = 2131296256;
        @IntegerRes
        public static final int abc_config_activityShortDur = 2131296257;
        @IntegerRes
        public static final int cancel_button_image_alpha = 2131296258;
        @IntegerRes
        public static final int config_tooltipAnimTime = 2131296259;
        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 2131296260;
    }

    public static final class string {
        /**
         * The 31 abc_ strings take 2131623936 to 2131623966. app_name follows at 2131623967
         * because 'p' sorts after 'b' at the second character.
         */
        @StringRes
        public static final int abc_action_bar_home_description = 2131623936;
        @StringRes
        public static final int abc_action_bar_home_description_format = 2131623937;
        @StringRes
        public static final int abc_action_bar_home_subtitle_description_format = 2131623938;
        @StringRes
        public static final int abc_action_bar_up_description = 2131623939;
        @StringRes
        public static final int abc_action_menu_overflow_description = 2131623940;
        @StringRes
        public static final int abc_action_mode_done = 2131623941;
        @StringRes
        public static final int abc_activity_chooser_view_see_all = 2131623942;
        @StringRes
        public static final int abc_activitychooserview_choose_application = 2131623943;
        @StringRes
        public static final int abc_capital_off = 2131623944;
        @StringRes
        public static final int abc_capital_on = 2131623945;
        @StringRes
        public static final int abc_font_family_body_1_material = 2131623946;
        @StringRes
        public static final int abc_font_family_body_2_material = 2131623947;
        @StringRes
        public static final int abc_font_family_button_material = 2131623948;
        @StringRes
        public static final int abc_font_family_caption_material = 2131623949;
        @StringRes
        public static final int abc_font_family_display_1_material = 2131623950;
        @StringRes
        public static final int abc_font_family_display_2_material = 2131623951;
        @StringRes
        public static final int abc_font_family_display_3_material = 2131623952;
        @StringRes
        public static final int abc_font_family_display_4_material = 2131623953;
        @StringRes
        public static final int abc_font_family_headline_material = 2131623954;
        @StringRes
        public static final int abc_font_family_menu_material = 2131623955;
        @StringRes
        public static final int abc_font_family_subhead_material = 2131623956;
        @StringRes
        public static final int abc_font_family_title_material = 2131623957;
        @StringRes
        public static final int abc_search_hint = 2131623958;
        @StringRes
        public static final int abc_searchview_description_clear = 2131623959;
        @StringRes
        public static final int abc_searchview_description_query = 2131623960;
        @StringRes
        public static final int abc_searchview_description_search = 2131623961;
        @StringRes
        public static final int abc_searchview_description_submit = 2131623962;
        @StringRes
        public static final int abc_searchview_description_voice = 2131623963;
        @StringRes
        public static final int abc_shareactionprovider_share_with = 2131623964;
        @StringRes
        public static final int abc_shareactionprovider_share_with_application = 2131623965;
        @StringRes
        public static final int abc_toolbar_collapse_description = 2131623966;
        @StringRes
        public static final int app_name = 2131623967;
        @StringRes
        public static final int app_title = 2131623968;
        @StringRes
        public static final int auth_failed = 2131623969;
        /**
         * string.close (2131623970) shares only its name with drawable.close (2131165314).
         */
        @StringRes
        public static final int close = 2131623970;
        @StringRes
        public static final int crop_image_activity_title = 2131623971;
        @StringRes
        public static final int crop_image_menu_crop = 2131623972;
        @StringRes
        public static final int crop_image_menu_flip = 2131623973;
        @StringRes
        public static final int crop_image_menu_flip_horizontally = 2131623974;
        @StringRes
        public static final int crop_image_menu_flip_vertically = 2131623975;
        @StringRes
        public static final int crop_image_menu_rotate_left = 2131623976;
        @StringRes
        public static final int crop_image_menu_rotate_right = 2131623977;
        @StringRes
        public static final int disconnect_device = 2131623978;
        @StringRes
        public static final int drawer_option_customized_overlay = 2131623979;
        @StringRes
        public static final int drawer_option_min_max = 2131623980;
        @StringRes
        public static final int drawer_option_oval = 2131623981;
        @StringRes
        public static final int drawer_option_rect = 2131623982;
        @StringRes
        public static final int drawer_option_reset_crop_rect = 2131623983;
        @StringRes
        public static final int drawer_option_scale_center = 2131623984;
        @StringRes
        public static final int drawer_option_set_initial_crop_rect = 2131623985;
        @StringRes
        public static final int drawer_option_title = 2131623986;
        @StringRes
        public static final int drawer_option_title2 = 2131623987;
        @StringRes
        public static final int drawer_option_toggle_aspect_ratio = 2131623988;
        @StringRes
        public static final int drawer_option_toggle_auto_zoom = 2131623989;
        @StringRes
        public static final int drawer_option_toggle_guidelines = 2131623990;
        @StringRes
        public static final int drawer_option_toggle_max_zoom = 2131623991;
        @StringRes
        public static final int drawer_option_toggle_multitouch = 2131623992;
        @StringRes
        public static final int drawer_option_toggle_scale = 2131623993;
        @StringRes
        public static final int drawer_option_toggle_shape = 2131623994;
        @StringRes
        public static final int drawer_option_toggle_show_overlay = 2131623995;
        @StringRes
        public static final int drawer_option_toggle_show_progress_bar = 2131623996;
        @StringRes
        public static final int generic_error = 2131623997;
        @StringRes
        public static final int generic_server_down = 2131623998;
        @StringRes
        public static final int generic_server_timeout = 2131623999;
        @StringRes
        public static final int ijkplayer_dummy = 2131624000;
        @StringRes
        public static final int login = 2131624001;
        @StringRes
        public static final int main_action_crop = 2131624002;
        @StringRes
        public static final int main_action_flip = 2131624003;
        @StringRes
        public static final int main_action_flip_horizontally = 2131624004;
        @StringRes
        public static final int main_action_flip_vertically = 2131624005;
        @StringRes
        public static final int main_action_rotate = 2131624006;
        @StringRes
        public static final int main_drawer_close = 2131624007;
        @StringRes
        public static final int main_drawer_load = 2131624008;
        @StringRes
        public static final int main_drawer_open = 2131624009;
        @StringRes
        public static final int mark_kysb = 2131624010;
        @StringRes
        public static final int mark_nodata = 2131624011;
        @StringRes
        public static final int mark_wxts = 2131624012;
        @StringRes
        public static final int myscript_core_placeholder = 2131624013;
        @StringRes
        public static final int myscript_text_placeholder = 2131624014;
        @StringRes
        public static final int no_internet = 2131624015;
        @StringRes
        public static final int no_network_connection = 2131624016;
        @StringRes
        public static final int notify_device_info = 2131624017;
        @StringRes
        public static final int ota = 2131624018;
        @StringRes
        public static final int parsing_failed = 2131624019;
        @StringRes
        public static final int pen_service_busy = 2131624020;
        @StringRes
        public static final int pick_image_intent_chooser_title = 2131624021;
        @StringRes
        public static final int rationale_ask_again = 2131624022;
        @StringRes
        public static final int result_image_desc = 2131624023;
        @StringRes
        public static final int robot_pen_service = 2131624024;
        @StringRes
        public static final int robot_pen_service_ready_content = 2131624025;
        @StringRes
        public static final int robot_pen_service_started = 2131624026;
        @StringRes
        public static final int search_menu_title = 2131624027;
        @StringRes
        public static final int state_sync = 2131624028;
        @StringRes
        public static final int status_bar_notification_info_overflow = 2131624029;
        @StringRes
        public static final int title_settings_dialog = 2131624030;
        @StringRes
        public static final int usb_permission_diny = 2131624031;
        /**
         * user_name and user_pwd (2131624032, 2131624033) are string ids. drawable.user at
         * 2131165493 is an unrelated constant of a different kind.
         */
        @StringRes
        public static final int user_name = 2131624032;
        @StringRes
        public static final int user_pwd = 2131624033;
        @StringRes
        public static final int video_record = 2131624034;
        /**
         * Last constant in R2, 2131624035. string.video_skip and color.video_skip (2131034280)
         * share a name but not a value, so each needs its nested-class qualifier.
         */
        @StringRes
        public static final int video_skip = 2131624035;
    }
}
