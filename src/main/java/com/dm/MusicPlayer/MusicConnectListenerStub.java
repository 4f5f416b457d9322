/*
 * Server-side Binder base for MusicCallback; a subclass supplies the methods, and onTransact
 * decodes each incoming transaction into a call to one of them. asInterface chooses between the
 * local object and a MusicConnectListenerProxy, so callers use the same interface whether the
 * binder lives in this process or another.
 */
package com.dm.MusicPlayer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MusicConnectListenerStub extends Binder
  implements MusicCallback
{
  public static MusicCallback asInterface(IBinder binder)
  {
    MusicCallback callback;
    if (binder == null)
      callback = null;
    else
    {
      // queryLocalInterface returns the object only when the binder lives in this process;
      // otherwise calls must be marshalled through the proxy.
      IInterface iface = binder.queryLocalInterface("com.dm.MusicPlayer.MusicConnectListener");
      if ((iface != null) && ((iface instanceof MusicCallback)))
        callback = (MusicCallback)iface;
      else
        callback = new MusicConnectListenerProxy(binder);
    }
    return callback;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    boolean bool = true;
    switch (code)
    {
    case 1:
      // enforceInterface checks the token written by the proxy and throws if it differs, so a
      // parcel meant for another interface is not read.
      data.enforceInterface("com.dm.MusicPlayer.MusicConnectListener");
      onIndexChanged(data.readInt());
      reply.writeNoException();
      break;
    case 2:
      data.enforceInterface("com.dm.MusicPlayer.MusicConnectListener");
      onSongChanged(data.readString());
      reply.writeNoException();
      break;
    case 3:
    {
      data.enforceInterface("com.dm.MusicPlayer.MusicConnectListener");
      boolean bool2 = isAvailable();
      reply.writeNoException();
      // Booleans travel as ints, 1 or 0, which the proxy turns back into true for any nonzero
      // value.
      reply.writeInt(bool2 ? 1 : 0);
      break;
    }
    case 4:
    {
      data.enforceInterface("com.dm.MusicPlayer.MusicConnectListener");
      boolean bool1 = onSeek(data.readInt(), data.readInt());
      reply.writeNoException();
      reply.writeInt(bool1 ? 1 : 0);
      break;
    }
    case 5:
      data.enforceInterface("com.dm.MusicPlayer.MusicConnectListener");
      onErrorMessage(data.readInt(), data.readString());
      reply.writeNoException();
      break;
    // IBinder.INTERFACE_TRANSACTION
    case 1598968902:
      reply.writeString("com.dm.MusicPlayer.MusicConnectListener");
      break;
    default:
      // Codes outside 1 to 5 and the interface query go to Binder's own handling, whose result is
      // returned as is.
      bool = super.onTransact(code, data, reply, flags);
      break;
    }
    return bool;
  }
}
