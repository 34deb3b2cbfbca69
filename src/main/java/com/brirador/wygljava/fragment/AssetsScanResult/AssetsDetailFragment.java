/*
 * Shows one asset's details. onCreateView binds ten text views, then sends a detail request keyed
 * by the scan result activity's static ID. When a response with code 6006 arrives, the first
 * record is parsed into an AssetsDetailE and its fields are copied into the views. initView runs
 * before run, so the views exist by the time any response is handled.
 */
package com.brirador.wygljava.fragment.AssetsScanResult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.assetsCheck.AssetsScanResultActivity;
import com.brirador.wygljava.agent.data.bean.assets.AssetsList;
import com.brirador.wygljava.agent.data.entity.assets.AssetsDetailE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.fragment.BaseFragment;

import java.util.List;

public class AssetsDetailFragment extends BaseFragment
{
    private TextView tv_name;
    private TextView tv_code;
    private TextView tv_date;
    private TextView tv_orgValue;
    private TextView tv_place;
    private TextView tv_managerUserName;
    private TextView tv_nowUserName;
    private TextView tv_status;
    private TextView tv_department_now;
    private TextView tv_department_origin;

    /**
     * Stays null until a detail response is parsed. setData reads it without a check, so setData
     * is only called right after this field is set.
     */
    private AssetsDetailE assetsDetailE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_assets_detail, container, false);
        initView(view);
        run();
        return view;
    }

    private void initView(View v)
    {
        tv_name = (TextView) v.findViewById(R.id.tv_name);
        tv_code = (TextView) v.findViewById(R.id.tv_code);
        tv_date = (TextView) v.findViewById(R.id.tv_date);
        tv_orgValue = (TextView) v.findViewById(R.id.tv_orgValue);
        tv_place = (TextView) v.findViewById(R.id.tv_place);
        tv_managerUserName = (TextView) v.findViewById(R.id.tv_managerUserName);
        tv_nowUserName = (TextView) v.findViewById(R.id.tv_nowUserName);
        tv_status = (TextView) v.findViewById(R.id.tv_status);
        tv_department_now = (TextView) v.findViewById(R.id.tv_department_now);
        tv_department_origin = (TextView) v.findViewById(R.id.tv_department_origin);
    }

    private void setData()
    {
        tv_name.setText(assetsDetailE.AssetsName);
        tv_code.setText(assetsDetailE.AssetsCode);
        // OpDate goes through the shared short date formatter before display.
        tv_date.setText(DataUtils.getDateTimeFormatShort(assetsDetailE.OpDate));
        // OrgValue is shown as received, behind a yuan sign, so a value of 1200 displays as ￥1200.
        tv_orgValue.setText("￥" + assetsDetailE.OrgValue);
        tv_place.setText(assetsDetailE.Place);
        tv_managerUserName.setText(assetsDetailE.CustodianName);
        tv_nowUserName.setText(assetsDetailE.NowUserName);
        tv_status.setText(assetsDetailE.StatusName);
        tv_department_now.setText(assetsDetailE.DepartmentName);
        tv_department_origin.setText(assetsDetailE.ManageDepartmentName);
    }

    private void run()
    {
        showLoadingMessage();
        BaseRequestBean bean = new BaseRequestBean();
        AssetsList assetsList = new AssetsList();
        bean.t = assetsList;
        // The asset ID is read from the activity's static field when the request is built, so it
        // must be set before this fragment's view is created.
        bean.Data = assetsList.getReqDataDetail(AssetsScanResultActivity.ID);
        mHttpTask.doRequest(bean);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String code)
    {
        super.onHttpSuccess(response, code);
        // Responses with other codes reach this shared callback too; they only pass through the
        // base handler.
        if (code.equals("6006"))
        {
            List<JSONObject> listTemp = response.Record;
            // An empty record list leaves the views as laid out. When several records come back,
            // only the first one is used.
            if (!listTemp.isEmpty())
            {
                // The record is written back to JSON text and parsed into the entity class, with
                // fields matched by name.
                assetsDetailE = JSON.parseObject(listTemp.get(0).toString(), AssetsDetailE.class);
                setData();
            }
        }
    }
}
