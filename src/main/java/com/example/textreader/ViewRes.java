/*
 * Holds only int constants named after views, declared in ASCII name order. Their 23 values run
 * consecutively from 2131099830 (reader) to 2131099852 (button1), with no repeats.
 */
package com.example.textreader;

public final class ViewRes {
	public static final int bookinfo=2131099831;

	/**
	 * bookinfo1 is 2131099838, seven above bookinfo at 2131099831, so the two are separate
	 * constants even though they are declared next to each other.
	 */
	public static final int bookinfo1=2131099838;

	public static final int button1=2131099852;

	public static final int content=2131099851;

	public static final int dialog_cancel_one=2131099848;

	public static final int llReaderView=2131099834;

	public static final int llTitlebar=2131099840;

	/**
	 * ll_onebutton follows llTitlebar because '_' sorts after uppercase letters in ASCII, but its
	 * value, 2131099847, is seven above llTitlebar's 2131099840.
	 */
	public static final int ll_onebutton=2131099847;

	public static final int optionMenu=2131099836;

	public static final int pagecounts=2131099832;

	public static final int progress=2131099839;

	public static final int progressBar_c=2131099845;

	public static final int progressBar_h=2131099844;

	public static final int reader=2131099830;

	public static final int readerEditText=2131099835;

	public static final int rl_progress=2131099843;

	public static final int setting_title_button=2131099849;

	public static final int setting_title_text=2131099850;

	public static final int spProgressBar=2131099837;

	public static final int time=2131099833;

	public static final int top_divide=2131099846;

	public static final int tv_dialog=2131099841;

	public static final int tv_progress=2131099842;

}
