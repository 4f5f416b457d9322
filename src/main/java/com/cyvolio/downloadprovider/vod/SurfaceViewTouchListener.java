/*
 * Turns gestures on the video surface into player actions. Taps toggle the control bar or change
 * the screen size. Horizontal drags seek, left-side vertical drags set screen brightness and
 * right-side vertical drags set music volume. A move start reads the current value and a per-pixel
 * step from the screen size; each move callback adds the step times the finger distance, clamps
 * the result and updates the center progress view. The move end commits a seek and hides that
 * view. The view's two lock states block or change these gestures.
 */
package com.cyvolio.downloadprovider.vod;

import android.content.Context;
import android.media.AudioManager;

import com.cyvolio.downloadprovider.image.AppLog;

/**
 * 手势监听工具类
 * 
 */
class SurfaceViewTouchListener implements GestureListener {
    final VodPlayerActivity mActivity;

    /**
     * Seek target in ms during a horizontal drag. -1 means no valid seek was started, and the move
     * and end handlers skip seeking while this field or mSeekDuration is -1.
     */
    private int mSeekPosition;
    private int mSeekDuration;

    /**
     * Brightness on a 0–255 scale. 0 means it has not been read yet; once read, it is kept across
     * gestures instead of being read again.
     */
    private float mBrightness;
    private float mMaxVolume;
    private float mCurVolume;
    /**
     * Milliseconds of seek per pixel of horizontal movement.
     */
    private float mSeekStep;
    /**
     * Volume units per pixel of vertical movement, computed once at the first volume gesture.
     */
    private float mVolumeStep;
    /**
     * Brightness units per pixel, computed whenever brightness is read from the screen.
     */
    private float mBrightnessStep;
    private float mScreenHeight;
    private float mScreenWidth;
    /**
     * Created on the first volume gesture and reused afterwards.
     */
    private AudioManager mAudioManager;

    SurfaceViewTouchListener(VodPlayerActivity activity) {
        mActivity = activity;

        mSeekPosition = -1;
        mSeekDuration = -1;
        mBrightness = 0;
        mMaxVolume = 0;
        mCurVolume = 0;
        mSeekStep = 0;
        mVolumeStep = 0;
        mBrightnessStep = 0;
        mAudioManager = null;
    }

    @Override
    public void onTouchDoubleTap() {
        AppLog.debug(VodPlayerActivity.TAG, "SurfaceViewTouchListener onTouchDoubleTap");

        if (mActivity.mVodPlayerView != null) {
            // With the lock button engaged, a double tap only toggles the control bar and does not
            // resize the video.
            if (mActivity.mVodPlayerView.getLockState() == LockState.Locking_LockButton) {
                // 在锁屏状态下, 双击需要显示或隐藏底部栏
                mActivity.mVodPlayerView.switchControlBarVisibleAutoHide();
            } else {
                mActivity.changeVideoScreenSize();
            }
        }
    }

    @Override
    public void onTouchSingleTap() {
        AppLog.debug(VodPlayerActivity.TAG, "SurfaceViewTouchListener onTouchSingleTap");

        if (mActivity.mVodPlayerView != null) {
            mActivity.mVodPlayerView.switchControlBarVisibleAutoHide();
        }
    }

    @Override
    public void onTouchMoveStart(TouchMoveDirection direction) {
        AppLog.debug(VodPlayerActivity.TAG, "SurfaceViewTouchListener onTouchMoveStart");

        if (mActivity.mVodPlayerView != null) {
            if (mActivity.mVodPlayerView.getLockState() == LockState.Locking_LockButton) {
                // 在锁屏状态下, 滑动需要显示或隐藏底部栏
                mActivity.mVodPlayerView.switchControlBarVisibleAutoHide();
            } else if (mActivity.mVodPlayerView.getLockState() == LockState.Locking_LockBottomBar) {

            } else {
                // 滑动时隐藏顶部栏和底部控制栏
                mActivity.mVodPlayerView.hideControlBar(false);
                
                // The screen size is read again at every unlocked move start, but only the seek
                // step is always recomputed from it; the brightness and volume steps keep their
                // earlier values.
                mScreenHeight = (float) mActivity.getScreenHeight(mActivity);
                mScreenWidth = (float) mActivity.getScreenWidth(mActivity);

                // 滑动时，重置为默认状态
                if (direction == TouchMoveDirection.touch_moveHorizontal) {
                    // 启用快进
                    mSeekPosition = -1;
                    mSeekDuration = -1;
                    // isSeeking is set even when there is no media player; while it is set,
                    // progress messages pass -1 instead of the stored position to the view.
                    mActivity.isSeeking = true;
                    if (mActivity.mMediaPlayer != null) {
                        try {
                            mSeekPosition = mActivity.mMediaPlayer.getCurrentPosition();
                            mSeekDuration = mActivity.mMediaPlayer.getDuration();
                            // A swipe across the full screen width moves by 20% of the duration.
                            // For example, a 600000 ms video on a 1000 px wide screen gives 120 ms
                            // per pixel, or 120000 ms for a full swipe.
                            mSeekStep = mSeekDuration * 0.2F / mScreenWidth;
                            mActivity.mVodPlayerView.showCenterProgressWithTextView(mSeekPosition, mSeekDuration);
                        } catch (Exception e) {
                            AppLog.debug(VodPlayerActivity.TAG, e.getMessage());
                            e.printStackTrace();
                        }
                    }

                } else if (direction == TouchMoveDirection.touch_moveVerticalLeft) {
                    // 亮度调节
                    if (mBrightness == 0) {
                        // Read only while mBrightness is 0, so after any drag, which clamps it to
                        // at least 1, it is not read again.
                        mBrightness = VodPlayerActivity.getScreenBrightness(mActivity);
                        // A full-height drag spans the whole 0–255 range; for example, 255 / 1020
                        // px gives 0.25 per pixel.
                        mBrightnessStep = (float) 255 / mScreenHeight;
                        AppLog.debug(VodPlayerActivity.TAG,
                                "SurfaceViewTouchListener mBrightnessStepPerPix:" + mBrightnessStep);
                    }
                    mActivity.mVodPlayerView.showCenterProgressView(CenterProgressInfo.CenterProgress_Brightness,
                                                                    (int) mBrightness, 255);
                    AppLog.debug(VodPlayerActivity.TAG, "Brightness init: " + mBrightness);
                } else if (direction == TouchMoveDirection.touch_moveVerticalRight) {
                    // 音量调节
                    if (mAudioManager == null) {
                        mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
                        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        mVolumeStep = mMaxVolume / mScreenHeight;
                        AppLog.debug(VodPlayerActivity.TAG,
                                "SurfaceViewTouchListener mVolumeStepPerPix:" + mVolumeStep);
                    }
                    // Unlike the maximum, the current volume is read again at every volume gesture
                    // start. It is then scaled to the bar, so volume 5 of 15 gives a third of
                    // AUDIO_PROGRESS_BAR_MAX.
                    mCurVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    mActivity.mCurAudioProgress =
                            (int) ((mCurVolume / mMaxVolume) * VodPlayerActivity.AUDIO_PROGRESS_BAR_MAX);
                    mActivity.mVodPlayerView.showCenterProgressView(CenterProgressInfo.CenterProgress_Volume,
                            mActivity.mCurAudioProgress, VodPlayerActivity.AUDIO_PROGRESS_BAR_MAX);
                    AppLog.debug(VodPlayerActivity.TAG, "Audio init: cur " + mCurVolume + " max " + mMaxVolume);
                }
            }
        }

    }

    @Override
    public void onTouchMoveHorizontal(float x1, float y1, float x2, float y2) {
        // 进度条已经出现并且seek值已赋值
        if (mActivity.mVodPlayerView.getLockState() != LockState.Locking_LockButton
                && mActivity.mVodPlayerView.getLockState() != LockState.Locking_LockBottomBar) {
            if (mSeekPosition != -1 && mSeekDuration != -1) {
                // The target moves by the distance x1 - x2 times mSeekStep, then is clamped to
                // 0..mSeekDuration. At 120 ms per pixel, a 50 px difference shifts it by 6000 ms.
                float delta = (x1 - x2) * mSeekStep;

                AppLog.debug(VodPlayerActivity.TAG, "SurfaceViewTouchListener delta : " + delta);

                // The target adds up across calls, and nothing is sent to the player until the
                // move ends.
                mSeekPosition = (int) (delta + mSeekPosition);

                if (mSeekPosition < 0) {
                    mSeekPosition = 0;
                }

                if (mSeekPosition > mSeekDuration) {
                    mSeekPosition = mSeekDuration;
                }
                mActivity.mVodPlayerView.updateCenterProgressWithText(mSeekPosition);
            }
        }

    }

    @Override
    public void onTouchMoveVolume(float x1, float y1, float x2, float y2) {
        if (mActivity.mVodPlayerView.getLockState() != LockState.Locking_LockButton
                && mActivity.mVodPlayerView.getLockState() != LockState.Locking_LockBottomBar) {
            // Volume moves by y2 - y1 times mVolumeStep and is clamped to 0..mMaxVolume. This
            // class only updates the bars with it and never calls setStreamVolume itself.
            mCurVolume += (y2 - y1) * mVolumeStep;
            if (mCurVolume < 0) {
                mCurVolume = 0;
            }

            if (mCurVolume > mMaxVolume) {
                mCurVolume = mMaxVolume;
            }
            mActivity.mCurAudioProgress =
                    (int) ((mCurVolume / mMaxVolume) * VodPlayerActivity.AUDIO_PROGRESS_BAR_MAX);
            mActivity.mVodPlayerView.setVolProgress(mActivity.mCurAudioProgress);
            mActivity.mVodPlayerView.updateCenterProgressView(mActivity.mCurAudioProgress);

            AppLog.debug(VodPlayerActivity.TAG, "Audio mCurAudio : " + mCurVolume);
        }

    }

    @Override
    public void onTouchMoveBrightness(float x1, float y1, float x2, float y2) {
        if (mActivity.mVodPlayerView.getLockState() != LockState.Locking_LockButton
                && mActivity.mVodPlayerView.getLockState() != LockState.Locking_LockBottomBar) {
            // Brightness is clamped to 1..255 and applied to the activity on every move.
            mBrightness += (y2 - y1) * mBrightnessStep;
            if (mBrightness < 1) {
                mBrightness = 1;
            }

            if (mBrightness > 255) {
                mBrightness = 255;
            }

            VodPlayerActivity.setScreenBrightness((int) mBrightness, mActivity);
            mActivity.mVodPlayerView.updateCenterProgressView((int) mBrightness);
        }
    }

    @Override
    public void onTouchMoveEnd(TouchMoveDirection direction) {
        AppLog.debug(VodPlayerActivity.TAG, "SurfaceViewTouchListener onTouchMoveUp");

        try {
            if (mActivity.mVodPlayerView.getLockState() != LockState.Locking_LockButton
                    && mActivity.mVodPlayerView.getLockState() != LockState.Locking_LockBottomBar) {
                // A seek is committed only if the center view is still showing and the gesture was
                // horizontal with valid seek values; vertical gestures were already applied while
                // moving.
                if (mActivity.mVodPlayerView.isCenterProgressViewShown()) {
                    if (direction == TouchMoveDirection.touch_moveHorizontal) {
                        // 进度条已经出现并且快进的值已赋值
                        if (mSeekPosition != -1 && mSeekDuration != -1) {
                            mActivity.seekToPlayer(mSeekPosition);
                        }

                    } else if (direction == TouchMoveDirection.touch_moveVerticalLeft) {

                    } else if (direction == TouchMoveDirection.touch_moveVerticalRight) {

                    }

                    mActivity.mVodPlayerView.hideCenterProgressView();
                }
            }
        } catch (Exception e) {
        }
    }

}
