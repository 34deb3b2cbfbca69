/*
 * Thin helpers for user messages: a long toast, and alert dialogs built by CreateDialog with a
 * title, message and cancelable flag. The AlertMessage overloads add one confirm button to that
 * builder and show it at once. The two-argument form supplies a fixed default title, and the
 * overload taking a cancelable flag returns the shown Dialog so the caller can dismiss it.
 */
package com.brirador.wygljava.agent.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public class MessageBox {
    public static AlertDialog.Builder CreateDialog(Context context, String title, boolean cancelable, String msg) {
        AlertDialog.Builder dialog;
        dialog = new AlertDialog.Builder(context);
        dialog.setCancelable(cancelable);

        return dialog.setTitle(title).setMessage(msg);
    }

    public static void ToastMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void AlertMessage(Context context, String msg) {
        AlertMessage(context, "提示", msg);
    }

    public static void AlertMessage(Context context, String title, String msg) {
        // A null listener on the positive button still dismisses the dialog when the button is
        // tapped.
        CreateDialog(context, title, true, msg).setPositiveButton("确定", null).show();
    }

    public static Dialog AlertMessage(Context context, String title, String msg, boolean cancelable, DialogInterface.OnClickListener clickListener) {
        return CreateDialog(context, title, cancelable, msg).setPositiveButton("确定", clickListener).show();
    }

    public static void AlertMessage(Context context, String title, String msg, DialogInterface.OnClickListener clickListener) {
        CreateDialog(context, title, true, msg).setPositiveButton("确定", clickListener).show();
    }

}
