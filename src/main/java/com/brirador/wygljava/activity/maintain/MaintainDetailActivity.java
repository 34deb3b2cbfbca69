/*
 * Loads a maintenance plan, keeps its two tab fragments in step with it and completes it on the
 * server. runGetDetail requests the plan. The first answer builds both fragments in one container,
 * and later answers, after updateMaintain, refresh them in place. complete counts unticked items,
 * asks for a reason and confirmation when any remain, and sends the completion. Its success starts
 * the photo upload, and only a finished upload, or having no photos, ends the screen with
 * RESULT_OK. Camera and album results are passed on to the detail fragment.
 */
package com.brirador.wygljava.activity.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brirador.delegate.http.upload.UploadManager;
import com.brirador.delegate.http.upload.UploadObserver;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo;
import com.brirador.wygljava.agent.data.bean.maintain.MaintainBean;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 保养详情: one maintenance plan (extra extra_maintain_id) from the server (203031) in two tabs, its
 * detail (MaintainDetailFragment) and its items (MaintainProjectFragment, which ticks them off one
 * by one, 203033). 完成 records the work and hours (203032), then files the new photos under the
 * plan's file, and hands RESULT_OK back to the list.
 */
public class MaintainDetailActivity extends BaseActivity {

    /** plan status 2 完成; finish status 1 正常完成, 2 异常完成 (the values of the list's filter) */
    static final int STATUS_FINISH = 2, FINISH_STATUS_NORMAL = 1, FINISH_STATUS_ERROR = 2;

    private HomeTitleBar titleBar;
    private RadioGroup rgTab;
    private MaintainDetailFragment mDetailFragment;
    private MaintainProjectFragment mProjectFragment;

    /**
     * Plan ID from the intent, 0 when the extra is missing.
     */
    private int mMaintainId;
    /**
     * Plan as last read; null until the first 203031 answer, which complete and the fragments rely
     * on.
     */
    private MaintainBean mMaintainBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // no tab is restored: the plan is read again below and its answer adds the tabs
        super.onCreate(null);
        setContentView(R.layout.activity_maintain_detail);
        mMaintainId = getIntent().getIntExtra("extra_maintain_id", 0);

        titleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCenterTitle("保养详情");
        titleBar.setRightBtnBCText("完成");
        titleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
            @Override
            public void onAction() {
                complete();
            }
        });
        rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any button other than the items tab shows the detail tab.
                showTab(checkedId == R.id.rb_tab_project ? mProjectFragment : mDetailFragment);
            }
        });
        runGetDetail();
    }

    public MaintainBean getMaintainBean() {
        return mMaintainBean;
    }

    /** An item was ticked off: the plan is read again. */
    public void updateMaintain() {
        runGetDetail();
    }

    private void runGetDetail() {
        showLoadingMessage();
        BaseRequestBean request = new BaseRequestBean();
        MaintainBean mb = new MaintainBean();
        request.t = mb;
        // The plan is read for the current user and mMaintainId.
        request.Data = mb.getMaintainDetail(LocalStoreSingleton.getInstance().getUserId(), mMaintainId);
        mHttpTask.doRequest(request);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        super.onHttpSuccess(responseData, requestCode);
        if ("203031".equals(requestCode)) {
            // No record means no plan: the tabs are never built and the screen stays empty.
            if (responseData.records == null || responseData.records.isEmpty()) {
                toastShow("保养计划不存在", Toast.LENGTH_SHORT);
                return;
            }
            MaintainBean bean = (MaintainBean) responseData.records.get(0);
            // A missing item list becomes empty so complete and the items tab can iterate it.
            if (bean.ItemList == null) {
                bean.ItemList = new ArrayList<>();
            }
            // Status is compared as text against "2"; a finished plan hides 完成.
            boolean done = String.valueOf(STATUS_FINISH).equals(bean.Status);
            titleBar.setRightBtnVisibleBC(done ? View.GONE : View.VISIBLE);
            // The first answer builds both fragments; the items tab is added hidden and the detail
            // button is checked.
            if (mMaintainBean == null) {
                mMaintainBean = bean;
                mDetailFragment = new MaintainDetailFragment();
                mProjectFragment = new MaintainProjectFragment();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_content, mDetailFragment)
                        .add(R.id.fl_content, mProjectFragment)
                        .hide(mProjectFragment)
                        .commit();
                rgTab.check(R.id.rb_tab_detail);
            } else {
                // the items tab keeps its list, which takes the new items
                mProjectFragment.update(bean);
                // Order matters: mProjectFragment.update gets the bean while it still holds the
                // server's items, and only then is the bean given the kept list.
                bean.ItemList = mMaintainBean.ItemList;
                mMaintainBean = bean;
                mDetailFragment.update(bean);
            }
        } else if ("203032".equals(requestCode)) {
            // The plan is completed on the server; the photo upload comes next.
            uploadPhotos();
        }
    }

    private void showTab(Fragment shown) {
        // Before the first answer no fragments exist, so tab changes are ignored.
        if (mDetailFragment == null) return;
        getSupportFragmentManager().beginTransaction()
                .hide(shown == mDetailFragment ? mProjectFragment : mDetailFragment)
                .show(shown)
                .commit();
    }

    /** Items left undone make the plan 异常完成, after the user confirms it. */
    private void complete() {
        if (mMaintainBean == null) return;
        // Counts items with IsChecked 0; five items with two unticked give undone 2.
        int undone = 0;
        for (MaintainBean.MaintainProject project : mMaintainBean.ItemList) {
            if (project.IsChecked == 0) undone++;
        }
        if (undone == 0) {
            // All ticked: finished normally with no reason.
            runComplete(FINISH_STATUS_NORMAL, "");
            return;
        }
        final String record = mDetailFragment.getRecord();
        // Unticked items need a written record, which is also sent as the abnormal reason.
        if (record.isEmpty()) {
            toastShow("还有" + undone + "项未完成，请在保养记录中说明原因", Toast.LENGTH_SHORT);
            return;
        }
        showConfirmDialog("提醒", "还有" + undone + "项未完成，确认异常完成？", "确定", "取消", true, new OnDialogListener() {
            @Override
            public void confirm() {
                runComplete(FINISH_STATUS_ERROR, record);
            }

            @Override
            public void cancel() {
            }
        });
    }

    private void runComplete(int finishStatus, String unusualReason) {
        showLoadingMessage();
        LocalStoreSingleton user = LocalStoreSingleton.getInstance();
        BaseRequestBean request = new BaseRequestBean();
        MaintainBean mb = new MaintainBean();
        request.t = mb;
        // getManHour stops a running timer first, so the time since it started is included.
        request.Data = mb.completeMaintain(mMaintainBean.ID, STATUS_FINISH, finishStatus,
                DataUtils.getNowToFormatLong(), user.getUserId(), user.getUserName(), mDetailFragment.getManHour(),
                mDetailFragment.getRecord(), unusualReason);
        mHttpTask.doRequest(request);
    }

    /** The new photos go under the plan's file; the list is told when all are up. */
    private void uploadPhotos() {
        List<String> paths = mDetailFragment.getPhotoPaths();
        // No new photos: done at once.
        if (paths.isEmpty()) {
            finishDone();
            return;
        }
        List<String> urls = new ArrayList<>();
        // Each path becomes an upload URL under the plan's FileID, with its place in the list as
        // FileIndex.
        for (int i = 0; i < paths.size(); i++) {
            PhotoE photo = new PhotoE();
            photo.FileName = paths.get(i);
            photo.FileIndex = i;
            urls.add(B_Photo.getUploadUrlByFileID(photo, mMaintainBean.FileID));
        }
        showLoadingMessage("正在上传照片", false, false);
        // Any queued uploads are cleared before these start.
        UploadManager.getInstance().clearQueue().upload(urls, paths, new UploadObserver() {
            @Override
            public void onProgress(long totalProgress, long progress, int totalCount, int currPos, boolean isDone) {
            }

            @Override
            public void onSuccess(List resultList) {
                finishDone();
            }

            @Override
            public void onFailure(Throwable t) {
                // The plan is already complete on the server, so only the message shows; the
                // screen stays open without RESULT_OK.
                dialogDismiss();
                toastShow("保养已完成，照片上传失败", Toast.LENGTH_SHORT);
            }
        });
    }

    private void finishDone() {
        dialogDismiss();
        toastShow("保养已完成", Toast.LENGTH_SHORT);
        // RESULT_OK tells the list the plan changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that come before the first answer are dropped, as no fragment exists to take
        // them.
        if (mDetailFragment != null) {
            mDetailFragment.onMediaResult(requestCode, resultCode, data);
        }
    }
}
