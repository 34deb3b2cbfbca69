/*
 * View contract that BaseActivity fulfils: error display, a loading dialog with upload progress,
 * and an onHttpFinish hook.
 */
package com.brirador.delegate.base;

import com.brirador.core.mvp.IMvpView;

public interface BaseView extends IMvpView {

    void showErrorMsg(String msg);

    void showErrorMsg(String tag, String msg);

    void updateLoadingProgress(long max, long progress, int totalCount, int curCount);

    void showLoading(String msg);

    void closeLoading();

    void onHttpFinish();

}
