/*
 * Binder interface with two remote calls: one sends a string and gets a string back, and the other
 * sends two strings plus an optional Bundle and gets a boolean back. The nested class a is the
 * receiving stub, whose onTransact unpacks each call and dispatches it to the matching a overload.
 * Its static a(IBinder) returns the local object when the binder is in the same process and
 * otherwise wraps the binder in a_3, the proxy that packs the arguments, makes a blocking transact
 * and reads the reply. Both sides must use the same descriptor string and call codes 1 and 2.
 */
package com.baidu.a.a.a;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface a_2 extends IInterface {

    String a(String jsonStr) throws RemoteException;
    
    boolean a(String apiKey, String target, Bundle data) throws RemoteException;

    abstract class a extends Binder implements a_2 {
        
        public static a_2 a(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Matches only when the binder was created in this process, so the call goes straight
            // to the object without parceling.
            IInterface iin = obj.queryLocalInterface("com.baidu.mapframework.open.aidl.IComOpenClient");
            if (iin != null && iin instanceof a_2) {
                return ((a_2) iin);
            }
            return new a_3(obj);
        }

        private static class a_3 implements a_2 {

            private IBinder a;

            a_3(IBinder remote) {
                a = remote;
            }

            public IBinder asBinder() {
                return a;
            }

            public String a(String jsonStr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken("com.baidu.mapframework.open.aidl.IComOpenClient");
                    _data.writeString(jsonStr);
                    a.transact(1, _data, _reply, 0);
                    // Rethrows any exception that the remote side recorded before the result is
                    // read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            
            public boolean a(String apiKey, String target, Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("com.baidu.mapframework.open.aidl.IComOpenClient");
                    _data.writeString(apiKey);
                    _data.writeString(target);
                    // A leading int marks whether a Bundle follows, so null survives the trip: 1
                    // followed by the bundle, or 0 alone; onTransact reads the same marker.
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    a.transact(2, _data, _reply, 0);
                    _reply.readException();
                    // The boolean travels as an int, and any nonzero value means true.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.baidu.mapframework.open.aidl.IComOpenClient");
                    return true;
                case 1:
                    data.enforceInterface("com.baidu.mapframework.open.aidl.IComOpenClient");
                    String reqJsonStr = data.readString();
                    String jsonStr = a(reqJsonStr);
                    // The no-exception marker must be written before the result to match the
                    // readException call on the proxy side.
                    reply.writeNoException();
                    reply.writeString(jsonStr);
                    return true;
                case 2:
                    data.enforceInterface("com.baidu.mapframework.open.aidl.IComOpenClient");
                    String apiKey = data.readString();
                    String target = data.readString();
                    Bundle reqBundle;
                    if (data.readInt() != 0) {
                        reqBundle = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        reqBundle = null;
                    }
                    boolean Value = a(apiKey, target, reqBundle);
                    reply.writeNoException();
                    reply.writeInt(Value ? 1 : 0);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

}
