package com.dm.xunlei.udisk.ImageReader;

import android.app.Activity;

import cn.dm.longsys.library.imagereader.ReaderImageLoader;

public abstract class BaseImageActivity extends Activity {
	/**
	 * Field initialised from ReaderImageLoader.getInstance() for each activity instance.
	 */
	protected ReaderImageLoader imageLoader = ReaderImageLoader
			.getInstance();
}
