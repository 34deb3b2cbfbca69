/*
 * Carries two beeper commands, start for a given number of milliseconds and stop, across Android
 * Binder. A caller passes an IBinder to Stub.asInterface, which returns the same-process
 * implementation directly or wraps a remote binder in Proxy. Proxy writes the interface token and
 * any argument into a Parcel and sends a blocking transaction tagged with a numeric code. On the
 * service side, Stub.onTransact checks the token, reads the argument in the same order and calls
 * the concrete startBeep or stopBeep. Neither call returns a value; only an exception can travel
 * back.
 */
package com.zalrotix.deviceservice.aidl.beeper;

public interface IBeeper extends android.os.IInterface {

    void startBeep(int milliseconds) throws android.os.RemoteException;

    void stopBeep() throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IBeeper {

        private static final String DESCRIPTOR = "com.zalrotix.deviceservice.aidl.beeper.IBeeper";

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface find this object, so a caller
            // in the same process calls it without parceling.
            this.attachInterface(this, DESCRIPTOR);
        }


        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * A null binder gives null. A local object registered under DESCRIPTOR is returned cast,
         * and any other binder gets a new Proxy.
         */
        public static IBeeper asInterface(android.os.IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            android.os.IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IBeeper) {
                return ((IBeeper) iInterface);
            }
            return new Proxy(iBinder);
        }

        /**
         * Stub and Proxy share these codes, and 1 is Binder's first user transaction code.
         * Changing a value breaks any peer built with the old one.
         */
        static final int TRANSACTION_startBeep = 1;
        static final int TRANSACTION_stopBeep = 2;

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startBeep: {
                    // Throws SecurityException if the caller's token differs from DESCRIPTOR,
                    // before the duration is read.
                    data.enforceInterface(DESCRIPTOR);
                    int milliseconds = data.readInt();
                    this.startBeep(milliseconds);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopBeep: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopBeep();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IBeeper {

            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void startBeep(int time) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(time);
                    mRemote.transact(TRANSACTION_startBeep, data, reply, 0);
                    // Rethrows any exception the service recorded in the reply header.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopBeep() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_stopBeep, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
