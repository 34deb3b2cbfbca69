/*
 * Lets JavaScript pages navigate and change the page header. They can open native or Weex pages by
 * URL, close the current activity, store or return back-result data, edit the title bar, and read
 * string extras from the launching intent. Except for openURL, every method acts on
 * WeexBaseActivity's static activity and does nothing when it is null. openURL uses the instance
 * context instead.
 */
package com.brirador.wygljava.weex.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.weex.Weex;
import com.brirador.wygljava.weex.core.WeexBaseActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class WXOnPageEventModule extends WXBaseModule {

    /**
     * Overwritten by every openURL call, even when url is null, so only the latest callback is
     * held.
     */
    public static JSCallback tempCallback;

    @JSMethod(uiThread = false)
    public void openURL(String url, JSCallback callback) {

        tempCallback = callback;
        if (url != null) {
            // A "native&" prefix routes to a native activity; any other URL opens a Weex page.
            if (url.startsWith("native&")) {
                Weex.startNativeActivity(getContext(), url);
            } else {
                Weex.startActivity(getContext(), url);
            }
        }
    }

    @JSMethod(uiThread = false)
    public void closePage() {

        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @JSMethod(uiThread = false)
    public void setWeexPageOnBack(Object[] callbackData) {

        if (getActivity() != null) {
            // Only stored on the activity; nothing is sent from here.
            getActivity().callbackData = callbackData;
        }
    }

    @JSMethod(uiThread = false)
    public void setNativePageOnBack(Object[] data) {

        WeexBaseActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            if (data != null) {
                Bundle bundle = new Bundle();
                // Each element goes through toString, so [1, "a"] becomes {"1","a"} under the
                // "data" key; with null data the intent stays empty but RESULT_OK is still set.
                String[] lst = new String[data.length];
                for (int i = 0; i < data.length; i++) {
                    lst[i] = data[i].toString();
                }
                bundle.putStringArray("data", lst);
                intent.putExtras(bundle);
            }
            activity.setResult(WeexBaseActivity.RESULT_OK, intent);
        }
    }

    @JSMethod(uiThread = true)
    public void setTitle(String title, String desc, String rightBtnText, boolean showRightBtn) {

        if (getActivity() != null) {
            getActivity().setTitle(title, desc, rightBtnText, showRightBtn);
        }
    }

    @JSMethod(uiThread = true)
    public void setTitleAction(String rightBtnText, final JSCallback callback) {

        if (getActivity() != null) {
            HomeTitleBar mTitleBar = getActivity().mTitleBar;
            // Hides one right-side control and shows the text button whose taps call JavaScript;
            // invokeAndKeepAlive keeps the callback usable for repeated taps.
            mTitleBar.setRighVisibleSM(View.GONE);
            mTitleBar.setRightBtnVisibleBC(View.VISIBLE);
            mTitleBar.setRightBtnBCText(rightBtnText);
            mTitleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {

                @Override
                public void onAction() {

                    callback.invokeAndKeepAlive(null);
                }
            });
        }
    }

    @JSMethod(uiThread = true)
    public void getParam(String[] params, JSCallback callback) {

        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            if (params != null) {
                String[] result = new String[params.length];
                for (int i = 0; i < params.length; i++) {
                    // A missing extra gives null at that index, and results keep the order of
                    // params; with null params the callback is never invoked.
                    result[i] = intent.getStringExtra(params[i]);
                }
                callback.invoke(result);
            }
        }
    }
}
