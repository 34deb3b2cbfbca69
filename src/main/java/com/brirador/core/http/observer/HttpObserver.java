/*
 * Turns stream callbacks into onSuccess and onFailure calls. onNext replaces a null item with an
 * empty result, and onError maps the exception to a string error code before passing it on to the
 * base observer.
 */
package com.brirador.core.http.observer;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.HttpException;

/** 特定观察者
 * 不关系返回结果：onSuccess(Object)
 */
public abstract class HttpObserver<T> extends BaseObserver<T> {

    /** 网络请求开始 */
    @Override
    public void onStart(){};
    /** 网络请求结束 */
    @Override
    public void onFinish(){};

    @Override
    public void onNext(T t) {
        try{
            if (t != null){
                onSuccess(t);
            }else {
                // A null item becomes a new instance of the first generic type argument, so that
                // type needs an accessible no-argument constructor; otherwise the Exception branch
                // reports "-1".
                Class entryClass = (Class) getSuperClassGenricTypeArray(getClass())[0];
                t = (T) entryClass.newInstance();
                onSuccess(t);
            }
        }catch (ClassCastException e){
            // When the type argument is not a plain Class, such as a parameterized list type, an
            // empty ArrayList is delivered, and super.onNext is skipped.
            onSuccess((T)new ArrayList());
            return;
        }catch (Exception e){
            onFailure("-1",e);
            return;
        }
        super.onNext(t);
    }
    /** 网络请求异常 */
    @Override
    public void onError(Throwable e) {
        String errorCode = "";
        if(e instanceof ApiException){
            errorCode = ((ApiException)e).getErrorCode();    // Api返回错误码
        }else if(e instanceof HttpException){   // 请求结果的错误码 例如 404,500 ...
            errorCode = "-3";
        }else if (e instanceof SocketTimeoutException) { // 网络超时
            // Timeouts and unknown hosts keep the empty error code and swap in a message meant for
            // the user.
            e = new Throwable("网络较拥挤,请稍后再试~");
        } else if (e instanceof UnknownHostException) {   // 网络异常
            e = new Throwable("网络异常,请检查网络连接~");
        } else {    // 其它未分类异常
            errorCode = "-2";
        }

        onFailure(errorCode,e);

        super.onError(e);
    }

}
