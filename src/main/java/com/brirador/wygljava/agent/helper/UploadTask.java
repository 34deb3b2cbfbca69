/*
 * Runs batch uploads and paged downloads, each on a new thread, and reports results on the main
 * thread. upload takes the pending list from UploadTaskImplements and submits it in slices of
 * upSize. It sends each slice's attachments through uploadFile, marks them uploaded in the local
 * photo table, then calls Upload_CallBack. download walks the ID list page by page, saving each
 * page and, when a DownloadImplementsChild is set, its child rows. Each run stops at the first
 * error string, with null meaning success, and every UI callback goes through post, which drops it
 * after setPageDestroy.
 */
package com.brirador.wygljava.agent.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equip.ServicesE_Return;
import com.brirador.wygljava.agent.util.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.FileUploadEntity;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 界面上的数据上传（分批提交数据及附件）和下载（按ID分页取数据并保存到本地），在工作线程中执行，结果回调到界面线程
 */
public class UploadTask {

    private static final String TAG = "UploadTask";

    /** 最近一次提交（Upload_Do）的返回 */
    public static BaseResponseData responseData;

    private static HttpUtils httpUtils;

    /** 上传状态：1 上传中，0 空闲 */
    public int mUploadState = 0;

    /**
     * Bound to the main looper, so runnables posted from the worker threads run on the UI thread
     * whichever thread built this object.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final UploadTaskImplements uploadTaskImplements;
    private final DownloadImplements downloadImplements;
    private DownloadImplementsChild downloadImplementsChild;
    /**
     * Read when the posted runnable runs, not when it is posted, so a callback already queued
     * before setPageDestroy is still dropped.
     */
    private boolean pageDestroy = false;

    public UploadTask(Context context, UploadTaskImplements uploadTaskImplements, DownloadImplements downloadImplements) {
        this.context = context;
        this.uploadTaskImplements = uploadTaskImplements;
        this.downloadImplements = downloadImplements;
    }

    public static synchronized HttpUtils getHttpUtils() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        return httpUtils;
    }

    /** 下载时同时下载子表（如巡检任务的计划及检查项） */
    public void setDownloadImplementsChild(DownloadImplementsChild child) {
        downloadImplementsChild = child;
    }

    /** 界面已销毁，不再回调 */
    public void setPageDestroy() {
        pageDestroy = true;
    }

    private void post(Runnable runnable) {
        handler.post(() -> {
            if (!pageDestroy) {
                runnable.run();
            }
        });
    }

    // ------------------------------ 上传

    /**
     * 上传数据
     *
     * @param title    进度提示
     * @param upSize   每批提交的条数
     * @param fileKind 附件类型（10：报事，附件地址取自提交返回）
     */
    public void runRunnableUpload(final String title, final int upSize, final int fileKind) {
        // Set before the thread starts, so a caller checking right after this call sees 1; the
        // worker resets it to 0 after upload returns, on success or error, before posting the
        // result callback.
        mUploadState = 1;
        new Thread(() -> {
            String err = upload(title, upSize, fileKind);
            mUploadState = 0;
            if (err == null) {
                post(() -> uploadTaskImplements.onUpload_Succ("上传成功"));
            } else {
                post(() -> uploadTaskImplements.onUpload_Err(err));
            }
        }).start();
    }

    /** 返回null表示成功，否则为错误信息 */
    private String upload(final String title, int upSize, int fileKind) {
        // The code starts at 100 and the implementation may lower it; any Code at or below zero
        // after a call ends the upload with Summary as the message.
        ReturnCodeE rc = new ReturnCodeE(100);
        List list = uploadTaskImplements.Upload_GetList(rc);
        if (rc.Code <= 0) {
            return rc.Summary;
        }
        if (list == null || list.isEmpty()) {
            return "数据为空";
        }
        final int size = list.size();
        // With 25 items and upSize 10, the slices cover items 0-9, 10-19 and 20-24, and i=3 stops
        // because 30 is not below 25; progress reports the zero-based slice index, not an item
        // count.
        for (int i = 0; i * upSize < size; i++) {
            final int index = i;
            post(() -> uploadTaskImplements.onUpload_Progress(title, index, upSize, size));
            List subList = list.subList(i * upSize, Math.min((i + 1) * upSize, size));
            BaseResponseData data = uploadTaskImplements.Upload_Do(subList);
            // Overwritten for every slice, so after the run it holds the last slice's response,
            // including a null or failed one.
            responseData = data;
            if (data == null) {
                return "提交失败";
            }
            if (!data.isSuccess()) {
                return data.NWErrMsg;
            }
            // Attachments are sent only after their slice was accepted; the same rc is passed
            // again, so its Code keeps the earlier value unless the implementation sets it.
            List<PhotoE> photoList = uploadTaskImplements.Upload_GetFileList(subList, fileKind, rc);
            if (rc.Code <= 0) {
                return rc.Summary;
            }
            if (photoList != null) {
                for (int j = 0; j < photoList.size(); j++) {
                    final int fileIndex = j;
                    final int fileTotal = photoList.size();
                    post(() -> uploadTaskImplements.onUpload_Progress_File(title, index, upSize, size, fileIndex, fileTotal));
                    ReturnCodeE fileRc = uploadFile(photoList.get(j), fileKind, data);
                    if (fileRc.Code <= 0) {
                        return "UploadFileError: " + fileRc.Summary;
                    }
                    // Each photo is marked right after its own upload succeeds, so if a later file
                    // fails, the earlier ones stay marked and the slice is already submitted.
                    new B_Photo_Sql(context).db.execSQL("update Mobile_System_Photo set IsUpLoad=1 where ID=?", new Object[]{photoList.get(j).ID});
                }
            }
            // For kind 10 the first response record is read as ServicesE_Return and its BusinessID
            // goes to the two-argument callback; neither callback's returned ReturnCodeE is
            // checked.
            if (fileKind == 10) {
                if (data.Record == null || data.Record.isEmpty()) {
                    return "提交失败，请检查网络！";
                }
                ServicesE_Return ret = JSON.parseObject(((JSONObject) data.Record.get(0)).toJSONString(), ServicesE_Return.class);
                uploadTaskImplements.Upload_CallBack(subList, ret.BusinessID);
            } else {
                uploadTaskImplements.Upload_CallBack(subList);
            }
        }
        return null;
    }

    /** 上传一个附件：服务器返回"代码#信息"，代码大于0为成功 */
    private ReturnCodeE uploadFile(PhotoE photo, int fileKind, BaseResponseData data) {
        ReturnCodeE rc = new ReturnCodeE();
        String url = fileKind == 10 ? B_Photo.getUploadUrl(photo, data) : B_Photo.getUploadUrl(photo);
        String path = photo.FileName;
        // Files ending in .amr, .mp3, .3gp or .mp4 are sent as they are; anything else is
        // compressed first, and if that throws, the original path is kept and the error only
        // logged.
        if (!(path.endsWith(".amr") || path.endsWith(".mp3") || path.endsWith(".3gp") || path.endsWith(".mp4"))) {
            try {
                path = Utils.doImageCompression(path);
            } catch (Exception e) {
                Log.e(TAG, "compress " + path, e);
            }
        }
        File file = new File(path);
        // Checked after compression, so the compressed output, or the original when compression
        // failed, is what must exist.
        if (!file.exists()) {
            rc.Code = -9010;
            rc.Summary = "有图片损坏或不存在，请移除错误附件！";
            return rc;
        }
        RequestParams params = new RequestParams();
        params.setBodyEntity(new FileUploadEntity(file, "multipart/form-data"));
        String result;
        try {
            InputStream stream = getHttpUtils().sendSync(HttpRequest.HttpMethod.POST, url, params);
            result = Utils.InputStreamTOString(stream, "UTF-8");
            stream.close();
        } catch (Exception e) {
            rc.Code = -9010;
            rc.Summary = e.getMessage();
            return rc;
        }
        // The reply is code#message: "1#ok" gives Code 1, "-3#bad" gives Code -3, "1#a#b" keeps
        // only a, and a reply without # or with a non-numeric code such as "x#y" gives -9010 with
        // the whole text.
        String[] parts = result.split("#");
        try {
            rc.Code = parts.length > 1 ? Integer.parseInt(parts[0].trim()) : -9010;
            rc.Summary = parts.length > 1 ? parts[1] : result;
        } catch (NumberFormatException e) {
            rc.Code = -9010;
            rc.Summary = result;
        }
        return rc;
    }

    // ------------------------------ 下载

    /**
     * 下载数据：先取ID列表，再按downSize分页取数据并保存
     */
    public void runRunnableDownload(final String title, final int downSize) {
        new Thread(() -> {
            String err = download(title, downSize);
            if (err == null) {
                post(() -> downloadImplements.onDown_Succ("下载完成"));
            } else {
                post(() -> downloadImplements.onDown_Err(err));
            }
        }).start();
    }

    private String download(final String title, final int downSize) {
        ReturnCodeE rc = new ReturnCodeE(100);
        List<JSONObject> ids = downloadImplements.Down_GetIDList(rc);
        if (rc.Code <= 0) {
            return rc.Summary;
        }
        // A null ID list counts as empty: the loop does not run and the success callback fires.
        if (ids == null) {
            ids = new ArrayList<>();
        }
        final int count = ids.size();
        // With 45 IDs and downSize 20, pages 1, 2 and 3 cover IDs 0-19, 20-39 and 40-44; the page
        // number is one-based.
        for (int i = 0; i < count; i += downSize) {
            final int page = i / downSize + 1;
            List<JSONObject> subIds = ids.subList(i, Math.min(i + downSize, count));
            List<JSONObject> list = downloadImplements.Down_GetList(subIds, rc);
            if (rc.Code <= 0) {
                return rc.Summary;
            }
            // rc is replaced by the save result; a null result reports a fixed message, and a
            // successful one becomes the rc handed to the child fetch.
            rc = downloadImplements.Down_Save(list == null ? new ArrayList<JSONObject>() : list);
            if (rc == null || rc.Code <= 0) {
                return rc == null ? "保存失败" : rc.Summary;
            }
            post(() -> downloadImplements.onDown_Progress(title, page, downSize, count));
            // Child rows are fetched for the same page of IDs after the main page is saved, so a
            // child failure stops the run with that page already stored.
            if (downloadImplementsChild != null) {
                List<JSONObject> childList = downloadImplementsChild.Down_GetList_Child(subIds, rc);
                if (rc.Code <= 0) {
                    return rc.Summary;
                }
                rc = downloadImplementsChild.Down_Save_Child(childList == null ? new ArrayList<JSONObject>() : childList);
                if (rc == null || rc.Code <= 0) {
                    return rc == null ? "保存失败" : rc.Summary;
                }
                post(() -> downloadImplementsChild.onDown_Progress_Child(title, page, downSize, count, page, downSize, count));
            }
        }
        return null;
    }

    // ------------------------------ 接口

    /** 上传：取待上传数据、提交、取附件、回写状态，及界面回调 */
    public interface UploadTaskImplements {
        List Upload_GetList(ReturnCodeE rc);

        BaseResponseData Upload_Do(List list);

        List<PhotoE> Upload_GetFileList(List list, int fileKind, ReturnCodeE rc);

        /**
         * The one-argument form is called for kinds other than 10 and the businessID form for kind
         * 10, each only after the slice and all its attachments were sent.
         */
        ReturnCodeE Upload_CallBack(List list);

        ReturnCodeE Upload_CallBack(List list, long businessID);

        /**
         * number is the zero-based slice index, total is upSize, and size is the total item count.
         */
        void onUpload_Progress(String desc, int number, int total, int size);

        void onUpload_Progress_File(String desc, int number, int total, int size, int fileCur, int fileTotal);

        void onUpload_Err(String err);

        void onUpload_Succ(String desc);
    }

    /** 下载：取ID列表、按ID取数据、保存，及界面回调 */
    public interface DownloadImplements {
        List<JSONObject> Down_GetIDList(ReturnCodeE rc);

        List<JSONObject> Down_GetList(List<JSONObject> ids, ReturnCodeE rc);

        ReturnCodeE Down_Save(List<JSONObject> list);

        void onDown_Progress(String desc, int number, int total, int size);

        void onDown_Err(String err);

        void onDown_Succ(String desc);
    }

    /** 下载子表：与主表同一页ID */
    public interface DownloadImplementsChild {
        List<JSONObject> Down_GetList_Child(List<JSONObject> ids, ReturnCodeE rc);

        ReturnCodeE Down_Save_Child(List<JSONObject> list);

        void onDown_Progress_Child(String desc, int idPageIndex, int idPageSize, int idCount,
                                   int childPageIndex, int childPageSize, int childCount);
    }
}
