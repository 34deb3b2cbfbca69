package com.brirador.core.http.observer;

/**
 * 网络请求回调
 */
public interface ICallback<T> {
    /** 网络请求开始 */
    void onStart();
    /**  网络请求结束  */
    void onFinish();
    /** 网络请求Api 正常返回
     * @param model Api返回结果集
     * */
    void onSuccess(T model);
    /**  网络请求Api 异常返回
     * 所有的网络异常。包括Api 异常/network 异常 ...
     * @param errorCode
     *    "-1":发生未知异常
     *    "-2":发生了未分类的异常
     *    "-3":网络响应码异常(如:404,401...)
     * @param e
     * */
    void onFailure(String errorCode,Throwable e);
}
