package com.cyvolio.mediaplayer;

import android.media.MediaPlayer;

/**
 * Restores the state held before the seek and forwards the event.
 */
class MediaPlayerProxy$6 implements MediaPlayer.OnSeekCompleteListener
{
  final MediaPlayerProxy this$0;

  MediaPlayerProxy$6(MediaPlayerProxy proxy)
  {
    this.this$0 = proxy;
  }

  @Override
  public void onSeekComplete(MediaPlayer player)
  {
    // mMPLastState was saved by seekTo, so the state from before the seek comes back.
    this.this$0.mMPState = this.this$0.mMPLastState;
    if (this.this$0.mOuterSeekCompleteListener != null)
      this.this$0.mOuterSeekCompleteListener.onSeekComplete(this.this$0);
  }
}
