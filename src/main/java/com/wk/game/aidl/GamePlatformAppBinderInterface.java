/*
 * Defines a two-call Binder IPC contract: a login notification with no result, and a query that
 * returns a boolean. Stub is the service-side base. Its asInterface gives callers the local object
 * when it lives in the same process, and otherwise wraps the remote binder in a Proxy. Proxy
 * writes the interface token into a Parcel, calls transact with the shared code, then reads any
 * remote exception and the result. Stub.onTransact checks the token, calls the matching method,
 * and writes the reply back in the same order.
 */
package com.wk.game.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface GamePlatformAppBinderInterface extends IInterface {

    void onWXLogin() throws RemoteException;

    //获取远程服务是否停止
    boolean getServiceDied() throws RemoteException;

    abstract class Stub extends Binder implements GamePlatformAppBinderInterface {
        /**
         * Written as the interface token by Proxy and checked by enforceInterface in onTransact,
         * so both sides must use the same string or the call fails with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.wk.game.aidl.GamePlatformAppBinderInterface";
        /**
         * Transaction codes are shared by Proxy and onTransact; changing one side without the
         * other sends calls to the wrong case or to the Binder default.
         */
        static final int TRANSACTION_onWXLogin = 1;
        static final int TRANSACTION_getServiceDied = 2;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it when caller and service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static GamePlatformAppBinderInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A null lookup means the binder lives in another process, so calls must be marshalled
            // through Proxy; otherwise the local object is returned directly and calls skip
            // Parcels.
            if (iin == null || !(iin instanceof GamePlatformAppBinderInterface)) {
                return new Proxy(obj);
            } else {
                return (GamePlatformAppBinderInterface) iin;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onWXLogin:
                    data.enforceInterface(DESCRIPTOR);
                    this.onWXLogin();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getServiceDied:
                    data.enforceInterface(DESCRIPTOR);
                    boolean serviceDied = this.getServiceDied();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false; Proxy reads any
                    // nonzero value as true.
                    reply.writeInt(serviceDied ? 1 : 0);
                    return true;
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements GamePlatformAppBinderInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onWXLogin() throws RemoteException {
                // 将传输的内容写入_data中
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // 通过mRemote.transact调用Binder对象中的onTransact=>stub的onTransact
                    this.mRemote.transact(TRANSACTION_onWXLogin, _data, _reply, 0);
                    // Rethrows any exception the service wrote with writeNoException's counterpart
                    // before the reply is used.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean getServiceDied() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getServiceDied, _data, _reply, 0);
                    _reply.readException();
                    // Must come after readException, matching the write order in onTransact: the
                    // no-exception header first, then the int.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
