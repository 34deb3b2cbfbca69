/*
 * Single-method callback that receives one value of the generic type T.
 */
package com.brirador.delegate.dialog.listener;

public interface OnDialogActionListener<T> {

    void onAction(T model);
}
