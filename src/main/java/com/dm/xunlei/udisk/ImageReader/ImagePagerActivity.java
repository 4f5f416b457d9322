/*
 * Full-screen image viewer driven by the launching intent, which supplies a list of image URLs and
 * a start position. The URLs are decoded and shown in a ViewPager whose adapter loads each page
 * through the shared image loader using displayOptions. A caption bar shows the current file name
 * and a one-based counter. PageChangeListener refreshes the bar, and single taps routed through
 * the gesture detector show or hide it. A detach broadcast receiver is registered at start and
 * released in onDestroy.
 */
package com.dm.xunlei.udisk.ImageReader;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import cn.dm.longsys.library.imagereader.util.PathUtil;

public class ImagePagerActivity extends BaseImageActivity {

	/**
	 * Bundle key for the pager's current item; when the activity is recreated, it takes precedence
	 * over the intent position.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";

	DisplayImageOptions displayOptions;

	ViewPager viewPager;

	private GestureDetector gestureDetector;
	private View infoBar;

	private TextView nameView, countView;

	private ImageView backButton;

	String[] imageUrls = null;
	int position = 0;

	/**
	 * Package-visible; it is false when the exit_when_detached extra is absent.
	 */
	boolean exitWhenDetached;
	UdiskDetachReceiver detachReceiver = null;

	/**
	 * 图片名已在加载时解码
	 */
	private String decodeText(String encodedText) {
		// The URLs are already decoded; only the file-name part is used for the caption.
		return PathUtil.getFileName(encodedText);
	}

	/** 切换显示状态 */
	final void toggleInfoBar() {
		// Any state other than VISIBLE, including INVISIBLE, switches to VISIBLE.
		if (infoBar.getVisibility() == View.VISIBLE)
			infoBar.setVisibility(View.GONE);
		else
			infoBar.setVisibility(View.VISIBLE);
	}

	/** 更新相关信息显示 */
	final void updateInfo(final String imageName, int currentIndex,
			int totalCount) {
		nameView.setText(decodeText(imageName));
		// currentIndex is one-based; for example, the third of ten images shows 3/10.
		countView.setText(currentIndex + "/" + totalCount);
	}

	/**
	 * Returns a new array of the same length and order and leaves the input unchanged; a null
	 * input throws NullPointerException.
	 */
	public static String[] decodeAll(String[] encoded) {
		String[] decoded = new String[encoded.length];
		int ii = 0;
		for (String enc : encoded) {
			decoded[ii++] = PathUtil.decode(enc);
		}
		return decoded;
	}

	/** 加载图片参数, 参数无效时返回false */
	private boolean loadImage() {
		// The receiver is registered before validation, so it exists even when this method
		// finishes the activity early, and onDestroy still unregisters it.
		Bundle bunlde = getIntent().getExtras();
		exitWhenDetached = getIntent().getBooleanExtra("exit_when_detached", false);
		// 注册U盘被拔除的响应
		registerDetachReceiver();

		// 加载图片必要信息是否有效
		if (bunlde != null) {
			imageUrls = bunlde.getStringArray("cn.dm.longsys.library.imagereader.universalimageloader.IMAGES");
			position = bunlde.getInt("cn.dm.longsys.library.imagereader.universalimageloader.IMAGE_POSITION", 0);

			// The extras are accepted only with at least one URL and 0 <= position < length; for
			// example, three URLs allow positions 0 to 2.
			if (imageUrls == null || imageUrls.length <= 0 || position < 0
					|| position >= imageUrls.length) {
				// finish only schedules closing, so the toast still shows, and returning false
				// tells onCreate to skip the remaining setup.
				finish();
				Toast.makeText(this,
						StringIds.dm_lib_image_parameter_is_empty,
						Toast.LENGTH_LONG).show();
				return false;
			}
		} else {
			finish();
			Toast.makeText(this, StringIds.dm_lib_image_parameter_is_empty,
					Toast.LENGTH_LONG).show();
			return false;
		}

		// 对url解码
		imageUrls = decodeAll(imageUrls);
		// 状态显示栏的管理
		gestureDetector = new GestureDetector(this, new SingleTapListener(this));

		// These views come from the layout set in onCreate, so setContentView must run before this
		// method.
		backButton = (ImageView) findViewById(IdIds.ivBack);
		countView = (TextView) findViewById(IdIds.tvImageCount);
		nameView = (TextView) findViewById(IdIds.tvImageName);
		infoBar = findViewById(IdIds.rlImageInfoBar);
		backButton.setOnClickListener(new CloseClickListener(this));
		return true;
	}

	private void registerDetachReceiver() {
		// 注册可拔除事件
		detachReceiver = new UdiskDetachReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Only broadcasts with this action reach detachReceiver.
		filter.addAction("com.cyvolio.udisk.UDISK_DETACHED");
		registerReceiver(detachReceiver, filter);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every touch first and normal dispatch then continues, so a tap toggles
		// the bar while the pager still receives swipes.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.dm_lib_image_image_pager);

		// 加载图片相应资料
		if (!loadImage()) {
			return;
		}

		// A saved position from recreation takes precedence over the intent extra.
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt(STATE_POSITION);
		}

		// These options apply to every page: empty and error placeholders, a view reset before
		// loading, disk caching, exact scaling with RGB_565 bitmaps (2 bytes per pixel), EXIF
		// orientation and a 300 ms fade-in.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(DrawableIds.dm_lib_image_empty)
				.showImageOnFail(DrawableIds.dm_lib_image_error).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).build();

		viewPager = (ViewPager) findViewById(IdIds.pager);
		viewPager.setAdapter(new ImagePagerAdapter(this, imageUrls));
		// The change listener is attached only after this jump, so the initial caption is set by
		// the direct updateInfo call below.
		viewPager.setCurrentItem(position);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		// 设置初始化图片相关信息
		updateInfo(imageUrls[position], position + 1, imageUrls.length);
	}

	@Override
	protected void onDestroy() {
		if (detachReceiver != null) {
			unregisterReceiver(detachReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pager's live item rather than the position field, which page changes do not
		// update.
		outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
