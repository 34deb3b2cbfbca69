/*
 * Presenter for the progress screen, typed with the contract's View and WOCommonModel; it adds no
 * methods.
 */
package com.brirador.wygljava.order.fragment;

import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.order.WOCommonModel;

public class WOProcessProgressPresenter extends BasePresenter<WOProcessProgressContract.View, WOCommonModel> implements WOProcessProgressContract.Presenter {

}
