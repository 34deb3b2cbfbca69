/*
 * Lists the content items of one visa record. The record ID comes from the host intent, a request
 * is sent when the view is created, and the reply for app code 604004 replaces the list that the
 * inner adapter reads. Each row shows its 1-based index, content, remark and a visa count. Tapping
 * the count opens MaintenanceVisaSheetListNumListActivity for that item's ProblemID, and the add
 * button opens MaintenanceVisaSheetAddNewActivity.
 */
package com.brirador.wygljava.fragment.maintenanceVisa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.maintenanceVisaSheet.MaintenanceVisaSheetAddNewActivity;
import com.brirador.wygljava.activity.maintenanceVisaSheet.MaintenanceVisaSheetListNumListActivity;
import com.brirador.wygljava.agent.data.bean.maintenanceVisaSheet.MiantenanceAbout;
import com.brirador.wygljava.agent.data.entity.maintenanceVisaSheet.VisaContentViewData;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.FullSizeListView;

import java.util.ArrayList;
import java.util.List;

public class VisaItemContentFragment extends BaseFragment implements View.OnClickListener {


    private FullSizeListView lv_data;
    private Button btn_add;
    /**
     * Starts empty so the adapter reports zero rows before the reply arrives; the adapter reads
     * this field on each call, so replacing it in onHttpSuccess is enough for new rows to show
     * after notifyDataSetChanged.
     */
    private List<VisaContentViewData> list = new ArrayList<VisaContentViewData>();
    private long ID = 0;

    private VisaItemContentListAdapter adapter;

    public VisaItemContentFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maintenance_visaitem_content, container, false);
        initView(view);
        getData();
        return view;
    }

    private void initView(View v) {
        // 0 when the intent has no "ID" extra.
        ID = getActivity().getIntent().getLongExtra("ID", 0);
        lv_data = (FullSizeListView) v.findViewById(R.id.lv_data);
        btn_add = (Button) v.findViewById(R.id.btn_add);


        btn_add.setOnClickListener(this);

        adapter = new VisaItemContentListAdapter(getActivity());
        lv_data.setAdapter(adapter);
    }

    private void getData() {
        showLoadingMessage();
        BaseRequestBean bean = new BaseRequestBean<>();
        MiantenanceAbout about = new MiantenanceAbout();
        bean.Data = about.getVisaContentData(ID);
        bean.t = about;
        mHttpTask.doRequest(bean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String appCode) {
        super.onHttpSuccess(responseData, appCode);

        // Other app codes are handled only by the base class.
        if (appCode.equals("604004")) {
            List<JSONObject> jsons = responseData.Record;
            if (jsons != null && !jsons.isEmpty()) {
                // A List's toString joins its elements in brackets separated by commas, and each
                // JSONObject prints as JSON text, so the result parses as a JSON array.
                list = JSON.parseArray(jsons.toString(), VisaContentViewData.class);
            } else {
                // An empty or missing record list clears the rows rather than keeping the old
                // ones.
                list = new ArrayList<VisaContentViewData>();
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_add) {
            Intent intent = new Intent();
            // No extras are passed, so the new-sheet screen receives nothing about this record.
            intent.setClass(getActivity(), MaintenanceVisaSheetAddNewActivity.class);


            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    public class VisaItemContentListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;

        public VisaItemContentListAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the list element; callers wanting the item must
            // index list.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup parent) {
            // A fresh row is inflated on every call and the recycled view argument is ignored, so
            // the holder set as tag is never read back.
            ViewHolder holder = new ViewHolder();
            view = inflater.inflate(
                    R.layout.a_list_item_miantenance_visaitem_content, null);
            holder.tv_Idx = (TextView) view.findViewById(R.id.tv_Idx);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            holder.tv_remark = (TextView) view.findViewById(R.id.tv_remark);
            holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
            holder.lylt_all = (LinearLayout) view.findViewById(R.id.lylt_all);


            view.setTag(holder);


            // The index is 1-based, so position 0 shows "1".
            holder.tv_Idx.setText((i + 1) + "");
            holder.tv_content.setText(list.get(i).Content);
            holder.tv_remark.setText(list.get(i).Remark);
            holder.tv_num.setText("签证(" + list.get(i).Num + ")");
            // The position goes into the tag so the listener below can tell which row was tapped;
            // tapping the count on position 2 reads tag 2 and passes list.get(2).ProblemID as
            // "ID".
            holder.tv_num.setTag(i);
            holder.tv_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (int) view.getTag();

                    Intent intent=new Intent();
                    intent.putExtra("ID",list.get(pos).ProblemID);
                    intent.setClass(getActivity(), MaintenanceVisaSheetListNumListActivity.class);
                    startActivity(intent);
                }
            });

            holder.lylt_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            return view;
        }

        private class ViewHolder {
            public TextView tv_Idx;
            public TextView tv_content;
            public TextView tv_remark;
            public TextView tv_num;
            public LinearLayout lylt_all;
        }

    }

}
