package com.dm.MusicPlayer;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The interface Music callback.
 */
public interface MusicCallback extends IInterface {

    /**
     * On error message.
     *
     * @param what  the what
     * @param extra the extra
     * @throws RemoteException the remote exception
     */
    void onErrorMessage(int what, String extra) throws RemoteException;

    /**
     * On index changed.
     *
     * @param index the index
     * @throws RemoteException the remote exception
     */
    void onIndexChanged(int index) throws RemoteException;

    /**
     * On song changed.
     *
     * @param title the title
     * @throws RemoteException the remote exception
     */
    void onSongChanged(String title) throws RemoteException;

    /**
     * Available boolean.
     *
     * @return the boolean
     * @throws RemoteException the remote exception
     */
    boolean isAvailable() throws RemoteException;

    /**
     * On seek boolean.
     *
     * @param posn     the posn
     * @param duration the duration
     * @return the boolean
     * @throws RemoteException the remote exception
     */
    boolean onSeek(int posn, int duration) throws RemoteException;
}
