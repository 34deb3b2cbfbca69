/*
 * Carries device identity and version queries, a system clock update, a TUSN request and a
 * Bundle-driven settings call across Android Binder. Callers turn an IBinder into an IDeviceInfo
 * with Stub.asInterface, which returns the same-process implementation as it is or wraps a remote
 * binder in Proxy. Each Proxy method writes the interface token and then its arguments, sends a
 * blocking transaction keyed by a TRANSACTION_ code, and reads back an exception header and then
 * the result. Stub.onTransact mirrors that layout on the service side and calls the concrete
 * method, so both sides must agree on every code and on the order of each field.
 */
package com.zalrotix.deviceservice.aidl.deviceinfo;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceInfo extends android.os.IInterface {

    // 获取序列号
    String getSerialNo() throws RemoteException;

    // 获取 IMSI
    String getIMSI() throws RemoteException;

    // 获取 IMEI
    String getIMEI() throws RemoteException;

    // 获取 ICCID
    String getICCID() throws RemoteException;

    // 获取 MANUFACTURE
    String getManufacture() throws RemoteException;

    // 获取 MODEL
    String getModel() throws RemoteException;

    // 获取 ANDROID OS VERSION
    String getAndroidOSVersion() throws RemoteException;

    // 获取 ANDROID KERNEL VERSION
    String getAndroidKernelVersion() throws RemoteException;

    // 获取 ROM VERSION
    String getROMVersion() throws RemoteException;

    // 获取 Firmware VERSION
    String getFirmwareVersion() throws RemoteException;

    // 获取 HARDWARE VERSION
    String getHardwareVersion() throws RemoteException;

    // 更新系统日期和时间
    boolean updateSystemTime(String date, String time) throws RemoteException;

    // 获取 TUSN
    TusnData getTUSN(int tusnType, byte[] pKey) throws RemoteException;

    // 修改系统参数功能，传递Bundle对象
    boolean setSystemFunction(Bundle mBundle) throws RemoteException;

    /**
     * Like the other String getters, a null returned by the service reaches the caller as null,
     * because writeString and readString both carry null.
     */
    String getSDKVersion() throws RemoteException;

    /**
     * On the service side, a concrete subclass implements the fifteen interface methods and is
     * handed out as the binder. Incoming calls are decoded in onTransact.
     */
    abstract class Stub extends Binder implements IDeviceInfo {

        private static final String DESCRIPTOR = "com.zalrotix.deviceservice.aidl.deviceinfo.IDeviceInfo";

        public Stub() {
            // Attaching under DESCRIPTOR is what lets asInterface find this object through
            // queryLocalInterface and call it directly when client and service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * A null binder gives null. A local object registered under DESCRIPTOR is returned cast,
         * with no parceling. Any other binder, such as one from another process, is wrapped in a
         * new Proxy on each call.
         */
        public static IDeviceInfo asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IDeviceInfo) {
                return ((IDeviceInfo) iInterface);
            }
            return new Proxy(iBinder);
        }

        /**
         * The codes begin at 1, Binder's first user transaction code, and both Stub and Proxy use
         * them. Renumbering or reordering them breaks any peer built against the old numbers.
         */
        static final int TRANSACTION_getSerialNo = 1;
        static final int TRANSACTION_getIMSI = 2;
        static final int TRANSACTION_getIMEI = 3;
        static final int TRANSACTION_getICCID = 4;
        static final int TRANSACTION_getManufacture = 5;
        static final int TRANSACTION_getModel = 6;
        static final int TRANSACTION_getAndroidOSVersion = 7;
        static final int TRANSACTION_getAndroidKernelVersion = 8;
        static final int TRANSACTION_getROMVersion = 9;
        static final int TRANSACTION_getFirmwareVersion = 10;
        static final int TRANSACTION_getHardwareVersion = 11;
        static final int TRANSACTION_updateSystemTime = 12;
        static final int TRANSACTION_getTUSN = 13;
        static final int TRANSACTION_setSystemFunction = 14;
        static final int TRANSACTION_getSDKVersion = 15;


        /**
         * Each case checks the token, reads the arguments in the order Proxy wrote them, calls the
         * implementation, then writes a no-exception header followed by the result. Returning true
         * marks the code as handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers Binder's descriptor query with the interface name. No token check is
                    // done for this code.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getSerialNo: {
                    // enforceInterface throws SecurityException when the caller's token is not
                    // DESCRIPTOR, so a mismatched client never reaches getSerialNo.
                    data.enforceInterface(DESCRIPTOR);
                    String ret = this.getSerialNo();
                    // The header must come before the value, because Proxy calls readException
                    // before readString and would misread the reply if the order changed.
                    reply.writeNoException();
                    reply.writeString(ret);

                    return true;
                }
                case TRANSACTION_getIMSI: {
                    data.enforceInterface(DESCRIPTOR);
                    String ret = this.getIMSI();
                    reply.writeNoException();
                    reply.writeString(ret);
                    return true;
                }
                case TRANSACTION_getIMEI: {
                    data.enforceInterface(DESCRIPTOR);
                    String ret = this.getIMEI();
                    reply.writeNoException();
                    reply.writeString(ret);
                    return true;
                }
                case TRANSACTION_getICCID: {
                    data.enforceInterface(DESCRIPTOR);
                    String ret = this.getICCID();
                    reply.writeNoException();
                    reply.writeString(ret);
                    return true;
                }
                case TRANSACTION_getManufacture: {
                    data.enforceInterface(DESCRIPTOR);
                    String ret = this.getManufacture();
                    reply.writeNoException();
                    reply.writeString(ret);
                    return true;
                }
                case TRANSACTION_getModel: {
                    data.enforceInterface(DESCRIPTOR);
                    String ret = this.getModel();
                    reply.writeNoException();
                    reply.writeString(ret);
                    return true;
                }
                case TRANSACTION_getAndroidOSVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String ret = this.getAndroidOSVersion();
                    reply.writeNoException();
                    reply.writeString(ret);
                    return true;
                }
                case TRANSACTION_getAndroidKernelVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String ret = this.getAndroidKernelVersion();
                    reply.writeNoException();
                    reply.writeString(ret);
                    return true;
                }
                case TRANSACTION_getROMVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String ret = this.getROMVersion();
                    reply.writeNoException();
                    reply.writeString(ret);
                    return true;
                }
                case TRANSACTION_getFirmwareVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String ret = this.getFirmwareVersion();
                    reply.writeNoException();
                    reply.writeString(ret);
                    return true;
                }
                case TRANSACTION_getHardwareVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String ret = this.getHardwareVersion();
                    reply.writeNoException();
                    reply.writeString(ret);
                    return true;
                }
                // Both strings may arrive as null, since readString keeps a null written by the
                // client.
                case TRANSACTION_updateSystemTime: {
                    data.enforceInterface(DESCRIPTOR);
                    // The date is read before the time, the same order Proxy.updateSystemTime
                    // writes them. Reading them the other way round would pass the date as the
                    // time.
                    String date = data.readString();
                    String time = data.readString();
                    boolean ret = this.updateSystemTime(date, time);
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false. Proxy decodes any
                    // non-zero value as true.
                    reply.writeInt(ret ? 1 : 0);
                    return true;
                }

                case TRANSACTION_getTUSN: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int type is read before the key bytes, matching Proxy.getTUSN.
                    int type = data.readInt();
                    // createByteArray reads a length and then the bytes. A null array written by
                    // the client arrives as null, so the implementation can receive a null key.
                    byte[] pKey = data.createByteArray();
                    TusnData ret= this.getTUSN(type, pKey);
                    reply.writeNoException();
                    // A leading 1 or 0 tells the client whether a TusnData follows. For a null
                    // result only the 0 is written, and Proxy returns null.
                    if (ret != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the
                        // object as a return value.
                        ret.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_setSystemFunction: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle bundle;
                    // Mirrors the client's presence flag. A non-zero value means a Bundle follows
                    // and is rebuilt with Bundle.CREATOR; 0 passes null to setSystemFunction.
                    if ((0 != data.readInt())) {
                        bundle = android.os.Bundle.CREATOR.createFromParcel(data);
                    } else {
                        bundle = null;
                    }
                    boolean ret = this.setSystemFunction(bundle);
                    reply.writeNoException();
                    reply.writeInt(ret ? 1 : 0);
                    return true;
                }

                // Code 15 is the last in the table, and the reply is decoded like the other String
                // getters.
                case TRANSACTION_getSDKVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String ret = this.getSDKVersion();
                    reply.writeNoException();
                    reply.writeString(ret);
                    return true;
                }

            }
            // Codes not handled above go to Binder's default handling, which returns false for
            // codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * On the client side, this class holds the remote binder and turns each interface call
         * into one synchronous transaction.
         */
        private static class Proxy implements IDeviceInfo {

            /**
             * The remote binder that every call is sent through. asBinder also returns it.
             */
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder rather than the proxy, so the binder itself
                // can be passed on or compared.
                return mRemote;
            }

            @Override
            public String getSerialNo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Starts as null, but on any failure the exception propagates out of the try, so a
                // failed call never returns this null.
                String serial = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a two-way call, so transact blocks until the service has
                    // written the reply.
                    mRemote.transact(TRANSACTION_getSerialNo, data, reply, 0);
                    // Rethrows any exception the service recorded in the reply header instead of
                    // reading a value.
                    reply.readException();
                    serial = reply.readString();
                } finally {
                    // Both parcels go back to the pool in finally, so they are released even when
                    // transact or readException throws. Nothing may touch them afterwards.
                    reply.recycle();
                    data.recycle();
                }
                return serial;
            }

            @Override
            public String getIMSI() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String imsi = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getIMSI, data, reply, 0);
                    reply.readException();
                    imsi = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return imsi;
            }

            @Override
            public String getIMEI() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String imei = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getIMEI, data, reply, 0);
                    reply.readException();
                    imei = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return imei;
            }

            @Override
            public String getICCID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String iccid = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getICCID, data, reply, 0);
                    reply.readException();
                    iccid = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return iccid;
            }

            @Override
            public String getManufacture() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String manufacture = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getManufacture, data, reply, 0);
                    reply.readException();
                    manufacture = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return manufacture;
            }

            @Override
            public String getModel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String model = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getModel, data, reply, 0);
                    reply.readException();
                    model = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return model;
            }

            /**
             * Uses the same token-only request and single-string reply as the other getters; only
             * the code differs.
             */
            @Override
            public String getAndroidOSVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String androidOSVersion = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getAndroidOSVersion, data, reply, 0);
                    reply.readException();
                    androidOSVersion = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return androidOSVersion;
            }

            @Override
            public String getAndroidKernelVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String androidKernelVersion = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getAndroidKernelVersion, data, reply, 0);
                    reply.readException();
                    androidKernelVersion = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return androidKernelVersion;
            }

            @Override
            public String getROMVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String romVersion = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getROMVersion, data, reply, 0);
                    reply.readException();
                    romVersion = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return romVersion;
            }

            @Override
            public String getFirmwareVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String firmwareVersion = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getFirmwareVersion, data, reply, 0);
                    reply.readException();
                    firmwareVersion = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return firmwareVersion;
            }

            @Override
            public String getHardwareVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String hardwareVersion = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getHardwareVersion, data, reply, 0);
                    reply.readException();
                    hardwareVersion = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return hardwareVersion;
            }

            @Override
            public boolean updateSystemTime(String date, String time) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The date is written before the time, and the stub reads them in this order.
                    data.writeString(date);
                    data.writeString(time);
                    mRemote.transact(TRANSACTION_updateSystemTime, data, reply, 0);
                    reply.readException();
                    // For example, if the service returns false, the stub writes 0 and this yields
                    // false. A 1, or any other non-zero int, yields true.
                    result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public TusnData getTUSN(int tusnType, byte[] pKey) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Left unassigned here. Both branches below set it, and a throw skips the return.
                TusnData tusnData;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(tusnType);
                    // writeByteArray records a length before the bytes, so a null key is sent and
                    // reaches the service as null.
                    data.writeByteArray(pKey);
                    mRemote.transact(TRANSACTION_getTUSN, data, reply, 0);
                    reply.readException();
                    // Reads the stub's presence flag. A 0 means the service returned null.
                    if ((0 != reply.readInt())) {
                        // TusnData.CREATOR rebuilds the object from the remaining reply bytes.
                        tusnData = TusnData.CREATOR.createFromParcel(reply);
                    } else {
                        tusnData = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return tusnData;
            }
            @Override
            public boolean setSystemFunction(Bundle paramBundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // For example, setSystemFunction(null) sends the token and a lone 0, and the
                    // stub calls the implementation with null. A non-null Bundle sends the token,
                    // 1, and then the Bundle's own contents for Bundle.CREATOR to read.
                    if ((paramBundle != null)) {
                        data.writeInt(1);
                        paramBundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_setSystemFunction, data, reply, 0);
                    reply.readException();
                    // A non-zero value is true, matching the stub's 1 or 0 encoding.
                    result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String getSDKVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String sdkVersion = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getSDKVersion, data, reply, 0);
                    reply.readException();
                    sdkVersion = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return sdkVersion;
            }

            /**
             * Returns the same token that each call writes first.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

}
