/*
 * Declares the upload callbacks for inspection attachments. Presenter reports results to a View.
 * Presenter2 instead reports each call to its own OnUploadResultListener, passing either the
 * returned FileResultBean list or the error.
 */
package com.brirador.wygljava.house;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.check_house.FileResultBean;

import java.util.List;

/**
 * @描述: 验房上传文件
 */
public class CheckHouseUploadContract {
    public interface Presenter {
        void uploadFile(String filePath);

        void uploadFile(List<String> filePaths);
    }

    public interface Presenter2 {
        void uploadFile(List<String> filePaths, OnUploadResultListener listener);
    }

    public interface OnUploadResultListener {
        void onSuccess(List<FileResultBean> fileResults);

        void onFailure(Throwable error);
    }

    public interface View extends BaseView {
        void onUploadFileSuccess(List<FileResultBean> fileResults);
    }
}
