/*
 * Declares seventeen remote operations and the Binder code that carries them between processes. A
 * client passes an IBinder to Stub.asInterface. In the same process it gets the service object
 * itself; otherwise it gets a Proxy, which writes an interface token and each argument into a
 * Parcel, calls transact with a fixed code, then reads an exception marker and the result. On the
 * service side, Stub.onTransact switches on that code, checks the token, reads the arguments and
 * calls the abstract method a subclass supplies, then writes the reply. Each Proxy method's write
 * order and its case's read order must match exactly.
 */
package com.symetor.deviceservice.aidl.pinpad;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The transaction codes below must stay as the service numbers them. Reordering or inserting
 * a method without updating both sides sends calls to the wrong handler.
 */
public interface IPinpad extends IInterface {
  /**
   * Over Binder, both arrays travel after the three ints, and the boolean result comes back as an
   * int.
   */
  boolean loadWorkKey(int keyType, int mainKeyIndex, int workKeyIndex, byte[] keyData, byte[] checkValue) throws RemoteException;
  
  boolean loadMainKey(int keyIndex, byte[] keyData, byte[] checkValue) throws RemoteException;
  
  byte[] calculateDes(int desMode, int keyIndex, byte[] data) throws RemoteException;
  
  byte[] encryptTrackData(int mode, int keyIndex, byte[] trackData) throws RemoteException;
  
  byte[] calcMAC(int keyIndex, byte[] data) throws RemoteException;
  
  boolean isKeyExist(int keyType, int keyIndex) throws RemoteException;
  
  /**
   * The listener crosses as a binder, so the service receives an object that calls back into the
   * caller's process. A null Bundle is sent as a 0 flag with no contents.
   */
  void startPinInput(int keyIndex, Bundle param, OnInputPinListener listener) throws RemoteException;
  
  boolean setPinpadConfig(boolean firstFlag, boolean secondFlag) throws RemoteException;
  
  void stopPinInput() throws RemoteException;
  
  boolean loadEncryptMainKey(int keyIndex, byte[] keyData, byte[] checkValue) throws RemoteException;
  
  boolean display(String firstLine, String secondLine) throws RemoteException;
  
  boolean loadTEK(byte[] keyData, byte[] checkValue) throws RemoteException;
  
  String getLastError() throws RemoteException;
  
  /**
   * The char is widened to an int for transport and cast back on the service side, which is exact
   * because a char is 16 bits.
   */
  void setKeyAlgorithm(char algorithm) throws RemoteException;
  
  boolean isSM4Enabled() throws RemoteException;
  
  boolean linkedExtPinpad() throws RemoteException;
  
  boolean reset() throws RemoteException;
  
  /**
   * Base class a service extends. It registers itself under the descriptor so in-process lookups
   * find it, and it maps incoming transaction codes onto the abstract methods.
   */
  public static abstract class Stub extends Binder implements IPinpad {
    /**
     * Every writeInterfaceToken and enforceInterface call below repeats this same literal, so all
     * copies must change together or the token check rejects calls.
     */
    private static final String DESCRIPTOR = "com.symetor.deviceservice.aidl.pinpad.IPinpad";
    
    /**
     * There is one code per method, running 1 through 17 with no gaps, starting at
     * IBinder.FIRST_CALL_TRANSACTION, which is 1. The Proxy sends each constant and onTransact
     * dispatches on the same one.
     */
    static final int TRANSACTION_isKeyExist = 1;
    
    static final int TRANSACTION_loadTEK = 2;
    
    static final int TRANSACTION_loadEncryptMainKey = 3;
    
    static final int TRANSACTION_loadMainKey = 4;
    
    static final int TRANSACTION_loadWorkKey = 5;
    
    static final int TRANSACTION_calcMAC = 6;
    
    static final int TRANSACTION_encryptTrackData = 7;
    
    static final int TRANSACTION_calculateDes = 8;
    
    static final int TRANSACTION_startPinInput = 9;
    
    static final int TRANSACTION_stopPinInput = 10;
    
    static final int TRANSACTION_getLastError = 11;
    
    static final int TRANSACTION_setKeyAlgorithm = 12;
    
    static final int TRANSACTION_isSM4Enabled = 13;
    
    static final int TRANSACTION_linkedExtPinpad = 14;
    
    static final int TRANSACTION_setPinpadConfig = 15;
    
    static final int TRANSACTION_display = 16;
    
    static final int TRANSACTION_reset = 17;
    
    /**
     * attachInterface records this object with the descriptor, so a later queryLocalInterface on
     * this binder returns it and asInterface can skip the Proxy.
     */
    public Stub() {
      attachInterface(this, "com.symetor.deviceservice.aidl.pinpad.IPinpad");
    }
    
    /**
     * Returns null for a null binder, the service object itself when it lives in this process, or
     * otherwise a new Proxy. The in-process path calls methods directly on the caller's thread
     * with no parceling.
     */
    public static IPinpad asInterface(IBinder binder) {
      if (binder == null)
        return null; 
      IInterface iInterface = binder.queryLocalInterface("com.symetor.deviceservice.aidl.pinpad.IPinpad");
      if (iInterface != null && iInterface instanceof IPinpad)
        return (IPinpad)iInterface; 
      return new Proxy(binder);
    }
    
    public IBinder asBinder() {
      return this;
    }
    
    /**
     * Each case reads its arguments in the order the matching Proxy method wrote them, calls the
     * implementation, then writes the no-exception marker before any result. That order matters
     * because the Proxy calls readException before reading a value. Codes not listed fall through
     * to Binder's own handling.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        // It answers with the descriptor and does no interface check, because callers use it to
        // learn which interface this is.
        case INTERFACE_TRANSACTION:
          reply.writeString("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          return true;
        case TRANSACTION_reset:
          // enforceInterface consumes the token the Proxy wrote first and throws if it names
          // another interface. It must come before the argument reads so those start at the right
          // position.
          data.enforceInterface("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          boolean resetResult = reset();
          reply.writeNoException();
          // A boolean result goes back as the int 1 or 0.
          reply.writeInt(resetResult ? 1 : 0);
          return true;
        case TRANSACTION_display:
          data.enforceInterface("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          // Java evaluates arguments left to right, so the first readString supplies firstLine, as
          // the Proxy wrote it.
          boolean displayResult = display(data.readString(), data.readString());
          reply.writeNoException();
          reply.writeInt(displayResult ? 1 : 0);
          return true;
        case TRANSACTION_setPinpadConfig:
          data.enforceInterface("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          boolean firstFlag;
          boolean secondFlag;
          // Any non-zero int counts as true, so a 2 from another writer would also read as true.
          if (data.readInt() != 0) {
            firstFlag = true;
          } else {
            firstFlag = false;
          } 
          if (data.readInt() != 0) {
            secondFlag = true;
          } else {
            secondFlag = false;
          } 
          boolean configResult = setPinpadConfig(firstFlag, secondFlag);
          reply.writeNoException();
          reply.writeInt(configResult ? 1 : 0);
          return true;
        case TRANSACTION_linkedExtPinpad:
          data.enforceInterface("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          boolean linked = linkedExtPinpad();
          reply.writeNoException();
          reply.writeInt(linked ? 1 : 0);
          return true;
        case TRANSACTION_isSM4Enabled:
          data.enforceInterface("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          boolean sm4Enabled = isSM4Enabled();
          reply.writeNoException();
          reply.writeInt(sm4Enabled ? 1 : 0);
          return true;
        case TRANSACTION_setKeyAlgorithm:
          data.enforceInterface("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          // The cast keeps the low 16 bits. For example, 'T' arrives as 84 and becomes 'T' again.
          setKeyAlgorithm((char)data.readInt());
          reply.writeNoException();
          return true;
        case TRANSACTION_getLastError:
          data.enforceInterface("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          String lastError = getLastError();
          reply.writeNoException();
          reply.writeString(lastError);
          return true;
        case TRANSACTION_stopPinInput:
          data.enforceInterface("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          stopPinInput();
          reply.writeNoException();
          return true;
        case TRANSACTION_startPinInput:
          data.enforceInterface("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          int pinKeyIndex = data.readInt();
          Bundle bundle;
          // The leading int says whether a Bundle follows. A 0 means the caller passed null, and
          // nothing more is read for it.
          if (data.readInt() != 0) {
            bundle = Bundle.CREATOR.createFromParcel(data);
          } else {
            bundle = null;
          } 
          // The listener binder is turned into an OnInputPinListener through that type's own
          // asInterface.
          OnInputPinListener listener = OnInputPinListener.Stub.asInterface(data.readStrongBinder());
          startPinInput(pinKeyIndex, bundle, listener);
          reply.writeNoException();
          return true;
        case TRANSACTION_calculateDes:
          data.enforceInterface("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          int desMode = data.readInt();
          // desMode is read into a local first, and left-to-right argument evaluation then reads
          // keyIndex before the array, matching the Proxy's order.
          byte[] desResult = calculateDes(desMode, data.readInt(), data.createByteArray());
          reply.writeNoException();
          // The reply holds only the marker and the array, which the Proxy reads back with
          // createByteArray.
          reply.writeByteArray(desResult);
          return true;
        case TRANSACTION_encryptTrackData:
          data.enforceInterface("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          int trackMode = data.readInt();
          // Same pattern as calculateDes: mode, then keyIndex, then the track bytes.
          byte[] trackResult = encryptTrackData(trackMode, data.readInt(), data.createByteArray());
          reply.writeNoException();
          reply.writeByteArray(trackResult);
          return true;
        case TRANSACTION_calcMAC:
          data.enforceInterface("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          int macKeyIndex = data.readInt();
          // The key index is read before the data array, as the Proxy wrote them.
          byte[] mac = calcMAC(macKeyIndex, data.createByteArray());
          reply.writeNoException();
          reply.writeByteArray(mac);
          return true;
        case TRANSACTION_loadWorkKey:
          data.enforceInterface("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          // The five values are read in the Proxy's order. Swapping two of the int reads would
          // still compile and run, but would hand indexes to the wrong parameters.
          int workKeyType = data.readInt();
          int mainKeyIndex = data.readInt();
          int workKeyIndex = data.readInt();
          byte[] workKeyData = data.createByteArray();
          byte[] workCheckValue = data.createByteArray();
          boolean workKeyLoaded = loadWorkKey(workKeyType, mainKeyIndex, workKeyIndex, workKeyData, workCheckValue);
          reply.writeNoException();
          reply.writeInt(workKeyLoaded ? 1 : 0);
          return true;
        case TRANSACTION_loadMainKey:
          data.enforceInterface("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          // The index comes first, then key data, then check value. loadEncryptMainKey and loadTEK
          // below use the same array order.
          int mainIndex = data.readInt();
          byte[] mainKeyData = data.createByteArray();
          byte[] mainCheckValue = data.createByteArray();
          boolean mainKeyLoaded = loadMainKey(mainIndex, mainKeyData, mainCheckValue);
          reply.writeNoException();
          reply.writeInt(mainKeyLoaded ? 1 : 0);
          return true;
        case TRANSACTION_loadEncryptMainKey:
          data.enforceInterface("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          int encMainIndex = data.readInt();
          byte[] encKeyData = data.createByteArray();
          byte[] encCheckValue = data.createByteArray();
          boolean encMainKeyLoaded = loadEncryptMainKey(encMainIndex, encKeyData, encCheckValue);
          reply.writeNoException();
          reply.writeInt(encMainKeyLoaded ? 1 : 0);
          return true;
        case TRANSACTION_loadTEK:
          data.enforceInterface("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          byte[] tekData = data.createByteArray();
          byte[] tekCheckValue = data.createByteArray();
          boolean tekLoaded = loadTEK(tekData, tekCheckValue);
          reply.writeNoException();
          reply.writeInt(tekLoaded ? 1 : 0);
          return true;
        case TRANSACTION_isKeyExist:
          // This case leaves the switch instead of returning, and is handled after it.
          break;
        default:
          // Binder.onTransact deals with the codes Binder itself defines and returns false for
          // unknown ones.
          return super.onTransact(code, data, reply, flags);
      } 
      // Reached only from the isKeyExist case; it follows the same token check, read, call and
      // reply sequence as the others.
      data.enforceInterface("com.symetor.deviceservice.aidl.pinpad.IPinpad");
      int keyType = data.readInt();
      int keyIndex = data.readInt();
      boolean keyExist = isKeyExist(keyType, keyIndex);
      reply.writeNoException();
      reply.writeInt(keyExist ? 1 : 0);
      return true;
    }
    
    /**
     * Used when the service lives in another process. Each method blocks in transact until the
     * service replies, because flag 0 makes the call two-way.
     */
    private static class Proxy implements IPinpad {
      /**
       * Binder of the remote Stub, set once in the constructor and used for every transact.
       */
      private IBinder mRemote;
      
      Proxy(IBinder remote) {
        this.mRemote = remote;
      }
      
      public IBinder asBinder() {
        return this.mRemote;
      }
      
      public String getInterfaceDescriptor() {
        return "com.symetor.deviceservice.aidl.pinpad.IPinpad";
      }
      
      public boolean isKeyExist(int keyType, int keyIndex) throws RemoteException {
        // Both parcels come from Android's pool. The finally block recycles them even when
        // transact or readException throws.
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          boolean bool;
          parcel1.writeInterfaceToken("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          parcel1.writeInt(keyType);
          parcel1.writeInt(keyIndex);
          this.mRemote.transact(TRANSACTION_isKeyExist, parcel1, parcel2, 0);
          // readException rethrows an exception the service recorded in the reply; otherwise it
          // moves past the marker to the result int.
          parcel2.readException();
          int i = parcel2.readInt();
          if (i != 0) {
            bool = true;
          } else {
            bool = false;
          } 
          return bool;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      public boolean loadTEK(byte[] keyData, byte[] checkValue) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          boolean bool;
          parcel1.writeInterfaceToken("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          // keyData is written before checkValue, the order the loadTEK case reads them.
          parcel1.writeByteArray(keyData);
          parcel1.writeByteArray(checkValue);
          this.mRemote.transact(TRANSACTION_loadTEK, parcel1, parcel2, 0);
          parcel2.readException();
          int i = parcel2.readInt();
          if (i != 0) {
            bool = true;
          } else {
            bool = false;
          } 
          return bool;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      public boolean loadEncryptMainKey(int keyIndex, byte[] keyData, byte[] checkValue) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          boolean bool;
          parcel1.writeInterfaceToken("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          parcel1.writeInt(keyIndex);
          parcel1.writeByteArray(keyData);
          parcel1.writeByteArray(checkValue);
          this.mRemote.transact(TRANSACTION_loadEncryptMainKey, parcel1, parcel2, 0);
          parcel2.readException();
          int i = parcel2.readInt();
          if (i != 0) {
            bool = true;
          } else {
            bool = false;
          } 
          return bool;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      public boolean loadMainKey(int keyIndex, byte[] keyData, byte[] checkValue) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          boolean bool;
          parcel1.writeInterfaceToken("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          parcel1.writeInt(keyIndex);
          parcel1.writeByteArray(keyData);
          parcel1.writeByteArray(checkValue);
          this.mRemote.transact(TRANSACTION_loadMainKey, parcel1, parcel2, 0);
          parcel2.readException();
          int i = parcel2.readInt();
          if (i != 0) {
            bool = true;
          } else {
            bool = false;
          } 
          return bool;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      public boolean loadWorkKey(int keyType, int mainKeyIndex, int workKeyIndex, byte[] keyData, byte[] checkValue) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          boolean bool;
          parcel1.writeInterfaceToken("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          parcel1.writeInt(keyType);
          parcel1.writeInt(mainKeyIndex);
          parcel1.writeInt(workKeyIndex);
          parcel1.writeByteArray(keyData);
          parcel1.writeByteArray(checkValue);
          this.mRemote.transact(TRANSACTION_loadWorkKey, parcel1, parcel2, 0);
          parcel2.readException();
          int i = parcel2.readInt();
          if (i != 0) {
            bool = true;
          } else {
            bool = false;
          } 
          return bool;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      public byte[] calcMAC(int keyIndex, byte[] data) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          parcel1.writeInt(keyIndex);
          parcel1.writeByteArray(data);
          this.mRemote.transact(TRANSACTION_calcMAC, parcel1, parcel2, 0);
          parcel2.readException();
          // Reassigning the parameter only changes the local reference; the caller's array keeps
          // its contents and a new array is returned.
          data = parcel2.createByteArray();
          return data;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      public byte[] encryptTrackData(int mode, int keyIndex, byte[] trackData) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          parcel1.writeInt(mode);
          parcel1.writeInt(keyIndex);
          parcel1.writeByteArray(trackData);
          this.mRemote.transact(TRANSACTION_encryptTrackData, parcel1, parcel2, 0);
          parcel2.readException();
          // As in calcMAC, only the local reference changes; the caller's trackData array is left
          // as it was.
          trackData = parcel2.createByteArray();
          return trackData;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      public byte[] calculateDes(int desMode, int keyIndex, byte[] data) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          parcel1.writeInt(desMode);
          parcel1.writeInt(keyIndex);
          parcel1.writeByteArray(data);
          this.mRemote.transact(TRANSACTION_calculateDes, parcel1, parcel2, 0);
          parcel2.readException();
          data = parcel2.createByteArray();
          return data;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      public void startPinInput(int keyIndex, Bundle param, OnInputPinListener listener) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          parcel1.writeInt(keyIndex);
          // Writes 1 followed by the Bundle contents, or 0 alone. The service reads this flag
          // before deciding whether to unparcel a Bundle.
          if (param != null) {
            parcel1.writeInt(1);
            param.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          IBinder iBinder;
          // A null listener is written as a null binder.
          if (listener != null) {
            iBinder = listener.asBinder();
          } else {
            iBinder = null;
          } 
          parcel1.writeStrongBinder(iBinder);
          this.mRemote.transact(TRANSACTION_startPinInput, parcel1, parcel2, 0);
          parcel2.readException();
          return;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      public void stopPinInput() throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          this.mRemote.transact(TRANSACTION_stopPinInput, parcel1, parcel2, 0);
          parcel2.readException();
          return;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      public String getLastError() throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          this.mRemote.transact(TRANSACTION_getLastError, parcel1, parcel2, 0);
          parcel2.readException();
          // The string is read before the finally block runs, so it is taken out of the reply
          // before the parcel is recycled.
          return parcel2.readString();
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      public void setKeyAlgorithm(char algorithm) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          // The char is written as an int, which the service side casts back to a char.
          parcel1.writeInt(algorithm);
          this.mRemote.transact(TRANSACTION_setKeyAlgorithm, parcel1, parcel2, 0);
          parcel2.readException();
          return;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      public boolean isSM4Enabled() throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          boolean bool;
          parcel1.writeInterfaceToken("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          this.mRemote.transact(TRANSACTION_isSM4Enabled, parcel1, parcel2, 0);
          parcel2.readException();
          int i = parcel2.readInt();
          if (i != 0) {
            bool = true;
          } else {
            bool = false;
          } 
          return bool;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      public boolean linkedExtPinpad() throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          boolean bool;
          parcel1.writeInterfaceToken("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          this.mRemote.transact(TRANSACTION_linkedExtPinpad, parcel1, parcel2, 0);
          parcel2.readException();
          int i = parcel2.readInt();
          if (i != 0) {
            bool = true;
          } else {
            bool = false;
          } 
          return bool;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      public boolean setPinpadConfig(boolean firstFlag, boolean secondFlag) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          boolean bool;
          parcel1.writeInterfaceToken("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          // Each flag goes as 1 or 0, and the service turns any non-zero value back into true.
          parcel1.writeInt(firstFlag ? 1 : 0);
          parcel1.writeInt(secondFlag ? 1 : 0);
          this.mRemote.transact(TRANSACTION_setPinpadConfig, parcel1, parcel2, 0);
          parcel2.readException();
          int i = parcel2.readInt();
          if (i != 0) {
            bool = true;
          } else {
            bool = false;
          } 
          return bool;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      public boolean display(String firstLine, String secondLine) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          boolean bool;
          parcel1.writeInterfaceToken("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          // The strings are written in parameter order, and the display case reads them in the
          // same order.
          parcel1.writeString(firstLine);
          parcel1.writeString(secondLine);
          this.mRemote.transact(TRANSACTION_display, parcel1, parcel2, 0);
          parcel2.readException();
          int i = parcel2.readInt();
          if (i != 0) {
            bool = true;
          } else {
            bool = false;
          } 
          return bool;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
      
      public boolean reset() throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          boolean bool;
          parcel1.writeInterfaceToken("com.symetor.deviceservice.aidl.pinpad.IPinpad");
          // Only the token is sent. The reply carries the marker and a single int result.
          this.mRemote.transact(TRANSACTION_reset, parcel1, parcel2, 0);
          parcel2.readException();
          int i = parcel2.readInt();
          if (i != 0) {
            bool = true;
          } else {
            bool = false;
          } 
          return bool;
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
    }
  }
}
