/*
 * Holds the arguments for one DownloadManager.download call; the list overload starts each entry
 * as a separate download.
 */
package com.brirador.delegate.http.download;

public class DownloadQueue {


    /**
     * 下载地址
     */
    private String mUrl;
    /**
     * 文件落地地址
     */
    private String mFilePath;

    /**
     * 下载模式
     */
    private DownloadModel mDownloadModel;

    /**
     * 下载观察者
     */
    private DownloadObserver mDownloadObserver;

    /**
     * Leaves the mode null, so the download keeps DownloadInfo's default, BREAKPOINT_REPEAT.
     */
    public DownloadQueue(String url, String filePath, DownloadObserver downloadObserver) {
        mUrl = url;
        mFilePath = filePath;
        mDownloadObserver = downloadObserver;
    }

    public DownloadQueue(String url, String filePath, DownloadModel downloadModel, DownloadObserver downloadObserver) {
        mUrl = url;
        mFilePath = filePath;
        mDownloadObserver = downloadObserver;
        mDownloadModel = downloadModel;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public DownloadObserver getDownloadObserver() {
        return mDownloadObserver;
    }

    public DownloadModel getDownloadModel() {
        return mDownloadModel;
    }

    /**
     * Only has effect if set before the queue is passed to DownloadManager, which reads the mode
     * once when starting.
     */
    public void setDownloadModel(DownloadModel downloadModel) {
        mDownloadModel = downloadModel;
    }

    @Override
    public String toString() {
        return "DownloadQueue{" + "mUrl='" + mUrl + '\'' + ", mFilePath='" + mFilePath + '\'' + ", mDownloadModel=" + mDownloadModel
                + ", mDownloadObserver=" + mDownloadObserver + '}';
    }
}
