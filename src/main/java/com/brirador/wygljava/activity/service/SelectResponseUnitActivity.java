/*
 * Lets the user pick a responsible unit from a server list and hands it back to the caller. The
 * list is requested on create and again on each search, filtered by mPurveyCompanyName. A matching
 * response refills mResponseUnitList, which the adapter displays. A click returns the chosen bean
 * under EXTRA_RESPONSE_UNIT with RESULT_OK and finishes.
 */
package com.brirador.wygljava.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.service.ResponseUnitBean;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.SearchView;

import java.util.ArrayList;
import java.util.List;

public class SelectResponseUnitActivity extends BaseActivity {
    HomeTitleBar titleBar;
    PullToRefreshListView listView;
    TextView tvEmpty;
    public static final String EXTRA_RESPONSE_UNIT = "extra_response_unit";
    SearchView searchView;

    /**
     * Name filter sent with each list request; it stays empty until the user searches.
     */
    private String mPurveyCompanyName = "";
    private List<ResponseUnitBean> mResponseUnitList = new ArrayList<>();
    private SimpleListAdapter<ResponseUnitBean> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_response_unit);
        ButterKnife.bind(this);
        // initView runs before initData so the adapter is set before any response reaches
        // onHttpSuccess.
        initView();
        initData();
    }

    private void initData() {
        runGetResponseUnitList();
    }

    private void initView() {
        titleBar.setCenterTitle("责任单位");
        listView.setEmptyView(tvEmpty);
        // Pull-to-refresh is turned off; the list reloads only through the search button.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setAdapter(mAdapter = new SimpleListAdapter<ResponseUnitBean>(mContext, mResponseUnitList, R.layout.adapter_response_unit) {
            @Override
            public void convert(ViewHolder holder, ResponseUnitBean responseUnitBean, int position) {
                holder.setText(R.id.tv_name, responseUnitBean.PurveyCompanyName);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is one ahead of the list index, so position 1 selects
                // element 0.
                ResponseUnitBean bean = mResponseUnitList.get(position - 1);
                Log.e("TAG", "bean -> " + bean.PurveyCompanyName + "  "+ bean.PurveyCompanyID);
                Intent returnIntent = new Intent();
                Bundle b = new Bundle();
                b.putSerializable(EXTRA_RESPONSE_UNIT, bean);
                returnIntent.putExtras(b);
                setResult(Activity.RESULT_OK, returnIntent);//设置返回数据
                finish();
            }
        });

    }

    private void runGetResponseUnitList() {
        // Any open dialog is closed before the loading message is shown, so a repeated search
        // starts with no dialog open.
        dialogDismiss();
        showLoadingMessage();
        BaseRequestBean<ResponseUnitBean> requestBean = new BaseRequestBean<>();
        requestBean.t = new ResponseUnitBean();
        // The bean builds the request payload from the current name filter.
        requestBean.Data = requestBean.t.getResponseUnitList(mPurveyCompanyName);
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String action) {
        super.onHttpSuccess(data, action);
        if (action.equals("252016")) {
            // Clearing before addAll replaces rather than appends, and the adapter holds this same
            // list object, so it shows the new rows after notifyDataSetChanged.
            mResponseUnitList.clear();
            mResponseUnitList.addAll(data.records);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        dialogDismiss();
    }

    /**
     * The view binding wires this to the search button's click; the trimmed search text becomes
     * the new filter.
     */
    public void onViewClicked() {
        mPurveyCompanyName = searchView.getText().toString().trim();
        runGetResponseUnitList();
    }
}
