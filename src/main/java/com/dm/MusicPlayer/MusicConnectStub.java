/*
 * Service-side half of the Binder link: a Binder subclass that reads incoming transactions and
 * dispatches them to the abstract MusicConnect methods a concrete service supplies. For each call
 * it checks the interface token, reads the arguments in the order the proxy wrote them, invokes
 * the method, then writes the exception marker followed by any result. asInterface is the client's
 * entry point: given the binder from the service connection, it returns the local object itself
 * when caller and service share a process, and otherwise wraps the binder in a MusicConnectProxy.
 * The transaction constants are the shared contract between this dispatcher and the proxy.
 */
package com.dm.MusicPlayer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Music connect stub.
 */
public abstract class MusicConnectStub extends Binder implements MusicConnect {

    // Transaction codes shared with MusicConnectProxy.
    static final int TRANS_play = 1;
    /**
     * Codes must be unique and stay above zero; the proxy sends exactly these constants, so
     * renumbering one changes both sides together, while an old client built with other values
     * would reach the wrong method.
     */
    static final int TRANS_getSongTitle = 2;
    static final int TRANS_getState = 3;
    static final int TRANS_stop = 4;
    static final int TRANS_setPlaylist = 5;
    static final int TRANS_getPlaylist = 6;
    static final int TRANS_isPlaying = 7;
    static final int TRANS_addSong = 8;
    static final int TRANS_isShuffle = 9;
    static final int TRANS_isRepeat = 10;
    static final int TRANS_isLooping = 11;
    static final int TRANS_isFavorite = 12;
    static final int TRANS_playAt = 13;
    static final int TRANS_hasNext = 14;
    static final int TRANS_getDuration = 15;
    static final int TRANS_getPosition = 16;
    static final int TRANS_getCount = 17;
    static final int TRANS_getIndex = 18;
    static final int TRANS_stepUp = 19;
    static final int TRANS_skipTo = 20;
    static final int TRANS_stepDown = 21;
    static final int TRANS_pause = 22;
    static final int TRANS_registerCallback = 23;
    static final int TRANS_removeSong = 24;

    /**
     * Instantiates a new Music connect stub.
     */
    public MusicConnectStub() {
        // Registers this object under the descriptor so that queryLocalInterface on this binder
        // returns it and same-process calls skip parceling.
        this.attachInterface( this, "com.dm.MusicPlayer.MusicConnect" );
    }

    /**
     * As interface.
     *
     * @param   binder                                                                              The binder.
     * @return                                                                                      the music connect
     */
    public static MusicConnect asInterface( IBinder binder ) {
        // A null binder, for example when no service is connected, yields null rather than a
        // proxy.
        if ( binder == null ) {
            return null;
        }
        // Returns the attached object only if the binder is a local Binder registered under this
        // exact descriptor; for a remote binder it returns null.
        IInterface iface = binder.queryLocalInterface( "com.dm.MusicPlayer.MusicConnect" );

        // The instanceof test guards against some other object having been attached under the same
        // descriptor; in that case, and for remote binders, the binder is wrapped in a new
        // MusicConnectProxy.
        return ( iface != null && iface instanceof MusicConnect )
                                                               ? ( MusicConnect ) iface
                                                               : new MusicConnectProxy( binder );
    }

    @Override
    public IBinder asBinder() {
        // The stub is its own binder, which is what the service hands back from its bind call.
        return this;
    }

    /**
     * On transact boolean.
     *  @param   code                                                                               The code.
     * @param   data                                                                                The data.
     * @param   reply                                                                               The reply.
     * @param   flags                                                                               The flags.
     * @return                                                                                      the boolean
     */
    @Override
    public boolean onTransact( int code, Parcel data, Parcel reply, int flags )
            throws RemoteException {
        // Each case handles exactly one code and returns true; a code with no case falls through
        // to Binder's default handling.
        switch ( code ) {
            // Binder's standard descriptor query: it replies with the interface name and is
            // answered without a token check.
            case INTERFACE_TRANSACTION:
                reply.writeString( "com.dm.MusicPlayer.MusicConnect" );
                return true;

            case TRANS_play: {
                // Throws SecurityException if the caller's token names another interface, so a
                // mismatched client never reaches play().
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                play();
                // Written after the call returns, so an exception thrown by the method skips it
                // and the proxy's readException sees a different marker.
                reply.writeNoException();
                return true;
            }
            case TRANS_pause: {
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                pause();
                reply.writeNoException();
                return true;
            }
            case TRANS_getSongTitle: {
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                String _result = this.getSongTitle();
                reply.writeNoException();
                reply.writeString( _result );
                return true;
            }
            case TRANS_getState: {
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                int _result = this.getState();
                reply.writeNoException();
                reply.writeInt( _result );
                return true;
            }
            case TRANS_stop: {
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                this.stop();
                reply.writeNoException();
                return true;
            }
            case TRANS_setPlaylist: {
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                // Reads the list written by writeStringList; a null list sent by the client
                // arrives here as null.
                List<String> _arg1 = data.createStringArrayList();
                setPlaylist(_arg1);
                reply.writeNoException();
                return true;
            }
            case TRANS_getPlaylist: {
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                // A new list is made for each call and filled by the service's getPlaylist; the
                // caller's own list never crosses the process boundary.
                List<String> _arg0 = new ArrayList<String>();
                this.getPlaylist( _arg0 );
                reply.writeNoException();
                // Written after the marker, matching the proxy's order of readException then
                // readStringList.
                reply.writeStringList( _arg0 );
                return true;
            }
            case TRANS_isPlaying: {
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                boolean _result = this.isPlaying();
                reply.writeNoException();
                // true becomes 1 and false becomes 0, which the proxy decodes with a nonzero
                // check.
                reply.writeInt( _result
                                        ? 1
                                        : 0 );
                return true;
            }
            case TRANS_addSong: {
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                String _arg0 = data.readString();
                boolean _result = this.addSong( _arg0 );
                reply.writeNoException();
                reply.writeInt( _result
                                        ? 1
                                        : 0 );
                return true;
            }
            case TRANS_isShuffle: {
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                boolean _result = this.isShuffle();
                reply.writeNoException();
                reply.writeInt( _result
                        ? 1
                        : 0 );
                return true;
            }
            case TRANS_isRepeat: {
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                boolean _result = this.isRepeat();
                reply.writeNoException();
                reply.writeInt( _result
                        ? 1
                        : 0 );
                return true;
            }
            case TRANS_isLooping: {
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                boolean _result = this.isLooping();
                reply.writeNoException();
                reply.writeInt( _result
                        ? 1
                        : 0 );
                return true;
            }
            case TRANS_isFavorite: {
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                boolean _result = this.isFavorite();
                reply.writeNoException();
                reply.writeInt( _result
                        ? 1
                        : 0 );
                return true;
            }
            case TRANS_playAt: {
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                int _arg0 = data.readInt();
                boolean _result = this.playAt( _arg0 );
                reply.writeNoException();
                reply.writeInt( _result
                        ? 1
                        : 0 );
                return true;
            }
            case TRANS_hasNext: {
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                boolean _result = this.hasNext();
                reply.writeNoException();
                reply.writeInt( _result
                        ? 1
                        : 0 );
                return true;
            }
            case TRANS_getDuration: {
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                int _result = this.getDuration();
                reply.writeNoException();
                reply.writeInt( _result );
                return true;
            }
            case TRANS_getPosition: {
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                int _result = this.getPosition();
                reply.writeNoException();
                reply.writeInt( _result );
                return true;
            }
            case TRANS_getCount: {
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                int _result = this.getCount();
                reply.writeNoException();
                reply.writeInt( _result );
                return true;
            }
            case TRANS_getIndex: {
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                int _result = this.getIndex();
                reply.writeNoException();
                reply.writeInt( _result );
                return true;
            }
            // TRANS_stepUp is the code the proxy sends for next().
            case TRANS_stepUp: {
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                this.next();
                reply.writeNoException();
                return true;
            }
            case TRANS_skipTo: {
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                // The index is passed to skipTo exactly as received; this stub does not check its
                // range.
                int _arg0 = data.readInt();
                skipTo( _arg0 );
                reply.writeNoException();
                return true;
            }
            // TRANS_stepDown is dispatched to previous(), matching the proxy.
            case TRANS_stepDown: {
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                this.previous();
                reply.writeNoException();
                return true;
            }
            case TRANS_registerCallback: {
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                // MusicConnectListenerStub.asInterface turns the received binder back into a
                // MusicCallback, so the service can call the client through it.
                MusicCallback _arg0 = MusicConnectListenerStub
                        .asInterface( data.readStrongBinder() );
                this.registerCallback( _arg0 );
                reply.writeNoException();
                return true;
            }
            case TRANS_removeSong: {
                data.enforceInterface( "com.dm.MusicPlayer.MusicConnect" );
                String _arg0 = data.readString();
                // The title read back may be null, because the proxy writes a null title as a null
                // string.
                boolean _result = this.removeSong( _arg0 );
                reply.writeNoException();
                reply.writeInt( _result
                        ? 1
                        : 0 );
                return true;
            }
        }
        // Unknown codes go to Binder's default handler instead of being silently answered true.
        return super.onTransact( code, data, reply, flags );
    }
}
