/*
 * Presenter for the create-order screen, typed to its View and WOCommonModel, adding no members.
 */
package com.brirador.wygljava.order;

import com.brirador.delegate.base.BasePresenter;

public class WOCreateOrderPresenter extends BasePresenter<WOCreateOrderContract.View, WOCommonModel> implements WOCreateOrderContract.Presenter {

}
