package com.brirador.core.mvp;

/**
 * mvp view
 * 继承或实现IMvpView 后。系统会自动补充mPresenter
 */
public interface IMvpView {
}
