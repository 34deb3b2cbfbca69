/*
 * Shows the check result of one quality review item, read from the static reviewDetailE on
 * QualityRecordReviewItemMainActivity, so that field must be set before this fragment's view is
 * created. onCreateView finds the views and fills the text fields. It then starts a background
 * thread that fetches the remote file list for the item's FileID, keeps the file IDs in lstLong
 * and posts back to the main thread to attach a grid adapter. Tapping a photo opens ImageActivity
 * with all IDs joined by commas and the tapped position.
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

public class QualityReviewItemCheckFragment extends BaseFragment {
	private TextView txvIsPass, txvCheckScore, txvchecktime,txvCheckRemark, txvReviseRequirement, txvRevisePlan;
	private MediaTakerGridView gvCheckPhotos;
	private GridHttpImgAdapter checkImgAdapter;
	/**
	 * IsPass is used directly as an index into this array, so it is expected to be 0 or 1.
	 */
	private String[] isPassStr = { "不合格", "合格" };
	private FileTask fileTaskCheck;
	
	/** 查看大图页面需要的数据 **/
	private List<Long> lstLong = new ArrayList<Long>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_qualityrecord_review_item_check, container,
				false);

		initView(view);

		initData();

		return view;
	}

	private void initView(View parent) {
		txvIsPass = (TextView) parent.findViewById(R.id.txvIsPass);
		txvchecktime = (TextView) parent.findViewById(R.id.txvchecktime);
		txvCheckScore = (TextView) parent.findViewById(R.id.txvCheckScore);
		txvCheckRemark = (TextView) parent.findViewById(R.id.txvCheckRemark);
		txvReviseRequirement = (TextView) parent
				.findViewById(R.id.txvReviseRequirement);
		txvRevisePlan = (TextView) parent.findViewById(R.id.txvRevisePlan);
		gvCheckPhotos = (MediaTakerGridView) parent
				.findViewById(R.id.gvCheckPhotos);
	}

	private void initData() {
		// Every field below comes from the shared static detail entity, not from fragment
		// arguments.
		txvIsPass.setText(isPassStr[QualityRecordReviewItemMainActivity.reviewDetailE.IsPass]);
		txvCheckScore.setText(QualityRecordReviewItemMainActivity.reviewDetailE.CheckScore + "");
		txvCheckRemark.setText(QualityRecordReviewItemMainActivity.reviewDetailE.CheckRemark);
		txvReviseRequirement.setText(QualityRecordReviewItemMainActivity.reviewDetailE.ReviseRequirement);
		txvRevisePlan.setText(QualityRecordReviewItemMainActivity.reviewDetailE.RevisePlan);
		txvchecktime.setText(DataUtils.getDateTimeFormatNormal(QualityRecordReviewItemMainActivity.reviewDetailE.CheckDate));

		// This FileTask has no success listener; it is only used to fetch the file list.
		fileTaskCheck = new FileTask(getActivity(), mHttpTask);

		//获取远程照片数据
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The list is fetched off the main thread; the adapter is built only after posting
				// back through mHandler, because views may only be touched on the main thread.
				List<SystemFileE> temp = fileTaskCheck.getFileList(QualityRecordReviewItemMainActivity.reviewDetailE.FileID);
				// Clearing first keeps a repeated fetch from adding IDs twice.
				lstLong.clear();
				for (SystemFileE item : temp) {
					lstLong.add(Long.valueOf(item.ID));
				}
				mHandler.post(new Runnable() {
					public void run() {
						checkImgAdapter = new GridHttpImgAdapter(getActivity(), lstLong);
						gvCheckPhotos.setAdapter(checkImgAdapter);
					};
				});
			}
		}).start();
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// Set again on every resume, replacing the previous listener.
		gvCheckPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Joins the IDs with commas, for example 5, 8 and 12 become "5,8,12"; an empty
				// list leaves an empty string.
				String strImgUrls = "";
				for (int i = 0; i < lstLong.size(); i++) {
					if (i == 0){
						strImgUrls = String.valueOf(lstLong.get(i));
					}
					else{
						strImgUrls += "," + lstLong.get(i);
					}
				}
				
				Intent intent = new Intent(getActivity(), ImageActivity.class);
				// The position is the tapped cell's index, which matches the order of IDs in
				// ImgUrls.
				intent.putExtra("Position", position);
				intent.putExtra("ImgUrls", strImgUrls);
				startActivity(intent);
			}
		});
	}
}
