/*
 * Uploads a list of local files on a background thread. It first obtains a file ID with a
 * synchronous HttpTask request, then POSTs the files one after another as multipart bodies to a
 * URL built from that ID. The first failure shows a toast on the UI thread and ends the run, so
 * later files are not sent and the listener is not called. Only after every file is sent does the
 * listener receive the ID on the UI thread.
 */
package com.brirador.wygljava.agent.util;

import android.app.Activity;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.bean.userInfo.B_GetFileID;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.UploadTask;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.FileUploadEntity;

import java.io.File;
import java.util.List;

/**
 * 文件上传（网页调用）：向服务器申请文件ID（3050020），再把各文件逐个上传到该文件ID下
 */
public class UploadUtils {

    /**
     * Called on the UI thread once all files have been sent.
     */
    public interface OnUploadListener {
        void success(long fileId, long publishId);
    }

    private final Activity activity;
    private final int fileKind;
    private OnUploadListener listener;

    public UploadUtils(Activity activity, int fileKind) {
        this.activity = activity;
        this.fileKind = fileKind;
    }

    public void setOnUploadListener(OnUploadListener listener) {
        this.listener = listener;
    }

    /** 在工作线程中上传，全部成功后在界面线程回调 */
    public void upload(final List<String> files, final long chunkSize) {
        new Thread(() -> {
            BaseRequestBean<B_GetFileID> request = new BaseRequestBean<>();
            request.t = new B_GetFileID();
            request.Data = request.t.getUploadReqData();
            BaseResponseData data = new HttpTask(activity).doSyncRequest(request);
            // A null response, an unsuccessful one, or a record of the wrong type all stop the
            // upload; the server's NWErrMsg is shown when present, otherwise a fixed message.
            if (data == null || !data.isSuccess() || !(data.record instanceof B_GetFileID)) {
                showError(data == null || data.NWErrMsg == null ? "获取文件ID失败" : data.NWErrMsg);
                return;
            }
            final long fileID = ((B_GetFileID) data.record).FileID;
            for (String path : files) {
                File file = new File(path);
                if (!file.exists()) {
                    showError("文件不存在");
                    return;
                }
                RequestParams params = new RequestParams();
                params.setBodyEntity(new FileUploadEntity(file, "multipart/form-data"));
                try {
                    // The response is closed immediately; success depends only on sendSync not
                    // throwing.
                    UploadTask.getHttpUtils().sendSync(HttpRequest.HttpMethod.POST, B_GetFileID.getUrlWithSub(fileID + ""), params).close();
                } catch (Exception e) {
                    showError("上传失败：" + e.getMessage());
                    return;
                }
            }
            activity.runOnUiThread(() -> {
                if (listener != null) {
                    // The same file ID is passed as both arguments.
                    listener.success(fileID, fileID);
                }
            });
        }).start();
    }

    /**
     * Called from the worker thread, so the toast is posted to the UI thread.
     */
    private void showError(final String msg) {
        activity.runOnUiThread(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
    }
}
