/*
 * Drives the on-screen controls of the video player: title, clock, elapsed and total time, speed,
 * battery, seek and volume bars, play/pause and previous/next buttons, episode list, loading
 * overlays, dialogs and the video surface. onFinishInflate binds every child view, and
 * initListener then attaches the caller's click, gesture and seek listeners, so both must run
 * before the other methods. Shared state is mViewLockState, a single lock slot: each lock method
 * enters only from Locking_None and releases only from its own state, so locks never stack.
 * Auto-hiding is done by posting the two hide runnables on this view's message queue, and every
 * show or hide path cancels them first so a stale timer cannot fire later.
 */
package com.cyvolio.downloadprovider.vod;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cyvolio.downloadprovider.ui.dialog.XLOneButtonDialog;
import com.cyvolio.downloadprovider.widget.dialog.XLTwoButtonDialog;
import com.cyvolio.downloadprovider.image.AppLog;
import com.cyvolio.downloadprovider.vod.info.UrlPair;
import com.cyvolio.udisk.R;

import java.text.DecimalFormat;

public final class VodPlayerView extends RelativeLayout {

	/**
	 * Delay in milliseconds (5 s) before mHideControlBarRunnable runs after
	 * autoHideControlBar(true).
	 */
	private static final int CONTROL_BAR_HIDE_DELAY = 5000;
	/**
	 * Delay in milliseconds (3 s) before mHideLockBarRunnable runs after autoHideLockBar(true) or
	 * hideControlBar(true).
	 */
	private static final int LOCK_BAR_HIDE_DELAY = 3000;

	public static final String TAG = VodPlayerView.class.getSimpleName();

	/**
	 * Last play/pause style applied while the main button was enabled; setMainButtonEnable uses it
	 * to pick the matching greyed image and to restore the normal image on re-enable.
	 */
	private boolean mIsMainBtnPlay = false;

	// UI线程
	private Thread mUiThread;

	// popup弹出seek window
	private SeekTimePopupWindow mPopupSeekTimeWindow = null;

	// 底部、顶部、右侧控制bar
	private View mBottomBarView = null;
	private View mTopBarView = null;
	/**
	 * Hidden in place of the episode list while that list is open, and shown again when the list
	 * closes.
	 */
	private View mRightBarView = null;
	/**
	 * Gets the caller's click listener only for non-local sources; for local sources initListener
	 * disables it instead.
	 */
	private Button mBtnDefinitionChoice = null;

	// 时间，标题
	private TextView mTVTitle = null;
	private TextView mSystemTimeView = null;
	/**
	 * Written both by playback updates and by seek-bar dragging in updateVideoSeekBarThumb, so it
	 * shows the dragged time during a seek.
	 */
	private TextView mTVTimeElap = null;
	private TextView mVideoTotalTimeView = null;

	// 进度条
	private SeekBar mVideoProgressSeekBar = null;

	// 声音调节
	private VerticalSeekBar mAudioSeekBar = null;
	/**
	 * Switches between the silence image and the normal volume image through setVolBtnBgSilence.
	 */
	private ImageView mAudioIndicator = null;

	// 控制按钮
	private ImageButton mBtnRewind = null;
	private ImageButton mBtnForward = null;
	private ImageButton mBtnMain = null;
	private ImageButton mBtnBack = null;
	private ImageButton mBtnSize = null;
	/**
	 * Its visibility is what isLockBarVisible, hideControlBar and showControlBar test as the lock
	 * bar being shown; unlike the other buttons it has package access.
	 */
	ImageButton mBtnLock = null;
	/**
	 * Its checked state is cleared whenever the episode list closes, so it stays in step with the
	 * list.
	 */
	private ToggleButton mBtnChooseEpisode = null;
	/**
	 * Receives the same click listener as the toggle it wraps.
	 */
	private View mBtnChooseEpisodeParent = null;

	/**
	 * Null-checked in setPower, so a layout without this bar only skips battery updates.
	 */
	private ProgressBar mPBPower = null;
	/**
	 * Hidden for local sources by initListener and otherwise toggled by setSpeedViewVisible.
	 */
	private TextView mTVSpeed = null;

	/**
	 * Carries mTouchListenerProxy; the first-loading and play-error locks detach it and their
	 * release reattaches it.
	 */
	private View mPlayerLayout = null;

	private VodCenterProgressView mCenterProgressView = null;
	/**
	 * Second center overlay whose text is a formatTime string, kept apart from
	 * mCenterProgressView; both are hidden together by hideCenterProgressView.
	 */
	private VodCenterProgressWithTextView mCenterProgressWithTextView = null;

	private VodNotifyLoadingCircle mVodNotifyLoadingCircle = null;

	// video sufaceview
	private ViewGroup mSurfaceParent = null;
	/**
	 * Null means no surface exists; createSurfaceView and removeSurfaceView keep it in step with
	 * mSurfaceParent's children.
	 */
	private SurfaceView mSurfaceView = null;

	/**
	 * Created on first use by showWifiNotifyDialog and reused afterwards; isNetworkDialogShowing
	 * reports on it.
	 */
	private XLTwoButtonDialog mXLTwoButtonDialog = null;
	/**
	 * Created on first use by showOneButtonDialog and reused afterwards.
	 */
	private XLOneButtonDialog mXLOneButtonDialog = null;

	private VodPlayerFirstLoadingView mFirstLoadingView = null;

	// 选集
	private View mEpisodeListParentView = null;
	private ListView mLVEpisodeList = null;

	/**
	 * Null until initListener runs, so releasing the first-loading or play-error lock before then
	 * attaches a null touch listener.
	 */
	private TouchListenerProxy mTouchListenerProxy = null;

	/**
	 * The one active lock; Locking_None means unlocked, and every lock method compares against
	 * this before changing anything.
	 */
	private LockState mViewLockState = LockState.Locking_None;

	/**
	 * Wall-clock milliseconds of the latest showFirstLoading call, or 0 if it was never called.
	 */
	private long mFirstLoadingStartShowTime = 0;

	/**
	 * Built once so removeCallbacks in autoHideControlBar finds the same instance it posted
	 * earlier.
	 */
	private Runnable mHideControlBarRunnable = new HideControlBarRunnable(this);
	private Runnable mHideLockBarRunnable = new HideLockBarRunnable(this);

	/**
	 * The constructors only forward to RelativeLayout; child views are bound in onFinishInflate,
	 * so a view built without inflation keeps null fields.
	 */
	public VodPlayerView(Context context) {
		super(context);
	}

	public VodPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VodPlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Divides by 1024 for the kb figure and again for the mb figure, capped at 4096 kb. For
	 * example, 3,000,000 becomes 2929 (integer division), which is at least 1024, so 2929/1024 ≈
	 * 2.86 is shown as "2.9" in the mb format; zero or negative input shows "0" in the kb format.
	 */
	private String formatSpeed(int infoSpeed) {
		double speed = 0;
		if (infoSpeed > 0) {
			// Integer division runs before the widening to double, so the remainder is dropped:
			// 1500 gives 1.0.
			speed = infoSpeed / 1024;
		}
		speed = speed > 4 * 1024 ? 4 * 1024 : speed;
		DecimalFormat df = new DecimalFormat("0.#");
		if (speed >= 1024) {
			return String.format(getResources().getString(
					R.string.vod_speed_format_mb), df.format(speed / 1024));
		}
		return String.format(
				getResources().getString(R.string.vod_speed_format_kb),
				df.format(speed));
	}

	/**
	 * Turns milliseconds into zero-padded hours, minutes and seconds for the vod_time_format
	 * string. For example, 3,725,000 ms is 3725 s, giving 1 h, 2 min, 5 s and the arguments "01",
	 * "02", "05". Hours are not wrapped, so 100 h stays "100"; a negative time falls back to the
	 * default string.
	 */
	private String formatTime(int time) {

		Context context = getContext();

		String timeStr = null;
		if (time >= 0) {
			// Integer division drops the sub-second part, so 999 ms formats as zero seconds.
			int infoTime = time / 1000;
			int hour = infoTime / 3600;
			int minute = (infoTime / 60) % 60;
			int second = infoTime % 60;

			StringBuilder hourStr = new StringBuilder();
			StringBuilder minuteStr = new StringBuilder();
			StringBuilder secondStr = new StringBuilder();
			if (hour < 10) {
				hourStr.append(0);
			}
			if (minute < 10) {
				minuteStr.append(0);
			}
			if (second < 10) {
				secondStr.append(0);
			}
			timeStr = String.format(context
					.getString(R.string.vod_time_format), hourStr.append(hour),
					minuteStr.append(minute), secondStr.append(second));
		} else {
			timeStr = context.getString(R.string.vod_time_format_default);
		}

		return timeStr;
	}

	/**
	 * 上锁
	 * 
	 * @param enable
	 */
	private void setScreenLock(boolean enable, VodPlayInfo vodPlayInfo) {
		// The lock-button lock goes only from Locking_None to Locking_LockButton and back. Unlike
		// the other locks it also disables the volume bar, and it leaves mBtnLock enabled because
		// that button is how the user unlocks.
		AppLog.info(TAG, "func setScreenLock, mViewLockState " + mViewLockState);
		if (enable) {
			if (mViewLockState == LockState.Locking_None) {
				mViewLockState = LockState.Locking_LockButton;
				mAudioSeekBar.setEnabled(false);
				mVideoProgressSeekBar.setEnabled(false);
				setPriviousButtonEnable(false);
				setNextButtonEnable(false);
				setMainButtonEnable(false);
				mBtnSize.setEnabled(false);
			}
		} else {
			if (mViewLockState == LockState.Locking_LockButton) {
				mViewLockState = LockState.Locking_None;
				mAudioSeekBar.setEnabled(true);
				mVideoProgressSeekBar.setEnabled(true);
				// Restores previous/next from the item's hasPrev/hasNext rather than enabling
				// both; with a null vodPlayInfo they stay disabled.
				setPrevNextBtnEnable(vodPlayInfo);
				setMainButtonEnable(true);
				mBtnSize.setEnabled(true);
			}
		}
	}

	/**
	 * 自动隐藏控制条
	 * 
	 * @param enable
	 */
	public void autoHideControlBar(boolean enable) {
		// Removing before posting keeps at most one pending hide, so each call restarts the full 5
		// s countdown.
		if (enable) {
			removeCallbacks(mHideControlBarRunnable);
			postDelayed(mHideControlBarRunnable, CONTROL_BAR_HIDE_DELAY);
		} else {
			removeCallbacks(mHideControlBarRunnable);
		}
	}

	public void autoHideLockBar(boolean enable) {
		// Same restart-on-call scheme as autoHideControlBar, with the 3 s lock-bar delay.
		if (enable) {
			removeCallbacks(mHideLockBarRunnable);
			postDelayed(mHideLockBarRunnable, LOCK_BAR_HIDE_DELAY);
		} else {
			removeCallbacks(mHideLockBarRunnable);
		}
	}

	public void clearAllLocks(VodPlayInfo vodPlayInfo) {
		// Calls all four release paths; each acts only if its own state is current, so only the
		// active lock is undone and the order does not matter.
		AppLog.debug(TAG, "func clearAllLocks");
		setFirstLoadingLock(false, vodPlayInfo);
		setPlayErrorLock(false);
		setScreenLock(false, vodPlayInfo);
		setBottomBarLock(false, vodPlayInfo);
	}

	/**
	 * 创建SurfaceView
	 * 
	 * @return 需要创建，则返回true，不用创建存在，则返回false
	 */
	public boolean createSurfaceView() {
		AppLog.debug(TAG, "createSurfaceView");
		// Returns true only when a new surface is built and added; if one already exists it
		// returns false and changes nothing.
		boolean needCreate = false;
		if (mSurfaceView == null) {
			needCreate = true;
			mSurfaceView = new SurfaceView(getContext());
			// Unqualified LayoutParams here is RelativeLayout.LayoutParams, inherited by this
			// class, filling the surface parent.
			LayoutParams surfaceLP = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mSurfaceView.setLayoutParams(surfaceLP);
			mSurfaceParent.addView(mSurfaceView);

		}
		return needCreate;
	}

	public void dimissVideoSeekBarThumb() {
		// Does nothing if the seek popup was never created or is already hidden.
		if (mPopupSeekTimeWindow != null && mPopupSeekTimeWindow.isShowing()) {
			mPopupSeekTimeWindow.dismiss();
		}
	}

	public long getFirstLoadingStartShowTime() {
		return mFirstLoadingStartShowTime;
	}

	public LockState getLockState() {
		return mViewLockState;
	}

	public SurfaceHolder getSurfaceHolder() {
		// Returns null while no surface exists, for example before createSurfaceView or after
		// removeSurfaceView.
		SurfaceHolder sh = null;
		if (mSurfaceView != null) {
			sh = mSurfaceView.getHolder();
		}
		return sh;
	}

	/**
	 * 隐藏中央进度条
	 */
	public void hideCenterProgressView() {
		AppLog.debug(TAG, "func hideCenterProgressView");
		// Each overlay is checked on its own, so one call hides whichever of the two is visible,
		// or both.
		if (mCenterProgressView.getVisibility() == View.VISIBLE) {
			mCenterProgressView.setVisibility(View.GONE);
			Animation anim = AnimationUtils.loadAnimation(getContext(),
					R.anim.vod_notify_hide);
			mCenterProgressView.startAnimation(anim);
		}
		if (mCenterProgressWithTextView.getVisibility() == View.VISIBLE) {
			mCenterProgressWithTextView.setVisibility(View.GONE);
			Animation anim = AnimationUtils.loadAnimation(getContext(),
					R.anim.vod_notify_hide);
			mCenterProgressWithTextView.startAnimation(anim);
		}
	}

	/**
	 * 隐藏正在缓冲提示控件
	 */
	public void hideCircleLoading() {
		AppLog.info(TAG, "func hideLoading");
		// Null-checked here, although showCircleLoading and updateCircleLoadingPercent use the
		// field unchecked.
		if (mVodNotifyLoadingCircle != null) {
			mVodNotifyLoadingCircle.hide();
		}
	}

	/**
	 * 隐藏控制条
	 */
	public void hideControlBar(boolean delayToHideLock) {
		AppLog.debug(TAG, "func hideControlBar");
		// Both pending hide runnables are cancelled first so that a timer queued earlier cannot
		// fire after this call has set the bars' state.
		autoHideControlBar(false);

		autoHideLockBar(false);
		boolean lockBarVisible = mBtnLock.getVisibility() == View.VISIBLE;
		if (lockBarVisible) {
			// When delayed, the lock-bar runnable is re-posted with the 3 s delay; otherwise it
			// runs at once on this thread.
			if (delayToHideLock) {
				postDelayed(mHideLockBarRunnable, LOCK_BAR_HIDE_DELAY);
			} else {
				mHideLockBarRunnable.run();
			}
		}

		// The bottom bar's visibility stands for both top and bottom bars, which are animated out
		// and hidden together.
		boolean isControlBarVisible = mBottomBarView.getVisibility() == View.VISIBLE;
		if (isControlBarVisible) {
			mBottomBarView.startAnimation(AnimationUtils.loadAnimation(
					getContext(), R.anim.vod_control_bar_bottom_out));
			mTopBarView.startAnimation(AnimationUtils.loadAnimation(
					getContext(), R.anim.vod_control_bar_top_out));
			mBottomBarView.setVisibility(GONE);
			mTopBarView.setVisibility(GONE);
		}

		boolean rightBarVisible = mRightBarView.getVisibility() == View.VISIBLE;
		if (rightBarVisible) {
			mRightBarView.startAnimation(AnimationUtils.loadAnimation(
					getContext(), R.anim.vod_control_bar_right_out));
			mRightBarView.setVisibility(GONE);
		}

		boolean episodeListBarVisible = mEpisodeListParentView.getVisibility() == View.VISIBLE;
		if (episodeListBarVisible) {
			mEpisodeListParentView.startAnimation(AnimationUtils.loadAnimation(
					getContext(), R.anim.vod_control_bar_right_out));
			mEpisodeListParentView.setVisibility(GONE);
			// Unchecks the episode toggle so it matches the list that was just closed.
			mBtnChooseEpisode.setChecked(false);
		}
	}

	public void hideEpisodeList() {
		// Mirrors the closing branch of switchEpisodeList without animation: restores the right
		// bar and restarts the 5 s auto-hide.
		boolean episodeListBarVisible = mEpisodeListParentView.getVisibility() == View.VISIBLE;
		if (episodeListBarVisible) {
			mRightBarView.setVisibility(View.VISIBLE);
			mEpisodeListParentView.setVisibility(View.GONE);
			mBtnChooseEpisode.setChecked(false);
			autoHideControlBar(true);
		}
	}

	public void hideFirstLoading() {
		// Does nothing when the first-loading view is already hidden, so repeated calls don't
		// replay the animation.
		if (mFirstLoadingView.getVisibility() == View.VISIBLE) {
			mFirstLoadingView.setVisibility(View.GONE);
			Animation anim = AnimationUtils.loadAnimation(getContext(),
					R.anim.vod_notify_hide);
			mFirstLoadingView.startAnimation(anim);
		}
	}

	public void initEpisodeList(ListAdapter adapter, String selectedItemName,
			AdapterView.OnItemClickListener itemOnClickLis) {
		// Every adapter item must be a UrlPair. The loop measures each row to size the list
		// container to the widest one and selects the last row whose name equals selectedItemName,
		// or row 0 if none match. An empty adapter only hides the episode button.
		if (adapter.getCount() > 0) {
			int selectPos = 0;
			int itemWidth = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				// A fresh row view is built per item with no recycled view, only for measuring.
				View item = adapter.getView(i, null, mLVEpisodeList);
				String name = ((UrlPair) adapter.getItem(i)).name;
				if (name.equals(selectedItemName)) {
					selectPos = i;
				}
				// A measure spec of 0 equals size 0 with MeasureSpec.UNSPECIFIED, so each row
				// reports its natural width.
				item.measure(0, 0);
				int w = item.getMeasuredWidth();
				if (w > itemWidth) {
					itemWidth = w;
				}
			}
			AppLog.info(TAG, "initEpisodeList itemWidth:" + itemWidth);

			mBtnChooseEpisode.setVisibility(VISIBLE);
			mLVEpisodeList.setAdapter(adapter);
			mLVEpisodeList.setOnItemClickListener(itemOnClickLis);

			ViewGroup.LayoutParams lp = mEpisodeListParentView
					.getLayoutParams();
			// The container takes the widest row's width, e.g. rows of 180, 240 and 210 px give
			// 240.
			lp.width = itemWidth;
			mEpisodeListParentView.setLayoutParams(lp);

			mLVEpisodeList.setSelection(selectPos);
		} else {
			mBtnChooseEpisode.setVisibility(GONE);
		}
	}

	public void initListener(int currentSound, String systemTime,
			VodPlayInfo vodPlayInfo, OnClickListener btnClickLis,
			GestureListener gestureListener,
			SeekBar.OnSeekBarChangeListener videoSeekListener,
			SeekBar.OnSeekBarChangeListener audioSeekListener) {

		// A null vodPlayInfo counts as a non-local source, so the definition button stays
		// clickable.
		if (vodPlayInfo == null
				|| !PlayHistoryManager.isLocalSource(vodPlayInfo.sourceType)) {
			mBtnDefinitionChoice.setOnClickListener(btnClickLis);
		} else {
			mBtnDefinitionChoice.setEnabled(false);
			mTVSpeed.setVisibility(View.GONE);
		}
		mBtnBack.setOnClickListener(btnClickLis);
		mBtnForward.setOnClickListener(btnClickLis);
		mBtnRewind.setOnClickListener(btnClickLis);
		mBtnMain.setOnClickListener(btnClickLis);
		mBtnSize.setOnClickListener(btnClickLis);
		mBtnLock.setOnClickListener(btnClickLis);
		mBtnChooseEpisode.setOnClickListener(btnClickLis);
		mBtnChooseEpisodeParent.setOnClickListener(btnClickLis);

		// The proxy is kept in a field because the first-loading and play-error locks detach it
		// and must reattach this same instance.
		mTouchListenerProxy = new TouchListenerProxy();
		mTouchListenerProxy.setGestureListener(gestureListener);

		mPlayerLayout.setOnTouchListener(mTouchListenerProxy);

		mVideoProgressSeekBar.setOnSeekBarChangeListener(videoSeekListener);
		mVideoProgressSeekBar.setProgress(0);

		mAudioSeekBar.setOnSeekBarChangeListener(audioSeekListener);
		mAudioSeekBar.setProgress(currentSound);
		// A volume of zero or below shows the silence icon from the start.
		if (currentSound <= 0) {
			setVolBtnBgSilence(true);
		} else {
			setVolBtnBgSilence(false);
		}

		mBottomBarView.setOnTouchListener(new BottomBarTouchListener(this));
		mRightBarView.setOnTouchListener(new RightBarTouchListener(this));

		mSystemTimeView.setText(systemTime);
	}

	/**
	 * 初始化标题
	 * 
	 * @param vodPlayInfo
	 */
	public void initTitle(VodPlayInfo vodPlayInfo) {
		// Hides the title when there is no item name. For the two local source types the part
		// after the last "/" is written back into the UrlPair, so the shortened name persists. The
		// title then drops everything from the last "." on: "/sdcard/Movies/a.b.mp4" becomes
		// "a.b.mp4" and then "a.b".
		AppLog.debug(TAG, "func initTitle");
		if (vodPlayInfo == null || vodPlayInfo.getUrlPair() == null
				|| TextUtils.isEmpty(vodPlayInfo.getUrlPair().name)) {
			mTVTitle.setVisibility(View.INVISIBLE);
		} else {
			StringBuilder title = new StringBuilder();

			switch (vodPlayInfo.sourceType) {
			case local_system:
			case local_appinner:
				if (vodPlayInfo.getUrlPair().name.contains("/")) {
					int start = vodPlayInfo.getUrlPair().name.lastIndexOf("/") + 1;
					if (start >= 0 && start <= vodPlayInfo.getUrlPair().name.length()) {
						vodPlayInfo.getUrlPair().name = vodPlayInfo.getUrlPair().name
								.substring(start);
					}
				}
				break;
			default:
				break;
			}

			// A name that begins with its only dot, such as ".mp4", gives an empty title that is
			// still made visible.
			if (vodPlayInfo.getUrlPair().name.contains(".")) {
				title.append(vodPlayInfo
						.getUrlPair()
						.name
						.substring(
								0,
								vodPlayInfo.getUrlPair().name
										.lastIndexOf(".")));
			} else {
				title.append(vodPlayInfo.getUrlPair().name);
			}
			mTVTitle.setText(title.toString());
			mTVTitle.setVisibility(View.VISIBLE);
		}
	}

	public boolean isCenterProgressViewShown() {
		// && binds tighter than ||, so this is true when either overlay is non-null and visible.
		return mCenterProgressView != null
				&& mCenterProgressView.getVisibility() == View.VISIBLE
				|| mCenterProgressWithTextView != null
				&& mCenterProgressWithTextView.getVisibility() == View.VISIBLE;
	}

	public boolean isControlBarVisible() {
		// Only the bottom bar is tested; hideControlBar and showControlBar change top and bottom
		// together.
		return mBottomBarView.getVisibility() == View.VISIBLE;
	}

	public boolean isFirstLoadingErrorShown() {
		// The first-loading view counts as showing an error when it is visible and reports that
		// loading is not ok.
		return isFirstLoadingShown() && !mFirstLoadingView.isLoadingOk();
	}

	public boolean isFirstLoadingShown() {
		return mFirstLoadingView.getVisibility() == View.VISIBLE;
	}

	/**
	 * 是否显示了锁按钮
	 * 
	 * @return
	 */
	public boolean isLockBarVisible() {
		return mBtnLock.getVisibility() == View.VISIBLE;
	}

	public boolean isNetworkDialogShowing() {
		// The two-button dialog is the one shown by showWifiNotifyDialog.
		return mXLTwoButtonDialog != null && mXLTwoButtonDialog.isShowing();
	}

	public void mediaPlayerPrepared(int duration, int totalDuration) {

		// The first value is shown as elapsed time and becomes the seek-bar progress; the second
		// sets the max, so both use formatTime's millisecond scale.
		String duration_str = formatTime(duration);
		String totalDuration_str = formatTime(totalDuration);

		mTVTimeElap.setText(duration_str);
		mVideoTotalTimeView.setText(totalDuration_str);
		mVideoProgressSeekBar.setMax(totalDuration);
		mVideoProgressSeekBar.setEnabled(true);
		mVideoProgressSeekBar.setProgress(duration);

		// Only a start at position 0 starts the 5 s auto-hide; preparing at a resumed position
		// leaves the bars' timer untouched.
		if (duration == 0) {
			autoHideControlBar(true);
		}
	}

	/**
	 * Binds every child by id once the layout is inflated; the other methods use these fields
	 * without null checks, apart from setPower and hideCircleLoading.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Records the inflating thread, which setMainButtonPlay compares against to decide whether
		// to post.
		mUiThread = Thread.currentThread();

		mSystemTimeView = (TextView) findViewById(R.id.vod_player_system_time);
		mTVTitle = (TextView) findViewById(R.id.vod_player_tv_title);
		mTVTimeElap = (TextView) findViewById(R.id.vod_player_tv_time_elapsed);
		mVideoTotalTimeView = (TextView) findViewById(R.id.vod_player_tv_time_total);
		mVideoProgressSeekBar = (SeekBar) findViewById(R.id.vod_player_video_seekbar);

		mAudioSeekBar = (VerticalSeekBar) findViewById(R.id.vod_player_volume_seekbar);
		mAudioIndicator = (ImageView) findViewById(R.id.vod_player_volume_indicator);

		mBottomBarView = findViewById(R.id.vod_player_bottom_bar);
		mTopBarView = findViewById(R.id.vod_player_top_bar);
		mRightBarView = findViewById(R.id.vod_player_right_bar);
		mBtnDefinitionChoice = (Button) findViewById(R.id.vod_player_btn_definition_choice);

		mSurfaceParent = (ViewGroup) findViewById(R.id.vod_player_surfaceparent);
		mBtnBack = (ImageButton) findViewById(R.id.vod_player_btn_back);
		mBtnForward = (ImageButton) findViewById(R.id.vod_player_btn_forward);
		mBtnRewind = (ImageButton) findViewById(R.id.vod_player_btn_rewind);
		mBtnMain = (ImageButton) findViewById(R.id.vod_player_btn_main);
		mBtnSize = (ImageButton) findViewById(R.id.vod_player_btn_size);
		mBtnLock = (ImageButton) findViewById(R.id.vod_player_btn_lock);
		mBtnChooseEpisode = (ToggleButton) findViewById(R.id.vod_player_btn_choose_episode);
		mBtnChooseEpisodeParent = findViewById(R.id.vod_player_btn_choose_episode_parent);

		mPBPower = (ProgressBar) findViewById(R.id.vod_player_pb_power);
		mTVSpeed = (TextView) findViewById(R.id.vod_player_tv_speed);

		mCenterProgressView = (VodCenterProgressView) findViewById(R.id.vod_center_progress_view);
		mCenterProgressWithTextView = (VodCenterProgressWithTextView) findViewById(R.id.vod_center_progress_with_text_view);

		mVodNotifyLoadingCircle = (VodNotifyLoadingCircle) findViewById(R.id.vod_player_loading_circle);

		mPlayerLayout = findViewById(R.id.vod_player_layout);

		mFirstLoadingView = (VodPlayerFirstLoadingView) findViewById(R.id.vod_player_first_loading_view);

		mEpisodeListParentView = findViewById(R.id.vod_player_episode_list_layout);
		mLVEpisodeList = (ListView) findViewById(R.id.vod_player_episode_list);
	}

	public void performChooseEpisodeClick() {
		// A disabled toggle, as under the bottom-bar lock, ignores this programmatic click too.
		if (mBtnChooseEpisode.isEnabled()) {
			mBtnChooseEpisode.performClick();
		}
	}

	public void removeSurfaceView() {
		AppLog.debug(TAG, "func removeSurfaceView");
		if (mSurfaceView != null) {
			// Clears every child of the surface parent, not only the surface, then marks the
			// surface absent so createSurfaceView will build a new one.
			mSurfaceParent.removeAllViews();
			mSurfaceView = null;
		}
	}

	public void setBottomBarLock(boolean enable, VodPlayInfo vodPlayInfo) {
		// Enters only from Locking_None and releases only from Locking_LockBottomBar. It disables
		// seeking, previous/next, play/pause, size and the episode toggle, but leaves volume and
		// the lock button usable.
		AppLog.info(TAG, "func setBottomBarLock, mViewLockState "
				+ mViewLockState);
		if (enable) {
			if (mViewLockState == LockState.Locking_None) {
				AppLog.debug(TAG, "setBottomBarLock Locking_LockBottomBar");
				mViewLockState = LockState.Locking_LockBottomBar;
				mVideoProgressSeekBar.setEnabled(false);
				setPriviousButtonEnable(false);
				setNextButtonEnable(false);
				setMainButtonEnable(false);
				mBtnSize.setEnabled(false);
				mBtnChooseEpisode.setEnabled(false);
			}
		} else {
			if (mViewLockState == LockState.Locking_LockBottomBar) {
				AppLog.debug(TAG, "setBottomBarLock Locking_None");
				mViewLockState = LockState.Locking_None;
				mVideoProgressSeekBar.setEnabled(true);
				setPrevNextBtnEnable(vodPlayInfo);
				setMainButtonEnable(true);
				mBtnSize.setEnabled(true);
				mBtnChooseEpisode.setEnabled(true);
			}
		}
	}

	public void setFirstLoadingLock(boolean enable, VodPlayInfo vodPlayInfo) {
		// Enters only from Locking_None and releases only from Locking_FirstLoading. It also
		// detaches the layout's touch listener and disables the lock button, so neither gestures
		// nor the screen lock work while it holds.
		AppLog.info(TAG, "func setFirstLoadingLock, mViewLockState "
				+ mViewLockState);
		if (enable) {
			if (mViewLockState == LockState.Locking_None) {
				AppLog.debug(TAG, "setFirstLoadingLock Locking_FirstLoading");
				mViewLockState = LockState.Locking_FirstLoading;
				mPlayerLayout.setOnTouchListener(null);
				mVideoProgressSeekBar.setEnabled(false);
				setPriviousButtonEnable(false);
				setNextButtonEnable(false);
				setMainButtonEnable(false);
				mBtnSize.setEnabled(false);
				mBtnLock.setEnabled(false);
			}
		} else {
			if (mViewLockState == LockState.Locking_FirstLoading) {
				AppLog.debug(TAG, "setFirstLoadingLock Locking_None");
				mViewLockState = LockState.Locking_None;
				mPlayerLayout.setOnTouchListener(mTouchListenerProxy);
				mVideoProgressSeekBar.setEnabled(true);
				setPrevNextBtnEnable(vodPlayInfo);
				setMainButtonEnable(true);
				mBtnSize.setEnabled(true);
				mBtnLock.setEnabled(true);
			}
		}
	}

	public void setFirstLoadingProgress(int percent) {
		// Progress is dropped while the first-loading view is not visible.
		if (mFirstLoadingView.getVisibility() == View.VISIBLE) {
			mFirstLoadingView.setLoadingProgress(percent);
		}
	}

	public void setMainButtonEnable(boolean enable) {
		AppLog.debug(TAG, "func setMainButtonEnable " + enable);
		// The button is enabled or disabled before the image is chosen, because setMainButtonPlay
		// ignores a disabled button and would leave a re-enabled one showing the greyed image.
		mBtnMain.setEnabled(enable);
		if (!enable) {
			// The greyed image keeps the last play/pause state, so a locked player still shows
			// which one it was in.
			if (mIsMainBtnPlay) {
				AppLog.debug(TAG, "mBtnMain setImageResource vod_player_btn_play_none");
				mBtnMain.setImageResource(R.drawable.vod_player_btn_play_none);
			} else {
				AppLog.debug(TAG, "mBtnMain setImageResource vod_player_btn_pause_none");
				mBtnMain.setImageResource(R.drawable.vod_player_btn_pause_none);
			}
		} else {
			setMainButtonPlay(mIsMainBtnPlay);
		}
	}

	/**
	 * 设置播放按钮样式
	 * 
	 * @param isPlay
	 *            true显示播放，false显示暂停
	 */
	public void setMainButtonPlay(final boolean isPlay) {

		// Calls from other threads are wrapped in MainButtonPlayRunnable and posted to this view's
		// queue. While mUiThread is still null, before onFinishInflate, every call takes this
		// path.
		if (Thread.currentThread() != mUiThread) {
			post(new MainButtonPlayRunnable(this, isPlay));
		} else {
			AppLog.debug(TAG, "func setMainButtonPlay");
			// While the button is disabled the request is dropped, including mIsMainBtnPlay, so
			// the image restored on re-enable is the state saved before the lock.
			if (mBtnMain.isEnabled()) {
				mIsMainBtnPlay = isPlay;
				if (isPlay) {
					AppLog.debug(TAG, "mBtnMain setImageResource vod_player_btn_play_selector");
					mBtnMain.setImageResource(R.drawable.vod_player_btn_play_selector);
				} else {
					AppLog.debug(TAG, "mBtnMain setImageResource vod_player_btn_pause_selector");
					mBtnMain.setImageResource(R.drawable.vod_player_btn_pause_selector);
				}
			}
		}
	}

	public void setNextButtonEnable(boolean enable) {
		// The image is swapped before enabling: the forward selector when enabled, the greyed next
		// image otherwise.
		AppLog.debug(TAG, "func setNextButtonEnable " + enable);
		if (enable) {
			AppLog.debug(TAG, "mBtnForward setImageResource vod_player_btn_forward_selector");
			mBtnForward.setImageResource(R.drawable.vod_player_btn_forward_selector);
		} else {
			AppLog.debug(TAG, "mBtnForward setImageResource vod_player_btn_next_none");
			mBtnForward.setImageResource(R.drawable.vod_player_btn_next_none);
		}

		mBtnForward.setEnabled(enable);
	}

	public void setPlayErrorLock(boolean islocked) {
		// Enters only from Locking_None and releases only from Locking_PlayError. Unlike the other
		// locks it leaves the previous/next and play/pause buttons as they are, disabling only the
		// touch listener, seeking, size and lock.
		AppLog.info(TAG, "func setPlayErrorLock , mViewLockState "
				+ mViewLockState);
		if (islocked) {
			if (mViewLockState == LockState.Locking_None) {
				AppLog.debug(TAG, "setPlayErrorLock Locking_PlayError");
				mViewLockState = LockState.Locking_PlayError;
				mPlayerLayout.setOnTouchListener(null);
				mVideoProgressSeekBar.setEnabled(false);
				mBtnSize.setEnabled(false);
				mBtnLock.setEnabled(false);
			}
		} else {
			if (mViewLockState == LockState.Locking_PlayError) {
				AppLog.debug(TAG, "setPlayErrorLock Locking_None");
				mViewLockState = LockState.Locking_None;
				mPlayerLayout.setOnTouchListener(mTouchListenerProxy);
				mVideoProgressSeekBar.setEnabled(true);
				mBtnSize.setEnabled(true);
				mBtnLock.setEnabled(true);
			}
		}
	}

	public void setPower(int powerPercentage) {
		// Null-checked because the power bar may be missing from the layout.
		if (mPBPower != null) {
			mPBPower.setProgress(powerPercentage);
		}
	}

	public void setPrevNextBtnEnable(VodPlayInfo vodPlayInfo) {
		AppLog.debug(TAG, "func setPrevNextBtnEnable");
		// A null item or UrlPair leaves both buttons in their current state.
		if (vodPlayInfo == null || vodPlayInfo.getUrlPair() == null) {
			return;
		}
		boolean enableRewind = vodPlayInfo.getUrlPair().hasPrev;
		boolean enableFFwd = vodPlayInfo.getUrlPair().hasNext;
		setPriviousButtonEnable(enableRewind);
		setNextButtonEnable(enableFFwd);
	}

	/**
	 * 设置上一个/下一个按钮是否可见
	 * 
	 * @param enableRewind
	 */
	public void setPrevNextBtnVisibility(boolean enableRewind) {
		// One flag shows or hides both previous and next together.
		AppLog.debug(TAG, "func setPrevNextBtnVisibility");
		if (enableRewind) {
			mBtnRewind.setVisibility(VISIBLE);
			mBtnForward.setVisibility(VISIBLE);
		} else {
			mBtnRewind.setVisibility(GONE);
			mBtnForward.setVisibility(GONE);
		}
	}

	public void setPriviousButtonEnable(boolean enable) {
		// Same pattern as setNextButtonEnable: the rewind selector when enabled, the greyed
		// previous image otherwise.
		AppLog.debug(TAG, "func setPriviousButtonEnable " + enable);
		if (enable) {
			AppLog.debug(TAG, "mBtnRewind setImageResource vod_player_btn_rewind_selector");
			mBtnRewind.setImageResource(R.drawable.vod_player_btn_rewind_selector);
		} else {
			AppLog.debug(TAG, "mBtnRewind setImageResource vod_player_btn_prev_none");
			mBtnRewind.setImageResource(R.drawable.vod_player_btn_prev_none);
		}

		mBtnRewind.setEnabled(enable);
	}

	/**
	 * sufaceview设置全屏或填满屏幕
	 * 
	 * @param isFull
	 * @param viewWidth
	 * @param viewHeight
	 */
	public void setScreenSize(boolean isFull, int viewWidth, int viewHeight) {

		// Without a surface nothing changes, not even the size icon. A full-screen request shows
		// the suite icon and any other shows the full icon.
		if (mSurfaceView != null) {
			if (isFull) {
				mBtnSize.setImageResource(R.drawable.vod_player_btn_size_suite_selector);
			} else {
				mBtnSize.setImageResource(R.drawable.vod_player_btn_size_full_selector);
			}

			// The surface is resized only when both sizes are positive; otherwise it keeps its
			// layout params, which start as MATCH_PARENT from createSurfaceView.
			if (viewWidth > 0 && viewHeight > 0) {
				ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
				lp.width = viewWidth;
				lp.height = viewHeight;
				mSurfaceView.setLayoutParams(lp);
			}

		}
	}

	/**
	 * 设置清晰度
	 * 
	 * @param selectedDefinition
	 */
	public void setSelectedDefinition(int selectedDefinition) {
		// Values 1, 2 and 3 select the normal, high and ultra labels; any other value leaves the
		// button text unchanged.
		switch (selectedDefinition) {
		case 1:
			mBtnDefinitionChoice.setText(getContext().getString(R.string.vod_definition_normal));
			break;
		case 2:
			mBtnDefinitionChoice.setText(getContext().getString(R.string.vod_definition_high));
			break;
		case 3:
			mBtnDefinitionChoice.setText(getContext().getString(R.string.vod_definition_ultra));
			break;
		}
	}

	public void setSpeedViewVisible(boolean isShow){
		if(isShow){
			mTVSpeed.setVisibility(View.VISIBLE);
		}else{
			mTVSpeed.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置声音按钮是否需要静音
	 * 
	 * @param mute
	 */
	public void setVolBtnBgSilence(boolean mute) {

		// Only the indicator image changes; the volume bar's progress is set elsewhere.
		if (mute) {
			mAudioIndicator.setImageResource(R.drawable.vod_player_btn_vol_silence);
		} else {
			mAudioIndicator.setImageResource(R.drawable.vod_player_btn_vol_selector);
		}
	}

	public void setVolProgress(int imediateCurrent) {
		// Sets the volume bar directly without changing the silence icon.
		mAudioSeekBar.setProgress(imediateCurrent);
	}

	public void showCenterProgressView(CenterProgressInfo info, int titleId,
			int max) {
		AppLog.debug(TAG, "func showCenterProgressView");
		// The info is applied only when the overlay goes from hidden to shown; while it is visible
		// further calls are ignored, and updateCenterProgressView changes its progress.
		if (mCenterProgressView.getVisibility() != View.VISIBLE) {
			mCenterProgressView.setInfo(info, titleId, max);
			mCenterProgressView.setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(getContext(),
					R.anim.vod_notify_show);
			mCenterProgressView.startAnimation(anim);
		}
	}

	public void showCenterProgressWithTextView(int progress, int max) {
		AppLog.debug(TAG, "func showCenterProgressWithTextView");
		// As with showCenterProgressView, the first call after hiding sets the values; later
		// changes go through updateCenterProgressWithText.
		if (mCenterProgressWithTextView.getVisibility() != View.VISIBLE) {
			String text = formatTime(progress);
			mCenterProgressWithTextView.setInfo(progress, max, text);
			mCenterProgressWithTextView.setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(getContext(),
					R.anim.vod_notify_show);
			mCenterProgressWithTextView.startAnimation(anim);
		}
	}

	/**
	 * 显示缓冲提示。如果已经显示了，就忽略， 如果没有显示，才显示该页面。如果需要显示百分比，需要之后调用{@link #updateCircleLoadingPercent(int, int)}方法
	 * 
	 * @param textResId
	 *            提示信息
	 */
	public void showCircleLoading(final int textResId) {
		AppLog.info(TAG, "func showCircleLoading");
		// A call while the circle is already showing is ignored, text included;
		// updateCircleLoadingPercent changes the text instead.
		if (!mVodNotifyLoadingCircle.isShowing()) {
			String str = getContext().getString(textResId);
			mVodNotifyLoadingCircle.setProHintStr(str);
			mVodNotifyLoadingCircle.show();
			
			AppLog.info(TAG, "loading on showCircleLoading(int)");
			// The episode list is closed whenever buffering starts to show.
			hideEpisodeList();	// 缓冲的时候隐藏选集列表
		}
	}

	/**
	 * 显示控制条
	 */
	public void showControlBar() {
		AppLog.debug(TAG, "func showControlBar");
		// Pending hides are cancelled, and this method starts no new timer;
		// switchControlBarVisibleAutoHide adds it.
		autoHideControlBar(false);
		autoHideLockBar(false);

		boolean lockBarVisible = mBtnLock.getVisibility() == View.VISIBLE;
		if (!lockBarVisible) {
			mBtnLock.startAnimation(AnimationUtils.loadAnimation(getContext(),
					R.anim.vod_control_bar_left_in));
			mBtnLock.setVisibility(VISIBLE);
		}

		// While screen-locked only the lock button appears and a hint toast is shown; the control
		// bars stay hidden.
		if (mViewLockState == LockState.Locking_LockButton) {
			if (getContext() instanceof VodPlayerActivity) {
				((VodPlayerActivity) getContext()).showToast(
						R.string.vod_toast_play_unlock_tips,
						1);
			}
		} else {
			boolean isControlBarVisible = mBottomBarView.getVisibility() == View.VISIBLE;
			if (!isControlBarVisible) {
				mTopBarView.startAnimation(AnimationUtils.loadAnimation(
						getContext(), R.anim.vod_control_bar_top_in));
				mBottomBarView.startAnimation(AnimationUtils.loadAnimation(
						getContext(), R.anim.vod_control_bar_bottom_in));
				mRightBarView.startAnimation(AnimationUtils.loadAnimation(
						getContext(), R.anim.vod_control_bar_right_in));

				mBottomBarView.setVisibility(VISIBLE);
				mTopBarView.setVisibility(VISIBLE);
				mRightBarView.setVisibility(VISIBLE);

				// The volume bar is refreshed from the activity's audio level each time the bars
				// reappear, so volume changes made while they were hidden are shown.
				if (getContext() instanceof VodPlayerActivity) {
					int progress = ((VodPlayerActivity) getContext()).getAudioProgress();
					mAudioSeekBar.setProgress(progress);
				}
			}
		}

	}

	public void showDefinitionChoice(boolean visible, boolean enabled) {
		// The enabled flag applies only when the button is made visible.
		if (visible) {
			mBtnDefinitionChoice.setVisibility(View.VISIBLE);
			if (enabled) {
				mBtnDefinitionChoice.setEnabled(true);
			} else {
				mBtnDefinitionChoice.setEnabled(false);
			}
		} else {
			mBtnDefinitionChoice.setVisibility(View.GONE);
		}
	}

	public void showFirstLoading(int resId, FirstLoadingInfo info) {
		// Resolves the resource as a CharSequence, so styled text passes through to the other
		// overload.
		CharSequence text = getContext().getResources().getText(resId);
		showFirstLoading(text, info);
	}

	public void showFirstLoading(CharSequence text, FirstLoadingInfo info) {
		// The show animation runs only from GONE; a view that is INVISIBLE is left as it is.
		// Title, info and the start time are still refreshed on every call.
		if (mFirstLoadingView.getVisibility() == View.GONE) {
			mFirstLoadingView.setVisibility(View.VISIBLE);
			mFirstLoadingView.setProgressBarVisible(true);
			Animation anim = AnimationUtils.loadAnimation(getContext(),
					R.anim.vod_notify_show);
			mFirstLoadingView.startAnimation(anim);
		}
		mFirstLoadingStartShowTime = System.currentTimeMillis();
		mFirstLoadingView.setTitleText(text);
		mFirstLoadingView.setLoadingInfo(info);
	}

	public void showFirstLoadingError(String errorMessage) {
		// Swaps the progress bar for the error text; the view's visibility is not changed here.
		mFirstLoadingView.setProgressBarVisible(false);
		mFirstLoadingView.setErrorText(errorMessage);
	}

	/**
	 * 单按钮提醒对话框
	 */
	public void showOneButtonDialog(String title, String content,
			DialogInterface.OnClickListener buttonListener,
			DialogInterface.OnCancelListener dismissListener) {
		// The dialog is reused. It is non-cancelable unless a cancel listener is given, and a
		// listener set by an earlier call stays on the instance. A call while it is showing only
		// updates its content.
		if (mXLOneButtonDialog == null) {
			mXLOneButtonDialog = new XLOneButtonDialog(getContext());
		}

		mXLOneButtonDialog.setCancelable(false);
		mXLOneButtonDialog.setCanceledOnTouchOutside(false);
		mXLOneButtonDialog.setTitle(title);
		mXLOneButtonDialog.setContent(content);

		mXLOneButtonDialog.setButtonListener(buttonListener);
		if (dismissListener != null) {
			mXLOneButtonDialog.setOnCancelListener(dismissListener);
			mXLOneButtonDialog.setCancelable(true);
		}
		mXLOneButtonDialog.setOnShowListener(new OneButtonDialogShowListener(
				this));

		if (!mXLOneButtonDialog.isShowing()) {
			mXLOneButtonDialog.show();
		}
	}

	public void showWifiNotifyDialog(String dialogTitle, String dialogText,
			String leftText, DialogInterface.OnClickListener leftListener,
			DialogInterface.OnClickListener rightListener,
			DialogInterface.OnCancelListener dismissListener) {
		// Same reuse scheme as showOneButtonDialog, adding left and right listeners and the left
		// button text.
		if (mXLTwoButtonDialog == null) {
			mXLTwoButtonDialog = new XLTwoButtonDialog(getContext());
		}

		mXLTwoButtonDialog.setCancelable(false);
		mXLTwoButtonDialog.setCanceledOnTouchOutside(false);
		mXLTwoButtonDialog.setTitle(dialogTitle);
		mXLTwoButtonDialog.setContent(dialogText);
		mXLTwoButtonDialog.setLeftButtonListener(leftListener);
		mXLTwoButtonDialog.setLeftButtonText(leftText);
		mXLTwoButtonDialog.setRightButtonListener(rightListener);
		if (dismissListener != null) {
			mXLTwoButtonDialog.setOnCancelListener(dismissListener);
			mXLTwoButtonDialog.setCancelable(true);
		}
		mXLTwoButtonDialog.setOnShowListener(new TwoButtonDialogShowListener(
				this));

		if (!mXLTwoButtonDialog.isShowing()) {
			mXLTwoButtonDialog.show();
		}
	}

	/**
	 * 转换控制bar可见性。如果不可见，就可见，触发自动隐藏，否则，就隐藏。
	 */
	public void switchControlBarVisibleAutoHide() {
		// Showing also starts the 5 s auto-hide, and hiding sends the lock bar away at once rather
		// than after a delay.
		boolean isVisible = isControlBarVisible();

		if (isVisible) {
			hideControlBar(false);
		} else {
			showControlBar();
			autoHideControlBar(true);
		}
	}

	/**
	 * 显示清晰度切换窗口
	 */
	public void switchDefinitionChoiceWindow() {
		boolean isVisible = isControlBarVisible();
		// Acts only while the bars are visible: marks the definition button selected, hides the
		// lock button and stops auto-hide so the bars stay up during the choice.
		if (isVisible) {
			mBtnDefinitionChoice.setSelected(true);
			mBtnLock.setVisibility(View.GONE);
			autoHideControlBar(false);
		}
	}

	public void switchEpisodeList() {
		// The episode list and the right bar swap places; opening it stops auto-hide, and closing
		// it restarts the 5 s timer.
		boolean isVisible = mEpisodeListParentView.getVisibility() == View.VISIBLE;
		if (isVisible) {
			mRightBarView.setVisibility(View.VISIBLE);
			mEpisodeListParentView.setVisibility(View.GONE);
			mBtnChooseEpisode.setChecked(false);
			autoHideControlBar(true);
		} else {
			mRightBarView.setVisibility(View.GONE);
			mEpisodeListParentView.setVisibility(View.VISIBLE);
			autoHideControlBar(false);
		}
	}

	/**
	 * 开关锁屏。
	 */
	public void switchScreenLock(VodPlayInfo vodPlayInfo) {
		AppLog.debug(TAG, "func switchScreenLock");
		// Only toggles between Locking_None and Locking_LockButton; under the first-loading,
		// play-error or bottom-bar lock this does nothing.
		if (mViewLockState == LockState.Locking_None) {
			// Hides the bars first and leaves the lock button up for 3 s so the user can see it
			// switch to the closed image.
			hideControlBar(true);

			setScreenLock(true, vodPlayInfo);

			mBtnLock.setImageResource(R.drawable.vod_player_btn_lock);
			if (getContext() instanceof VodPlayerActivity) {
				((VodPlayerActivity) getContext()).showToast(
						R.string.vod_toast_play_lock, 1);
			}
		} else if (mViewLockState == LockState.Locking_LockButton) {
			setScreenLock(false, vodPlayInfo);

			showControlBar();

			mBtnLock.setImageResource(R.drawable.vod_player_btn_lock_open);
			if (getContext() instanceof VodPlayerActivity) {
				((VodPlayerActivity) getContext()).showToast(
						R.string.vod_toast_play_unlock, 1);
			}
		}
	}

	public void updateCenterProgressView(int progress) {
		// Updates are dropped while the overlay is hidden.
		if (mCenterProgressView.getVisibility() == View.VISIBLE) {
			mCenterProgressView.setProgress(progress);
		}
	}

	public void updateCenterProgressWithText(int progress) {
		// Progress and its formatTime text are updated together, only while the overlay is
		// visible.
		if (mCenterProgressWithTextView.getVisibility() == View.VISIBLE) {
			String text = formatTime(progress);
			mCenterProgressWithTextView.setProgress(progress);
			mCenterProgressWithTextView.setText(text);
		}
	}

	/**
	 * 更新缓冲百分比。如果已经显示缓冲正在缓冲界面，可以通过改方法显示更新百分比。如果没有显示，不做任何处理。如果要显示缓冲，需要之后调用{@link #showCircleLoading(int)}显示
	 * 
	 * @param percent
	 *            百分比
	 */
	@SuppressLint("DefaultLocale")
	public void updateCircleLoadingPercent(final int textResId, int percent) {
		// Clamps to 0–100 and appends the percentage to the hint, e.g. 150 becomes "<hint> 100%".
		// Nothing happens while the circle is hidden.
		if (mVodNotifyLoadingCircle.isShowing()) {
			if (percent < 0) {
				percent = 0;
			} else if (percent > 100) {
				percent = 100;
			}
			String str = getContext().getString(textResId);
			String percentageStr = String.format("%1$d%%", percent);
			StringBuilder strNode = new StringBuilder();
			strNode.append(str).append(" ").append(percentageStr);

			mVodNotifyLoadingCircle.setProHintStr(strNode.toString());
		}
	}

	public void updateProgress(int duration, String sysTime, int speed) {

		// Negative duration or speed and an empty time string each skip only their own view, so
		// callers can update one field at a time.
		if (duration >= 0) {
			mTVTimeElap.setText(formatTime(duration));
			mVideoProgressSeekBar.setProgress(duration);
		}
		if(!TextUtils.isEmpty(sysTime)){
			mSystemTimeView.setText(sysTime);
		}

		if (speed >= 0) {
			String speedText = formatSpeed(speed);
			mTVSpeed.setText(speedText);
		}
	}

	public void updateSecondProgress(int percent) {
		// The value is applied as-is against the max set by mediaPlayerPrepared.
		mVideoProgressSeekBar.setSecondaryProgress(percent);
	}

	/**
	 * 显示seek进度
	 * 
	 * @param videoSeek
	 * @param progress
	 */
	public void updateVideoSeekBarThumb(SeekBar videoSeek, int progress) {
		// The popup is created on first use; a null seek bar leaves it created but neither
		// positioned nor shown.
		if (mPopupSeekTimeWindow == null) {
			mPopupSeekTimeWindow = new SeekTimePopupWindow(getContext());
		}
		if (videoSeek != null) {
			// Half the popup width minus the thumb's x position (width × progress/max) plus the
			// thumb offset, negated below as the x shift. For example, popup 200, bar 1000,
			// progress 250 of 1000 and thumb offset 10 give 100 − 250 + 10 = −140, a shift of 140
			// px right.
			int offset = (int) (mPopupSeekTimeWindow.getPopupWidth() / 2
					- videoSeek.getWidth()
					* (videoSeek.getProgress() / (double) videoSeek.getMax()) + videoSeek
					.getThumbOffset());
			// Popup height plus bar height, negated below, lifts the drop-down from beneath the
			// bar to just above it.
			int offsetY = mPopupSeekTimeWindow.getPopupHeight()
					+ videoSeek.getHeight();
			String time = formatTime(progress);
			mPopupSeekTimeWindow.setTime(time);

			if (mPopupSeekTimeWindow.isShowing()) {
				// A width and height of −1 tell PopupWindow.update to keep the popup's current
				// size and only move it.
				mPopupSeekTimeWindow.update(videoSeek, -offset, -offsetY, -1,
						-1);
			} else {
				mPopupSeekTimeWindow.showAsDropDown(videoSeek, -offset,
						-offsetY);
			}

			mTVTimeElap.setText(time);
		}
	}
}
