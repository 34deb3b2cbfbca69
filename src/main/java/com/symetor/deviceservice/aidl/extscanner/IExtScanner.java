/*
 * Defines a binder interface for an external scanner: a caller starts a scan with an optional mode
 * Bundle and a listener for callbacks, and later closes the device. Stub is the service side: its
 * onTransact reads each call's arguments from a Parcel and passes them to the abstract methods.
 * Proxy is the client side: it writes the same arguments in the same order and blocks until the
 * service replies. asInterface picks between the two, so a caller in the service's own process
 * gets the object itself and a remote caller gets a Proxy. Both sides rely on the shared
 * DESCRIPTOR and the transaction codes, which must stay identical on each end.
 */
package com.symetor.deviceservice.aidl.extscanner;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IExtScanner extends IInterface {

    /**
     * 启动扫码
     *
     * @param mode
     * @param onScanListener
     */
    void startScan(Bundle mode, OnScanListener onScanListener) throws RemoteException;

    /**
     * 关闭扫码设备
     *
     * @throws RemoteException
     */
    void close() throws RemoteException;

    /**
     * Service-side base class: a subclass implements startScan and close, and the binder runtime
     * calls onTransact once for each incoming request.
     */
    abstract class Stub extends Binder implements IExtScanner {
        private static final String DESCRIPTOR = "com.symetor.deviceservice.aidl.extscanner.IExtScanner";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order, so reordering or
         * inserting a method changes the wire protocol for both Proxy and onTransact.
         */
        static final int TRANSACTION_startScan = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_close = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Registering the descriptor makes queryLocalInterface on this binder return this
            // object, which asInterface relies on for in-process calls.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IExtScanner interface, generating a proxy if
         * needed.
         */
        public static IExtScanner asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A non-null result means the binder lives in this process, so calls skip parceling;
            // any other binder is wrapped in a Proxy that marshals each call.
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IExtScanner) {
                return (IExtScanner) iInterface;
            }
            return new Proxy(binder);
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
                case TRANSACTION_startScan:
                    // Throws SecurityException when the caller's interface token differs from
                    // DESCRIPTOR, so a parcel built for another interface is rejected before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    Bundle arg0 = null;
                    // The flag written by Proxy.startScan says whether a Bundle follows: 0 means
                    // the caller passed null, so arg0 stays null and no Bundle bytes are read.
                    if (0 != data.readInt()) {
                        arg0 = Bundle.CREATOR.createFromParcel(data);
                    }
                    // A null binder yields a null listener; otherwise this is the local listener
                    // object or a proxy that calls back into the client.
                    OnScanListener arg1 = OnScanListener.Stub.asInterface(data.readStrongBinder());
                    startScan(arg0, arg1);
                    // Marks success so the client's readException returns without throwing.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_close:
                    data.enforceInterface(DESCRIPTOR);
                    close();
                    reply.writeNoException();
                    return true;
                default:
                    // Codes not handled here go to Binder, which serves framework requests and
                    // returns false for codes it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IExtScanner {
            private IBinder mRemote;

            Proxy(IBinder binder) {
                this.mRemote = binder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void startScan(Bundle mode, OnScanListener onScanListener) throws RemoteException {
                // Parcels come from a shared pool and go back to it in the finally block, even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The presence flag comes before the Bundle so onTransact knows whether to
                    // read one; this write order must match the read order there.
                    if (mode != null) {
                        data.writeInt(1);
                        mode.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Sends the listener's binder so the service can call back into this process;
                    // a null listener sends a null binder.
                    data.writeStrongBinder((onScanListener != null ? onScanListener.asBinder() : null));
                    // Flag 0 makes the call synchronous: transact returns only after the service
                    // has written its reply.
                    mRemote.transact(TRANSACTION_startScan, data, reply, 0);
                    // Rethrows on this side an exception the service recorded in the reply; on
                    // success it just consumes the no-exception marker.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void close() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_close, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }
    }

}
