/*
 * Defines a Binder callback that reports the result of loading a KL key, either as an error code
 * or as success. Stub is the receiving side: it reads each incoming transaction by its code and
 * calls onError or onSuccess on itself. Proxy is the sending side: it writes the interface token
 * and any arguments into a parcel and transacts with the remote binder. asInterface chooses
 * between the two, returning the local object when the binder lives in the same process.
 */
package com.zalrotix.deviceservice.aidl.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OnLoadKLKeyListener extends IInterface {
    /**
     * Override this function to receive the error code.
     * <p>Load KL key failed,
     * @see ErrorCode
     *
     */
    void onError(int error) throws RemoteException;

    /**
     * Override this function to receive the success event.
     * <p>Successfully load KL key.
     */
    void onSuccess() throws RemoteException;

    public static abstract class Stub extends Binder implements OnLoadKLKeyListener {
        /**
         * Proxy writes this token and onTransact checks it, so both ends must use the same string
         * or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.zalrotix.deviceservice.aidl.pinpad.OnLoadKLKeyListener";
        /**
         * Proxy and onTransact share these transaction codes; changing the code on one side alone
         * would send the call to the wrong method.
         */
        static final int TRANSACTION_onError = 1;
        static final int TRANSACTION_onSuccess = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static OnLoadKLKeyListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // A non-null local interface means the binder lives in this process, so calls go
                // straight to the object without a Proxy. A null binder yields null.
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (OnLoadKLKeyListener) (iin != null && iin instanceof OnLoadKLKeyListener ? (OnLoadKLKeyListener) iin : new Proxy(obj));
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the framework's descriptor query with the interface name.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    this.onError(data.readInt());
                    // Writes an empty exception header so that the Proxy's readException returns
                    // normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    this.onSuccess();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements OnLoadKLKeyListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onError(int i) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(i);
                    // Flags 0 makes this a two-way call that blocks until the other side's
                    // onTransact has run.
                    this.mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Parcels are obtained from a shared pool, so both are recycled even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSuccess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
