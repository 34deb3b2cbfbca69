/*
 * Continues a photo submission once attachment file IDs arrive. The first returned FileID is
 * stored on the owner's scE.ReportPhoto, and each PhotoE in the list becomes an upload URL and a
 * name. UploadManager then uploads them with an UploadResultObserver that reports through this
 * same emitter. An empty ID list or a failed request ends the emitter with an error.
 */
package com.brirador.wygljava.activity.service;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.http.upload.UploadManager;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.SystemFileE;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

class PhotoUploadObserver extends HttpObserver<List<SystemFileE>>{
    final ServiceAddFlowstyleW owner;
    final ObservableEmitter emitter;
    final List pList;

    PhotoUploadObserver(ServiceAddFlowstyleW w, ObservableEmitter emitter, List list) {
        this.owner = w;
        this.emitter = emitter;
        pList = list;
    }

    @Override
    public void onSuccess(List<SystemFileE> fileList) {
        // Without a file ID no upload URL can be built, so the stream fails here.
        if (fileList.isEmpty()) {
            emitter.onError(new Throwable("获取附件ID失败"));
        } else {
            // 获取文件Id
            owner.scE.ReportPhoto = fileList.get(0).FileID;

            List<String> listUrl = new ArrayList<>();
            List<String> listName = new ArrayList<>();
            // The list is raw, so each element is cast to PhotoE; the URL and name lists stay
            // index-aligned.
            for (PhotoE e : (List<PhotoE>) pList) {
                // 图片信息
                listUrl.add(B_Photo.getUploadUrlByFileID(e, owner.scE.ReportPhoto));
                listName.add(e.FileName);
            }
            LogUtil.d(listUrl.toString());
            LogUtil.d(listName.toString());
            UploadManager.getInstance().clearQueue().upload(listUrl, listName, new UploadResultObserver(this));
        }
    }


    @Override
    public void onFailure(String msg, Throwable throwable) {
        emitter.onError(throwable);
    }
}
