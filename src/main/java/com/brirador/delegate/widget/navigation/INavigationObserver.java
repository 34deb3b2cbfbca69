/*
 * Callbacks through which an adapter asks its view to rebuild or rebind.
 */
package com.brirador.delegate.widget.navigation;

public interface INavigationObserver {
    void notifyData();

    void notifyView();
}
