package com.cyvolio.mediaplayer;

import android.media.MediaPlayer;

/**
 * Marks the proxy as prepared and forwards the event with the proxy as source.
 */
class MediaPlayerProxy$5 implements MediaPlayer.OnPreparedListener
{
  /**
   * State 4 marks prepared and allows start.
   */
  final MediaPlayerProxy this$0;

  MediaPlayerProxy$5(MediaPlayerProxy proxy)
  {
    this.this$0 = proxy;
  }

  @Override
  public void onPrepared(MediaPlayer player)
  {
    this.this$0.mMPState = 4;
    // The outer listener receives the proxy, not the inner player.
    if (this.this$0.mOuterPreparedListener != null)
      this.this$0.mOuterPreparedListener.onPrepared(this.this$0);
  }
}
