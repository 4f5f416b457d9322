package com.cyvolio.mediaplayer;

import android.view.SurfaceHolder;

class MediaPlayerProxy$8 implements SurfaceHolder.Callback
{
  final MediaPlayerProxy this$0;

  MediaPlayerProxy$8(MediaPlayerProxy proxy)
  {
    this.this$0 = proxy;
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width,
      int height)
  {
    try
    {
      // The size goes to the inner player if one exists, or is stored until prepare. Exceptions
      // are only printed.
      this.this$0.changeVideoSize(width, height);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder)
  {
    // The flag must be set first, because _prepareAsync does nothing without it.
    this.this$0.mIsSurfaceCreated = true;
    this.this$0.setDisplay(holder);
    this.this$0.setScreenOnWhilePlaying(true);
    // State 2 means a data source was set before the surface existed, so preparation starts here.
    if (this.this$0.mMPState == 2)
    {
      this.this$0.setScreenOnWhilePlaying(true);
      this.this$0.prepareAsync();
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder)
  {
    // While the flag is false, later prepare calls do nothing.
    this.this$0.mIsSurfaceCreated = false;
    this.this$0.setDisplay(null);
    this.this$0.setScreenOnWhilePlaying(false);
  }
}
