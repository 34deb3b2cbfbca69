/*
 * Holds parallel lists of URLs and file paths in which index i of each list forms one upload task.
 * addTask keeps the lists aligned by adding to both or to neither.
 */
package com.brirador.delegate.http.upload;

import android.text.TextUtils;

import java.util.ArrayList;

public class UploadQueue {

    private ArrayList<String> mUrls;
    private ArrayList<String> mFilePaths;

    public UploadQueue() {
        mUrls = new ArrayList<>();
        mFilePaths = new ArrayList<>();
    }

    /**
     * 添加上传任务
     * @param url 上传地址
     * @param filePath 文件路径
     */
    public void addTask(String url, String filePath) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            return;
        }
        //过滤掉重复添加的文件
        if (mFilePaths.contains(filePath)) {
            return;
        }
        mUrls.add(url);
        mFilePaths.add(filePath);
    }

    /**
     * Returns the live list itself; UploadManager reads both lists by shared index.
     */
    public ArrayList<String> getFilePaths() {
        return mFilePaths;
    }

    public ArrayList<String> getUrls() {
        return mUrls;
    }

    public boolean isEmpty() {
        return mUrls.isEmpty();
    }

    @Override
    public String toString() {
        return "UploadQueue{" +
                "mUrls=" + mUrls +
                ", mFilePaths=" + mFilePaths +
                '}';
    }
}
