/*
 * Client side of a Binder interface whose one call returns an OAID string. Stub.asInterface turns
 * an IBinder into an IOaidBasic in one of two ways: it returns the same-process object registered
 * under the queried descriptor, or it wraps the binder in a Proxy2. Proxy2 packs each call into a
 * Parcel and sends it with transaction code 1. The static Proxy2.defaultImpl, shared by all
 * proxies, answers the call when the remote side does not handle it.
 */
package com.vivo.mobilead.oaid.aidl.basic;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOaidBasic extends IInterface
{

  String getOAID() throws RemoteException;


  abstract class Stub extends Binder implements IOaidBasic
  {

    public static IOaidBasic asInterface(IBinder obj)
    {
      if (obj == null)
      {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(StringDecoder.decrypt2(new byte[]{}, 160));
      if (iin != null && iin instanceof IOaidBasic)
      {
        return (IOaidBasic) iin;
      }
      return new Proxy2(obj);
    }

    public static IOaidBasic getDefaultImpl()
    {
      return Proxy2.defaultImpl;
    }

    public static class Proxy2 implements IOaidBasic
    {

      public static IOaidBasic defaultImpl;
      private IBinder remote;

      public Proxy2(IBinder obj)
      {
        remote = obj;
      }

      @Override
      public String getOAID() throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try
        {
          byte[] tokenBytes = new byte[]{};
          data.writeInterfaceToken(StringDecoderB.decode(tokenBytes, 251));
          boolean _status = remote.transact(1, data, _reply, 0);
          // transact returns false when the remote side does not handle code 1. The call is then
          // answered locally, but only if defaultImpl has been set.
          if (!_status && IOaidBasic.Stub.getDefaultImpl() != null)
          {
            return IOaidBasic.Stub.getDefaultImpl().getOAID();
          }
          _reply.readException();
          _result = _reply.readString();
        }
        finally
        {
          _reply.recycle();
          data.recycle();
        }
        return _result;
      }

      @Override
      public IBinder asBinder()
      {
        return remote;
      }
    }

  }
}
