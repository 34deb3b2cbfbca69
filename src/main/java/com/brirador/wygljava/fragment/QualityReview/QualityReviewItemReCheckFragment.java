/*
 * Shows and records the recheck result of one quality review item. The item is the shared static
 * QualityRecordReviewItemMainActivity.reviewDetailE, which this fragment reads and changes in
 * place. onCreateView binds the views, fills the pass/fail choice, the explanation and the photo
 * grid from that record and the local photo store, then registers a location callback that fills
 * in the address. onResume wires the save, radio and download controls. A valid save writes the
 * photos locally and returns the changed record to the calling activity as its result.
 */
package com.brirador.wygljava.fragment.QualityReview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.qualityRecord.QualityRecordReviewItemMainActivity;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.List;

public class QualityReviewItemReCheckFragment extends BaseFragment {
	private LinearLayout bottom_RL;
	private Button btnSave;
	private RadioGroup rdgIsPass;
	private RadioButton rb1;
	private RadioButton rb2;
	private TextView txvReviewIsPass; 
	private EditText edtReviewResult;
	private ImageButton imgDown;
	private MediaTakerGridView gvPhotos;
	private FileTask fileTaskReview;
	private B_Photo_Sql bPhotoDB;
	/**
	 * Kind key under which this fragment's photos are queried, saved, deleted and downloaded in
	 * the local photo store and by FileTask.
	 */
	private final short FILE_KIND = 94;
	private LocationClient mLocationClient;
	private GridImageAdapter reviewImgAdapter;
	/**
	 * Passed to the photo grid. Its Addr is filled in later by the location callback, so photos
	 * taken before a fix arrive use the earlier value.
	 */
	private LocationE locationE = new LocationE();
	/**
	 * Indexed by IsReviewedPass, so that value must be 0 or 1. Index 0 is the fail label and index
	 * 1 is the pass label.
	 */
	private String[] isPassStr = { "不合格", "合格" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initView must run before initData, because initData writes into the views it binds.
		View view = inflater.inflate(R.layout.fragment_qualityrecord_review_item_recheck, container, false);
		initView(view);
		initData();
		getLocation();
		return view;
	}

	private void initView(View view) {
		bottom_RL = (LinearLayout) view.findViewById(R.id.bottom_RL);
		btnSave = (Button) view.findViewById(R.id.btnSave);
		rdgIsPass = (RadioGroup) view.findViewById(R.id.rdgIsPass);
		rb1 = (RadioButton) view.findViewById(R.id.rb1); // 合格
		rb2 = (RadioButton) view.findViewById(R.id.rb2); // 不合格
		txvReviewIsPass = (TextView) view.findViewById(R.id.txvReviewIsPass);
		edtReviewResult = (EditText) view.findViewById(R.id.edtReviewResult);
		edtReviewResult.clearFocus();

		imgDown = (ImageButton) view.findViewById(R.id.imgDown);

		gvPhotos = (MediaTakerGridView) view.findViewById(R.id.gvPhotos);

	}

	/**
	 * 获取地址位置
	 */
	private void getLocation() {
		mLocationClient = mApplication.getLocationClient();
		mApplication.setMyLocationListenerCallBack(new GlobalApplication.MyLocationListenerCallBack() {
			@Override
			public void myLocationCallBack(BDLocation location, String city, String district, String errMsg) {
				// Stops the client as soon as any callback arrives, whether or not it carries an
				// error.
				mLocationClient.stop();
				// Addr is set only when errMsg is empty and the full address string is not
				// empty; otherwise it keeps its previous value.
				if (TextUtils.isEmpty(errMsg)) {
					if (!TextUtils.isEmpty(location.getAddrStr())) {
						locationE.Addr = location.getAddrStr();
					}
				}

			}
		});
	}

	private void initData() {

		bPhotoDB = new B_Photo_Sql(getActivity());

		// Only an IsExpired of 0 hides the bottom bar. Any other value leaves it as laid out.
		if (QualityRecordReviewItemMainActivity.reviewDetailE.IsExpired == 0) {
			this.bottom_RL.setVisibility(View.GONE);
		}

		locationE.functionName = "整改复查";
		locationE.Name = LocalStoreSingleton.getInstance().getUserName();
		locationE.projectName = QualityRecordReviewItemMainActivity.DepartmentName;

		// A value of 2 means no result has been stored, so nothing is checked and IsReviewedNew is
		// left as it is. With 0, rb1 is checked; with any other value, for example 1, rb2 is
		// checked.
		if (QualityRecordReviewItemMainActivity.reviewDetailE.IsReviewedNoPass == 2) {
			rdgIsPass.clearCheck();
		} else {
			int checkedId = QualityRecordReviewItemMainActivity.reviewDetailE.IsReviewedNoPass == 0 ? rb1.getId() : rb2.getId();
			// This runs before onResume attaches the change listener, so the listener does not
			// fire here. That is why IsReviewedNew and the label are set by hand below, with the
			// label taken from the stored IsReviewedPass.
			rdgIsPass.check(checkedId);
			QualityRecordReviewItemMainActivity.reviewDetailE.IsReviewedNew = 0;
			txvReviewIsPass.setText(isPassStr[QualityRecordReviewItemMainActivity.reviewDetailE.IsReviewedPass]);

			edtReviewResult.setText(QualityRecordReviewItemMainActivity.reviewDetailE.ReviewResult);
			// Puts the cursor after the loaded text.
			edtReviewResult.setSelection(edtReviewResult.getText().toString().length());
		}
		// 显示图片
		List<String> list = bPhotoDB.GetPhotoNameList(QualityRecordReviewItemMainActivity.reviewDetailE.ID, FILE_KIND);
		reviewImgAdapter = new GridImageAdapter(getActivity(), list);

		gvPhotos.setMeidaAdapter(getActivity(),
				true,
				LocalStoreSingleton.getInstance().getAppSettingByIndex(32) == 0, // 是否开启相册
				false, // 是否区分拍照，相册
				false,
				9, reviewImgAdapter, 1, locationE, true);

		setReviewGridView();
	}

	/**
	 * Chooses between the photo grid and the download button by comparing FileID4Count with the
	 * photos stored locally. For example, a count of 3 with 2 local photos shows imgDown and
	 * leaves the grid as laid out. Matching counts, or a count of 0, show the grid. A successful
	 * download appends the names, hides imgDown and shows the grid.
	 */
	private void setReviewGridView() {
		fileTaskReview = new FileTask(getActivity(), mHttpTask, new FileTask.OnSuccListener() {
			@Override
			public void onSucc(List<String> filesName) {
				reviewImgAdapter.addItems(filesName);
				reviewImgAdapter.notifyDataSetChanged();
				imgDown.setVisibility(View.GONE);
				gvPhotos.setVisibility(View.VISIBLE);
			}
		}, null);
		if (QualityRecordReviewItemMainActivity.reviewDetailE.FileID4Count == 0) {
			gvPhotos.setVisibility(View.VISIBLE);
		} else {
			List<String> localFNList = bPhotoDB.GetPhotoNameList(QualityRecordReviewItemMainActivity.reviewDetailE.ID, FILE_KIND);
			if (localFNList.size() != QualityRecordReviewItemMainActivity.reviewDetailE.FileID4Count) {
				imgDown.setVisibility(View.VISIBLE);
			} else {
				gvPhotos.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The checks run in order, and the first failing one shows a toast and stops: a result
		// must be chosen (IsReviewedNew not 1), the explanation must not be blank after trimming,
		// and at least one photo must be present.
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (QualityRecordReviewItemMainActivity.reviewDetailE.IsReviewedNew == 1) {
					toastShow("请选择复查结果！", Toast.LENGTH_SHORT);
				} else if (edtReviewResult.getText().toString().trim().isEmpty()) {
					toastShow("请输入结果说明！", Toast.LENGTH_SHORT);
				} else if (reviewImgAdapter.getFileNames().size() <= 0) {
					toastShow("请添加附件！", Toast.LENGTH_SHORT);
				} else {
					doSave();

				}
			}
		});

		rdgIsPass.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				// rb1 gives IsReviewedPass 1, and any other id gives 0. IsReviewedNoPass is then
				// kept as its inverse, and IsReviewedNew is cleared so that save accepts the
				// choice.
				QualityRecordReviewItemMainActivity.reviewDetailE.IsReviewedPass = checkedId == rb1.getId() ? 1 : 0;
				if (QualityRecordReviewItemMainActivity.reviewDetailE.IsReviewedPass == 0) {
					QualityRecordReviewItemMainActivity.reviewDetailE.IsReviewedNoPass = 1;
				} else {
					QualityRecordReviewItemMainActivity.reviewDetailE.IsReviewedNoPass = 0;
				}
				txvReviewIsPass.setText(isPassStr[QualityRecordReviewItemMainActivity.reviewDetailE.IsReviewedPass]);
				QualityRecordReviewItemMainActivity.reviewDetailE.IsReviewedNew = 0;
			}
		});

		imgDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clears the local rows and the adapter before downloading FileID4 again.
				// Otherwise onSucc would append the downloaded names to the old ones.
				bPhotoDB.delete(QualityRecordReviewItemMainActivity.reviewDetailE.ID, FILE_KIND, new ReturnCodeE());
				reviewImgAdapter.RemoveAll();

				fileTaskReview.downloadByFileID(QualityRecordReviewItemMainActivity.reviewDetailE.ID, QualityRecordReviewItemMainActivity.reviewDetailE.FileID4, FILE_KIND);
			}
		});
	}

	private void doSave() {
		QualityRecordReviewItemMainActivity.reviewDetailE.ReviewResult = edtReviewResult.getText().toString().trim();
		// Resets IsUpload to 0 on the record that is handed back.
		QualityRecordReviewItemMainActivity.reviewDetailE.IsUpload = 0;

		PhotoE photoE = new PhotoE();
		photoE.ClientTableID = QualityRecordReviewItemMainActivity.reviewDetailE.ID;
		// Both table IDs are set to the record's own ID.
		photoE.ServerTableID = QualityRecordReviewItemMainActivity.reviewDetailE.ID;
		photoE.IsUpLoad = 0;
		photoE.FileKind = FILE_KIND; // 复查图片
		boolean isSuccess = true;
		ReturnCodeE returnCodeE = bPhotoDB.Save(photoE, reviewImgAdapter.getFileNames());
		// A negative Code from Save counts as failure. In that case the activity stays open and
		// shows a toast.
		if (returnCodeE.Code < 0) {
			isSuccess = false;
		}

		if (isSuccess) {
			// Sets the count to the number of saved photos, so a later setReviewGridView finds the
			// local and expected counts equal.
			QualityRecordReviewItemMainActivity.reviewDetailE.FileID4Count = reviewImgAdapter.getFileNames().size();

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The caller reads the changed record back under this key.
			bundle.putSerializable("QualityRecordReviewDetailE", QualityRecordReviewItemMainActivity.reviewDetailE);
			intent.putExtras(bundle);
			getActivity().setResult(getActivity().RESULT_OK, intent);
			getActivity().finish();
		} else {
			toastShow("附件保存失败！", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes camera or album results to the grid so that picked media are added to it.
		gvPhotos.getMeidaPath(requestCode, resultCode, data);
	}
}
