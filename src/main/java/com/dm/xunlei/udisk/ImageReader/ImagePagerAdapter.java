/*
 * Supplies one inflated page per image URL to the activity's ViewPager. Each page starts an
 * asynchronous load into its ImageView, paired with an ImageLoadListener that drives that page's
 * spinner. The page view itself serves as the key object, which isViewFromObject and destroyItem
 * rely on.
 */
package com.dm.xunlei.udisk.ImageReader;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

class ImagePagerAdapter extends PagerAdapter {

	private String[] imageUrls;
	private LayoutInflater inflater;

	final ImagePagerActivity activity;

	ImagePagerAdapter(ImagePagerActivity activity,
					  String[] imageUrls) {
		super();
		this.activity = activity;
		this.imageUrls = imageUrls;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return imageUrls.length;
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		View imageLayout = inflater.inflate(
				LayoutIds.dm_lib_image_item_pager_image, view,
				false);

		assert imageLayout != null;
		ImageView imageView = (ImageView) imageLayout.findViewById(IdIds.image);
		final ProgressBar spinner = (ProgressBar) imageLayout
				.findViewById(IdIds.loading);

		// 加载图片
		activity.imageLoader.displayImage(imageUrls[position], imageView,
				activity.displayOptions,
				new ImageLoadListener(this, spinner));
		// The page is added to the container here because inflate was called with attachToRoot
		// false.
		view.addView(imageLayout, 0);

		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// The adapter saves no state; the activity restores the current position itself.
		return null;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
