/*
 * Performs the same listener-based upload as CheckHouseUploadPresenter, but is tied to a plain
 * BaseView, so any screen with a loading view can use it. Results go only to the listener passed
 * with each call. The endpoint is built from the stored server URL, and the returned file ids can
 * be joined into one string with parseFileResult.
 */
package com.brirador.wygljava.house;

import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.check_house.FileResultBean;
import com.brirador.delegate.http.upload.UploadManager;
import com.brirador.delegate.http.upload.UploadObserver;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * @描述: 上传文件
 */
public class CheckHouseUploadPresenter2 extends BasePresenter<BaseView, HouseModel> implements CheckHouseUploadContract.Presenter2 {

    @Override
    public void uploadFile(List<String> filePaths, CheckHouseUploadContract.OnUploadResultListener listener) {
        getView().showLoading("上传附件...");
        String uploadPath = getFileUploadUrl();
        LogUtil.e(uploadPath);
        UploadManager.getInstance()
                .setFormName("file")
                .upload(uploadPath, filePaths, new UploadObserver<FileResultBean>() {

                    @Override
                    public void onProgress(long totalCount, long count, int index, int total, boolean isCompleted) {
                        getView().updateLoadingProgress(totalCount, count, index, total);
                    }

                    @Override
                    public void onSuccess(List<FileResultBean> fileResults) {
                        // Loading is not closed on success; the listener must close it when it
                        // finishes with the results.
                        listener.onSuccess(fileResults);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Loading is closed first, so on failure the listener only has to handle
                        // the error.
                        getView().closeLoading();
                        listener.onFailure(throwable);
                    }
                });
    }

    public static String getFileUploadUrl() {
        HttpUrl httpUrl = HttpUrl.parse(LocalStoreSingleton.getInstance().getServerUrl());
        StringBuffer buffer = new StringBuffer();
        buffer.append(httpUrl.scheme());
        buffer.append("://");
        buffer.append(httpUrl.host());
        int port = httpUrl.port();
        if (port != 80 && port != 443) {
            buffer.append(":");
            buffer.append(port);
        }
        buffer.append("/api/checkhouse/file/upload");
        return buffer.toString();
    }

    /**
     * Gives "" for a null or empty list; otherwise it joins the fileIds with "#" and drops the
     * trailing "#", so ids 7 and 9 give "7#9".
     */
    public static String parseFileResult(List<FileResultBean> fileResults) {
        if (fileResults != null && !fileResults.isEmpty()) {
            StringBuffer buffer = new StringBuffer();
            for (FileResultBean fileResult : fileResults) {
                buffer.append(fileResult.fileId);
                buffer.append("#");
            }
            if (buffer.length() > 0) {
                buffer.delete(buffer.length() - 1, buffer.length());
            }
            return buffer.toString();
        }
        return "";
    }
}
