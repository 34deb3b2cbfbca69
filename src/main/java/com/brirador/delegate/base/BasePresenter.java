/*
 * Common presenter base over MvpPresenter for a view type V and model type M; adds no behaviour.
 */
package com.brirador.delegate.base;

import com.brirador.core.mvp.IMvpModel;
import com.brirador.core.mvp.IMvpView;
import com.brirador.core.mvp.MvpPresenter;

public abstract class BasePresenter<V extends IMvpView, M extends IMvpModel>
        extends MvpPresenter<V, M> {

}
