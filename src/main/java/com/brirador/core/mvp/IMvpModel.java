package com.brirador.core.mvp;

/**
 * mvp 数据层
 */
public interface IMvpModel {
}
