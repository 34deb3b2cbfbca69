/*
 * Picker screen that lists parameter choices and returns the tapped one to its caller. The caller
 * passes the list type, title and a transfer flag in the Intent, and TYPE_SERVICE_TRANSFER_PLATE
 * is the only type handled. With the transfer flag set, the list is filled with three fixed
 * plates; otherwise ServiceParamPresenter loads plates and onLoadPlateSuccess converts them. A tap
 * puts the chosen ParamBean in the result under EXTRA_RESULT and closes the screen.
 */
package com.brirador.wygljava.service;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.service.bean.ParamBean;
import com.brirador.wygljava.service.bean.PlateBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceParamActivity extends BaseActivity implements ServiceParamContract.View {

    /**
     * Must be non-zero, because initView treats 0 as "no type given".
     */
    public static final int TYPE_SERVICE_TRANSFER_PLATE = 0x01;
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_IS_TRANSFER = "extra_is_transfer";
    public static final String EXTRA_RESULT = "extra_result";
    ListView listView;
    TextView tvEmpty;
    CommonTitleView titleView;

    @InjectPresenter
    private ServiceParamPresenter mPresenter;

    /**
     * 1.转业务板块
     */
    private int mType = 0;
    private boolean isFromTransfer = false;

    private SimpleListAdapter<Object> mAdapter;
    private List<Object> mDataList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_param;
    }

    @Override
    protected void initView() {

        // 0 is the default when the extra is missing. initView then shows a toast and returns
        // without creating the adapter, and initData does nothing for type 0.
        mType = getIntent().getIntExtra(EXTRA_TYPE, mType);
        if (mType == 0) {
            ToastUtil.show("请传入页面类型");
            return;
        }

        isFromTransfer = getIntent().getBooleanExtra(EXTRA_IS_TRANSFER, isFromTransfer);

        // 初始化标题
        titleView.setTitle(getIntent().getStringExtra(EXTRA_TITLE)).showBack(true);
        // The adapter must exist before initData, which fills mDataList and notifies the adapter.
        initAdapter();
    }

    @Override
    protected void initData() {
        // 加载板块
        if (mType == TYPE_SERVICE_TRANSFER_PLATE) {
            if (isFromTransfer) {
                getPlateData();
                // The fixed plates are added synchronously, so only a notify is needed and no
                // loading indicator is shown.
                mAdapter.notifyDataSetChanged();
            } else {
                // The presenter closes this indicator on both success and failure.
                showLoading();
                // 在mvp的view中不处理业务逻辑
                mPresenter.loadPlateList();
            }
        }
    }

    private void initAdapter() {
        // tvEmpty is shown while mDataList has no entries, e.g. until the presenter's response
        // arrives.
        listView.setEmptyView(tvEmpty);
        mDataList = new ArrayList<>();
        // The adapter is built over mDataList itself, so both fill paths edit that list in place
        // and then call notifyDataSetChanged.
        mAdapter = new SimpleListAdapter<Object>(mContext, mDataList, R.layout.adapter_service_param) {
            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                if (mType == TYPE_SERVICE_TRANSFER_PLATE) {
                    // Items are held as Object. For this type, every entry is a ParamBean, because
                    // both fill paths add only ParamBean.
                    ParamBean bean = (ParamBean) item;
                    holder.setText(R.id.tv_name, bean.typeName);
                }
            }
        };
        listView.setAdapter(mAdapter);

        // 点击条目事件
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            if (mType == TYPE_SERVICE_TRANSFER_PLATE) {
                ParamBean bean = (ParamBean) mDataList.get(i);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // ParamBean travels as a Serializable; ServiceTransferActivity reads it back with
                // getSerializableExtra.
                bundle.putSerializable(EXTRA_RESULT, bean);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                // The result is set before the screen is closed through AppManager, so the
                // caller's onActivityResult receives it.
                AppManager.getInstance().detachLastActivity();
            }
        });
    }


    /**
     * 模拟服务转单板块
     */
    private void getPlateData() {
        // typeValue 1, 2 and 3 are what ServiceTransferActivity compares against the current plate
        // id.
        mDataList.add(new ParamBean(1, "物业"));
        mDataList.add(new ParamBean(2, "地产"));
        mDataList.add(new ParamBean(3, "商管"));
    }

    @Override
    public void onLoadPlateSuccess(List<PlateBean> plates) {
        // 数据回调
        mDataList.clear();
        for (PlateBean bean : plates) {
            mDataList.add(bean.toParamBean());
        }
        mAdapter.notifyDataSetChanged();
    }
}
