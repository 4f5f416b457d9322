/*
 * Shows a page's progress spinner while its image loads and hides it when loading completes or
 * fails. On failure, a zoomable TouchImageView is first reset to zoom 1 with CENTER scaling, so
 * the failure image is not left at an earlier zoom.
 */
package com.dm.xunlei.udisk.ImageReader;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.dm.longsys.library.imagereader.touch.TouchImageView;

class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	private final ProgressBar progressBar;

	final ImagePagerAdapter adapter;

	ImageLoadListener(ImagePagerAdapter adapter, ProgressBar progressBar) {
		super();
		this.adapter = adapter;
		this.progressBar = progressBar;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	@SuppressLint("NewApi")
	public void onLoadingFailed(String imageUri, View view,
			com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		if (view != null && view instanceof TouchImageView) {
			((TouchImageView) view).setZoom(1f, 0.5f, 0.5f, ImageView.ScaleType.CENTER);
		}

		// 各种失败原因统一处理
		switch (failReason.getType()) {
		// Every failure type ends in this branch and is handled the same way.
		default:
			progressBar.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}
}
