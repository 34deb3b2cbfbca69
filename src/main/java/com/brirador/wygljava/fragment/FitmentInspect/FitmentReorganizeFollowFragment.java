/*
 * Lists the follow-up entries of one reorganize record and lets the user add a new entry with a
 * remark and photos. The record comes from the hosting FitmentReorganizeDetail activity.
 * runRunnableGetFollowList requests the list through mHttpTask, and onHttpSuccess parses the
 * "204115" reply into lstFollow. bindData then refreshes the list and decides whether the add
 * entry shows. In the dialog, both buttons go through doUpload, which stores the remark, file
 * names and status in fields before starting mHttpUpload; the Upload_ hooks read those fields.
 * After a successful upload the list is reloaded and scrolled to its end.
 */
package com.brirador.wygljava.fragment.FitmentInspect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.fitmentInspect.FitmentReorganizeDetail;
import com.brirador.wygljava.adapter.GridHttpImgAdapter;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.fitmentInspect.B_FitmentInspect;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.common.SystemFileE;
import com.brirador.wygljava.agent.data.entity.fitmentInspect.FitmentInspectReorganizeE;
import com.brirador.wygljava.agent.data.entity.fitmentInspect.FitmentInspectReorganizeFollowE;
import com.brirador.wygljava.agent.data.entity.fitmentInspect.FitmentInspectReorganizeFollowSaveE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.UploadTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.fragment.BaseFragmentUpload;
import com.brirador.wygljava.views.basic_views.FullSizeGridView;
import com.brirador.wygljava.views.basic_views.ImageActivity;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FitmentReorganizeFollowFragment extends BaseFragmentUpload {
	private PullToRefreshListView lsvFollow;
	private TextView txvNoFollow;
	private LinearLayout lnlFollow;
	private List<FitmentInspectReorganizeFollowE> lstFollow;
	private FitmentInspectReorganizeE fitmentInspectReorganize;
	/**
	 * Passed to runRunnableUpload and stamped by Upload_GetFileList onto every PhotoE as its
	 * FileKind.
	 */
	private final short FILE_KIND=92;
	private ReturnCodeE rc=new ReturnCodeE();
	private B_FitmentInspect bllOn = new B_FitmentInspect();
	private MediaTakerGridView gvPhotos;
	/**
	 * This field and the two after it hold the last submitted dialog's values; doUpload writes
	 * them and the Upload_ hooks read them.
	 */
	private String followRemark="";
	private List<String> lstFileName=new ArrayList<>();
	private int followStatus=0;
	/**
	 * Set by onUpload_Succ and cleared by bindData, so only the reload after an upload scrolls to
	 * the end.
	 */
	private boolean isUpload=false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fitment_reorganize_follow,container, false);
		initView(view);
		initData();
		return view;
	}
	
	private void initView(View view){
		lsvFollow = (PullToRefreshListView) view.findViewById(R.id.lsvFollow);
		// getLoadingLayoutProxy(true, false) selects only the pull-down header, so only its label
		// changes.
		lsvFollow.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		txvNoFollow = (TextView) view.findViewById(R.id.txvNoFollow);
		lnlFollow=(LinearLayout) view.findViewById(R.id.lnlFollow);
		// Stays hidden until the first list result reaches bindData, which decides whether a new
		// follow-up may be added.
		lnlFollow.setVisibility(View.GONE);
	}
	
	private void initData(){
		fitmentInspectReorganize=((FitmentReorganizeDetail)getActivity()).getFitmentInspectReorganize();
		lstFollow=new ArrayList<>();
		// The adapter wraps lstFollow itself; onHttpSuccess clears and refills that same list and
		// bindData notifies the adapter, so the list instance must not be replaced.
		adp=new FollowAdapter(getActivity(), lstFollow);
		lsvFollow.setAdapter(adp);
		runRunnableGetFollowList();
	}

	@Override
	public void onResume() {
		super.onResume();
		lsvFollow.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				runRunnableGetFollowList();
			}
		});
		lnlFollow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
	}

	private void showDialog(){
		// The dialog is shown before its content is set. Clearing FLAG_ALT_FOCUSABLE_IM lets the
		// EditText in the custom view bring up the soft keyboard.
		AlertDialog dialog = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_TRADITIONAL).show();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view=inflater.inflate(R.layout.basic_dialog_fitment_reorganize_follow, null);
		setDialogView(dialog, view);
		dialog.setContentView(view);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}
	
	private void setDialogView(final AlertDialog dialog,View view){
		final EditText edtInput=(EditText) view.findViewById(R.id.edtInput);
		// Kept in a field, and set only here, so onActivityResult can hand camera or picker
		// results to this dialog's grid.
		gvPhotos=(MediaTakerGridView)view.findViewById(R.id.gvPhotos);
		TextView txvFollow = (TextView) view.findViewById(R.id.txvFollow);
		TextView txvReworked = (TextView) view.findViewById(R.id.txvReworked);
		// This local adapter hides the field of the same name; it collects the chosen photos whose
		// file names go to doUpload.
		final GridImageAdapter adp = new GridImageAdapter(getActivity(), new ArrayList());
		gvPhotos.setMeidaAdapter(getActivity(), true, true, false, false, 3, adp);
		txvFollow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Status 0 marks a plain follow-up.
				doUpload(dialog, edtInput.getText().toString().trim(), adp.getFileNames(), 0);
			}
		});
		txvReworked.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Status 1 marks the item as reworked; rows show it with the reworked label and
				// green tag, and it hides the add entry.
				doUpload(dialog, edtInput.getText().toString().trim(), adp.getFileNames(), 1);
			}
		});
	}
	
	private void doUpload(AlertDialog dialog,String followRemark,List<String> lstFileName,int followStatus){
		// A remark that is empty after trimming stops here: the dialog stays open and no field
		// changes.
		if (TextUtils.isEmpty(followRemark)) {
			toastShow("请填写备注！", Toast.LENGTH_SHORT);
			return;
		}
		this.followRemark=followRemark;
		this.lstFileName=lstFileName;
		this.followStatus=followStatus;
		// The fields must be set before this call, because the upload hooks read them rather than
		// parameters; the dialog closes as soon as the upload starts, not when it succeeds.
		mHttpUpload.runRunnableUpload("正在提交", 1, FILE_KIND);
		dialog.dismiss();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	private void runRunnableGetFollowList(){
		showLoadingMessage();
		BaseRequestBean<B_FitmentInspect> request=new BaseRequestBean<>();
		request.t=new B_FitmentInspect();
		// Uses the record's ID, so the record from the activity must be non-null by now.
		request.Data=request.t.getFitmentReorganizeFollowList(fitmentInspectReorganize.ID);
		mHttpTask.doRequest(request);
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String mothed) {
		super.onHttpSuccess(responseData, mothed);
		// Only the list reply is handled here; clearing first makes a refresh replace the old
		// entries instead of appending to them.
		if (mothed.equals("204115")) {
			lstFollow.clear();
			List<JSONObject> lst=responseData.Record;
			if (lst !=null && !lst.isEmpty()) {
				for (int i = 0; i < lst.size(); i++) {
					JSONObject jo=lst.get(i);
					FitmentInspectReorganizeFollowE e=JSON.parseObject((jo).toJSONString(), FitmentInspectReorganizeFollowE.class);
					lstFollow.add(e);
				}
			}
			bindData();
		}
	}
	
	@Override
	public void onHttpFinish() {
		// Ends the pull-to-refresh animation at once, but closes the loading dialog only after 500
		// ms.
		lsvFollow.onRefreshComplete();
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				dialogDismiss();
			}
		}, 500);
	}
	
	private void bindData(){
		adp.notifyDataSetChanged();
		txvNoFollow.setVisibility(lstFollow.isEmpty()?View.VISIBLE:View.GONE);
		if (isUpload) {
			isUpload=false;
			// Posted to the list so the scroll runs after the new rows are laid out; position
			// getCount() targets the end of the list.
			lsvFollow.post(new Runnable() {
				
				@Override
				public void run() {
                        ((ListView) lsvFollow.getRefreshableView()).smoothScrollToPosition(adp.getCount());
				}
			});
		}
		// the follow entry is hidden once the latest follow marks the item as reworked
		if (lstFollow.isEmpty()||lstFollow.get(lstFollow.size()-1).FollowStatus!=1) {
			lnlFollow.setVisibility(View.VISIBLE);
		}else {
			lnlFollow.setVisibility(View.GONE);
		}
	}

	@Override
	public List Upload_GetList(ReturnCodeE re) {
		// Returns exactly one save entity, built from the current user, the current time and the
		// stored dialog fields.
		List lst = new ArrayList<>();
		FitmentInspectReorganizeFollowSaveE e=new FitmentInspectReorganizeFollowSaveE();
		e.FitmentCheckDetailID=fitmentInspectReorganize.ID;
		e.FollowUserID= LocalStoreSingleton.getInstance().getUserId();
		e.FollowDate=DataUtils.getNowToFormatLong();
		e.FollowStatus=followStatus;
		e.Remark=followRemark;
		lst.add(e);
		return lst;
	}

	@Override
	public BaseResponseData Upload_Do(List lst) {
		BaseRequestBean request = null;
		// Takes only element 0, matching the single entity from Upload_GetList, and sends it
		// synchronously.
		request = bllOn.addReorganizeFollow((FitmentInspectReorganizeFollowSaveE) lst.get(0));
		return mHttpTask.doSyncRequest(request);
	}
	
	@Override
	public List<PhotoE> Upload_GetFileList(List lst, int FileKind, ReturnCodeE re) {
		// The saved follow is read from record 0 of the shared UploadTask response to get its ID;
		// with no records a new empty entity is used instead. Every photo is linked to that ID,
		// and FileIndex follows lstFileName order, e.g. three names get 0, 1 and 2.
		FitmentInspectReorganizeFollowE e=UploadTask.responseData.Record!=null && !UploadTask.responseData.Record.isEmpty()
				? JSON.parseObject(((JSONObject)UploadTask.responseData.Record.get(0)).toJSONString(), FitmentInspectReorganizeFollowE.class)
				:new FitmentInspectReorganizeFollowE();
				List<PhotoE> lstPhoto = new ArrayList<>();
				for (int i = 0; i < lstFileName.size(); i++) {
					PhotoE photoE = new PhotoE();
					photoE.FileName = lstFileName.get(i);
					photoE.FileKind = (short)FileKind;
					photoE.ClientTableID=e.ID;
					photoE.ServerTableID=e.ID;
					photoE.FileIndex = i;
					lstPhoto.add(photoE);
				}
		return lstPhoto;
	}
	
	@Override
	public ReturnCodeE Upload_CallBack(List lst) {
		return super.Upload_CallBack(lst);
	}
	
	@Override
	public void onUpload_Succ(String msg) {
			toastShow(msg, 500);
		// Set before the reload, so the bindData call it triggers scrolls to the new entry.
		isUpload=true;
		runRunnableGetFollowList();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the dialog grid so the picked or captured media is added.
		gvPhotos.getMeidaPath(requestCode, resultCode, data);
	}
	
	private FollowAdapter adp;
	
	/**
	 * Renders the follow entries as a timeline and loads each entry's photo IDs in the background,
	 * keeping them in mapPhotoIDs by file ID.
	 */
	public class FollowAdapter extends ArrayAdapter<FitmentInspectReorganizeFollowE> {
		private LayoutInflater INFLATER;
		List<FitmentInspectReorganizeFollowE> lst;
		
		private GridHttpImgAdapter imgAdapter;
		/**
		 * Maps a file ID to its photo IDs; it is written from the worker threads started by each
		 * bind, hence the concurrent map.
		 */
		private Map<Long, List<Long>> mapPhotoIDs = new ConcurrentHashMap<>();
		private FileTask fileTask;
		
		public FollowAdapter(Context context,
				List<FitmentInspectReorganizeFollowE> lst) {

			super(context, 0, lst);
			INFLATER = LayoutInflater.from(context);
			this.lst=lst;
			// Uses the outer getActivity(), so the adapter must be built while the fragment is
			// attached.
			fileTask=new FileTask(getActivity(),mHttpTask);
		}
		@Override
		public int getCount() {
			return lst.size();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FitmentInspectReorganizeFollowE item = getItem(position);
			ViewHolder mHolder;
			if (convertView == null) {
				convertView = INFLATER.inflate(R.layout.basic_list_item_fitmentinspect_reorganize_follow, parent, false);
				mHolder = new ViewHolder();
				convertView.setTag(R.layout.basic_list_item_fitmentinspect_reorganize_follow, mHolder);
				mHolder.txvFollowStatus=(TextView) convertView.findViewById(R.id.txvFollowStatus);
				mHolder.txvFollowUserName=(TextView) convertView.findViewById(R.id.txvFollowUserName);
				mHolder.txvFollowDate=(TextView) convertView.findViewById(R.id.txvFollowDate);
				mHolder.txvRemark=(TextView) convertView.findViewById(R.id.txvRemark);
				mHolder.gvPhotos = (FullSizeGridView) convertView.findViewById(R.id.gvPhotos);
				mHolder.txvTag = (TextView)convertView.findViewById(R.id.txvTag);
				mHolder.viewTag1=convertView.findViewById(R.id.viewTag1);
				mHolder.viewTag2=convertView.findViewById(R.id.viewTag2);
				mHolder.viewDivider=convertView.findViewById(R.id.viewDivider);
			} else {
				mHolder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_fitmentinspect_reorganize_follow);
			}
			
			mHolder.txvFollowStatus.setText(item.FollowStatus==1?"已整改":"跟进");
			mHolder.txvFollowUserName.setText(item.FollowUserName);
			mHolder.txvFollowDate.setText(DataUtils.getDateTimeFormatLong(item.FollowDate));
			mHolder.txvRemark.setText(item.Remark);
			// Each bind starts a thread; on a recycled row a late result from an earlier bind is
			// dropped so it does not overwrite the grid of the current item.
			setGridView(item.fileID, mHolder.gvPhotos);
			
			mHolder.txvTag.setBackgroundResource(item.FollowStatus==1?R.drawable.fitment_reorganize_follow_tag_green:R.drawable.fitment_reorganize_follow_tag_orange);
			mHolder.viewTag1.setVisibility(position==0?View.INVISIBLE:View.VISIBLE);
			mHolder.viewTag2.setVisibility(item.FollowStatus==1?View.INVISIBLE:View.VISIBLE);
			// The divider is hidden on the last row; with three entries, row 0 has no top line and
			// row 2 has no divider.
			mHolder.viewDivider.setVisibility(position==lst.size()-1?View.INVISIBLE:View.VISIBLE);
			return convertView;
		}
		
		private void setGridView(final long fileID,final FullSizeGridView gvPhotos){
			gvPhotos.setTag(R.id.gvPhotos, fileID);
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// photo ids are cached per file id so each row loads them only once
					List<Long> lstLong;
					if (mapPhotoIDs.containsKey(fileID)) {
						lstLong = mapPhotoIDs.get(fileID);
					} else {
						final List<SystemFileE> lstSysfile = fileTask.getFileList(fileID);
						lstLong = new ArrayList<>();
						for (SystemFileE e : lstSysfile) {
							lstLong.add(e.ID);						
						}
						mapPhotoIDs.put(fileID, lstLong);
					}
					final List<Long> lstFinal = lstLong;
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							if (!Long.valueOf(fileID).equals(gvPhotos.getTag(R.id.gvPhotos))) {
								return;
							}
							// The field is overwritten on each bind; each grid keeps the adapter
							// it was given.
							imgAdapter = new GridHttpImgAdapter(getActivity(), lstFinal);
							gvPhotos.setAdapter(imgAdapter);
							// The listener gets this row's own ID list, so a tap opens
							// ImageActivity with that entry's photos.
							setonGridItemClick(gvPhotos,lstFinal);
						}
					});
				}
			}).start();
		}
		
		private void setonGridItemClick(FullSizeGridView gridView,final List<Long> lstLong){
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The IDs are joined with commas, e.g. 4 and 7 give "4,7"; Position is the
					// tapped cell.
					String imgurl = "";
					for (int i=0;i<lstLong.size();i++){
						if (i == 0) {
							imgurl = String.valueOf(lstLong.get(i));
						}else {
							imgurl = imgurl + "," + lstLong.get(i);
						}
					}
					Intent intent = new Intent();
					intent.setClass(getActivity(), ImageActivity.class);
					intent.putExtra("Position", position);
					intent.putExtra("ImgUrls", imgurl);
					startActivity(intent);
				}
			});
		}
		
		/**
		 * Cached per row view so recycled rows skip the findViewById lookups.
		 */
		private class ViewHolder {
			public TextView txvFollowStatus,txvFollowUserName,txvFollowDate,txvRemark,txvTag;
			public FullSizeGridView gvPhotos;
			public View viewTag1,viewTag2,viewDivider;
		}
	}
}
