/*
 * Pairs a view with a presenter for login, single sign-on, menu loading and two service-count
 * loads. The Presenter starts each operation, and the View declares success and failure callbacks
 * for them, with list-carrying success callbacks for the menu and both counts.
 */
package com.brirador.wygljava.sdk;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.sdk.bean.MenuBean;
import com.brirador.wygljava.sdk.bean.MenuCountBean;

import java.util.List;

public class SDKContract {

    public interface View extends BaseView {
        void onLoginSuccess();

        void onLoginFailure();
        /**
         * Single sign-on has only a success callback here; there is no matching failure method.
         */
        void onSSOLoginSuccess();

        void onLoadMenuSuccess(List<MenuBean> data);
        void onLoadMenuFailure();

        void onLoadRealEstateServicesCountSuccess(List<MenuCountBean> data);
        void onLoadRealEstateServicesCountFailure();

        void onLoadPropertyServiceCountSuccess(List<MenuCountBean> data);
        void onLoadPropertyServiceCountFailure();
    }

    public interface Presenter {
        /**
         * Takes a cookie along with the account and password.
         */
        void login(String account, String password, String cookie);
        void ssoLogin(String account);

        void loadMenu();

        void loadRealEstateServicesCount();

        void loadPropertyServiceCount();

    }
}
