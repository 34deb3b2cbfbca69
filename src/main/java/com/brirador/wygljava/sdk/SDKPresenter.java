/*
 * Connects SDKModel requests to the SDKFragment view: each method gives the model an HttpObserver
 * whose onSuccess and onFailure call the matching view method. Menu and property-count responses
 * are unwrapped here, taking only the first wrapper of each list. Login, SSO login and menu
 * failures also show an error message through the view, while count failures only notify the view.
 */
package com.brirador.wygljava.sdk;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.sdk.bean.MenuCountBean;
import com.brirador.wygljava.sdk.bean.MenuCountWrapperBean;
import com.brirador.wygljava.sdk.bean.MenuWrapperBean;

import java.util.ArrayList;
import java.util.List;

public class SDKPresenter extends BasePresenter<SDKContract.View, SDKModel> implements SDKContract.Presenter {

    /**
     * 登录
     *
     * @param account
     * @param password
     */
    @Override
    public void login(String account, String password, String cookie) {
        getModel().login(account, password, cookie, new HttpObserver<Object>() {
            @Override
            public void onSuccess(Object x) {
                getView().onLoginSuccess();
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                // The view hears about the failure before the error message is shown.
                getView().onLoginFailure();
                getView().showErrorMsg(msg, e.getMessage());
            }
        });
    }

    /**
     * 登录
     */
    @Override
    public void ssoLogin(String account) {
        getModel().ssoLogin(account, new HttpObserver<Object>() {
            @Override
            public void onSuccess(Object x) {
                // Success only signals the view, which then requests the real-estate count itself.
                getView().onSSOLoginSuccess();
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                // An SSO failure is reported as a real-estate count failure, since the count
                // request depends on this login.
                getView().onLoadRealEstateServicesCountFailure();
                getView().showErrorMsg(msg, e.getMessage());
            }
        });
    }

    @Override
    public void loadMenu() {
        getModel().loadMenu(new HttpObserver<List<MenuWrapperBean>>() {
            @Override
            public void onSuccess(List<MenuWrapperBean> menuWrappers) {
                // Only the first wrapper's Menus list is passed on; any later wrappers are
                // ignored.
                if (menuWrappers != null && !menuWrappers.isEmpty()) {
                    getView().onLoadMenuSuccess(menuWrappers.get(0).Menus);
                } else {
                    // A null or empty response still reaches the view as an empty mutable list, so
                    // the fragment's filtering and callback run, followed by an error message.
                    getView().onLoadMenuSuccess(new ArrayList<>());
                    getView().showErrorMsg("解析菜单失败");
                }
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                getView().onLoadMenuFailure();
                getView().showErrorMsg(msg, e.getMessage());
            }
        });
    }

    @Override
    public void loadRealEstateServicesCount() {
        getModel().loadRealEstateServicesCount(new HttpObserver<List<MenuCountBean>>() {
            @Override
            public void onSuccess(List<MenuCountBean> countList) {
                getView().onLoadRealEstateServicesCountSuccess(countList);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                getView().onLoadRealEstateServicesCountFailure();
            }
        });
    }

    @Override
    public void loadPropertyServiceCount() {
        getModel().loadPropertyServiceCount(new HttpObserver<List<MenuCountWrapperBean>>() {
            @Override
            public void onSuccess(List<MenuCountWrapperBean> countWrappers) {
                // A null or empty response returns without calling the view, so neither count
                // callback fires.
                if (countWrappers == null || countWrappers.isEmpty()) {
                    return;
                }

                // Wraps the first wrapper's myServices in a one-element list, matching the list
                // type that the real-estate count path delivers.
                List<MenuCountBean> countDataList = new ArrayList<>();
                MenuCountBean menuCountBean = countWrappers.get(0).myServices;
                countDataList.add(menuCountBean);
                getView().onLoadPropertyServiceCountSuccess(countDataList);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                getView().onLoadPropertyServiceCountFailure();
            }
        });
    }

}
