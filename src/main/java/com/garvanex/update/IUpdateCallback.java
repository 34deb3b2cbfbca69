/*
 * Binder interface that another process calls into. Stub takes each incoming transaction by its
 * code, checks the interface token, reads the arguments in the order the caller wrote them, and
 * calls the matching abstract method on the subclass. The codes are fixed offsets from
 * FIRST_CALL_TRANSACTION, so both sides must agree on the method order.
 */
package com.garvanex.update;

/**
 * Callback that the app store's update service calls, in aidl's generated form, with the three
 * methods that {@link IUpdateCallbackImpl} implements (their transaction codes in that order).
 */
public interface IUpdateCallback extends android.os.IInterface {

  public void onStateChanged(java.lang.String packageName, int state) throws android.os.RemoteException;

  public void onProgress(java.lang.String url, int size) throws android.os.RemoteException;

  public void onCheckUpdateResult(java.lang.String package_name, int result, java.lang.String ret)
      throws android.os.RemoteException;

  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.garvanex.update.IUpdateCallback {
    /**
     * Must equal the token the calling side writes; enforceInterface throws a SecurityException on
     * a mismatch.
     */
    private static final java.lang.String DESCRIPTOR = "com.garvanex.update.IUpdateCallback";

    public Stub() {
      // Registers this object as the local implementation for the descriptor, so a query from the
      // same process gets it back directly rather than through a proxy.
      this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public android.os.IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
        throws android.os.RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          // Answers the framework's interface query with the descriptor, without any token check.
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_onStateChanged: {
          data.enforceInterface(DESCRIPTOR);
          // Arguments are read in parameter order; reading them in a different order from the
          // writer would pair the strings and ints wrongly.
          java.lang.String _arg0 = data.readString();
          int _arg1 = data.readInt();
          this.onStateChanged(_arg0, _arg1);
          // Tells the caller that the call returned normally.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onProgress: {
          data.enforceInterface(DESCRIPTOR);
          java.lang.String _arg0 = data.readString();
          int _arg1 = data.readInt();
          this.onProgress(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onCheckUpdateResult: {
          data.enforceInterface(DESCRIPTOR);
          java.lang.String _arg0 = data.readString();
          int _arg1 = data.readInt();
          java.lang.String _arg2 = data.readString();
          this.onCheckUpdateResult(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
      }
      // Unknown codes fall through to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }

    static final int TRANSACTION_onStateChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onCheckUpdateResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
  }
}
