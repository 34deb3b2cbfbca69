package com.brirador.core.http.result;

/**
 * The answer of a Retrofit call, in the shape of the server that gave it:
 * <ul>
 * <li>NW (netApiCode), as ReqResWrapperInterceptor unwraps it: NWRespCode / NWErrMsg / Record;
 * success is an all-zero NWRespCode ("0" … "00000"), or "-1" with "数据为空" (no data), as HttpTask reads it;</li>
 * <li>Java back ends (check house, SSO): resultCode / resultMsg / resultData; success is "200";</li>
 * <li>HGJ (door platform): code / message / data; success is "200".</li>
 * </ul>
 */
public class HttpResult<T> implements IHttpResult<T> {
    public String NWRespCode;
    public String NWErrMsg;
    public T Record;

    public String resultCode;
    public String resultMsg;
    public T resultData;

    public String code;
    public String message;
    public T data;

    @Override
    public boolean isSuccess() {
        // The first non-null code field decides the shape: NWRespCode, then resultCode, then code.
        // With all three null, the result is a failure.
        if (NWRespCode != null) {
            // matches needs the whole text to be zeros, so "000" succeeds and "010" fails.
            return NWRespCode.matches("0+") || ("-1".equals(NWRespCode) && "数据为空".equals(NWErrMsg));
        }
        if (resultCode != null) {
            return "200".equals(resultCode);
        }
        return "200".equals(code);
    }

    @Override
    public T getData() {
        // getData, getCode and getMsg follow the same order as isSuccess; keep them in step.
        if (NWRespCode != null) {
            return Record;
        }
        return resultCode != null ? resultData : data;
    }

    public String getCode() {
        if (NWRespCode != null) {
            return NWRespCode;
        }
        return resultCode != null ? resultCode : code;
    }

    public String getMsg() {
        if (NWRespCode != null) {
            return NWErrMsg;
        }
        return resultCode != null ? resultMsg : message;
    }
}
