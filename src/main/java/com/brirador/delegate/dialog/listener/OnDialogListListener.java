/*
 * Callback that fills a ViewHolder from one T item, its position and the AlertDialog.
 */
package com.brirador.delegate.dialog.listener;

import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.dialog.AlertDialog;

public interface OnDialogListListener<T> {

    void convert(ViewHolder holder, T model, int position, AlertDialog dialog);

}
