/*
 * Holds only int constants used as string resource IDs; DownloadHandler and MessageHandler pass
 * two of them to Resources.getString for toast text.
 */
package com.example.textreader;

public final class StringRes {
	public static final int app_name=2131230726;

	/**
	 * Read by MessageHandler's case 3 for its short toast.
	 */
	public static final int dm_lib_reader_already_located=2131230750;

	public static final int dm_lib_reader_cancel=2131230752;

	/**
	 * Read by DownloadHandler's case -1 for its failure toast.
	 */
	public static final int dm_lib_reader_download_failure=2131230746;

	public static final int dm_lib_reader_not_support_file=2131230749;

	public static final int dm_lib_reader_prompt_page_first=2131230744;

	public static final int dm_lib_reader_prompt_page_last=2131230745;

	public static final int dm_lib_reader_textreader_udisk_detached=2131230751;

	public static final int dm_lib_reader_waiting_download=2131230747;

	public static final int dm_lib_reader_waiting_readingfile=2131230748;

	public static final int dm_lib_reader_watting=2131230753;

	public static final int hello=2131230754;

}
