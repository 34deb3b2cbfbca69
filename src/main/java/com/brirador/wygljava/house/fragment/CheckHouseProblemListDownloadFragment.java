/*
 * Serves as one of two pages of CheckHouseProblemActivity, picked by the "extra_type" argument.
 * The download page receives the rooms through notifyRoom, has the presenter fetch their problems
 * with processes and attachments, keeps all three lists for the activity to read through the
 * getters, and filters the shown rows by the search text in memory. The offline page asks the
 * presenter to query the local store with the search text and the filters set by
 * updateLocalProblem, and also reports the count of stored mending processes to the activity. Both
 * pages render through showProblems into mProblemList, the adapter's list.
 */
package com.brirador.wygljava.house.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseFragment;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.CheckProblemProgressBean;
import com.brirador.delegate.bean.check_house.FileImageBean;
import com.brirador.delegate.bean.check_house.SearchRoomBean;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.house.CheckHouseProblemActivity;
import com.brirador.wygljava.house.CheckHouseProblemDetailActivity;
import com.brirador.wygljava.house.type.CheckProblemType;
import com.brirador.wygljava.house.type.CheckStage;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of CheckHouseProblemActivity for offline rectification. As the download page
 * (extra_type INDEX_DOWNLOAD) it shows the problems of the rooms chosen for download and keeps
 * them, with their processes and attachments, for the activity to store; as the offline page
 * (INDEX_OFFLINE) it lists the stored problems, filtered by room, source and state, and opens
 * them for rectification from the local store.
 */
public class CheckHouseProblemListDownloadFragment extends BaseFragment<Object> implements CheckHouseProblemListDownloadContract.View {
    /**
     * Request code for a problem detail opened from the offline page.
     */
    private static final int RESULT_PROCESS_SUCCESS = 101;

    @InjectPresenter
    private CheckHouseProblemListDownloadPresenter mPresenter;

    EditText etSearch;
    ListView listView;
    TextView tvEmpty;

    private CheckStage mCheckStage;
    /**
     * Either INDEX_DOWNLOAD or INDEX_OFFLINE; it decides what clicks, typing and presenter results
     * do.
     */
    private int mType;
    /**
     * Filters for the offline query: the empty source and -1 are what loadProblem sends until
     * updateLocalProblem sets others.
     */
    private String mSource = "";
    private int mLocalType = -1;
    /**
     * Rows on screen: a filtered copy of either the stored download lists or the last offline
     * query result.
     */
    private final List<CheckProblemBean> mProblemList = new ArrayList<>();
    /**
     * Kept only on the download page, unfiltered, for the activity to store; the search text never
     * trims them.
     */
    private final List<CheckProblemBean> mStoreProblemList = new ArrayList<>();
    private final List<FileImageBean> mStoreFileList = new ArrayList<>();
    private final List<CheckProblemProgressBean> mStoreProgressList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_house_problem_list_download;
    }

    @Override
    protected void initView() {
        mCheckStage = (CheckStage) getArguments().getSerializable(CheckHouseProblemActivity.EXTRA_CHECK_STAGE);
        // Defaults to the download page when the argument is missing.
        mType = getArguments().getInt("extra_type", CheckHouseProblemActivity.INDEX_DOWNLOAD);
        listView.setEmptyView(tvEmpty);
        listView.setAdapter(new SimpleListAdapter<CheckProblemBean>(mContext, mProblemList, R.layout.adapter_check_house_problem) {
            @Override
            public void convert(ViewHolder holder, CheckProblemBean item, int position) {
                holder.setText(R.id.tv_id, String.valueOf(position + 1));
                holder.setText(R.id.tv_problem_name, item.standardProblemContent);
                holder.setText(R.id.tv_room_name, item.houseFullName);
                XTextView tvState = holder.getView(R.id.tv_problem_state);
                tvState.setText(item.problemStateName2);
                tvState.setBackgroundColor(CheckProblemType.parseColorByProblemState(item.problemState2));
                XTextView tvUser = holder.getView(R.id.tv_username_and_time);
                tvUser.setText(item.checkUsername);
                tvUser.setTagText(item.checkTime);
                XTextView tvStandard = holder.getView(R.id.tv_standard_and_check_stage);
                // Second line shows position -> target, tagged with the problem's source.
                tvStandard.setText(item.housePositionName + "->" + item.targetName);
                tvStandard.setTagText(item.source);
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Rows on the download page cannot be opened; only stored problems can.
            if (mType != CheckHouseProblemActivity.INDEX_OFFLINE) return;
            // the stored problem is read and processed from the local store
            LocalManager.getInstance().storeCheckHouseModel(true);
            Intent intent = new Intent(mContext, CheckHouseProblemDetailActivity.class);
            intent.putExtra(CheckHouseProblemDetailActivity.EXTRA_PROBLEM_BEAN_ID, mProblemList.get(position).id);
            intent.putExtra(CheckHouseProblemDetailActivity.EXTRA_CHECK_STAGE, mCheckStage);
            startActivityForResult(intent, RESULT_PROCESS_SUCCESS);
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The offline page queries the store again for every keystroke; the download page
                // only refilters the lists it already holds.
                if (mType == CheckHouseProblemActivity.INDEX_OFFLINE) {
                    loadProblem();
                } else {
                    showProblems(mStoreProblemList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the detail reloads both the list and the count, since the
        // stored problem may have changed.
        if (requestCode == RESULT_PROCESS_SUCCESS && resultCode == Activity.RESULT_OK) {
            loadProblem();
        }
    }

    /**
     * 加载本地暂存的问题
     */
    public void loadProblem() {
        // The offline query's callbacks close this loading; the count query's success does not.
        showLoading();
        mPresenter.loadOfflineProblem(etSearch.getText().toString().trim(), mSource, mLocalType);
        mPresenter.loadAlreadyMendCount(mCheckStage.getStage());
    }

    /**
     * 按来源、状态筛选本地问题
     */
    public void updateLocalProblem(String source, int localType) {
        // Both filters are kept, so later reloads from typing or a returned detail reuse them.
        mSource = source;
        mLocalType = localType;
        loadProblem();
    }

    /**
     * 加载所选房间的问题
     */
    public void notifyRoom(List<SearchRoomBean> roomList) {
        // Only the house ids go to the presenter; an empty room list still makes the request.
        List<Long> houseIds = new ArrayList<>();
        for (SearchRoomBean room : roomList) {
            houseIds.add(room.houseId);
        }
        showLoading();
        mPresenter.loadProblemForDown(mCheckStage.getStage(), houseIds);
    }

    /**
     * Returns the fragment's own list, so the caller sees whatever the latest download put in it.
     */
    public List<CheckProblemBean> getStoreProblemList() {
        return mStoreProblemList;
    }

    public List<FileImageBean> getStoreFileList() {
        return mStoreFileList;
    }

    public List<CheckProblemProgressBean> getStoreProgressList() {
        return mStoreProgressList;
    }

    @Override
    public void onLoadProblemSuccess(List<CheckProblemBean> problemList, List<FileImageBean> fileImageList, List<CheckProblemProgressBean> progressList) {
        // Offline results are shown as they come; the presenter sends empty attachment and process
        // lists for them, and the stored download lists stay untouched.
        if (mType == CheckHouseProblemActivity.INDEX_OFFLINE) {
            showProblems(problemList);
            return;
        }
        // A new download replaces all three stored lists, so problems of rooms no longer chosen
        // are dropped.
        mStoreProblemList.clear();
        mStoreProblemList.addAll(problemList);
        mStoreFileList.clear();
        mStoreFileList.addAll(fileImageList);
        mStoreProgressList.clear();
        mStoreProgressList.addAll(progressList);
        showProblems(mStoreProblemList);
    }

    private void showProblems(List<CheckProblemBean> problemList) {
        // An empty keyword keeps every row, since contains("") is true. For example, keyword "101"
        // keeps "Block 1 101" and drops "Block 1 102".
        String keyword = etSearch.getText().toString().trim();
        mProblemList.clear();
        for (CheckProblemBean problem : problemList) {
            // Problems without a house name are always kept, whatever the keyword.
            if (problem.houseFullName == null || problem.houseFullName.contains(keyword)) {
                mProblemList.add(problem);
            }
        }
        ((SimpleListAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onLoadAlreadyMendCountSuccess(int count) {
        // The count is passed on only when the host is CheckHouseProblemActivity; in any other
        // host it is dropped.
        Activity activity = getActivity();
        if (activity instanceof CheckHouseProblemActivity) {
            ((CheckHouseProblemActivity) activity).updateAlreadyCount(count);
        }
    }
}
