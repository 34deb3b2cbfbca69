/*
 * Defines a Binder interface for remote block-cipher, MAC and hash calls, together with the Stub
 * and Proxy that marshal them. A client gets an IAlgorithm from asInterface. Across processes,
 * each Proxy method writes the interface token, the mode and the byte arrays into a Parcel and
 * transacts with a fixed code. It then reads back a status int, a presence marker and a
 * DataBuffer. On the service side, onTransact checks the token, reads the arguments in the same
 * order, calls the subclass implementation with a fresh DataBuffer, and writes the reply in the
 * layout the Proxy expects.
 */
package com.zalrotix.deviceservice.aidl.algorithm;

import android.os.Binder;

public interface IAlgorithm extends android.os.IInterface {
    /**
     * Each call returns a status int and delivers its output bytes through the DataBuffer
     * argument. The Proxy fills that buffer only after the remote call returns, and its earlier
     * contents are never sent.
     */
    public int TDES(long m_mode, byte[] sp_key, byte[] sp_DataIn, DataBuffer mOutBufferObj) throws android.os.RemoteException;
    public int AES(long m_mode, byte[] sp_key, byte[] sp_DataIn, DataBuffer mOutBufferObj) throws android.os.RemoteException;
    public int SMS4(long m_mode, byte[] sp_key, byte[] sp_DataIn, DataBuffer mOutBufferObj) throws android.os.RemoteException;
    public int SMS4CalculateMac(long m_mode, byte[] sp_key, byte[] sp_DataIn, DataBuffer mOutBufferObj) throws android.os.RemoteException;
    public int SM3(byte[] sp_DataIn, DataBuffer pm_Output) throws android.os.RemoteException;

    /**
     * Service-side base class: subclasses implement the five operations, and onTransact turns
     * incoming transactions into calls on them.
     */
    public abstract static class Stub extends Binder implements IAlgorithm {
        /**
         * Every Proxy call writes this token and enforceInterface checks it, so both sides must
         * use the same string.
         */
        private static final String DESCRIPTOR = "com.zalrotix.deviceservice.aidl.algorithm.IAlgorithm";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION (TDES is +0, SM3 is +4). Stub and Proxy
         * share these constants, so both processes must agree on the numbering.
         */
        static final int TRANSACTION_TDES = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_AES = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_SMS4 = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_SMS4CalculateMac = android.os.IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_SM3 = android.os.IBinder.FIRST_CALL_TRANSACTION + 4;


        /**
         * Registering under DESCRIPTOR makes queryLocalInterface return this object in the same
         * process, which lets asInterface skip the Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Returns the local object itself when the binder lives in
         * this process, so calls run directly without parcels. Otherwise returns a Proxy that
         * marshals each call.
         */
        public static IAlgorithm asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IAlgorithm))) {
                return ((IAlgorithm) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_TDES: {
                    // Fails before any argument is read if the caller's token is not DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the exact order the Proxy wrote them: mode long, key
                    // array, input array. Reordering either side misreads the parcel.
                    long m_mode = data.readLong();
                    byte[] sp_key = data.createByteArray();
                    byte[] sp_DataIn = data.createByteArray();
                    // A new empty buffer is passed to the implementation, which fills it through
                    // setData. If it does not, the buffer keeps null data and length 0.
                    DataBuffer pm_Output = new DataBuffer();
                    int result = this.TDES(m_mode, sp_key, sp_DataIn, pm_Output);
                    // Reply layout: no-exception header, status, a 1 marking that a DataBuffer
                    // follows, then the buffer's array and length. The Proxy reads these fields in
                    // this order.
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    // DataBuffer.writeToParcel ignores the flags argument.
                    pm_Output.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_AES: {
                    // Same decoding and reply layout as the TDES case, dispatched to AES.
                    data.enforceInterface(DESCRIPTOR);
                    long m_mode = data.readLong();
                    byte[] sp_key = data.createByteArray();
                    byte[] sp_DataIn = data.createByteArray();
                    DataBuffer pm_Output = new DataBuffer();
                    int result = this.AES(m_mode, sp_key, sp_DataIn, pm_Output);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    pm_Output.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_SMS4: {
                    // Same decoding and reply layout as the TDES case, dispatched to SMS4.
                    data.enforceInterface(DESCRIPTOR);
                    long m_mode = data.readLong();
                    byte[] sp_key = data.createByteArray();
                    byte[] sp_DataIn = data.createByteArray();
                    DataBuffer pm_Output = new DataBuffer();
                    int result = this.SMS4(m_mode, sp_key, sp_DataIn, pm_Output);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    pm_Output.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_SMS4CalculateMac: {
                    // Same decoding and reply layout as the TDES case, dispatched to
                    // SMS4CalculateMac.
                    data.enforceInterface(DESCRIPTOR);
                    long m_mode = data.readLong();
                    byte[] sp_key = data.createByteArray();
                    byte[] sp_DataIn = data.createByteArray();
                    DataBuffer pm_Output = new DataBuffer();
                    int result = this.SMS4CalculateMac(m_mode, sp_key, sp_DataIn, pm_Output);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    pm_Output.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_SM3: {
                    // SM3 takes no mode or key, so after the token its parcel holds only the input
                    // array.
                    data.enforceInterface(DESCRIPTOR);
                    byte[] sp_DataIn = data.createByteArray();
                    DataBuffer pm_Output = new DataBuffer();
                    int result = this.SM3(sp_DataIn, pm_Output);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    pm_Output.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation that holds the remote binder. Every method follows one
         * pattern: write the token and arguments, transact synchronously, rethrow any remote
         * exception, then read the status and the optional output.
         */
        private static class Proxy implements IAlgorithm {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int TDES(long m_mode, byte[] sp_key, byte[] sp_DataIn, DataBuffer mOutBufferObj) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    // Write order must mirror the reads in the TDES case of onTransact.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(m_mode);
                    _data.writeByteArray(sp_key);
                    _data.writeByteArray(sp_DataIn);
                    // Flags 0 makes this a blocking two-way call, so _reply is filled when
                    // transact returns.
                    mRemote.transact(Stub.TRANSACTION_TDES, _data, _reply, 0);
                    // Rethrows an exception reported in the reply header; in that case no status
                    // is returned.
                    _reply.readException();
                    _result = _reply.readInt();
                    // The stub always writes 1 here, so the buffer is read. A 0 would leave the
                    // caller's buffer untouched.
                    int off = _reply.readInt();
                    if (off != 0) {
                        // The caller's buffer must be non-null because it is dereferenced here.
                        // Its data and length are replaced by what the service wrote, for example
                        // null data with length 0 if the service set nothing.
                        mOutBufferObj.readFromParcel(_reply);
                    }
                } finally {
                    // Both parcels are recycled even when transact or readException throws, and
                    // they must not be touched afterwards.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int AES(long m_mode, byte[] sp_key, byte[] sp_DataIn, DataBuffer mOutBufferObj) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(m_mode);
                    _data.writeByteArray(sp_key);
                    _data.writeByteArray(sp_DataIn);
                    mRemote.transact(Stub.TRANSACTION_AES, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    int off = _reply.readInt();
                    if (off != 0) {
                        mOutBufferObj.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int SMS4(long m_mode, byte[] sp_key, byte[] sp_DataIn, DataBuffer mOutBufferObj) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(m_mode);
                    _data.writeByteArray(sp_key);
                    _data.writeByteArray(sp_DataIn);
                    mRemote.transact(Stub.TRANSACTION_SMS4, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    int off = _reply.readInt();
                    if (off != 0) {
                        mOutBufferObj.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int SMS4CalculateMac(long m_mode, byte[] sp_key, byte[] sp_DataIn, DataBuffer mOutBufferObj) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(m_mode);
                    _data.writeByteArray(sp_key);
                    _data.writeByteArray(sp_DataIn);
                    mRemote.transact(Stub.TRANSACTION_SMS4CalculateMac, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    int off = _reply.readInt();
                    if (off != 0) {
                        mOutBufferObj.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int SM3(byte[] sp_DataIn, DataBuffer pm_Output) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the input array follows the token, matching the SM3 case of onTransact.
                    _data.writeByteArray(sp_DataIn);
                    mRemote.transact(Stub.TRANSACTION_SM3, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // The stub always writes 1, so pm_Output is always refilled from the reply.
                    int off = _reply.readInt();
                    if (off != 0) {
                        pm_Output.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
