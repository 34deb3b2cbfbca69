/*
 * Runs a fixed setup order in onCreate: set the layout, create a proxy and bind the presenter,
 * then call the butterKnifeBind hook, initView and initData. onDestroy unbinds the presenter
 * through the same proxy.
 */
package com.brirador.core.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brirador.core.mvp.proxy.MvpActivityProxyImpl;

/**
 * MVP Activity
 */
public abstract class MvpActivity extends AppCompatActivity implements IMvpView{
    /**
     * View Impl
     */
    protected Context mContext;
    /**
     * Presenter Proxy
     */
    private MvpActivityProxyImpl mMvpProxy ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(getLayoutId());
        mMvpProxy = createProxy();
        // Binding comes before the init hooks, so subclasses can use their presenter in initView
        // and initData, but mContext is still null while bindPresenter runs.
        mMvpProxy.bindPresenter(this);
        mContext = this;
        butterKnifeBind();
        initView();
        initData();
    }


    /**
     * Creates the proxy only if none exists yet.
     */
    private MvpActivityProxyImpl createProxy(){
        if (mMvpProxy == null){
            mMvpProxy = new MvpActivityProxyImpl();
        }
        return mMvpProxy;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running when onCreate never got far enough to create the proxy.
        if (mMvpProxy != null){
            mMvpProxy.unbindPresenter();
        }
    }

    protected abstract void initView();
    protected abstract int getLayoutId();
    protected abstract void initData();

    protected void butterKnifeBind(){}

}
