/*
 * Hosts the problem-list screen for indoor checks and rechecks, and adds an offline rectification
 * mode. In plain mode it adds one online list fragment and stops there. When the stage is
 * CheckTheDetails and the stored need-deal flag is set, it keeps three fragments (online,
 * download, offline) in mFragments and shows one at a time through switchFragment. It picks the
 * first one by asking the local database whether any problems are cached under MEND_BATCH_ID.
 * Download copies the chosen rooms' problems, process steps and attachment images into the
 * database and files. Upload sends the cached process files and a batch submission, then clears
 * the cache, and a right-side drawer filters whichever fragment is shown.
 */
package com.brirador.wygljava.house;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.core.utils.LogUtil;
import com.brirador.core.utils.PathUtil;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.base.BaseFragment;
import com.brirador.delegate.bean.check_house.BatchBean;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.CheckProblemProgressBean;
import com.brirador.delegate.bean.check_house.FileImageBean;
import com.brirador.delegate.bean.check_house.FileResultBean;
import com.brirador.delegate.bean.check_house.SearchRoomBean;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.http.download.DownloadManager;
import com.brirador.delegate.http.download.DownloadModel;
import com.brirador.delegate.http.download.DownloadObserver;
import com.brirador.delegate.http.upload.UploadManager;
import com.brirador.delegate.http.upload.UploadObserver;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.house.db.CheckHouseDb;
import com.brirador.wygljava.house.fragment.CheckHouseProblemListDownloadFragment;
import com.brirador.wygljava.house.fragment.CheckHouseProblemListFragment;
import com.brirador.wygljava.house.type.CheckProblemType;
import com.brirador.wygljava.house.type.CheckStage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 室内检查/复查
 * <p>
 * 离线缓存/批量整改
 */
public class CheckHouseProblemActivity extends BaseActivity {
    /**
     * Keys for intent extras; initView copies the same keys into the online fragment's arguments,
     * so both sides must use these constants.
     */
    public static final String EXTRA_PROBLEM_TYPE = "extra_problem_type";
    public static final String EXTRA_BATCH_BEAN = "extra_batch_bean";
    public static final String EXTRA_CHECK_STAGE = "extra_check_stage";
    public static final String EXTRA_IS_MEND = "extra_is_mend";
    public static final String EXTRA_IS_NEED_DEAL = "extra_is_need_deal";
    /**
     * Batch id written onto every problem, file and process record cached for offline
     * rectification; the database lookups, deletes and the batch submission all use it to find
     * that cached set.
     */
    public static final int MEND_BATCH_ID = -9999;
    /**
     * Positions in mFragments; initView adds the fragments in this order so
     * mFragments.get(INDEX_x) returns the matching one, and createFragment passes the index as
     * "extra_type".
     */
    public static final int INDEX_NORMAL = 0;
    public static final int INDEX_DOWNLOAD = 1;
    public static final int INDEX_OFFLINE = 2;
    CommonTitleView titleView;
    DrawerLayout drawerLayout;
    GridView gvSource;
    GridView gvStatus;
    TextView tvStatus;
    TextView tvReset;
    TextView tvConfirm;

    RelativeLayout rlDownload;
    TextView tvDownload;
    XTextView tvDownloadCount;

    /**
     * The stage is read from the intent and later dereferenced through getStage(), so the starting
     * intent is expected to carry it.
     */
    private CheckProblemType mProblemType;
    private BatchBean mBatchBean;
    private CheckStage mCheckStage;
    /**
     * Defaults to false; initView passes the current value as the fallback when the extra is
     * absent.
     */
    private boolean isMend;
    //下载页面使用
    private final List<SearchRoomBean> mSelectRoomList = new ArrayList<>();

    /**
     * Filled with three fragments only in rectification mode; in plain mode it stays empty, so
     * switchFragment and initListener are only reached from that mode.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Fragment now shown; the drawer's confirm handler checks its type to decide which filter call
     * to make, and switchFragment hides it before showing the next.
     */
    public Fragment mCurrFragment;
    /**
     * Request codes for startActivityForResult; onActivityResult branches on them.
     */
    private static final int RESULT_SELECT_RECTIFY_ROOM_SUCCESS = 10001;
    private static final int RESULT_DOWNLOAD_SUCCESS = 10002;

    //========侧滑相关==================================================================================
    private SimpleListAdapter<String> mSourceAdapter;
    private SimpleListAdapter<StateType> mStatusAdapter;
    /**
     * Source filter text applied on confirm, where an empty string means no source filter.
     */
    private String mSource = "";
    /**
     * Selected cell in the source grid, where -1 means nothing selected; it indexes mSourceList.
     */
    private int mSourcePosition = -1;
    /**
     * Same list object as the fragment's static source list, so a position chosen here indexes the
     * list the online fragment reads in notifyList.
     */
    private List<String> mSourceList = CheckHouseProblemListFragment.mSourceList;
    /**
     * Selected cell in the status grid, where -1 means none; it indexes mStatusList.
     */
    private int mStatusPosition = -1;
    /**
     * The two status choices; each carries one code for the online list and another for the cached
     * list.
     */
    private List<StateType> mStatusList = new ArrayList<StateType>() {
        {
            add(new StateType("待修复", 2, 20));
            add(new StateType("待销项", 3, 4));
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_house_problem;
    }

    @Override
    protected void initView() {
        mProblemType = (CheckProblemType) getIntent().getSerializableExtra(EXTRA_PROBLEM_TYPE);
        mBatchBean = (BatchBean) getIntent().getSerializableExtra(EXTRA_BATCH_BEAN);
        mCheckStage = (CheckStage) getIntent().getSerializableExtra(EXTRA_CHECK_STAGE);
        isMend = getIntent().getBooleanExtra(EXTRA_IS_MEND, isMend);
        // Any presence of the extra, true or false, clears the random-check flag before the
        // need-deal flag is stored.
        if (getIntent().hasExtra(EXTRA_IS_NEED_DEAL)) {
            //分配整改
            LocalManager.getInstance().storeRandomCheck(false);
        }
        // Must run before initDrawer and the mode check below, since both read this flag back; an
        // absent extra stores false.
        LocalManager.getInstance().storeCheckHouseIsNeedDeal(getIntent().getBooleanExtra(EXTRA_IS_NEED_DEAL, false));
        titleView.setTitle("问题单列表");
        initDrawer();
        // Clears the stored check-house model flag on entry; upload success clears it again.
        LocalManager.getInstance().storeCheckHouseModel(false);
        // Online list fragment, given the same four values this activity received.
        CheckHouseProblemListFragment fragment = new CheckHouseProblemListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_PROBLEM_TYPE, mProblemType);
        bundle.putSerializable(EXTRA_BATCH_BEAN, mBatchBean);
        bundle.putSerializable(EXTRA_CHECK_STAGE, mCheckStage);
        bundle.putBoolean(EXTRA_IS_MEND, isMend);
        fragment.setArguments(bundle);
        // Rectification mode runs only for the CheckTheDetails stage with the need-deal flag set;
        // every other case falls to the single fragment at the end.
        if (mCheckStage == CheckStage.CheckTheDetails && LocalManager.getInstance().getCheckHouseIsNeedDeal()) {
            //检查整改
            titleView.setRightText("离线整改").setRightTextClickListener(view -> {
                Intent intent = new Intent(mContext, CheckHouseRectifyActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable(EXTRA_CHECK_STAGE, mCheckStage);
                intent.putExtras(bundle1);
                startActivityForResult(intent, RESULT_DOWNLOAD_SUCCESS);
            });
            // Added in INDEX_NORMAL, INDEX_DOWNLOAD, INDEX_OFFLINE order so list positions match
            // the constants.
            mFragments.clear();
            mFragments.add(fragment);
            mFragments.add(createFragment(INDEX_DOWNLOAD));
            mFragments.add(createFragment(INDEX_OFFLINE));
            // All three are attached and hidden up front; switchFragment later only toggles
            // visibility, and mCurrFragment is still null so its first call hides nothing.
            @SuppressLint("CommitTransaction")
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_content, mFragments.get(INDEX_OFFLINE))
                    .add(R.id.fl_content, mFragments.get(INDEX_DOWNLOAD))
                    .add(R.id.fl_content, mFragments.get(INDEX_NORMAL))
                    .hide(mFragments.get(INDEX_NORMAL))
                    .hide(mFragments.get(INDEX_DOWNLOAD))
                    .hide(mFragments.get(INDEX_OFFLINE));
            transaction.commit();
            // Must follow the fill of mFragments, because the click handler compares mCurrFragment
            // against its entries.
            initListener();
            showLoading();
            // Database read runs on the io thread; with any cached problem the offline tab opens,
            // else the online one. For example, 3 cached problems emit INDEX_OFFLINE, and
            // switchFragment then calls loadProblem.
            Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                List<CheckProblemBean> problemList = CheckHouseDb.getInstance().getLocalMendUserProblemList(mCheckStage.getStage(), MEND_BATCH_ID);
                if (problemList.isEmpty()) {
                    emitter.onNext(INDEX_NORMAL);
                } else {
                    emitter.onNext(INDEX_OFFLINE);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Integer integer) {
                            closeLoading();
                            switchFragment(integer);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error only the spinner closes, so all three fragments remain
                            // hidden.
                            closeLoading();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Plain mode: only the online fragment, with no tab switching.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }

    }

    /*设置侧滑栏*/
    private void initDrawer() {
        // Reset only clears the highlights; mSource and the lists keep their current filter until
        // Confirm is pressed.
        tvReset.setOnClickListener(v -> {
            mSourcePosition = -1;
            mStatusPosition = -1;
            mSourceAdapter.notifyDataSetChanged();
            mStatusAdapter.notifyDataSetChanged();
        });
        // Confirm closes the drawer, turns the selected cell into mSource and pushes both filters
        // to whichever fragment is shown.
        tvConfirm.setOnClickListener(v -> {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            if (mSourcePosition == -1) {
                mSource = "";
            } else {
                mSource = mSourceList.get(mSourcePosition);
            }
            // Restarts paging at the first page before the list reloads.
            mPageNum = 1;
            try {
                // The cached list gets the source text and the status localType, and the online
                // list gets the source position and the status type. For example, no source and
                // the second status gives updateLocalProblem("", 4) or notifyList(-1, 3).
                if (mCurrFragment instanceof CheckHouseProblemListDownloadFragment) {
                    ((CheckHouseProblemListDownloadFragment) mCurrFragment).updateLocalProblem(mSource, mStatusPosition != -1 ? mStatusList.get(mStatusPosition).localType : -1);
                } else if (mCurrFragment instanceof CheckHouseProblemListFragment) {
                    ((CheckHouseProblemListFragment) mCurrFragment).notifyList(mSourcePosition, mStatusPosition != -1 ? mStatusList.get(mStatusPosition).type : -1);
                }
            } catch (Exception e) {
                // Any exception from the fragment calls is printed and swallowed, so the drawer
                // still closes.
                e.printStackTrace();
            }
        });
        // Locked closed, so swiping never opens it; openDrawer is the only way in.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//锁定任何方向性的操作
        // Each cell is drawn highlighted when its position equals mSourcePosition, so
        // notifyDataSetChanged is enough to move the highlight.
        gvSource.setAdapter(mSourceAdapter = new SimpleListAdapter<String>(mContext, mSourceList, R.layout.adapter_filter_source) {
            @Override
            public void convert(ViewHolder holder, String t, int position) {
                TextView tvSource = holder.getView(R.id.tv_filter_source);
                tvSource.setText(t);
                tvSource.setTextColor(UIUtil.getColor(mSourcePosition == position ? R.color.color_white : R.color.gray_3));
                tvSource.setBackgroundColor(UIUtil.getColor(mSourcePosition == position ? R.color.theme_color : R.color.bg_common_color));
            }
        });
        gvSource.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping the selected cell clears it and tapping another moves the selection. For
            // example, with 2 selected, tapping 2 gives -1 and tapping 1 gives 1.
            mSourcePosition = mSourcePosition == position ? -1 : position;
            mSourceAdapter.notifyDataSetChanged();
        });
        // Uses the same cell layout as the source grid, showing each StateType's name.
        gvStatus.setAdapter(mStatusAdapter = new SimpleListAdapter<StateType>(mContext, mStatusList, R.layout.adapter_filter_source) {
            @Override
            public void convert(ViewHolder holder, StateType t, int position) {
                TextView tvState = holder.getView(R.id.tv_filter_source);
                tvState.setText(t.name);
                tvState.setTextColor(UIUtil.getColor(mStatusPosition == position ? R.color.color_white : R.color.gray_3));
                tvState.setBackgroundColor(UIUtil.getColor(mStatusPosition == position ? R.color.theme_color : R.color.bg_common_color));
            }
        });
        gvStatus.setOnItemClickListener((parent, view, position, id) -> {
            // Same toggle rule as the source grid, applied to mStatusPosition.
            mStatusPosition = mStatusPosition == position ? -1 : position;
            mStatusAdapter.notifyDataSetChanged();
        });
        // The status filter is hidden whenever need-deal is set and the stage is anything but
        // CheckFocusOnDelivering.
        if (!(mCheckStage == CheckStage.CheckFocusOnDelivering) && LocalManager.getInstance().getCheckHouseIsNeedDeal()) {
            gvStatus.setVisibility(View.GONE);
            tvStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the locked drawer from code; gestures cannot open it.
     */
    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    /*重置筛选项*/
    private void resetFilter() {
        mSource = "";
        mSourcePosition = -1;
        mStatusPosition = -1;
        mSourceAdapter.notifyDataSetChanged();
        mStatusAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {

    }

    private void initListener() {
        // The bottom bar's action depends on the visible tab: download asks to fetch the chosen
        // rooms' problems, offline asks to upload the cached data, and on the online tab the bar
        // is hidden.
        rlDownload.setOnClickListener(view -> {
            if (mCurrFragment == mFragments.get(INDEX_DOWNLOAD)) {
                DialogManager.getInstance().showConfirmNoTitleDialog(mContext, "确定下载已选房间所有问题?", (dialog, viewId) -> {
                    dialog.dismiss();
                    download();
                });
            } else if (mCurrFragment == mFragments.get(INDEX_OFFLINE)) {
                DialogManager.getInstance().showConfirmNoTitleDialog(mContext, "确定上传所有暂存的问题数据?", (dialog, viewId) -> {
                    dialog.dismiss();
                    upload();
                });
            }
        });
    }

    /**
     * The three lists come from the download fragment; with no problems the method returns quietly
     * with no message.
     */
    private void download() {
        List<CheckProblemBean> problemList = ((CheckHouseProblemListDownloadFragment) mFragments.get(INDEX_DOWNLOAD)).getStoreProblemList();
        List<FileImageBean> fileList = ((CheckHouseProblemListDownloadFragment) mFragments.get(INDEX_DOWNLOAD)).getStoreFileList();
        List<CheckProblemProgressBean> progressList = ((CheckHouseProblemListDownloadFragment) mFragments.get(INDEX_DOWNLOAD)).getStoreProgressList();
        if (problemList.isEmpty()) {
            return;
        }
        showLoading("存储中...");
        //之前的缓存问题清除
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            // Problems are retagged with MEND_BATCH_ID before saving so the offline queries find
            // them; this changes the fragment's own beans.
            for (CheckProblemBean bean : problemList) {
                bean.batchId = MEND_BATCH_ID;
            }
            // The delete covers only these rooms and problem ids under MEND_BATCH_ID, so other
            // cached rooms survive a top-up download.
            List<Long> roomIds = new ArrayList<>();
            for (SearchRoomBean room : mSelectRoomList) {
                roomIds.add(room.houseId);
            }
            List<Long> problemIds = new ArrayList<>();
            for (CheckProblemBean bean : problemList) {
                problemIds.add((long) bean.id);
            }
            emitter.onNext(CheckHouseDb.getInstance().deleteProblemDetailInfo(MEND_BATCH_ID, roomIds, problemIds));
        }).flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> {
            if (aBoolean) {
                return Observable.just(CheckHouseDb.getInstance().saveProblemList(problemList));
            } else {
                return Observable.error(new Throwable("更新问题信息失败"));
            }
        }).flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> {
            if (aBoolean) {
                // An empty process list skips the save and passes true forward.
                if (progressList.isEmpty()) {
                    return Observable.just(aBoolean);
                } else {
                    return Observable.create(emitter -> emitter.onNext(CheckHouseDb.getInstance().saveProcessList(progressList)));
                }
            } else {
                return Observable.error(new Throwable("缓存问题信息失败"));
            }
        }).flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> {
            // Each file record is retagged and given a local path under external storage, for
            // example fileId 57 becomes .../BriraDor/image/57.jpg.
            List<Long> ids = new ArrayList<>();
            // 附件缓存到本地文件夹
            for (FileImageBean fileBean : fileList) {
                ids.add((long) fileBean.fileId);
                fileBean.batchId = MEND_BATCH_ID;
                fileBean.localPath = PathUtil.getExternalStoragePath() + File.separator + "BriraDor" + File.separator + "image" + File.separator + fileBean.fileId + ".jpg";
            }
            if (aBoolean) {
                return Observable.just(CheckHouseDb.getInstance().saveFileImage(fileList, MEND_BATCH_ID, ids));
            } else {
                return Observable.error(new Throwable("保存处理步骤失败"));
            }
        }).flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> {
            if (aBoolean) {
                // The emitter is handed to downloadImage, which emits true once every image is
                // present or errors on the first failed download.
                return Observable.create(emitter -> downloadImage(fileList, emitter));
            } else {
                return Observable.error(new Throwable("保存附件信息失败"));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        ToastUtil.show("缓存成功");
                        closeLoading();
                        resetFilter();
                        mSelectRoomList.clear();
                        switchFragment(INDEX_OFFLINE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the message of the failing step, or of the underlying download or
                        // database error.
                        closeLoading();
                        ToastUtil.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches images one at a time by removing the head of fileList, so the list is used up. Files
     * already on disk are skipped without a request. For example, with 3 files where the 2nd
     * exists, it downloads 1, skips 2, downloads 3, then emits true. Any failure errors the whole
     * chain and the remaining files are not tried.
     */
    private void downloadImage(List<FileImageBean> fileList, ObservableEmitter<Boolean> emitter) {
        if (fileList.isEmpty()) {
            emitter.onNext(true);
            return;
        }
        FileImageBean fileBean = fileList.remove(0);
        // The download manager reads url, so fileUrl is copied there first.
        fileBean.url = fileBean.fileUrl;
        if (new File(fileBean.localPath).exists()) {
            downloadImage(fileList, emitter);
        } else {
            DownloadManager.getInstance().download(fileBean.url, fileBean.localPath, DownloadModel.RE_DOWNLOAD, new DownloadObserver() {
                @Override
                public void onProgress(long progress, long max, boolean done) {
                    LogUtil.d("download--->" + progress + "  " + max);
                }

                @Override
                public void onSuccess(String path) {
                    LogUtil.d("附件缓存成功: " + path);
                    // After the last file it emits directly; otherwise it recurses for the next
                    // head.
                    if (fileList.isEmpty()) {
                        emitter.onNext(true);
                    } else {
                        downloadImage(fileList, emitter);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    LogUtil.d("下载失败" + e.getMessage());
                    emitter.onError(e);
                }
            });
        }
    }

    /**
     * Uploads cached process steps: loads them, splits their file ids into local paths, uploads
     * those files, submits the batch, deletes the local cache, then returns to the online tab.
     */
    private void upload() {
        showLoading("上传中...");
        Observable.create((ObservableOnSubscribe<Map<String, List>>) emitter -> {
            // Processes are loaded only when the already-mended count is positive; otherwise an
            // empty list flows through every step, and the cache is still deleted and success is
            // reported.
            int alreadyMendCount = CheckHouseDb.getInstance().getLocalAlreadyMendProcessCount(MEND_BATCH_ID);
            List<CheckProblemProgressBean> progressList = new ArrayList<>();
            if (alreadyMendCount > 0) {
                progressList.addAll(CheckHouseDb.getInstance().getLocalProblemProcessList(MEND_BATCH_ID));
            }
            // The map's "keyProcess" entry carries the same list object through every later step.
            Map<String, List> dataMap = new HashMap<>();
            dataMap.put("keyProcess", progressList);
            emitter.onNext(dataMap);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Function<Map<String, List>, ObservableSource<Map<String, List>>>) dataMap -> Observable.create(emitter -> {
                    List<CheckProblemProgressBean> progressList = dataMap.get("keyProcess");
                    if (progressList.isEmpty()) {
                        emitter.onNext(dataMap);
                    } else {
                        for (CheckProblemProgressBean processBean : progressList) {
                            List<String> valueList = new ArrayList<>();
                            if (!TextUtils.isEmpty(processBean.processFileid)) {
                                // processFileid holds local paths joined by "§", and empty pieces
                                // are dropped. For example, "a.jpg§§b.jpg" becomes [a.jpg, b.jpg];
                                // an empty field gives an empty list.
                                String[] paths = processBean.processFileid.split("§");
                                for (String path : paths) {
                                    if (!TextUtils.isEmpty(path)) {
                                        valueList.add(path);
                                    }
                                }
                            }
                            LogUtil.d(valueList.toString());
                            processBean.localUrls = valueList;
                        }
                        emitter.onNext(dataMap);
                    }
                }))
                .flatMap((Function<Map<String, List>, ObservableSource<Map<String, List>>>) dataMap -> Observable.create(emitter -> {
                    List<CheckProblemProgressBean> progressList = dataMap.get("keyProcess");
                    LogUtil.d("-->" + progressList.toString());
                    if (progressList.isEmpty()) {
                        emitter.onNext(dataMap);
                    } else {
                        // The list is copied because uploadFile removes entries as it goes, while
                        // the beans stay shared with dataMap.
                        String url = CheckHouseUploadPresenter.getFileUploadUrl();
                        LogUtil.e(url);
                        List<CheckProblemProgressBean> opList = new ArrayList<>();
                        opList.addAll(progressList);
                        uploadFile(emitter, url, opList, dataMap);
                    }
                }))
                .flatMap((Function<Map<String, List>, ObservableSource<Map<String, List>>>) dataMap -> Observable.create(emitter -> {
                    List<CheckProblemProgressBean> progressList = dataMap.get("keyProcess");
                    LogUtil.d("--->" + progressList.toString());
                    if (progressList.isEmpty()) {
                        emitter.onNext(dataMap);
                    } else {
                        // One problem bean per process, keyed by checkresultId and carrying the
                        // process, so the batch call can attach each step to its problem.
                        List<CheckProblemBean> myProblems = new ArrayList<>();
                        for (CheckProblemProgressBean process : progressList) {
                            CheckProblemBean bean = new CheckProblemBean();
                            bean.id = process.checkresultId;
                            bean.cehckresultProcess = process;
                            myProblems.add(bean);
                        }
                        HouseModel houseModel = new HouseModel();
                        // Only the problem list has content; the other lists are empty, with the
                        // cached batch id and the current stage.
                        houseModel.batchCreateProblem(myProblems, new ArrayList<>(), new ArrayList<>(), new ArrayList<>()
                                , MEND_BATCH_ID, mCheckStage.getStage(), new ArrayList<>(), new HttpObserver<Integer>() {
                            @Override
                            public void onSuccess(Integer integer) {
                                // A result of -1 becomes an error saying the work was handed over;
                                // the delete step is never reached, so the cache stays.
                                if (integer == -1) {
                                    emitter.onError(new Throwable("您的工作已被移交，请勿重复操作"));
                                } else {
                                    emitter.onNext(dataMap);
                                }
                            }

                            @Override
                            public void onFailure(String errMsg, Throwable e) {
                                emitter.onError(e);
                            }
                        });
                    }
                }))
                .flatMap((Function<Map<String, List>, ObservableSource<Map<String, List>>>) dataMap -> Observable.<Map<String, List>>create(emitter -> {
                    //清空本地暂存数据
                    CheckHouseDb.getInstance().deleteLocalMendUserInfo(MEND_BATCH_ID);
                    emitter.onNext(dataMap);
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataMap -> {
                    closeLoading();
                    resetFilter();
                    ToastUtil.show("上传成功");
                    LocalManager.getInstance().storeCheckHouseModel(false);
                    switchFragment(INDEX_NORMAL);
                }, throwable -> {
                    closeLoading();
                    ToastUtil.show(throwable.getMessage());
                });
    }

    /**
     * Uploads each process's files in sequence. opList must be non-empty on entry, since remove(0)
     * runs first, and upload() only calls it that way. Processes with no local paths are skipped.
     * After an upload processFileid is replaced by the parsed server result, which the next step
     * sees through the shared beans, and the first failure errors the chain.
     */
    private void uploadFile(ObservableEmitter<Map<String, List>> emitter, String url, List<CheckProblemProgressBean> opList, Map<String, List> dataMap) {
        CheckProblemProgressBean bean = opList.remove(0);
        if (bean.localUrls == null || bean.localUrls.isEmpty()) {
            if (!opList.isEmpty()) {
                uploadFile(emitter, url, opList, dataMap);
            } else {
                emitter.onNext(dataMap);
            }
        } else {
            // Sets the form field name on the shared upload manager before each upload of that
            // process's local files.
            UploadManager.getInstance().setFormName("file").upload(url, bean.localUrls, new UploadObserver<FileResultBean>() {

                @Override
                public void onProgress(long totalProgress, long progress, int totalCount, int currUploadPos, boolean isDone) {
                    LogUtil.d("---> totalProgress = " + totalProgress + ", progress = " + progress + ", totalCount = " + totalCount + ", currUploadPos = " + currUploadPos + ", isDone = " + isDone);
                }

                @Override
                public void onSuccess(List<FileResultBean> list) {
                    bean.processFileid = CheckHouseUploadPresenter.parseFileResult(list);
                    if (!opList.isEmpty()) {
                        uploadFile(emitter, url, opList, dataMap);
                    } else {
                        emitter.onNext(dataMap);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    emitter.onError(e);
                }
            });
        }
    }

    /**
     * Hides the current fragment, shows the one at index, and sets the title's right text and the
     * bottom bar to match; it needs mFragments filled.
     */
    private void switchFragment(int index) {
        @SuppressLint("CommitTransaction")
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrFragment != null) {
            transaction.hide(mCurrFragment);
        }
        mCurrFragment = mFragments.get(index);
        switch (index) {
            case INDEX_NORMAL:
                // Online tab: the bottom bar is hidden, so no download or upload can start.
                titleView.setRightText("离线整改");
                rlDownload.setVisibility(View.GONE);
                break;
            case INDEX_DOWNLOAD:
                // Only the label changes; the click listener set in initView still opens the
                // rectify screen.
                titleView.setRightText("补充下载");
                rlDownload.setVisibility(View.VISIBLE);
                tvDownload.setText("下载");
                // The count badge shows here; updateAlreadyCount and onActivityResult set its
                // number.
                tvDownloadCount.setVisibility(View.VISIBLE);
                break;
            case INDEX_OFFLINE:
                titleView.setRightText("补充下载");
                rlDownload.setVisibility(View.VISIBLE);
                tvDownload.setText("上传");
                tvDownloadCount.setVisibility(View.GONE);
                ((CheckHouseProblemListDownloadFragment) mCurrFragment).loadProblem();
                break;
        }
        transaction.show(mCurrFragment);
        transaction.commit();
    }

    /**
     * Builds a download-style fragment for INDEX_DOWNLOAD or INDEX_OFFLINE; the fragment tells the
     * two apart by "extra_type".
     */
    private BaseFragment createFragment(int type) {
        CheckHouseProblemListDownloadFragment fragment = new CheckHouseProblemListDownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CHECK_STAGE, mCheckStage);
        bundle.putInt("extra_type", new Integer(type));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The badge is hidden for counts of zero or below; its text is set either way.
     */
    public void updateAlreadyCount(int count) {
        tvDownloadCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        tvDownloadCount.setText(count + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_SELECT_RECTIFY_ROOM_SUCCESS: {
                if (resultCode == RESULT_OK) {
                    mSelectRoomList.clear();
                    // The result extra replaces the chosen rooms; their resultCount values are
                    // summed for the badge. For example, rooms with 2, 0 and 5 give 7, so the
                    // download tab opens with those rooms.
                    mSelectRoomList.addAll((Collection) data.getSerializableExtra("extra_result"));
                    int count = 0;
                    for (SearchRoomBean room : mSelectRoomList) {
                        count += room.resultCount;
                    }
                    tvDownloadCount.setText(count + "");
                    @SuppressLint("CommitTransaction")
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    if (count > 0) {
                        switchFragment(INDEX_DOWNLOAD);
                        ((CheckHouseProblemListDownloadFragment) mFragments.get(INDEX_DOWNLOAD)).notifyRoom(mSelectRoomList);
                    } else {
                        // With no problems in the chosen rooms, it uses the same database check as
                        // initView to pick the online or offline tab.
                        showLoading();
                        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                            List<CheckProblemBean> problemList = CheckHouseDb.getInstance().getLocalMendUserProblemList(mCheckStage.getStage(), MEND_BATCH_ID);
                            if (problemList.isEmpty()) {
                                emitter.onNext(INDEX_NORMAL);
                            } else {
                                emitter.onNext(INDEX_OFFLINE);
                            }
                        })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Integer integer) {
                                        closeLoading();
                                        switchFragment(integer);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        closeLoading();
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                    transaction.commit();
                }
                break;
            }
            case RESULT_DOWNLOAD_SUCCESS:
                if (resultCode == RESULT_OK) {
                    @SuppressLint("CommitTransaction")
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    showLoading();
                    // After the rectify screen returns OK, the cache may have changed, so the tab
                    // is chosen again from the database.
                    Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                        List<CheckProblemBean> problemList = CheckHouseDb.getInstance().getLocalMendUserProblemList(mCheckStage.getStage(), MEND_BATCH_ID);
                        if (problemList.isEmpty()) {
                            emitter.onNext(INDEX_NORMAL);
                        } else {
                            emitter.onNext(INDEX_OFFLINE);
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Integer integer) {
                                    closeLoading();
                                    switchFragment(integer);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    closeLoading();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    transaction.commit();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only leaves the screen on the next press.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            return;
        }
        super.onBackPressed();
    }

    /**
     * One status filter choice: name is the label shown, type goes to the online list, and
     * localType goes to the cached list.
     */
    private static class StateType {
        public String name;
        public int type;
        public int localType;

        public StateType(String name, int type, int localType) {
            this.name = name;
            this.type = type;
            this.localType = localType;
        }
    }
}
