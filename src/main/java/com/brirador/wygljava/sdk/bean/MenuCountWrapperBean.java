/*
 * Wraps one MenuCountBean; SDKPresenter.loadPropertyServiceCount reads myServices from the first
 * wrapper only.
 */
package com.brirador.wygljava.sdk.bean;

import java.io.Serializable;

public class MenuCountWrapperBean implements Serializable {

    public MenuCountBean myServices;

    @Override
    public String toString() {
        return "MenuCountWrapperBean{" +
                "myServices=" + myServices +
                '}';
    }
}
