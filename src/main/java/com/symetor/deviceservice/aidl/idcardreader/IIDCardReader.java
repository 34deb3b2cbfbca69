/*
 * Defines a binder interface for an ID card reader: a caller starts a card search with an optional
 * mode Bundle and a listener for results, and can cancel it with stopSearch. Stub runs in the
 * service; onTransact checks the interface token, rebuilds the arguments from the request Parcel
 * and calls the abstract methods. Proxy runs in the client and writes those arguments in the same
 * order before blocking on the reply. asInterface returns the service object directly inside its
 * own process and a Proxy elsewhere, so both paths share DESCRIPTOR and the transaction codes.
 */
package com.symetor.deviceservice.aidl.idcardreader;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * id card reader service aidl interface
 */

public interface IIDCardReader extends IInterface {

    /**
     * 开始搜索
     *
     * @param mode
     * @param searchListener
     */
    void searchCard(Bundle mode, OnSearchListener searchListener) throws RemoteException;

    /**
     * 停止搜索，取消searchCard
     *
     * @throws RemoteException
     */
    void stopSearch() throws RemoteException;

    /**
     * Service-side base class: a subclass supplies searchCard and stopSearch, and each remote call
     * arrives through onTransact.
     */
    abstract class Stub extends Binder implements IIDCardReader {
        private static final String DESCRIPTOR = "com.symetor.deviceservice.aidl.idcardreader.IIDCardReader";
        /**
         * Codes follow method order from FIRST_CALL_TRANSACTION; client and service must agree on
         * them, so the order cannot change on one side only.
         */
        static final int TRANSACTION_searchCard = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_stopSearch = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Lets queryLocalInterface hand back this object, so in-process callers of asInterface
            // bypass the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IIDCardReader interface, generating a proxy if
         * needed.
         */
        public static IIDCardReader asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Only a binder created in this process returns a local interface; a binder from
            // another process gets wrapped in a new Proxy on each call.
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IIDCardReader) {
                return (IIDCardReader) iInterface;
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
                case TRANSACTION_searchCard:
                    // Rejects with SecurityException any request whose interface token is not
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    Bundle bundle = null;
                    // Reads the presence flag that Proxy.searchCard writes: nonzero means a Bundle
                    // follows, 0 means the caller passed null.
                    if (0 != data.readInt()) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // Turns the client's binder into a callable listener; a null binder gives a
                    // null listener, which searchCard then receives.
                    OnSearchListener searchListener = OnSearchListener.Stub.asInterface(data.readStrongBinder());
                    searchCard(bundle, searchListener);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopSearch:
                    data.enforceInterface(DESCRIPTOR);
                    stopSearch();
                    reply.writeNoException();
                    return true;
                default:
                    // Other codes go to Binder, which answers framework requests and returns false
                    // for unknown ones.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IIDCardReader {
            private IBinder mRemote;

            Proxy(IBinder binder) {
                this.mRemote = binder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void searchCard(Bundle mode, OnSearchListener searchListener) throws RemoteException {
                // Pooled parcels; the finally block returns them on every exit path, including a
                // thrown RemoteException.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flag then Bundle, in the order onTransact reads them; writing 0 tells the
                    // service that mode is null.
                    if (mode != null) {
                        data.writeInt(1);
                        mode.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The listener travels as a binder so the service can later call it across
                    // processes; null is allowed and arrives as null.
                    data.writeStrongBinder((searchListener != null ? searchListener.asBinder() : null));
                    // Flag 0 means a two-way call: the client thread waits here until the service
                    // replies.
                    mRemote.transact(TRANSACTION_searchCard, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply instead of returning
                    // normally.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopSearch() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_stopSearch, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the same DESCRIPTOR that every request carries as its interface token.
             */
            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }
    }
}
