/*
 * Hosts the SDK's menu, login and service-count requests as an MVP view with no layout of its own,
 * handing each result to a host-supplied Callback. The host sets account, cookie, callback and
 * init type before the fragment initialises, and initData then either loads the menu or logs in
 * through the injected presenter. Presenter results come back through the SDKContract.View
 * methods, which adjust the data where needed and forward it to the callback. Real-estate counts
 * take two hops: an SSO login first, and the count request only after that login succeeds.
 */
package com.brirador.wygljava.sdk;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.base.BaseFragment;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.wygljava.sdk.bean.MenuBean;
import com.brirador.wygljava.sdk.bean.MenuCountBean;

import java.util.List;

public class SDKFragment extends BaseFragment implements SDKContract.View {

    /**
     * Injected by the framework through the annotation; every network request from this fragment
     * goes through it.
     */
    @InjectPresenter
    private SDKPresenter mPresenter;
    private Callback mCallback;
    private String mCookie;
    private String mAccount;
    private boolean mIsLogin;
    private int mServerType = 1;
    /**
     * Chooses initData's branch: 1 loads the menu, and any other value, including the default 0,
     * logs in.
     */
    private int initType;

    public void setCookie(String cookie) {
        this.mCookie = cookie;
    }

    public void setAccount(String account) {
        this.mAccount = account;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void setServerType(int serverType) {
        this.mServerType = serverType;
    }

    /**
     * @param initType 1.菜单 2.登录
     */
    public void setInitType(int initType) {
        this.initType = initType;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The login branch reads mAccount and mCookie, so their setters must run before
        // initialisation reaches this point.
        if (initType == 1) {
            mPresenter.loadMenu();
        } else {
            mPresenter.login(mAccount, "123456", mCookie);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoginSuccess() {
        mIsLogin = true;
        mCallback.onLoginSuccess(true);
    }

    @Override
    public void onLoginFailure() {
        mCallback.onLoginSuccess(false);
    }

    @Override
    public void onSSOLoginSuccess() {
        // Second step of loadRealEstateServicesCount: the count is requested only once the SSO
        // login has succeeded.
        mPresenter.loadRealEstateServicesCount();
    }

    private void loadMenu() {
        mPresenter.loadMenu();
    }

    @Override
    public void onLoadMenuSuccess(List<MenuBean> listBean) {
        if (mCallback == null) {
            ToastUtil.show("请菜单回调监听");
            return;
        }
        // Single replacement entry, added in place of all removed entries whose ID starts with
        // 7770.
        MenuBean fangwuMenu = new MenuBean();
        fangwuMenu.MenuID = "7770";
        fangwuMenu.MenuName = "验房管理";

        int size = listBean.size();
        // Walks backwards so removing index i does not shift entries not yet visited. Example:
        // [7710C, 7770A, 7770B, X] loses both 7770 entries and stores the 7710C entry's URL; size
        // 2 then differs from 4, so one 7770 entry is appended, giving [7710C, X, 7770].
        for (int i = listBean.size() - 1; i >= 0; i--) {
            if (listBean.get(i).MenuID.startsWith("7770")) {
                listBean.remove(i);
            } else if (listBean.get(i).MenuID.equals("7710C")) {
                LocalManager.getInstance().storeStatementUrl(listBean.get(i).URL);
            }
        }

        // A size change means at least one 7770-prefixed entry was removed; if none were, no
        // replacement is added.
        if (listBean.size() != size) {
            listBean.add(fangwuMenu);
        }

        if (mCallback != null) {
            mCallback.onGetMenuSuccess(listBean);
        }
    }

    @Override
    public void onLoadMenuFailure() {
        if (mCallback != null) {
            mCallback.onGetMenuFailure();
        }
    }

    /**
     * Starts the SSO login, and the count follows in onSSOLoginSuccess; an SSO failure arrives
     * here as onLoadRealEstateServicesCountFailure.
     */
    public void loadRealEstateServicesCount() {
        mPresenter.ssoLogin(mAccount);
    }

    @Override
    public void onLoadRealEstateServicesCountSuccess(List<MenuCountBean> countList) {
        if (mCallback != null) {
            mCallback.onLoadRealEstateServicesCountSuccess(countList);
        }
    }

    @Override
    public void onLoadRealEstateServicesCountFailure() {
        if (mCallback != null) {
            mCallback.onLoadRealEstateServicesCountFailure();
        }
    }

    public void loadPropertyServiceCount() {
        mPresenter.loadPropertyServiceCount();
    }

    @Override
    public void onLoadPropertyServiceCountSuccess(List<MenuCountBean> countList) {
        if (mCallback != null) {
            mCallback.onLoadPropertyServiceCountSuccess(countList);
        }
    }

    @Override
    public void onLoadPropertyServiceCountFailure() {
        if (mCallback != null) {
            mCallback.onLoadPropertyServiceCountFailure();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the callback makes the null-checked forwarding methods drop any result that
        // arrives after destruction.
        mCallback = null;
        mCookie = null;
        mAccount = null;
    }

    public void launch(String url) {
    }

}
