/*
 * Synchronises quality revise plans between the local database and the server through a
 * DataSyncTask that receives one upload and one download implementation. Upload works like the
 * review sync: Upload_GetList keeps the pending rows in lstNeedUpload and maps them to
 * HxReviseUpLoad beans. Upload_Do sends those beans in one request, Upload_GetFileList picks their
 * unsent photos, and Upload_CallBack clears the pending flag on the kept rows. Download differs:
 * Down_GetIDList first fetches and stores the reason-and-solution data, Down_GetList then fetches
 * all revise plans, and Down_Save replaces the local plans with them. Progress text goes into the
 * inherited progressInfo field.
 */
package com.brirador.wygljava.agent.DataSync;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.qualityRevise.HX_B_QualityReviseAndReview;
import com.brirador.wygljava.agent.data.bean.qualityRevise.HX_B_QualityReviseReasonAndSolution;
import com.brirador.wygljava.agent.data.bean.qualityRevise.HxReviseUpLoad;
import com.brirador.wygljava.agent.data.bean.qualityRevise.Hx_B_QualityPlanRevise_Sql;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class HXQualityCheckReviseDataSyncE extends BaseDataSyncE {

    private Hx_B_QualityPlanRevise_Sql bllOff;
    /**
     * Filled by Upload_GetList and read by Upload_CallBack. The two must run in that order within
     * a sync, or the callback updates stale rows or none.
     */
    private List<HX_B_QualityReviseAndReview> lstNeedUpload;

    public HXQualityCheckReviseDataSyncE(Context thisContext, DataSyncTask.OnUIThreadAction thisAction, int taskCode) {
        this.mContext = thisContext;
        mHttpTask = new HttpTask(this.mContext, this);
        this.taskName = "品质整改";
        bllOff = Hx_B_QualityPlanRevise_Sql.getInstance(mContext);
        // The setup matches the review sync except for task number 96. mContext is assigned first
        // because the HttpTask and the SQL helper are both built from it.
        this.mDataSyncTask = new DataSyncTask(mContext, taskCode, 96, "正在上传", "正在下载", 1, 1, thisAction, getUploadTaskImplements(), getDownloadImplements());
    }

    private DataSyncTask.UploadTaskImplements getUploadTaskImplements() {
        return new DataSyncTask.UploadTaskImplements() {
            // 2.上传本地数据时所需要实现的方法，不需要的方法直接返回对null即可
            @Override
            public List Upload_GetList(ReturnCodeE rc) {
                List lstUpload = null;
                progressInfo = "正在上传整改计划";
                // 1、获取要上传的数据集合
                lstNeedUpload = bllOff.GetPlanNeedUpLoad(rc);

                // 2、生成接口所需要的上传实体类
                lstUpload = new ArrayList<>();
                // One upload bean is made per pending row. The loop relies on GetPlanNeedUpLoad
                // returning a list rather than null.
                for (HX_B_QualityReviseAndReview planTmp : lstNeedUpload) {
                    HxReviseUpLoad planUpload = new HxReviseUpLoad();
                    planUpload.ID = planTmp.ID;
                    planUpload.PlanSolutionList = planTmp.PlanSolutionList;
                    planUpload.ReviseAction = planTmp.ReviseAction;
                    // Only the date is transformed, through DataUtils.getDateTimeFormatLong. Every
                    // other field is copied unchanged.
                    planUpload.ReviseDate = DataUtils.getDateTimeFormatLong(planTmp.ReviseDate);
                    planUpload.ReasonType = planTmp.ReasonType;
                    planUpload.ReviseReason = planTmp.ReviseReason;
                    planUpload.Revise2ndReason = planTmp.Revise2ndReason;

                    // The ...1 reason fields are copied alongside the plain ones, so both reason
                    // pairs reach the server.
                    planUpload.ReviseReason1 = planTmp.ReviseReason1;
                    planUpload.Revise2ndReason1 = planTmp.Revise2ndReason1;

                    planUpload.ReviseSolution = planTmp.ReviseSolution;
                    planUpload.ReviseUserID = planTmp.ReviseUserID;
                    planUpload.ReviseActionMode = planTmp.ReviseActionMode;
                    lstUpload.add(planUpload);
                }
                return lstUpload;
            }

            @Override
            public BaseResponseData Upload_Do(List UploadList) {
                BaseRequestBean thisRequest;
                // The first element only provides the Upload method, which packs the whole list
                // into one request. An empty list therefore cannot be sent here.
                HxReviseUpLoad planUpload = (HxReviseUpLoad) UploadList.get(0);
                thisRequest = planUpload.Upload(UploadList);
                return mHttpTask.doSyncRequest(thisRequest);
            }

            @Override
            public ReturnCodeE Upload_CallBack(List tempList) {
                // This resets every row loaded by Upload_GetList rather than the rows in tempList.
                // The first failed update ends the loop, and rc then holds that failure. When
                // lstNeedUpload is null, rc stays as inherited.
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
                // tempList must be the HxReviseUpLoad list from Upload_GetList. IDs 3, 7 and 9
                // give "3,7,9" for the In(...) clause, which is limited to photos of the requested
                // kind that are not yet uploaded.
                for (HxReviseUpLoad model : (List<HxReviseUpLoad>) tempList) {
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
                progressInfo = "正在下载整改计划";
                // This step also fetches the reason-and-solution data in its own request, separate
                // from the plan request in Down_GetList.
                BaseRequestBean thisRequest = new BaseRequestBean();
                HX_B_QualityReviseReasonAndSolution model = new HX_B_QualityReviseReasonAndSolution();
                thisRequest.t = model;
                thisRequest.Data = model.getReqData();
                BaseResponseData responseModel = mHttpTask.doSyncRequest(thisRequest);

                if(responseModel != null && responseModel.isSuccess()) {
                    ReturnCodeE rcTmp = bllOff.saveReviseReasonAndSolution(responseModel.records, rc);
                    // 如果不成功也要继续进行
                    if (rcTmp.Code < 0) {
                        // A failed local save of that data is reported only through progressInfo.
                        // This method does not set rc.Code for it.
                        progressInfo = rcTmp.Summary;
                    }
                }  else{
                    // A failed or missing response sets rc.Code to -100 with the network error
                    // text. That text is null when no response came back at all.
                    String errMsg = responseModel == null ? null : responseModel.NWErrMsg;
                    rc.Code = -100;
                    rc.Summary = errMsg;
                    progressInfo = errMsg;
                }

                // The ID list is returned whatever happened above. It holds one empty JSONObject
                // because Down_GetList ignores it and requests all plans at once.
                List<JSONObject> lstIds = new ArrayList<>();
                lstIds.add(new JSONObject());
                return lstIds;
            }

            @Override
            public List<JSONObject> Down_GetList(List<JSONObject> lstId, ReturnCodeE rc) {
                // 下载数据
                BaseRequestBean thisRequest = new BaseRequestBean();
                HX_B_QualityReviseAndReview reqModel = new HX_B_QualityReviseAndReview();
                thisRequest.t = reqModel;
                // The request is built with getReqData, whereas the review sync uses
                // getReqDataForReview on the same model class.
                thisRequest.Data = reqModel.getReqData();
                BaseResponseData responseModel = mHttpTask.doSyncRequest(thisRequest);
                if (responseModel == null || !responseModel.isSuccess()) {
                    String errMsg = responseModel == null ? null : responseModel.NWErrMsg;
                    rc.Code = -100;
                    rc.Summary = errMsg;
                    progressInfo = errMsg;
                }
                // A failed response that is not null still returns its Record list, after rc has
                // been set to -100.
                return responseModel == null ? null : responseModel.Record;
            }

            @Override
            public ReturnCodeE Down_Save(List<JSONObject> Records) {
                // 保存下载数据到本地
                progressInfo = "正在保存整改计划";

                // 删除数据
                rc = bllOff.deletePlan(rc);
                // Plans are saved only if the local deletion reports a positive code. Otherwise
                // only the deletion's summary is shown.
                if (rc.Code > 0) {
                    // toString on the JSONObject list gives JSON array text, which fastjson parses
                    // into typed plans.
                    List<HX_B_QualityReviseAndReview> tmpList = JSON.parseArray(Records.toString(), HX_B_QualityReviseAndReview.class);
                    for (HX_B_QualityReviseAndReview thisModel : tmpList) {

                        // 未设置管理处的，使用当前管理处
                        if (thisModel.PrecinctID == 0) {
                            thisModel.PrecinctID = LocalStoreSingleton.getInstance().getPrecinctID();
                        }
                        rc = bllOff.Save_DownRevisePlanFromLocal(thisModel, new ReturnCodeE());
                        // The first failed save ends the loop. Rows saved before it remain, and
                        // later rows are skipped.
                        if(rc.Code<0){
                            progressInfo = rc.Summary;

                            break;
                        }
                    }
                } else {
                    progressInfo = rc.Summary;
                }
                // This returns the deletion result when nothing was saved. Otherwise it returns
                // the result of the last save attempted.
                return rc;
            }
        };
    }

}
