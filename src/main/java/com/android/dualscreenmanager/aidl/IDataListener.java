/*
 * Binder interface that delivers byte arrays across processes through a single one-way call. Stub
 * is the receiving side: it decodes incoming transactions and calls onReceive, which subclasses
 * implement. asInterface returns the local object when the binder lives in the same process and
 * otherwise wraps the binder in Proxy, which packs the bytes into a parcel and sends them without
 * waiting for a reply.
 */
package com.android.dualscreenmanager.aidl;

public interface IDataListener extends android.os.IInterface {
  public void onReceive(byte[] data) throws android.os.RemoteException;

  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.android.dualscreenmanager.aidl.IDataListener {
    private static final java.lang.String DESCRIPTOR = "com.android.dualscreenmanager.aidl.IDataListener";

    /** Construct the stub at attach it to the interface. */
    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an com.android.dualscreenmanager.aidl.IDataListener interface,
     * generating a proxy if needed.
     */
    public static com.android.dualscreenmanager.aidl.IDataListener asInterface(
        android.os.IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      // queryLocalInterface finds an object only when the binder was created in this process, so
      // local callers skip parceling.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null)
              && (iin instanceof com.android.dualscreenmanager.aidl.IDataListener))) {
        return ((com.android.dualscreenmanager.aidl.IDataListener) iin);
      }
      return new com.android.dualscreenmanager.aidl.IDataListener.Stub.Proxy(obj);
    }

    @Override
    public android.os.IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(
        int code,
        android.os.Parcel data,
        android.os.Parcel reply,
        int flags)
        throws android.os.RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_onReceive: {
          // Rejects a parcel whose interface token does not match the token that the proxy writes
          // first.
          data.enforceInterface(DESCRIPTOR);
          byte[] _arg0;
          _arg0 = data.createByteArray();
          this.onReceive(_arg0);
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements com.android.dualscreenmanager.aidl.IDataListener {
      private android.os.IBinder mRemote;

      Proxy(android.os.IBinder remote) {
        mRemote = remote;
      }

      @Override
      public android.os.IBinder asBinder() {
        return mRemote;
      }

      public java.lang.String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public void onReceive(byte[] data) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeByteArray(data);
          // FLAG_ONEWAY makes transact return without waiting, so no reply parcel is used and
          // remote exceptions do not reach the caller.
          mRemote.transact(Stub.TRANSACTION_onReceive, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
    }

    /**
     * This is the only call code, and the proxy and the stub must agree on it.
     */
    static final int TRANSACTION_onReceive = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
}
