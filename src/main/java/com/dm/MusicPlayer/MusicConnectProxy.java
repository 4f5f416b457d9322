/*
 * Client-side half of a Binder link that turns each MusicConnect call into a synchronous
 * transaction on a remote IBinder. Every method follows the same order: obtain a request and a
 * reply Parcel, write the interface token, write any arguments, call transact with the matching
 * MusicConnectStub code, then call readException before reading any result. The finally block
 * recycles both parcels on every path, including when transact or readException throws. The reply
 * layout each method reads must match what MusicConnectStub.onTransact writes for the same code,
 * so both classes must change together.
 */
package com.dm.MusicPlayer;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The type Music connect proxy.
 */
class MusicConnectProxy implements MusicConnect {
    /**
     * The binder handed to MusicConnectStub.asInterface when the service lives in another process;
     * every transaction goes through it.
     */
    private IBinder remote;

    /**
     * Instantiates a new Music connect proxy.
     *
     * @param   remote   The remote.
     */
    MusicConnectProxy(IBinder remote) {
        // The binder is kept as given, with no check, so a proxy built on a dead binder fails only
        // at its first transact.
        this.remote = remote;
    }

    @Override
    public void play() throws RemoteException {
        // Parcels come from a shared pool, so each one must be recycled once it is no longer
        // needed, which the finally block does.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token must come first: the stub's enforceInterface reads it before anything else
            // and rejects the call if the descriptor string differs.
            data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnect");
            // Flags 0 makes the call block until the service has replied, so the reply parcel is
            // filled by the time transact returns.
            remote.transact(MusicConnectStub.TRANS_play, data, reply, 0);
            // Rethrows any exception the stub recorded in place of writeNoException; with no
            // exception recorded, it advances past the marker so later reads start at the result.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void registerCallback(MusicCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnect");
            // A null callback is sent as a null binder rather than throwing here; the stub turns
            // the binder back into a MusicCallback on its side.
            data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            remote.transact(MusicConnectStub.TRANS_registerCallback, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setPlaylist(List<String> playlist) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnect");
            // Written as a string list, which the stub reads back with createStringArrayList in
            // the same order.
            data.writeStringList(playlist);
            remote.transact(MusicConnectStub.TRANS_setPlaylist, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean playAt(int position) throws RemoteException {
        // Stays false if transact or readException throws, although the exception still reaches
        // the caller because nothing here catches it.
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnect");
            data.writeInt(position);
            remote.transact(MusicConnectStub.TRANS_playAt, data, reply, 0);
            reply.readException();
            // Booleans travel as ints: the stub writes 1 for true and 0 for false, and any nonzero
            // value reads as true.
            result = (reply.readInt() != 0);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public boolean addSong(String title) throws RemoteException {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnect");
            // A null title is carried as a null string and reaches the service's addSong as null.
            data.writeString(title);
            remote.transact(MusicConnectStub.TRANS_addSong, data, reply, 0);
            reply.readException();
            result = reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public IBinder asBinder() {
        // Returns the remote binder itself, so this proxy can be written into another parcel and
        // reach the same service object.
        return remote;
    }

    @Override
    public String getSongTitle() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnect");
            remote.transact(MusicConnectStub.TRANS_getSongTitle, data, reply, 0);
            reply.readException();
            // Returning from inside the try still runs the finally block, so the reply is read
            // before it is recycled.
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void skipTo( int position ) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken( "com.dm.MusicPlayer.MusicConnect" );
            // Only the index is sent; nothing is read back apart from the exception marker.
            data.writeInt( position );
            remote.transact( MusicConnectStub.TRANS_skipTo, data, reply, 0 );
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void getPlaylist(List<String> result) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnect");
            remote.transact(MusicConnectStub.TRANS_getPlaylist, data, reply, 0);
            reply.readException();
            // Fills the caller's list instead of returning a new one, so the caller must pass a
            // non-null list; readStringList makes its size match the received list by adding or
            // removing entries.
            reply.readStringList(result);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean removeSong(String title) throws RemoteException {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnect");
            data.writeString(title);
            remote.transact(MusicConnectStub.TRANS_removeSong, data, reply, 0);
            reply.readException();
            // Same int-to-boolean decoding as addSong; a false result only says the service
            // reported no removal.
            result = (reply.readInt() != 0);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public int getState() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnect");
            remote.transact(MusicConnectStub.TRANS_getState, data, reply, 0);
            reply.readException();
            // The state int is passed through unchanged; its meaning is defined by the service,
            // not by this proxy.
            return(reply.readInt());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void stop() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnect");
            // Like play and pause, this call carries only the token and reads only the exception
            // marker.
            remote.transact(MusicConnectStub.TRANS_stop, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isPlaying() throws RemoteException {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnect");
            remote.transact(MusicConnectStub.TRANS_isPlaying, data, reply, 0);
            reply.readException();
            // Same reply layout as the other boolean getters: exception marker, then a single 1 or
            // 0.
            result = (reply.readInt() != 0);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public boolean isShuffle() throws RemoteException {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnect");
            remote.transact(MusicConnectStub.TRANS_isShuffle, data, reply, 0);
            reply.readException();
            result = (reply.readInt() != 0);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public boolean isRepeat() throws RemoteException {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnect");
            remote.transact(MusicConnectStub.TRANS_isRepeat, data, reply, 0);
            reply.readException();
            result = (reply.readInt() != 0);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public boolean isLooping() throws RemoteException {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnect");
            remote.transact(MusicConnectStub.TRANS_isLooping, data, reply, 0);
            reply.readException();
            result = (reply.readInt() != 0);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public boolean isFavorite() throws RemoteException {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnect");
            remote.transact(MusicConnectStub.TRANS_isFavorite, data, reply, 0);
            reply.readException();
            // As with the other flags, a failed transaction throws before this line, so false is
            // never returned for an error.
            result = (reply.readInt() != 0);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public boolean hasNext() throws RemoteException {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnect");
            remote.transact(MusicConnectStub.TRANS_hasNext, data, reply, 0);
            reply.readException();
            result = (reply.readInt() != 0);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public int getDuration() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnect");
            remote.transact(MusicConnectStub.TRANS_getDuration, data, reply, 0);
            reply.readException();
            // Duration and position are read as plain ints; no unit conversion happens on this
            // side.
            return(reply.readInt());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getPosition() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnect");
            remote.transact(MusicConnectStub.TRANS_getPosition, data, reply, 0);
            reply.readException();
            return(reply.readInt());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getCount() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnect");
            remote.transact(MusicConnectStub.TRANS_getCount, data, reply, 0);
            reply.readException();
            // The count comes straight from the service; the -1 default for a missing service
            // belongs to MusicServiceClient, not to this proxy.
            return(reply.readInt());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getIndex() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnect");
            remote.transact(MusicConnectStub.TRANS_getIndex, data, reply, 0);
            reply.readException();
            // The index reported by the service's getIndex, passed through unchanged.
            return(reply.readInt());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void next() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnect");
            // next() is sent under TRANS_stepUp; the stub maps that code back to next(), so the
            // method and constant names differ on purpose.
            remote.transact(MusicConnectStub.TRANS_stepUp, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void previous() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnect");
            // previous() likewise travels as TRANS_stepDown and is dispatched to previous() by the
            // stub.
            remote.transact(MusicConnectStub.TRANS_stepDown, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void pause() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnect");
            // Pause has its own code, 22, separate from stop, so the service can tell the two
            // requests apart.
            remote.transact(MusicConnectStub.TRANS_pause, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
