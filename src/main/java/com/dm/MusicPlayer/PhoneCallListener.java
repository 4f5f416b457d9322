/*
 * Pauses the service's player when a call rings or goes off-hook and resumes it when the line goes
 * idle, but only if this listener did the pausing. phoneFlag carries that fact between the two
 * callbacks, so playback the user paused stays paused after a call.
 */
package com.dm.MusicPlayer;

import android.telephony.PhoneStateListener;
import android.util.Log;

class PhoneCallListener extends PhoneStateListener
{
  final MusicService service;
  /**
   * True only while a pause caused by a call is waiting to be resumed.
   */
  boolean phoneFlag = false;

  public PhoneCallListener(MusicService musicService)
  {
    this.service = musicService;
    this.phoneFlag = false;
  }

  @Override
  public void onCallStateChanged(int state, String incomingNumber)
  {
    switch (state)
    {
    case 0:
      Log.i("MusicService", "TelephonyManager.CALL_STATE_IDLE phoneFlag = " + this.phoneFlag);
      try
      {
        // resume playback that was paused by an incoming call
        if ((this.phoneFlag) && (!this.service.player.isPlaying()))
        {
          Log.i("MusicService", "TelephonyManager onPlayPlay");
          this.phoneFlag = false;
          this.service.player.play();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      break;
    case 1:
    // Off-hook shares the ringing branch; phoneFlag is set only when the player was playing, so a
    // second event while already paused leaves it unchanged.
    case 2:
      Log.i("MusicService", "TelephonyManager.CALL_STATE_RINGING phoneFlag = " + this.phoneFlag);
      try
      {
        if (this.service.player.isPlaying())
        {
          this.phoneFlag = true;
          this.service.player.pause();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      break;
    default:
      break;
    }
  }
}
