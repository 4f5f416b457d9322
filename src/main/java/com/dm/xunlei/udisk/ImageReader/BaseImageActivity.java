package com.dm.xunlei.udisk.ImageReader;

import android.app.Activity;

import cn.dm.longsys.library.imagereader.a.b.f_2;

public abstract class BaseImageActivity extends Activity {
	/**
	 * Field initialised from f_2.a() for each activity instance.
	 */
	protected f_2 imageLoader = f_2
			.a();
}
