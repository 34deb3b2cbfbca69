/*
 * Static helpers shared across screens. They check for an active network connection, hide or show
 * the soft keyboard, parse integers with a fallback, delete files recursively, and switch off the
 * stored fingerprint-login flag when the device has no enrolled fingerprints.
 */
package com.brirador.wygljava.agent.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.io.File;

/**
 * 公共方法：网络、键盘、文件、指纹
 */
public class PublicFunction {

    /** 网络是否可用 */
    public static boolean IsNetworkEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the lack of an active network both count as no
        // network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void closeKeyBoard(Activity activity) {
        // Hiding needs the window token of the focused view, so with nothing focused the call is
        // skipped.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyBoard(Activity activity, EditText editText) {
        // Focus is requested first so the input method has a target view to attach to.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** 字符串转整数，失败时返回defaultValue */
    public static int stringToInt(String str, int defaultValue) {
        try {
            // Surrounding whitespace is trimmed first. Null input, non-numeric text and values
            // outside the int range all return defaultValue: " 42 " gives 42, while "4.2" gives
            // defaultValue.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 删除目录下的文件
     *
     * @param deleteThisPath 是否同时删除目录本身
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    // Recursion passes true, so every child, including subdirectories, is removed.
                    // deleteThisPath only decides whether the starting directory itself survives;
                    // a plain file path is deleted either way.
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }

    /** 设备上没有录入指纹时关闭指纹登录 */
    public static void sethasEnrolledFingerprints(Context context) {
        // Only ever turns the flag off; enrolled fingerprints leave the stored setting unchanged.
        if (!FingerprintManagerCompat.from(context).hasEnrolledFingerprints()) {
            LocalStoreSingleton.getInstance().storefigner(false);
        }
    }
}
