/*
 * Client-side Binder proxy for the MusicCallback interface: each method writes the interface token
 * and its arguments into a pooled Parcel, sends them to the remote binder under a fixed
 * transaction code, and reads the reply. The codes 1 to 5 and the argument order must match the
 * switch in MusicConnectListenerStub.onTransact, which reads them back in the same order. Calls
 * pass flags 0, so each one blocks until the remote side returns.
 */
package com.dm.MusicPlayer;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class MusicConnectListenerProxy
  implements MusicCallback
{
  /**
   * Binder of the remote listener; every call is sent through it and asBinder returns it
   * unchanged.
   */
  private IBinder remote;

  MusicConnectListenerProxy(IBinder binder)
  {
    this.remote = binder;
  }

  @Override
  public IBinder asBinder()
  {
    return this.remote;
  }

  @Override
  public boolean isAvailable()
    throws RemoteException
  {
    boolean bool = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnectListener");
      this.remote.transact(3, data, reply, 0);
      // readException rethrows an exception the remote side wrote into the reply, so a remote
      // failure surfaces here before any result is read.
      reply.readException();
      // The stub writes 1 for true and 0 for false, so any nonzero value maps to true.
      int j = reply.readInt();
      if (j != 0)
        bool = true;
      return bool;
    }
    finally
    {
      // Both parcels are recycled in finally so they return to the pool even when transact or
      // readException throws.
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void onErrorMessage(int what, String message)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnectListener");
      data.writeInt(what);
      // Written after what, matching the stub's readInt then readString order.
      data.writeString(message);
      this.remote.transact(5, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void onIndexChanged(int index)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnectListener");
      data.writeInt(index);
      this.remote.transact(1, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public boolean onSeek(int what, int extra)
    throws RemoteException
  {
    boolean bool = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnectListener");
      data.writeInt(what);
      data.writeInt(extra);
      this.remote.transact(4, data, reply, 0);
      reply.readException();
      int i = reply.readInt();
      if (i != 0)
        bool = true;
      return bool;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void onSongChanged(String title)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.dm.MusicPlayer.MusicConnectListener");
      data.writeString(title);
      this.remote.transact(2, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
}
