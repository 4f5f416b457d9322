package com.dm.MusicPlayer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The type Client connection.
 */
class ClientConnection implements ServiceConnection {
    final MusicServiceClient owner;                                                                 // The owner.

    /**
     * Instantiates a new Client connection.
     *
     * @param   owner                                                                               The owner.
     */
    ClientConnection(MusicServiceClient owner) {
        this.owner = owner;
    }

    /**
     * On service connected.
     *
     * @param   name                                                                                The name.
     * @param   service                                                                             The service.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // In the same process this is the service's own stub object; otherwise it is a
        // MusicConnectProxy over the binder. A null binder gives null.
        owner.service = MusicConnectStub.asInterface(service);
        // Only a listener set before the connection arrives is started here.
        if (owner.service != null && owner.listener != null) {
            owner.listener.start();
        }
    }

    /**
     * On service disconnected.
     *
     * @param   name                                                                                The name.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The platform calls this when the service's process goes away, not when the client
        // unbinds.
        if (owner.listener != null) {
            owner.listener.stop();
        }
    }
}
