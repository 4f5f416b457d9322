/*
 * Holds only int constants named after screen layouts; activity_main is 2130903065, and the six
 * dm_lib_reader* values run consecutively from 2130903092 to 2130903097.
 */
package com.example.textreader;

public final class LayoutRes {
	public static final int activity_main=2130903065;

	public static final int dm_lib_reader=2130903092;

	public static final int dm_lib_reader_progress_dialog=2130903093;

	public static final int dm_lib_reader_progress_dialog2=2130903094;

	public static final int dm_lib_reader_progress_dialog_circle=2130903095;

	public static final int dm_lib_reader_setting_title=2130903096;

	public static final int dm_lib_reader_text_layout=2130903097;

}
