/*
 * Click callback that receives both the AlertDialog and the clicked View.
 */
package com.brirador.delegate.dialog.listener;

import android.view.View;

import com.brirador.delegate.dialog.AlertDialog;

public interface OnDialogClickListener {

    void onClick(AlertDialog dialog, View view);

}
