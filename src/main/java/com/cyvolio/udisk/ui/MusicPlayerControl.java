/*
 * Compound view that shows the shared MusicPlayerManager's current track: its name, a 0 to 100
 * progress bar, the remaining time and a play/pause control. refreshDisplay pulls the current
 * state once. PlayerViewListener, registered on construction, pushes later changes.
 * ProgressSeekListener and PlayPauseClickListener send user input back to the player. The owner
 * calls unregisterPlayerListener to drop the callback and registerPlayerListener to restore it.
 */
package com.cyvolio.udisk.ui;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvolio.udisk.MusicPlayerManager;
import com.cyvolio.udisk.PlayerEventListener;
import com.cyvolio.udisk.R;

public class MusicPlayerControl extends LinearLayout {
    static final String TAG;
    private Context context;
    TextView nameText;
    TextView timeText;
    SeekBar progressBar;
    /**
     * Callback id from addCallback. A value of 0 means no callback is registered, which keeps
     * register and unregister idempotent.
     */
    private long taskId = 0;
    private ImageView ctrlButton;
    private TextView ctrlText;
    private PlayerEventListener playerListener = new PlayerViewListener(this);

    static {
        TAG = MusicPlayerControl.class.getSimpleName();
    }

    public MusicPlayerControl(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        Log.d(TAG, "init()");
        // -1 is MATCH_PARENT for both width and height.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(-1, -1);
        View view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.music_player_control, null);
        view.setLayoutParams(layoutParam);
        addView(view);
        this.nameText = (TextView) view.findViewById(R.id.fileexplorer_list_item_name);
        this.timeText = (TextView) view.findViewById(R.id.list_item_time);
        this.progressBar = (SeekBar) view.findViewById(R.id.list_item_progress);
        this.ctrlButton = (ImageView) view.findViewById(R.id.list_item_ctrl_btn);
        this.ctrlText = (TextView) view.findViewById(R.id.list_item_ctrl_text);
        View view2 = view.findViewById(R.id.list_item_ctrl_area);
        // The views are filled before subscribing, so the control shows the current state even if
        // no event arrives.
        refreshDisplay();
        registerPlayerListener();
        this.progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        view2.setOnClickListener(new PlayPauseClickListener(this));
    }

    /**
     * State 2 (playing) shows the pause button and 3 shows the play button; any other value leaves
     * the button as it is.
     */
    final void setCtrlBtnState(int state) {
        if (state == 3) {
            this.ctrlButton.setBackgroundResource(R.drawable.music_play_normal);
            this.ctrlText.setText(R.string.vod_player_btn_play);
        } else if (state == 2) {
            this.ctrlButton.setBackgroundResource(R.drawable.music_pause_normal);
            this.ctrlText.setText(R.string.vod_player_btn_pause);
        }
    }

    public void refreshDisplay() {
        MusicPlayerManager player = MusicPlayerManager.getInstance();
        if (player.isPlaying()) {
            setCtrlBtnState(2);
        } else {
            setCtrlBtnState(3);
        }
        String fileName = player.getCurrentFilePath();
        // A null path leaves the previous name shown.
        if (fileName != null) {
            this.nameText.setText(Uri.parse(fileName).getLastPathSegment());
        }
        int total = player.getDuration();
        int current = player.getPosition();
        // With no known duration, the bar and time keep their previous values. Example: 30000 of
        // 120000 ms gives 25 percent and 90000 ms remaining.
        if (total > 0) {
            int i;
            SeekBar seekBar = this.progressBar;
            if (total == 0) {
                i = 0;
            } else {
                i = (current * 100) / total;
            }
            seekBar.setProgress(i);
            // shows the remaining time
            this.timeText.setText(formatTime(total - current));
        }
    }

    public void registerPlayerListener() {
        if (this.taskId == 0) {
            this.taskId = MusicPlayerManager.getInstance().addCallback(this.playerListener);
        }
    }

    public void unregisterPlayerListener() {
        if (this.taskId != 0) {
            MusicPlayerManager.getInstance().removeCallback(this.taskId);
            this.taskId = 0;
        }
    }

    /**
     * Converts milliseconds to mm:ss, dropping leftover milliseconds; for example, 90500 gives 90
     * s, so 01:30. Minutes are not wrapped into hours, so 4000000 shows 66:40.
     */
    static String formatTime(int time) {
        int sec = time / 1000;
        int min = sec / 60;
        sec %= 60;
        return String.format("%02d:%02d", new Object[]{Integer.valueOf(min), Integer.valueOf(sec)});
    }
}
