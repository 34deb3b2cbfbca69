/*
 * Carries the error code returned by the API along with the message; it extends Throwable directly
 * rather than Exception.
 */
package com.brirador.core.http.observer;

/**
 * Http Api请求异常类
 */
public class ApiException extends Throwable {
    /**
     * Api 返回错误码
     */
    private String mErrorCode;

    public ApiException(String errorCode,String message) {
       super(message);
       this.mErrorCode = errorCode;
    }
    /**
     * 获取错误码
     */
    public String getErrorCode(){
       return mErrorCode;
   }

}
