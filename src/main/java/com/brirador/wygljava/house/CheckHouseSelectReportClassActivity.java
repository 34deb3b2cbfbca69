/*
 * Shows one level of the report-class tree at a time for a room's position, read from the server
 * or, in offline mode, from CheckHouseDb. mPath is the shared state: a tap on a non-leaf pushes
 * it, back pops it, and each change calls loadClass, which lists the children of the path's last
 * element, or the roots when the path is empty. Both sources end in showClass, which refills
 * mClassList in place for the adapter. A tapped leaf is returned to the caller.
 */
package com.brirador.wygljava.house;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.check_house.ReportClassBean;
import com.brirador.delegate.bean.check_house.RoomBean;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.house.db.CheckHouseDb;
import com.brirador.wygljava.house.type.CheckStage;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择报事分类: walks the report-class tree of a room's position, level by level, from the server
 * or (offline) from the local store, until a leaf is chosen; the leaf goes back as extra_result.
 * Back climbs one level.
 */
public class CheckHouseSelectReportClassActivity extends BaseActivity {
    /**
     * Result key under which the chosen leaf ReportClassBean is put on the returned intent.
     */
    public static final String EXTRA_RESULT = "extra_result";

    CommonTitleView titleView;
    ListView listView;
    TextView tvEmpty;

    private CheckStage mCheckStage;
    private RoomBean mRoomBean;
    private int mPositionId;
    private final HouseModel mModel = new HouseModel();
    /** The classes opened so far, root first; the list shows the children of the last. */
    private final List<ReportClassBean> mPath = new ArrayList<>();
    /**
     * The adapter holds this same list, so it is only cleared and refilled, never replaced.
     */
    private final List<ReportClassBean> mClassList = new ArrayList<>();
    private SimpleListAdapter<ReportClassBean> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_house_select_report_class;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title_view);
        listView = findViewById(R.id.list_view);
        tvEmpty = findViewById(R.id.tv_empty);

        // These three extras must be present: every later load reads mCheckStage and mRoomBean
        // without null checks.
        mCheckStage = (CheckStage) getIntent().getSerializableExtra("extra_check_stage");
        mRoomBean = (RoomBean) getIntent().getSerializableExtra("extra_house");
        // Falls back to position 0 when the extra is missing.
        mPositionId = getIntent().getIntExtra("extra_position", 0);

        titleView.setTitle("选择报事分类");
        listView.setEmptyView(tvEmpty);
        listView.setAdapter(mAdapter = new SimpleListAdapter<ReportClassBean>(mContext, mClassList, R.layout.adapter_dialog_list) {
            @Override
            public void convert(ViewHolder holder, ReportClassBean item, int position) {
                holder.setText(R.id.tv_name, item.serviceTypename);
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ReportClassBean bean = mClassList.get(position);
            // Only isLeaf == 1 counts as a leaf; any other value opens the next level.
            if (bean.isLeaf == 1) {
                Intent intent = new Intent();
                // The result is set before detachLastActivity is called, so it is already on the
                // activity when that call runs.
                intent.putExtra(EXTRA_RESULT, bean);
                setResult(RESULT_OK, intent);
                AppManager.getInstance().detachLastActivity();
            } else {
                // Pushing the tapped class makes it the parent that loadClass lists next.
                mPath.add(bean);
                loadClass();
            }
        });
    }

    @Override
    protected void initData() {
        loadClass();
    }

    @Override
    public void onBackPressed() {
        // At the root level back acts normally; deeper, it only pops one level and reloads. For
        // example, a path of [A, B] becomes [A], and the list shows A's children again.
        if (mPath.isEmpty()) {
            super.onBackPressed();
            return;
        }
        mPath.remove(mPath.size() - 1);
        loadClass();
    }

    private void loadClass() {
        // A null parent means the root level; it selects both the title and which query runs
        // below.
        final ReportClassBean parent = mPath.isEmpty() ? null : mPath.get(mPath.size() - 1);
        titleView.setTitle(parent == null ? "选择报事分类" : parent.serviceTypename);
        showLoading();
        // The offline flag is read on every load, so a change to it takes effect at the next level
        // change.
        if (LocalManager.getInstance().isCheckHouseOffline()) {
            // Roots are found by stage, position and delivery type; deeper levels by batch, parent
            // id and the next layer, parent.layerId + 1. Anything the database call throws inside
            // create reaches the error handler, which closes loading and shows the message.
            Observable.create((ObservableOnSubscribe<List<ReportClassBean>>) e -> e.onNext(parent == null
                    ? CheckHouseDb.getInstance().loadReportClassRootClass(mCheckStage.getStage(), mPositionId, mRoomBean.deilverType)
                    : CheckHouseDb.getInstance().loadReportClass(mRoomBean.batchID, parent.id, parent.layerId + 1, mRoomBean.deilverType)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showClass, e -> {
                        closeLoading();
                        showErrorMsg(e.getMessage());
                    });
        } else {
            // For the root level the parent id and layer go to the server as null; otherwise they
            // are the parent's id and layerId + 1, as in the offline query.
            mModel.getTargetListByBatchId(mCheckStage.getStage(), mPositionId, mRoomBean.houseId,
                    parent == null ? null : parent.id, parent == null ? null : parent.layerId + 1,
                    new HttpObserver<List<ReportClassBean>>() {
                        @Override
                        public void onSuccess(List<ReportClassBean> list) {
                            showClass(list);
                        }

                        @Override
                        public void onFailure(String code, Throwable e) {
                            closeLoading();
                            showErrorMsg(code, e.getMessage());
                        }
                    });
        }
    }

    /**
     * Shared end of both load paths: it closes the loading that loadClass opened and swaps the
     * rows in place so the adapter redraws.
     */
    private void showClass(List<ReportClassBean> list) {
        closeLoading();
        mClassList.clear();
        mClassList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
}
