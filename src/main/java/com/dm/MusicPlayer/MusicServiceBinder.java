package com.dm.MusicPlayer;

import java.util.List;

/**
 * Service-side implementation of MusicConnectStub; each call is forwarded to the owning service's
 * player. The client sends commands under the interface's query names: isPlaying plays, isShuffle
 * pauses, isLooping goes to the next song, isRepeat stops, and hasNext asks whether it plays.
 */
class MusicServiceBinder extends MusicConnectStub
{
  final MusicService service;

  MusicServiceBinder(MusicService musicService)
  {
    this.service = musicService;
  }

  public void stopForeground()
  {
    // Passing true also removes the foreground notification.
    this.service.stopForeground(true);
  }

  @Override
  public void registerCallback(MusicCallback callback)
  {
    this.service.player.setListener(callback);
  }

  @Override
  public void setPlaylist(List<String> playlist)
  {
    this.service.player.setPlaylist(playlist);
  }

  @Override
  public boolean playAt(int percent)
  {
    return this.service.player.seekToPercent(percent);
  }

  @Override
  public boolean addSong(String path)
  {
    return this.service.player.playPath(path);
  }

  @Override
  public String getSongTitle()
  {
    return this.service.player.getCurrentPath();
  }

  @Override
  public void skipTo(int mode)
  {
    this.service.player.setPlayMode(mode);
  }

  @Override
  public void getPlaylist(List<String> result)
  {
    // Appends the entries to the caller's list instead of returning the player's list, so anything
    // already in result is kept ahead of them.
    List<String> playlist = this.service.player.getPlaylist();
    int i = playlist.size();
    for (int j = 0; j < i; j++)
      result.add(playlist.get(j));
  }

  @Override
  public boolean removeSong(String path)
  {
    return this.service.player.removeFromPlaylist(path);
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
  public boolean isPlaying()
  {
    return this.service.player.play();
  }

  @Override
  public boolean isShuffle()
  {
    return this.service.player.pause();
  }

  @Override
  public boolean isRepeat()
  {
    return this.service.player.stop();
  }

  @Override
  public boolean isFavorite()
  {
    return this.service.player.playPrevious();
  }

  @Override
  public boolean isLooping()
  {
    return this.service.player.playNext();
  }

  @Override
  public boolean hasNext()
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

  public int getPlayMode()
  {
    return this.service.player.getPlayMode();
  }

  @Override
  public int getIndex()
  {
    return this.service.player.getCurrentIndex();
  }

  public void release()
  {
    this.service.player.release();
  }

  public void reset()
  {
    this.service.player.reset();
  }

  public void notifyChanged()
  {
    this.service.player.notifyChanged();
  }

  @Override
  public int getState()
  {
    return this.service.player.getState();
  }

  @Override
  public void play()
  {
    this.service.player.play();
  }

  @Override
  public void pause()
  {
    this.service.player.pause();
  }

  @Override
  public void next()
  {
    this.service.player.playNext();
  }

  @Override
  public void previous()
  {
    this.service.player.playPrevious();
  }
}
