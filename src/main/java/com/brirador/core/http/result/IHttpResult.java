package com.brirador.core.http.result;

/**
 * 公共返回结果 Api接口
 */
public interface IHttpResult<T> {
    /**
     * @return 网络请求是否成功(不代表请求结果,请查看Api返回结果)
     */
    boolean isSuccess();
    /** @return Api 请求结果 */
    T getData();
}
