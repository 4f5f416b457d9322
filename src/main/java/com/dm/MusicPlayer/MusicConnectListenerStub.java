package com.dm.MusicPlayer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder-side dispatcher for the MusicConnectListener interface; subclasses supply the
 * MusicCallback methods. Codes 1 to 5 must match the codes the proxy passes to transact.
 */
public abstract class MusicConnectListenerStub extends Binder
  implements MusicCallback
{
  /**
   * Returns null for a null binder, the object itself when the binder lives in this process,
   * otherwise a proxy that marshals each call across processes.
   */
  public static MusicCallback asInterface(IBinder paramIBinder)
  {
    MusicCallback localMusicConnectListener;
    if (paramIBinder == null)
      localMusicConnectListener = null;
    else
    {
      IInterface localIInterface = paramIBinder.queryLocalInterface("com.dm.MusicPlayer.MusicConnectListener");
      if ((localIInterface != null) && ((localIInterface instanceof MusicCallback)))
        localMusicConnectListener = (MusicCallback)localIInterface;
      else
        localMusicConnectListener = new MusicConnectListenerProxy(paramIBinder);
    }
    return localMusicConnectListener;
  }

  @Override
  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    boolean bool = true;
    // Each case reads arguments in the order the proxy writes them; changing the order on one side
    // only makes the call misread its data.
    switch (paramInt1)
    {
    case 1:
      // enforceInterface throws when the parcel's token is not this descriptor, instead of
      // decoding a foreign request.
      paramParcel1.enforceInterface("com.dm.MusicPlayer.MusicConnectListener");
      onIndexChanged(paramParcel1.readInt());
      paramParcel2.writeNoException();
      break;
    case 2:
      paramParcel1.enforceInterface("com.dm.MusicPlayer.MusicConnectListener");
      onSongChanged(paramParcel1.readString());
      paramParcel2.writeNoException();
      break;
    case 3:
    {
      paramParcel1.enforceInterface("com.dm.MusicPlayer.MusicConnectListener");
      boolean bool2 = isAvailable();
      paramParcel2.writeNoException();
      // Booleans travel as an int, 1 for true and 0 for false.
      paramParcel2.writeInt(bool2 ? 1 : 0);
      break;
    }
    case 4:
    {
      paramParcel1.enforceInterface("com.dm.MusicPlayer.MusicConnectListener");
      boolean bool1 = onSeek(paramParcel1.readInt(), paramParcel1.readInt());
      paramParcel2.writeNoException();
      paramParcel2.writeInt(bool1 ? 1 : 0);
      break;
    }
    case 5:
      paramParcel1.enforceInterface("com.dm.MusicPlayer.MusicConnectListener");
      onErrorMessage(paramParcel1.readInt(), paramParcel1.readString());
      paramParcel2.writeNoException();
      break;
    // IBinder.INTERFACE_TRANSACTION
    case 1598968902:
      paramParcel2.writeString("com.dm.MusicPlayer.MusicConnectListener");
      break;
    default:
      // Unrecognised codes go to Binder's default handling.
      bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      break;
    }
    return bool;
  }
}
