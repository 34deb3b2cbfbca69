/*
 * Shows one clock-in or clock-out record passed in the intent and, when the intent asks for a
 * check now, submits it to the server through the upload support of BaseActivityUpload. initData
 * fills the views from the CheckSaveE extra. In check mode, a normal result that is not
 * LocationType 3 is submitted at once; otherwise the user may add a remark and photo and then tap
 * lnlCheck. doCheck starts mHttpUpload, which the Upload_ overrides supply with the record, the
 * optional photo and the synchronous request. The outcome returns through onUpload_Succ or
 * onUpload_Err. In view mode the stored photo is looked up on a background thread and displayed.
 */
package com.brirador.wygljava.activity.signIn;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.agent.data.bean.signIn.B_SignIn;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.common.SystemFileE;
import com.brirador.wygljava.agent.data.entity.signIn.CheckSaveE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.UploadTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.MediaTaker;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.ImageActivity;
import com.brirador.wygljava.views.basic_views.popupMenu.PhotoShowViewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.yazeed44.imagepicker.model.ImageEntry;

/**
 * 签到/签离打卡页面
 * 
 */
public class SignCheckActivity extends BaseActivityUpload {

	/**
	 * True when the screen was opened to perform a check; false shows an existing record
	 * read-only, with the remark locked and any stored photo loaded.
	 */
	private boolean isCheckNow;
	private CheckSaveE checkSave;// 打卡记录

	private HomeTitleBar titleBar;
	private TextView txvTimeValue;
	private TextView txvCheckType3WaiQin;
	private TextView txvCheckResult;
	private String[] checkResultStr = { "正常", "迟到", "早退", "缺卡" };
	private TextView txvLocationValue;
	private LinearLayout lnlWifi;
	private TextView txvWifiValue;
	private EditText edtRemark;
	private ImageView imvPhoto;
	private LinearLayout lnlCheck;
	private LinearLayout lnlRemark;

	private DisplayImageOptions options;

	private MediaTaker mediaTaker = new MediaTaker();
	/**
	 * Path of the photo taken on this screen. Null means none, so a tap opens the camera and
	 * Upload_GetFileList sends no file.
	 */
	private String mFilePath = null;
	/**
	 * Passed as the last argument of runRunnableUpload when the check is submitted.
	 */
	private final short FILE_KIND = 93;

	/**
	 * Read by doCheck, which refuses to submit once the page has been open for five minutes or
	 * more.
	 */
	private long startPageTime;// 页面打开时间
	private ReturnCodeE rc = new ReturnCodeE();
	private B_SignIn bllOn = new B_SignIn();
	private String checkHHmm = "";
	/**
	 * ID of the first stored file of the record, written by the worker thread in showPhoto and
	 * passed to ImageActivity as ImgUrls.
	 */
	private String photoID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_sign_check);
		startPageTime = Calendar.getInstance().getTimeInMillis();
		initView();
		initData();
	}

	private void initView() {
		titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
		titleBar.setCenterTitle("打卡");
		titleBar.setLeftBtnVisibleFH(View.VISIBLE);

		txvTimeValue = (TextView) findViewById(R.id.txvTimeValue);
		txvCheckType3WaiQin = (TextView) findViewById(R.id.txvCheckType3WaiQin);
		txvCheckResult = (TextView) findViewById(R.id.txvCheckResult);
		txvLocationValue = (TextView) findViewById(R.id.txvLocationValue);
		lnlWifi = (LinearLayout) findViewById(R.id.lnlWifi);
		txvWifiValue = (TextView) findViewById(R.id.txvWifiValue);
		edtRemark = (EditText) findViewById(R.id.edtRemark);
		imvPhoto = (ImageView) findViewById(R.id.imvPhoto);
		lnlCheck = (LinearLayout) findViewById(R.id.lnlCheck);
		lnlRemark = (LinearLayout) findViewById(R.id.lnlRemark);
	}

	private void initData() {
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.service_load_img).showImageForEmptyUri(R.drawable.service_load_img)
				.showImageOnFail(R.drawable.service_load_img).build();

		isCheckNow = getIntent().getBooleanExtra("IsCheckNow", false);
		checkSave = (CheckSaveE) getIntent().getSerializableExtra("CheckSave");
		// Without a record, the views keep their layout defaults and nothing is submitted
		// automatically.
		if (checkSave == null) {
			return;
		}

		// CheckTime must match "yyyy-MM-dd HH:mm:ss"; a time part of 08:59:30 gives "08:59". The
		// result is kept in checkHHmm for the success dialog too.
		checkHHmm = DataUtils.getDateStrFormat(checkSave.CheckTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
		txvTimeValue.setText(checkHHmm);
		txvCheckType3WaiQin.setVisibility(checkSave.LocationType == 3 ? View.VISIBLE : View.GONE);
		txvCheckResult.setText(checkResultStr[checkSave.CheckResult]);
		// Blue only for result 0; every other result gets the orange background.
		txvCheckResult.setBackgroundResource(checkSave.CheckResult == 0 ? R.drawable.signin_check_result_back_blue : R.drawable.signin_check_result_back_orange);
		txvLocationValue.setText(checkSave.CheckAddress);
		lnlWifi.setVisibility(checkSave.LocationType == 1 ? View.VISIBLE : View.GONE);
		txvWifiValue.setText(checkSave.LocationType == 1 ? checkSave.CheckWIFI : "");
		edtRemark.setText(checkSave.Remark);

		// Check mode reveals the submit button and may submit immediately. View mode locks the
		// remark and shows the photo only when CheckFileID is nonzero.
		if (isCheckNow) {
			lnlCheck.setVisibility(View.VISIBLE);
			autoCheck();
		} else {
			edtRemark.setEnabled(false);
			if (checkSave.CheckFileID == 0) {
				imvPhoto.setVisibility(View.GONE);
			} else {
				showPhoto(checkSave.CheckFileID);
			}
		}
	}

	/**
	 * Sets the placeholder first, then runs the file lookup on a new thread. Only the first
	 * returned file is used, and displayImage is posted through mHandler so the ImageView is
	 * touched from the handler's thread.
	 */
	private void showPhoto(final long checkFileID) {
		imvPhoto.setImageResource(R.drawable.service_load_img);
		final FileTask fileTask = new FileTask(this, mHttpTask);
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<SystemFileE> lstFile = fileTask.getFileList(checkFileID);
				photoID = (lstFile != null && !lstFile.isEmpty()) ? lstFile.get(0).ID + "" : "";
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mImageLoader.displayImage(MenuUtils.GetImageUrlByID(photoID), imvPhoto, options);
					}
				});
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();

		/* titleBar返回 */
		titleBar.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH() {

			@Override
			public void onAction() {
				finish();
			}

		});

		// In check mode, a tap takes a photo if none exists, or else previews the local file. In
		// view mode it opens ImageActivity with photoID.
		imvPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isCheckNow) {
					if (mFilePath == null) {
						mediaTaker.takeImage(SignCheckActivity.this);
					} else {
						PhotoShowViewActivity.setPaperSource(mFilePath);
						Intent intent = new Intent(SignCheckActivity.this, PhotoShowViewActivity.class);
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(SignCheckActivity.this, ImageActivity.class);
					intent.putExtra("Position", 0);
					intent.putExtra("ImgUrls", photoID);
					startActivity(intent);
				}
			}
		});
		// Deletes the taken photo after confirmation and restores the take-photo icon. Returning
		// true consumes the long press in every case.
		imvPhoto.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (isCheckNow && mFilePath != null) {
					showConfirmDialog("提醒", "确定要删除这张图片吗？", new BaseActivity.OnDialogListener() {
						@Override
						public void confirm() {
							Utils.deleteFile(new File(mFilePath));
							mFilePath = null;
							mImageLoader.displayImage("drawable://" + R.drawable.service_take_photo, imvPhoto, options);
						}

						@Override
						public void cancel() {
						}
					});
				}
				return true;
			}
		});
		// Only takeImageResult matters here. It fires after onActivityResult hands the camera
		// result to mediaTaker, and it stores the path that the upload later attaches.
		mediaTaker.setOnMediaTakeListener(new MediaTaker.OnMediaTakeListener() {
			@Override
			public void onTakeFinish() {
			}

			@Override
			public void takeImageResult(String path) {
				mImageLoader.displayImage("file://" + path, imvPhoto, options);
				mFilePath = path;
			}

			@Override
			public void videoRecordResult(String path) {
			}

			@Override
			public void audioRecordResult(String path) {
			}

			@Override
			public void drawResult(String path) {
			}

			@Override
			public void pickImageResult(ArrayList<ImageEntry> imageEntryList) {
			}
		});

		lnlCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The remark is copied into the record before submitting, so the text the user
				// typed travels with the upload.
				checkSave.Remark = edtRemark.getText().toString().trim();
				doCheck();
			}
		});
	}

	/**
	 * A record is submitted without user action only if it is in check mode, has result 0 and has
	 * a LocationType other than 3. The remark row is hidden because nothing will be typed before
	 * submission.
	 */
	private void autoCheck() {
		if (isCheckNow && checkSave.CheckResult == 0 && checkSave.LocationType != 3) {
			lnlRemark.setVisibility(View.GONE);
			mHttpUpload = new UploadTask(this, this, this);
			doCheck();
		}
	}

	private void doCheck() {
		// The limit is 5 × 60 × 1000 = 300000 ms. After 299000 ms the upload runs; at 300000 or
		// later a dialog appears, and confirming it finishes the page so the data can be fetched
		// again.
		long intervalTime = Calendar.getInstance().getTimeInMillis() - startPageTime;
		if (intervalTime < 5 * 60 * 1000) {
			mHttpUpload.runRunnableUpload("正在打卡", 1, FILE_KIND);
		} else {
			showConfirmDialog("提醒", "页面停留时间过长，将重新获取数据", "确定", null, true, new BaseActivity.OnDialogListener() {
				@Override
				public void confirm() {
					finish();
				}

				@Override
				public void cancel() {
				}
			});
		}
	}

	@Override
	public List Upload_GetList(ReturnCodeE rc) {
		// The upload list always holds exactly the one record of this screen; rc is not used.
		List lst = new ArrayList<>();
		lst.add(checkSave);
		return lst;
	}

	@Override
	public BaseResponseData Upload_Do(List lst) {
		// Builds the request from the first list item with B_SignIn.doCheck and sends it
		// synchronously through mHttpTask, returning the raw response.
		BaseRequestBean req = bllOn.doCheck((CheckSaveE) lst.get(0));
		return mHttpTask.doSyncRequest(req);
	}

	@Override
	public List<PhotoE> Upload_GetFileList(List lst, int upLoadType, ReturnCodeE rc) {
		// Returns at most one photo, tied to the record through both table IDs and marked as not
		// yet uploaded. The list is empty when no photo was taken.
		List<PhotoE> lstFile = new ArrayList<>();
		if (mFilePath != null) {
			PhotoE file = new PhotoE();
			file.FileName = mFilePath;
			file.FileKind = (short) upLoadType;
			file.ClientTableID = checkSave.ID;
			file.ServerTableID = checkSave.ID;
			file.IsUpLoad = 0;
			file.FileIndex = 0;
			lstFile.add(file);
		}
		return lstFile;
	}

	@Override
	public ReturnCodeE Upload_CallBack(List lst) {
		return super.Upload_CallBack(lst);
	}

	@Override
	public void onUpload_Succ(String from) {
		// Closes the progress dialog before showing the success dialog.
		dialogDismiss();
		showDialog();
	}

	@Override
	public void onUpload_Err(String from) {
		dialogDismiss();
		// The error text arrives in from and is shown as the dialog message.
		showConfirmDialog("提醒", from, "确定", null, true, null);
	}

	/**
	 * 签到成功，显示打卡对话框
	 */
	private void showDialog() {
		// Not cancelable, so the only way out is txvOk, which reports RESULT_OK to the caller and
		// closes the page.
		final AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL).setCancelable(false).create();
		dialog.show();
		View view = LayoutInflater.from(this).inflate(R.layout.basic_sign_in_dialog_check_succ, null);

		LinearLayout lnlBg = (LinearLayout) view.findViewById(R.id.lnlBg);
		ImageView imvLogo = (ImageView) view.findViewById(R.id.imvLogo);
		TextView txvBeginOrEndWork = (TextView) view.findViewById(R.id.txvBeginOrEndWork);
		TextView txvCheckTime = (TextView) view.findViewById(R.id.txvCheckTime);
		TextView txvWords = (TextView) view.findViewById(R.id.txvWords);
		TextView txvOk = (TextView) view.findViewById(R.id.txvOk);

		dialog.setContentView(view);

		int lnlBgID = R.drawable.signin_check_dialog_bg_blue;
		int bg1 = R.drawable.signin_check_dialog_bg_blue;
		int bg2 = R.drawable.signin_check_dialog_bg_green;
		int bg3 = R.drawable.signin_check_dialog_bg_orange;
		// The background is blue for a normal result, green for a normal result with LocationType
		// 3, and orange for any other result.
		if (checkSave.CheckResult == 0) {
			lnlBgID = checkSave.LocationType == 3 ? bg2 : bg1;
		} else {
			lnlBgID = bg3;
		}
		lnlBg.setBackgroundResource(lnlBgID);
		imvLogo.setImageResource(checkSave.CheckResult == 0 ? R.drawable.signin_check_succ1 : R.drawable.signin_check_succ2);
		// InOff 1 shows "上班"; any other value shows "下班".
		txvBeginOrEndWork.setText(checkSave.InOff == 1 ? "上班" : "下班");
		txvCheckTime.setText(checkHHmm);
		txvWords.setText("为自己美好的未来奋斗!");
		txvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Forwarded so MediaTaker can turn the camera result into a takeImageResult callback.
		mediaTaker.getMediaTakeResult(this, requestCode, resultCode, intent);
	}

}
