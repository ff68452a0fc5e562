// Stand-in for SEP smart-POS's print service interface ir.sep.android.Service.IProxy (the SEP app's
// AIDL, not served), written in AIDL's generated shape: Stub.asInterface gives the local object for
// a binder in this process, else a proxy that sends the call over the binder. PrintByBitmap prints
// one bitmap and answers a status (0: printed).
package ir.sep.android.Service;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IProxy extends IInterface {
  int PrintByBitmap(Bitmap bmp) throws RemoteException;

  abstract class Stub extends Binder implements IProxy {
    private static final String DESCRIPTOR = "ir.sep.android.Service.IProxy";
    static final int TRANSACTION_PrintByBitmap = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IProxy asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (iin instanceof IProxy) {
        return (IProxy) iin;
      }
      return new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code == TRANSACTION_PrintByBitmap) {
        data.enforceInterface(DESCRIPTOR);
        Bitmap bmp = data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null;
        int result = PrintByBitmap(bmp);
        reply.writeNoException();
        reply.writeInt(result);
        return true;
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IProxy {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public int PrintByBitmap(Bitmap bmp) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          if (bmp != null) {
            data.writeInt(1);
            bmp.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          mRemote.transact(TRANSACTION_PrintByBitmap, data, reply, 0);
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
