/*
 * Client side of a Binder interface that asks a remote service for an OAID string and whether that
 * value is supported. Stub.asInterface returns a same-process IOaidSupportInfo when one is
 * registered under the queried descriptor, and otherwise wraps the binder in Proxy2. Each Proxy2
 * method writes an interface token and makes a blocking transaction: code 1 for getOAID, 3 for
 * isSupport. It then reads the reply, or falls back to the shared static defaultImpl when the
 * remote side does not handle the code.
 */
package com.vivo.mobilead.oaid.aidl.basic;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOaidSupportInfo extends IInterface
{

  String getOAID() throws RemoteException;

  boolean isSupport() throws RemoteException;

  abstract class Stub extends Binder implements IOaidSupportInfo
  {

    public static IOaidSupportInfo asInterface(IBinder obj)
    {
      // A null binder yields null rather than a proxy, so callers must check the result before
      // calling through it.
      if (obj == null)
      {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(
              StringDecoderB.decode(new byte[]{}, 140));
      // queryLocalInterface returns non-null only for a binder in this process registered under
      // the same descriptor. Calls then go straight to that object with no Parcel marshalling.
      if (iin != null && iin instanceof IOaidSupportInfo)
      {
        return (IOaidSupportInfo) iin;
      }
      return new Proxy2(obj);
    }

    public static IOaidSupportInfo getDefaultImpl()
    {
      return Proxy2.defaultImpl;
    }

    public static class Proxy2 implements IOaidSupportInfo
    {

      /**
       * Shared by every Proxy2 instance. It is null until assigned, and while it is null
       * getDefaultImpl returns null and no fallback happens.
       */
      public static IOaidSupportInfo defaultImpl;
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
          data.writeInterfaceToken(StringDecoderB.decode(tokenBytes, 5));
          // Flag 0 makes this a two-way call, so the thread blocks until the reply arrives. Code 1
          // must match the number the service gives getOAID, or a different method runs on the
          // other side.
          boolean _status = remote.transact(1, data, _reply, 0);
          if (!_status && IOaidSupportInfo.Stub.getDefaultImpl() != null)
          {
            return IOaidSupportInfo.Stub.getDefaultImpl().getOAID();
          }
          // readException rethrows any exception the service wrote into the reply, so it must run
          // before the string result is read.
          _reply.readException();
          _result = _reply.readString();
        }
        finally
        {
          // Both parcels go back to the pool here, even on the early defaultImpl return or when an
          // exception propagates.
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
          byte[] tokenBytes = new byte[57];
          tokenBytes[0] = 55;
          tokenBytes[1] = 52;
          tokenBytes[2] = 68;
          tokenBytes[3] = 116;
          tokenBytes[4] = 119;
          tokenBytes[5] = 55;
          tokenBytes[6] = 110;
          tokenBytes[7] = 77;
          tokenBytes[8] = 112;
          tokenBytes[9] = 89;
          tokenBytes[10] = 118;
          tokenBytes[11] = 118;
          tokenBytes[12] = 105;
          tokenBytes[13] = 118;
          tokenBytes[14] = 121;
          tokenBytes[15] = 86;
          tokenBytes[16] = 57;
          tokenBytes[17] = 112;
          tokenBytes[18] = 80;
          tokenBytes[19] = 54;
          tokenBytes[20] = 110;
          tokenBytes[21] = 117;
          tokenBytes[22] = 50;
          tokenBytes[23] = 73;
          tokenBytes[24] = 43;
          tokenBytes[25] = 111;
          tokenBytes[26] = 122;
          tokenBytes[27] = 108;
          tokenBytes[28] = 104;
          tokenBytes[29] = 117;
          tokenBytes[30] = 80;
          tokenBytes[31] = 78;
          tokenBytes[32] = 104;
          tokenBytes[33] = 77;
          tokenBytes[34] = 67;
          tokenBytes[35] = 108;
          tokenBytes[36] = 48;
          tokenBytes[37] = 55;
          tokenBytes[38] = 114;
          tokenBytes[39] = 90;
          tokenBytes[40] = 118;
          tokenBytes[41] = 78;
          tokenBytes[42] = 87;
          tokenBytes[43] = 120;
          tokenBytes[44] = 43;
          tokenBytes[45] = 74;
          tokenBytes[46] = 98;
          tokenBytes[47] = 105;
          tokenBytes[48] = 104;
          tokenBytes[49] = 47;
          tokenBytes[50] = 87;
          tokenBytes[51] = 84;
          tokenBytes[52] = 56;
          tokenBytes[53] = 112;
          tokenBytes[54] = 72;
          tokenBytes[55] = 48;
          tokenBytes[56] = 10;
          data.writeInterfaceToken(StringDecoder.decrypt2(tokenBytes, 140));
          // Code 3 selects isSupport on the service, while getOAID in this proxy uses code 1.
          boolean _status = remote.transact(3, data, _reply, 0);
          if (!_status && IOaidSupportInfo.Stub.getDefaultImpl() != null)
          {
            return IOaidSupportInfo.Stub.getDefaultImpl().isSupport();
          }
          _reply.readException();
          // The boolean travels as an int: a reply of 1 gives true, 0 gives false, and any other
          // non-zero value also gives true.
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
