package com.brirador.wygljava.weex.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.brirador.wygljava.weex.core.WeexBaseActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.adapter.URIAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Rewrites font URIs under file:///android_asset/ to copies on external storage.
 */
public class WeexUriAdapter implements URIAdapter {
    private Context context;

    public WeexUriAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Uri rewrite(WXSDKInstance instance, String type, Uri uri) {
        if ("font".equals(type)) {
            String url = uri.toString();
            if (url.startsWith("file:///android_asset/")) {
                url = url.replace("file:///android_asset/", "");
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BriraDor/Weex/" + url;
                File file = new File(path);
                // An existing copy is used as is and is not compared with the asset again.
                if (!file.exists()) {
                    // On the first use of a font, the asset is copied and, if that succeeded, the current
                    // page is reset and re-rendered so it picks up the local file.
                    file = copyFilesFromAssets(context, url, path);
                    if (file.exists()) {
                        refresh();
                    }
                }

                // This check covers a copy that failed, in which case the asset URI is returned
                // unchanged.
                if (file.exists()) {
                    uri = Uri.fromFile(file);
                }
            }
        }

        return uri;
    }

    private void refresh() {
        // The page to refresh comes from a static field; when it is null no re-render happens, but
        // the rewritten URI is still returned.
        final WeexBaseActivity activity = WeexBaseActivity.mActivityInstance;
        if (activity != null) {
            activity.mWXSDKInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dialogs are dismissed before the instance is reset and rendered again, in
                    // that order, on the SDK instance's UI thread.
                    activity.mLoad.dismissAllDialog(activity, false);
                    activity.weexReset();
                    activity.render();
                }
            });
        }
    }

    /**
     * 复制文件到本地文件夹
     */
    public synchronized File copyFilesFromAssets(Context context, String oldPath, String newPath) {
        File file = new File(newPath);
        try {
            String fileNames[] = context.getAssets().list(oldPath);//获取assets目录下的所有文件及目录名
            // AssetManager.list returns an empty array for a plain file, so a non-empty listing
            // marks a directory. An empty directory or a missing asset also takes the file branch,
            // where open throws and the exception is caught.
            if (fileNames.length > 0) {//如果是目录
                file.mkdirs();//如果文件夹不存在，则递归

                for (String fileName : fileNames) {
                    copyFilesFromAssets(context, oldPath + "/" + fileName, newPath + "/" + fileName);
                }
            } else {//如果是文件
                // The parent directories are created first so FileOutputStream can create the
                // file.
                file.getParentFile().mkdirs();

                InputStream is = context.getAssets().open(oldPath);
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                // The asset is copied in chunks of up to 1024 bytes until read returns -1.
                while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                    fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                }
                fos.flush();//刷新缓冲区
                is.close();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }
}
