package com.dm.MusicPlayer;

import java.util.List;

/**
 * Service-side implementation of MusicConnectStub; each call is forwarded to the owning service's
 * player.
 */
class MusicServiceBinder extends MusicConnectStub
{
  final MusicService service;

  MusicServiceBinder(MusicService paramMusicService)
  {
    this.service = paramMusicService;
  }

  @Override
  public void stopForeground()
  {
    // Passing true also removes the foreground notification.
    this.service.stopForeground(true);
  }

  @Override
  public void registerCallback(MusicCallback paramMusicCallback)
  {
    this.service.player.setListener(paramMusicCallback);
  }

  @Override
  public void setPlaylist(List<String> paramList)
  {
    this.service.player.setPlaylist(paramList);
  }

  @Override
  public boolean playAt(int paramInt)
  {
    return this.service.player.seekToPercent(paramInt);
  }

  @Override
  public boolean addSong(String paramString)
  {
    return this.service.player.playPath(paramString);
  }

  @Override
  public String getSongTitle()
  {
    return this.service.player.getCurrentPath();
  }

  @Override
  public void skipTo(int paramInt)
  {
    this.service.player.setPlayMode(paramInt);
  }

  @Override
  public void getPlaylist(List<String> paramList)
  {
    // Appends the entries to the caller's list instead of returning the player's list, so anything
    // already in paramList is kept ahead of them.
    List<String> localList = this.service.player.getPlaylist();
    int i = localList.size();
    for (int j = 0; j < i; j++)
      paramList.add(localList.get(j));
  }

  @Override
  public boolean removeSong(String paramString)
  {
    return this.service.player.removeFromPlaylist(paramString);
  }

  @Override
  public int getCount()
  {
    return this.service.player.getState();
  }

  @Override
  public void stop()
  {
  }

  @Override
  public boolean play()
  {
    return this.service.player.play();
  }

  @Override
  public boolean pause()
  {
    return this.service.player.pause();
  }

  @Override
  public boolean stopPlayback()
  {
    return this.service.player.stop();
  }

  @Override
  public boolean playPrevious()
  {
    return this.service.player.playPrevious();
  }

  @Override
  public boolean playNext()
  {
    return this.service.player.playNext();
  }

  @Override
  public boolean isPlaying()
  {
    return this.service.player.isPlaying();
  }

  @Override
  public int getPosition()
  {
    return this.service.player.getPosition();
  }

  @Override
  public int getDuration()
  {
    return this.service.player.getDuration();
  }

  @Override
  public int getPlayMode()
  {
    return this.service.player.getPlayMode();
  }

  @Override
  public int getCurrentIndex()
  {
    return this.service.player.getCurrentIndex();
  }

  @Override
  public void release()
  {
    this.service.player.release();
  }

  @Override
  public void reset()
  {
    this.service.player.reset();
  }

  @Override
  public void notifyChanged()
  {
    this.service.player.notifyChanged();
  }
}
