package com.brirador.delegate.globle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * File URIs for intents: a content URI of the app's FileProvider (authority
 * "&lt;package&gt;.android7.fileprovider", declared in the manifest) from Android 7 on, a file URI
 * before.
 */
public class FileProvider7 {

    private FileProvider7() {
    }

    public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean writeAble) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the manifest, and the file must lie under a path the
            // provider declares; otherwise getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".android7.fileprovider", file);
            intent.setDataAndType(uri, type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            // Before Android 7 a file URI may leave the app. From Android 7 on, one passed in an
            // intent throws FileUriExposedException.
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }
}
