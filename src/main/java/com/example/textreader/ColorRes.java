/*
 * Holds only int constants, named after colours and after colour roles such as pressed states,
 * titles, settings and dividers, with no methods or state. Each field is static final with a
 * literal initializer, so it is a constant variable that javac copies into every class that reads
 * it, and a changed value reaches a caller only when that caller is recompiled. Declarations
 * follow the ASCII order of their names, not the order of their values.
 */
package com.example.textreader;

/**
 * Being final, the class can't be extended; it still has the implicit public no-argument
 * constructor, but an instance carries nothing because every field is static.
 */
public final class ColorRes {
	/**
	 * The two capitalised names sort before every lowercase name in ASCII, which is why they come
	 * first; their values, 2131296403 and 2131296402, are distinct and run opposite to declaration
	 * order.
	 */
	public static final int dm_lib_Translucent=2131296403;
	public static final int dm_lib_Transparent=2131296402;

	/**
	 * From here, colour-named constants and role constants are mixed purely by name, so
	 * dm_lib_aliceblue (2131296300) and dm_lib_antiquewhite (2131296290) sit side by side though
	 * their values are ten apart.
	 */
	public static final int dm_lib_aliceblue=2131296300;

	public static final int dm_lib_antiquewhite=2131296290;

	public static final int dm_lib_aqua=2131296386;

	public static final int dm_lib_aquamarine=2131296355;

	public static final int dm_lib_azure=2131296298;

	/**
	 * The four base_* constants form a start/end by default/pressed grid: start default
	 * 2131296405, end default 2131296406, start pressed 2131296407, end pressed 2131296408, so
	 * each pressed value is its default plus two.
	 */
	public static final int dm_lib_base_end_color_default=2131296406;

	public static final int dm_lib_base_end_color_pressed=2131296408;

	public static final int dm_lib_base_start_color_default=2131296405;

	public static final int dm_lib_base_start_color_pressed=2131296407;

	public static final int dm_lib_beige=2131296295;

	public static final int dm_lib_bisque=2131296269;

	public static final int dm_lib_black=2131296401;

	public static final int dm_lib_blanchedalmond=2131296267;

	public static final int dm_lib_blue=2131296397;

	public static final int dm_lib_blueviolet=2131296347;

	public static final int dm_lib_brown=2131296336;

	public static final int dm_lib_burlywood=2131296308;

	public static final int dm_lib_cadetblue=2131296369;

	public static final int dm_lib_chartreuse=2131296356;

	public static final int dm_lib_chocolate=2131296319;

	/**
	 * dm_lib_common_item_bg_pressed (2131296413) is the only common_item constant here; unlike the
	 * base_*, text_color_* and list_selected_* names, it has no default-state counterpart.
	 */
	public static final int dm_lib_common_item_bg_pressed=2131296413;

	public static final int dm_lib_coral=2131296279;

	public static final int dm_lib_cornflowerblue=2131296368;

	public static final int dm_lib_cornsilk=2131296263;

	public static final int dm_lib_crimson=2131296311;

	public static final int dm_lib_cyan=2131296387;

	public static final int dm_lib_darkblue=2131296399;

	public static final int dm_lib_darkcyan=2131296393;

	public static final int dm_lib_darkgoldenrod=2131296327;

	/**
	 * For each of the seven gray/grey spelling pairs, the grey constant is one higher, for example
	 * dm_lib_darkgray 2131296334 and dm_lib_darkgrey 2131296335, so the two spellings never
	 * compare equal.
	 */
	public static final int dm_lib_darkgray=2131296334;

	public static final int dm_lib_darkgreen=2131296396;

	public static final int dm_lib_darkgrey=2131296335;

	public static final int dm_lib_darkkhaki=2131296324;

	public static final int dm_lib_darkmagenta=2131296345;

	public static final int dm_lib_darkolivegreen=2131296370;

	public static final int dm_lib_darkorange=2131296278;

	public static final int dm_lib_darkorchid=2131296338;

	public static final int dm_lib_darkred=2131296346;

	public static final int dm_lib_darksalmon=2131296305;

	public static final int dm_lib_darkseagreen=2131296343;

	public static final int dm_lib_darkslateblue=2131296373;

	public static final int dm_lib_darkslategray=2131296379;

	public static final int dm_lib_darkslategrey=2131296380;

	public static final int dm_lib_darkturquoise=2131296391;

	public static final int dm_lib_darkviolet=2131296340;

	public static final int dm_lib_deeppink=2131296283;

	public static final int dm_lib_deepskyblue=2131296392;

	public static final int dm_lib_dimgray=2131296365;

	public static final int dm_lib_dimgrey=2131296366;

	/**
	 * dm_lib_divide (2131296420) and dm_lib_divideline_color (2131296419) are separate constants
	 * with adjacent values, so using one in place of the other passes a different int.
	 */
	public static final int dm_lib_divide=2131296420;

	public static final int dm_lib_divideline_color=2131296419;

	public static final int dm_lib_dodgerblue=2131296384;

	public static final int dm_lib_firebrick=2131296328;

	public static final int dm_lib_floralwhite=2131296261;

	public static final int dm_lib_forestgreen=2131296382;

	public static final int dm_lib_fuchsia=2131296284;

	public static final int dm_lib_gainsboro=2131296310;

	public static final int dm_lib_ghostwhite=2131296292;

	public static final int dm_lib_gold=2131296273;

	public static final int dm_lib_goldenrod=2131296313;

	public static final int dm_lib_gray=2131296350;

	public static final int dm_lib_green=2131296395;

	public static final int dm_lib_greenyellow=2131296332;

	public static final int dm_lib_grey=2131296351;

	public static final int dm_lib_honeydew=2131296299;

	public static final int dm_lib_hotpink=2131296280;

	public static final int dm_lib_indianred=2131296321;

	public static final int dm_lib_indigo=2131296371;

	public static final int dm_lib_ivory=2131296257;

	public static final int dm_lib_khaki=2131296301;

	public static final int dm_lib_lavender=2131296306;

	public static final int dm_lib_lavenderblush=2131296265;

	public static final int dm_lib_lawngreen=2131296357;

	/**
	 * dm_lib_layout_title_bg is 2131296414, between dm_lib_common_item_bg_pressed (2131296413) and
	 * dm_lib_setting_bg_color (2131296415), even though its name places it among the light*
	 * colours.
	 */
	public static final int dm_lib_layout_title_bg=2131296414;

	public static final int dm_lib_lemonchiffon=2131296262;

	public static final int dm_lib_lightblue=2131296333;

	public static final int dm_lib_lightcoral=2131296302;

	public static final int dm_lib_lightcyan=2131296307;

	public static final int dm_lib_lightgoldenrodyellow=2131296288;

	public static final int dm_lib_lightgray=2131296316;

	public static final int dm_lib_lightgreen=2131296342;

	public static final int dm_lib_lightgrey=2131296317;

	public static final int dm_lib_lightpink=2131296275;

	public static final int dm_lib_lightsalmon=2131296277;

	public static final int dm_lib_lightseagreen=2131296383;

	public static final int dm_lib_lightskyblue=2131296348;

	public static final int dm_lib_lightslategray=2131296359;

	public static final int dm_lib_lightslategrey=2131296360;

	public static final int dm_lib_lightsteelblue=2131296330;

	public static final int dm_lib_lightyellow=2131296258;

	public static final int dm_lib_lime=2131296389;

	public static final int dm_lib_limegreen=2131296378;

	public static final int dm_lib_linen=2131296289;

	/**
	 * The list_selected default and pressed values are 2131296411 and 2131296412, so here pressed
	 * is default plus one, as with text_color_* (2131296409 and 2131296410) but unlike the base_*
	 * pairs.
	 */
	public static final int dm_lib_list_selected_default=2131296411;

	public static final int dm_lib_list_selected_pressed=2131296412;

	public static final int dm_lib_listview_head_color=2131296418;

	public static final int dm_lib_magenta=2131296285;

	public static final int dm_lib_maroon=2131296354;

	public static final int dm_lib_mediumaquamarine=2131296367;

	public static final int dm_lib_mediumblue=2131296398;

	public static final int dm_lib_mediumorchid=2131296326;

	public static final int dm_lib_mediumpurple=2131296341;

	public static final int dm_lib_mediumseagreen=2131296377;

	public static final int dm_lib_mediumslateblue=2131296358;

	public static final int dm_lib_mediumspringgreen=2131296390;

	public static final int dm_lib_mediumturquoise=2131296372;

	public static final int dm_lib_mediumvioletred=2131296322;

	public static final int dm_lib_midnightblue=2131296385;

	public static final int dm_lib_mintcream=2131296293;

	public static final int dm_lib_mistyrose=2131296268;

	public static final int dm_lib_moccasin=2131296270;

	public static final int dm_lib_navajowhite=2131296271;

	public static final int dm_lib_navy=2131296400;

	public static final int dm_lib_oldlace=2131296287;

	public static final int dm_lib_olive=2131296352;

	public static final int dm_lib_olivedrab=2131296363;

	public static final int dm_lib_orange=2131296276;

	public static final int dm_lib_orangered=2131296282;

	public static final int dm_lib_orchid=2131296314;

	public static final int dm_lib_palegoldenrod=2131296303;

	public static final int dm_lib_palegreen=2131296339;

	public static final int dm_lib_paleturquoise=2131296331;

	public static final int dm_lib_palevioletred=2131296312;

	public static final int dm_lib_papayawhip=2131296266;

	public static final int dm_lib_peachpuff=2131296272;

	public static final int dm_lib_peru=2131296320;

	public static final int dm_lib_pink=2131296274;

	public static final int dm_lib_plum=2131296309;

	public static final int dm_lib_powderblue=2131296329;

	/**
	 * dm_lib_progress_dialog_color (2131296424) and dm_lib_textreader_thumb (2131296425) hold the
	 * two highest values in the class.
	 */
	public static final int dm_lib_progress_dialog_color=2131296424;

	public static final int dm_lib_purple=2131296353;

	public static final int dm_lib_red=2131296286;

	public static final int dm_lib_rosybrown=2131296325;

	/**
	 * dm_lib_rounded_container_border is 2131296404, just after the capitalised pair (2131296402
	 * and 2131296403) and just before the base_* block, which starts at 2131296405.
	 */
	public static final int dm_lib_rounded_container_border=2131296404;

	public static final int dm_lib_royalblue=2131296375;

	public static final int dm_lib_saddlebrown=2131296344;

	public static final int dm_lib_salmon=2131296291;

	public static final int dm_lib_sandybrown=2131296297;

	public static final int dm_lib_seagreen=2131296381;

	public static final int dm_lib_seashell=2131296264;

	/**
	 * The three setting_* constants take 2131296415 to 2131296417, but the summary constant
	 * (2131296417) is declared before the textview one (2131296416) because of name order.
	 */
	public static final int dm_lib_setting_bg_color=2131296415;

	public static final int dm_lib_setting_list_summary_color=2131296417;

	public static final int dm_lib_setting_textview_color=2131296416;

	public static final int dm_lib_sienna=2131296337;

	public static final int dm_lib_silver=2131296323;

	public static final int dm_lib_skyblue=2131296349;

	public static final int dm_lib_slateblue=2131296364;

	public static final int dm_lib_slategray=2131296361;

	public static final int dm_lib_slategrey=2131296362;

	public static final int dm_lib_snow=2131296260;

	public static final int dm_lib_springgreen=2131296388;

	public static final int dm_lib_steelblue=2131296374;

	public static final int dm_lib_tan=2131296318;

	public static final int dm_lib_teal=2131296394;

	public static final int dm_lib_text_color_default=2131296409;

	public static final int dm_lib_text_color_pressed=2131296410;

	public static final int dm_lib_textreader_thumb=2131296425;

	public static final int dm_lib_thistle=2131296315;

	public static final int dm_lib_tomato=2131296281;

	public static final int dm_lib_turquoise=2131296376;

	public static final int dm_lib_violet=2131296304;

	public static final int dm_lib_wheat=2131296296;

	/**
	 * dm_lib_white (2131296256) holds the lowest value in the class, yet it is declared third from
	 * the end because of its name.
	 */
	public static final int dm_lib_white=2131296256;

	public static final int dm_lib_whitesmoke=2131296294;

	public static final int dm_lib_yellow=2131296259;

}
