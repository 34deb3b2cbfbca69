/*
 * Uploads a list of files to Qiniu storage one after another and reports the server-assigned keys,
 * or an error message, to a listener. doUpload(token, files, listener) resets the shared token,
 * files, keys and uploadIndex and starts file 0. Each successful completion appends a key and
 * starts the next file, so files upload strictly in order. A missing file or a failed upload ends
 * the batch with null keys, and a spinner dialog on the UI thread shows per-file progress until
 * onFinish dismisses it. A new call replaces the shared state, so one instance runs one batch at a
 * time.
 */
package com.brirador.wygljava.agent.helper;

import android.app.Activity;
import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.Zone;

import info.wangchen.simplehud.R;
import info.wangchen.simplehud.SimpleHUDDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QiniuUploadHelper  {

	private Activity context ;

	private String token ;
	private List<File> files ;

	private List<String>keys ;

	private OnUploadListener listener ;

	public static interface OnUploadListener{
		void result(List<String> fileUrl,String failMessage) ;
	}
	
	/**
	 * Index of the file being uploaded; it also counts the files finished and drives the progress
	 * percentage.
	 */
	private int uploadIndex ;

	// 设置conf参数
	private Configuration config;
	private UploadManager uploadManager ;

	public QiniuUploadHelper(Activity context) {
		this.context = context ;
		init();
	}

	private void init() {
		// Files over the 1 MB threshold are sent in 512 KB chunks; smaller ones go in a single
		// request.
		config = new Configuration.Builder()
				// chunkSize 分片上传时，每片的大小
				.chunkSize(512 * 1024)
				// 启用分片上传阀值
				.putThreshhold(1 * 1024 * 1024)
				// 连接超时
				.connectTimeout(10)
				// 服务器响应超时
				.responseTimeout(60)
				// 设置区域，指定不同区域的上传域名、备用域名、备用IP。
				.zone(Zone.zone0)
				.build();
		uploadManager = new UploadManager(config) ;
	}

	public void doUpload(String token, List<File> files, OnUploadListener listener){
		this.listener = listener ;
		// A null or empty list finishes at once with an empty key list and an empty message,
		// without showing the dialog.
		if(null == files || files.isEmpty()){
			onFinish(new ArrayList<String>(),"");
			return;
		}
		this.token = token ;
		this.files = files ;
		keys = new ArrayList<String>() ;

		uploadIndex = 0 ;
		doUpload(uploadIndex);
	}

	private void doUpload(int index){
		showLoadingMessage(index);
		File file = files.get(index);
		if(!file.exists()){
			onFinish(null,"文件不存在");
			return;
		}
		// A null key lets the server choose the key, which is read back from the response.
		uploadManager.put(file, null, token, getUpCompletionHandler(),getUploadOptions());
	}



	private UploadOptions getUploadOptions(){
		// The progress handler is empty, so the dialog only moves when a whole file completes.
		return new UploadOptions(null, null, false,
				new UpProgressHandler(){
					public void progress(String key, double percent){
					}
				}, null);
	}

	private UpCompletionHandler getUpCompletionHandler(){
		return new UpCompletionHandler(){
			public void complete(String key, ResponseInfo info, JSONObject res){
				Log.d("qiniu",key + ",\r\n " + info + ",\r\n " + res);
				if(info.isOK()){
					// If the response lacks "key", an empty string is still added, so keys keeps
					// one entry per uploaded file.
					String newKey = "" ;
					try {
						newKey = res.getString("key");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					keys.add(newKey) ;
					uploadIndex ++ ;
					// Once keys matches files in size the last file is done; for 3 files this
					// shows 100% and reports all 3 keys.
					if(keys.size() < files.size()){
						doUpload(uploadIndex);
					}else{
						showLoadingMessage(uploadIndex);
						onFinish(keys,"") ;
					}
				}else{
					// Keys already uploaded in this batch are not reported on failure.
					onFinish(null,info.error);
				}
			}
		} ;
	}

	private void onFinish(List<String> keys,String failMessage){
		dialogDismiss();
		if(listener != null ){
			listener.result(keys, failMessage);
		}
	}

	private SimpleHUDDialog dialog  ;
	public void showLoadingMessage(final int uploadIndex) {
		if(context == null){
			return ;
		}
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(dialog == null){
					dialog = SimpleHUDDialog.createDialog(context);
					dialog.setImage(context, R.drawable.simplehud_spinner) ;
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
				}
				// Uses integer division: with 3 files, indexes 0, 1, 2 and 3 show 0%, 33%, 66% and
				// 100%.
				dialog.setMessage("正在上传..."+uploadIndex * 100 / files.size() + "%");
				if(!dialog.isShowing()){
					dialog.show();
				}
			}
		});

	}

	public void dialogDismiss(){
		if(dialog == null || context == null){
			return ;
		}
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
				// Clearing the reference makes the next batch build a fresh dialog.
				dialog = null ;
			}
		});
	}

}
