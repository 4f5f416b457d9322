/*
 * Wraps binding to MusicService and forwarding playback commands into a simple synchronous API
 * that never throws RemoteException. bind starts an asynchronous bind; once the system connects,
 * ClientConnection stores the service interface in service and calls the listener's start, and on
 * disconnect it calls stop. Until service is set, each forwarding method does nothing and returns
 * a default value. A RemoteException is printed and replaced by the same default, so the result
 * alone does not tell "not connected" from "call failed".
 */
package com.dm.MusicPlayer;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import java.util.List;

/**
 * The type Music service client.
 */
public class MusicServiceClient {
    private Context context;
    /**
     * Boxed Boolean, set to false in initialize before bind can unbox it; it marks that
     * bindService has been called.
     */
    private Boolean bound;
    private ServiceConnection connection;
    /**
     * Set by ClientConnection.onServiceConnected and null until then; every forwarding method
     * checks it first.
     */
    MusicConnect service;                                                                           // The service.
    /**
     * ClientConnection calls start on it once the service is available and stop when the
     * connection drops; null means nobody is told.
     */
    Controllable listener;                                                                          // The listener.
    /**
     * The last callback given to setCallback; it is stored whether or not it could be registered.
     */
    private MusicCallback callback;                                                                 // The callback.

    /**
     * Instantiates a new Music service client.
     *
     * @param   context                                                                             The context.
     */
    public MusicServiceClient(Context context) {
        this.context = context;
        // initialize must run before bind, because bind relies on connection and bound being set.
        initialize();
    }

    /**
     * Initialize.
     */
    private void initialize() {
        // The connection keeps a reference back to this client so it can fill in service and reach
        // listener.
        connection = new ClientConnection(this);
        bound = false;
        service = null;
    }

    /**
     * Sets listener.
     *
     * @param   listener                                                                            The listener.
     */
    public void setListener(Controllable listener) {
        // Must be set before the service connects for start to be called on it, since
        // ClientConnection checks listener only at that moment.
        this.listener = listener;
    }

    /**
     * Sets callback.
     *
     * @param   callback                                                                            The callback.
     */
    public void setCallback(MusicCallback callback) {
        this.callback = callback;
        // Registration happens only if the service is already connected; otherwise the callback is
        // just stored.
        if (service != null) {
            try {
                service.registerCallback(callback);
            } catch (RemoteException e) {
                // Failures are printed, not rethrown, so the caller has no sign that registration
                // failed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets playlist.
     *
     * @param   playlist                                                                            The playlist.
     */
    public void setPlaylist(List<String> playlist) {
        if (service != null) {
            try {
                // Silently does nothing when not connected, so a playlist set before the
                // connection completes never reaches the service.
                service.setPlaylist(playlist);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Connect the service client.
     *
     * @return                                                                                      false if there is no context
     */
    public boolean bind() {
        boolean result = true;
        // A second call while bound neither rebinds nor changes the result: it still returns true.
        if (!bound) {
            if (context != null) {
                Intent i = new Intent(context, MusicService.class);
                // bindService returns at once; the service becomes usable only when
                // onServiceConnected runs later, so service may still be null right after bind.
                context.bindService(i, connection, Context.BIND_AUTO_CREATE);
                // Set whatever bindService returns, so a bind the system refused still counts as
                // bound here.
                bound = true;
            } else {
                // False only when there is no context and no earlier bind has succeeded.
                result = false;
            }
        }
        return result;
    }

    /**
     * Play at.
     *
     * @param   position                                                                            The position.
     * @return                                                                                      the boolean
     */
    public boolean playAt(int position) {
        boolean result = false;
        if (service != null) {
            try {
                // If not connected or the call fails, false is returned, the same as the service
                // refusing the position.
                result = service.playAt(position);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Add song.
     *     
     * @param   title                                                                               The title.
     * @return                                                                                      the boolean
     */
    public boolean addSong(String title) {
        boolean result = false;
        if (service != null) {
            try {
                // Returns false both when the service rejects the title and when no call could be
                // made.
                result = service.addSong(title);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Skip to.
     *
     * @param   position                                                                            The position.
     */
    public void skipTo(int position) {
        if (service != null) {
            try {
                // Unlike playAt, no outcome is reported, so callers cannot tell whether the skip
                // reached the service.
                service.skipTo(position);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Is playing boolean.
     *
     * @return                                                                                      the boolean
     */
    public boolean isPlaying() {
        boolean result = false;
        if (service != null) {
            try {
                // false while disconnected, so a paused player and a missing service look the
                // same.
                result = service.isPlaying();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Remove song boolean.
     *   
     * @param   title                                                                               The title.
     * @return                                                                                      the boolean
     */
    public boolean removeSong(String title) {
        boolean result = false;
        if (service != null) {
            try {
                // Same defaults as addSong: false covers "not removed", "not connected" and a
                // failed call.
                result = service.removeSong(title);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Is shuffle boolean.
     *
     * @return                                                                                      the boolean
     */
    public boolean isShuffle() {
        boolean result = false;
        if (service != null) {
            try {
                result = service.isShuffle();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Is repeat boolean.
     *
     * @return                                                                                      the boolean
     */
    public boolean isRepeat() {
        boolean result = false;
        if (service != null) {
            try {
                result = service.isRepeat();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Is looping boolean.
     *
     * @return                                                                                      the boolean
     */
    public boolean isLooping() {
        boolean result = false;
        if (service != null) {
            try {
                result = service.isLooping();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Gets duration.
     *
     * @return                                                                                      the duration
     */
    public int getDuration() {
        // 0 while disconnected or after a failed call; the service's own value is passed through
        // otherwise.
        int result = 0;
        if (service != null) {
            try {
                result = service.getDuration();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Gets position.
     *
     * @return                                                                                      the position
     */
    public int getPosition() {
        // Also defaults to 0, which matches a real position at the start of a track.
        int result = 0;
        if (service != null) {
            try {
                result = service.getPosition();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Gets count.
     *
     * @return                                                                                      the count
     */
    public int getCount() {
        // -1 rather than 0, so "no service or failed call" can be told apart from an empty
        // playlist with count 0.
        int result = -1;
        if (service != null) {
            try {
                result = service.getCount();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Gets song title.
     *
     * @return                                                                                      the song title
     */
    public String getSongTitle() {
        // null while disconnected or after a failure; callers must handle a null title.
        String result = null;
        if (service != null) {
            try {
                result = service.getSongTitle();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Has next boolean.
     *
     * @return                                                                                      the boolean
     */
    public boolean hasNext() {
        // false by default, so a loop such as "while hasNext, call next" stops at once when the
        // service is not connected.
        boolean result = false;
        if (service != null) {
            try {
                result = service.hasNext();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
