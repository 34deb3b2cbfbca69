/*
 * Shows one equipment maintenance recheck record, loaded from the local database by the "ID"
 * intent extra, and lets the user record a pass or fail result, an inspection note and photos.
 * onCreate builds the two database helpers, initView binds the views and the title-bar save
 * button, and initData loads the record into the shared PlanE field and fills the screen. onResume
 * attaches the photo download and plan detail click handlers, which both read PlanE. save() writes
 * the plan first and then its photo list, both marked for upload, and returns the ID to the caller
 * with RESULT_OK.
 */
package com.brirador.wygljava.activity.equip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.equip.B_MaintainPlanRecheck_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.List;

public class EquipMaintainRecheckDetail extends BaseActivity {
	private TextView txvEquipCode, txvTypeName, txvAncestorName,
	txvLocation,txvChargeUserName;
	private EditText txtMonitorContent;
	private ImageButton imgDown;
	private MediaTakerGridView gvPhotos;
	private RadioGroup rdgIsReCheckPass;

	private B_MaintainPlanRecheck_Sql bllMaintain;
	private B_Photo_Sql bllPhoto;

	private GridImageAdapter imgAdp;

	private ReturnCodeE rc = new ReturnCodeE();// 返回码
	private MaintainPlanE PlanE;

	/**
	 * Photo category used when reading local photo names, downloading photos and saving them, so
	 * all three stay in the same category.
	 */
	private short FILE_KIND = 91;// 图片分类
	/**
	 * Record ID read from the intent, 0 when the extra is absent; it is also sent on to the plan
	 * detail screen and back in the save result.
	 */
	private long ID = 0l;// 检查ID

	private String TAG="EquipMaintainRecheckDetail";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_equip_maintain_recheck_detail);

		bllMaintain = new B_MaintainPlanRecheck_Sql(this);
		bllPhoto = new B_Photo_Sql(this);

		initView();
		initData();
	}

	private void initView() {
		// 初始化标题栏
		mTitleBar = (HomeTitleBar) findViewById(R.id.search_title_lay);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterTitle("设备维保");

		mTitleBar.setRightBtnTextXZ("保存");
		mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
		mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
			@Override
			public void onAction() {
				save();
			}
		});

		imgDown = (ImageButton) findViewById(R.id.imgDown);
		txvEquipCode = (TextView) findViewById(R.id.txvEquipCode);
		txvTypeName = (TextView) findViewById(R.id.txvTypeName);
		txvAncestorName = (TextView) findViewById(R.id.txvAncestorName);
		txvLocation = (TextView) findViewById(R.id.txvLocation);
		txvChargeUserName = (TextView) findViewById(R.id.txvChargeUserName);

		txtMonitorContent = (EditText) findViewById(R.id.txtMonitorContent);

		gvPhotos = (MediaTakerGridView) findViewById(R.id.gvPhotos);

		rdgIsReCheckPass = (RadioGroup) findViewById(R.id.rdgIsReCheckPass);
	}

	private void initData() {
		Intent data = this.getIntent();
		ID = data.getLongExtra("ID", 0l);
		// 读取单个设备维保计划
		List<MaintainPlanE> listPlan = bllMaintain.getByQuery(
				new GetListByQueryE(" and ID=" + ID), rc);
		// When no row matches, the dialog's confirm button closes the screen, and the early return
		// leaves every view unfilled.
		if (listPlan == null || listPlan.isEmpty()) {
			showConfirmDialog("提醒", "维保抽查不存或未下载！", "确定", null, true,
					new OnDialogListener() {

				@Override
				public void confirm() {
					finish();
				}

				@Override
				public void cancel() {
				}
			});
			return;
		} else {
			// Only the first matching row is used.
			PlanE = listPlan.get(0);
		}

		txvEquipCode.setText(PlanE.EquipCode);
		txvTypeName.setText(PlanE.TypeName);
		txvAncestorName.setText(PlanE.AncestorName);
		txvLocation.setText(PlanE.Location);
		// The field shows the plan's begin date in short form followed by the responsible user's
		// name.
		txvChargeUserName.setText(DataUtils.getDateTimeFormatShort(PlanE.BeginDate)+" "+PlanE.ChargeUserName);
		txtMonitorContent.setText(PlanE.MonitorContent);
		mTitleBar.setCenterTitle(PlanE.EquipName);

		List<String> filePaths = bllPhoto.GetPhotoNameList(PlanE.ID,
				FILE_KIND);
		imgAdp = new GridImageAdapter(this);
		gvPhotos.setMeidaAdapter(this, true, true, false, false, 3, imgAdp);

		// Local photos are shown only when their count equals ReCheckFileCount; for example, with
		// 2 local files and a count of 3, the grid is hidden and the download button is shown
		// instead; with 0 files and a count of 0 the empty grid stays visible.
		if (filePaths.size() > 0
				&& filePaths.size() == PlanE.ReCheckFileCount) {
			imgAdp.addItems(filePaths);
			imgAdp.notifyDataSetChanged();
		} else if (PlanE.ReCheckFileCount > 0) {
			imgDown.setVisibility(View.VISIBLE);
			gvPhotos.setVisibility(View.GONE);
		}

		// The radio buttons are preset only for a record already rechecked; otherwise neither
		// button is checked.
		if (PlanE.ReCheckStatus == 1) {
			if (PlanE.IsReCheckPass == 1) {
				rdgIsReCheckPass.check(R.id.rb1);
			} else {
				rdgIsReCheckPass.check(R.id.rb0);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 下载pic
		imgDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FileTask task = new FileTask(EquipMaintainRecheckDetail.this,
						mHttpTask, new FileTask.OnSuccListener() {
							@Override
							public void onSucc(List<String> filePaths) {
								imgAdp.addItems(filePaths);
								imgAdp.notifyDataSetChanged();

								imgDown.setVisibility(View.GONE);
								gvPhotos.setVisibility(View.VISIBLE);
							}
						}, null);
				// Downloads the files named by ReCheckFileID; on success they are added to the
				// grid and the download button is swapped for the grid.
				task.downloadByFileID(PlanE.ID, PlanE.ReCheckFileID,
						FILE_KIND);
			}
		});

		txvChargeUserName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EquipMaintainRecheckDetail.this,
						EquipMaintainRecheckDetail_PlanDetail.class);
				intent.putExtra("ID", ID);
				startActivity(intent);
			}
		});
	}

	private void save() {
		// rb0 means fail and rb1 means pass; if neither is checked, ReCheckStatus keeps the value
		// it was loaded with.
		if (rdgIsReCheckPass.getCheckedRadioButtonId() == R.id.rb0) {
			PlanE.ReCheckStatus = 1;
			PlanE.IsReCheckPass = 0;
		} else if (rdgIsReCheckPass.getCheckedRadioButtonId() == R.id.rb1) {
			PlanE.ReCheckStatus = 1;
			PlanE.IsReCheckPass = 1;
		}

		// A status still 0 here means no result has ever been chosen, so nothing is saved.
		if (PlanE.ReCheckStatus == 0) {
			toastShow("请选择抽查结果", Toast.LENGTH_SHORT);
			return;
		}

		PlanE.MonitorUserName = LocalStoreSingleton.getInstance().getUserName();
		PlanE.MonitorUserID = LocalStoreSingleton.getInstance().getUserId();
		PlanE.MonitorDate = DataUtils.getNowToFormatLong();

		PlanE.MonitorContent = txtMonitorContent.getText().toString().trim();

		// While photos are still waiting to be downloaded, the grid is empty, so the stored count
		// is kept rather than overwritten with 0.
		if (imgDown.getVisibility() != View.VISIBLE) {
			PlanE.ReCheckFileCount = imgAdp.getFileNames().size();
		}
		// 维保检查保存到本地
		PlanE.IsUpload = 0;// 待上传
		ReturnCodeE code = bllMaintain.Save(PlanE);
		// A code of 0 or less is treated as a failed save, and the photos are then not saved.
		if (code.Code <= 0) {
			showOpErr(code);
		} else {
			// 保存附件
			PhotoE photoE = new PhotoE();
			// The photo rows are keyed to the plan ID for both the client and server table IDs.
			photoE.ClientTableID = PlanE.ID;
			photoE.ServerTableID = PlanE.ID;
			photoE.IsUpLoad = 0;
			photoE.FileKind = FILE_KIND;

			ReturnCodeE photoCode = bllPhoto.Save(photoE,
					imgAdp.getFileNames());
			if (photoCode.Code > 0) {
				showOpSucc("操作成功");

				Intent intent = new Intent();
				intent.putExtra("ID", ID);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				showOpErr(photoCode);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestcode, int resultCode, Intent reslutIntent) {
		// Every activity result is handed to the photo grid, which picks up the path of the
		// captured or chosen media.
		this.gvPhotos.getMeidaPath(requestcode, resultCode, reslutIntent);
	}
}
