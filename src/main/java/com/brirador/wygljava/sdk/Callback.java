/*
 * Callbacks for a login result and for three loads (the menu and two service counts), each load
 * reporting either success with its list or a bare failure.
 */
package com.brirador.wygljava.sdk;

import com.brirador.wygljava.sdk.bean.MenuBean;
import com.brirador.wygljava.sdk.bean.MenuCountBean;

import java.util.List;

public interface Callback {
    void onLoginSuccess(boolean b);

    void onGetMenuSuccess(List<MenuBean> data);
    void onGetMenuFailure();

    void onLoadRealEstateServicesCountSuccess(List<MenuCountBean> data);
    void onLoadRealEstateServicesCountFailure();

    void onLoadPropertyServiceCountSuccess(List<MenuCountBean> data);
    void onLoadPropertyServiceCountFailure();
}
