/*
 * Synchronizes quality-check plans and their detail rows between the local store (through
 * Hx_B_QualityPlan_Sql) and the server, in both directions, with steps driven by a DataSyncTask.
 * On upload, Upload_GetList turns locally pending plans into HxUpLoadItem objects, Upload_Do sends
 * them and then pushes the details of the batch's first item in pages of ten, and
 * Upload_GetFileList picks photos by the Guids of the details that push collected. On download,
 * Down_GetIDList clears local plans, builds one page entry per task and fetches point types;
 * Down_GetList buffers each page's checks and details, and Down_Save writes and clears those
 * buffers. The steps share state through the list fields and the inherited rc and progressInfo, so
 * they must run in that order.
 */
package com.brirador.wygljava.agent.DataSync;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.quality.HX_B_QualityCheck;
import com.brirador.wygljava.agent.data.bean.quality.HX_B_QualityCheck_Detail;
import com.brirador.wygljava.agent.data.bean.quality.HX_B_QualityCheck_Down_Count;
import com.brirador.wygljava.agent.data.bean.quality.HxUpLoadItem;
import com.brirador.wygljava.agent.data.bean.quality.Hx_B_QualityCheck_Detail_Upload;
import com.brirador.wygljava.agent.data.bean.quality.Hx_B_QualityPlan_Sql;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckDetailE_Save;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckPointType;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class HXQualityCheckDataSyncE extends BaseDataSyncE {
    /**
     * Plans read for upload; refilled on every Upload_GetList call.
     */
    private List<HX_B_QualityCheck> lstNeedUpload;
    /**
     * Details sent by the last upLoadCheckDetail call; Upload_GetFileList builds its photo query
     * from their Guids.
     */
    private List<HxCheckDetailE_Save> lstDetailNeedUpload;
    /**
     * Download buffers created in initDownLoadCount, filled by Down_GetList and emptied by
     * Down_Save.
     */
    private List<HX_B_QualityCheck> lstChecksDownload;
    private List<HX_B_QualityCheck_Detail> lstDetailDownload;
    private Hx_B_QualityPlan_Sql bllOff;
    private List<HxCheckPointType> lstPointType;//检查点细分下载；

    public HXQualityCheckDataSyncE(Context mContext, DataSyncTask.OnUIThreadAction progressListener, int progressCount) {
        this.mContext = mContext;
        this.mHttpTask = new HttpTask(mContext, this);
        this.taskName = "品质检查";
        this.bllOff = Hx_B_QualityPlan_Sql.getInstance(mContext);
        // Upload and download callbacks are handed to the task here, so the task drives every
        // network step below.
        this.mDataSyncTask = new DataSyncTask(mContext, progressCount, 60, "正在上传", "正在下载", 1, 1, progressListener,
                getUploadTaskImplements(), getDownloadImplements());
    }

    public DataSyncTask.UploadTaskImplements getUploadTaskImplements() {
        return new DataSyncTask.UploadTaskImplements() {
            @Override
            public List Upload_GetList(ReturnCodeE rc) {
                // Builds one upload item per pending plan, copying counts and rates, formatting
                // both check times and stamping the current user as updater.
                progressInfo = "正在上传检查任务";
                lstNeedUpload = bllOff.getPlanUpload(rc);
                List<HxUpLoadItem> items = new ArrayList<>();
                for (HX_B_QualityCheck task : lstNeedUpload
                ) {
                    HxUpLoadItem item = new HxUpLoadItem();
                    item.ID = task.ID;
                    item.NoPassCount = task.NoPassCount;
                    item.CheckStart = DataUtils.getDateTimeFormatLong(task.CheckStart);
                    item.CheckEnd = DataUtils.getDateTimeFormatLong(task.CheckEnd);
                    item.CheckCount = task.CheckCount;
                    item.ItemCount = task.ItemCount;
                    item.ReviseCount = task.ReviseCount;
                    item.PassRate = task.PassRate;
                    item.CoverRate = task.CoverRate;
                    item.UpdateUserID = LocalStoreSingleton.getInstance().getUserId();
                    item.IsChecked = task.IsChecked;
                    items.add(item);
                }
                return items;
            }

            @Override
            public BaseResponseData Upload_Do(List listData) {
                // The whole list goes in one request, but only the first item's ID is used for the
                // detail upload below.
                HxUpLoadItem item = (HxUpLoadItem) listData.get(0);
                BaseRequestBean bean =item.Upload(listData);
                BaseResponseData responseData = mHttpTask.doSyncRequest(bean);
                if (responseData != null && responseData.isSuccess()) {
                    // Assigns the shared rc, so Upload_CallBack sees the detail result; a
                    // failure's code and summary are copied into the response's network fields.
                    rc = upLoadCheckDetail(item);
                    if (rc.Code < 0) {
                        responseData.NWRespCode = "" + rc.Code;
                        responseData.NWErrMsg = rc.Summary;
                    }
                } else {
                    // responseData may be null here when the request itself fails.
                    rc.Code = -100;
                    rc.Summary = responseData != null ? responseData.NWErrMsg : "网络请求失败";
                    progressInfo = rc.Summary;
                }
                return responseData;
            }

            @Override
            public ReturnCodeE Upload_CallBack(List list) {
                HxUpLoadItem item = (HxUpLoadItem) list.get(0);
                // Marks the first item's plan as uploaded locally, and the result replaces the
                // shared rc.
                rc = bllOff.updateHX_B_QualityCheck_uploadCallBack(item.ID, rc);
                if (rc.Code < 0) {
                    progressInfo = rc.Summary;
                }
                return rc;
            }

            @Override
            public List<PhotoE> Upload_GetFileList(List uploadList, int fileKind, ReturnCodeE rc) {
                progressInfo = "正在上传附件";
                String guids = "";
                for (HxCheckDetailE_Save item : lstDetailNeedUpload
                ) {
                    // Builds a quoted, comma-separated list, e.g. Guids a and b give 'a','b', for
                    // the SQL In clause.
                    guids += guids.length() > 0 ? (",'" + item.Guid + "'") : ("'" + item.Guid + "'");
                }
                // Only photos still flagged IsUpload=0 and of the requested kind are returned.
                return new B_Photo_Sql(mContext).GetByQuery(" and a.IsUpload=0 and a.Guid In(" + guids + ") and FileKind=" + fileKind, rc);
            }

            @Override
            public ReturnCodeE Upload_CallBack(List listData, long finalFileSize) {
                return null;
            }
        };
    }

    public DataSyncTask.DownloadImplements getDownloadImplements() {
        return new DataSyncTask.DownloadImplements() {
            @Override
            public List<JSONObject> Down_GetIDList(ReturnCodeE rc) {
                // Asks the server for the task count, turns it into page entries and clears local
                // plans; point types are fetched only if that clearing left rc.Code positive.
                progressInfo = "正在下载检查计划";
                BaseRequestBean reqData = new BaseRequestBean();
                HX_B_QualityCheck_Down_Count clsList = new HX_B_QualityCheck_Down_Count();
                reqData.t = clsList;
                reqData.Data =clsList.getDownCount();
                BaseResponseData responseData = mHttpTask.doSyncRequest(reqData);
                List<JSONObject> indexList = new ArrayList<>();
                if (responseData != null && responseData.isSuccess()) {
                    indexList = initDownLoadCount(responseData, rc);
                    if (rc.Code > 0) {
                        //获取检查点细分
                        downLoadPointType(rc);
                    } else {
                        rc.Summary = "数据清除失败：" + rc.Summary;
                    }
                } else {
                    rc.Code = -100;
                    rc.Summary = responseData != null ? responseData.NWErrMsg : "网络请求失败";
                    progressInfo = rc.Summary;
                }
                return indexList;
            }

            @Override
            public List<JSONObject> Down_GetList(List<JSONObject> IdxList, ReturnCodeE rc) {
                BaseRequestBean reqData = new BaseRequestBean();
                HX_B_QualityCheck clsList = new HX_B_QualityCheck();
                reqData.t = clsList;
                // Only the first entry's PageIndex is read, so each call fetches one page.
                reqData.Data = clsList.getReqData(1, IdxList.get(0).getIntValue("PageIndex"));
                BaseResponseData responseData = mHttpTask.doSyncRequest(reqData);
                if (responseData != null && responseData.isSuccess()) {
                    List<HX_B_QualityCheck> data = JSON.parseArray(responseData.Record.toString(), HX_B_QualityCheck.class);
                    // Checks are buffered here and saved later in Down_Save; their details are
                    // fetched at once and appended to lstDetailDownload.
                    lstChecksDownload.addAll(data);
                    downLoadCheckDetail(data, rc);
                } else {
                    rc.Code = -100;
                    rc.Summary = responseData != null ? responseData.NWErrMsg : "网络请求失败";
                    progressInfo = rc.Summary;
                }
                // Returns the raw records for the task's progress handling, or null when no
                // response came back.
                return responseData != null ? responseData.Record : null;
            }

            @Override
            public ReturnCodeE Down_Save(List<JSONObject> listData) {
                // Nothing is saved unless the shared rc still shows success from the earlier
                // steps.
                if (rc.Code > 0) {
                    progressInfo = "正在保存检查计划";
                    if (lstChecksDownload != null) {
                        //保存检查
                        for (HX_B_QualityCheck item : lstChecksDownload
                        ) {
                            // Checks the server sent with PrecinctID 0 take the signed-in user's
                            // precinct before saving.
                            if (item.PrecinctID == 0) {
                                item.PrecinctID = LocalStoreSingleton.getInstance().getPrecinctID();
                            }
                            rc = bllOff.Save_DownPlanFromLocal(item, rc);
                            if (rc.Code < 0) {
                                progressInfo = rc.Summary;
                                break;
                            }
                        }
                        // Buffers are cleared after each save so the next page's rows are not
                        // written twice.
                        lstChecksDownload.clear();
                    }
                    progressInfo = "正在保存检查明细";
                    if (lstDetailDownload != null) {
                        // All buffered details are saved in a single call, after the plan loop.
                        rc = bllOff.Get_DownPlanDetailFromLocal(lstDetailDownload, rc);
                        if (rc.Code < 0) {
                            progressInfo = rc.Summary;
                        }
                        lstDetailDownload.clear();
                    }
                }

                return rc;
            }
        };
    }

    /*上传任务明细*/
    private ReturnCodeE upLoadCheckDetail(HxUpLoadItem item) {
        // Uses its own ReturnCodeE; Upload_Do copies the result into the shared one.
        ReturnCodeE rc = new ReturnCodeE();
        //没有变化过，就不上传；
        lstDetailNeedUpload = bllOff.GetUploadPlanHxCheckDetailByQueryID(item.ID, rc);
        // No changed details means nothing to send, and the still-successful rc is returned.
        if (lstDetailNeedUpload == null || lstDetailNeedUpload.isEmpty()) {
            return rc;
        }
        final int pageSize = 10;
        int i = 0;
        int countLoop = lstDetailNeedUpload.size();
        //分页上传
        while ((i * pageSize) < countLoop) {
            //每次提取pageIndex条数据
            List<HxCheckDetailE_Save> batch = lstDetailNeedUpload.subList(i * pageSize,
                    countLoop > (pageSize * (i + 1)) ? (pageSize * (i + 1)) : countLoop);
            for (HxCheckDetailE_Save detail : batch
            ) {
                // Each row is tagged with user ID and MAC address, and its date fields are
                // reformatted just before sending.
                detail.UserIDMac = LocalStoreSingleton.getInstance().getUserId() + "_" + LocalStoreSingleton.getInstance().getMacAddress();
                detail.UpdateDate = DataUtils.getDateTimeFormatLong(detail.UpdateDate);
                detail.LocationTime = timeConvert(detail.LocationTime);
                detail.ReviseLimit = timeConvert(detail.ReviseLimit);
            }
            BaseRequestBean reqData = new Hx_B_QualityCheck_Detail_Upload().Upload(batch);
            BaseResponseData responseData = mHttpTask.doSyncRequest(reqData);
            if (responseData == null || !responseData.isSuccess()) {
                rc.Code = -100;
                rc.Summary = responseData != null ? responseData.NWErrMsg : "网络请求失败";
                progressInfo = rc.Summary;
                // Stops at the first failed page; pages already sent stay sent.
                break;
            }
            i++;
        }
        return rc;
    }

    private List<JSONObject> initDownLoadCount(BaseResponseData responseData, ReturnCodeE rc) {
        // TaskCount sets the number of page entries, e.g. 3 gives PageIndex 0, 1 and 2.
        HX_B_QualityCheck_Down_Count data = (HX_B_QualityCheck_Down_Count) responseData.record;
        int pageCount = data.TaskCount;
        List<JSONObject> indexList = new ArrayList<>();
        for (int idx = 0; idx < pageCount; idx++) {
            JSONObject json = new JSONObject();
            json.put("PageIndex", idx);
            indexList.add(json);
        }
        // Fresh buffers are created here, so Down_GetList and Down_Save rely on this having run
        // first.
        lstChecksDownload = new ArrayList<>();
        lstDetailDownload = new ArrayList<>();
        //先清空检查表和明细表；
        bllOff.deleteAllPlan(rc);
        return indexList;
    }

    private void downLoadPointType(ReturnCodeE rc) {
        BaseRequestBean reqData = new BaseRequestBean();
        HxCheckPointType clsList = new HxCheckPointType();
        reqData.t = clsList;
        reqData.Data=clsList.getReqData();
        BaseResponseData responseData = mHttpTask.doSyncRequest(reqData);
        if (responseData != null && responseData.isSuccess()) {
            lstPointType = JSON.parseArray(responseData.Record.toString(), HxCheckPointType.class);
            // Point types are saved as soon as they arrive, not in Down_Save.
            bllOff.Get_DownCheckPointType(lstPointType, rc);
            if (rc.Code < 0) {
                progressInfo = rc.Summary;
            }
        } else {
            rc.Code = -100;
            rc.Summary = responseData != null ? responseData.NWErrMsg : "网络请求失败";
            progressInfo = rc.Summary;
        }
    }

    private void downLoadCheckDetail(List<HX_B_QualityCheck> checks, ReturnCodeE rc) {
        BaseRequestBean bean=new BaseRequestBean();
        HX_B_QualityCheck_Detail clsDetail = new HX_B_QualityCheck_Detail();
        bean.t=clsDetail;
        for (HX_B_QualityCheck check : checks
        ) {
            // Details are fetched one request per check.
            int checkID = check.ID;
            int checkCount=0;
            bean.Data=clsDetail.getReqData(checkID,9999,0);
            BaseResponseData responseData = mHttpTask.doSyncRequest(bean);
            if (responseData != null && responseData.isSuccess()) {
                List<HX_B_QualityCheck_Detail> detail = responseData.records;
                if (detail != null) {
                    for (HX_B_QualityCheck_Detail item : detail
                    ) {
                        if (TextUtils.isEmpty(item.Guid)) {
                            // Rows without a Guid get a random UUID so every stored detail has
                            // one.
                            item.Guid = UUID.randomUUID().toString();
                        }
                        if(item.IsChecked==1) {
                            checkCount++;
                        }
                    }
                    // Recomputes counts from the downloaded rows, e.g. 5 rows with 3 having
                    // IsChecked 1 give CheckCount 3 and ItemCount 5.
                    check.CheckCount=checkCount;
                    check.ItemCount=detail.size();
                    lstDetailDownload.addAll(detail);
                }
            } else {
                rc.Code = -100;
                rc.Summary = responseData != null ? responseData.NWErrMsg : "网络请求失败";
                progressInfo = rc.Summary;
                // The first failed request stops the loop, leaving later checks without details.
                break;
            }
        }
    }

    /**
     * Returns the formatted time only when it parses to a year after 2000; otherwise it returns
     * "1900-01-01".
     */
    private String timeConvert(String time) {
        long currentTime = 0;
        try {
            // A failed parse leaves currentTime at 0, which falls in 1969 or 1970 and so yields
            // "1900-01-01".
            currentTime = Long.parseLong(DataUtils.getTimestamp(time));
        } catch (Exception ex) {
        }
        Date date = new Date(currentTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        if (year > 2000) {
            return DataUtils.getDateTimeFormatLong(time);
        }
        return "1900-01-01";
    }
}
