/*
 * Holds only int constants named after dialog, title, button and progress styles, declared in
 * ASCII name order, not by value: dm_lib_reader_Dialog (2131361938) comes before
 * dm_lib_reader_Layout_Title (2131361937).
 */
package com.example.textreader;

public final class StyleRes {
	public static final int dm_lib_reader_Dialog=2131361938;

	public static final int dm_lib_reader_Layout_Title=2131361937;

	public static final int dm_lib_reader_LeftIcon_Title=2131361931;

	public static final int dm_lib_reader_RightIcon_Title=2131361936;

	public static final int dm_lib_reader_SettingListTitle=2131361934;

	public static final int dm_lib_reader_custom_ProgressBar2=2131361940;

	public static final int dm_lib_reader_style_Button_ok=2131361939;

	public static final int dm_lib_reader_style_ProgressText=2131361932;

	public static final int dm_lib_reader_style_Setting_Button=2131361935;

	public static final int dm_lib_reader_style_TextAndEdit_Name=2131361933;

}
