/*
 * Holds the mutable state of one file upload: the target URL, the path actually sent, the original
 * path when a compressed copy is sent, the bytes written so far against the total, a done flag and
 * the parsed server result.
 */
package com.brirador.delegate.http.upload;

/**
 * 文件上传进度bean
 */
class UploadInfo<T> {
    private String mUrl;
    private String mFilePath;
    /**
     * Set only when an image was swapped for a compressed copy; mFilePath then names that copy.
     */
    private String mRawFilePath;
    private long mProgress;
    /**
     * File size in bytes, or -1 when the file did not exist as the info was built.
     */
    private long mTotalProgress;
    private boolean isDone;
    /**
     * Raw generic, so a FileResultBean or a path string can be stored.
     */
    private T mResult;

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

    public long getProgress() {
        return mProgress;
    }

    public void setProgress(long progress) {
        mProgress = progress;
    }

    public long getTotalProgress() {
        return mTotalProgress;
    }

    public void setTotalProgress(long totalProgress) {
        mTotalProgress = totalProgress;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    public String getRawFilePath() {
        return mRawFilePath;
    }

    public void setRawFilePath(String rawFilePath) {
        mRawFilePath = rawFilePath;
    }

    public void setResult(T result) {
        mResult = result;
    }

    public T getResult() {
        return mResult;
    }

    @Override
    public String toString() {
        return "UploadInfo{" +
                "mUrl='" + mUrl + '\'' +
                ", mFilePath='" + mFilePath + '\'' +
                ", mRawFilePath='" + mRawFilePath + '\'' +
                ", mProgress=" + mProgress +
                ", mTotalProgress=" + mTotalProgress +
                ", isDone=" + isDone +
                ", mResult=" + mResult +
                '}';
    }
}
