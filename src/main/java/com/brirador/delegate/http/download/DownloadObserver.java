/*
 * Turns the RxJava callbacks into progress, success and failure hooks, which DownloadManager calls
 * on the main thread. Each onNext stores the info's current path. onSuccess therefore reports
 * where the file actually landed, which may be a numbered name, and it gets null if no onNext
 * came.
 */
package com.brirador.delegate.http.download;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class DownloadObserver implements Observer<DownloadInfo> {

    private Disposable mDisposable;
    private String mFilePath;

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(DownloadInfo downloadInfo) {
        mFilePath = downloadInfo.getFilePath();
        onProgress(downloadInfo.getTotalProgress(), downloadInfo.getProgress(), downloadInfo.isDone());
    }

    @Override
    public void onComplete() {
        onSuccess(mFilePath);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    /**
     * 进度
     *
     * @param totalProgress 总量
     * @param progress      当前量
     * @param done
     */
    public abstract void onProgress(long totalProgress, long progress, boolean done);

    /**
     * 成功
     *
     * @param filePath
     */
    public abstract void onSuccess(String filePath);

    /**
     * 失败
     *
     * @param e
     */
    public abstract void onFailure(Throwable e);
}
