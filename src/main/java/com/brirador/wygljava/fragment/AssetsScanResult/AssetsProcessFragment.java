/*
 * Lists the change history of the asset picked on the scan result screen. onCreateView sets up a
 * pull-to-refresh list with pulling turned off and an empty-state text, then requests the process
 * records for the activity's static ID. A response with code 6005 replaces the listE field, and
 * the adapter is told to redraw. The inner adapter reads listE from the fragment on every call, so
 * an empty result clears the rows and the empty text shows instead. Each row is a numbered entry
 * giving the handler, the subject, the date, and the department and user before and after the
 * change.
 */
package com.brirador.wygljava.fragment.AssetsScanResult;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.assetsCheck.AssetsScanResultActivity;
import com.brirador.wygljava.agent.data.bean.assets.AssetsList;
import com.brirador.wygljava.agent.data.entity.assets.AssetsProcessE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AssetsProcessFragment extends BaseFragment
{
    private PullToRefreshListView lsvFollow;
    private TextView txvNoFollow;
    private FollowAdapter adp;

    /**
     * Starts empty, so the adapter reports zero rows before the response arrives. When data comes
     * in, this list is replaced, not edited.
     */
    private List<AssetsProcessE> listE = new ArrayList<AssetsProcessE>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_assets_process, container, false);
        initView(view);
        initData();
        run();
        return view;
    }

    private void initView(View v)
    {
        lsvFollow = (PullToRefreshListView) v.findViewById(R.id.lsvFollow);
        txvNoFollow = (TextView) v.findViewById(R.id.txvNoFollow);
        // The list hides itself and shows this text whenever the adapter count is zero.
        lsvFollow.setEmptyView(txvNoFollow);
        // DISABLED turns off both pull gestures, so the list only displays data and never starts a
        // refresh.
        lsvFollow.setMode(PullToRefreshBase.Mode.DISABLED);
        adp = new FollowAdapter();
        lsvFollow.setAdapter(adp);
    }

    private void run()
    {
        showLoadingMessage();
        BaseRequestBean bean = new BaseRequestBean();
        AssetsList assetsList = new AssetsList();
        bean.t = assetsList;
        // Uses the same static ID as the detail tab, but builds the process request payload
        // instead.
        bean.Data = assetsList.getReqDataProcess(AssetsScanResultActivity.ID);
        mHttpTask.doRequest(bean);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    public class FollowAdapter extends BaseAdapter
    {
        /**
         * Created once per adapter from the host activity, which must be attached when initView
         * builds the adapter.
         */
        private LayoutInflater INFLATER = LayoutInflater.from(getActivity());

        @Override
        public int getCount()
        {
            // Counts the fragment's current listE. Reassigning that field and calling
            // notifyDataSetChanged is therefore enough to change the rows.
            return listE.size();
        }

        @Override
        public Object getItem(int position)
        {
            return listE.get(position);
        }

        @Override
        public long getItemId(int id)
        {
            // The row id is simply the position.
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            AssetsProcessE process = listE.get(position);

            // Each call inflates a new row view and a new holder, then fills them from the record
            // at this position.
            convertView = INFLATER.inflate(R.layout.a_list_item_assets_process_item, parent, false);
            ViewHolder viewHolder = new ViewHolder();

            viewHolder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
            viewHolder.tv_DealUserName = (TextView) convertView.findViewById(R.id.tv_DealUserName);
            viewHolder.tv_SubjectName = (TextView) convertView.findViewById(R.id.tv_SubjectName);
            viewHolder.tv_OperationDate = (TextView) convertView.findViewById(R.id.tv_OperationDate);
            viewHolder.tv_OrgDepartmentName = (TextView) convertView.findViewById(R.id.tv_OrgDepartmentName);
            viewHolder.tv_NowDepartmentName = (TextView) convertView.findViewById(R.id.tv_NowDepartmentName);
            viewHolder.tv_OrgUserName = (TextView) convertView.findViewById(R.id.tv_OrgUserName);
            viewHolder.tv_NowUserName = (TextView) convertView.findViewById(R.id.tv_NowUserName);
            viewHolder.tv_Remark = (TextView) convertView.findViewById(R.id.tv_Remark);

            // Row numbers are one-based, so position 0 shows "1" and position 4 shows "5".
            // Appending the empty string turns the int into text, because setText with an int is
            // read as a string resource id.
            viewHolder.tv_index.setText(position + 1 + "");
            viewHolder.tv_DealUserName.setText(process.DealUserName);
            viewHolder.tv_SubjectName.setText(process.SubjectName);
            // The date is shown exactly as received, unlike the detail tab, which formats its
            // date.
            viewHolder.tv_OperationDate.setText(process.OperationDate);
            viewHolder.tv_OrgDepartmentName.setText(process.OrgDepartmentName);
            viewHolder.tv_NowDepartmentName.setText(process.NowDepartmentName);
            viewHolder.tv_OrgUserName.setText(process.OrgUserName);
            viewHolder.tv_NowUserName.setText(process.NowUserName);
            viewHolder.tv_Remark.setText(process.Remark);

            return convertView;
        }

        private class ViewHolder
        {
            public TextView tv_index;
            //处理人
            public TextView tv_DealUserName;
            //科目名称
            public TextView tv_SubjectName;
            //业务日期
            public TextView tv_OperationDate;
            //变更前部门
            public TextView tv_OrgDepartmentName;
            //变更后部门
            public TextView tv_NowDepartmentName;
            //变更前使用人
            public TextView tv_OrgUserName;
            //变更后使用人
            public TextView tv_NowUserName;
            //备注
            public TextView tv_Remark;
        }
    }

    @Override
    public void onHiddenChanged(boolean isVisible)
    {
        super.onHiddenChanged(isVisible);
        initData();
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String code)
    {
        super.onHttpSuccess(response, code);
        // Only the process response code is handled here; any other code only passes through the
        // base handler.
        if (code.equals("6005"))
        {
            List<JSONObject> listTemp = response.Record;
            if (!listTemp.isEmpty())
            {
                // The JSON objects are serialised back into one JSON array string and parsed in a
                // single pass. Server order is kept, and that order sets the row numbers.
                listE = JSON.parseArray(listTemp.toString(), AssetsProcessE.class);
            } else
            {
                // A new empty list replaces any old rows, so a repeat request that returns no
                // records clears the display.
                listE = new ArrayList<AssetsProcessE>();
            }
            // The adapter reads listE on every call, so this redraw picks up whichever list was
            // just assigned.
            adp.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void initData()
    {

    }

}
