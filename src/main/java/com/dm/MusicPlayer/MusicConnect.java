package com.dm.MusicPlayer;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The interface Music connect.
 */
public interface MusicConnect extends IInterface {

    /**
     * Play.
     *
     * @throws RemoteException the remote exception
     */
    void play() throws RemoteException;

    /**
     * Sets the playlist.
     *
     * @param   playlist                                                                            The playlist.
     * @throws RemoteException the remote exception
     */
    void setPlaylist( List<String> playlist ) throws RemoteException;

    /**
     * Registers the provided callback.
     *
     * @param   callback                                                                            The callback.
     * @throws RemoteException the remote exception
     */
    void registerCallback(MusicCallback callback) throws RemoteException;

    /**
     * Play at boolean.
     *
     * @param   position                                                                            The position.
     * @return                                                                                      the boolean
     * @throws RemoteException the remote exception
     */
    boolean playAt(int position) throws RemoteException;

    /**
     * Add song boolean.
     *     
     * @param   title                                                                               The title.
     * @return                                                                                      the boolean
     * @throws RemoteException the remote exception
     */
    boolean addSong(String title) throws RemoteException;

    /**
     * Remove song boolean.
     *     
     * @param   title                                                                               The title.
     * @return                                                                                      the boolean
     * @throws RemoteException                                                                      the remote exception
     */
    boolean removeSong(String title) throws RemoteException;

    /**
     * Gets state.
     *
     * @return                                                                                      the state
     * @throws RemoteException                                                                      the remote exception
     */
    int getState() throws RemoteException;

    /**
     * Stop.
     *
     * @throws RemoteException the remote exception
     */
    void stop() throws RemoteException;

    /**
     * Is playing boolean.
     *
     * @return                                                                                      the boolean
     * @throws RemoteException                                                                      the remote exception
     */
    boolean isPlaying() throws RemoteException;

    /**
     * Is shuffle boolean.
     *
     * @return                                                                                      the boolean
     * @throws RemoteException                                                                      the remote exception
     */
    boolean isShuffle() throws RemoteException;

    /**
     * Is repeat boolean.
     *
     * @return                                                                                      the boolean
     * @throws RemoteException                                                                      the remote exception
     */
    boolean isRepeat() throws RemoteException;

    /**
     * Is looping boolean.
     *
     * @return                                                                                      the boolean
     * @throws RemoteException                                                                      the remote exception
     */
    boolean isLooping() throws RemoteException;

    /**
     * Is favorite boolean.
     *
     * @return                                                                                      the boolean
     * @throws RemoteException                                                                      the remote exception
     */
    boolean isFavorite() throws RemoteException;

    /**
     * Has next boolean.
     *
     * @return                                                                                      the boolean
     * @throws RemoteException the remote exception
     */
    boolean hasNext() throws RemoteException;

    /**
     * Gets duration.
     *
     * @return                                                                                      the duration
     * @throws RemoteException                                                                      the remote exception
     */
    int getDuration() throws RemoteException;

    /**
     * Gets position.
     *
     * @return                                                                                      the position
     * @throws RemoteException                                                                      the remote exception
     */
    int getPosition() throws RemoteException;

    /**
     * Gets count.
     *
     * @return                                                                                      the count
     * @throws RemoteException                                                                      the remote exception
     */
    int getCount() throws RemoteException;

    /**
     * Gets index.
     *
     * @return                                                                                      the index
     * @throws RemoteException                                                                      the remote exception
     */
    int getIndex() throws RemoteException;

    /**
     * Next.
     *
     * @throws RemoteException the remote exception
     */
    void next() throws RemoteException;

    /**
     * Previous.
     *
     * @throws RemoteException                                                                      the remote exception
     */
    void previous() throws RemoteException;

    /**
     * Skip to.
     *
     * @param position the position
     * @throws RemoteException                                                                      the remote exception
     */
    void skipTo(int position) throws RemoteException;

    /**
     * Pause.
     *
     * @throws RemoteException                                                                      the remote exception
     */
    void pause() throws RemoteException;

    /**
     * Gets song title.
     *
     * @return                                                                                      the song title
     * @throws RemoteException the remote exception
     */
    String getSongTitle() throws RemoteException;

    /**
     * Gets playlist.
     *
     * @param   result                                                                              The result.
     * @throws RemoteException the remote exception
     */
    void getPlaylist(List<String> result) throws RemoteException;
}
