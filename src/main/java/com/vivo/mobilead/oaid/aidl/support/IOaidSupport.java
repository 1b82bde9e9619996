/*
 * Client side of a Binder interface that fetches an OAID string and asks whether it is supported.
 * Stub.asInterface returns a local IOaidSupport when the binder is in this process under the
 * queried descriptor; otherwise it returns a Proxy2 that marshals calls over Binder. Proxy2 sends
 * getOAID as transaction code 3 and isSupport as code 1, each as a blocking call. Both methods
 * hand off to the shared static defaultImpl when the remote side does not handle the code.
 */
package com.vivo.mobilead.oaid.aidl.support;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOaidSupport extends IInterface
{

  String getOAID() throws RemoteException;

  boolean isSupport() throws RemoteException;


  abstract class Stub extends Binder implements IOaidSupport
  {

    /**
     * Returns null for a null binder, so callers must check before calling any method.
     */
    public static IOaidSupport asInterface(IBinder obj)
    {
      if (obj == null)
      {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(StringDecoder.decrypt2(new byte[]{}, 116));
      // Only a same-process object registered under the descriptor passes this check and is used
      // without marshalling.
      if (iin != null && iin instanceof IOaidSupport)
      {
        return (IOaidSupport) iin;
      }
      return new Proxy2(obj);
    }

    public static IOaidSupport getDefaultImpl()
    {
      return Proxy2.defaultImpl;
    }

    public static class Proxy2 implements IOaidSupport
    {

      /**
       * Static, so one assignment sets the fallback for every IOaidSupport proxy; it is null by
       * default.
       */
      public static IOaidSupport defaultImpl;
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
          data.writeInterfaceToken(StringDecoder.decrypt2(new byte[]{}, 37));
          // Code 3 selects getOAID on the service, and flag 0 blocks until the reply is back.
          boolean _status = remote.transact(3, data, _reply, 0);
          if (!_status && IOaidSupport.Stub.getDefaultImpl() != null)
          {
            return IOaidSupport.Stub.getDefaultImpl().getOAID();
          }
          // Rethrows an exception written by the service before the string result is read.
          _reply.readException();
          _result = _reply.readString();
        }
        finally
        {
          // Finally releases both parcels on every exit, including the defaultImpl return and
          // thrown exceptions.
          _reply.recycle();
          data.recycle();
        }
        return _result;
      }

      @Override
      public boolean isSupport() throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try
        {
          // Encoded interface token
          byte[] tokenBytes = new byte[47];
          tokenBytes[0] = -6;
          tokenBytes[1] = -107;
          tokenBytes[2] = -8;
          tokenBytes[3] = -42;
          tokenBytes[4] = -73;
          tokenBytes[5] = -60;
          tokenBytes[6] = -79;
          tokenBytes[7] = -62;
          tokenBytes[8] = -20;
          tokenBytes[9] = -127;
          tokenBytes[10] = -14;
          tokenBytes[11] = -109;
          tokenBytes[12] = -67;
          tokenBytes[13] = -18;
          tokenBytes[14] = -101;
          tokenBytes[15] = -21;
          tokenBytes[16] = -101;
          tokenBytes[17] = -9;
          tokenBytes[18] = -110;
          tokenBytes[19] = -1;
          tokenBytes[20] = -102;
          tokenBytes[21] = -12;
          tokenBytes[22] = -128;
          tokenBytes[23] = -31;
          tokenBytes[24] = -109;
          tokenBytes[25] = -22;
          tokenBytes[26] = -82;
          tokenBytes[27] = -25;
          tokenBytes[28] = -93;
          tokenBytes[29] = -115;
          tokenBytes[30] = -60;
          tokenBytes[31] = -128;
          tokenBytes[32] = -23;
          tokenBytes[33] = -115;
          tokenBytes[34] = -52;
          tokenBytes[35] = -91;
          tokenBytes[36] = -63;
          tokenBytes[37] = -83;
          tokenBytes[38] = -28;
          tokenBytes[39] = -118;
          tokenBytes[40] = -2;
          tokenBytes[41] = -101;
          tokenBytes[42] = -23;
          tokenBytes[43] = -113;
          tokenBytes[44] = -18;
          tokenBytes[45] = -115;
          tokenBytes[46] = -24;
          data.writeInterfaceToken(StringDecoderB.decode(tokenBytes, 153));
          // Code 1 selects isSupport here, so the two methods' codes differ from the order they
          // are declared in.
          boolean _status = remote.transact(1, data, _reply, 0);
          if (!_status && IOaidSupport.Stub.getDefaultImpl() != null)
          {
            return IOaidSupport.Stub.getDefaultImpl().isSupport();
          }
          _reply.readException();
          // The int reply maps to a boolean: 0 gives false, and 1 or any other non-zero value
          // gives true.
          _result = _reply.readInt() != 0;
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
