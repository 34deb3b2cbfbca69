/*
 * Shows the read-only rectification part of the shared review record: deadline, both measures, a
 * rectified/not-rectified label and its photos. The photo IDs for FileID3 are fetched on a worker
 * thread, and the grid adapter is then created through mHandler. Tapping a photo opens
 * ImageActivity at that position, with every photo ID joined by commas.
 */
package com.brirador.wygljava.fragment.QualityReview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.qualityRecord.QualityRecordReviewItemMainActivity;
import com.brirador.wygljava.adapter.GridHttpImgAdapter;
import com.brirador.wygljava.agent.data.entity.common.SystemFileE;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.ImageActivity;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.ArrayList;
import java.util.List;

public class QualityReviewItemRectifyFragment extends BaseFragment{
	private TextView tv_isRevise;
	private TextView tv_date;
	private TextView tv_reviseMeasure;
	private TextView tv_correctMeasure;
	private MediaTakerGridView mgv_gvPhotos;
	private FileTask fileTaskRivise;
	/**
	 * File IDs of the rectification photos. They are filled on the worker thread and read by the
	 * adapter and the click listener.
	 */
	private List<Long> lstLong1 = new ArrayList<Long>(); 
	private GridHttpImgAdapter reviseImgAdapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_qualityrecord_review_item_rectify, container,false);
		initView(view);
		initData();
		return view;
	}

	private void initView(View view)
	{
		mgv_gvPhotos = (MediaTakerGridView)view.findViewById(R.id.mgv_gvPhotos);
		tv_isRevise = (TextView)view.findViewById(R.id.tv_isRevise);
		tv_date = (TextView)view.findViewById(R.id.tv_date);
		tv_reviseMeasure = (TextView)view.findViewById(R.id.tv_reviseMeasure);
		tv_correctMeasure = (TextView)view.findViewById(R.id.tv_correctMeasure);
	}
	
	private void initData()
	{
		tv_date.setText(DataUtils.getDateTimeFormatShort(QualityRecordReviewItemMainActivity.reviewDetailE.ReviseLimit));
		tv_reviseMeasure.setText(QualityRecordReviewItemMainActivity.reviewDetailE.ReviseMeasure);
		tv_correctMeasure.setText(QualityRecordReviewItemMainActivity.reviewDetailE.CorrectMeasure);
		
		String state = "";
		// Only an IsRevisedNoPass of 0 gives the rectified label. A value of 2 and any other value
		// give the not-rectified label.
		if(QualityRecordReviewItemMainActivity.reviewDetailE.IsRevisedNoPass == 2)
		{
			state = "未整改";
		}else if (QualityRecordReviewItemMainActivity.reviewDetailE.IsRevisedNoPass == 0) {
			state = "已整改";
		}else {
			state = "未整改";
		}
		tv_isRevise.setText(state);
		
		fileTaskRivise = new FileTask(getActivity(),mHttpTask);
		// getFileList runs off the calling thread. The adapter is built only after lstLong1 is
		// filled, so until then the grid has no adapter.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				List<SystemFileE> fileE = fileTaskRivise.getFileList(QualityRecordReviewItemMainActivity.reviewDetailE.FileID3);
				 // Cleared first so the list holds only the IDs from this fetch.
				 lstLong1.clear();
				 for (SystemFileE systemFileE : fileE) {
					 lstLong1.add(Long.valueOf(systemFileE.ID));
				}
				
				 mHandler.post(new Runnable() {
					@Override
					public void run() {
						reviseImgAdapter = new GridHttpImgAdapter(getActivity(), lstLong1);
						mgv_gvPhotos.setAdapter(reviseImgAdapter);
					}
				});
				
			}
		}).start();
		
	
	}
	
	@Override
	public void onResume() {
		super.onResume();
		this.mgv_gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			
				// Joins the IDs with commas and no trailing separator. For example, [12, 15, 20]
				// gives "12,15,20", and an empty list gives "".
				String  ids = ""; // 图片ID
				for (int i = 0; i < lstLong1.size(); i++) {
					if(i == 0){
						ids = lstLong1.get(i) + "";
					}else{
						ids = ids + "," + lstLong1.get(i);
					}
				}
				
				Intent intent = new Intent(getActivity(), ImageActivity.class);
				// The tapped position lets the viewer open at the same image within the joined ID
				// list.
				intent.putExtra("Position", position);
				intent.putExtra("ImgUrls", ids);
				startActivity(intent);
			}
		});
	}
}
