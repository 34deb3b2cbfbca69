package com.brirador.core.mvp;

/**
 * mvp presenter
 */
public interface IMvpPresenter<V extends IMvpView,M extends IMvpModel> {

    /**
     * 绑定view,创建model
     */
    void attach(V view);

    /**
     * 解绑view,释放model
     * 避免内存泄漏,onDestroy、onRelease、onClear 中调用
     */
    void detach();

}
