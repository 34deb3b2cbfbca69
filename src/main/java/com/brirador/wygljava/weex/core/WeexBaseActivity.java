package com.brirador.wygljava.weex.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.util.MediaTaker;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.weex.Weex;
import com.brirador.wygljava.weex.module.WXLoadExtendModule;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

/**
 * Base of the screens that show a Weex page. The page's modules reach the screen in front through
 * {@link #mActivityInstance}: its title bar, its loading dialogs ({@link #mLoad}), its photo picker ({@link #mediaTaker}),
 * the data handed back to the page that opened it ({@link #callbackData}, given to that page's openURL callback when
 * this screen closes).
 */
public abstract class WeexBaseActivity extends BaseActivity implements IWXRenderListener {

    /** The Weex screen in front (the last one resumed). */
    public static WeexBaseActivity mActivityInstance;

    public WXSDKInstance mWXSDKInstance;
    public WXLoadExtendModule mLoad = new WXLoadExtendModule();
    public MediaTaker mediaTaker;
    /** Set by the page (setWeexPageOnBack): handed to the opener's callback when this screen closes. */
    public Object[] callbackData;
    /** The openURL callback of the page that opened this screen. */
    private JSCallback openerCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation, so this screen keeps the callback of the page that opened it.
        openerCallback = Weex.getCallback();
        // Set here as well as in onResume, so modules can reach the screen during the first
        // render, before it resumes.
        mActivityInstance = this;
        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.registerRenderListener(this);
    }

    /** Renders the page of this screen into it. */
    public abstract void render();

    /** Drops the rendered page and starts a new, empty one (before {@link #render()} again). */
    public void weexReset() {
        if (mWXSDKInstance != null) {
            // The old instance is destroyed before it is replaced, so its page stops rather than
            // running alongside the new one.
            mWXSDKInstance.onActivityDestroy();
        }
        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.registerRenderListener(this);
    }

    /** The page's title, with its description after it, and the right button when the page wants one. */
    public void setTitle(String title, String desc, String rightBtnText, boolean showRightBtn) {
        // Before initTitleBar sets the bar, title calls are ignored.
        if (mTitleBar == null) {
            return;
        }
        // An empty or null desc shows the title alone. Otherwise they join with a space, e.g.
        // "Order" and "2" give "Order 2".
        mTitleBar.setCenterTitle(TextUtils.isEmpty(desc) ? title : title + " " + desc);
        mTitleBar.setRightBtnBCText(rightBtnText);
        mTitleBar.setRightBtnVisibleBC(showRightBtn ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The last resumed Weex screen becomes the one in front for modules.
        mActivityInstance = this;
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when a page has set up the photo picker.
        if (mediaTaker != null) {
            mediaTaker.getMediaTakeResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed first so none outlives the screen.
        mLoad.dismissAllDialog(this, true);
        // This runs on every close, including the back button. callbackData stays null if the page
        // never set it.
        Weex.doCallback(openerCallback, callbackData);
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
        // Cleared only if still this screen, since a screen resumed later may already hold the
        // slot.
        if (mActivityInstance == this) {
            mActivityInstance = null;
        }
        super.onDestroy();
    }

    /** The title bar's back button closes the screen. */
    protected void initTitleBar(HomeTitleBar titleBar) {
        mTitleBar = titleBar;
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH() {
            @Override
            public void onAction() {
                finish();
            }
        });
    }
}
