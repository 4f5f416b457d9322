/*
 * An action-bar button that mirrors the music player. It holds a play-mode icon and an animated
 * playing icon on top of it, and shows one of them or neither, based on visibleState and the state
 * of MusicPlayerManager. While attached to a window it keeps PlayerStateListener registered with
 * the manager, and it removes the listener on detach. nextMode cycles the player's mode through
 * setMode, which both changes the icon and sends the mode to the player.
 */
package com.cyvolio.udisk.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyvolio.udisk.MusicPlayerManager;
import com.cyvolio.udisk.PlayerEventListener;
import com.cyvolio.udisk.R;

public class PlayerModeBtn extends FrameLayout {
	static final String TAG = PlayerModeBtn.class.getSimpleName();
	private ImageView modeIcon;
	private ImageView playingIcon;
	/**
	 * -1 means no mode chosen; setMode(-1) leaves the icon and the player untouched.
	 */
	private int mode = -1;
	private int initialMode = 1;
	/**
	 * 0 means not registered; it prevents registering twice and marks that removal is done.
	 */
	private long listenerId = 0L;
	private boolean started = false;
	/**
	 * Starts at 0, and 0 or any unknown state leaves both icons' visibility as it is.
	 */
	private int visibleState = 0;

	private PlayerEventListener playerListener = new PlayerStateListener(this);

	public PlayerModeBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public PlayerModeBtn(Context ctx) {
		super(ctx);
		initViews(ctx);
	}

	private void initViews(Context ctx) {
		modeIcon = new ImageView(ctx);
		playingIcon = new ImageView(ctx);
		playingIcon.setBackgroundResource(R.drawable.music_playing_ani);

		LayoutParams params = new LayoutParams(-1, -1);
		modeIcon.setLayoutParams(params);
		playingIcon.setLayoutParams(params);
		addView(modeIcon);
		addView(playingIcon);

		setMode(-1);
	}

	/**
	 * State 1 shows the animation only while playing. State 3 shows the mode icon while playing or
	 * when getBufferProgress returns 3. State 2 hides both icons.
	 */
	final void updateVisibility() {
		MusicPlayerManager manager = MusicPlayerManager.getInstance();
		switch (visibleState) {
		case 1:
			if (manager.isPlaying()) {
				modeIcon.setVisibility(View.GONE);
				playingIcon.setVisibility(View.VISIBLE);
				AnimationDrawable animDrawable = (AnimationDrawable) playingIcon
						.getBackground();
				animDrawable.start();
			} else {
				modeIcon.setVisibility(View.GONE);
				playingIcon.setVisibility(View.GONE);
			}
			break;

		case 3:
			if (manager.getBufferProgress() == 3
					|| manager.isPlaying()) {
				// Refreshes the icon from the player, which also sends the same mode back through
				// setPlayMode.
				setMode(manager.getPlayMode());
				modeIcon.setVisibility(View.VISIBLE);
			} else {
				modeIcon.setVisibility(View.GONE);
			}
			playingIcon.setVisibility(View.GONE);
			break;

		case 2:
			modeIcon.setVisibility(View.GONE);
			playingIcon.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * Any value other than -1 is sent to the player, including values with no matching icon.
	 */
	private void setMode(int newMode) {
		mode = newMode;
		switch (mode) {
		case 2:
			modeIcon.setBackgroundResource(R.drawable.music_play_mode_random);
			break;

		case 1:
			modeIcon.setBackgroundResource(R.drawable.music_play_mode_recyle);
			break;

		case 0:
			modeIcon.setBackgroundResource(R.drawable.music_play_mode_single);
			break;

		default:
			break;
		}

		MusicPlayerManager player = MusicPlayerManager.getInstance();
		if (mode != -1) {
			Log.d(TAG, (new StringBuilder("set play mode ")).append(mode).toString());
			player.setPlayMode(mode);
		}
	}

	/**
	 * Cycles list (1) to random (2) to single (0) and back to list. Example: a player in mode 1
	 * gets mode 2, a random-mode toast, and 2 is returned; an unknown current mode changes nothing
	 * and returns -1.
	 */
	public int nextMode() {
		MusicPlayerManager player = MusicPlayerManager.getInstance();
		int mode = player.getPlayMode();
		int playStrId = -1;
		int next = -1;
		switch (mode) {
		case 2:
			next = 0;
			playStrId = R.string.music_playmode_single;
			break;

		case 1:
			next = 2;
			playStrId = R.string.music_playmode_random;
			break;

		case 0:
			next = 1;
			playStrId = R.string.music_playmode_list;
			break;

		default:
			break;
		}
		Log.d(TAG,
				(new StringBuilder("nextMode() mode = ")).append(mode)
						.append(", next = ").append(next)
						.toString());
		if (next != -1) {
			setMode(next);
		}
		if (playStrId != -1) {
			Toast.makeText(getContext(), playStrId, Toast.LENGTH_SHORT).show();
		}
		return next;
	}

	@Override
	protected void onAttachedToWindow() {
		Log.d(TAG, "onAttachedToWindow()");
		// Registers only when not already registered, so repeated attaches add no extra callbacks.
		if (listenerId == 0L) {
			MusicPlayerManager manager = MusicPlayerManager.getInstance();
			listenerId = manager.addCallback(playerListener);
		}
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		Log.d(TAG, "onDetachedFromWindow()");

		if (listenerId != 0L) {
			MusicPlayerManager manager = MusicPlayerManager.getInstance();
			manager.removeCallback(listenerId);
			listenerId = 0L;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Setting the same state again does not recompute visibility.
	 */
	public void setVisibleState(int state) {
		if (visibleState != state) {
			visibleState = state;
			updateVisibility();
		}
	}
}
