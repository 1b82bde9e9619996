/*
 * Client side of a Binder interface that asks a remote service whether an OAID is supported and
 * fetches the OAID string. Stub.asInterface returns either a same-process IOaidQuery found by its
 * descriptor or a Proxy2 around the binder. Proxy2 marshals isSupport as transaction code 2 and
 * getOaid as code 1, reversing the order the methods are declared in. Both methods fall back to
 * the shared static defaultImpl when the remote side reports the code as unhandled.
 */
package com.vivo.mobilead.oaid.aidl.query;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOaidQuery extends IInterface
{

  boolean isSupport() throws RemoteException;

  String getOaid() throws RemoteException;

  abstract class Stub extends Binder implements IOaidQuery
  {

    public static IOaidQuery asInterface(IBinder obj)
    {
      // Returning null keeps callers from wrapping a missing binder; they must check for null
      // before use.
      if (obj == null)
      {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(StringDecoder.decrypt2(new byte[]{}, 32));
      // A non-null local interface means the service lives in this process. The object is then
      // used directly, with no Parcel round trip.
      if (iin != null && iin instanceof IOaidQuery)
      {
        return (IOaidQuery) iin;
      }
      return new Proxy2(obj);
    }

    public static IOaidQuery getDefaultImpl()
    {
      // Returns the static field shared by all Proxy2 instances, which is null unless some code
      // has assigned it.
      return Proxy2.defaultImpl;
    }

    public static class Proxy2 implements IOaidQuery
    {

      /**
       * A single static slot, so setting it changes the fallback for every IOaidQuery proxy at
       * once.
       */
      public static IOaidQuery defaultImpl;
      private IBinder remote;

      public Proxy2(IBinder obj)
      {
        remote = obj;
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
          byte[] tokenBytes = new byte[73];
          tokenBytes[0] = 57;
          tokenBytes[1] = 74;
          tokenBytes[2] = 118;
          tokenBytes[3] = 50;
          tokenBytes[4] = 50;
          tokenBytes[5] = 75;
          tokenBytes[6] = 51;
          tokenBytes[7] = 67;
          tokenBytes[8] = 112;
          tokenBytes[9] = 115;
          tokenBytes[10] = 43;
          tokenBytes[11] = 56;
          tokenBytes[12] = 107;
          tokenBytes[13] = 118;
          tokenBytes[14] = 50;
          tokenBytes[15] = 78;
          tokenBytes[16] = 54;
          tokenBytes[17] = 73;
          tokenBytes[18] = 98;
          tokenBytes[19] = 105;
          tokenBytes[20] = 104;
          tokenBytes[21] = 47;
          tokenBytes[22] = 71;
          tokenBytes[23] = 89;
          tokenBytes[24] = 43;
          tokenBytes[25] = 53;
          tokenBytes[26] = 54;
          tokenBytes[27] = 119;
          tokenBytes[28] = 48;
          tokenBytes[29] = 98;
          tokenBytes[30] = 106;
          tokenBytes[31] = 99;
          tokenBytes[32] = 115;
          tokenBytes[33] = 74;
          tokenBytes[34] = 55;
          tokenBytes[35] = 82;
          tokenBytes[36] = 111;
          tokenBytes[37] = 99;
          tokenBytes[38] = 83;
          tokenBytes[39] = 113;
          tokenBytes[40] = 55;
          tokenBytes[41] = 111;
          tokenBytes[42] = 118;
          tokenBytes[43] = 57;
          tokenBytes[44] = 108;
          tokenBytes[45] = 80;
          tokenBytes[46] = 101;
          tokenBytes[47] = 83;
          tokenBytes[48] = 50;
          tokenBytes[49] = 55;
          tokenBytes[50] = 47;
          tokenBytes[51] = 97;
          tokenBytes[52] = 116;
          tokenBytes[53] = 77;
          tokenBytes[54] = 67;
          tokenBytes[55] = 112;
          tokenBytes[56] = 122;
          tokenBytes[57] = 54;
          tokenBytes[58] = 98;
          tokenBytes[59] = 68;
          tokenBytes[60] = 115;
          tokenBytes[61] = 101;
          tokenBytes[62] = 75;
          tokenBytes[63] = 72;
          tokenBytes[64] = 57;
          tokenBytes[65] = 89;
          tokenBytes[66] = 80;
          tokenBytes[67] = 113;
          tokenBytes[68] = 105;
          tokenBytes[69] = 101;
          tokenBytes[70] = 119;
          tokenBytes[71] = 61;
          tokenBytes[72] = 10;
          data.writeInterfaceToken(StringDecoder.decrypt2(tokenBytes, 151));
          // Code 2 must match the service's number for isSupport; getOaid below uses code 1. Flag
          // 0 waits for the reply.
          boolean _status = remote.transact(2, data, _reply, 0);
          // The fallback runs only when transact reports the code unhandled and a defaultImpl
          // exists. In every other case the reply parcel is read below.
          if (!_status && IOaidQuery.Stub.getDefaultImpl() != null)
          {
            return IOaidQuery.Stub.getDefaultImpl().isSupport();
          }
          // Any exception the service recorded is rethrown here, so it must be read before the
          // result value.
          _reply.readException();
          // The reply carries an int: for example 1 becomes true and 0 becomes false.
          _result = _reply.readInt() != 0;
        }
        finally
        {
          // Recycling in finally returns both parcels to the pool on every exit path, including
          // the early fallback return.
          _reply.recycle();
          data.recycle();
        }
        return _result;
      }

      @Override
      public String getOaid() throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try
        {
          byte[] tokenBytes = new byte[]{};
          data.writeInterfaceToken(StringDecoderB.decode(tokenBytes, 133));
          // Code 1 selects getOaid. Swapping it with isSupport's code 2 would read a string from a
          // reply that holds an int.
          boolean _status = remote.transact(1, data, _reply, 0);
          if (!_status && IOaidQuery.Stub.getDefaultImpl() != null)
          {
            return IOaidQuery.Stub.getDefaultImpl().getOaid();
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
