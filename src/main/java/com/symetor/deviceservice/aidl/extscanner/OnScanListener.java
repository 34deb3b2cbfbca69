package com.symetor.deviceservice.aidl.extscanner;

/**
 * Callback of {@link IExtScanner#startScan}, handed to the scanner service as a binder.
 * Nothing in this tree names its methods, so it is written in aidl's generated form with the
 * members that its callers use: {@code Stub.asInterface} and {@code asBinder}.
 */
public interface OnScanListener extends android.os.IInterface {

  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.symetor.deviceservice.aidl.extscanner.OnScanListener {
    /**
     * Must equal the name the scanner service expects when it checks the interface token.
     */
    private static final java.lang.String DESCRIPTOR = "com.symetor.deviceservice.aidl.extscanner.OnScanListener";

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /** The local object when caller and service share a process, else a proxy of the binder. */
    public static com.symetor.deviceservice.aidl.extscanner.OnScanListener asInterface(android.os.IBinder obj) {
      // A null binder gives null, not a proxy.
      if ((obj == null)) {
        return null;
      }
      // In the same process the binder is this Stub itself, so the local object is returned and no
      // parceling happens.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof com.symetor.deviceservice.aidl.extscanner.OnScanListener))) {
        return ((com.symetor.deviceservice.aidl.extscanner.OnScanListener) iin);
      }
      // The proxy only wraps the binder. It declares no calls of its own.
      return new com.symetor.deviceservice.aidl.extscanner.OnScanListener.Stub.Proxy(obj);
    }

    @Override
    public android.os.IBinder asBinder() {
      // A Stub is its own binder.
      return this;
    }

    private static class Proxy implements com.symetor.deviceservice.aidl.extscanner.OnScanListener {
      private android.os.IBinder mRemote;

      Proxy(android.os.IBinder remote) {
        mRemote = remote;
      }

      @Override
      public android.os.IBinder asBinder() {
        return mRemote;
      }
    }
  }
}
