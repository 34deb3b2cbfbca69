/*
 * Declares constant values grouped in nested interfaces. Interface fields are implicitly public,
 * static and final, so any class can read them as, for example, Constant.ErrorCode.ERROR_TIME_OUT
 * without implementing Constant.
 */
package com.symetor.deviceservice.aidl.pinpad;

public interface Constant {
  public interface DeviceName {
    String EXTERNAL = "COM_EPP";
    
    String INNER = "IPP";
  }
  
  public interface DesMode {
    int ENC = 0;
    
    int DEC = 1;
    
    int CBC_ENC = 2;
    
    int CBC_DEC = 3;
  }
  
  public interface ErrorCode {
    int ERROR_ABOLISH = 27;
    
    int ERROR_NO_SUCH_PINPAD = 32;
    
    int ERROR_INVALID_ARGUMENT = 33;
    
    int ERROR_WRONG_KAP_MODE = 64;
    
    int ERROR_COMM_ERR = 36;
    
    int ERROR_TIME_OUT = 35;
    
    int ERROR_UNSUPPORTED_FUNC = 37;
    
    int ERROR_NO_SUCH_KAP = 50;
    
    int ERROR_NO_SUCH_KEY = 39;
    
    int ERROR_KAP_ALREADY_EXIST = 51;
    
    int ERROR_BAD_STATUS = 46;
    
    /**
     * The three EXTEND_ values lie well above the other error codes: 65281, 65282 and 65283 are
     * 0xFF01, 0xFF02 and 0xFF03 in hex.
     */
    int EXTEND_ERR_INPUT_TIMEOUT = 65281;
    
    int EXTEND_ERR_INPUT_COMM_ERR = 65282;
    
    int EXTEND_ERR_INPUT_UNKNOWN = 65283;
  }
  
  /**
   * Values are chars, which matches the char parameter of IPinpad.setKeyAlgorithm.
   */
  public interface KeyAlgorithm {
    char KA_DEA = 'D';
    
    char KA_TDEA = 'T';
    
    char KA_HMAC_SHA_1 = 'H';
    
    char KA_AES = 'A';
    
    char KA_DSA = 'S';
    
    char KA_ELLIPTIC_CURVE = 'E';
    
    char KA_RSA = 'R';
    
    char KA_SM4 = 'M';
  }
  
  public interface KeyType {
    int MAIN_KEY = 0;
    
    int MAC_KEY = 1;
    
    int PIN_KEY = 2;
    
    int TD_KEY = 3;
    
    int ENCDEC_KEY = 4;
  }
}
