/*
 * Shows one reorganize record read-only: the record's texts and its attached photos. The record is
 * taken from the hosting FitmentReorganizeDetail activity. onCreateView binds the views first,
 * then initData fills the texts and starts setGridView. setGridView fetches the photo file IDs on
 * a worker thread into lstLong and posts the grid adapter back through mHandler. The click
 * listener set in onResume reads the same lstLong to open ImageActivity at the tapped photo.
 */
package com.brirador.wygljava.fragment.FitmentInspect;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.fitmentInspect.FitmentReorganizeDetail;
import com.brirador.wygljava.adapter.GridHttpImgAdapter;
import com.brirador.wygljava.agent.data.entity.common.SystemFileE;
import com.brirador.wygljava.agent.data.entity.fitmentInspect.FitmentInspectReorganizeE;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.FullSizeGridView;
import com.brirador.wygljava.views.basic_views.ImageActivity;

import java.util.ArrayList;
import java.util.List;

public class FitmentInspectInfoFragment extends BaseFragment {
	private TextView txvHouseName,txvItemContent,txvItemResult,
		txvReworkLimit,txvReworkMode,txvReworkRequest,txvContent;
	private FullSizeGridView gvPhotos;
	private String[] reworkModeName=new String[]{"劝说制止","书面温馨提示","整改通知书","报告相关部门"};
	/**
	 * Indexed directly by ItemResult, so index 0 is an empty label and 1 and 2 carry the two
	 * result names.
	 */
	private String[] itemResultName=new String[]{"","正常","异常"};
	/**
	 * Photo file IDs filled by the worker thread in setGridView; the grid adapter and the click
	 * handler both read this one list.
	 */
	private List<Long> lstLong=new ArrayList<>();
	private GridHttpImgAdapter imgAdapter;
	private FileTask fileTask;
	private FitmentInspectReorganizeE fitmentInspectReorganize;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fitment_inspect_info,container, false);
		initView(view);
		initData();
		return view;
	}
	
	private void initView(View view){
		txvHouseName = (TextView) view.findViewById(R.id.txvHouseName);
		txvItemContent = (TextView) view.findViewById(R.id.txvItemContent);
		txvItemResult = (TextView) view.findViewById(R.id.txvItemResult);
		txvReworkLimit = (TextView) view.findViewById(R.id.txvReworkLimit);
		txvReworkMode = (TextView) view.findViewById(R.id.txvReworkMode);
		txvReworkRequest = (TextView) view.findViewById(R.id.txvReworkRequest);
		txvContent = (TextView) view.findViewById(R.id.txvContent);
		gvPhotos = (FullSizeGridView) view.findViewById(R.id.gvPhotos);
	}
	
	private void initData(){
		// The host must be a FitmentReorganizeDetail, or the cast throws ClassCastException; a
		// null record leaves every view as inflated and loads no photos.
		fitmentInspectReorganize=((FitmentReorganizeDetail)getActivity()).getFitmentInspectReorganize();
		if (fitmentInspectReorganize!=null) {
			txvHouseName.setText(fitmentInspectReorganize.HouseName);
			txvItemContent.setText(fitmentInspectReorganize.ItemContent);
			txvItemResult.setText(itemResultName[fitmentInspectReorganize.ItemResult]);
			txvReworkLimit.setText(DataUtils.getDateTimeFormatShort(fitmentInspectReorganize.ReworkLimit));
			// Example: ReworkMode 3 gives index 2, the third name; ReworkMode 0 gives index -1 and
			// 5 gives index 4, and both show an empty text.
			txvReworkMode.setText(fitmentInspectReorganize.ReworkMode-1>=0 && fitmentInspectReorganize.ReworkMode-1<reworkModeName.length ? reworkModeName[fitmentInspectReorganize.ReworkMode-1]:"");
			txvReworkRequest.setText(fitmentInspectReorganize.ReworkRequest);
			txvContent.setText(fitmentInspectReorganize.Content);
			setGridView();
		}
	}
	private void setGridView(){
		fileTask = new FileTask(getActivity(), mHttpTask);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// getFileList is called on this worker thread and its result is used at once, so
				// it returns the list synchronously.
				final List<SystemFileE> lstSysfile = fileTask.getFileList(fitmentInspectReorganize.PhotoAnnex);
				lstLong.clear();
				for (SystemFileE e : lstSysfile) {
					lstLong.add(e.ID);
				}
				// Building the adapter and setting it on the grid go through mHandler, so the grid
				// is changed from the handler's thread and not from this worker.
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						imgAdapter = new GridHttpImgAdapter(getActivity(), lstLong);
						gvPhotos.setAdapter(imgAdapter);
					}
				});
			}
		}).start();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// On each tap all IDs are joined with commas, e.g. 5, 8, 9 gives "5,8,9". Position is the
		// tapped cell, so ImageActivity can open at that image.
		gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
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
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
}
