/*
 * Adds upload and download progress handling on top of BaseActivity. A new UploadTask, given this
 * activity for all three arguments, is made on each resume, and onDestroy tells it the page is
 * gone. Progress callbacks turn counts into a percentage shown in the loading HUD, while the error
 * and success callbacks toast their text and close the HUD. Upload_GetFileList gathers the IDs of
 * the given plan records and queries their photos that are not yet uploaded.
 */
package com.brirador.wygljava.activity;

import android.os.Bundle;
import android.view.Window;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equipBuild.MaintainPlanE_Save;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.UploadTask;

import java.util.List;

public class BaseActivityUpload extends BaseActivity implements UploadTask.UploadTaskImplements, UploadTask.DownloadImplements {

	public UploadTask mHttpUpload;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature can only be requested before the base class installs the decor.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Each resume replaces the task, so the field refers to the one from the latest resume, and
	 * that is the one onDestroy notifies.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//上传
		mHttpUpload = new UploadTask (this, this, this);
	}

	@Override
	protected void onDestroy() {
		if (mHttpUpload != null) {
			mHttpUpload.setPageDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String appCode) {
		super.onHttpSuccess(responseData, appCode);
	}
	@Override
	public void onHttpFailure(BaseResponseData responseData, String appCode) {
		super.onHttpFailure(responseData, appCode);
	}


	//---------------- 上传数据处理
	@Override
	public List Upload_GetList(ReturnCodeE return_E) {
		List list =null;

		return list;
	}

	@Override
	public BaseResponseData Upload_Do(List arylist) {
		BaseResponseData responseData = null;

		return responseData;
	}

	@Override
	public ReturnCodeE Upload_CallBack(List arylist) {
		ReturnCodeE return_E =null;

		return return_E;
	}

	@Override
	public ReturnCodeE Upload_CallBack(List arylist, long maxRowID) {
		ReturnCodeE return_E =null;

		return return_E;
	}

	@Override
	public List<PhotoE> Upload_GetFileList(List objlist,int FileKind, ReturnCodeE return_E) {
		List<PhotoE> list;
		String IDS = "";
		for (Object object : objlist) {
			// FileKind's decimal text chooses the record class: ending in 01 means the equipBuild
			// MaintainPlanE_Save, and anything else means the equip one. For example, 101 takes
			// the first branch and 102 the second.
			if (String.valueOf(FileKind).endsWith("01")) {
				MaintainPlanE_Save  obj = (MaintainPlanE_Save) object;
				// IDs are joined with commas, so records with ID 5 and 7 give "5,7".
				IDS += (IDS.length() > 0 ? "," : "") + obj.ID;
			}
			else {
				com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE_Save  obj = (com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE_Save) object;
				IDS += (IDS.length() > 0 ? "," : "") + obj.ID;
			}
		}
		B_Photo_Sql photoSql = new B_Photo_Sql(this);
		// The filter picks photos with IsUpload=0 whose ClientTableID is in that list and whose
		// FileKind matches, e.g. " and a.IsUpload=0 and a.ClientTableID In(5,7) and FileKind=101".
		String where =" and a.IsUpload=0 and a.ClientTableID In(" + IDS + ") and FileKind=" + FileKind;
		list = photoSql.GetByQuery(where, return_E);

		return list;
	}

	@Override
	public void onUpload_Err(String err) {
		// The toast and the HUD dismissal together end the progress display that the progress
		// callbacks keep updating.
		toastShow(err, 500);
		dialogDismiss();
	}

	@Override
	public void onUpload_Progress(String desc, int number, int total, int size) {
		// A size of zero or less returns without touching the HUD, which also keeps the division
		// below from dividing by zero.
		if (size <= 0) return;
		desc += "，共" + size + "条，已完成";
		int sizep = 0;
		// The percentage is number*100*total/size in integer division, capped at 100 once
		// number*total exceeds size. With number 2, total 10 and size 50 it gives 40%; number 6
		// gives 100%.
		if (number * total <= size) {
			sizep = (int)(number * 100 * total / size);
		}
		else {
			sizep = 100;
		}
		desc += String.valueOf(sizep) + "%";
		showLoadingMessage(desc, false, false);
	}
	@Override
	public void onUpload_Progress_File(String desc, int number, int total, int size, int fileCur, int fileTotal) {
		if (size <= 0) return;
		desc += "，共" + size + "条，已完成";
		int sizep = 0;
		if (number * total <= size) {
			sizep = (int)(number * 100 * total / size);
		}
		else {
			sizep = 100;
		}
		desc += String.valueOf(sizep) + "%";
		// The attachment line is added only when fileTotal is positive; 3 of 4 files gives 3*100/4
		// = 75%.
		if (fileTotal > 0) {
			desc += "\n正在上传附件，共" + fileTotal + "条，已完成";
			desc += String.valueOf(fileCur * 100 / fileTotal) + "%";
		}

		showLoadingMessage(desc, false, false);
	}

	@Override
	public void onUpload_Succ(String desc) {
		toastShow(desc, 500);
		dialogDismiss();
	}

	// -----下载数据处理
	@Override
	public List<JSONObject> Down_GetList(List<JSONObject> objlist, ReturnCodeE return_E) {
		return null;
	}
	@Override
	public List<JSONObject> Down_GetIDList(ReturnCodeE return_E) {
		return null;
	}
	@Override
	public ReturnCodeE Down_Save(List<JSONObject> objList) {
		ReturnCodeE return_E =null;

		return return_E;
	}

	@Override
	public void onDown_Progress(String desc, int number, int total, int size) {
		if (size <= 0) return;
		desc += "，共" + size + "条，已完成";
		int sizep = 0;
		// Same percentage rule as upload progress: number 2, total 10, size 50 gives 40%, and the
		// value is capped at 100.
		if (number * total <= size) {
			sizep = (int)(number * 100 * total / size);
		}
		else {
			sizep = 100;
		}
		desc += String.valueOf(sizep) + "%";
		showLoadingMessage(desc, false, false);
	}
	@Override
	public void onDown_Err(String err) {
		// Download errors, like upload errors, toast the text and close the progress HUD.
		toastShow(err, 500);
		dialogDismiss();
	}
	@Override
	public void onDown_Succ(String desc) {
		toastShow(desc, 500);
		dialogDismiss();
	}


}
