/*
 * Base observer for the upload chain. It keeps the non-null result of each emitted UploadInfo and
 * passes every item to onProgress, together with the file counters read from the UploadManager
 * singleton. On completion it calls onSuccess with the gathered results and then onFinish; on
 * error it calls onFailure and then onFinish.
 */
package com.brirador.delegate.http.upload;

import com.brirador.core.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 回调抽象的方法
 */
public abstract class UploadObserver<T> implements Observer<UploadInfo> {

    private Disposable mDisposable;
    /**
     * Filled in onNext and handed whole to onSuccess.
     */
    List<T> mResultList = new ArrayList<>();

    /**
     * UploadManager calls this on the caller's thread before the chain starts.
     */
    public void onStart() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(UploadInfo uploadInfo) {
        // Progress snapshots carry no result, so only the final item of each successful file adds
        // to the list; the unchecked cast requires T to match the stored result type.
        if (uploadInfo.getResult() != null) {
            LogUtil.e(uploadInfo.toString());
            mResultList.add((T)uploadInfo.getResult());
        }
        // Runs for every item, progress snapshots and final results alike.
        onProgress(uploadInfo.getTotalProgress(),
                uploadInfo.getProgress(),
                UploadManager.getInstance().getTotalCount(),
                UploadManager.getInstance().getCurrUploadPos(),
                uploadInfo.isDone());
    }

    /**
     * @param totalProgress 文件总大小(字节)
     * @param progress      当前已上传(字节)
     * @param totalCount    总文件数
     * @param currPos       当前上传位置
     * @param isDone        是否结束
     */
    public abstract void onProgress(long totalProgress, long progress, int totalCount, int currPos, boolean isDone);

    @Override
    public void onComplete() {
        onSuccess(mResultList);
        onFinish();
    }

    @Override
    public void onError(Throwable t) {
        onFailure(t);
        onFinish();
    }

    public abstract void onSuccess(List<T> resultList);

    public abstract void onFailure(Throwable t);

    public void onFinish() {

    }
}
