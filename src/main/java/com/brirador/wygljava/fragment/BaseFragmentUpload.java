/*
 * A fragment base that owns an UploadTask and answers both its upload and its download callbacks.
 * A fresh task is built on every resume with this fragment as both listeners, and the latest one
 * is told on destroy that the page is gone. The list, send, save and callback hooks return null
 * here for subclasses to replace. Upload_GetFileList queries the photos still waiting to upload
 * for the rows given. Progress is shown as a percentage in the loading message, and errors and
 * success close the dialog after a toast. Download events reuse the upload display.
 */
package com.brirador.wygljava.fragment;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.UploadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment counterpart of activity.BaseActivityUpload: holds the upload task of the fragment
 * (mHttpUpload, made on each resume) and shows its progress and result.
 */
public class BaseFragmentUpload extends BaseFragment implements UploadTask.UploadTaskImplements, UploadTask.DownloadImplements {

	/**
	 * Replaced on every onResume, so it always refers to the task made on the latest resume;
	 * onDestroy signals only that one.
	 */
	public UploadTask mHttpUpload;

	@Override
	public void onResume() {
		super.onResume();
		// The same fragment is passed twice, as the upload and the download listener, so both
		// kinds of event reach the handlers below.
		mHttpUpload = new UploadTask(getActivity(), this, this);
	}

	@Override
	public void onDestroy() {
		if (mHttpUpload != null) {
			// Tells the task the page is going away before the fragment itself is torn down.
			mHttpUpload.setPageDestroy();
		}
		super.onDestroy();
	}

	@Override
	public List Upload_GetList(ReturnCodeE return_E) {
		// Default hooks return null; a subclass that uploads or downloads overrides them.
		return null;
	}

	@Override
	public BaseResponseData Upload_Do(List arylist) {
		return null;
	}

	@Override
	public ReturnCodeE Upload_CallBack(List arylist) {
		return null;
	}

	@Override
	public ReturnCodeE Upload_CallBack(List arylist, long maxRowID) {
		return null;
	}

	/** The photos of the given rows (by their ID field) that are not uploaded yet. */
	@Override
	public List<PhotoE> Upload_GetFileList(List objlist, int FileKind, ReturnCodeE return_E) {
		StringBuilder ids = new StringBuilder();
		List<String> args = new ArrayList<>();
		for (Object object : objlist) {
			try {
				// Reads a public field named ID by reflection. A row without it, or whose ID does
				// not parse as a long, throws, is printed and skipped. For example, the string
				// "abc" is skipped, and a Long 42 becomes "42".
				Object id = object.getClass().getField("ID").get(object);
				args.add(String.valueOf(Long.parseLong(String.valueOf(id))));
				// One placeholder per accepted ID, comma-joined, so three rows give "?,?,?" and
				// stay in step with args.
				ids.append(ids.length() > 0 ? ",?" : "?");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (ids.length() == 0) {
			// With no usable IDs the clause becomes In(null), which in SQL matches no row, instead
			// of the invalid In().
			ids.append("null");
		}
		// FileKind is bound last because its placeholder follows the ID placeholders in the
		// clause.
		args.add(String.valueOf(FileKind));
		String where = " and a.IsUpload=0 and a.ClientTableID In(" + ids + ") and FileKind=?";
		return new B_Photo_Sql(getActivity()).GetByQuery(where, args.toArray(new String[0]), return_E);
	}

	@Override
	public void onUpload_Err(String err) {
		toastShow(err, 500);
		dialogDismiss();
	}

	@Override
	public void onUpload_Progress(String desc, int number, int total, int size) {
		// Nothing is shown for an empty batch, which also keeps percent from dividing by zero.
		if (size <= 0) return;
		showLoadingMessage(desc + "，共" + size + "条，已完成" + percent(number, total, size) + "%", false, false);
	}

	@Override
	public void onUpload_Progress_File(String desc, int number, int total, int size, int fileCur, int fileTotal) {
		if (size <= 0) return;
		desc += "，共" + size + "条，已完成" + percent(number, total, size) + "%";
		if (fileTotal > 0) {
			// fileTotal is checked first, so there is no division by zero. Three of four files
			// gives 75%.
			desc += "\n正在上传附件，共" + fileTotal + "条，已完成" + (fileCur * 100 / fileTotal) + "%";
		}
		showLoadingMessage(desc, false, false);
	}

	private static int percent(int number, int total, int size) {
		// Scales number*total against size and caps the result at 100. For example, number 2,
		// total 10 and size 50 give 20 <= 50, then 2000/50 = 40%. Integer division truncates
		// toward zero.
		return number * total <= size ? number * 100 * total / size : 100;
	}

	@Override
	public void onUpload_Succ(String desc) {
		toastShow(desc, 500);
		dialogDismiss();
	}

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
		return null;
	}

	@Override
	public void onDown_Progress(String desc, int number, int total, int size) {
		// Download progress, errors and success are shown exactly as upload ones.
		onUpload_Progress(desc, number, total, size);
	}

	@Override
	public void onDown_Err(String err) {
		onUpload_Err(err);
	}

	@Override
	public void onDown_Succ(String desc) {
		onUpload_Succ(desc);
	}
}
