/*
 * Synchronises quality review plans between the local database and the server through a
 * DataSyncTask that receives one upload and one download implementation. On upload, Upload_GetList
 * stores the pending local rows in lstNeedUpload and maps them to HxReviewUpLoad beans. Upload_Do
 * sends those beans in one request, Upload_GetFileList selects their unsent photos, and
 * Upload_CallBack clears the pending flag on the stored rows. On download, one request fetches all
 * review plans, and Down_Save deletes the local plans before saving the fetched ones. Progress
 * text goes into the inherited progressInfo field, and errors travel in ReturnCodeE objects.
 */
package com.brirador.wygljava.agent.DataSync;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.qualityReCheck.HxReviewUpLoad;
import com.brirador.wygljava.agent.data.bean.qualityReCheck.Hx_B_QualityPlanReview_Sql;
import com.brirador.wygljava.agent.data.bean.qualityRevise.HX_B_QualityReviseAndReview;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class HXQualityCheckReviewDataSyncE extends BaseDataSyncE {

    /**
     * Singleton SQL helper for the local review plans; both the upload and the download
     * implementations go through it.
     */
    private Hx_B_QualityPlanReview_Sql bllOff;
    /**
     * Filled by Upload_GetList and read by Upload_CallBack, so the callback marks the right rows
     * only after Upload_GetList has run in the same sync.
     */
    private List<HX_B_QualityReviseAndReview> lstNeedUpload;

    public HXQualityCheckReviewDataSyncE(Context thisContext, DataSyncTask.OnUIThreadAction thisAction, int taskCode) {
        this.mContext = thisContext;
        mHttpTask = new HttpTask(this.mContext, this);
        this.taskName = "品质复核";
        bllOff = Hx_B_QualityPlanReview_Sql.getInstance(mContext);
        // mContext is assigned first because the HttpTask and the SQL helper are both built from
        // it.
        this.mDataSyncTask = new DataSyncTask(mContext, taskCode, 97, "正在上传", "正在下载", 1, 1, thisAction, getUploadTaskImplements(), getDownloadImplements());
    }

    private DataSyncTask.UploadTaskImplements getUploadTaskImplements() {
        return new DataSyncTask.UploadTaskImplements() {
            // 2.上传本地数据时所需要实现的方法，不需要的方法直接返回对null即可
            @Override
            public List Upload_GetList(ReturnCodeE rc) {
                List lstUpload = null;
                progressInfo = "正在上传复核计划";
                // 1、获取要上传的数据集合
                lstNeedUpload = bllOff.GetPlanNeedUpLoad(rc);

                // 2、生成接口所需要的上传实体类
                lstUpload = new ArrayList<>();
                // Each pending row becomes one bean holding only the ID, reviewer, pass flag, date
                // and result; the loop relies on GetPlanNeedUpLoad returning a list, not null.
                for (HX_B_QualityReviseAndReview planTmp : lstNeedUpload) {
                    HxReviewUpLoad planUpload = new HxReviewUpLoad();
                    planUpload.ID = planTmp.ID;
                    planUpload.ReviewUserID = planTmp.ReviewUserID;
                    planUpload.IsReviewPass = planTmp.IsReviewPass;
                    planUpload.ReviewDate = DataUtils.getDateTimeFormatLong(planTmp.ReviseDate);
                    planUpload.ReviewResult = planTmp.ReviewResult;
                    lstUpload.add(planUpload);
                }
                return lstUpload;
            }

            @Override
            public BaseResponseData Upload_Do(List UploadList) {
                BaseRequestBean thisRequest;
                // The first element only supplies the Upload method that wraps the whole list into
                // one request, so the list must hold at least one HxReviewUpLoad.
                HxReviewUpLoad planUpload = (HxReviewUpLoad) UploadList.get(0);
                thisRequest = planUpload.Upload(UploadList);
                return mHttpTask.doSyncRequest(thisRequest);
            }

            @Override
            public ReturnCodeE Upload_CallBack(List tempList) {
                // Every row in lstNeedUpload is reset, not only those in tempList; the first
                // failed update ends the loop, and rc then holds that failure, or stays as
                // inherited when nothing was loaded.
                if (lstNeedUpload != null) {
                    for (HX_B_QualityReviseAndReview planTmp : lstNeedUpload) {
                        planTmp.IsNeedUpLoad = 0;
                        rc = bllOff.updateHX_B_QualityRevise(planTmp, new ReturnCodeE());
                        if (rc.Code < 0) {
                            progressInfo = rc.Summary;
                            break;
                        }
                    }
                }
                return rc;
            }

            @Override
            public ReturnCodeE Upload_CallBack(List tempList, long nLastSynID) {
                return null;
            }

            @Override
            public List<PhotoE> Upload_GetFileList(List tempList, int nFileKind, ReturnCodeE rc) {
                progressInfo = "正在上传附件";
                String strIds = "";
                // The cast expects the list built by Upload_GetList. IDs are joined with commas,
                // so IDs 5 and 8 give "5,8" for the In(...) clause below.
                for (HxReviewUpLoad model : (List<HxReviewUpLoad>) tempList) {
                    strIds += (strIds.length() > 0 ? "," : "") + model.ID;
                }

                B_Photo_Sql photoBllOff = new B_Photo_Sql(mContext);
                return photoBllOff.GetByQuery(" and a.IsUpload=0 and a.ClientTableID In(" + strIds + ") and FileKind=" + nFileKind, rc);
            }
        };
    }

    private DataSyncTask.DownloadImplements getDownloadImplements() {

        return new DataSyncTask.DownloadImplements() {
            // 4.下载需要的方法
            @Override
            public List<JSONObject> Down_GetIDList(ReturnCodeE rc) {
                // 获取所有要下载的数据ID
                progressInfo = "正在下载复核计划";
                List<JSONObject> lstIds = new ArrayList<>();
                // Down_GetList ignores this list and requests every review plan in one call, so a
                // single empty JSONObject is enough.
                lstIds.add(new JSONObject());

                return lstIds;
            }

            @Override
            public List<JSONObject> Down_GetList(List<JSONObject> lstId, ReturnCodeE rc) {
                // 下载数据
                BaseRequestBean thisRequest = new BaseRequestBean();
                HX_B_QualityReviseAndReview reqModel = new HX_B_QualityReviseAndReview();
                thisRequest.t = reqModel;
                thisRequest.Data = reqModel.getReqDataForReview();
                BaseResponseData responseModel = mHttpTask.doSyncRequest(thisRequest);
                // Either failure sets rc.Code to -100; with no response at all, the summary and
                // progress text become null. A failed response that is not null still returns its
                // Record list.
                if (responseModel == null || !responseModel.isSuccess()) {
                    String errMsg = responseModel == null ? null : responseModel.NWErrMsg;
                    rc.Code = -100;
                    rc.Summary = errMsg;
                    progressInfo = errMsg;
                }
                return responseModel == null ? null : responseModel.Record;
            }

            @Override
            public ReturnCodeE Down_Save(List<JSONObject> Records) {
                // 保存下载数据到本地
                progressInfo = "正在保存复核计划";

                // 删除数据
                rc = bllOff.deletePlan(rc);
                // Fetched plans are saved only when the local deletion reports a positive code;
                // otherwise only the deletion's summary is shown.
                if (rc.Code > 0) {
                    // toString on the JSONObject list gives JSON array text, which fastjson parses
                    // back into typed plans.
                    List<HX_B_QualityReviseAndReview> tmpList = JSON.parseArray(Records.toString(), HX_B_QualityReviseAndReview.class);
                    for (HX_B_QualityReviseAndReview thisModel : tmpList) {
                        // A PrecinctID of 0 counts as unset and is filled with the current
                        // precinct from LocalStoreSingleton.
                        if (thisModel.PrecinctID == 0) {
                            thisModel.PrecinctID = LocalStoreSingleton.getInstance().getPrecinctID();
                        }
                        rc = bllOff.Save_DownRevisePlanFromLocal(thisModel, new ReturnCodeE());
                        // Rows saved before a failure stay stored, and rows after it are skipped.
                        if (rc.Code < 0) {
                            progressInfo = rc.Summary;
                            break;
                        }
                    }
                    return rc;
                } else {
                    progressInfo = rc.Summary;
                    return rc;
                }
            }
        };
    }

}
