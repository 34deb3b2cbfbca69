/*
 * Defines a binder interface for a contact card reader: power the card up with a mode and voltage,
 * check whether a card is inserted, exchange APDU byte arrays, and power it down. Stub runs in the
 * service and dispatches each transaction code to the abstract methods, writing each boolean as an
 * int and byte arrays as-is. Proxy runs in the client, mirrors those writes and reads, and
 * converts the int back to a boolean. powerUp also returns details through its PowerUpResult
 * argument: the service fills its own instance and parcels it back, and the Proxy copies those
 * fields into the caller's object.
 */
package com.symetor.deviceservice.aidl.insertreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IInsertCardReader extends IInterface {

    /**
     * powerUpResult is an output parameter: its protocol and ATR are overwritten from the reply,
     * and its existing contents are never sent to the service.
     */
    boolean powerUp(int mode, int voltage, PowerUpResult powerUpResult) throws RemoteException;

    boolean powerDown() throws RemoteException;

    boolean isCardIn() throws RemoteException;

    byte[] exchangeApdu(byte[] req) throws RemoteException;


    abstract class Stub extends Binder implements IInsertCardReader {
        private static final String DESCRIPTOR = "com.symetor.deviceservice.aidl.insertreader.IInsertCardReader";

        /**
         * Four codes in method order from FIRST_CALL_TRANSACTION; Proxy and onTransact must use
         * the same mapping.
         */
        static final int TRANSACTION_powerUp = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_powerDown = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_isCardIn = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_exchangeApdu = (IBinder.FIRST_CALL_TRANSACTION + 3);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself for a binder in this process, and
         * otherwise a Proxy that marshals each call.
         */
        public static IInsertCardReader asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IInsertCardReader) {
                return (IInsertCardReader) iInterface;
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
                case TRANSACTION_powerUp:
                    data.enforceInterface(DESCRIPTOR);
                    // Mode is read before voltage, matching the order Proxy.powerUp writes them.
                    int arg0 = data.readInt();
                    int arg1 = data.readInt();
                    // The service fills a fresh result object rather than one sent by the client,
                    // because the client's object never travels in the request.
                    PowerUpResult powerUpResult = new PowerUpResult();
                    boolean powerResult = powerUp(arg0, arg1, powerUpResult);
                    reply.writeNoException();
                    // Booleans go over the wire as ints: 1 for true, 0 for false.
                    reply.writeInt((powerResult ? 1 : 0));
                    // Always signals that a PowerUpResult follows, so the client always reads one;
                    // flag 1 to writeToParcel marks it as a return value.
                    reply.writeInt(1);
                    powerUpResult.writeToParcel(reply, 1);
                    return true;
                case TRANSACTION_powerDown:
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = powerDown();
                    reply.writeNoException();
                    reply.writeInt((result ? 1 : 0));
                    return true;
                case TRANSACTION_isCardIn:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isIn = isCardIn();
                    reply.writeNoException();
                    reply.writeInt((isIn ? 1 : 0));
                    return true;
                case TRANSACTION_exchangeApdu:
                    data.enforceInterface(DESCRIPTOR);
                    // Gives null when the client wrote a null array, so exchangeApdu must accept a
                    // null request.
                    byte[] req = data.createByteArray();
                    byte[] resp = exchangeApdu(req);
                    reply.writeNoException();
                    // A null response is written as a null marker and reaches the client as null.
                    reply.writeByteArray(resp);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IInsertCardReader {
            private IBinder mRemote;

            Proxy(IBinder binder) {
                this.mRemote = binder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean powerUp(int mode, int voltage, PowerUpResult powerUpResult) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Stays false if anything before the read throws; the exception then leaves the
                // method, so false is only returned after a successful reply.
                boolean result = false;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(mode);
                    data.writeInt(voltage);
                    mRemote.transact(TRANSACTION_powerUp, data, reply, 0);
                    reply.readException();
                    // Any nonzero int means true, matching the 1 or 0 the stub writes.
                    if (0 != reply.readInt()) {
                        result = true;
                    } else {
                        result = false;
                    }
                    // The stub always sends 1 here, so powerUpResult must be non-null when powerUp
                    // is called, or this read fails.
                    if (0 != reply.readInt()) {
                        // Reads protocol and ATR in the same order PowerUpResult.writeToParcel
                        // wrote them on the service side.
                        powerUpResult.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean powerDown() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_powerDown, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        result = true;
                    } else {
                        result = false;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean isCardIn() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isCardIn, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        result = true;
                    } else {
                        result = false;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public byte[] exchangeApdu(byte[] req) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                byte[] res = null;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // writeByteArray encodes the length before the bytes, so a null request
                    // arrives at the service as null.
                    data.writeByteArray(req);
                    mRemote.transact(TRANSACTION_exchangeApdu, data, reply, 0);
                    reply.readException();
                    // Returns a new array holding the service's response, or null if the service
                    // returned null.
                    res = reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }
    }

}
