package com.cyvolio.mediaplayer;

import android.media.MediaPlayer;

/**
 * Forwards video size changes with the proxy as source.
 */
class MediaPlayerProxy$7 implements MediaPlayer.OnVideoSizeChangedListener
{
  final MediaPlayerProxy this$0;

  MediaPlayerProxy$7(MediaPlayerProxy proxy)
  {
    this.this$0 = proxy;
  }

  @Override
  public void onVideoSizeChanged(MediaPlayer player, int width, int height)
  {
    // The proxy is passed as the source, so callers never see the inner player.
    if (this.this$0.mOuterVideoSizeChangedListener != null)
      this.this$0.mOuterVideoSizeChangedListener.onVideoSizeChanged(
          this.this$0, width, height);
  }
}
