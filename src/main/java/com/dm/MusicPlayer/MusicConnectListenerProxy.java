package com.dm.MusicPlayer;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of MusicCallback: every method writes the interface token, then its arguments in the
 * stub's order, and sends a blocking transaction (flags 0).
 */
class MusicConnectListenerProxy
  implements MusicCallback
{
  private IBinder remote;

  MusicConnectListenerProxy(IBinder paramIBinder)
  {
    this.remote = paramIBinder;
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
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.dm.MusicPlayer.MusicConnectListener");
      this.remote.transact(3, localParcel1, localParcel2, 0);
      // Rethrows any exception the remote side reported, before the result is read.
      localParcel2.readException();
      int j = localParcel2.readInt();
      // Any nonzero reply counts as true.
      if (j != 0)
        bool = true;
      return bool;
    }
    finally
    {
      // Both parcels are recycled in finally, so they return to the pool even when transact or
      // readException throws.
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public void onErrorMessage(int paramInt, String paramString)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.dm.MusicPlayer.MusicConnectListener");
      localParcel1.writeInt(paramInt);
      localParcel1.writeString(paramString);
      this.remote.transact(5, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public void onIndexChanged(int paramInt)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.dm.MusicPlayer.MusicConnectListener");
      localParcel1.writeInt(paramInt);
      this.remote.transact(1, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public boolean onSeek(int paramInt1, int paramInt2)
    throws RemoteException
  {
    boolean bool = false;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.dm.MusicPlayer.MusicConnectListener");
      // Must stay in the order the stub's case 4 reads its two ints.
      localParcel1.writeInt(paramInt1);
      localParcel1.writeInt(paramInt2);
      this.remote.transact(4, localParcel1, localParcel2, 0);
      localParcel2.readException();
      int i = localParcel2.readInt();
      if (i != 0)
        bool = true;
      return bool;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public void onSongChanged(String paramString)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.dm.MusicPlayer.MusicConnectListener");
      localParcel1.writeString(paramString);
      this.remote.transact(2, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
}
