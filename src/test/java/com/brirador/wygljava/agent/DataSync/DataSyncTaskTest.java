/*
 * Runs the sync task's upload with a source that fails to read its pending records and checks the
 * UI callbacks. It expects exactly one upload error carrying the source's Summary, and no upload
 * success, download start or download result. The three anonymous implementations are the task's
 * collaborators: UI callbacks on one side, an upload source and a download source on the other.
 * Each callback the test cares about appends a line to events, so one list comparison checks both
 * the order and the count of calls.
 */
package com.brirador.wygljava.agent.DataSync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseResponseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The offline sync: upload of pending local records, then download. */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTaskTest {

    @Test
    public void failedReadOfPendingRecordsReportsTheErrorAndDoesNotDownload() {
        List<String> events = new ArrayList<>();
        DataSyncTask task = new DataSyncTask(RuntimeEnvironment.getApplication(), 1, 60, "正在上传", "正在下载", 1, 1,
                new DataSyncTask.OnUIThreadAction() {
                    public void onUpload_Progress(String msg, int progress, int size, int count, int threadID) { }
                    public void onUpload_Progress_File(String msg, int progress, int size, int count, int pprocess, int pcount, int threadID) { }
                    public void onUpload_Err(String msg, int threadID) { events.add("upload error: " + msg); }
                    public void onUpload_Succ(String msg, int threadID) { events.add("upload done"); }
                    public void onDown_Progress(String msg, int progress, int size, int count, int threadID) { }
                    public void onDown_Err(String msg, int threadID) { events.add("download error"); }
                    public void onDown_Succ(String msg, int threadID) { events.add("download done"); }
                },
                new DataSyncTask.UploadTaskImplements() {
                    // The failure is reported only through rc, with an empty list returned. The
                    // task therefore has to look at rc.Code to tell a failed read from having
                    // nothing to upload.
                    public List Upload_GetList(ReturnCodeE rc) {
                        // the local store cannot be read: an error code and no records
                        rc.Code = -100;
                        rc.Summary = "no such table: Hx_Quality_Check";
                        return new ArrayList();
                    }
                    // The remaining upload steps only return empty or null results, and none of
                    // them records an event.
                    public BaseResponseData Upload_Do(List list) { return null; }
                    public List<PhotoE> Upload_GetFileList(List list, int fileKind, ReturnCodeE rc) { return new ArrayList<>(); }
                    public ReturnCodeE Upload_CallBack(List list) { return new ReturnCodeE(); }
                    public ReturnCodeE Upload_CallBack(List list, long businessID) { return new ReturnCodeE(); }
                },
                new DataSyncTask.DownloadImplements() {
                    // Down_GetIDList is the only download step that records an event, so any
                    // download started after the failed upload would show up as "download
                    // started".
                    public List<JSONObject> Down_GetIDList(ReturnCodeE rc) { events.add("download started"); return new ArrayList<>(); }
                    public List<JSONObject> Down_GetList(List<JSONObject> ids, ReturnCodeE rc) { return new ArrayList<>(); }
                    public ReturnCodeE Down_Save(List<JSONObject> list) { return new ReturnCodeE(); }
                });

        task.runRunnableUpload();
        // Idling the main looper runs whatever the task posted there, so every callback has been
        // delivered before events is compared.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> expected = new ArrayList<>();
        expected.add("upload error: no such table: Hx_Quality_Check");
        // One line only: the summary text reaches onUpload_Err unchanged, and the download never
        // starts.
        assertEquals(expected, events);
    }
}
