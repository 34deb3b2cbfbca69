/*
 * Mutable record of one download. DownloadManager creates it and fills in the remote size. The
 * file-naming step then points it at the final target, and WrapperResponseBody advances it in
 * place as bytes arrive. The same instance is emitted on every progress step, so its fields show
 * the current state rather than a snapshot.
 */
package com.brirador.delegate.http.download;

class DownloadInfo {

    //完整下载失败
    public final static long TOTAL_ERROR = -1;


    //url
    private String mUrl;

    //下载路径
    private String mFilePath;
    //下载到本地文件总大小
    private long mTotalProgress;
    //下载进度
    private long mProgress;
    //是否下载完成
    private boolean isDone;
    //下载模式
    private DownloadModel mModel = DownloadModel.BREAKPOINT_REPEAT;

    // 导致下载记录生成的原发路径
    private String mLastFilePath;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public long getTotalProgress() {
        return mTotalProgress;
    }

    public void setTotalProgress(long totalProgress) {
        // Holds the remote size from the length probe, or TOTAL_ERROR when that size was unknown,
        // zero or the probe failed.
        mTotalProgress = totalProgress;
    }

    public long getProgress() {
        return mProgress;
    }

    public void setProgress(long progress) {
        mProgress = progress;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    public DownloadModel getModel() {
        return mModel;
    }

    public void setModel(DownloadModel model) {
        mModel = model;
    }

    public String getLastFilePath() {
        return mLastFilePath;
    }

    public void setLastFilePath(String lastFilePath) {
        // Set to the first existing full-length file that the naming step stepped past; the two
        // no-repeat modes report it as the finished file.
        mLastFilePath = lastFilePath;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" + "mUrl='" + mUrl + '\'' + ", mFilePath='" + mFilePath + '\'' + ", mTotalProgress=" + mTotalProgress + ", mProgress=" + mProgress + ", isDone=" + isDone + ", mModel="
                + mModel + ", mLastFilePath='" + mLastFilePath + '\'' + '}';
    }
}
