/*
 * Walks a tree of service types one level at a time and keeps the path of opened parents in
 * mParents. Each load asks for the children of the last parent, or of 0 at the root, filtered by
 * the keyword box and the style, plate and function-region extras. The 602003 reply replaces the
 * rows and retitles the bar. Tapping a non-leaf pushes it and reloads, tapping a leaf returns its
 * ID and name, and back pops one level before it leaves the screen.
 */
package com.brirador.wygljava.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.entity.service.ServiceTypeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择服务类型（报事分类）：按服务型式 StyleID、板块 extra_plate 和功能区域 extra_fun_region 逐级取服务类型(602003)，
 * 点到末级时把 ServiceTypeID、ServiceTypeName 返回给调用方。
 */
public class ServiceGetType extends BaseActivity {

    private HomeTitleBar titleBar;
    private EditText edtKeyword;
    private ListView lsvServiceType;
    private TextView txvEmpty;

    /**
     * getStringExtra gives null when the caller passes no StyleID; the plate and region default to
     * 0.
     */
    private String mStyleID;
    private int mPlate;
    private int mFunRegion;
    /** 已展开的上级分类，最后一个是当前列出的这一级 */
    private final List<ServiceTypeE> mParents = new ArrayList<>();
    /**
     * Rows of the level shown now. Each reply replaces them whole, so a ListView position indexes
     * this list directly.
     */
    private final List<ServiceTypeE> mTypes = new ArrayList<>();
    private TypeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_service_get_type);
        titleBar = findViewById(R.id.title_bar);
        edtKeyword = findViewById(R.id.edt_keyword);
        lsvServiceType = findViewById(R.id.lsv_service_type);
        txvEmpty = findViewById(R.id.txv_empty);

        mStyleID = getIntent().getStringExtra("StyleID");
        mPlate = getIntent().getIntExtra("extra_plate", 0);
        mFunRegion = getIntent().getIntExtra("extra_fun_region", 0);

        titleBar.setCenterTitle("报事分类");
        lsvServiceType.setEmptyView(txvEmpty);
        lsvServiceType.setAdapter(mAdapter = new TypeAdapter());
        lsvServiceType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ServiceTypeE type = mTypes.get(position);
                // IsLeaf 1 marks a type with no children, the only kind the caller can receive.
                if (type.IsLeaf == 1) {
                    Intent data = new Intent();
                    data.putExtra("ServiceTypeID", type.ServiceTypeID);
                    data.putExtra("ServiceTypeName", type.ServiceTypeName);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    // The old level stays on screen until the reply for the new parent arrives.
                    mParents.add(type);
                    loadTypes();
                }
            }
        });
        findViewById(R.id.txv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search reloads the current level with the keyword and keeps the path, so it
                // filters within the opened parent.
                loadTypes();
            }
        });
        loadTypes();
    }

    private void loadTypes() {
        showLoadingMessage();
        // 0 stands for the top level; e.g. after opening root type A and then its child B the path
        // is [A, B] and B's ServiceTypeID is sent.
        long parentID = mParents.isEmpty() ? 0 : mParents.get(mParents.size() - 1).ServiceTypeID;
        B_Service bllService = new B_Service();
        BaseRequestBean<B_Service> requestBean = new BaseRequestBean<>();
        requestBean.t = bllService;
        requestBean.Data = bllService.getServiceType(mStyleID, parentID,
                edtKeyword.getText().toString().trim(), mPlate, mFunRegion);
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String apiCode) {
        super.onHttpSuccess(data, apiCode);
        if ("602003".equals(apiCode)) {
            mTypes.clear();
            // A null or empty Record leaves the rows empty, which shows txvEmpty through the
            // list's empty view.
            if (data.Record != null && !data.Record.isEmpty()) {
                mTypes.addAll(JSON.parseArray(data.Record.toString(), ServiceTypeE.class));
            }
            mAdapter.notifyDataSetChanged();
            // The title follows the path, so after a back press it names the parent that is now
            // last, or shows the root title.
            titleBar.setCenterTitle(mParents.isEmpty() ? "报事分类" : mParents.get(mParents.size() - 1).ServiceTypeName);
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Closes the loading message that loadTypes opened, once the request has finished.
        dialogDismiss();
    }

    /** 返回上一级；已在第一级时关闭页面 */
    @Override
    public void onBackPressed() {
        if (mParents.isEmpty()) {
            super.onBackPressed();
        } else {
            // Drops the deepest parent and lists its parent's level again.
            mParents.remove(mParents.size() - 1);
            loadTypes();
        }
    }

    private class TypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return mTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the ID, since rows are looked up by position in mTypes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.basic_list_item_service_type, parent, false);
            }
            ServiceTypeE type = mTypes.get(position);
            TextView txvName = convertView.findViewById(R.id.txv_service_type_name);
            txvName.setText(type.ServiceTypeName);
            // 非末级显示右箭头
            txvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, type.IsLeaf == 1 ? 0 : R.drawable.wo_icon_arrow_right, 0);
            return convertView;
        }
    }
}
