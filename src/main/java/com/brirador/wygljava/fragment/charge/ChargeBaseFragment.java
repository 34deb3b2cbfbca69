/*
 * Keeps the host activity in mActivity between onAttach and onDetach. Each charge page is built
 * from getContentView(), then initView, initData and initListener run in that order, so data and
 * listener setup can use the views found first.
 */
package com.brirador.wygljava.fragment.charge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirador.wygljava.fragment.BaseFragment;

/**
 * Base of the charge pages: the host activity as mActivity while attached; lays out
 * getContentView(), then runs initView, initData and initListener.
 */
public abstract class ChargeBaseFragment extends BaseFragment {

    /**
     * Null before attach and after detach.
     */
    protected Activity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must be an Activity, or the cast throws.
        mActivity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        initView(view);
        initData();
        initListener();
        return view;
    }

    protected abstract int getContentView();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void initListener();
}
