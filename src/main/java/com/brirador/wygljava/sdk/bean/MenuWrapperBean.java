/*
 * Wraps a menu list; SDKPresenter.loadMenu passes the first wrapper's Menus on to the view.
 */
package com.brirador.wygljava.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class MenuWrapperBean implements Serializable {

    public List<MenuBean> Menus;

    @Override
    public String toString() {
        return "MenuWrapperBean{" +
                "Menus=" + Menus +
                '}';
    }
}
