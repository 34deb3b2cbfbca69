/*
 * Uploads local files through UploadManager as the multipart form field "file" to an endpoint
 * built from the stored server URL, and shows upload progress on the view. The list-only variant
 * sends results to the view's onUploadFileSuccess or shows the error message; the listener variant
 * hands them to the caller. The loading view is closed here only on failure, so on success the
 * receiver must close it. parseFileResult turns the returned results into one id string.
 */
package com.brirador.wygljava.house;

import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.check_house.FileResultBean;
import com.brirador.delegate.http.upload.UploadManager;
import com.brirador.delegate.http.upload.UploadObserver;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * @描述: 验房——上传附件
 */
public class CheckHouseUploadPresenter extends BasePresenter<CheckHouseUploadContract.View, HouseModel> implements CheckHouseUploadContract.Presenter, CheckHouseUploadContract.Presenter2 {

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
                        // closeLoading is not called on success; the loading view stays open until
                        // the listener closes it.
                        listener.onSuccess(fileResults);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Loading is closed before the error is passed on, so the listener never
                        // has to close it on failure.
                        getView().closeLoading();
                        listener.onFailure(throwable);
                    }
                });
    }

    @Override
    public void uploadFile(List<String> filePaths) {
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
                        // As in the listener variant, loading stays open here, and
                        // onUploadFileSuccess is expected to close it.
                        getView().onUploadFileSuccess(fileResults);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        getView().closeLoading();
                        getView().showErrorMsg(throwable.getMessage());
                    }
                });
    }

    @Override
    public void uploadFile(String filePath) {
        // A single path is wrapped in a one-element list so that single and batch uploads share
        // one code path and one callback.
        List<String> filePaths = new ArrayList<>();
        filePaths.add(filePath);
        uploadFile(filePaths);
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
     * Joins the fileId of each result with "#": ids 12, 34 and 56 give "12#34#56". A null or empty
     * list gives "".
     */
    public static String parseFileResult(List<FileResultBean> fileResults) {
        if (fileResults != null && !fileResults.isEmpty()) {
            StringBuffer buffer = new StringBuffer();
            for (FileResultBean fileResult : fileResults) {
                buffer.append(fileResult.fileId);
                buffer.append("#");
            }
            // Each pass appends a trailing "#", so removing the last character leaves separators
            // only between ids.
            if (buffer.length() > 0) {
                buffer.delete(buffer.length() - 1, buffer.length());
            }
            return buffer.toString();
        }
        return "";
    }
}
