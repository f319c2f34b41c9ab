/*
 * Sends a pay request made of nine strings to another process through a binder, and reads back a
 * boolean flag saying whether the service died. A caller turns an IBinder into this interface with
 * Stub.asInterface. That returns the local object when the binder lives in the same process, and
 * otherwise wraps it in Proxy. Proxy writes the descriptor token and then each argument into a
 * Parcel and transacts. On the receiving side, Stub.onTransact checks the token, reads the values
 * back in the same order and calls the abstract methods that a concrete subclass supplies.
 */
package com.wk.safepay.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface InGameSdkAppBinderInterface extends IInterface
{
  abstract boolean getServiceDied()
    throws RemoteException;

  abstract void onPayRequest(String goodName, String payCount, String appId, String nonceStr, String packageName, String partenerID, String prepayID, String timeStamp, String sign)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements InGameSdkAppBinderInterface
  {
    private static final String DESCRIPTOR = "com.wk.safepay.aidl.InGameSdkAppBinderInterface";
    /**
     * These codes must match the ones the other side of the binder uses (1 and 2); renumbering one
     * side alone sends calls to the wrong method.
     */
    static final int TRANSACTION_getServiceDied = 2;
    static final int TRANSACTION_onPayRequest = 1;

    public Stub()
    {
      // Registers this object under the descriptor, so that queryLocalInterface in asInterface
      // finds it for same-process callers and parceling is skipped.
      attachInterface(this, DESCRIPTOR);
    }

    public static InGameSdkAppBinderInterface asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      // A null result or an object of another type means the binder is remote, so calls go through
      // Proxy instead.
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof InGameSdkAppBinderInterface)))
        return (InGameSdkAppBinderInterface)localInterface;
      return new Proxy(binder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      boolean handled;
      switch (code)
      {
      case TRANSACTION_onPayRequest:
        // enforceInterface rejects a parcel whose token differs from DESCRIPTOR. The nine reads
        // that follow must keep the exact order in which Proxy.onPayRequest writes them, because
        // the strings carry no names.
        data.enforceInterface(DESCRIPTOR);
        String goodName = data.readString();
        String payCount = data.readString();
        String appId = data.readString();
        String nonceStr = data.readString();
        String packageName = data.readString();
        String partenerID = data.readString();
        String prepayID = data.readString();
        String timeStamp = data.readString();
        String sign = data.readString();
        onPayRequest(goodName, payCount, appId, nonceStr, packageName, partenerID, prepayID, timeStamp, sign);
        reply.writeNoException();
        handled = true;
        break;
      case TRANSACTION_getServiceDied:
        data.enforceInterface(DESCRIPTOR);
        boolean serviceDied = getServiceDied();
        reply.writeNoException();
        // The boolean travels as an int, 1 for true and 0 for false; Proxy treats any nonzero
        // value as true.
        int value = 0;
        if (serviceDied)
          value = 1;
        reply.writeInt(value);
        handled = true;
        break;
      // interface descriptor query
      case INTERFACE_TRANSACTION:
        // Answering the framework's descriptor query with DESCRIPTOR lets callers check which
        // interface this binder implements.
        reply.writeString(DESCRIPTOR);
        handled = true;
        break;
      default:
        // Codes this stub does not know are passed to Binder's own handling.
        handled = super.onTransact(code, data, reply, flags);
        break;
      }
      return handled;
    }

    private static class Proxy
      implements InGameSdkAppBinderInterface
    {
      /**
       * The remote binder that every call transacts on; asBinder returns it rather than the proxy
       * itself.
       */
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }

      public boolean getServiceDied()
        throws RemoteException
      {
        boolean result = false;
        // Both parcels come from a pool and are recycled in the finally block, so they go back
        // even when transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(TRANSACTION_getServiceDied, data, reply, 0);
          // Rethrows any exception the other side wrote into the reply; the int is read only after
          // this, matching the order writeNoException and writeInt were called there.
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void onPayRequest(String goodName, String payCount, String appId, String nonceStr, String packageName, String partenerID, String prepayID, String timeStamp, String sign)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(goodName);
          data.writeString(payCount);
          data.writeString(appId);
          data.writeString(nonceStr);
          data.writeString(packageName);
          data.writeString(partenerID);
          data.writeString(prepayID);
          data.writeString(timeStamp);
          data.writeString(sign);
          // Flags 0 makes this a blocking two-way call, so it waits until the other side's
          // onPayRequest returns.
          this.mRemote.transact(TRANSACTION_onPayRequest, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
