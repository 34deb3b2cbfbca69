/*
 * Gathers this package's fixed string and int values into nested interfaces, one group per kind of
 * value, so callers write Constant.Group.NAME. The groups hold only constants, with no methods or
 * state, so no call order applies. Every field is implicitly public static final and a
 * compile-time constant, so Java copies its value into each class that reads it; a changed value
 * takes effect only in callers that are recompiled. Fields are listed alphabetically, not by
 * value, and some numbers repeat across groups, so a number means something only together with the
 * group it came from.
 */
package com.symetor.deviceservice.aidl.pboc;

public interface Constant
{
  /**
   * Each cardholder verification method value is a string equal to its own field name.
   */
  public static abstract interface CVM
  {
    public static final String CVM_CONFCODE = "CVM_CONFCODE";
    public static final String CVM_NOCVM = "CVM_NOCVM";
    public static final String CVM_OFFLINE_PIN = "CVM_OFFLINE_PIN";
    public static final String CVM_ONLINE_PIN = "CVM_ONLINE_PIN";
    public static final String CVM_PBOC_CERT = "CVM_PBOC_CERT";
    public static final String CVM_SIGN = "CVM_SIGN";
  }
  
  /**
   * These three-character values do not all match their field names: AMEX is "MAE" and MASTER is
   * "MCC". Compare against the constant, never against text built from the name.
   */
  public static abstract interface CardOrg
  {
    public static final String AMEX = "MAE";
    public static final String CUP = "CUP";
    public static final String JCB = "JCB";
    public static final String MASTER = "MCC";
    /**
     * UNKNOWN is "000", the only value here made of digits.
     */
    public static final String UNKNOWN = "000";
    public static final String VISA = "VIS";
  }
  
  public static abstract interface CardProductType
  {
    public static final String HCE = "HCE";
    public static final String NORMAL = "NORMAL";
  }
  
  /**
   * Result codes fall into bands: 0 to 2 for AARESULT, 8 to 29 (10 unused) and 60 to 64 for EMV,
   * 150 for REFER_TO_DEVICE, 201 to 308 for PAYPASS and QPBOC, and 401 to 409 for
   * AMEX_EXPRESS_PAY.
   */
  public static abstract interface EMVResult
  {
    /**
     * TC is 0, so an int left at Java's default of 0 reads as TC rather than as "no result".
     */
    public static final int AARESULT_AAC = 1;
    public static final int AARESULT_ARQC = 2;
    public static final int AARESULT_TC = 0;
    /**
     * Numbers in this band do not follow the declaration order: XP2_EMV_ARQC is 401 while
     * XPM_EMV_ARQC is 409.
     */
    public static final int AMEX_EXPRESS_PAY_AAC = 403;
    public static final int AMEX_EXPRESS_PAY_END_APP = 404;
    public static final int AMEX_EXPRESS_PAY_TC = 402;
    public static final int AMEX_EXPRESS_PAY_TRYOTHER_CARD = 405;
    public static final int AMEX_EXPRESS_PAY_TRYOTHER_INTERFACE = 406;
    public static final int AMEX_EXPRESS_PAY_XPM_EMV_ARQC = 409;
    public static final int AMEX_EXPRESS_PAY_XPM_MS_ARQC = 408;
    public static final int AMEX_EXPRESS_PAY_XP2_EMV_ARQC = 401;
    public static final int AMEX_EXPRESS_PAY_XP2_MS_ARQC = 407;
    public static final int EMV_AMOUNT_EXCEED_ON_PURELYEC = 17;
    public static final int EMV_AMOUNT_EXCEED_ON_RFLIMIT_CHECK = 23;
    public static final int EMV_APP_BLOCKED = 14;
    public static final int EMV_BALANCE_EXCEED = 27;
    public static final int EMV_BALANCE_INSUFFICIENT = 22;
    public static final int EMV_CARD_BIN_CHECK_FAIL = 24;
    public static final int EMV_CARD_BLOCKED = 25;
    public static final int EMV_CARD_HOLDER_VALIDATE_ERROR = 20;
    public static final int EMV_COMPLETE = 9;
    public static final int EMV_DATA_AUTH_FAIL = 13;
    public static final int EMV_ERROR = 11;
    public static final int EMV_FALLBACK = 12;
    public static final int EMV_ICC_QUERY = 8;
    public static final int EMV_MULTI_CARD_ERROR = 26;
    public static final int EMV_NEED_SEARCH_AGAIN = 29;
    public static final int EMV_NEED_TERMINATE_TRANSACTION = 28;
    public static final int EMV_NOT_ECCARD = 15;
    public static final int EMV_NO_APPLICATION = 61;
    public static final int EMV_NO_ICC_RECORD = 62;
    public static final int EMV_PAN_NOT_MATCH_TRACK2 = 19;
    public static final int EMV_PURELYEC_REJECT = 21;
    public static final int EMV_QUERY_ICC_ERROR = 63;
    public static final int EMV_READ_TRACK2_FAIL = 64;
    public static final int EMV_RFCARD_PASS_FAIL = 60;
    public static final int EMV_SET_PARAM_ERROR = 18;
    public static final int EMV_UNSUPPORT_ECCARD = 16;
    public static final int PAYPASS_COMPLETE = 201;
    public static final int PAYPASS_EMV_AAC = 205;
    public static final int PAYPASS_EMV_ARQC = 203;
    public static final int PAYPASS_EMV_ERROR = 206;
    public static final int PAYPASS_EMV_TC = 204;
    public static final int PAYPASS_END_APP = 307;
    public static final int PAYPASS_MAG_ARQC = 202;
    public static final int PAYPASS_TRYOTHER = 308;
    /**
     * QPBOC codes 201 to 207 reuse the numbers of the PAYPASS codes above. For example, 202 is
     * both PAYPASS_MAG_ARQC and QPBOC_AAC, so one switch cannot use both names as case labels,
     * because Java rejects duplicate case values.
     */
    public static final int QPBOC_AAC = 202;
    public static final int QPBOC_ARQC = 201;
    public static final int QPBOC_CONT = 205;
    public static final int QPBOC_ERROR = 203;
    public static final int QPBOC_NOT_CPU_CARD = 207;
    public static final int QPBOC_NO_APP = 206;
    public static final int QPBOC_TC = 204;
    public static final int REFER_TO_DEVICE = 150;
  }
  
  /**
   * Error codes run from 1 to 4, so 0 matches no error here.
   */
  public static abstract interface ErrorCode
  {
    public static final int ERROR_DETECT_CARD = 1;
    public static final int ERROR_READ_SN = 2;
    public static final int ERROR_READ_TRACK = 3;
    public static final int ERROR_SERVICE_CRASH = 4;
  }
  
  /**
   * Defined values are 0, 1 and 101 to 107. Nothing from 2 to 100 is defined, and TC shares the
   * default value 0 just as AARESULT_TC does.
   */
  public static abstract interface OnlineResult
  {
    public static final int ONLINE_RESULT_AAC = 1;
    public static final int ONLINE_RESULT_ERROR = 107;
    public static final int ONLINE_RESULT_NO_SCRIPT = 104;
    public static final int ONLINE_RESULT_OFFLINE_TC = 101;
    public static final int ONLINE_RESULT_SCRIPT_EXECUTE_FAIL = 103;
    public static final int ONLINE_RESULT_SCRIPT_NOT_EXECUTE = 102;
    public static final int ONLINE_RESULT_TC = 0;
    public static final int ONLINE_RESULT_TERMINATE = 106;
    public static final int ONLINE_RESULT_TOO_MANY_SCRIPT = 105;
  }
  
  /**
   * Codes run ADD=1, DELETE=2, CLEAR=3, so 0 names no operation.
   */
  public static abstract interface Operation
  {
    public static final int ADD = 1;
    public static final int CLEAR = 3;
    public static final int DELETE = 2;
  }
  
  /**
   * CANCEL is 0, so an option field that was never set reads as CANCEL.
   */
  public static abstract interface Option
  {
    public static final int CANCEL = 0;
    public static final int CONFIRM = 1;
    public static final int NOTMATCH = 2;
  }
  
  /**
   * Each key's string value equals its field name. EC_BALANCE also exists in TransType as the int
   * 1. If both groups are static-imported on demand, the simple name is ambiguous and must be
   * qualified.
   */
  public static abstract interface PBOCData
  {
    public static final String AARESULT = "AARESULT";
    public static final String APN = "APN";
    public static final String APP_LABEL = "APP_LABEL";
    public static final String ARQC_TLV = "ARQC_TLV";
    public static final String BALANCE = "BALANCE";
    public static final String BALANCE_LIMIT = "BALANCE_LIMIT";
    public static final String CAP_INDEX = "CAP_INDEX";
    public static final String CARD_HOLDER_NAME = "CARD_HOLDER_NAME";
    public static final String CARD_ORG = "CARD_ORG";
    public static final String CARD_PRODUCT = "CARD_PRODUCT";
    public static final String CARD_PRODUCT_TYPE = "CARD_PRODUCT_TYPE";
    public static final String CARD_SN = "CARD_SN";
    public static final String CURRENCY = "CURRENCY";
    public static final String CVM = "CVM";
    public static final String DATE = "DATE";
    public static final String EC_BALANCE = "EC_BALANCE";
    public static final String EC_CURRENCY = "EC_CURRENCY";
    public static final String ERROR = "ERROR";
    public static final String EXPIRED_DATE = "EXPIRED_DATE";
    public static final String ICC_LOG_COUNT = "ICC_LOG_COUNT";
    public static final String ICC_LOG_RECORDS = "ICC_LOG_RECORDS";
    public static final String KERNID = "KERNID";
    public static final String PAN = "PAN";
    public static final String RESULT = "RESULT";
    public static final String RESULT_TLV = "RESULT_TLV";
    public static final String REVERSAL_TLV = "REVERSAL_TLV";
    public static final String RID = "RID";
    public static final String SCRIPT_TLV = "SCRIPT_TLV";
    public static final String SEC_BALANCE = "SEC_BALANCE";
    public static final String SEC_CURRENCY = "SEC_CURRENCY";
    public static final String SEC_EC_BALANCE = "SEC_EC_BALANCE";
    public static final String SEC_EC_CURRENCY = "SEC_EC_CURRENCY";
    public static final String SERVICE_CODE = "SERVICE_CODE";
    public static final String TIME = "TIME";
    public static final String TRACK1 = "TRACK1";
    public static final String TRACK2 = "TRACK2";
    public static final String TRACK3 = "TRACK3";
    public static final String UPCARD_TLV = "UPCARD_TLV";
  }
  
  /**
   * Transaction types use 1 to 13 and 20, leaving 14 to 19 free. These numbers share no meaning
   * with EMVResult values of the same size: 8 is Q_PURCHASE here but EMV_ICC_QUERY there.
   */
  public static abstract interface TransType
  {
    public static final int CHECK_BALANCE = 9;
    public static final int EC_BALANCE = 1;
    public static final int EC_LOAD = 3;
    public static final int EC_LOAD_CASH = 5;
    public static final int EC_LOAD_CASH_VOID = 6;
    public static final int EC_LOAD_U = 4;
    public static final int ICC_QUERY = 20;
    public static final int PRE_AUTH = 10;
    public static final int PURCHASE = 7;
    public static final int Q_PURCHASE = 8;
    public static final int Q_QUERY = 13;
    public static final int SALE_VOID = 11;
    public static final int SIMPLE_PROCESS = 12;
    public static final int TRANSFER = 2;
  }
}
