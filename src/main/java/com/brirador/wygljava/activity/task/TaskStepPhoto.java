/*
 * Shows the photos and remark of one task step and, when editable, saves them. initData builds a
 * TaskStepE from the intent extras. It picks a read-only grid (save hidden) or an editable one,
 * then fills the grid from the local photo table, or offers a download when the local count does
 * not match the step's FileCount. Save checks the remark and files, then starts the upload helper.
 * The Upload_* overrides supply the step, send it to the server, store the grid files under the
 * step ID and return the files not yet uploaded.
 */
package com.brirador.wygljava.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.task.B_Task;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.task.TaskStepE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**任务步骤照片*/
public class TaskStepPhoto extends BaseActivityUpload 
{
	private TextView txvTitle;
	private Button btnSave;
	private ImageButton imgDown;
	
	private EditText txtRemark;
	private MediaTakerGridView gvPhotos;
	private TextView txvItemName;
	private GridImageAdapter adp;
	private LinearLayout lnlTopBack;

	/**
	 * Kind code passed to the local photo lookup, the download and the upload, so photos saved and
	 * read by this screen all share one kind.
	 */
	private short FILE_KIND=70;
	private TaskStepE step;
	
	/**
	 * When false, the screen is read-only: save is hidden and the grid uses the fixed-size
	 * drawable-ID adapter.
	 */
	private boolean IsLast;
	private B_Photo_Sql bPhotoDB;
	private B_Task BT=new B_Task();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.a_task_step_photo); 
        // Must exist before initData, which queries the local photo table.
        bPhotoDB=new B_Photo_Sql(this);
        initView();
        initData();
	}

	private void initView() 
	{
		lnlTopBack=(LinearLayout)findViewById(R.id.lnlTopBack);
		txvTitle=(TextView)findViewById(R.id.txvTopTitle);
		btnSave=(Button)findViewById(R.id.btnSave);
		txtRemark=(EditText)findViewById(R.id.txtRemark);
		gvPhotos=(MediaTakerGridView)findViewById(R.id.gvPhotos);
		txvItemName=(TextView)findViewById(R.id.txvItemName);
		imgDown=(ImageButton)findViewById(R.id.imgDown);
	}
	
	@Override  
    protected void onResume()
	{  
		super.onResume(); 
		//返回
		lnlTopBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//下载
		imgDown.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				runRunnable();
			}
		});
		//保 存 
		btnSave.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// A remark and at least one grid file are both required before anything is sent.
				if(txtRemark.getText().toString().trim().isEmpty()){
					toastShow("请输入问题描述", Toast.LENGTH_SHORT);
					return;
				}
				// adp is always assigned in initData, so it is non-null by the time the button can
				// be clicked.
				if(adp.getFileNames().size()<=0){
					toastShow("请添加附件", Toast.LENGTH_SHORT);
					return;
				}
				// Starts the upload helper with this screen's file kind; the Upload_* overrides
				// below feed it.
				mHttpUpload.runRunnableUpload("正在创建任务", 1, FILE_KIND);
			}
		});
	}

	private void initData() 
	{
		Intent intent=this.getIntent();
		IsLast = intent.getBooleanExtra("IsLast", false);
		step=new TaskStepE();
		step.ID=intent.getLongExtra("ID", 0);
		step.StepName=intent.getStringExtra("StepName");
		step.OpRemark=intent.getStringExtra("OpRemark");
		step.FileCount=intent.getIntExtra("FileCount", 0);
		step.FileID=intent.getLongExtra("FileID", 0);

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// OpDate records when the screen was opened, not when save is pressed.
		step.OpDate=df.format(new Date());
			
		// The extra is read as an int and narrowed to a byte.
		step.StepStatus=(byte)intent.getIntExtra("StepStatus", 0);
		step.OpUserID=intent.getLongExtra("OpUserID", 0);
		step.TaskID=intent.getLongExtra("TaskID", 0);
		
		txvTitle.setText("任务照片");
		txvItemName.setVisibility(View.GONE);
		txtRemark.setText(step.OpRemark);
		
		if (!IsLast) {	
			//照片不可删除
			btnSave.setVisibility(View.GONE);
			ArrayList<Integer> drawableIDs=new ArrayList<Integer>();
		    adp=new GridImageAdapter(this, drawableIDs,80,80);
		    gvPhotos.setMeidaAdapter(this,true,true,
					false/*视频不能多选*/, false,
					5, adp, true);
		}
		else {
			ArrayList<String> filePaths=new ArrayList<String>();
			adp=new GridImageAdapter(this, filePaths);
		    gvPhotos.setMeidaAdapter(this,true,true,
		    		false/*视频不能多选*/, false,
		    		5/*最大照片数*/, adp);
		}
	    
	    List<String> photoPath = bPhotoDB.GetPhotoNameList(step.ID, FILE_KIND);
	    // Local photos are shown only when their count equals FileCount exactly. For example,
	    // FileCount 3 with 2 local files hides the grid and shows the download button. FileCount 0
	    // with no local files leaves an empty, visible grid.
	    if(photoPath.size()>0 && photoPath.size()==step.FileCount){
	    	for(int i=0;i<photoPath.size();i++){
	    		adp.addOneItem(photoPath.get(i));
	    	}
	    	adp.notifyDataSetChanged();
	    }else{
	    	if(step.FileCount>0){
	    		imgDown.setVisibility(View.VISIBLE);
	    		gvPhotos.setVisibility(View.GONE);
	    	}
	    }
	}

	//下载附件
	private void runRunnable() {
		// On success the downloaded paths go into the grid, and the download button is swapped
		// back for the grid.
		FileTask fTask=new FileTask(this, mHttpTask,new FileTask.OnSuccListener(){
			@Override
			public void onSucc(List<String> paths) {
				adp.addItems(paths);
				adp.notifyDataSetChanged();
				imgDown.setVisibility(View.GONE);
	    		gvPhotos.setVisibility(View.VISIBLE);
			}
		},null);
		fTask.downloadByFileID(step.ID,step.FileID,FILE_KIND);
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public List Upload_GetList(ReturnCodeE rc) {
		List datas=new ArrayList();
		// The remark is read again at upload time, so edits made after validation are included.
		step.OpRemark = txtRemark.getText().toString().trim();
		datas.add(step);
		return datas;
	}
	@SuppressWarnings("rawtypes")
	@Override
	public BaseResponseData Upload_Do(List datas) {
		// Sends the first element, which Upload_GetList always sets to this step.
		BaseRequestBean http = BT.saveTaskStep((TaskStepE)datas.get(0));
		// 请求网络上传
		BaseResponseData result = mHttpTask.doSyncRequest(http);
		if (result.isSuccess()) {
			List array=result.Record;
			if(array!=null && !array.isEmpty()){
				// Takes the server-assigned ID from the first returned record. Upload_GetFileList
				// keys the saved photos by step.ID, so they follow this new ID.
				step.ID=((JSONObject)array.get(0)).getLongValue("ID");
			}
		}
		return result;
	}
	@SuppressWarnings("rawtypes")
	@Override
	public List<PhotoE> Upload_GetFileList(List datas, int fileKind,
			ReturnCodeE rc) {
		PhotoE photo = new PhotoE();
		photo.ClientTableID=step.ID;
		photo.ServerTableID=step.ID;
		photo.IsUpLoad=0;
		photo.FileKind=(short)fileKind;
		
		// Reassigning rc changes only this method's reference. A failed save is reported by a
		// toast, and the query below still runs.
		rc = bPhotoDB.Save(photo, adp.getFileNames());
		if(rc.Code<=0){
			toastShow(rc.Summary, Toast.LENGTH_SHORT);
		}
		// Returns every not-yet-uploaded photo of this kind for the step, including any saved by
		// earlier attempts.
		return bPhotoDB.GetByQuery(" and a.IsUpload=0 and a.ClientTableID = " +step.ID + 
				" and FileKind="+fileKind, rc);
	}
	@Override
	public ReturnCodeE Upload_CallBack(List fileList) {
		return super.Upload_CallBack(fileList);
	}
	@Override
	public void onUpload_Succ(String msg) {
		toastShow(msg,500);
		dialogDismiss();
		setResult(RESULT_OK);
		finish();
	}
	@Override
	public void onHttpSuccess(BaseResponseData response, String msg) {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		gvPhotos.getMeidaPath(requestCode, resultCode, data);
	}
}
