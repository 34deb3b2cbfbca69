/*
 * Reports the photo batch upload result through the emitter held by the PhotoUploadObserver.
 * Success emits true and failure emits an error with a fixed message, while the item and progress
 * callbacks do nothing.
 */
package com.brirador.wygljava.activity.service;

import com.brirador.delegate.http.upload.UploadObserver;

import java.util.List;

class UploadResultObserver extends UploadObserver {
    final PhotoUploadObserver outer;

    UploadResultObserver(PhotoUploadObserver o) {
        this.outer = o;
    }

    @Override
    public void onSuccess(List data) {
        outer.emitter.onNext(true);
    }

    @Override
    public void onNext(Object o) {

    }

    @Override
    public void onProgress(long processed, long total, int index, int count, boolean last) {

    }

    @Override
    public void onFailure(Throwable throwable) {
        outer.emitter.onError(new Throwable("上传附件失败!"));
    }
}
