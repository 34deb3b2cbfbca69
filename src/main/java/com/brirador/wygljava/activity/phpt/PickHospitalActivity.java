/*
 * Lets the user pick a hospital from a list fetched from the server and remembers the choice.
 * initView builds the list and starts the request through mHttpTask. onHttpSuccess parses the
 * response for request code "100001" into hospitalEs, which the adapter reads directly. The
 * hospital already stored in LocalStoreSingleton is marked with an icon. Confirming a row stores
 * that hospital, sets the refresh flags of the nurse-worker and chart fragments, and returns
 * RESULT_OK.
 */
package com.brirador.wygljava.activity.phpt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.phpt.BPHPTAbout;
import com.brirador.wygljava.agent.data.entity.phpt.HospitalE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.fragment.PHPT.PHChartsFragment;
import com.brirador.wygljava.fragment.PHPT.PHNurWokersFragment;
import com.brirador.wygljava.views.basic_views.HomeTitleWhiteBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择医院
 */
public class PickHospitalActivity extends BaseActivity
{
    /**
     * Replaced with a new list on each successful response. The adapter's getCount and getItem
     * read this field, not the list given to the ArrayAdapter constructor, so the replacement is
     * what gets shown.
     */
    private List<HospitalE> hospitalEs = new ArrayList<>();

    private PullToRefreshListView lv_data;
    private HospitalSelectListAdapter adapter;
    private HomeTitleWhiteBar title_lay;
    private TextView empty_txt;

    /**
     * Stored choice read once in initView; rows whose shopId matches it show the check icon.
     */
    private HospitalE select = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a_ph_pick_hospital);

        initView();
    }

    private void initView()
    {
        title_lay = (HomeTitleWhiteBar) findViewById(R.id.title_lay);
        empty_txt = (TextView) findViewById(R.id.empty_txt);
        lv_data = (PullToRefreshListView) findViewById(R.id.lv_data);

        // Only the pull-down gesture triggers a refresh, and empty_txt is shown while the list has
        // no rows.
        lv_data.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv_data.setEmptyView(empty_txt);

        title_lay.setCenterTitle("选择医院");
        title_lay.setLeftBtnVisibleFH(View.VISIBLE);

        adapter = new HospitalSelectListAdapter(PickHospitalActivity.this);
        lv_data.setAdapter(adapter);

        select = LocalStoreSingleton.getInstance().getPHHospital();
        runGetHospitalList(true);
    }

    private void runGetHospitalList(boolean isNeedLoading)
    {
        if (isNeedLoading)
        {
            showLoadingMessage();
        }

        // The request pairs the data object with its request data, and the reply comes back
        // through onHttpSuccess, where it is matched by request code.
        BaseRequestBean bean = new BaseRequestBean();
        BPHPTAbout bll = new BPHPTAbout();
        bean.t = bll;
        bean.Data = bll.getHospital();
        mHttpTask.doRequest(bean);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        lv_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                runGetHospitalList(true);
                // The refresh indicator is closed 500 ms after the pull; onHttpFinish closes it
                // again after the request ends.
                mHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        lv_data.onRefreshComplete();
                    }
                }, 500);
            }
        });
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The pull-to-refresh list counts its header view as row 0, so a tap on the first
                // hospital arrives as position 1 and maps to index 0.
                final int finalPosition = position - 1;

                AlertDialog.Builder builder = new AlertDialog.Builder(PickHospitalActivity.this);
                builder.setTitle("提示");
                builder.setMessage("你确定选择该医院？");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The static flags make both fragments reload for the new hospital before
                        // it is stored and the screen closes; "取消" only dismisses the dialog.
                        PHNurWokersFragment.IsNeedRefreashWorkers = true;
                        PHChartsFragment.IsNeedRefreashCharts = true;
                        LocalStoreSingleton.getInstance().storePHHospital(hospitalEs.get(finalPosition));
                        PickHospitalActivity.this.setResult(RESULT_OK);
                        finish();
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode)
    {
        super.onHttpSuccess(responseData, requestCode);
        // Responses with any other request code are ignored here.
        if (requestCode.equals("100001"))
        {
            List<?> record = responseData.Record;
            // A null or empty record clears the list. Otherwise the record's JSON text is parsed
            // into a new list of HospitalE.
            if (record == null || record.isEmpty())
            {
                hospitalEs.clear();
            }
            else
            {
                hospitalEs.clear();
                hospitalEs = JSON.parseArray(record.toString(), HospitalE.class);
            }
            // Redraws from the current hospitalEs through the overridden getCount and getItem.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String requestCode)
    {
        super.onHttpFailure(responseData, requestCode);
    }

    @Override
    public void onHttpFinish()
    {
        super.onHttpFinish();
        // Closes the pull-to-refresh indicator 500 ms after a request ends.
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                lv_data.onRefreshComplete();
            }
        }, 500);
    }

    public class HospitalSelectListAdapter extends ArrayAdapter<HospitalE>
    {
        private LayoutInflater inflater;
        private Context context;

        public HospitalSelectListAdapter(Context context)
        {
            // The base class is given the list held at construction time, but the overrides below
            // always read the current field.
            super(context, 0, hospitalEs);
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public void notifyDataSetChanged()
        {
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return hospitalEs.size();
        }

        @Override
        public HospitalE getItem(int position)
        {
            return hospitalEs.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // A row's ID is simply its position in hospitalEs.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = null;
            View view = null;
            // A new row view gets a holder stored as its tag; a recycled row reuses its holder.
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.a_ph_hospital_list_item, null);
                holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
                holder.tv_hospital_name = (TextView) convertView.findViewById(R.id.tv_hospital_name);
                holder.tv_hospital_addr = (TextView) convertView.findViewById(R.id.tv_hospital_addr);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            view = convertView;
            HospitalE h = getItem(position);
            // Every branch sets the icon's visibility, so a recycled row does not keep a stale
            // mark. The icon shows only when a stored choice exists and its shopId == this row's
            // shopId.
            if (select != null)
            {
                if (select.shopId == h.shopId)
                {
                    holder.iv_select.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.iv_select.setVisibility(View.GONE);
                }
            }
            else
            {
                holder.iv_select.setVisibility(View.GONE);
            }
            holder.tv_hospital_name.setText(h.shopName);
            holder.tv_hospital_addr.setText(h.shopAddress);
            return view;
        }

        private class ViewHolder
        {
            public ImageView iv_select;
            public TextView tv_hospital_name;
            public TextView tv_hospital_addr;
        }
    }
}
