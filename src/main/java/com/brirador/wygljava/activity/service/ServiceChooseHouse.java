/*
 * Lets the user search customer records by one kind of keyword and return either a picked record
 * or the typed text to the calling screen. The caller's intent supplies a CustomerE record, a
 * KeywordType (1 contact name, 2 phone, 3 house number and address) and a PrecinctID. Each
 * non-empty edit of the search box sends a request through mHttpTask. onHttpSuccess then refills
 * lstCustomer, which SearchResultAdapter shares by reference. Every selection path ends in
 * onSelect(CustomerE), which sets RESULT_OK with the record under "CustomerE" and finishes the
 * activity.
 */
package com.brirador.wygljava.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.entity.service.CustomerE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ServiceChooseHouse extends BaseActivity {

    private HomeTitleBar titleBar;
    private EditText edtSearch;
    private TextView txvSearchCancel;
    private LinearLayout lnlKeyword;
    private TextView txvKeyword;
    private PullToRefreshListView lsvSearchResult;

    private SearchResultAdapter adpSearchResult;
    private List<CustomerE> lstCustomer;

    private CustomerE cE;		//已选客户信息
    /**
     * Picks the search hint, the keyboard type and which field onSelect(String) overwrites; 0 when
     * the extra is absent, which matches none of the cases.
     */
    private int keywordType;
    /**
     * Sent unchanged with every search request; defaults to 0 when the extra is absent.
     */
    private long precinctID;

    private B_Service bllOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_service_choose_house);
        // initView must run first because initData and initListener use the views it looks up, and
        // initListener needs the list that initData creates.
        initView();
        initData();
        initListener();
    }

    private void initView()
    {
        titleBar = (HomeTitleBar)findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setRightBtnVisibleBC(View.VISIBLE);
        titleBar.setRightBtnBCText("清除");

        edtSearch			= (EditText)findViewById(R.id.edtSearch);
        txvSearchCancel		= (TextView)findViewById(R.id.txvSearchCancel);
        lnlKeyword			= (LinearLayout)findViewById(R.id.lnlKeyword);
        txvKeyword			= (TextView)findViewById(R.id.txvKeyword);

        lsvSearchResult		= (PullToRefreshListView) findViewById(R.id.lsvSearchResult);
    }

    private void initData()
    {
        bllOn = new B_Service();

        Intent intent = this.getIntent();
        cE				= (CustomerE)intent.getSerializableExtra("CustomerE");
        keywordType 	= intent.getIntExtra("KeywordType", 0);
        precinctID 	= intent.getLongExtra("PrecinctID", 0);

        if(keywordType == 1) {
            edtSearch.setHint("请输入联系人");
        }else if(keywordType == 2) {
            edtSearch.setHint("请输入联系电话");
            // Phone searches get a numeric keyboard with the decimal flag instead of free text.
            edtSearch.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }else if(keywordType == 3) {
            edtSearch.setHint("请输入房号和地址");
        }

        // The "use this keyword" row stays hidden until the box holds non-blank text.
        lnlKeyword.setVisibility(View.GONE);
        lstCustomer = new ArrayList<CustomerE>();
        adpSearchResult = new SearchResultAdapter(this, lstCustomer);

        // An initial request with an empty keyword fills the list before the user types anything.
        lsvSearchResult.setAdapter(adpSearchResult);
        // 查询搜索结果
        runRunnableGetCustomer("");
    }

    private void initListener()
    {
        titleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
            @Override
            public void onAction() {
                // 清除
                onSelect("");
            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Closes the keyboard and returns true to consume the editor action, so pressing
                // the search key starts no request of its own.
                PublicFunction.closeKeyBoard(ServiceChooseHouse.this);
                return true;
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke that leaves non-blank text sends a new
                // request; the trimmed text also becomes the label of the keyword row.
                String keyword =edtSearch.getText().toString().trim();
                txvKeyword.setText(keyword);
                if(!TextUtils.isEmpty(keyword))
                {
                    lnlKeyword.setVisibility(View.VISIBLE);
                    // 查询搜索结果
                    runRunnableGetCustomer(keyword);
                }
                else
                {
                    lnlKeyword.setVisibility(View.GONE);
                }
            }
        });

        txvSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text makes afterTextChanged hide the keyword row without querying,
                // so the empty-keyword search is sent explicitly here.
                edtSearch.setText("");
                runRunnableGetCustomer("");
            }
        });

        lnlKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect(txvKeyword.getText().toString().trim());
            }
        });

        lsvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one higher than the data index, so position 1 selects
                // lstCustomer.get(0).
                onSelect(lstCustomer.get(position-1));
            }
        });
    }

    /**
     * Writes the typed keyword into the field of the record from the caller that matches
     * keywordType, then returns that record. The clear button passes "", which blanks that field.
     */
    private void onSelect(String keyword)
    {
        switch (keywordType) {
            case 1:
                //1-联系人
                cE.CustomerName = keyword;
                // A typed name is not a stored customer, so the customer ID is reset to 0; type 2
                // changes only the phone and keeps both IDs.
                cE.CustomerID = 0;
                break;
            case 2:
                //2-联系电话
                cE.MobilePhone = keyword;
                break;
            case 3:
                //3-房号地址
                cE.HouseName = keyword;
                cE.CustomerID = 0;
                // A typed house is free text, so both the customer and house IDs drop to 0.
                cE.HouseID = 0;
                break;
            default:
                break;
        }

        onSelect(cE);
    }

    private void onSelect(CustomerE cE)
    {
        Intent data = new Intent();
        Bundle bd = new Bundle();
        bd.putSerializable("CustomerE", cE);
        data.putExtras(bd);
        // The caller reads the result from the "CustomerE" extra, the same key this screen
        // received it under.
        this.setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 获取客户信息
     */
    private void runRunnableGetCustomer(String text) {
        // GetCustomerE is an inner class, so it needs an enclosing CustomerE instance just to be
        // created.
        CustomerE enTemp = new CustomerE();
        CustomerE.GetCustomerE bean = enTemp.new GetCustomerE();
        bean.Keyword = text;
        bean.KeywordType = keywordType;
        bean.PrecinctID = precinctID;
        BaseRequestBean mRequestBean  = bllOn.getCustomer(bean);
        mHttpTask.doRequest(mRequestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String strType) {
        super.onHttpSuccess(data, strType);
        // Only the customer-lookup response type updates the list; other types get only the base
        // class handling.
        if(strType.equals("602001")){
            //获取客户信息
            List<?> record = data.Record;
            // The list is cleared before the null or empty check, so a reply with no records
            // empties the displayed results.
            lstCustomer.clear();
            if(record != null && !record.isEmpty())
            {
                // The string form of the record list is parsed as a JSON array of CustomerE.
                List<CustomerE> lstTemp = JSON.parseArray(record.toString(), CustomerE.class);
                lstCustomer.addAll(lstTemp);
            }
            adpSearchResult.notifyDataSetChanged();
        }
    }

    private static class SearchResultAdapter extends BaseAdapter {
        private Context context;
        private List<CustomerE> list;
        private LayoutInflater inflater;

        /**
         * Keeps the activity's own list instead of copying it, so changes made in onHttpSuccess
         * appear after notifyDataSetChanged.
         */
        public SearchResultAdapter(Context context, List<CustomerE> list) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row IDs are plain positions and do not identify customers.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            CustomerE entity = list.get(position);

            // Rows are inflated only when no recycled view is offered; recycled rows reuse the
            // ViewHolder stored in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.basic_list_item_service_choose_house, null);
                holder = new ViewHolder();

                holder.txvCustomerName = (TextView) convertView.findViewById(R.id.txvCustomerName);
                holder.txvMobilePhone = (TextView) convertView.findViewById(R.id.txvMobilePhone);
                holder.txvHouseName = (TextView) convertView.findViewById(R.id.txvHouseName);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txvCustomerName.setText(entity.CustomerName);
            String phone = entity.MobilePhone;
            // 隐藏手机号中间四位
            if(phone != null && phone.length() > 7){
                phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            }
            holder.txvMobilePhone.setText(phone);
            holder.txvHouseName.setText(entity.HouseName);

            return convertView;
        }

        /**
         * Caches the three text views of one row so getView skips the findViewById lookups on
         * recycled rows.
         */
        private class ViewHolder {
            public TextView txvCustomerName;
            public TextView txvMobilePhone;
            public TextView txvHouseName;
        }
    }
}
