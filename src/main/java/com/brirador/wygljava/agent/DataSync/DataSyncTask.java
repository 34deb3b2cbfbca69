/*
 * Runs a batched upload followed by a batched download on a background thread. Data access is
 * delegated to the UploadTaskImplements and DownloadImplements callbacks, and each outcome is
 * posted through syncHandler to OnUIThreadAction. runnableSync builds a thread that runs
 * runRunnableUpload, which sends records upSize at a time, uploads each batch's files through
 * uploadFile, invokes the callback, and calls runRunnableDownload once every batch succeeds. Every
 * step returns or fills a ReturnCodeE, and a Code of zero or less ends the run with an error
 * message. Because the no-argument Handler binds to the constructing thread's Looper, callbacks
 * run on that thread.
 */
package com.brirador.wygljava.agent.DataSync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.FileUploadEntity;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equip.ServicesE_Return;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.UploadTask;
import com.brirador.wygljava.agent.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DataSyncTask {
    /**
     * 更新进度条
     */
    private final int MSG_UPLOAD_PROGRESS = 9000;
    /**
     * 更新进度条 文件
     */
    private final int MSG_UPLOAD_PROGRESS_FILE = 9002;
    /**
     * 更新进度条 下载
     */
    private final int MSG_DOWN_PROGRESS = 9010;
    /**
     * 下载成功
     */
    private final int MSG_DOWN_SUCC = 9011;
    /**
     * 下载失败
     */
    private final int MSG_DOWN_ERR = -9002;
    /**
     * 上传成功消息
     */
    private final int MSG_UPLOAD_SUCC = 9001;
    /**
     * 上传失败消息
     */
    private final int MSG_UPLOAD_ERR = -9001;
    /**
     * Holds the last Upload_Do result; uploadFile reads it to build the upload URL when FILE_KIND
     * is 10.
     */
    public BaseResponseData responseData;
    /**
     * A value of 10 selects the response-based upload URL and the BusinessID form of
     * Upload_CallBack; it is also passed to Upload_GetFileList.
     */
    public int FILE_KIND = 0;
    private OnUIThreadAction onUIThreadAction;
    private UploadTaskImplements uploadTaskImplements;
    private DownloadImplements downloadImplements;
    private String TAG = "UploadTask";
    private Context context;
    /**
     * Passed back on every OnUIThreadAction call so one receiver can tell several tasks apart.
     */
    private int threadID;
    public Handler syncHandler;
    private Thread thread;
    private String downTitle;
    /**
     * Records per upload request; must be positive, since a zero never moves the upload loop
     * forward.
     */
    private int upSize;
    /**
     * IDs per Down_GetList call; must be positive, since it is both the loop step and a divisor in
     * the progress index.
     */
    private int downSize;
    private String upTitle;


    public DataSyncTask(Context _context,
                        int _ThreadID,
                        int fileKind,
                        String _upTitle,
                        String _downTitle,
                        int _upSize,
                        int _downSize,
                        OnUIThreadAction onUIThreadAction,
                        UploadTaskImplements uploadTaskImplements,
                        DownloadImplements downloadImplements) {
        init(_context, _ThreadID, fileKind, _upTitle, _downTitle, _upSize, _downSize, onUIThreadAction, uploadTaskImplements, downloadImplements);
    }

    private void init(Context _context, int _ThreadID, int fileKind, String _upTitle, String _downTitle, int _upSize, int _downSize,
                      OnUIThreadAction onUIThreadAction,
                      UploadTaskImplements _uploadTaskImplements,
                      DownloadImplements _downloadImplements) {
        context = _context;
        FILE_KIND = fileKind;
        upTitle = _upTitle;
        downTitle = _downTitle;
        upSize = _upSize;
        downSize = _downSize;
        uploadTaskImplements = _uploadTaskImplements;
        downloadImplements = _downloadImplements;
        this.onUIThreadAction = onUIThreadAction;
        this.threadID = _ThreadID;
        //初始化消息管理器
        syncHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Each case reads the Bundle keys written by the matching show helper; an int key
                // that is absent reads as 0.
                switch (msg.what) {
                    case MSG_UPLOAD_ERR:// 错误
                        String Summary = msg.getData().getString("Summary");
                        onUIThreadAction.onUpload_Err(Summary, threadID);
                        break;
                    case MSG_UPLOAD_SUCC:// 成功
                        Summary = msg.getData().getString("Summary");
                        onUIThreadAction.onUpload_Succ(Summary, threadID);
                        break;
                    case MSG_UPLOAD_PROGRESS:// 上传进度
                        Summary = msg.getData().getString("Summary");
                        int Index = msg.getData().getInt("Index");
                        int Size = msg.getData().getInt("Size");
                        int Total = msg.getData().getInt("Total");
                        onUIThreadAction.onUpload_Progress(Summary, Index, Size, Total, threadID);
                        break;
                    case MSG_UPLOAD_PROGRESS_FILE:// 上传进度 文件
                        Summary = msg.getData().getString("Summary");
                        Index = msg.getData().getInt("Index");
                        Size = msg.getData().getInt("Size");
                        Total = msg.getData().getInt("Total");
                        int FIndex = msg.getData().getInt("FIndex");
                        int FTotal = msg.getData().getInt("FTotal");
                        onUIThreadAction.onUpload_Progress_File(Summary, Index, Size, Total, FIndex, FTotal, threadID);
                        break;
                    case MSG_DOWN_ERR:// 错误
                        String DownSummary = msg.getData().getString("Summary");
                        onUIThreadAction.onDown_Err(DownSummary, threadID);
                        break;
                    case MSG_DOWN_PROGRESS:// 下载进度
                        DownSummary = msg.getData().getString("Summary");
                        int Down_Index = msg.getData().getInt("Index");
                        int Down_Size = msg.getData().getInt("Size");
                        int Down_Total = msg.getData().getInt("Total");
                        onUIThreadAction.onDown_Progress(DownSummary, Down_Index, Down_Size, Down_Total, threadID);
                        break;
                    case MSG_DOWN_SUCC:// 成功
                        DownSummary = msg.getData().getString("Summary");
                        onUIThreadAction.onDown_Succ(DownSummary, threadID);
                        break;
                }
            }
        };
    }

    /**
     * 线程
     */
    public Thread runnableSync() {
        // The thread is built but not started; the caller must call start(). It is kept so
        // destroyThread can interrupt it.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runRunnableUpload();
            }
        });
        return thread;
    }

    /**
     * 销毁线程
     */
    public void destroyThread() {
        if (thread != null) {
            // Dropping the reference after interrupting means the next runnableSync call creates a
            // fresh thread.
            thread.interrupt();
            thread = null;
        }
    }

    /**
     * 下载线程
     * 运行成功
     */
    public void runRunnableDownload() {
        // With no download callbacks the method returns without sending any message.
        if (downloadImplements == null) return;

        ReturnCodeE rc = new ReturnCodeE();
        List<JSONObject> IdList = downloadImplements.Down_GetIDList(rc);
        if (rc.Code <= 0) {
            showDownErr(rc.Summary);
            return;
        }
        List<JSONObject> saveList = new ArrayList<JSONObject>();
        int i = 0;
        while (i <= IdList.size() - 1) {
            // The end index is clamped to the list size; with 23 IDs and downSize 10 the views are
            // [0,10), [10,20) and [20,23).
            List<JSONObject> subList = IdList.subList(i, i + downSize > IdList.size() ? IdList.size() : i + downSize);
            List<JSONObject> getList = downloadImplements.Down_GetList(subList, rc);
            //中断
            if (rc.Code <= 0) {
                showDownErr(rc.Summary);
                return;
            }
            if (getList != null) {
                saveList.addAll(getList);
            }
            // The index sent is the batch number i / downSize (0, 1, 2 in the 23-ID example), not
            // the record offset.
            showDownProgress(downTitle, i / downSize, downSize, IdList.size());
            // Rows are saved when at least 500 have accumulated or after the last batch. In the
            // 23-ID example only the third batch triggers a save, since 20 + 10 >= 23. Down_Save's
            // result replaces rc, so its Code decides whether to continue.
            if (saveList.size() >= 500 || i + downSize >= IdList.size()) {
                rc = downloadImplements.Down_Save(saveList);
                saveList.clear();
                //中断
                if (rc.Code <= 0) {
                    showDownErr(rc.Summary);
                    return;
                }
            }
            i += downSize;
        }
        // An empty ID list skips the loop and reports that there were no records.
        showDownSucc(IdList.size() > 0 ? "下载完成" : "没有数据记录");
    }

    /**
     * 上传线程
     * 上传成功自动触发下载
     */
    public void runRunnableUpload() {
        if (uploadTaskImplements == null) return;

        ReturnCodeE rc = new ReturnCodeE();
        // If the list is empty, the loop below never runs, so the method still reports success and
        // starts the download.
        List osList = uploadTaskImplements.Upload_GetList(rc);
        //中断
        if (rc.Code <= 0) {
            showUpErr(rc.Summary);
            return;
        }
        int off = upSize;
        int i = 0;
        // i counts batches; the loop continues while the batch's start offset i * off is still
        // inside the list.
        while (i * off < osList.size()) {
            int AllCount = osList.size();
            int NowCount = i;
            // The progress index is the batch number before increment: 0 for the first batch.
            showUpProgress(upTitle, NowCount, off, AllCount);

            // The start uses i before the increment and the end uses it after. With off 5 and 12
            // records this gives [0,5), [5,10), [10,12).
            List subList = osList.subList((i++) * off, i * off > osList.size() ? osList.size() : i * off);
            //中断
            if (rc.Code <= 0) {
                showUpErr(rc.Summary);
                return;
            }
            if (subList == null && subList.size() <= 0) {
                showUpErr("数据为空");
                return;
            }
            if (subList != null && subList.size() > 0) {
                //上传数据
                responseData = uploadTaskImplements.Upload_Do(subList);
                // A null response is reported as an error with an empty summary.
                if (responseData == null) {
                    showUpErr("");
                    return;
                }
                // Only the code "0000" counts as success; any other code shows the server's
                // NWErrMsg and stops the run.
                if (!responseData.NWRespCode.equals("0000")) {
                    showUpErr(responseData.NWErrMsg);
                    return;
                }
                //上传文件
                List<PhotoE> photoList = uploadTaskImplements.Upload_GetFileList(subList, FILE_KIND, rc);
                if (rc.Code <= 0) {
                    showUpErr(rc.Summary);
                    return;
                }
                int j = 0;
                for (PhotoE item : photoList) {
                    AllCount = osList.size();
                    // i has already been incremented, so file progress for the first batch carries
                    // index 1 while its record progress carried 0.
                    NowCount = i;
                    showUpProgressFile(upTitle, NowCount, off, AllCount, j++, photoList.size());
                    // Files are sent one at a time, and the first failure ends the whole sync.
                    // Callbacks for earlier batches have already run by then.
                    rc = uploadFile(item);
                    if (rc.Code <= 0) {
                        showUpErr("UploadFileError: " + rc.Summary);
                        return;
                    }
                }
                //回调字段
                if (FILE_KIND == 10) {
                    if (responseData.Record == null) {
                        showUpErr("提交失败，请检查网络！");
                        return;
                    }
                    List Record = responseData.Record;
                    if (Record != null && Record.size() > 0) {
                        ServicesE_Return returnData = JSON.parseObject((((JSONObject) Record.get(0)).toJSONString()), ServicesE_Return.class);
                        uploadTaskImplements.Upload_CallBack(subList, returnData.BusinessID);
                    }
                } else {
                    //回调
                    uploadTaskImplements.Upload_CallBack(subList);
                }
            }
        }
        // Reached only after every batch succeeds; the download then runs on this same thread.
        showUpSucc("上传成功");
        runRunnableDownload();
    }

    /**
     * 上传文件
     *
     * @param fileE
     * @return 状态/消息
     */
    private ReturnCodeE uploadFile(PhotoE fileE) {
        ReturnCodeE returnCode = new ReturnCodeE();
        String uploadHost = "";
        // This form depends on responseData from the preceding Upload_Do, so it must run after a
        // batch upload.
        if (FILE_KIND == 10) {
            uploadHost = B_Photo.getUploadUrl(fileE, responseData);
        } else {
            uploadHost = B_Photo.getUploadUrl(fileE);
        }
        Log.d(TAG, "FileUploadHelper uploadHost===" + uploadHost);
        String uploadFilePath = fileE.FileName;
        // lastIndexOf > 0 matches these extensions anywhere after the first character, not only at
        // the end. Matching files are sent unchanged; all others go through image compression, and
        // a compression failure keeps the original path.
        if (fileE.FileName.lastIndexOf(".amr") > 0 || fileE.FileName.lastIndexOf(".mp3") > 0 || fileE.FileName.lastIndexOf(".3gp") > 0 || fileE.FileName.lastIndexOf(".mp4") > 0) {
        } else {
            //压缩图片
            try {
                uploadFilePath = Utils.doImageCompression(fileE.FileName);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Log.d(TAG, "FileUploadHelper lastFilePath===" + uploadFilePath);
        }
        //发文后台
        String urlStr = uploadHost;
        File file = new File(uploadFilePath );
        if (!file.exists()) {
            returnCode.Code = -9010;
            returnCode.Summary = "有图片损坏或不存在，请移除错误附件！";
            return returnCode;
        }
        RequestParams p = new RequestParams();
        // The whole file is sent as the request body with a multipart/form-data content type.
        p.setBodyEntity(new FileUploadEntity(file, "multipart/form-data"));
        String _result = "";
        try {
            // sendSync blocks the sync thread until the server answers.
            InputStream stream = UploadTask.getHttpUtils().sendSync(HttpRequest.HttpMethod.POST, urlStr, p);
            try {
                //数据编码处理
                _result = Utils.InputStreamTOString(stream, "UTF-8");
                stream.close();
            } catch (Exception e1) {
                stream.close();
                returnCode.Code = -9010;
                returnCode.Summary = e1.getMessage() + " " + e1.getStackTrace();
                return returnCode;
            }
        } catch (HttpException e1) {
            returnCode.Code = -9010;
            returnCode.Summary = e1.getMessage() + " " + e1.getStackTrace();
            return returnCode;
        } catch (IOException e1) {
            returnCode.Code = -9010;
            returnCode.Summary = e1.getMessage() + " " + e1.getStackTrace();
            return returnCode;
        }
        // The reply is expected as "code#message". "1#ok" yields Code 1 and Summary "ok", while
        // "ok" or "x#y" yields -9010 with the full text. "0#..." parses but is treated as failure
        // by the caller.
        String[] strs = _result.split("#");
        String retStr = _result;
        if (strs.length > 1) {
            try {
                returnCode.Code = Integer.parseInt(strs[0]);
                returnCode.Summary = strs[1];
            } catch (Exception ex) {
                returnCode.Code = -9010;
                returnCode.Summary = retStr;
            }
        } else {
            returnCode.Code = -9010;
            returnCode.Summary = retStr;
        }
        Log.d(TAG, "uploadFile " + returnCode.Code);
        return returnCode;
    }

    //----------------------------------------
    //-----上传消息----------------------------
    //----------------------------------------

    /**
     * 发送消息
     */
    private void showUpErr(int _what, String _Summary) {
        // Shared by the upload and download error paths; the what code alone decides which handler
        // case runs.
        Message m = syncHandler.obtainMessage();
        Bundle b = new Bundle();
        b.putString("Summary", _Summary);
        m.setData(b);
        m.what = _what;
        syncHandler.sendMessage(m);
    }

    /**
     * Also used for download progress with MSG_DOWN_PROGRESS, since both progress messages carry
     * the same four keys.
     */
    private void showUpProgress(int _what, String _summary, int _index, int _size, int _total) {
        Message m = syncHandler.obtainMessage();
        Bundle b = new Bundle();
        b.putString("Summary", _summary);
        b.putInt("Size", _size);
        b.putInt("Index", _index);
        b.putInt("Total", _total);
        m.setData(b);
        m.what = _what;
        syncHandler.sendMessage(m);
    }

    /**
     * 更新进度条
     */
    private void showUpProgressFile(String _summary, int _index, int _size, int _total, int _findex, int _ftotal) {
        // Only this helper replaces a null summary with ""; the others pass null through to the
        // callback.
        if (_summary == null) _summary = "";
        Message m = syncHandler.obtainMessage();
        Bundle b = new Bundle();
        b.putString("Summary", _summary);
        b.putInt("Size", _size);
        b.putInt("Index", _index);
        b.putInt("Total", _total);
        b.putInt("FIndex", _findex);
        b.putInt("FTotal", _ftotal);
        m.setData(b);
        m.what = MSG_UPLOAD_PROGRESS_FILE;
        syncHandler.sendMessage(m);
    }

    /**
     * Also used for download success with MSG_DOWN_SUCC.
     */
    private void showUpSucc(int _what, String _Summary) {
        Message m = syncHandler.obtainMessage();
        Bundle b = new Bundle();
        b.putString("Summary", _Summary);
        m.setData(b);
        m.what = _what;
        syncHandler.sendMessage(m);
    }

    private void showUpErr(String _Summary) {
        showUpErr(MSG_UPLOAD_ERR, _Summary);
    }

    private void showUpProgress(String _summary, int _index, int _size, int _total) {
        showUpProgress(MSG_UPLOAD_PROGRESS, _summary, _index, _size, _total);
    }

    private void showUpSucc(String _Summary) {
        showUpSucc(MSG_UPLOAD_SUCC, _Summary);
    }

    //----------------------------------------
    //-----下载消息----------------------------
    //----------------------------------------

    /**
     * 下载错误消息
     */
    private void showDownErr(String _Summary) {
        // The download helpers reuse the upload message builders with download codes, so the
        // handler reads the same Bundle keys for both directions.
        showUpErr(MSG_DOWN_ERR, _Summary);
    }

    /**
     * 下载进度消息
     */
    private void showDownProgress(String _summary, int _index, int _size, int _total) {
        showUpProgress(MSG_DOWN_PROGRESS, _summary, _index, _size, _total);
    }

    /**
     * 下载执行成功
     */
    private void showDownSucc(String _Summary) {
        showUpSucc(MSG_DOWN_SUCC, _Summary);
    }

    //UI线程处理消息
    public interface OnUIThreadAction {
        /**
         * Called on the handler's thread. progress is the batch number, size the batch size and
         * count the total record count; pprocess and pcount are the file index and file count
         * within the batch.
         */
        void onUpload_Progress(String msg, int progress, int size, int count, int ThreadID);

        void onUpload_Progress_File(String msg, int progress, int size, int count, int pprocess, int pcount, int ThreadID);

        void onUpload_Err(String msg, int ThreadID);

        void onUpload_Succ(String msg, int ThreadID);

        void onDown_Progress(String msg, int progress, int size, int count, int ThreadID);

        void onDown_Err(String msg, int ThreadID);

        void onDown_Succ(String msg, int ThreadID);
    }

    //逻辑接口
    public interface UploadTaskImplements {
        /**
         * Must set rc; a Code of zero or less aborts before any upload.
         */
        List Upload_GetList(ReturnCodeE rc);

        /**
         * Receives one batch view of the list; a null return or a code other than "0000" aborts.
         */
        BaseResponseData Upload_Do(List _oslist);

        List<PhotoE> Upload_GetFileList(List _oslist, int fileKind, ReturnCodeE rc);

        ReturnCodeE Upload_CallBack(List _oslist);

        /**
         * Used only when FILE_KIND is 10; the other overload handles every other kind. Return
         * values of both are ignored.
         */
        ReturnCodeE Upload_CallBack(List _oslist, long BusinessID);
    }

    public interface DownloadImplements {
        List<JSONObject> Down_GetIDList(ReturnCodeE rc);

        /**
         * Receives a view of at most downSize IDs; a null result is skipped without error.
         */
        List<JSONObject> Down_GetList(List<JSONObject> _idList, ReturnCodeE rc);

        /**
         * The list is cleared as soon as this returns, so any kept reference to it ends up empty.
         */
        ReturnCodeE Down_Save(List<JSONObject> _osList);
    }
}
